/*
 * Shows a bottom popup listing course types as rows in a scroll view. Each row is labelled with
 * the product type name plus a package, course type or class type name. setCourseTypeList inflates
 * one row per entry up front and tags each row with its entry. show() dims the activity, attaches
 * the rows, sizes the popup from the row count and restores alpha on dismissal. A tap on a row
 * reads its tag and passes it to the listener set on the returned instance at that moment.
 */
package com.dorletro.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.BookingCourseTypeBean;
import com.syvaNo.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectCourseWind {
    private Builder builder;
    private PopupWindow popupWindow;
    private IOnSelectListener onSelectListener;

    public SelectCourseWind(Builder builder) {
        this.builder = builder;
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Sets the alpha of the whole activity window: 0.5f while the popup is up, 1f after.
     */
    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    public void addOnSelectListener(IOnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface IOnSelectListener {
        void onSelect(BookingCourseTypeBean.DataBean.ClassTypeInfoListBean classType);
    }

    public static class Builder {

        private Activity mActivity;
        private View parentView;
        /**
         * Rows are inflated in setCourseTypeList rather than in show(), and a second call appends
         * a second set.
         */
        private List<View> viewList = new ArrayList<>();

        public Builder(Activity mActivity) {
            this.mActivity = mActivity;
        }

        public Builder setParentView(View parentView) {
            this.parentView = parentView;
            return this;
        }

        /**
         * mActivity is needed to inflate the rows. A null list leaves the rows unchanged.
         */
        public Builder setCourseTypeList(List<BookingCourseTypeBean.DataBean.ClassTypeInfoListBean> courseTypeList) {
            if (mActivity == null) {
                new Throwable("context is null !");
            }
            if (courseTypeList == null) {
                return this;
            }
            for (BookingCourseTypeBean.DataBean.ClassTypeInfoListBean courseTypeInfoListBean : courseTypeList) {
                View view = getItemView(mActivity, courseTypeInfoListBean);
                viewList.add(view);
            }
            return this;
        }

        /**
         * Picks the label by priority: package, then course type, then class type. For example,
         * packageId 0 and courseTypeId 7 give productTypeName + "-" + courseTypeName. The bean is
         * stored as the view's tag for the click handler.
         */
        private View getItemView(Context context, BookingCourseTypeBean.DataBean.ClassTypeInfoListBean courseTypeInfoListBean) {
            View view = LayoutInflater.from(context).inflate(R.layout.select_course_list_item_wind_layout, null);
            TextView itemName = view.findViewById(R.id.nameTv);
            String name = courseTypeInfoListBean.getProductTypeName() + "-";
            if (courseTypeInfoListBean.getPackageId() > 0) {
                name += courseTypeInfoListBean.getPackageName();
            } else if (courseTypeInfoListBean.getCourseTypeId() > 0) {
                name += courseTypeInfoListBean.getCourseTypeName();
            } else {
                name += courseTypeInfoListBean.getClassTypeName();
            }
            itemName.setText(name);
            view.setTag(courseTypeInfoListBean);
            return view;
        }

        public SelectCourseWind show() {
            return create();
        }

        private SelectCourseWind create() {
            setBackgroundAlpha(mActivity, 0.5f);
            SelectCourseWind wind = new SelectCourseWind(this);
            View popView = LayoutInflater.from(mActivity).inflate(R.layout.select_course_list_wind_layout, null);
            TextView closeTv = popView.findViewById(R.id.closeTv);
            ScrollView scrollView = popView.findViewById(R.id.scrollView);
            LinearLayout contentLayout = popView.findViewById(R.id.contentLayout);
            // A View can have only one parent, so one Builder's rows can be attached by only one
            // show() call.
            for (View view : viewList) {
                view.setOnClickListener((v) -> {
                    // Casts the tag back to the bean set in getItemView. A tap does not close the
                    // popup; the listener does that through dismiss().
                    if (wind.onSelectListener != null) {
                        wind.onSelectListener.onSelect((BookingCourseTypeBean.DataBean.ClassTypeInfoListBean) v.getTag());
                    }
                });
                contentLayout.addView(view);
            }
            int screenW = mActivity.getResources().getDisplayMetrics().widthPixels;
            int screenH = mActivity.getResources().getDisplayMetrics().heightPixels;
            // 60dp for the header area plus 62.5dp per item, capped at 90% of the screen height
            int viewH = DensityUtil.dip2px(mActivity, 60f) + (viewList.size() * DensityUtil.dip2px(mActivity, 62.5f));
            int maxH = (int) (screenH * 0.9);
            // At density 2, 5 rows give 120 + 5 * 125 = 745 px, well under the 1728 px cap of a
            // 1920 px screen. 20 rows give 2620 px, which is clamped to 1728, and the scroll view
            // scrolls.
            int windowH = Math.min(viewH, maxH);
            wind.popupWindow = new PopupWindow(screenW, windowH);
            wind.popupWindow.setContentView(popView);
            wind.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            wind.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            wind.popupWindow.setFocusable(true);
            wind.popupWindow.setAnimationStyle(R.style.bottomAnim);
            // parentView must be set before show(), because it is the anchor here.
            wind.popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
            wind.popupWindow.setOnDismissListener(() -> setBackgroundAlpha(mActivity, 1f));
            // Closing through here also fires the dismiss listener above, which restores the
            // alpha.
            closeTv.setOnClickListener((v -> wind.popupWindow.dismiss()));
            return wind;
        }
    }
}
