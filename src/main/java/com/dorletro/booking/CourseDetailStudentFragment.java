/*
 * Shows the people booked into one arranged course as a horizontal list, and lets a logged-in user
 * open a person's profile page or follow and unfollow them. initData reads the ArrangeCourseId
 * argument, passes it to the StudentListPresenter and builds the adapter over the shared students
 * list. The adapter is attached to the RecyclerView only when showCourseInfo runs. showCourseInfo
 * picks group-class or partner mode from maxBookNum and asks the presenter for the matching list.
 * The StudentView methods showStudents and setStudentFollowed then refill or update that same
 * list, which the click handlers also index into.
 */
package com.dorletro.booking;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.StudentBean;
import com.dorletro.booking.adapter.StudentListAdapter;
import com.dorletro.booking.presenter.StudentListPresenter;
import com.dorletro.booking.view.StudentView;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.common.WebViewActivity;
import com.dorletro.config.ApiUrls;
import com.dorletro.dialog.DialogUtil;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.SpUtils;
import com.syvaNo.weight.RecyclerViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 上课的同学
 */

public class CourseDetailStudentFragment extends SyvaNoFragment implements StudentView {

    @BindView(R.id.myClassmateTv)
    TextView myClassmateTv;
    @BindView(R.id.myClassmateRv)
    RecyclerViewForScrollView myClassmateRv;
    @BindView(R.id.inviteTv)
    ImageView inviteTv;
    @BindView(R.id.tv_student_num)
    TextView tvStudentNum;
    @BindView(R.id.emptyTv)
    TextView emptyTv;
    @BindView(R.id.studentLayout)
    ViewGroup studentLayout;
    /**
     * Created in initData only when arguments exist; initEvents, showCourseInfo and both
     * StudentView callbacks dereference it without a null check.
     */
    private StudentListAdapter studentAdapter;
    /**
     * The one backing list shared by the adapter and the click handlers; it is cleared and
     * refilled in place, never replaced, so the adapter keeps seeing it.
     */
    private List<StudentBean> students = new ArrayList<>();
    /**
     * Zero until showCourseInfo runs; above 1 means a group class (classmates, follow actions,
     * invite), otherwise a single partner.
     */
    private int maxBookNum;
    private String arrangeCourseId;

    @Override
    protected BasePresenter initViews() {
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_detail_student_layout;
    }

    protected StudentListPresenter createPresenter() {
        return new StudentListPresenter(this);
    }

    @Override
    protected void initData() {


        // The RecyclerView gets its layout manager here, but no adapter until showCourseInfo, so
        // nothing is listed before course info arrives.
        if (getArguments() != null) {
            arrangeCourseId = getArguments().getString("ArrangeCourseId");
            ((StudentListPresenter) presenter).setArrangeCourseId(arrangeCourseId);
            studentAdapter = new StudentListAdapter(mActivity, R.layout.student_list_item_layout, students);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            myClassmateRv.setLayoutManager(linearLayoutManager);


        }

    }

    @Override
    protected void initEvents() {
        // Child-view clicks (follow and unfollow icons) and whole-row clicks go to separate
        // listeners.
        studentAdapter.setOnItemViewClickListener(this::onItemViewClick);
        studentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                //未登录时提示登录
                if (!SpUtils.getInstance("user").getBoolean("isLogin")) {
                    if (mActivity instanceof CourseDetailActivity) {
                        ((CourseDetailActivity) mActivity).showLoginDialog();
                    }
                    return;
                }

                // Guards against a position beyond the list, e.g. a stale click after showStudents
                // shrank it.
                if (students != null && students.size() > position) {
                    StudentBean studentBean = students.get(position);
                    openStudentPage(studentBean.getUserId(), studentBean.getEName());
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }

    /**
     * The StudentBean is captured at click time, so the unfollow dialog acts on that user even if
     * the list changes before an option is chosen.
     */
    private void onItemViewClick(View view, int position) {
        if (students != null && students.size() > position) {
            StudentBean studentBean = students.get(position);
            if (view.getId() == R.id.iv_delete) {
                List<String> titles = new ArrayList<>();
                titles.add("取消关注");
                // The dialog offers a single option, so its own position argument is ignored; any
                // choice unfollows.
                DialogUtil.showChooseSelectDialog(mActivity, titles, new OnItemClickListener() {
                    @Override
                    public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                        ((StudentListPresenter) presenter).followTeacher(studentBean.getUserId(), false);
                    }

                    @Override
                    public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                        return false;
                    }
                });
            } else if (view.getId() == R.id.iv_follow) {
                ((StudentListPresenter) presenter).followTeacher(studentBean.getUserId(), true);
            }
        }
    }

    @OnClick(R.id.inviteTv)
    public void onClick(View view) {
        if (view.getId() == R.id.inviteTv) {
            openInviteClassmate();
        }
    }

    private void openInviteClassmate() {
        // Only group classes can invite; with maxBookNum 1 or not yet loaded (0) the click does
        // nothing.
        if (maxBookNum > 1) {
            Intent intent = new Intent(mActivity, InviteClassmateActivity.class);
            intent.putExtra("ArrangeCourseId", arrangeCourseId);
            startActivity(intent);
        }
    }


    private void openStudentPage(int userId, String name) {
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        // For example, profileUrl followed by "#/?UserId=42" for user 42; the id goes into the
        // fragment part of the URL.
        String url = ApiUrls.profileUrl + "#/?UserId=" + userId;
        intent.putExtra("url", url);
        intent.putExtra("title", name);
        intent.putExtra("isWebpack", true);
        startActivity(intent);
    }

    @SuppressLint("SetTextI18n")
    public void showCourseInfo(ArrangeCourseInfoBean bean) {
        // A null bean leaves the mode, maxBookNum and the empty RecyclerView unchanged.
        if (bean == null) {
            return;
        }

        maxBookNum = bean.getMaxBookNum();
        if (maxBookNum > 1) {
            // Shows the booking count, e.g. "(3/6)" for 3 of 6 seats taken.
            tvStudentNum.setText("(" + bean.getCurrentBookNum() + "/" + bean.getMaxBookNum() + ")");
            myClassmateTv.setText(getString(R.string.my_classmate));
            studentAdapter.setShowActions(true);
            ((StudentListPresenter) presenter).loadStudentList();
            // The invite button appears only when seats remain, both flags are set and a begin
            // time exists; this method never hides it again.
            if (bean.getCurrentBookNum() < bean.getMaxBookNum()
                    && bean.isMyself()
                    && bean.isClassmate()
                    && bean.getBeginTimestamp() > 0
                    ) {
                inviteTv.setVisibility(View.VISIBLE);
            }

        } else {
            myClassmateTv.setText(R.string.my_partner);
            studentAdapter.setShowActions(false);
            ((StudentListPresenter) presenter).loadPartnerList();
        }
        // Attaching here, after setShowActions, means the first layout already uses the chosen
        // mode.
        myClassmateRv.setAdapter(studentAdapter);
    }

    @Override
    public void showStudents(List<StudentBean> studentBeans) {
        // Cleared first, so a null or empty result always empties the list shown.
        students.clear();
        if (studentBeans != null && studentBeans.size() > 0) {
            hideErrorTips();
            students.addAll(studentBeans);
            emptyTv.setVisibility(View.GONE);
            studentLayout.setVisibility(View.VISIBLE);
        } else if (maxBookNum > 1) {
            emptyTv.setVisibility(View.VISIBLE);
        } else {
            studentLayout.setVisibility(View.GONE);
        }
        studentAdapter.notifyDataSetChanged();
    }

    @Override
    public void setStudentFollowed(int userId, boolean followed) {
        // index ends at the match, or at students.size() when no user matches, e.g. 3 students and
        // no match gives 3.
        int index = 0;
        for (StudentBean studentBean : students) {
            if (studentBean.getUserId() == userId) {
                studentBean.setFollow(followed);
                break;
            }
            index++;

        }
        // With no match nothing is redrawn, yet the toast below still shows.
        if (index < students.size()) {
            studentAdapter.notifyItemChanged(index);
        }
        showToast(followed ? "关注成功" : "取消关注");
    }
}
