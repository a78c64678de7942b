/*
 * Drives the home tab: a looping banner pager with a page indicator, a horizontal row of public
 * classes, a horizontal row of star teachers, a vertical list of upcoming arranged courses and a
 * new-user badge. initData builds the adapters over the fragment's own lists and asks
 * HomePresenter to load; the presenter answers through the show callbacks, which refill those
 * lists and switch each section's visibility. Taps go through initEvents to item and button
 * handlers that either open another screen or call into the presenter, several of them after
 * checking the stored login flag. A successful booking closes the presenter's dialog and, after a
 * short delay, reloads course data and notifies the calendar screen over EventBus.
 */
package com.dorletro.home;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.BannerBean;
import com.dorletro.bean.MainSwitchEvent;
import com.dorletro.bean.PublicClassListBean;
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.bean.RegisterStatusBean;
import com.dorletro.bean.StarTeacherInfoBean;
import com.dorletro.booking.CourseDetailActivity;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.common.WebViewActivity;
import com.dorletro.config.ApiUrls;
import com.dorletro.config.UserSession;
import com.dorletro.curriculum.ScheduleCalendarFragment;
import com.dorletro.curriculum.adapter.CourseListAdapter;
import com.dorletro.home.adapter.BannerAdapter;
import com.dorletro.home.adapter.PublicClassAdapter;
import com.dorletro.home.adapter.StarTeacherAdapter;
import com.dorletro.home.presenter.HomePresenter;
import com.dorletro.home.view.HomeView;
import com.dorletro.personal.ActivityCenterActivity;
import com.dorletro.personal.ProxySignInActivity;
import com.dorletro.prelecture.GetTrialActivity;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.SpUtils;
import com.syvaNo.weight.ChoseView;
import com.syvaNo.weight.CycleViewPager;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页
 */
public class HomeFragment extends SyvaNoFragment implements HomeView {
    /**
     * Typed to BannerBean.DataBean so wrapItems can return a list of the same element type for the
     * adapter.
     */
    @BindView(R.id.bannerViewPager)
    CycleViewPager<BannerBean.DataBean> bannerViewPager;
    /**
     * Page indicator driven by the pager's change listener and sized by showBanners.
     */
    @BindView(R.id.choseView)
    ChoseView choseView;
    @BindView(R.id.recyclerView)
    RecyclerViewForScrollView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.publicClassLayout)
    LinearLayout publicClassLayout;
    @BindView(R.id.recentLayout)
    LinearLayout recentLayout;
    @BindView(R.id.pendingCourseRv)
    RecyclerViewForScrollView pendingCourseRv;
    @BindView(R.id.proxyLoginLayout)
    LinearLayout proxyLoginLayout;
    @BindView(R.id.starTeacherLayout)
    LinearLayout starTeacherLayout;
    @BindView(R.id.teacherRv)
    RecyclerViewForScrollView teacherRv;
    @BindView(R.id.iv_new_user_get)
    ImageView ivNewUserGet;

    private BannerAdapter bannerAdapter;
    private PublicClassAdapter publicClassAdapter;
    private StarTeacherAdapter starTeacherAdapter;
    private CourseListAdapter courseListAdapter;
    /**
     * Backing list for publicClassAdapter; the show callback clears and refills it in place.
     */
    private List<PublicClassListBean.DataBean.ListBean> publicClasses = new ArrayList<>();
    private List<StarTeacherInfoBean> starTeachers = new ArrayList<>();
    /**
     * Backing list for courseListAdapter; item and button handlers index into it by adapter
     * position.
     */
    private List<ArrangeCourseInfoBean> recentCourses = new ArrayList<>();
    /**
     * Kept from the last showRegisterStatus call and passed to GetTrialActivity when the badge is
     * tapped; it stays null until that callback has run.
     */
    private RegisterStatusBean registerStatus;
    /**
     * Set by showRegisterStatus and showNewUserGet: true only when a purchase exists, step 3 is
     * incomplete and the level type is non-zero.
     */
    private boolean newUserBookable = false;
    private boolean isLoggedIn = false;

    @Override
    protected BasePresenter initViews() {
        return buildPresenter();
    }

    /**
     * The presenter field is cast to HomePresenter throughout this class, so the object built here
     * must be one.
     */
    protected HomePresenter buildPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected void loadView() {
        super.loadView();
    }

    @Override
    protected void initData() {
        // This value is first read when data is set up. The star-teacher button and
        // openWebViewWithLogin refresh it before use, and star-teacher item taps read the
        // preference again on every tap. reloadData does not refresh it.
        isLoggedIn = SpUtils.getInstance("user").getBoolean("isLogin");
        // The proxy sign-in entry is made visible only for proxy sessions; nothing here hides it
        // again.
        if (UserSession.getInstance().isProxy()){
            proxyLoginLayout.setVisibility(View.VISIBLE);
        }
        // Starts with no banners; showBanners supplies them later through setBanners.
        bannerAdapter = new BannerAdapter(mActivity, null);
        bannerViewPager.setAdapter(bannerAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        LinearLayoutManager teacherLayoutManager = new LinearLayoutManager(mActivity);
        teacherLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        teacherRv.setLayoutManager(teacherLayoutManager);
        // The third argument is passed as true here as it is for CourseListAdapter below.
        publicClassAdapter = new PublicClassAdapter(mActivity, publicClasses, true);
        recyclerView.setAdapter(publicClassAdapter);
        starTeacherAdapter = new StarTeacherAdapter(mActivity, starTeachers);
        teacherRv.setAdapter(starTeacherAdapter);

        LinearLayoutManager listLayoutManager = new LinearLayoutManager(mActivity);
        listLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        pendingCourseRv.setLayoutManager(listLayoutManager);
        courseListAdapter = new CourseListAdapter(mActivity, recentCourses, true);
        pendingCourseRv.setAdapter(courseListAdapter);
        ((HomePresenter) presenter).loadData();
    }

    private void updateChoseIndex(int position) {
        choseView.setIndex(position);
    }


    @Override
    protected void initEvents() {
        // Keeps the indicator dot in step with the pager's current position.
        bannerViewPager.setChangeListener(position -> {
            updateChoseIndex(position);
        });
        bannerAdapter.setOnPageClickListener((view, bannerBean) -> {
            onBannerClick(view, bannerBean);
        });

        courseListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int position) {
                if (recentCourses == null || recentCourses.size() <= position) {
                    return;
                }
                ArrangeCourseInfoBean courseInfoBean = recentCourses.get(position);
                // A negative id opens nothing, so the tap is silently ignored.
                if (courseInfoBean.getArrangeCourseId() >= 0) {
                    Intent intent = new Intent(mActivity, CourseDetailActivity.class);
                    intent.putExtra("ArrangeCourseId", "" + courseInfoBean.getArrangeCourseId());
                    // Request code 12 is also used for the detail page opened from the course
                    // button.
                    startActivityForResult(intent, 12);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int position) {
                return false;
            }
        });
        // Button taps inside a row go here, apart from taps on the row itself.
        courseListAdapter.setOnItemViewClickListener((view, position) -> {
            onRecentCourseButton(view, position);
        });
        publicClassAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int position) {
                if (publicClasses == null || publicClasses.size() <= position) {
                    return;
                }
                PublicClassListBean.DataBean.ListBean listBean = publicClasses.get(position);

                Intent intent = new Intent(mActivity, CourseDetailActivity.class);
                intent.putExtra("ArrangeCourseId", "" + listBean.getArrangeCourseId());
                intent.putExtra("isFromPublicList", true);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int position) {
                return false;
            }
        });
        publicClassAdapter.setOnItemViewClickListener((view, position) -> {
            onPublicClassButton(view, position);
        });
        starTeacherAdapter.setOnItemViewClickListener((view, position) -> {
            onStarTeacherButton(view, position);
        });
        starTeacherAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int position) {
                // The login check comes before the bounds check, so a logged-out user gets the
                // login dialog even for a stale position.
                if (!SpUtils.getInstance("user").getBoolean("isLogin")) {
                    showLoginDialog();
                    return;
                }
                if (starTeachers == null || starTeachers.size() <= position) {
                    return;
                }
                StarTeacherInfoBean starTeacherInfoBean = starTeachers.get(position);
                openUserWebPage(starTeacherInfoBean.getTeacherId(), starTeacherInfoBean.getTeacherEName());
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int position) {
                return false;
            }
        });
        refreshLayout.setOnRefreshListener(layout -> onRefresh(layout));
    }

    private void onBannerClick(View view, BannerBean.DataBean bean) {
        // A banner without a url does nothing when tapped; the title extra is added only when it
        // is non-empty.
        if (bean == null || TextUtils.isEmpty(bean.getUrl())) {
            return;
        }
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("url", bean.getUrl());
        if (!TextUtils.isEmpty(bean.getTitle())) {
            intent.putExtra("title", bean.getTitle());
        }
        startActivity(intent);


    }

    /**
     * The view is expected to be the row's Button; the action is chosen by its current label.
     */
    private void onRecentCourseButton(View view, int position) {
        if (recentCourses == null || recentCourses.size() <= position) {
            return;
        }
        Button btn = (Button) view;
        // The label is compared with the class_begin string, so the adapter must set exactly that
        // text for the enter-classroom path to run; any other label falls through to the detail
        // page.
        if (getResources().getText(R.string.class_begin).equals(btn.getText())) {
            ArrangeCourseInfoBean courseInfoBean = recentCourses.get(position);
            ((HomePresenter) presenter).enterClassroom(getmActivity(), courseInfoBean);
        } else {
            ArrangeCourseInfoBean courseInfoBean = recentCourses.get(position);
            if (courseInfoBean.getArrangeCourseId() >= 0) {
                Intent intent = new Intent(mActivity, CourseDetailActivity.class);
                intent.putExtra("ArrangeCourseId", "" + courseInfoBean.getArrangeCourseId());
                startActivityForResult(intent, 12);
            }
        }
    }

    /**
     * A bookable label opens the presenter's confirm dialog with the class details; any other
     * label opens the detail page marked as coming from the public list.
     */
    private void onPublicClassButton(View view, int position) {
        if (publicClasses == null || publicClasses.size() <= position) {
            return;
        }
        Button btn = (Button) view;
        PublicClassListBean.DataBean.ListBean listBean = publicClasses.get(position);
        // The id is passed as a string by concatenating with an empty string, as the detail-page
        // extras are.
        if (getResources().getText(R.string.bookable).equals(btn.getText())) {
            ((HomePresenter) presenter).showConfirmDialog(mActivity, "" + listBean.getArrangeCourseId(),
                    listBean.getClassTypeName(), listBean.getBeginTime(),
                    listBean.getCourseEName(), listBean.getTeacherEName());
        } else {

            Intent intent = new Intent(mActivity, CourseDetailActivity.class);
            intent.putExtra("ArrangeCourseId", "" + listBean.getArrangeCourseId());
            intent.putExtra("isFromPublicList", true);
            startActivity(intent);
        }
    }


    private void onStarTeacherButton(View view, int position) {
        // This refreshes isLoggedIn from the preference on every tap.
        isLoggedIn = SpUtils.getInstance("user").getBoolean("isLogin");
        if (!isLoggedIn) {
            showLoginDialog();
            return;
        }
        if (starTeachers == null || starTeachers.size() <= position) {
            return;
        }
        StarTeacherInfoBean starTeacherInfoBean = starTeachers.get(position);
        ((HomePresenter) presenter).followTeacher(starTeacherInfoBean.getTeacherId(), starTeacherInfoBean.isFollow());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    private void onRefresh(RefreshLayout layout) {
        reloadData();
    }

    @OnClick({R.id.iv_msg_center, R.id.iv_activity_center, R.id.iv_new_user_get, R.id
            .ll_class_card, R.id.ll_class_more, R.id.proxyLoginLayout})
    public void onClick(View view) {
        // Each id is one of the six listed in @OnClick, so the default branch is reached only for
        // another id.
        switch (view.getId()) {
            case R.id.iv_msg_center:
                openWebViewWithLogin(ApiUrls.messageIndexUrl, R.string.message);
                break;
            case R.id.iv_activity_center:
                ActivityCenterActivity.start(mActivity, 1);
                break;
            case R.id.iv_new_user_get:
                Intent intent = new Intent();
                // Request code 10001 identifies the trial screen's result.
                intent.setClass(mActivity, GetTrialActivity.class);
                if (registerStatus != null) {
                    intent.putExtra("initData", registerStatus);
                }
                startActivityForResult(intent, 10001);

                break;
            case R.id.ll_class_card:
                // Posts on the default EventBus; the curriculum switch is left to whatever
                // subscriber handles MainSwitchEvent.
                EventBus.getDefault().post(new MainSwitchEvent("curriculum"));
                break;
            case R.id.ll_class_more:
                Intent intentMore = new Intent(mActivity, PublicListActivity.class);
                startActivity(intentMore);
                break;
            case R.id.proxyLoginLayout:
                startActivity(new Intent(mActivity, ProxySignInActivity.class));
                break;
            default:
                break;
        }
    }


    /**
     * Rereads the login flag before each use, shows the login dialog when logged out, and
     * otherwise opens the page with a title resolved from titleRes and isWebpack set to true.
     */
    private void openWebViewWithLogin(String url, int titleRes) {
        isLoggedIn = SpUtils.getInstance("user").getBoolean("isLogin");
        if (!isLoggedIn) {
            showLoginDialog();
            return;
        }
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("url", url);
        String title = DensityUtil.getString(mActivity, titleRes);
        intent.putExtra("title", title);
        intent.putExtra("isWebpack", true);
        startActivity(intent);
    }

    /**
     * Performs no login check itself; the star-teacher item tap checks first. For userId 42 the
     * url is profileUrl followed by #/?UserId=42.
     */
    private void openUserWebPage(int userId, String userEName) {

        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("url", ApiUrls.profileUrl + "#/?UserId=" + userId);
        intent.putExtra("title", userEName);
        intent.putExtra("isWebpack", true);
        startActivity(intent);
    }


    @Override
    public void showBanners(List<BannerBean.DataBean> banners) {
        // The indicator counts the real banners, before any wrapping; null counts as 0.
        choseView.setCount(banners == null ? 0 : banners.size());
        List<BannerBean.DataBean> dbs = banners;

        // Only more than one banner is wrapped for looping and auto-played; with 0 or 1 the pager
        // stops auto-play and shows the list unchanged. For 3 banners the indicator shows 3 while
        // the adapter receives the wrapped list.
        if (banners != null && banners.size() > 1) {
            dbs = bannerViewPager.wrapItems(banners);
            bannerViewPager.startAutoPlay();
        } else {
            // 将自动轮播停止
            bannerViewPager.stopAutoPlay();
        }
        bannerAdapter.setBanners(dbs);
        // Called after the adapter gets its new list so the pager starts again from its reset
        // position.
        bannerViewPager.resetPosition();
    }

    @Override
    public void showPublicClasses(List<PublicClassListBean.DataBean.ListBean> listBeans) {
        publicClasses.clear();
        // A null result hides the section, while a non-null empty list leaves it visible with no
        // rows.
        if (listBeans != null) {
            publicClasses.addAll(listBeans);
            publicClassLayout.setVisibility(View.VISIBLE);
        } else {
            publicClassLayout.setVisibility(View.GONE);
        }
        publicClassAdapter.notifyDataSetChanged();
    }

    @Override
    public void showArrangedCourses(List<ArrangeCourseInfoBean> courseInfoBeen) {
        recentCourses.clear();
        // Unlike public classes, both null and empty hide the recent-courses section.
        if (courseInfoBeen == null || courseInfoBeen.size() == 0) {
            recentLayout.setVisibility(View.GONE);
        } else {
            recentLayout.setVisibility(View.VISIBLE);
            recentCourses.addAll(courseInfoBeen);
        }
        courseListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showStarTeachers(List<StarTeacherInfoBean> starTeacherInfoBeen) {
        starTeachers.clear();
        if (starTeacherInfoBeen != null) {
            starTeachers.addAll(starTeacherInfoBeen);
        }
        starTeacherAdapter.notifyDataSetChanged();
        // Visibility is decided after copying, so a null or empty result hides the row.
        starTeacherLayout.setVisibility(starTeachers.size() > 0 ? View.VISIBLE : View.GONE);

    }

    @Override
    public void showTeacherFollowed(int teacherId, boolean isFollow) {
        if (starTeachers == null) {
            return;
        }
        for (int i = 0; i < starTeachers.size(); i++) {
            StarTeacherInfoBean infoBean = starTeachers.get(i);
            if (teacherId == infoBean.getTeacherId()) {
                if (infoBean.isFollow() && !isFollow) {
                    infoBean.setStarCount(infoBean.getStarCount() - 1);
                } else if (!infoBean.isFollow() && isFollow) {
                    infoBean.setStarCount(infoBean.getStarCount() + 1);
                }
                infoBean.setFollow(isFollow);
                break;
            }
        }
        starTeacherAdapter.notifyDataSetChanged();
    }

    @Override
    public void showRegisterStatus(RegisterStatusBean status, boolean loggedIn, int studentStageType) {
        registerStatus = status;
        // status must be non-null, since its data is read straight away.
        RegisterStatusBean.RdataBean bean = status.getRdata();
        // The badge is hidden when loggedIn is true, studentStageType is 4, and either nothing was
        // bought or step 3 is complete. Otherwise it is shown: step 3 complete hides it again, not
        // bought shows get_now, and bought shows book_now. For example, loggedIn=false,
        // hasBuy=true and step 3 incomplete give book_now.
        if (!(loggedIn && studentStageType == 4 && (!bean.isHasBuy() || bean.isIsComplateStep3()))) {
            ivNewUserGet.setVisibility(View.VISIBLE);
            if (bean.isIsComplateStep3()) {
                ivNewUserGet.setVisibility(View.GONE);
            } else if (!bean.isHasBuy()) {
                newUserBookable = false;
                ivNewUserGet.setImageResource(R.drawable.get_now);
            } else {
                ivNewUserGet.setImageResource(R.drawable.book_now);

                // Only a non-zero level type makes the bought state bookable.
                if (bean.getLevelType() != 0) {
                    newUserBookable = true;
                } else {
                    newUserBookable = false;
                }
            }
        } else {
            ivNewUserGet.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        // The pull indicator shows itself while refreshing; finishRefresh clears it.
        if (!isRefreshing) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showNewUserGet(boolean visible) {
        // Whatever the visibility, the badge goes back to the get_now image and the bookable flag
        // is cleared.
        ivNewUserGet.setVisibility(visible ? View.VISIBLE : View.GONE);
        newUserBookable = false;
        ivNewUserGet.setImageResource(R.drawable.get_now);

    }

    @Override
    public void showMessage(String msg) {
        if(((HomePresenter) presenter).confirmDialog!=null){
            ((HomePresenter) presenter).confirmDialog.cancel();
        }
        showToast("订课成功");
        // Posting through the view runs the reload on the UI thread after the delay.
        refreshLayout.postDelayed(() -> refreshAfterBooking(), 800);


    }

    /**
     * 刷新其他界面
     */
    private void refreshAfterBooking() {
        ((HomePresenter) presenter).loadPendingCourses();
        ((HomePresenter) presenter).loadPublicClasses();
        // Asks ScheduleCalendarFragment to rerun its calendar load; the event is delivered through
        // EventBus to its subscribers.
        EventBus.getDefault().post(new ReLoadDataEvent(ScheduleCalendarFragment.class, true, "getCalendarList"));

    }


    @Override
    public void showErrorMessage(String msg) {
        if(((HomePresenter) presenter).confirmDialog!=null){
            ((HomePresenter) presenter).confirmDialog.cancel();
        }
    }

    @Override
    protected void reLoginSuccess() {
        // A fresh login reruns the full home load.
        reloadData();
    }

    @Override
    public void reloadData() {
        // The base class's reload runs first, then every home section is requested again.
        super.reloadData();
        ((HomePresenter) presenter).loadData();
    }

    @Override
    public void reloadData(String reloadTag) {
        if ("PendingCourse".equals(reloadTag)) {
            ((HomePresenter) presenter).loadPendingCourses();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
