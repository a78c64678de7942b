/*
 * Shows a bottom-anchored popup that lists courses in a vertical RecyclerView and returns a handle
 * the caller can dismiss or give a selection listener. The nested Builder collects the activity,
 * the anchor view and the courses. Its show() dims the activity window to half alpha, inflates the
 * layout, sizes the popup from the item count, and restores full alpha when the popup is
 * dismissed. Item taps are looked up by position in the Builder's list and passed to the listener
 * on the returned instance, read at tap time, so a listener added after show() still receives
 * them.
 */
package com.dorletro.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.booking.adapter.MetroSelectTeacherAdapter;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

public class MetroSelectCourseWind {
    private Builder builder;
    private PopupWindow popupWindow;
    private IOnSelectListener onSelectListener;


    public MetroSelectCourseWind(Builder builder) {
        this.builder = builder;
    }

    /**
     * Does nothing if no popup was created. Otherwise it closes the popup, which also fires the
     * dismiss listener that restores the window alpha.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Changes the alpha of the whole activity window: 0.5f dims it behind the popup and 1f
     * restores it. It is static so the Builder can call it before any instance exists.
     */
    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Holds one listener, and a later call replaces the earlier one.
     */
    public void addOnSelectListener(IOnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface IOnSelectListener {
        void onSelect(ArrangeCourseInfoBean teacher);
    }

    public static class Builder {

        private Activity mActivity;
        private View parentView;
        /**
         * The adapter is given this same list object, and each setCourseList call appends to it
         * rather than replacing it.
         */
        private List<ArrangeCourseInfoBean> courseList = new ArrayList<>();

        public Builder(Activity mActivity) {
            this.mActivity = mActivity;
        }

        public Builder setParentView(View parentView) {
            this.parentView = parentView;
            return this;
        }

        /**
         * A null list leaves the collected courses unchanged. Passing the same list twice shows
         * its entries twice.
         */
        public Builder setCourseList(List<ArrangeCourseInfoBean> teacherInfoList) {
            if (mActivity == null) {
                new Throwable("context is null !");
            }
            if (teacherInfoList == null) {
                return this;
            }
            this.courseList.addAll(teacherInfoList);
            return this;
        }

        /**
         * Builds and displays in one step. parentView must already be set, because showAtLocation
         * uses it as the anchor.
         */
        public MetroSelectCourseWind show() {
            return create();
        }

        private MetroSelectCourseWind create() {
            // Dims before the popup appears; the dismiss listener registered below undoes it.
            setBackgroundAlpha(mActivity, 0.5f);
            MetroSelectCourseWind wind = new MetroSelectCourseWind(this);
            View popView = LayoutInflater.from(mActivity).inflate(R.layout.metro_select_teacher_list_wind_layout, null);
            UnicodeTextView closeTv = popView.findViewById(R.id.closeTv);
            RecyclerView recyclerView = popView.findViewById(R.id.recyclerView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            MetroSelectTeacherAdapter adapter = new MetroSelectTeacherAdapter(mActivity, courseList);
            recyclerView.setAdapter(adapter);
            int screenW = mActivity.getResources().getDisplayMetrics().widthPixels;
            int screenH = mActivity.getResources().getDisplayMetrics().heightPixels;
            // 60dp for the header area plus 160dp per item, capped at 90% of the screen height
            int viewH = DensityUtil.dip2px(mActivity, 60f) + (courseList.size() * DensityUtil.dip2px(mActivity, 160f));
            int maxH = (int) (screenH * 0.9);
            // At density 2 with 3 courses, viewH = 120 + 3 * 320 = 1080 px, and on a 1920 px
            // screen maxH = 1728, so the window is 1080 px. With 10 courses viewH = 3320 and the
            // height is clamped to 1728, so the list scrolls.
            int windowH = Math.min(viewH, maxH);
            wind.popupWindow = new PopupWindow(screenW, windowH);
            wind.popupWindow.setContentView(popView);
            // A non-null background, together with setFocusable(true), lets the popup close on
            // outside touches and the back key.
            wind.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            wind.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            wind.popupWindow.setFocusable(true);
            wind.popupWindow.setAnimationStyle(R.style.bottomAnim);
            wind.popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
            // Registered after showing, but it covers every later dismissal: the close button, an
            // outside touch, or dismiss().
            wind.popupWindow.setOnDismissListener(() -> setBackgroundAlpha(mActivity, 1f));
            closeTv.setOnClickListener((v -> wind.popupWindow.dismiss()));

            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(ViewGroup parent, View view, Object item, int position) {
                    // Positions past the end of the list are ignored. A tap does not close the
                    // popup; the listener decides that through dismiss().
                    if (courseList != null && courseList.size() > position) {
                        ArrangeCourseInfoBean selectTeacher = courseList.get(position);
                        if (wind.onSelectListener != null) {
                            wind.onSelectListener.onSelect(selectTeacher);
                        }
                    }
                }

                @Override
                public boolean onItemLongClick(ViewGroup parent, View view, Object item, int position) {
                    // Long presses are not consumed.
                    return false;
                }

            });

            return wind;
        }
    }
}
