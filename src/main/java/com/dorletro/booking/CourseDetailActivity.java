/*
 * Shows the details of one arranged course, named by the "ArrangeCourseId" intent extra, and lets
 * the user share, book, cancel, enter, review or watch it. The activity builds a
 * CourseDetailPresenter in initView, hands it the intent values in initData and asks it to load;
 * the presenter answers through the ArrangeInfoView callbacks, mainly showArrangeInfo, which fills
 * the header, the section fragments and the footer buttons. Countdown callbacks are moved onto the
 * UI thread, and reaching zero reloads the page. Booking and cancel outcomes come back through
 * showMessage and showCancelResult, which post EventBus reload events to other screens. courseInfo
 * stays null until the first successful load, and actions that need it do nothing before then.
 */
package com.dorletro.booking;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.MainSwitchEvent;
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.bean.TeacherInfoBean;
import com.dorletro.booking.presenter.CourseDetailPresenter;
import com.dorletro.booking.view.ArrangeInfoView;
import com.dorletro.manager.share.WeChatShareManager;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.curriculum.ListFragment;
import com.dorletro.curriculum.ScheduleCalendarFragment;
import com.dorletro.dialog.CancelClassReasonDialog;
import com.dorletro.dialog.IntegralDialog;
import com.dorletro.dialog.ShareTypeSelectWind;
import com.dorletro.home.HomeFragment;
import com.dorletro.home.LoginActivity;
import com.dorletro.utils.Util;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.DateUtils;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.KeyboardUtil;
import com.syvaNo.util.SpUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class CourseDetailActivity extends SyvaNoActivity implements ArrangeInfoView, WeChatShareManager.ShareResultListener {
    @BindView(R.id.coverIv)
    ImageView coverIv;
    @BindView(R.id.tagView)
    TextView tagView;
    @BindView(R.id.countdownTv)
    TextView countdownTv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.classroomIdTv)
    TextView classroomIdTv;
    @BindView(R.id.courseNameTv)
    TextView courseNameTv;
    @BindView(R.id.subjectTv)
    TextView subjectTv;
    @BindView(R.id.attendStateTv)
    TextView attendStateTv;
    @BindView(R.id.studentNumTv)
    TextView studentNumTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.iv_right)
    ImageView shareIcon;
    @BindView(R.id.enterBtn)
    Button enterBtn;
    @BindView(R.id.fullBtn)
    Button fullBtn;
    @BindView(R.id.checkVideoBtn)
    Button checkVideoBtn;
    @BindView(R.id.bookBtn)
    Button bookBtn;
    @BindView(R.id.evaluationBtn)
    Button evaluationBtn;
    @BindView(R.id.invitePartnerBtn)
    Button invitePartnerBtn;
    @BindView(R.id.cancelBtn)
    Button cancelBtn;
    @BindView(R.id.foot)
    RelativeLayout foot;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.evaluationFL)
    FrameLayout evaluationFL;
    @BindView(R.id.messageFL)
    FrameLayout messageFL;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Public so the share popup can anchor on it, and possibly so code outside this class can
     * reach it.
     */
    @BindView(R.id.rootLayout)
    public ViewGroup rootLayout;
    private String arrangeCourseId;
    private boolean fromBookSuccess;
    /**
     * Last bean passed to showArrangeInfo. It is null before the first load, and the evaluation,
     * book, cancel and share handlers return early in that case.
     */
    private ArrangeCourseInfoBean courseInfo;
    private CourseIntroductionFragment introductionFragment;
    private CoursewareListFramgent coursewareFragment;
    private GrammarFragment grammarFragment;
    private WordListFragment wordListFragment;
    private CourseDetailStudentFragment studentFragment;
    private CourseDetailEvaluationFragment evaluationFragment;
    private CourseDetailMessageFragment messageFragment;
    private TeacherInfoFragment teacherInfoFragment;
    /**
     * Kept so that showCancelResult can close the dialog after the presenter reports the cancel
     * outcome.
     */
    private CancelClassReasonDialog cancelDialog;
    /**
     * Chooses what happens after a successful booking: a refresh in place with reload events
     * (true), or the booking success screen (false).
     */
    private boolean fromPublicList = false;

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        // The base class calls this to get its presenter, so view setup and presenter creation run
        // together here.
        return createPresenter(savedInstanceState);
    }

    /**
     * Runs after the views are bound, because it writes to titleTv and shareIcon. It sets up a
     * transparent status bar with dark icons and shows the share icon before any data has loaded.
     */
    public CourseDetailPresenter createPresenter(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarAlpha(0f)
                .statusBarColor(R.color.transparent)
                .fitsSystemWindows(true).init();
        titleTv.setText(R.string.course_detail);
        titleTv.setBackgroundColor(DensityUtil.getColor(this, R.color.white));
        shareIcon.setImageResource(R.drawable.share);
        shareIcon.setVisibility(View.VISIBLE);
        return new CourseDetailPresenter(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        // Token and SpareId go only to the presenter. The boolean extras decide the login
        // redirect, what happens after booking and what happens after a cancel.
        arrangeCourseId = getIntent().getStringExtra("ArrangeCourseId");
        String token = getIntent().getStringExtra("Token");
        String spareId = getIntent().getStringExtra("SpareId");
        fromBookSuccess = getIntent().getBooleanExtra("fromBookSuccess", false);
        boolean fromUrl = getIntent().getBooleanExtra("fromUrl", false);
        fromPublicList = getIntent().getBooleanExtra("isFromPublicList", false);
        classroomIdTv.setText("ID\uff1a" + arrangeCourseId);
        boolean isLogin = SpUtils.getSp("user").getBoolean("isLogin");
        // When the page was opened from a link and no user is logged in, every activity is closed
        // and login starts with the course id, so the login screen can come back to this course.
        // The return skips setParams, loading and fragment creation, so this instance loads
        // nothing.
        if (fromUrl && !isLogin) {
            Util.closeAllActivity();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("fromDetail", true);
            intent.putExtra("ArrangeCourseId", arrangeCourseId);
            startActivity(intent);
            return;
        }
        ((CourseDetailPresenter) presenter).setParams(arrangeCourseId, token, spareId, isLogin);
        showLoadingGif();
        ((CourseDetailPresenter) presenter).loadData();
        // The student fragment gets the course id up front. The teacher fragment is added empty
        // and filled later by showArrangeInfo through bindTeacherInfo. commitAllowingStateLoss
        // lets the add go through even if the state has already been saved.
        Bundle bundle = new Bundle();
        bundle.putString("ArrangeCourseId", arrangeCourseId);
        studentFragment = new CourseDetailStudentFragment();
        studentFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.studentFL, studentFragment).commitAllowingStateLoss();

        teacherInfoFragment = new TeacherInfoFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.teacherFL, teacherInfoFragment).commitAllowingStateLoss();
    }

    @Override
    public void initEvent() {
        // Pull-to-refresh and the keyboard listener both use method references that route into
        // refresh and updateFooterVisibility.
        refreshLayout.setOnRefreshListener(this::onRefresh);
        KeyboardUtil.addKeyboardListener(this, this::updateFooterVisibility);
    }

    // Hide the footer while the soft keyboard is shown
    private void updateFooterVisibility(int keyboardHeight) {
        foot.setVisibility(keyboardHeight > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Fits the listener's signature; the layout argument is ignored and the reload goes through
     * refresh.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        refresh();
    }

    @OnClick({R.id.iv_right, R.id.bookBtn, R.id.cancelBtn, R.id.enterBtn, R.id.checkVideoBtn, R.id.invitePartnerBtn, R.id.evaluationBtn})
    public void onClick(View v) {
        // For any bound view, a logged-out user gets the login dialog instead of the action.
        if (!SpUtils.getSp("user").getBoolean("isLogin") && v.getId() != R.id.fullBtn) {
            showLoginDialog();
            return;
        }
        switch (v.getId()) {
            case R.id.iv_right:
                showShareDialog();
                return;
            case R.id.evaluationBtn:
                if (courseInfo == null) {
                    return;
                }
                // Starts for result with request code 12, passing a TeacherInfoBean built from the
                // loaded course.
                Intent intent1 = new Intent(CourseDetailActivity.this, EvaluationActivity.class);
                intent1.putExtra("ArrangeCourseId", arrangeCourseId);
                TeacherInfoBean teacherInfoBean = toTeacherBean(courseInfo);
                intent1.putExtra("TeacherBean", teacherInfoBean);
                startActivityForResult(intent1, 12);
                return;
            case R.id.cancelBtn:
                showCancelDialog();
                break;
            case R.id.bookBtn:
                if (courseInfo == null) {
                    return;
                }
                ((CourseDetailPresenter) presenter).showConfirmDialog(this, arrangeCourseId, "" + courseInfo.getClassTypeName(), courseInfo.getBeginTime(), courseInfo.getCourseEName(), "" + courseInfo.getTeacherEName());
                break;
            case R.id.enterBtn:
                ((CourseDetailPresenter) presenter).enterClassroom(this);
                break;
            case R.id.checkVideoBtn:
                Intent intent = new Intent(CourseDetailActivity.this, StudyDetailVideoActivity.class);
                intent.putExtra("ArrangeCourseId", arrangeCourseId);
                startActivity(intent);
                break;
            case R.id.invitePartnerBtn:
                Intent intent2 = new Intent(CourseDetailActivity.this, InvitePartnerActivity.class);
                intent2.putExtra("ArrangeCourseId", arrangeCourseId);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }


    /**
     * This uses the same rule as isShowCancelBtn in updateButtons. A limited user with no
     * cancellings left (getCancelling() <= 0) gets a toast; everyone else gets the reason dialog.
     */
    private void showCancelDialog() {
        if (courseInfo == null) {
            return;
        }
        if (courseInfo.isUnBookLimitTimes() && courseInfo.getCancelling() <= 0) {
            showToast(R.string.cancel_limit);
        } else {
            cancelDialog = new CancelClassReasonDialog.Builder(this).show();
            cancelDialog.setOnClickListener(new CancelClassReasonDialog.IOnClickListener() {
                @Override
                public void onCancel() {
                    cancelDialog.cancel();
                }

                @Override
                public void onEnter(String cancelReasonText, boolean isDislike) {
                    cancelDialog.cancel();
                    ((CourseDetailPresenter) presenter).cancelClass(cancelReasonText, isDislike);
                }
            });
        }
    }

    /**
     * Nothing opens until course data exists, since the shared image is built from it. The chosen
     * type goes to onShareTypeSelected.
     */
    private void showShareDialog() {
        if (courseInfo == null) {
            return;
        }
        new ShareTypeSelectWind().show(rootLayout, this).setOnSelectTypeListener(this::onShareTypeSelected);
    }

    /**
     * Both choices share the same course image; the boolean tells the presenter which target to
     * use: false for circle, true for friend. The outcome returns through onShareResult.
     */
    private void onShareTypeSelected(ShareTypeSelectWind.ShareType type) {
        switch (type) {
            case circle:
                ((CourseDetailPresenter) presenter).shareCourseImage(this, false);
                break;
            case friend:
                ((CourseDetailPresenter) presenter).shareCourseImage(this, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void showArrangeInfo(ArrangeCourseInfoBean bean) {
        if (bean == null) {
            return;
        }
        courseInfo = bean;
        bindCourseInfo(bean);
        teacherInfoFragment.bindTeacherInfo(toTeacherBean(bean));
        // The introduction section shows when there is introduction text or at least one label; an
        // empty string and an empty list both count as nothing.
        boolean haveIntroduction = !TextUtils.isEmpty(bean.getCourseIntroduction()) || (bean.getCourseLabels() != null && bean.getCourseLabels().size() > 0);
        // space sets the visibility of line2 and becomes VISIBLE when any of the four sections has
        // content. For example, with no introduction but two coursewares it starts as GONE and
        // then turns VISIBLE.
        int space = haveIntroduction ? View.VISIBLE : View.GONE;
        if (haveIntroduction) {
            showIntroduction(bean);
        }
        if (bean.getCoursewares() != null && bean.getCoursewares().size() > 0) {
            space = View.VISIBLE;
            showCoursewares(bean);
        }
        if (bean.getCourseGrammar() != null && bean.getCourseGrammar().size() > 0) {
            space = View.VISIBLE;
            showGrammar(bean);
        }
        if (bean.getWords() != null && bean.getWords().size() > 0) {
            space = View.VISIBLE;
            showWordList(bean);
        }
        line2.setVisibility(space);
        // For the user's own course, the evaluation section and line3 appear only when
        // beginTimestamp is below zero; a value of exactly zero hides them. The message section
        // also needs a logged-in user.
        if (bean.isMyself()) {
            if (bean.getBeginTimestamp() < 0) {
                evaluationFL.setVisibility(View.VISIBLE);
                showEvaluation();
                line3.setVisibility(View.VISIBLE);
            } else {
                evaluationFL.setVisibility(View.GONE);
                line3.setVisibility(View.GONE);
            }
            boolean isLogin = SpUtils.getSp("user").getBoolean("isLogin");
            messageFL.setVisibility(isLogin ? View.VISIBLE : View.GONE);
            if (isLogin) {
                showMessages();
            }
        } else {
            messageFL.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
        }

        // Buttons are updated after the header and sections. The loading indicator hides last,
        // once the whole page reflects the bean.
        studentFragment.showCourseInfo(bean);
        updateButtons(bean);

        hideLoadingGif();
    }

    /**
     * Makes a new bean on every call, copying the teacher fields plus the course's favorite flag
     * and average score. The teacher fragment and the evaluation screen both use it.
     */
    private TeacherInfoBean toTeacherBean(ArrangeCourseInfoBean bean) {
        TeacherInfoBean teacherInfoBean = new TeacherInfoBean();
        teacherInfoBean.setCName(bean.getTeacherCName());
        teacherInfoBean.setEName(bean.getTeacherEName());
        teacherInfoBean.setIntroduction(bean.getTeacherIntroduction());
        teacherInfoBean.setIntroVoice(bean.getTeacherIntroVoice());
        teacherInfoBean.setFavorite(bean.isFavorite());
        teacherInfoBean.setLabels(bean.getTeacherLabels());
        teacherInfoBean.setLevelTypeName(bean.getTeacherLevelTypeName());
        teacherInfoBean.setPhoto(bean.getTeacherPhoto());
        teacherInfoBean.setUserId(bean.getTeacherId());
        teacherInfoBean.setScore(bean.getTeacherAverageScore());
        return teacherInfoBean;
    }

    /**
     * Sets footer visibility from the course flags. Logged-out users get a shorter branch;
     * logged-in users get a full set of rules that can hide the whole footer.
     */
    private void updateButtons(ArrangeCourseInfoBean bean) {
        if (!SpUtils.getSp("user").getBoolean("isLogin")) {
            // Logged out, at most one action shows, in priority order: video, then full, then
            // book. A class counts as full only when it has more than one seat and currentBookNum
            // >= maxBookNum, so 6 of 6 is full while a one-seat class never is.
            bookBtn.setVisibility(View.GONE);
            if (bean.isVideo()) {
                checkVideoBtn.setVisibility(View.VISIBLE);
            } else if (bean.getMaxBookNum() > 1 && bean.getCurrentBookNum() >= bean.getMaxBookNum()) {
                fullBtn.setVisibility(View.VISIBLE);
            } else if (bean.isBook()) {
                bookBtn.setVisibility(View.VISIBLE);
            }
            if (checkVideoBtn.getVisibility() == View.GONE && fullBtn.getVisibility() == View.GONE && bookBtn.getVisibility() == View.GONE) {
                foot.setVisibility(View.GONE);
            }
            return;
        }
        // Logged in, the full marker also needs a start still ahead (beginTimestamp > 0) and a
        // course that is not the user's own.
        if (bean.getMaxBookNum() > 1 && bean.getCurrentBookNum() >= bean.getMaxBookNum() && bean.getBeginTimestamp() > 0 && !bean.isMyself()) {
            fullBtn.setVisibility(View.VISIBLE);
        }
        bookBtn.setVisibility(bean.isBook() ? View.VISIBLE : View.GONE);
        checkVideoBtn.setVisibility(bean.isVideo() ? View.VISIBLE : View.GONE);
        evaluationBtn.setVisibility(bean.isVideo() && bean.isEvaluation() ? View.VISIBLE : View.GONE);
        // Invite partner applies only to a one-seat class that the user owns, that has not started
        // and that has the partner flag.
        invitePartnerBtn.setVisibility(bean.getMaxBookNum() == 1 && bean.getBeginTimestamp() > 0 && bean.isMyself() && bean.isPartner() ? View.VISIBLE : View.GONE);
        // Cancel is allowed when the course permits it and either there is no cancel limit or
        // cancellings remain. For example, a limited user with getCancelling() == 0 does not see
        // it.
        boolean isShowCancelBtn = bean.isCancel() && (!bean.isUnBookLimitTimes() || bean.getCancelling() > 0);
        if (isShowCancelBtn) {
            cancelBtn.setVisibility(View.VISIBLE);
            // When cancel shows, book is hidden, so the two never appear together.
            bookBtn.setVisibility(View.GONE);
        } else {
            cancelBtn.setVisibility(View.GONE);
        }
        // An enterable course gets an enabled pink button. An owned future course without a cancel
        // button gets a disabled grey button. In any other case enterBtn is left as it was.
        if (bean.isEnter()) {
            enterBtn.setVisibility(View.VISIBLE);
            enterBtn.setEnabled(true);
            enterBtn.setBackgroundResource(R.drawable.btn_bg_pink_r44_selecter);
        } else if (bean.getBeginTimestamp() > 0 && bean.isMyself() && !isShowCancelBtn) {
            enterBtn.setVisibility(View.VISIBLE);
            enterBtn.setEnabled(false);
            enterBtn.setBackgroundResource(R.drawable.gr_ddd_bg_shape_r60);
        }
        // The footer collapses only when all seven action views are GONE.
        if (checkVideoBtn.getVisibility() == View.GONE && fullBtn.getVisibility() == View.GONE && bookBtn.getVisibility() == View.GONE && evaluationBtn.getVisibility() == View.GONE && invitePartnerBtn.getVisibility() == View.GONE && cancelBtn.getVisibility() == View.GONE && enterBtn.getVisibility() == View.GONE) {
            foot.setVisibility(View.GONE);
        }
    }

    /**
     * After the first call the existing fragment only reloads, so later data loads don't create a
     * second evaluation fragment.
     */
    private void showEvaluation() {
        if (evaluationFragment != null) {
            evaluationFragment.reloadData();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("ArrangeCourseId", arrangeCourseId);
        evaluationFragment = new CourseDetailEvaluationFragment();
        evaluationFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.evaluationFL, evaluationFragment).commitAllowingStateLoss();
    }

    /**
     * Same reuse pattern as showEvaluation, applied to the message section.
     */
    private void showMessages() {
        if (messageFragment != null) {
            messageFragment.reloadData();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("ArrangeCourseId", arrangeCourseId);
        messageFragment = new CourseDetailMessageFragment();
        messageFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.messageFL, messageFragment).commitAllowingStateLoss();
    }

    @SuppressLint("SetTextI18n")
    private void bindCourseInfo(ArrangeCourseInfoBean bean) {
        if (bean.isPublicX()) {
            shareIcon.setVisibility(View.VISIBLE);
        }
        new ImageLoadBuilder(this).load(bean.getCourseCover()).setImageView(coverIv).setCacheEnabled(true).into();
        tagView.setText("" + bean.getClassTypeName());
        courseNameTv.setText("" + bean.getCourseEName());
        subjectTv.setText("" + bean.getCourseSubjectCName());
        // The attendance badge shows only for the user's own course at or after its start time,
        // and only when it has a type name. Type 101 and type 102 each get their own color and
        // outline; every other type falls to the default style.
        if (bean.getBeginTimestamp() <= 0 && bean.isMyself() && !TextUtils.isEmpty(bean.getAttendanceTypeName())) {
            attendStateTv.setVisibility(View.VISIBLE);
            attendStateTv.setText("" + bean.getAttendanceTypeName());
            int textColor;
            int bg;
            switch (bean.getAttendanceType()) {
                case 101:
                    textColor = R.color.pink_f66b88_tan30;
                    bg = R.drawable.white_bg_pink_line2_tan30_shape_r20;
                    break;
                case 102:
                    textColor = R.color.green_009887_tan30;
                    bg = R.drawable.white_bg_green_line2_tan30_shape_r20;
                    break;
                default:
                    textColor = R.color.yellow_f8962e_tan30;
                    bg = R.drawable.white_bg_yellow_line2_tan30_shape_r20;
                    break;
            }
            attendStateTv.setTextColor(DensityUtil.getColor(this, textColor));
            attendStateTv.setBackgroundResource(bg);
        }
        // Shows booked over capacity, for example "3/6".
        studentNumTv.setText(bean.getCurrentBookNum() + "/" + bean.getMaxBookNum());
        // The start is formatted with an English-locale weekday and minutes, and the end only as
        // hours and minutes; the two are joined with "~" on one line.
        String beginTime = DateUtils.format(DateUtils.parse(bean.getBeginTime()), new SimpleDateFormat("yyyy-MM-dd EEE HH:mm", Locale.ENGLISH));
        String endTime = DateUtils.format(DateUtils.parse(bean.getEndTime()), "HH:mm");
        timeTv.setText(beginTime + "~" + endTime);
        // A countdown starts through the presenter only when the start is still ahead. It passes
        // the enter time and the isEnter flag, and its ticks come back through showCountdown and
        // onCountdownReached.
        if (bean.getBeginTimestamp() > 0) {
            ((CourseDetailPresenter) presenter).setCountdown(bean.getBeginTime(), bean.getBeginTimestamp(), bean.getEnterTimestamp(), bean.isEnter());
            countdownTv.setVisibility(View.VISIBLE);
        } else {
            countdownTv.setVisibility(View.GONE);
        }
    }

    /**
     * On each call the fragment is rebuilt from the serialized bean and replaces whatever the
     * container holds. Any earlier instance is first given the new words.
     */
    private void showWordList(ArrangeCourseInfoBean bean) {
        if (wordListFragment != null) {
            wordListFragment.addWords(bean.getWords());
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        wordListFragment = new WordListFragment();
        wordListFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.wordListFL, wordListFragment).commitAllowingStateLoss();
    }

    /**
     * Same rebuild-and-replace pattern as showWordList, for the grammar container.
     */
    private void showGrammar(ArrangeCourseInfoBean bean) {
        if (grammarFragment != null) {
            grammarFragment.showGrammar(bean.getCourseGrammar());
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        grammarFragment = new GrammarFragment();
        grammarFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.grammarFL, grammarFragment).commitAllowingStateLoss();
    }

    /**
     * Same rebuild-and-replace pattern, for the courseware container.
     */
    private void showCoursewares(ArrangeCourseInfoBean bean) {
        if (coursewareFragment != null) {
            coursewareFragment.addCoursewares(bean.getCoursewares());
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        coursewareFragment = new CoursewareListFramgent();
        coursewareFragment.onEmptyData();
        coursewareFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.coursewareFL, coursewareFragment).commitAllowingStateLoss();
    }

    private void showIntroduction(ArrangeCourseInfoBean bean) {
        if (introductionFragment != null) {
            introductionFragment.showCourseIntroduction(bean.getCourseIntroduction(), bean.getCourseLabels());
        }
        Bundle bundle = new Bundle();
        bundle.putString("courseIntroduction", bean.getCourseIntroduction());
        // The cast requires getCourseLabels() to return an ArrayList; any other List type would
        // throw ClassCastException here.
        bundle.putStringArrayList("labels", (ArrayList<String>) bean.getCourseLabels());
        introductionFragment = new CourseIntroductionFragment();
        introductionFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.introductionFL, introductionFragment).commitAllowingStateLoss();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showCountdown(int remainingMillis) {
        runOnUiThread(() -> updateCountdown(remainingMillis));
    }

    // position is the remaining time in milliseconds
    private void updateCountdown(int position) {
        // Integer division drops the milliseconds, so 90500 ms becomes 90 s. At zero or below the
        // view is hidden, but the text is still updated whenever Util.formatDate returns a
        // non-empty string.
        position = position / 1000;
        if (position <= 0) {
            countdownTv.setVisibility(View.GONE);
        }
        String value = Util.formatDate(position);
        if (!TextUtils.isEmpty(value)) {
            countdownTv.setText("\u79bb\u4e0a\u8bfe\u8fd8\u6709\uff1a" + value);
        }
    }

    @Override
    public void reloadData() {
        super.reloadData();
        ((CourseDetailPresenter) presenter).loadData();
    }

    @Override
    public void onCountdownReached() {
        // When the countdown ends, the page reloads so the buttons can change state, for example
        // to an enabled enter button.
        runOnUiThread(this::refreshDelayed);
    }

    private void refreshDelayed() {
        showLoadingGif();
        // timeTv only serves as a handler for the 500 ms delay before the reload.
        timeTv.postDelayed(this::refresh, 500);
    }

    @Override
    public void onShareResult(int type) {
        // Only code 6000 asks the presenter to update share points, and 6002 does nothing. Codes
        // 6001, 6003 and any other value each show a toast.
        switch (type) {
            case 6000:
                ((CourseDetailPresenter) presenter).updateShareIntegral();
                break;
            case 6001:
                showToast("\u5206\u4eab\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                break;
            case 6002:
                break;
            case 6003:
                showToast("\u60a8\u672a\u5b89\u88c5\u5fae\u4fe1,\u8bf7\u5148\u5b89\u88c5");
                break;
            default:
                showToast("\u5206\u4eab\u5931\u8d25,\u8bf7\u91cd\u8bd5");
                break;
        }
    }

    @Override
    public void showShareIntegralResult(boolean success) {
        // On success the points dialog opens after the toast; on failure only a toast shows.
        if (success) {
            showToast(R.string.sharing_success);
            new IntegralDialog.Builder(CourseDetailActivity.this).show();
        } else {
            showToast(R.string.integral_update_failed);
        }
    }

    @Override
    protected void refresh() {
        super.refresh();
        reloadData();
    }

    @Override
    public void showCancelResult(boolean success) {
        // The cancel dialog is closed on both outcomes. Only success schedules goBackAfterBooking,
        // 800 ms later, leaving time for the toast.
        if (success) {
            if (cancelDialog != null) {
                cancelDialog.cancel();
            }
            showToast(R.string.success_cancel);
            timeTv.postDelayed(this::goBackAfterBooking, 800);
        } else {
            if (cancelDialog != null) {
                cancelDialog.cancel();
            }
            showToast(R.string.failed_cancel);
        }
    }

    private void goBackAfterBooking() {
        // The home screen is always told to reload its pending courses. If the user came from the
        // booking success screen, every activity except the main one closes and the home tab
        // opens; otherwise this activity finishes with RESULT_OK.
        EventBus.getDefault().post(new ReLoadDataEvent(HomeFragment.class, true, "PendingCourse"));
        if (fromBookSuccess) {
            Util.closeActivitysOtherThanMain();
            EventBus.getDefault().post(new MainSwitchEvent("home"));
            return;
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void reLoginSuccess() {
        reloadData();
    }

    @Override
    protected void onPause() {
        // The presenter's share mode is on while the activity is paused and off again on resume.
        super.onPause();
        ((CourseDetailPresenter) presenter).setShareMode(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((CourseDetailPresenter) presenter).setShareMode(false);
    }

    @Override
    protected void onDestroy() {
        ((CourseDetailPresenter) presenter).stopCountdown();
        super.onDestroy();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_course_detail;
    }

    @Override
    public void showMessage(String message) {
        if (((CourseDetailPresenter) presenter).confirmDialog != null) {
            ((CourseDetailPresenter) presenter).confirmDialog.cancel();
        }
        if (fromPublicList) {
            showToast("\u8ba2\u8bfe\u6210\u529f");
            showLoadingGif();
            // The 800 ms delay leaves the toast visible before the reload events and refresh.
            timeTv.postDelayed(this::notifyBookingChanged, 800);
            return;
        }
        Intent intent2 = new Intent(this, BookSharedSuccessfulActivity.class);
        intent2.putExtra("arrangeCourseId", arrangeCourseId);
        intent2.putExtra("time", courseInfo.getBeginTime());
        intent2.putExtra("fromCourseDetail", true);
        startActivity(intent2);
    }

    /**
     * RESULT_OK tells the calling screen that something changed. The four events ask the list,
     * booking, calendar and home screens to reload, and then this page refreshes itself.
     */
    private void notifyBookingChanged() {
        setResult(RESULT_OK);
        EventBus.getDefault().post(new ReLoadDataEvent(ListFragment.class));
        EventBus.getDefault().post(new ReLoadDataEvent(BookingFragment.class));
        EventBus.getDefault().post(new ReLoadDataEvent(ScheduleCalendarFragment.class, true, "getCalendarList"));
        EventBus.getDefault().post(new ReLoadDataEvent(HomeFragment.class, true, "PendingCourse"));
        refresh();
    }

    @Override
    public void showErrorMessage(String message) {
        // On a presenter error only the confirm dialog is closed; the message text is not shown
        // here.
        if (((CourseDetailPresenter) presenter).confirmDialog != null) {
            ((CourseDetailPresenter) presenter).confirmDialog.cancel();
        }
    }
}
