package com.syvaNo.adapter.base.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for one item layout. Subclasses bind each item in convert. A null data
 * list is replaced by an empty one; the list is kept, not copied, so changes to it show after
 * notifyDataSetChanged.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    protected OnItemClickListener mOnItemClickListener;
    protected OnItemViewClickListener mOnItemViewClickListener;

    /**
     * Click on a child view of an item (a button inside the row) registered with
     * addViewClickListener.
     */
    public interface OnItemViewClickListener {
        void onItemViewClick(View view, int position);
    }

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas != null ? datas : new ArrayList<T>();
    }

    public abstract void convert(ViewHolder holder, T t, int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = mContext != null ? mContext : parent.getContext();
        final ViewHolder holder = ViewHolder.createViewHolder(context, parent, mLayoutId);
        setListener(parent, holder);
        return holder;
    }

    /**
     * Click and long click go to mOnItemClickListener with the item at the holder's current
     * position; a long click with no listener is not consumed.
     */
    @SuppressWarnings("unchecked")
    protected void setListener(final ViewGroup parent, final ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewHolder.getAdapterPosition();
                if (mOnItemClickListener != null && position >= 0 && position < mDatas.size()) {
                    mOnItemClickListener.onItemClick(parent, v, mDatas.get(position), position);
                }
            }
        });
        viewHolder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = viewHolder.getAdapterPosition();
                if (mOnItemClickListener != null && position >= 0 && position < mDatas.size()) {
                    return mOnItemClickListener.onItemLongClick(parent, v, mDatas.get(position), position);
                }
                return false;
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public List<T> getAllData() {
        return mDatas;
    }

    /**
     * Shows data instead of the current list (an empty list for null).
     */
    public void setData(List<T> data) {
        mDatas = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void addData(T data, int index) {
        mDatas.add(index, data);
        notifyDataSetChanged();
    }

    public void addData2First(T data) {
        addData(data, 0);
    }

    public void addData2Last(T data) {
        addData(data, mDatas.size());
    }

    /**
     * Removes the item at position; an out-of-range position does nothing.
     */
    public void remove(int position) {
        if (position >= 0 && position < mDatas.size()) {
            mDatas.remove(position);
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        mOnItemViewClickListener = onItemViewClickListener;
    }

    /**
     * Sends clicks on view (a child of the item at position) to the OnItemViewClickListener set at
     * the time of the click.
     */
    protected void addViewClickListener(View view, final int position) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemViewClickListener != null) {
                    mOnItemViewClickListener.onItemViewClick(v, position);
                }
            }
        });
    }
}
