/*
 * Builds a booking grid: a row of day headers above a grid of time cells, each in its own
 * horizontal scroll view. The two scroll views are linked both ways so that scrolling one moves
 * the other. Header cells and grid cells share one column width, so the columns stay aligned. The
 * layout is empty until setData fills it.
 */
package com.dorletro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorletro.R;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

public class BookingTimeLayout extends LinearLayout {

    @BindView(R.id.dayLayout)
    LinearLayout dayLayout;
    @BindView(R.id.dayScrollView)
    SyncHorizontalScrollView dayScrollView;
    @BindView(R.id.timeScrollView)
    SyncHorizontalScrollView timeScrollView;
    @BindView(R.id.timeGridView)
    RecyclerView timeGridView;

    /**
     * One fifth of the screen width in pixels, shared by header and grid cells so their columns
     * match; for example, a 1080px-wide screen gives 216.
     */
    private int columnWidth;

    public BookingTimeLayout(Context context) {
        super(context);
        initView(context);
    }

    public BookingTimeLayout(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookingTimeLayout(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.booking_time_layout, this);
        // Binding must come after the inflate, because the @BindView fields look up views that
        // only exist once the layout is inflated.
        ButterKnife.bind(this);
        columnWidth = getResources().getDisplayMetrics().widthPixels / 5;
        // Each scroll view is handed the other, which makes the scroll link work in both
        // directions.
        dayScrollView.setSyncScrollView(timeScrollView);
        timeScrollView.setSyncScrollView(dayScrollView);
        timeScrollView.setUnIntercept(true);
    }

    /**
     * Each call appends 8 more header views to dayLayout without removing the ones already there,
     * and it replaces the grid adapter.
     */
    public void setData() {
        for (int i = 0; i < 8; i++) {
            // Header titles run from "20" to "27", one for each of the 8 grid columns.
            View dayView = getDayView("" + (i + 20));
            dayLayout.addView(dayView);
        }
        List<String> timeList = new ArrayList<>();
        // Builds 24 × 8 = 192 entries, each hour repeated 8 times, so with 8 spans grid row i
        // shows hour i in every day column.
        for (int i = 0; i < 24; i++) {
            for (int j = 0; j < 8; j++) {
                timeList.add(i + "：00");
            }
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 8);
        timeGridView.setLayoutManager(gridLayoutManager);
        timeGridView.setAdapter(new CommonAdapter<String>(getContext(), R.layout.time_select_item_layout, timeList) {
            @SuppressLint("SetTextI18n")
            @Override
            public void convert(ViewHolder holder, String s, int position) {
                UnicodeTextView textView = (UnicodeTextView) holder.getView(R.id.textView);
                ViewGroup.LayoutParams lp = textView.getLayoutParams();
                // Each cell is slightly narrower than its column, by 7.5dp converted to pixels;
                // for a 216px column that is 216 minus dp2px(7.5).
                lp.width = columnWidth - DensityUtil.dp2px(mContext, 7.5f);
                textView.setLayoutParams(lp);
                textView.setText(s + "");
            }
        });

    }

    @SuppressLint("SetTextI18n")
    private View getDayView(String title) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.time_day_layout, null);
        UnicodeTextView dayTv =  view.findViewById(R.id.dayTv);
        ViewGroup.LayoutParams lp = dayTv.getLayoutParams();
        lp.width = columnWidth;
        dayTv.setLayoutParams(lp);
        dayTv.setText(title + "");
        return view;
    }

}
