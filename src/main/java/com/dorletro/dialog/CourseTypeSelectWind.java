/*
 * Shows a popup on the right with a three-column grid of course types that the user toggles, then
 * reports the ids of the checked types. The Builder accumulates the types and seeds each one's
 * check state from its show flag. create() builds the popup around that same list, so toggles
 * change the beans in place. The confirm button stays disabled and a tip stays visible until more
 * than three types are checked. The returned object keeps the popup and the Builder, so show() can
 * reopen it with a recomputed height and dismiss() can close it.
 */
package com.dorletro.dialog;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dorletro.R;
import com.dorletro.bean.CourseTypeBean;
import com.dorletro.personal.adapter.CourseTypeLitAdapter;
import com.dorletro.utils.Util;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.StatusBarUtils;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

public class CourseTypeSelectWind {
    private Builder builder;
    private PopupWindow popupWindow;
    private IOnSelectResultListener selectResultListener;

    public static class Builder {
        /**
         * Shared with the adapter; the check state lives on these beans themselves.
         */
        private List<CourseTypeBean.DataBean.CourseTypesBean> list = new ArrayList<>();
        private Activity mActivity;
        private View parentView;

        public Builder(Activity context) {
            this.mActivity = context;
        }

        public Builder setParentView(View parentView) {
            this.parentView = parentView;
            return this;
        }

        public Builder addCourseTypeData(List<CourseTypeBean.DataBean.CourseTypesBean> data) {
            // Null data is ignored. Repeated calls append, so a type passed twice appears twice.
            if (data != null) {
                list.addAll(data);
                // The initial check state copies isShow, so the popup opens with every item whose
                // isShow is true already checked.
                for (CourseTypeBean.DataBean.CourseTypesBean item : data) {
                    item.setCheck(item.isShow());
                }
            }
            return this;
        }

        private CourseTypeSelectWind create() {
            // Dims the activity before building; the dismiss listener below restores it.
            setBackgroundAlpha(mActivity, 0.5f);
            CourseTypeSelectWind courseTypeSelectWind = new CourseTypeSelectWind(this);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.course_type_select_wind_layout, null);
            UnicodeButtonView enterBtn = view.findViewById(R.id.enterBtn);
            UnicodeTextView tipsTv = view.findViewById(R.id.tipsTv);
            RecyclerView typeRv = view.findViewById(R.id.typeRv);
            typeRv.setLayoutManager(new GridLayoutManager(mActivity, 3));
            CourseTypeLitAdapter adapter = new CourseTypeLitAdapter(mActivity, list);
            typeRv.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(ViewGroup parent, View view, Object item, int position) {
                    // The position is checked against the list size before the bean is read, and
                    // the button state is refreshed after every click.
                    if (list.size() > position) {
                        CourseTypeBean.DataBean.CourseTypesBean dataBean = list.get(position);
                        // An unchecked item can always be checked, but a checked one can be
                        // unchecked only while more than three are checked. For example, with four
                        // checked, unchecking one leaves three, and then no checked item can be
                        // unchecked until another is checked.
                        if (!dataBean.isCheck() || getSelectNum() > 3) {
                            dataBean.setCheck(!dataBean.isCheck());
                        }
                        adapter.notifyDataSetChanged();
                    }
                    notifyBtnState(enterBtn, tipsTv);
                }

                @Override
                public boolean onItemLongClick(ViewGroup parent, View view, Object item, int position) {
                    return false;
                }
            });
            notifyBtnState(enterBtn, tipsTv);
            // Width is 80% of the screen width. Height comes from getWindHeight, so the popup
            // spans the area between the status bar and any navigation bar.
            int width = (int) (mActivity.getResources().getDisplayMetrics().widthPixels * 0.8);
            int height = CourseTypeSelectWind.getWindHeight(mActivity);
            courseTypeSelectWind.popupWindow = new PopupWindow(width, height);
            courseTypeSelectWind.popupWindow.setContentView(view);
            courseTypeSelectWind.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            courseTypeSelectWind.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            courseTypeSelectWind.popupWindow.setFocusable(true);
            courseTypeSelectWind.popupWindow.setAnimationStyle(R.style.filterAnim);
            courseTypeSelectWind.popupWindow.showAtLocation(parentView, Gravity.RIGHT, 0, 0);
            courseTypeSelectWind.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(mActivity, 1.0f);
                }
            });
            // Collects the ids of every checked bean in list order, reports them, then dismisses.
            enterBtn.setOnClickListener(v -> {
                List<Integer> ids = new ArrayList<>();
                for (CourseTypeBean.DataBean.CourseTypesBean item : list) {
                    if (item.isCheck()) {
                        ids.add(item.getId());
                    }
                }
                if (courseTypeSelectWind.selectResultListener != null) {
                    courseTypeSelectWind.selectResultListener.onResult(ids);
                }
                courseTypeSelectWind.popupWindow.dismiss();
            });
            return courseTypeSelectWind;
        }

        private void notifyBtnState(UnicodeButtonView btn, View tipsTv) {
            // The label shows OK with the checked count over the total; for example, 4 checked out
            // of 10 gives OK（4/10）.
            btn.setText(DensityUtil.getString(mActivity, R.string.ok) + "（" + getSelectNum() + "/" + list.size() + "）");
            // Three or fewer checked disables confirm and shows the tip; four or more enables
            // confirm and hides the tip.
            if (getSelectNum() <= 3) {
                tipsTv.setVisibility(View.VISIBLE);
                btn.setEnabled(false);
            } else {
                tipsTv.setVisibility(View.GONE);
                btn.setEnabled(true);
            }
        }

        private int getSelectNum() {
            if (list.size() == 0) {
                return 0;
            }
            int number = 0;
            for (CourseTypeBean.DataBean.CourseTypesBean item : list) {
                if (item.isCheck()) {
                    number++;
                }
            }
            return number;
        }

        public CourseTypeSelectWind show() {
            return create();
        }
    }


    public CourseTypeSelectWind(Builder builder) {
        this.builder = builder;
    }

    /**
     * Reopens the same popup without rebuilding it, so earlier check states remain. The height is
     * recomputed in case the navigation bar has appeared or gone. Does nothing for an instance
     * whose popup was never created.
     */
    public void show() {
        if (popupWindow != null && builder != null) {
            setBackgroundAlpha(builder.mActivity, 0.5f);
            popupWindow.setHeight(getWindHeight(builder.mActivity));
            popupWindow.showAtLocation(builder.parentView, Gravity.RIGHT, 0, 0);
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * On API 17 and above, takes the real display height, which includes the system bars. It
     * subtracts the status bar, and the navigation bar when shown. For example, a 2340px display
     * with a 72px status bar and a 126px navigation bar gives 2142px. Older versions return the
     * display metrics height unchanged.
     */
    public static int getWindHeight(Activity activity) {
        int windowHeight = activity.getResources().getDisplayMetrics().heightPixels;
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            //获取屏幕的分辨率
            activity.getWindowManager().getDefaultDisplay().getRealSize(point);
            windowHeight = point.y;
            //获取状态栏和虚拟按键的高度
            int navBarHeight = 0;
            boolean isNav = Util.isNavigationBarShown(activity);
            if (isNav) {
                navBarHeight = Util.getNavigationBarHeight(activity);
            }
            int statusBarHeight = StatusBarUtils.getStatusBarHeight();
            windowHeight = windowHeight - statusBarHeight - navBarHeight;
        }
        return windowHeight;
    }


    /**
     * 设置添加屏幕的背景透明度
     */
    public static void setBackgroundAlpha(Activity context, float bgAlpha) {
        // Applies the alpha to the whole activity window; 0.5 dims it and 1.0 restores it.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);

    }

    public void setSelectResultListener(IOnSelectResultListener listener) {
        this.selectResultListener = listener;
    }

    public interface IOnSelectResultListener {
        void onResult(List<Integer> idList);
    }
}
