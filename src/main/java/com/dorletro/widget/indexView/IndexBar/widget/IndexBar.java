/*
 * Draws a vertical column of index labels and maps touches on it to a label. It then shows that
 * label in an optional pop-up TextView and scrolls a LinearLayoutManager to the first source item
 * carrying that tag. Labels are either the fixed A–Z and # list or, in real-index mode, the ones
 * the data helper derives from the source list. computeGapHeight sets one slot height that onDraw
 * and getPressIndex share, and both center the column by the same formula, so a touch lands on the
 * label drawn under it. Set the mode, sort flag, header count and helper before setmSourceDatas,
 * which processes the data at once.
 */
package com.dorletro.widget.indexView.IndexBar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.widget.indexView.IndexBar.bean.BaseIndexPinyinBean;
import com.dorletro.widget.indexView.IndexBar.helper.IIndexBarDataHelper;
import com.dorletro.widget.indexView.IndexBar.helper.IndexBarDataHelperImpl;
import com.syvaNo.util.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IndexBar extends View {
    private final static String TAG = "zxt/IndexBar";

    /**
     * In the default mode mIndexDatas is an Arrays.asList view of this array, so it is fixed in
     * size and reflects any edits to its entries.
     */
    public static String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z", "#"};

    private int mHeight;

    private int mWidth;

    /**
     * Height of one label slot in pixels; it stays 0 until computeGapHeight runs.
     */
    private int mGapHeight;

    private int textSize;

    private int textColor = Color.BLACK;

    private Paint mPaint;

    private int mPressedBackground;

    private List<String> mIndexDatas;

    private TextView mPressedShowTextView;

    private LinearLayoutManager mLayoutManager;

    /**
     * getPosByTag treats positions in this list, plus mHeaderViewCount, as adapter positions, so
     * the list's order must match the adapter's.
     */
    private List<? extends BaseIndexPinyinBean> mSourceDatas;

    private int mHeaderViewCount = 0;

    private boolean isSourceDatasAlreadySorted;

    private boolean isNeedRealIndex;

    private IIndexBarDataHelper mDataHelper;

    public int getHeaderViewCount() {
        return mHeaderViewCount;
    }

    public IndexBar setHeaderViewCount(int mHeaderViewCount) {
        this.mHeaderViewCount = mHeaderViewCount;
        return this;
    }

    public boolean isSourceDatasAlreadySorted() {
        return isSourceDatasAlreadySorted;
    }

    public IndexBar setSourceDatasAlreadySorted(
            boolean isSourceDatasAlreadySorted) {
        this.isSourceDatasAlreadySorted = isSourceDatasAlreadySorted;
        return this;
    }

    public IIndexBarDataHelper getDataHelper() {
        return mDataHelper;
    }

    public IndexBar setDataHelper(IIndexBarDataHelper mDataHelper) {
        this.mDataHelper = mDataHelper;
        return this;
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private int indexMaxHeight;

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // The defaults, 16sp text and a black pressed background, hold unless the matching
        // IndexBar attributes are present.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                16, getResources().getDisplayMetrics());
        mPressedBackground = Color.BLACK;
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.IndexBar, defStyleAttr, 0);
        int n = typedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.IndexBar_indexBarTextSize) {
                textSize = typedArray.getDimensionPixelSize(attr, textSize);
            } else if (attr == R.styleable.IndexBar_indexBarPressBackground) {
                mPressedBackground = typedArray.getColor(attr,
                        mPressedBackground);
            } else if (attr == R.styleable.IndexBar_indexBarTextColor) {
                textColor = typedArray.getColor(attr, textColor);
            }
        }
        typedArray.recycle();

        // isNeedRealIndex is still false here, so construction always starts with the fixed
        // letters.
        initIndexDatas();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(textSize);
        mPaint.setColor(textColor);

        // Caps a slot at the text size plus 7.5dp above and below; with 32 px text and 15 px
        // padding the cap is 62 px.
        indexMaxHeight = textSize + DensityUtil.dp2px(context, 7.5f) * 2;

        // This built-in listener provides both the pop-up and the scrolling, and setting another
        // listener replaces both.
        this.setmOnIndexPressedListener(new onIndexPressedListener() {
            @Override
            public void onIndexPressed(int index, String text) {
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.VISIBLE);
                    mPressedShowTextView.setText(text);
                }

                if (mLayoutManager != null) {
                    int pos = getPosByTag(text);
                    if (pos != -1) {
                        mLayoutManager.scrollToPositionWithOffset(pos, 0);
                    }
                }

            }

            @Override
            public void onMotionEventEnd() {
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
            }
        });


        mDataHelper = new IndexBarDataHelperImpl();

    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 宽高的计算
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        Rect rect = new Rect();
        int height = 0;
        int width = 0;
        for (int i = 0; i < mIndexDatas.size(); i++) {
            String text = mIndexDatas.get(i);
            mPaint.getTextBounds(text, 0, text.length(), rect);
            width = Math.max(rect.width(), width);
            height = Math.max(rect.height(), height);
        }

        height = mIndexDatas.size() * height;
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            case MeasureSpec.AT_MOST:
                width = Math.min(width, widthSize);
                break;
        }

        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case MeasureSpec.AT_MOST:
                height = Math.min(height, heightSize);
                break;
        }

        setMeasuredDimension(width, height);
    }

    protected void onDraw(Canvas canvas) {
        // extraY centers the column: with height 1000, 27 labels and a 30 px gap it is (1000 -
        // 810) / 2 = 95, plus the top padding.
        int extraY = (getHeight() - mIndexDatas.size() * mGapHeight) / 2
                + getPaddingTop();
        for (int i = 0; i < mIndexDatas.size(); i++) {
            String text = mIndexDatas.get(i);
            Paint.FontMetrics metrics = mPaint.getFontMetrics();
            // 计算每一个字源的baseline.
            int extraBaseLine = (int) ((mGapHeight - metrics.bottom - metrics.top) / 2);
            canvas.drawText(text, mWidth / 2 - mPaint.measureText(text) / 2,
                    mGapHeight * i + extraY + extraBaseLine, mPaint);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // ACTION_DOWN falls through to ACTION_MOVE's break, so both go on to pick a label.
            // Every other action restores the transparent background and calls onMotionEventEnd.
            case MotionEvent.ACTION_DOWN:
                setBackgroundColor(mPressedBackground);
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                setBackgroundResource(android.R.color.transparent);
                if (mOnIndexPressedListener != null) {
                    mOnIndexPressedListener.onMotionEventEnd();
                }
                return true;
        }

        // Touches above the first slot map to index 0 and touches below the last slot map to the
        // last label. With an empty list the clamp yields -1, which the check below rejects, so no
        // callback fires.
        int pressIndex = getPressIndex(event.getY());
        if (pressIndex < 0) {
            pressIndex = 0;
        } else if (pressIndex >= mIndexDatas.size()) {
            pressIndex = mIndexDatas.size() - 1;
        }
        if (mOnIndexPressedListener != null && pressIndex > -1
                && pressIndex < mIndexDatas.size()) {
            mOnIndexPressedListener.onIndexPressed(pressIndex,
                    mIndexDatas.get(pressIndex));
        }
        return true;
    }

    private int getPressIndex(float currentY) {
        int extraY = (getHeight() - mIndexDatas.size() * mGapHeight) / 2
                + getPaddingTop();
        // The float quotient is truncated toward zero: with extraY 95 and gap 30, y = 200 gives
        // 105 / 30 = 3, the fourth label.
        return (int) ((currentY - extraY) / mGapHeight);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // An empty label list skips computeGapHeight, whose division by the label count needs at
        // least one label.
        if (mIndexDatas == null || mIndexDatas.isEmpty()) {
            return;
        }
        computeGapHeight();
    }

    private onIndexPressedListener mOnIndexPressedListener;

    public onIndexPressedListener getmOnIndexPressedListener() {
        return mOnIndexPressedListener;
    }

    public void setmOnIndexPressedListener(
            onIndexPressedListener mOnIndexPressedListener) {
        this.mOnIndexPressedListener = mOnIndexPressedListener;
    }

    public IndexBar setmPressedShowTextView(TextView mPressedShowTextView) {
        this.mPressedShowTextView = mPressedShowTextView;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager mLayoutManager) {
        this.mLayoutManager = mLayoutManager;
        return this;
    }

    public interface onIndexPressedListener {
        void onIndexPressed(int index, String text);

        void onMotionEventEnd();
    }

    /**
     * Rebuilds the labels at once. True swaps in a new empty list that only a later
     * setmSourceDatas fills, and false restores the letters, so calling it after setmSourceDatas
     * discards labels already derived.
     */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.isNeedRealIndex = needRealIndex;
        initIndexDatas();
        return this;
    }

    private void initIndexDatas() {
        if (isNeedRealIndex) {
            mIndexDatas = new ArrayList<String>();
        } else {
            mIndexDatas = Arrays.asList(INDEX_STRING);
        }
    }

    private void sortData() {
    }

    public IndexBar setmSourceDatas(
            List<? extends BaseIndexPinyinBean> mSourceDatas) {
        this.mSourceDatas = mSourceDatas;
        initSourceDatas();
        return this;
    }

    private void initSourceDatas() {
        // Null or empty data returns without touching the labels.
        if (mSourceDatas == null || mSourceDatas.isEmpty()) {
            return;
        }
        // Unsorted data goes through sortSourceDatas, while data marked as sorted only has its
        // index tags filled by fillInexTag.
        if (!isSourceDatasAlreadySorted) {
            mDataHelper.sortSourceDatas(mSourceDatas);
        } else {
            mDataHelper.fillInexTag(mSourceDatas);
        }

        if (isNeedRealIndex) {
            mDataHelper.getSortedIndexDatas(mSourceDatas, mIndexDatas);
            // Before the first layout mHeight is 0, so onSizeChanged later recomputes the gap from
            // the real height.
            computeGapHeight();
        }
    }

    private void computeGapHeight() {
        int tempGap = (mHeight - getPaddingTop() - getPaddingBottom())
                / mIndexDatas.size();
        // With 1000 px of usable height, 27 labels give 37 px, which is below a 62 px cap, while 5
        // labels give 200 px, which is capped to 62.
        mGapHeight = tempGap > indexMaxHeight ? indexMaxHeight : tempGap;
    }

    private int getPosByTag(String tag) {
        if (mSourceDatas == null || mSourceDatas.isEmpty()) {
            return -1;
        }
        if (TextUtils.isEmpty(tag)) {
            return -1;
        }
        // A linear scan for the first item with the tag; with two headers and the first "C" item
        // at index 5, it returns 7.
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (tag.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                return i + getHeaderViewCount();
            }
        }
        return -1;
    }
}
