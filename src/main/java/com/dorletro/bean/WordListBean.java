package com.dorletro.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorletro.widget.indexView.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Response of the student's word book.
 */
public class WordListBean {

    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One word of the word book. Indexed by its word in the index bar, and Parcelable so the
         * word screens can hand it, or a list of them, on in an Intent or Bundle.
         */
        public static class ListBean extends BaseIndexPinyinBean implements Parcelable {

            private int wordId;
            private String wordName;

            public int getWordId() {
                return wordId;
            }

            public void setWordId(int wordId) {
                this.wordId = wordId;
            }

            public String getWordName() {
                return wordName;
            }

            public void setWordName(String wordName) {
                this.wordName = wordName;
            }

            public ListBean() {
            }

            protected ListBean(Parcel in) {
                wordId = in.readInt();
                wordName = in.readString();
            }

            @Override
            public String getTarget() {
                return wordName;
            }

            /**
             * The row text of WordListAdapter, which shows its items by toString().
             */
            @Override
            public String toString() {
                return wordName;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(wordId);
                dest.writeString(wordName);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };
        }
    }
}
