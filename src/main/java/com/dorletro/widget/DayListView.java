/*
 * Shows a horizontally scrolling strip of day cells, each one fifth of the screen wide, built from
 * FilterTimeListBean values parsed as yyyy-MM-dd. setData picks the selected index from the
 * default day, rebuilds the cells, and after layout scrolls so that a selection beyond the first
 * screen is visible. Clicking a cell rebuilds every cell to move the highlight, then reports the
 * index to the listener. On API 23 and above, the scroll position shows or hides the left and
 * right arrow icons.
 */
package com.dorletro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.FilterTimeListBean;
import com.syvaNo.util.DateUtils;
import com.syvaNo.util.DensityUtil;

import java.util.Calendar;
import java.util.List;

public class DayListView extends LinearLayout {

    /**
     * Indexed by Calendar.DAY_OF_WEEK − 1, so Sunday (1) maps to position 0.
     */
    String[] weekdayNames = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private final int columnNum = 5;
    LinearLayout dayLayout;
    private int columnWidth;
    /**
     * Stays 0 until the first posted measure, and the scroll listener treats 0 as unknown by
     * keeping the right icon visible.
     */
    private int dayLayoutWidth = 0;
    SyncHorizontalScrollView dayScrollView;
    ImageView leftIcon;
    ImageView rightIcon;
    /**
     * Kept across setData calls. When defaultDay is empty or has no match, the previous index (0
     * at first) stays selected.
     */
    private int currSelectIndex = 0;
    private List<FilterTimeListBean> dayList;
    private IOnItemClickListener onItemClickListener;
    private String defaultDay;

    public DayListView(Context context) {
        super(context);
        initView();
    }

    public DayListView(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DayListView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.day_list_view_layout, this);
        dayLayout = findViewById(R.id.dayLayout);
        leftIcon = findViewById(R.id.left_icon);
        rightIcon = findViewById(R.id.right_icon);
        dayScrollView = findViewById(R.id.dayScrollView);
        columnWidth = getResources().getDisplayMetrics().widthPixels / columnNum;
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the icons
        // keep their visibility from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dayScrollView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                leftIcon.setVisibility(scrollX < 30 ? GONE : VISIBLE);
                // Hides the right icon within 30px of the far end. For example, 10 cells of 216px
                // give a 2160px row and a 1080px view, so the icon hides once scrollX passes 1050.
                rightIcon.setVisibility(dayLayoutWidth > 0 && scrollX > (dayLayoutWidth - columnWidth * columnNum - 30)
                        ? INVISIBLE : VISIBLE);
            });
        }
    }


    public void setData(List<FilterTimeListBean> dayList,String defaultDay) {
        // defaultDay is stored even when the list is null.
        this.defaultDay = defaultDay;
        if (dayList == null) return;

        if (!TextUtils.isEmpty(this.defaultDay)) {
            // The loop has no break, so when several values match, the last one wins.
            for (int i = 0; i < dayList.size(); i++) {
                FilterTimeListBean bean = dayList.get(i);
                if (this.defaultDay.equals(bean.getValue())) {
                    currSelectIndex = i;
                }
            }
        }
        notifyDayState(dayList);
        // Posting waits until the newly added cells are laid out, so the width is measured.
        dayLayout.post(() -> {
            dayLayoutWidth = dayLayout.getWidth();
            int scrollX = columnWidth * currSelectIndex;
            // Scrolls only when the selection lies beyond the first five columns. For example,
            // index 7 with 216px columns scrolls to 1512, which puts the selected cell at the left
            // edge.
            if (scrollX < dayLayoutWidth && currSelectIndex >= columnNum) {
                dayScrollView.scrollTo(scrollX, 0);
            }
        });
    }

    /**
     * Every call removes and re-inflates all the cells. Each click handler captures the same list
     * and rebuilds from it.
     */
    private void notifyDayState(List<FilterTimeListBean> dayList) {
        this.dayList = dayList;
        dayLayout.removeAllViews();
        for (int i = 0; i < dayList.size(); i++) {
            View dayView = getDayView(dayList.get(i), i, i == currSelectIndex);
            dayLayout.addView(dayView);
            dayView.setOnClickListener(v -> {
                // The tag holds the boxed index set in getDayView.
                currSelectIndex = (int) v.getTag();
                notifyDayState(dayList);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(currSelectIndex);
                }
            });
        }
    }

    @SuppressLint("SetTextI18n")
    private View getDayView(FilterTimeListBean bean, int index, boolean isSelected) {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.time_day_select_layout, null);
        TextView weekDayTv = view.findViewById(R.id.weekDayTv);
        TextView dayTv = view.findViewById(R.id.dayTv);
        {
            ViewGroup.LayoutParams lp = weekDayTv.getLayoutParams();
            lp.width = columnWidth;
            weekDayTv.setLayoutParams(lp);
        }
        Calendar calendar = Calendar.getInstance();
        // The date string is parsed as yyyy-MM-dd, and only its day of the month is shown.
        long timeStamp = DateUtils.parseToMillis(bean.getValue(), "yyyy-MM-dd");
        calendar.setTimeInMillis(timeStamp);
        dayTv.setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
        dayTv.setTextColor(DensityUtil.getColor(getContext(), isSelected ? R.color.white : R.color.gr_333));
        if (isSelected) {
            dayTv.setBackgroundResource(R.drawable.calendar_today_bg);
        } else {
            dayTv.setBackground(null);
        }

        // The first cell is always labelled "today", whatever its date; the others show their
        // weekday name.
        weekDayTv.setText(index == 0 ? "今天" : (weekdayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1] + ""));

        view.setTag(index);
        return view;
    }

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface IOnItemClickListener {
        void onItemClick(int index);
    }

    public List<FilterTimeListBean> getDayList() {
        // Returns the list passed to the last setData call that had a non-null list, or null
        // before any such call.
        return dayList;
    }
}
