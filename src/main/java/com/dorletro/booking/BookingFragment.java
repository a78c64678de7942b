/*
 * Shows the booking home screen: a list of the user's class types, a list of recommended arranged
 * courses and a list of recommended teachers. Each list is owned by this fragment and filled by
 * the presenter through the BookingView callbacks. initViews creates the presenter, and initData
 * asks it to load and gives each list a vertical layout that does not scroll itself. initEvents
 * routes pulls, item clicks and button clicks either to the presenter or to other screens. The
 * show methods replace list contents and end the refresh indicator, while the visibility methods
 * toggle sections; the teacher section is also gated by hasBookableType.
 */
package com.dorletro.booking;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.BookingCourseTypeBean;
import com.dorletro.bean.CoursewaresBean;
import com.dorletro.bean.RegisterStatusBean;
import com.dorletro.bean.TeacherListBean;
import com.dorletro.booking.presenter.BookingHomePresenter;
import com.dorletro.booking.adapter.BookingCourseAdapter;
import com.dorletro.booking.adapter.BookingCourseTypeAdapter;
import com.dorletro.booking.adapter.BookingRecommendTeacherAdapter;
import com.dorletro.booking.view.BookingView;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.common.TipsType;
import com.dorletro.common.WebViewDialogActivity;
import com.dorletro.dialog.TimeDialog;
import com.dorletro.personal.ProductListActivity;
import com.dorletro.prelecture.GetTrialActivity;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.SpUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class BookingFragment extends SyvaNoFragment implements BookingView {
    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.myCourseRV)
    RecyclerViewForScrollView myCourseRV;
    @BindView(R.id.recommendCourseRV)
    RecyclerViewForScrollView recommendCourseRV;
    @BindView(R.id.recommendTeacherRV)
    RecyclerViewForScrollView recommendTeacherRV;
    @BindView(R.id.moreBtn)
    TextView moreBtn;
    @BindView(R.id.rootLayout)
    ViewGroup rootLayout;
    @BindView(R.id.courseTypeLayout)
    RelativeLayout courseTypeLayout;
    @BindView(R.id.recommendCourseLayout)
    RelativeLayout recommendCourseLayout;
    @BindView(R.id.recommendTeacherLayout)
    RelativeLayout recommendTeacherLayout;
    @BindView(R.id.teacherLoading)
    RelativeLayout teacherLoading;
    @BindView(R.id.changeTv)
    TextView changeTv;
    @BindView(R.id.toBuyBtn)
    Button toBuyBtn;

    /**
     * Image inside the teacherLoading layout. It is found in createPresenter and given the loading
     * drawable in initData.
     */
    private ImageView teacherLoadingIv;

    private BookingCourseTypeAdapter courseTypeAdapter;
    private BookingCourseAdapter courseAdapter;
    private BookingRecommendTeacherAdapter teacherAdapter;

    private TimeDialog timeDialog;

    /**
     * These three lists are the same instances handed to the adapters. The show methods therefore
     * clear and refill them in place and then notify; assigning a new list object would leave its
     * adapter showing the old one.
     */
    private List<BookingCourseTypeBean.DataBean.ClassTypeInfoListBean> courseTypes = new ArrayList<>();
    private List<ArrangeCourseInfoBean> arrangedCourses = new ArrayList<>();
    private List<TeacherListBean.DataBean.ListBean> recommendedTeachers = new ArrayList<>();
    /**
     * True when at least one loaded class type has a maximum booking count of 1. It starts true so
     * the teacher section is not hidden before any class types arrive.
     */
    private boolean hasBookableType = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_booking;
    }

    @Override
    protected BasePresenter initViews() {
        return createPresenter();
    }

    protected BookingHomePresenter createPresenter() {
        // teacherLoading is dereferenced here, so its binding must already exist when initViews
        // runs.
        teacherLoadingIv = (ImageView) teacherLoading.findViewById(R.id.teacherLoadingIv);

        return new BookingHomePresenter(this);
    }

    @Override
    protected void initData() {
        ((BookingHomePresenter) presenter).loadData();
        courseTypeAdapter = new BookingCourseTypeAdapter(mActivity, courseTypes);
        // Turning off vertical scrolling means this list never scrolls by itself. The same
        // override is repeated for the other two lists.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myCourseRV.setLayoutManager(layoutManager);
        myCourseRV.setAdapter(courseTypeAdapter);
        courseAdapter = new BookingCourseAdapter(mActivity, arrangedCourses);
        // Rows in the recommended course list are shown without their booking button.
        courseAdapter.setShowBookButton(false);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recommendCourseRV.setLayoutManager(layoutManager1);
        recommendCourseRV.setAdapter(courseAdapter);

        teacherAdapter = new BookingRecommendTeacherAdapter(mActivity, recommendedTeachers);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recommendTeacherRV.setLayoutManager(linearLayoutManager);
        recommendTeacherRV.setAdapter(teacherAdapter);

        // Loads and caches the loading drawable into the teacher loading image. Whether that image
        // is visible is set by showTeacherLoading and hideTeacherLoading.
        new ImageLoadBuilder(mActivity)
                .loadResource(R.drawable.loading)
                .setImageView(teacherLoadingIv)
                .setCacheEnabled(true)
                .into();
    }

    private void onRefresh(RefreshLayout layout) {
        ((BookingHomePresenter) presenter).refresh();
    }

    @Override
    protected void initEvents() {
        // Pull-to-refresh only calls refresh on the presenter. The layout argument is
        // ignored.
        refreshLayout.setOnRefreshListener(layout -> onRefresh(layout));
        courseTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int position) {
                // The size check drops clicks whose position no longer exists, for example after
                // showCourseTypes has replaced the list with a shorter one.
                if (courseTypes != null && courseTypes.size() > position) {
                    BookingCourseTypeBean.DataBean.ClassTypeInfoListBean classTypeInfo = courseTypes.get(position);
                    ((BookingHomePresenter) presenter).requestCheckClassType(classTypeInfo);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int position) {
                return false;
            }
        });
        teacherAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int position) {
                if (recommendedTeachers != null && recommendedTeachers.size() > position) {
                    // No teacher screen opens unless getCourseType returns non-null. The same
                    // call supplies the "bean" extra below.
                    if (((BookingHomePresenter) presenter).getCourseType() == null) return;
                    TeacherListBean.DataBean.ListBean teacher = recommendedTeachers.get(position);
                    // Passes the presenter's shared model, the tapped teacher's id and the current
                    // course type. selectTimeBefore is always true when this screen opens it.
                    Intent intent = new Intent(mActivity, BookTeacherTimeActivity.class);
                    intent.putExtra("BookCommonModel", ((BookingHomePresenter) presenter).getCommonModel());
                    intent.putExtra("TeacherId", teacher.getTeacherId());
                    intent.putExtra("selectTimeBefore", true);
                    intent.putExtra("bean", ((BookingHomePresenter) presenter).getCourseType());
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int position) {
                return false;
            }
        });
        courseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int position) {
                if (arrangedCourses != null && arrangedCourses.size() > position) {
                    ArrangeCourseInfoBean course = arrangedCourses.get(position);
                    Intent intent = new Intent(mActivity, CourseDetailActivity.class);
                    // The id is sent as a string, formed by concatenating it with an empty string.
                    intent.putExtra("ArrangeCourseId", course.getArrangeCourseId() + "");
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int position) {
                return false;
            }
        });
        // A click on a view inside a course row opens that course's courseware, which is separate
        // from the whole-row click above.
        courseAdapter.setOnItemViewClickListener((view, position) -> openCourseware(view, position));
    }

    /**
     * Opens only the first courseware of the course at position, and shows a toast instead when
     * there are no coursewares. If the first preview URL is null or decoding fails, the web view
     * screen still opens, but without a url extra.
     */
    private void openCourseware(View view, int position) {
        if (arrangedCourses != null && arrangedCourses.size() > position) {
            List<CoursewaresBean> coursewares = arrangedCourses.get(position).getCoursewares();
            if (coursewares == null || coursewares.size() == 0) {
                showToast(R.string.no_courseware_tips);
            } else {
                Intent intent = new Intent(mActivity, WebViewDialogActivity.class);
                try {
                    if (coursewares.get(0).getPreviewUrl() != null) {
                        // Percent-decodes as UTF-8, so a stored value like a%20b arrives as "a b".
                        // A plus sign is also turned into a space.
                        intent.putExtra("url", URLDecoder.decode(coursewares.get(0).getPreviewUrl(), "utf-8"));
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                startActivity(intent);
                // Must follow startActivity so the slide animations apply to that transition.
                mActivity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
            }
        }
    }

    @OnClick({R.id.changeTv, R.id.moreBtn, R.id.toBuyBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.changeTv:
                ((BookingHomePresenter) presenter).loadMoreTeachers();
                break;
            case R.id.moreBtn:
                openRecommendCourse();
                break;
            case R.id.toBuyBtn:
                startActivity(new Intent(mActivity, ProductListActivity.class));
                break;
        }
    }

    private void openRecommendCourse() {
        // -1 is sent when there are no arranged courses. Otherwise the class type of the first
        // arranged course is used; for example, a first course with class type 3 sends 3.
        long classType = -1;
        if (arrangedCourses.size() > 0) {
            classType = arrangedCourses.get(0).getClassType();
        }
        Intent intent = new Intent(mActivity, RecommendCourseActivity.class);
        intent.putExtra("BookCommonModel", ((BookingHomePresenter) presenter).getCommonModel());
        intent.putExtra("classType", classType);
        // The title is a fixed prefix joined to the localized recommended-course string.
        intent.putExtra("title", "预订-" + DensityUtil.getString(mActivity, R.string.recommended_course));
        startActivity(intent);
    }

    @Override
    public void setChangeTeachersEnabled(boolean enabled) {
        changeTv.setEnabled(enabled);
    }

    @Override
    public void showRegisterStatus(RegisterStatusBean bean) {
        // Nothing happens unless both bean and its rdata are present.
        if (bean != null && bean.getRdata() != null) {
            Intent intent = new Intent();
            intent.setClass(mActivity, GetTrialActivity.class);
            intent.putExtra("initData", bean);
            // Request code 10001 identifies this result when it comes back to the fragment.
            startActivityForResult(intent, 10001);
        }
    }

    @Override
    public void reloadData() {
        super.reloadData();
        // Data is reloaded only when the isLogin flag in the user preferences is true. Otherwise
        // only the superclass reload runs.
        if (SpUtils.getInstance("user").getBoolean("isLogin")) {
            ((BookingHomePresenter) presenter).loadData();
        }
    }

    @Override
    protected void reLoginSuccess() {
        // After a renewed login, the same login check and reload run as for reloadData.
        reloadData();
    }

    @Override
    public void showCourseTypes(List<BookingCourseTypeBean.DataBean.ClassTypeInfoListBean> list) {
        courseTypes.clear();
        // Each of the three show methods ends the refresh indicator, so whichever result arrives
        // first stops it.
        refreshLayout.finishRefresh();
        if (list != null) {
            courseTypes.addAll(list);
        }

        courseTypeAdapter.notifyDataSetChanged();

        // Recommended teachers only make sense if some class type allows a single booking
        hasBookableType = false;
        // Example: max booking counts 2, 1, 3 set the flag true at the second type. Counts 2 and 3
        // leave it false and hide the teacher section, and an empty list also leaves it false.
        for (BookingCourseTypeBean.DataBean.ClassTypeInfoListBean type : courseTypes) {
            if (type.getMaxBookNum() == 1) {
                hasBookableType = true;
                break;
            }
        }
        // This only ever hides the section. It becomes visible again only through setRecommendTeachersEmpty,
        // which also checks hasBookableType.
        if (!hasBookableType) {
            recommendTeacherLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTeachers(List<TeacherListBean.DataBean.ListBean> list) {
        // Replaces rather than appends, so each presenter result becomes the full teacher list
        // shown.
        recommendedTeachers.clear();
        refreshLayout.finishRefresh();
        if (list != null) {
            recommendedTeachers.addAll(list);
        }

        teacherAdapter.notifyDataSetChanged();
    }

    @Override
    public void showArrangeCourses(List<ArrangeCourseInfoBean> list) {
        arrangedCourses.clear();
        refreshLayout.finishRefresh();
        if (list != null) {
            arrangedCourses.addAll(list);
        }

        courseAdapter.notifyDataSetChanged();
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {

    }

    @Override
    public void setEmptyVisible(boolean bool) {
        if (bool) {
            // True shows the tip for no purchased courses and hides the class type section. False
            // hides the tip and shows the section again.
            showErrorTips(TipsType.empty, R.string.have_not_purchased_any_courses, false);
        } else {
            hideErrorTips();
        }
        courseTypeLayout.setVisibility(bool ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setRecommendCoursesEmpty(boolean isEmpty) {
        // The recommended course section is hidden whenever the presenter reports no courses and
        // shown otherwise.
        recommendCourseLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setRecommendTeachersEmpty(boolean isEmpty) {
        // Visible only when isEmpty is false and some class type allows a single booking.
        // hasBookableType starts true, so before the first showCourseTypes call only isEmpty decides.
        recommendTeacherLayout.setVisibility(!isEmpty && hasBookableType ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTeacherLoading() {
        teacherLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTeacherLoading() {
        teacherLoading.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        // Ending the refresh indicator is the only loading state this method clears.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


        // The dialog is cancelled and its reference dropped along with the view.
        if (timeDialog != null) {
            timeDialog.cancel();
            timeDialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
