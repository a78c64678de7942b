/*
 * Shows a filter panel on the right side of the screen in a PopupWindow. A Builder collects filter
 * item views under string keys, and the user's choices are turned into a map for an
 * IOnFilterListener. Builder.show() creates the panel, dims the activity window and displays it at
 * once. The returned FilterPopupWind can reshow the panel, push new data into an item by key,
 * reset items, or apply the filter from code. Every added view goes into allItemViews in insertion
 * order, which sets the display order and drives refresh, reset and restore. Only addFilterItem
 * views also go into filterItemViews, whose keys appear as they are in the result map. The date,
 * type, label and teacher views sit in single fields and report under fixed keys.
 */
package com.dorletro.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dorletro.R;
import com.dorletro.bean.FilterTimeListBean;
import com.dorletro.bean.TeacherLabelListBean;
import com.dorletro.callback.RefreshCallback;
import com.dorletro.utils.Util;
import com.dorletro.widget.CourseFilterItemView;
import com.dorletro.widget.FilterClassDateItemView;
import com.dorletro.widget.FilterClassTypeItemView;
import com.dorletro.widget.FilterLabelsItemView;
import com.dorletro.widget.FilterTeacherLabelsView;
import com.syvaNo.util.StatusBarUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FilterPopupWind {
    /**
     * Set by Builder.create() right after construction; the constructor is private, so every
     * instance comes from there.
     */
    private PopupWindow popupWindow;
    private Builder builder;
    /**
     * Read when the enter button is clicked, so setting it after Builder.show() still takes
     * effect.
     */
    private IOnFilterListener onFilterListener;

    private FilterPopupWind(Builder builder) {
        this.builder = builder;
    }

    /**
     * Looks up the item by key and passes data to its onRefresh. An empty or unknown key, or a
     * view that is not a RefreshCallback, makes this do nothing.
     */
    public void refreshData(String key, Object data) {
        if (builder == null) {
            return;
        }
        View view = builder.getViwe(key);
        if (view instanceof RefreshCallback) {
            ((RefreshCallback) view).onRefresh(data);
        }
    }

    public void reset() {
        if (builder == null) {
            return;
        }
        builder.resetItem();
    }

    /**
     * Builds and delivers the result map the same way the enter button does, but leaves the popup
     * open.
     */
    public void enterFilter() {
        if (builder == null) {
            return;
        }
        builder.enterFilter(onFilterListener);
    }

    @SuppressLint("RtlHardcoded")
    public void show() {
        if (popupWindow == null || builder == null) {
            return;
        }
        setBackgroundAlpha(builder.mActivity, 0.5f);
        popupWindow.setHeight(getWindHeight(builder.mActivity));
        popupWindow.showAtLocation(builder.parentView, Gravity.RIGHT, 0, 0);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Height of the usable area between the system bars. On API 17 and later it is the real
     * display height minus the status bar height, minus the navigation bar height when
     * Util.isNavigationBarShown is true: 2340 − 80 − 130 = 2130. On older versions it is
     * DisplayMetrics.heightPixels.
     */
    private static int getWindHeight(Activity activity) {
        int realHeight = 0;
        int systemUiHeight = activity.getResources().getDisplayMetrics().heightPixels;
        int barHeight;
        Point temp = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            activity.getWindowManager().getDefaultDisplay().getRealSize(temp);
            realHeight = temp.y;
            barHeight = 0;
            if (Util.isNavigationBarShown(activity)) {
                barHeight = Util.getNavigationBarHeight(activity);
            }
            systemUiHeight = realHeight - StatusBarUtils.getStatusBarHeight() - barHeight;
        }
        return systemUiHeight;
    }

    /**
     * Changes the alpha of the whole activity window: 0.5 dims everything behind the panel and 1
     * restores it.
     */
    private static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public void setOnFilterListener(IOnFilterListener onFilterListener) {
        this.onFilterListener = onFilterListener;
    }

    public interface IOnFilterListener {
        void filterResult(Map<String, Object> map);
    }

    /**
     * Item views are built with mActivity at the moment they are added, and the popup is built by
     * create(). The add calls therefore all come before show().
     */
    public static class Builder {
        private Activity mActivity;
        /**
         * Holds only the generic items from addFilterItem; their keys become result-map keys in
         * insertion order.
         */
        private Map<String, CourseFilterItemView> filterItemViews;
        private FilterClassDateItemView filterClassDateItemView;
        private FilterClassTypeItemView filterClassTypeItemView;
        private FilterLabelsItemView filterLabelsItemView;
        private FilterTeacherLabelsView filterTeacherLabelsView;
        private boolean showReset = true;
        private View parentView;
        /**
         * Holds every added view under the caller's key. A repeated key replaces the earlier view,
         * so only the last one is shown and refreshed.
         */
        private Map<String, View> allItemViews;

        public Builder(Activity activity) {
            filterItemViews = new LinkedHashMap<>();
            allItemViews = new LinkedHashMap<>();
            this.mActivity = activity;
        }

        public Builder setParentView(View view) {
            this.parentView = view;
            return this;
        }

        public Builder showReset(boolean showReset) {
            this.showReset = showReset;
            return this;
        }

        /**
         * Defaults to multiSelect true and singleSelect false.
         */
        public Builder addFilterItem(String key, String title, List sources) {
            addFilterItem(key, title, sources, true, false);
            return this;
        }

        /**
         * multiSelect and singleSelect go straight to the item view. A null sources list skips the
         * item, leaving both maps unchanged.
         */
        public Builder addFilterItem(String key, String title, List sources, boolean multiSelect, boolean singleSelect) {
            if (mActivity == null) {
                new Throwable("context is null !");
            }

            if (sources == null) {
                return this;
            }

            CourseFilterItemView itemView = new CourseFilterItemView(mActivity, sources);
            itemView.setMultiple(multiSelect);
            itemView.setUniterming(singleSelect);
            itemView.setTitle(title);
            // Stored in both maps: filterItemViews feeds enterFilter, and allItemViews feeds
            // display, reset, restore and refresh.
            filterItemViews.put(key, itemView);
            allItemViews.put(key, itemView);
            return this;
        }

        public Builder addLabelsItem(String key, String title, List sources, boolean multiSelect, boolean singleSelect) {
            if (mActivity == null) {
                new Throwable("context is null !");
            }

            if (sources == null) {
                return this;
            }

            // Only one labels view is kept, so a second call replaces this field. Its result is
            // reported under "labelList", not under key.
            filterLabelsItemView = new FilterLabelsItemView(mActivity, sources);
            filterLabelsItemView.setMultiple(multiSelect);
            filterLabelsItemView.setUniterming(singleSelect);
            filterLabelsItemView.setTitle(title);
            allItemViews.put(key, filterLabelsItemView);
            return this;
        }

        /**
         * Attaches to the labels view added so far, so it must come after addLabelsItem; called
         * earlier, it does nothing.
         */
        public Builder addLabelsReplaceListener(FilterLabelsItemView.IOnReplaceListener onReplaceListener) {
            if (filterLabelsItemView != null) {
                filterLabelsItemView.setOnReplaceClickListener(onReplaceListener);
            }

            return this;
        }

        /**
         * The selection is reported under "classType" whatever key is; key is used only for
         * display order and lookup.
         */
        public Builder addTypesNotAll(String key, String title, List sources, int maxCount) {
            if (mActivity == null) {
                new Throwable("context is null !");
            }

            filterClassTypeItemView = new FilterClassTypeItemView(mActivity, sources, title, maxCount);
            allItemViews.put(key, filterClassTypeItemView);
            return this;
        }

        /**
         * Like addLabelsReplaceListener, this only has an effect after addTypesNotAll.
         */
        public Builder addTypeSelectedListener(FilterClassTypeItemView.IOnTypeSelectedListener onTypeSelectedListener) {
            if (filterClassTypeItemView != null) {
                filterClassTypeItemView.setonTypeSelectedListener(onTypeSelectedListener);
            }

            return this;
        }

        /**
         * The chosen day and hour are reported under "day" and "hour"; key only names the view for
         * refreshData and getViwe.
         */
        public Builder addTimeItem(String key, List<FilterTimeListBean> sources) {
            if (mActivity == null) {
                new Throwable("context is null !");
            }

            filterClassDateItemView = new FilterClassDateItemView(mActivity, sources);
            allItemViews.put(key, filterClassDateItemView);
            return this;
        }

        /**
         * Selected teacher labels are reported under "teacherLabelList"; key is used only for
         * lookup.
         */
        public Builder addTeacherLabels(String key, List<TeacherLabelListBean.DataBean> dataBeans) {
            if (mActivity == null) {
                new Throwable("context is null !");
            }

            filterTeacherLabelsView = new FilterTeacherLabelsView(mActivity, dataBeans);
            allItemViews.put(key, filterTeacherLabelsView);
            return this;
        }

        @SuppressLint("RtlHardcoded")
        private FilterPopupWind create() {
            if (filterItemViews.size() == 0) {
                new Throwable("no filter item !");
            }

            // Dims the activity before the popup appears; the dismiss listener below sets alpha
            // back to 1.
            FilterPopupWind.setBackgroundAlpha(mActivity, 0.5f);
            final FilterPopupWind wind = new FilterPopupWind(this);
            View sortMenuView = LayoutInflater.from(mActivity).inflate(R.layout.filter_wind_layout, null);
            ViewGroup layout = (ViewGroup) sortMenuView.findViewById(R.id.layout);
            LinearLayout contentLayout = (LinearLayout) sortMenuView.findViewById(R.id.contentLayout);
            Button resetBtn = (Button) sortMenuView.findViewById(R.id.resetBtn);
            Button enterBtn = (Button) sortMenuView.findViewById(R.id.enterBtn);
            resetBtn.setVisibility(showReset ? View.VISIBLE : View.GONE);

            // The panel takes 80% of the screen width (1080 px gives 864) and the full height
            // between the system bars.
            double width = mActivity.getResources().getDisplayMetrics().widthPixels * 0.8;
            int height = FilterPopupWind.getWindHeight(mActivity);

            wind.popupWindow = new PopupWindow((int) width, height);
            wind.popupWindow.setContentView(sortMenuView);
            wind.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // With ADJUST_RESIZE and focusable set, the panel's fields can take keyboard input,
            // and the panel resizes when the keyboard opens.
            wind.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            wind.popupWindow.setFocusable(true);
            wind.popupWindow.setAnimationStyle(R.style.filterAnim);
            // The popup is displayed inside create(), so Builder.show() both builds and shows it;
            // no separate show() call is needed the first time.
            wind.popupWindow.showAtLocation(parentView, Gravity.RIGHT, 0, 0);
            wind.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // On any dismissal, each RefreshCallback item gets reStore(), and then the
                    // activity's alpha returns to 1.
                    for (String key : allItemViews.keySet()) {
                        View view = allItemViews.get(key);
                        if (view instanceof RefreshCallback) {
                            ((RefreshCallback) view).reStore();
                        }
                    }
                    FilterPopupWind.setBackgroundAlpha(mActivity, 1f);
                }
            });

            // Views are added in the order of the add calls, taken from allItemViews. A repeated
            // key keeps the position of its first insertion.
            for (String key : allItemViews.keySet()) {
                contentLayout.addView(allItemViews.get(key));
            }

            resetBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetItem();
                }
            });

            enterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delivers the map before dismissing, so reStore() in the dismiss listener
                    // runs after the listener already has the results.
                    enterFilter(wind.onFilterListener);
                    wind.popupWindow.dismiss();
                }
            });

            return wind;
        }

        /**
         * Each filterItemViews key maps to that view's enterSelect(), then fixed keys are added
         * for whichever special views exist. A filter item whose key is "day", "hour",
         * "classType", "labelList" or "teacherLabelList" is overwritten by the later put. Nothing
         * is sent when listener is null.
         */
        void enterFilter(IOnFilterListener listener) {
            Map<String, Object> filterMap = new HashMap();
            Iterator keyIterator = this.filterItemViews.keySet().iterator();

            while (keyIterator.hasNext()) {
                String key = (String) keyIterator.next();
                filterMap.put(key, this.filterItemViews.get(key).enterSelect());
            }

            if (filterClassDateItemView != null) {
                filterMap.put("day", filterClassDateItemView.getSelectDay());
                filterMap.put("hour", filterClassDateItemView.getSelectHour());
            }

            if (filterClassTypeItemView != null) {
                filterMap.put("classType", filterClassTypeItemView.getSelectItem());
            }

            if (filterLabelsItemView != null) {
                filterMap.put("labelList", filterLabelsItemView.enterSelect());
            }

            if (filterTeacherLabelsView != null) {
                filterMap.put("teacherLabelList", filterTeacherLabelsView.getSelectedList());
            }

            if (listener != null) {
                listener.filterResult(filterMap);
            }

        }

        void resetItem() {
            for (String key : allItemViews.keySet()) {
                View view = allItemViews.get(key);
                if (view instanceof RefreshCallback) {
                    ((RefreshCallback) view).onReSet();
                }
            }
        }

        /**
         * Each call builds, dims and shows a new panel with its own PopupWindow.
         */
        public FilterPopupWind show() {
            return create();
        }

        /**
         * Returns null for a null or empty key, and also for an unknown one.
         */
        View getViwe(String key) {
            if (TextUtils.isEmpty(key)) {
                return null;
            }
            return allItemViews.get(key);
        }
    }
}
