/*
 * Draws an hour grid: a header of four six-hour period labels over alternating shaded bands, then
 * one row per TimeListBean showing its date and 24 hourly cells. A cell takes the theme color when
 * the bean's times contain that hour, and the normal color otherwise. Pixel sizes are fixed in
 * init from dp values and from text measured with the paint. Cell and period widths are recomputed
 * from the current view size on every onDraw. setTimeList replaces the rows and requests a redraw.
 */
package com.dorletro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.dorletro.R;
import com.dorletro.bean.OverseasTeacherListDetailBean;
import com.syvaNo.base.AppConfig;
import com.syvaNo.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class OversaseTeacherTimeView extends View {
    private Paint mPaint;
    private int width, height;
    private int textSize, textColor;
    private int grBgColor;
    private int normalColor, checkColor;
    /**
     * Pixel sizes of sample text measured in init: a date-sized string, its height, and a
     * time-range string used to center the header labels.
     */
    private int textHeight, timeWidth, dayWidth;
    private int x = 0, y = 0;
    /**
     * Header labels, one per period of six hourly cells.
     */
    private String[] times = new String[]{"00:00－05:00", "06:00－11:00", "12:00－17:00", "18:00－23:00"};
    private int itemWidth, topHeight, itemHeight;
    /**
     * Each date row below the header is this tall; dates and cells are centered vertically in it.
     */
    private int rowHeight;// 单位高度
    private int mark_space;

    public OversaseTeacherTimeView(Context context) {
        super(context);
        init(context);
    }

    public OversaseTeacherTimeView(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OversaseTeacherTimeView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        textSize = DensityUtil.dp2px(context, 10);
        textColor = DensityUtil.getColor(context, R.color.gr_333);
        grBgColor = DensityUtil.getColor(context, R.color.lineBg);
        normalColor = DensityUtil.getColor(context, R.color.white_ddd);
        checkColor = DensityUtil.getColor(context, AppConfig.themeColorRes);
        mark_space = DensityUtil.dp2px(context, 2);
        itemHeight = DensityUtil.dp2px(context, 4);
        topHeight = DensityUtil.dp2px(context, 25);
        rowHeight = DensityUtil.dp2px(context, 19);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setTextSize(textSize);//设置字体大小
        // Measured after the paint's text size is set, since the bounds depend on it.
        dayWidth = getTextWidth("00-00");
        textHeight = getTextHeight("00-00");
        timeWidth = getTextWidth("00:00-00:00");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initSize();
        mPaint.setColor(grBgColor);
        // Shaded bands cover periods 0 and 2 and leave 1 and 3 plain; shifting by half a gap puts
        // the band edge between two cells.
        x = dayWidth + 10 - mark_space / 2;
        canvas.drawRect(x, 0, x + periodWidth, height, mPaint);
        canvas.drawRect(x + 2 * periodWidth, 0, x + 3 * periodWidth, height, mPaint);
        mPaint.setColor(textColor);
        y = DensityUtil.dp2px(getContext(), 10) + textHeight;
        for (int i = 0; i < times.length; i++) {
            // Centers each label in its period: x = dayWidth + (periodWidth - timeWidth) / 2 +
            // periodWidth * i.
            x = dayWidth + (periodWidth - timeWidth) / 2 + periodWidth * i;
            canvas.drawText(times[i], x, y, mPaint);
        }
        if (timeList != null) {
            x = 0;
            // Baseline that centers a date vertically in its row; row i is moved down by rowHeight
            // * i.
            y = topHeight + (rowHeight - textHeight) / 2 + textHeight;
            for (int i = 0; i < timeList.size(); i++) {
                OverseasTeacherListDetailBean.RdataBean.ListBean.TimeListBean bean = timeList.get(i);
                mPaint.setColor(textColor);
                canvas.drawText(bean.getDate(), x, y + rowHeight * i, mPaint);
            }
        }
        if (timeList != null) {
            for (int i = 0; i < timeList.size(); i++) {
                y = topHeight + (rowHeight - itemHeight) / 2 + rowHeight * i;
                OverseasTeacherListDetailBean.RdataBean.ListBean.TimeListBean bean = timeList.get(i);
                // Hour j from 0 to 23 is drawn checked when the bean's times contain the boxed
                // integer j; each cell starts at dayWidth + 10 plus j cell-and-gap widths.
                for (int j = 0; j < 24; j++) {
                    if (bean.getTimes().contains(j)) {
                        mPaint.setColor(checkColor);
                    } else {
                        mPaint.setColor(normalColor);
                    }
                    x = dayWidth + 10 + (itemWidth + mark_space) * j;
                    canvas.drawRect(x, y, x + itemWidth, y + itemHeight, mPaint);
                }
            }
        }
    }

    /**
     * Starts empty, so onDraw draws only the header until rows are set; setTimeList(null) also
     * leaves just the header.
     */
    private List<OverseasTeacherListDetailBean.RdataBean.ListBean.TimeListBean> timeList = new ArrayList<>();

    public void setTimeList(List<OverseasTeacherListDetailBean.RdataBean.ListBean.TimeListBean> times) {
        this.timeList = times;
        invalidate();
    }

    private int periodWidth;

    /**
     * Splits the width left after the date column and a 10 px gap into 24 cells, reserving 25 gaps
     * of mark_space. Example: width 1000, dayWidth 60 and mark_space 5 give (1000 - 60 - 10 - 125)
     * / 24 = 33 by integer division, and periodWidth (33 + 5) * 6 = 228.
     */
    private void initSize() {
        width = getWidth();
        height = getHeight();
        itemWidth = (width - dayWidth - 10 - mark_space * 25) / 24;
        periodWidth = (itemWidth + mark_space) * 6;
    }

    private int getTextWidth(String text) {
        Rect rect = new Rect();
        mPaint.getTextBounds(text, 0, text.length(), rect);
        return rect.width();
    }

    private int getTextHeight(String text) {
        Rect rect = new Rect();
        mPaint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }
}
