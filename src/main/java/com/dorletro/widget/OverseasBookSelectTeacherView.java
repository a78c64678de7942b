/*
 * Shows one course subject with its progress, teacher photo and name, plus a check button that
 * toggles a local checked state. Only a change to checked is reported through OnCheckListener,
 * with the position given to setData. cancelCheck clears the state silently, so a parent can
 * uncheck other items without triggering callbacks. getData returns the bean last passed in.
 */
package com.dorletro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorletro.R;
import com.dorletro.bean.OverseasCourseSubjectListBean;
import com.dorletro.utils.ImageUtil;
import com.syvaNo.weight.UnicodeTextView;

public class OverseasBookSelectTeacherView extends LinearLayout {

    private UnicodeTextView titleTv;
    private UnicodeTextView checkBtn;
    private ImageView headIv;
    private UnicodeTextView nameTv;
    private boolean isCheck = false;
    private OverseasCourseSubjectListBean.DataBean bean;

    public OverseasBookSelectTeacherView(Context context) {
        super(context);
        init(context);
    }

    public OverseasBookSelectTeacherView(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OverseasBookSelectTeacherView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.overseas_course_book_teacher_select_layout, this);
        titleTv = (UnicodeTextView) findViewById(R.id.titleTv);
        checkBtn = (UnicodeTextView) findViewById(R.id.checkBtn);
        headIv = (ImageView) findViewById(R.id.headIv);
        nameTv = (UnicodeTextView) findViewById(R.id.nameTv);
        checkBtn.setOnClickListener(v -> {
            changeCheckState();
        });
    }

    /**
     * 设置数据
     */
    @SuppressLint("SetTextI18n")
    public void setData(OverseasCourseSubjectListBean.DataBean bean, int position) {
        // Stored before the null check, so getData returns null after setData(null), while
        // position and the shown text keep their previous values.
        this.bean = bean;
        if (bean == null) {
            return;
        }
        this.position = position;
        // Title reads as the subject name followed by progress, e.g. 3 of 10 complete shows
        // Name(3/10).
        titleTv.setText(bean.getCourseSubjectName() + "("
                + bean.getComplete() + "/" + bean.getTotal() + ")");
        ImageUtil.defaultImageRelace(bean.getTeacherPhoto(), headIv, getContext(), true);
        nameTv.setText(bean.getTeacherTypeName() + "-" + bean.getTeacherEName());
    }

    /**
     * Sets the icon from the old state, then flips the state; unchecking sends no callback.
     */
    public void changeCheckState() {
        if (isCheck) {
            checkBtn.setText("");
        } else {
            checkBtn.setText(R.string.circular_fu_icon);
        }
        isCheck = !isCheck;
        if (isCheck&&onCheckListener != null) {
            onCheckListener.onCheck(position);
        }
    }

    /**
     * Resets the state and the icon without notifying onCheckListener.
     */
    public void cancelCheck() {
        isCheck = false;
        checkBtn.setText("");
    }

    public interface OnCheckListener {
        void onCheck(int position);
    }

    private OnCheckListener onCheckListener;
    /**
     * Stays 0 until setData is called with a non-null bean.
     */
    private int position = 0;//当前位置

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    public OverseasCourseSubjectListBean.DataBean getData() {
        return bean;
    }
}
