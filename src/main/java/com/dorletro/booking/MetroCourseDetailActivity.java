/*
 * Shows one metro-line course node passed in the intent, fills in its header fields and cover, and
 * adds a fragment for each content section (introduction, courseware, grammar, words) only when
 * that section has data. Tapping the select-teacher button asks the presenter for arrangements,
 * which come back through showArrangeList and open a picker. Picking an arrangement opens a
 * confirmation dialog whose OK button calls bookCourse. The presenter then calls showBookSuccess,
 * which opens the success screen, or onBookFailed, and both close the dialog. The picker and
 * dialog fields are shared by these steps and are dismissed in onDestroy.
 */
package com.dorletro.booking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.MetroLineCourseNodeBean;
import com.dorletro.booking.presenter.BookingCoursePresenter;
import com.dorletro.booking.view.ArrangeListView;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.dialog.BookCourseDialog;
import com.dorletro.dialog.MetroSelectCourseWind;
import com.syvaNo.util.DateUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MetroCourseDetailActivity extends SyvaNoActivity implements ArrangeListView {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.idTv)
    UnicodeTextView idTv;
    @BindView(R.id.courseNameTv)
    UnicodeTextView courseNameTv;
    @BindView(R.id.subjectTv)
    UnicodeTextView subjectTv;
    @BindView(R.id.coverIv)
    ImageView coverIv;
    @BindView(R.id.selectTeacherBtn)
    UnicodeButtonView selectTeacherBtn;
    @BindView(R.id.rootLayout)
    ViewGroup rootLayout;
    /**
     * The current arrangement picker, replaced on each showArrangeList call and dismissed once a
     * course is picked.
     */
    private MetroSelectCourseWind selectCourseWind;
    /**
     * The current booking confirmation dialog; any earlier one is cancelled before a new one is
     * shown.
     */
    private BookCourseDialog bookDialog;
    /**
     * Read with a default of -1 when the intent has no classType extra.
     */
    private long classType;

    @Override
    public BookingCoursePresenter initView(Bundle savedInstanceState) {
        titleTv.setText(R.string.course_detail);
        return new BookingCoursePresenter(this);
    }

    @Override
    public void initData() {
        // The bean is required, because getId is called on it right away.
        MetroLineCourseNodeBean bean = (MetroLineCourseNodeBean) getIntent().getSerializableExtra("bean");
        classType = getIntent().getLongExtra("classType", -1);
        ((BookingCoursePresenter) presenter).setCourseParams(bean.getId(), classType);
        idTv.setText("ID：" + bean.getId());
        courseNameTv.setText(bean.getEName() + "");
        subjectTv.setText(bean.getCourseSubjectEName());
        new ImageLoadBuilder(this)
                .load(bean.getCover())
                .setImageView(coverIv)
                .into();
        // The introduction section is added when there is text or at least one label, so empty
        // text with two labels still shows it.
        if (!TextUtils.isEmpty(bean.getIntroduction())
                || (bean.getLabels() != null && bean.getLabels().size() > 0)) {
            showIntroductionFragment(bean);
        }
        if (bean.getCoursewares() != null && bean.getCoursewares().size() > 0) {
            showCoursewareFragment(bean);
        }
        if (bean.getGramars() != null && bean.getGramars().size() > 0) {
            showGrammarFragment(bean);
        }
        if (bean.getWords() != null && bean.getWords().size() > 0) {
            showWordFragment(bean);
        }
    }

    private void showWordFragment(MetroLineCourseNodeBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        WordListFragment werdFragment = new WordListFragment();
        werdFragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // commitAllowingStateLoss lets the transaction run even after the activity state has been
        // saved, and the change may then be lost on restore.
        transaction.replace(R.id.wordListFL, werdFragment).commitAllowingStateLoss();
    }

    private void showGrammarFragment(MetroLineCourseNodeBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        GrammarFragment framgent = new GrammarFragment();
        framgent.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.grammarFL, framgent).commitAllowingStateLoss();
    }

    private void showCoursewareFragment(MetroLineCourseNodeBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        CoursewareListFramgent framgent = new CoursewareListFramgent();
        framgent.onEmptyData();
        framgent.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.coursewareFL, framgent).commitAllowingStateLoss();
    }

    private void showIntroductionFragment(MetroLineCourseNodeBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("courseIntroduction", bean.getIntroduction());
        // The cast needs getLabels to return an ArrayList or null; any other List type throws
        // ClassCastException here.
        bundle.putStringArrayList("labels", (ArrayList<String>) bean.getLabels());
        CourseIntroductionFragment introductionFragment = new CourseIntroductionFragment();
        introductionFragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.introductionFL, introductionFragment).commitAllowingStateLoss();
    }

    @Override
    public void initEvent() {
        selectTeacherBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BookingCoursePresenter) presenter).loadRecommendCourses();
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_metro_course_detail;
    }

    @Override
    public void showArrangeList(List<ArrangeCourseInfoBean> data) {
        selectCourseWind = new MetroSelectCourseWind.Builder(this)
                .setCourseList(data)
                .setParentView(rootLayout)
                .show();
        selectCourseWind.addOnSelectListener(this::onCourseSelected);
    }

    private void onCourseSelected(ArrangeCourseInfoBean bean) {
        selectCourseWind.dismiss();
        showBookDialog(bean);
    }

    private void showBookDialog(ArrangeCourseInfoBean bean) {
        // The begin time is reformatted with an English locale, so an English weekday abbreviation
        // such as Mon sits between the date and the time.
        Date d = DateUtils.parseDate(bean.getBeginTime());
        String day = DateUtils.formatDate(d, new SimpleDateFormat("yyyy-MM-dd EEE HH:mm", Locale.ENGLISH));
        BookCourseDialog.Builder builder = new BookCourseDialog.Builder(this)
                .title(stringRes(R.string.confirm_book_the_course))
                .showLoading(true)
                .addContent(stringRes(R.string.type), "" + bean.getClassTypeName())
                .addContent(stringRes(R.string.time), day);
        // The lesson row is added only when the course has an English name.
        if (!TextUtils.isEmpty(bean.getCourseEName())) {
            builder.addContent(stringRes(R.string.lesson), bean.getCourseEName());
        }
        // The teacher row joins the teacher type and the teacher name with a hyphen.
        builder.addContent(stringRes(R.string.teacher), (bean.getTeacherTypeName() + "-" + bean.getTeacherEName()));
        builder.addCancel(stringRes(R.string.think_again));
        builder.addEnter(stringRes(R.string.ok));
        // Cancels any dialog left from an earlier pick, so only one is open.
        if (bookDialog != null) {
            bookDialog.cancel();
        }
        bookDialog = builder.show();
        bookDialog.setOnClickListener(cancel -> onBookConfirm(bean, cancel));
    }

    /**
     * The dialog closes on either button, and only OK (cancel false) books, sending the
     * arrangement's begin time and id.
     */
    private void onBookConfirm(ArrangeCourseInfoBean bean, boolean cancel) {
        bookDialog.cancel();
        if (!cancel) {
            ((BookingCoursePresenter) presenter).bookCourse(bean.getBeginTime(), bean.getArrangeCourseId());
        }
    }

    @Override
    public void showBookSuccess(String beginTime) {
        if (bookDialog != null) {
            bookDialog.cancel();
        }
        // The success screen gets the label "metro" as its class type, the begin time reported by
        // the presenter, and fromCourseDetail set to false.
        Intent intent = new Intent(this, BookSharedSuccessfulActivity.class);
        intent.putExtra("classType", "metro");
        intent.putExtra("time", beginTime);
        intent.putExtra("fromCourseDetail", false);
        startActivity(intent);
    }

    @Override
    public void onBookFailed() {
        if (bookDialog != null) {
            bookDialog.cancel();
        }
    }

    /**
     * Dismisses the picker and the dialog before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (selectCourseWind != null) {
            selectCourseWind.dismiss();
        }
        if (bookDialog != null) {
            bookDialog.cancel();
        }
        super.onDestroy();
    }

}
