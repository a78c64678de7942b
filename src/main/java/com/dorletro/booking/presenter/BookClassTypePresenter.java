/*
 * Decides whether a chosen class type can be booked and, if it can, opens the next booking screen.
 * checkAndBook runs local checks on the bean; the first one that fails shows a tip dialog and
 * stops, except the overdue check, which stops silently. When all pass, requestCheckClassType
 * posts the class type to the server. On a true status, the server flags go through
 * checkBookingPermission, then a StudentBookClassTypeModel and a title are built, and
 * startBookingActivity picks one screen by a fixed priority. Subclasses supply the two course-list
 * intents and may override onDemoBooked.
 */
package com.dorletro.booking.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.bean.BookingCourseTypeBean;
import com.dorletro.bean.SelectClassTypeBean;
import com.dorletro.bean.StudentBookClassTypeModel;
import com.dorletro.bean.StudentBookCommonModel;
import com.dorletro.booking.BookOverseasTimeActivity;
import com.dorletro.booking.BookSharedPackageActivity;
import com.dorletro.booking.BookTeacherListActivity;
import com.dorletro.booking.MetroListActivity;
import com.dorletro.booking.RecommendCourseActivity;
import com.dorletro.booking.SmallClassSelectCourseActivity;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.SyvaNoView;
import com.dorletro.common.WebViewActivity;
import com.dorletro.config.ApiUrls;
import com.dorletro.config.UserSession;
import com.dorletro.dialog.PromptDialog;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.Logger;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BookClassTypePresenter<T extends SyvaNoView> extends SyvaNoPresenter<T> {

    /**
     * Passed to most next screens under "BookCommonModel". While it is null, startBookingActivity
     * returns without navigating, even after a successful server check, so it must be set before
     * the response arrives. Nothing in this class assigns it.
     */
    StudentBookCommonModel bookCommonModel;

    BookClassTypePresenter(T view) {
        super(view);
    }

    ///////////////////////////////////////////////////////////////////////////
    // check if can booking classType
    ///////////////////////////////////////////////////////////////////////////

    public void checkAndBook(BookingCourseTypeBean.DataBean.ClassTypeInfoListBean bean) {
        // The checks run in a fixed order: execution, remaining count, overdue, bookable. Each
        // failure returns at once, so a bean failing several checks only shows the tip for the
        // first.
        if (!bean.isExecution()) {
            final PromptDialog dialog = new PromptDialog();
            dialog.create(view.getContext(), DensityUtil.getString(view.getContext(), R.string
                            .booking_tips_snow),
            null,
            DensityUtil.getString(view.getContext(), R.string.all_right))
                            .setOnClickListener(isCancel -> dismissSnowTip(dialog, isCancel));
            return;
        }

        if (!bean.isRemainClassType()) {
            final PromptDialog dialog = new PromptDialog();
            dialog.create(view.getContext(), DensityUtil.getString(view.getContext(), R.string
                            .booking_tips_empty),
            null,
            DensityUtil.getString(view.getContext(), R.string.all_right))
                            .setOnClickListener(isCancel -> dismissEmptyTip(dialog, isCancel));
            return;
        }

        // 是否过期
        if (bean.isOverdue()) {
            // An overdue class type stops here with no dialog and no request.
            return;
        }

        // 是否可预訂
        if (!bean.isBook()) {
            final PromptDialog dialog = new PromptDialog();
            dialog.create(view.getContext(), DensityUtil.getString(view.getContext(), R.string
                            .booking_tips_can_not_book),
            null,
            DensityUtil.getString(view.getContext(), R.string.all_right))
                            .setOnClickListener(isCancel -> dismissCannotBookTip(dialog, isCancel));
            return;
        }

        // Reached only when all four local checks pass; the server then makes the final decision.
        requestCheckClassType(bean);
    }

    /**
     * The isCancel flag is ignored here and in the other tip handlers below; the tip just closes.
     */
    private static void dismissSnowTip(PromptDialog dialog, boolean isCancel) {
        dialog.cancel();
    }

    private static void dismissEmptyTip(PromptDialog dialog, boolean isCancel) {
        dialog.cancel();
    }

    private static void dismissCannotBookTip(PromptDialog dialog, boolean isCancel) {
        dialog.cancel();
    }

    private void requestCheckClassType(BookingCourseTypeBean.DataBean.ClassTypeInfoListBean bean) {
        JSONObject params = new JSONObject();
        try {
            // packageId and courseTypeId are sent only when positive, so a bean with packageId 0
            // sends no "packageId" key. classType is always sent.
            if (bean.getPackageId() > 0) {
                params.put("packageId", bean.getPackageId());
            }
            params.put("classType", bean.getClassType());
            if (bean.getCourseTypeId() > 0) {
                params.put("courseTypeId", bean.getCourseTypeId());
            }
            // This sits inside the try, so it runs only if every put before it succeeded.
            addCheckParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The loading dialog shown here is closed on every response path that still has a view:
        // success, failed status and onError.
        if (view != null)
            view.showLoadingDialog();
        HttpClient.requestJson(new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                Logger.debug(TAG, "checkClassType..." + json);
                // The whole response is parsed into SelectClassTypeBean, and its status decides
                // the branch below.
                SelectClassTypeBean result = GsonProvider.getGson().fromJson(json, SelectClassTypeBean.class);
                // Only a true status moves on; a false status closes the loading dialog, shows the
                // server's message (or a generic failure) and leads to no navigation.
                if (result.isStatus()) {
                    // The view may have been detached while the request was in flight; in that
                    // case nothing more happens.
                    if (view == null) return;
                    view.cancelLoadingDialog();
                    SelectClassTypeBean.DataBean dataBean = result.getData();
                    // 优先检查 hasDemo
                    if (dataBean.isHasDemo()) {
                        // A demo result short-circuits the flow: the permission checks, the model
                        // and navigation are all skipped, and the subclass hook decides what
                        // follows.
                        onDemoBooked();
                        return;
                    }
                    // 优先检查 SVIP 权限 (限制条件)
                    if(!checkBookingPermission(dataBean)) return;

                    // 1. 构造一个订课 ClassType 返回到下一页
                    StudentBookClassTypeModel model = new StudentBookClassTypeModel();
                    model.setClassType(bean.getClassType());
                    model.setCourseTypeId(bean.getCourseTypeId());
                    model.setHasLine(dataBean.isHasLine());
                    model.setHasRecommond(dataBean.isHasRecommond());
                    model.setHasSelectCourse(dataBean.isHasSelectCourse());
                    model.setHasSelectTeacher(dataBean.isHasSelectTeacher());
                    model.setHasSelectTime(dataBean.isHasSelectTime());
                    model.setPackageId(bean.getPackageId());
                    // The title prefers the package name, then the course type name, then the
                    // class type name. Each is used only when it is non-empty, and the first two
                    // also need a positive id. For example, packageId 0 with courseTypeId 3 and a
                    // named course type gives "预订-" plus that name; with no usable name at all, it
                    // stays "预订".
                    String title = "预订";
                    if(bean.getPackageId() > 0 && !TextUtils.isEmpty(bean.getPackageName())) {
                        title = "预订" + "-" + bean.getPackageName();
                    } else if(bean.getCourseTypeId() > 0 && !TextUtils.isEmpty(bean.getCourseTypeName())) {
                        title = "预订" + "-" + bean.getCourseTypeName();
                    } else if(!TextUtils.isEmpty(bean.getClassTypeName())) {
                        title = "预订" + "-" + bean.getClassTypeName();
                    }
                    // classType is passed separately even though it equals bean.getClassType() and
                    // is already set on the model.
                    startBookingActivity(title, dataBean, bean, model, bean.getClassType());
                } else if (view != null) {
                    view.cancelLoadingDialog();
                    if (TextUtils.isEmpty(result.getMsg())) {
                        view.showToast(R.string.booking_failed);
                    } else {
                        view.showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) return;
                view.cancelLoadingDialog();
                view.handleRequestFailCode(code);
            }
        }, ApiUrls.selectClassTypeUrl, params.toString(), this);
    }

    /**
     *  预约课程权限检查
     */
    private boolean checkBookingPermission(SelectClassTypeBean.DataBean data) {
        // Returns true only when no branch below matches. Each matching branch shows its own
        // dialog and returns false, and the branches are tried top to bottom, so SVIP accounts are
        // blocked before any level check.
        if(data.isHasSvipDemo() || data.isHasSvipTutorial() ) {
            final PromptDialog dialog = new PromptDialog();
            dialog.create(view.getContext(), "该课程目前无法在APP预订，可前往“学员端”网页版订课哦",
                    null,
                    DensityUtil.getString(view.getContext(), R.string.all_right))
                    .setOnClickListener((isCancel) -> dismissDemoTip(dialog, isCancel));
            return false;
        } else if (!data.isHasLevelType()) {
            // 无级别
            if(data.isHasGeneral()) {
                // 普通学员无级别
                final PromptDialog dialog = new PromptDialog();
                dialog.create(view.getContext(), DensityUtil.getString(view.getContext(), R.string.booking_tips_no_level),
                        DensityUtil.getString(view.getContext(), R.string.i_known),
                        DensityUtil.getString(view.getContext(), R.string.grade_now))
                        .setOnClickListener(new PromptDialog.IOnClickListener() {
                            @Override
                            public void onClick(boolean isCancel) {
                                dialog.cancel();
                                // The grading URL is requested only when the callback reports
                                // isCancel as false.
                                if(!isCancel) {
                                    requestGradingUrl();
                                }
                            }
                        });
            } else if(data.isHasJunior()) {
                // 少儿学员无级别
                final PromptDialog dialog = new PromptDialog();
                dialog.create(view.getContext(), "你还没有级别，联系你的SA为你定级吧，定级之后才能开始订课哦~",
                        null,
                        DensityUtil.getString(view.getContext(), R.string.i_known))
                        .setOnClickListener(isCancel -> dismissLevelTip(dialog, isCancel));
            }
            // Having no level always blocks booking. A dialog appears only for general or junior
            // students; any other student is blocked with no message.
            return false;
        } else if(data.isHasGeneral() && !data.isHasCourseType()) {
            // 普通学员，无课程主题
            final PromptDialog dialog = new PromptDialog();
            // Closing this dialog also calls onThemeSelected, through dismissCourseThemeTip.
            dialog.create(view.getContext(), "你还没有选择好课程主题，选择好感兴趣的课程主题才能开始订课",
                    null, "去选择")
                    .setOnClickListener((isCancel) -> dismissCourseThemeTip(dialog, isCancel));
            return false;
        } else if (data.isHasOverseasTutorial() && !data.isHasSelectOverseasTeacher()) {
            // 欧美辅导未配置教师
            final PromptDialog dialog = new PromptDialog();
            dialog.create(view.getContext(), DensityUtil.getString(view.getContext(), R.string.booking_tips_no_teacher_configured),
            null,
            DensityUtil.getString(view.getContext(), R.string.all_right))
                            .setOnClickListener(isCancel -> dismissTeacherTip(dialog, isCancel));
            // The missing-teacher check comes before the missing-courses check. So an overseas
            // tutorial student with neither a teacher nor a course type sees only the teacher tip.
            return false;
        } else if ((data.isHasJunior() || data.isHasOverseasTutorial()) && !data.isHasCourseType()) {
            // 少儿未配置课程 或 欧美辅导未配置课程
            final PromptDialog dialog = new PromptDialog();
            dialog.create(view.getContext(), DensityUtil.getString(view.getContext(), R.string.booking_tips_no_courses_configured),
            null,
            DensityUtil.getString(view.getContext(), R.string.all_right))
                            .setOnClickListener(isCancel -> dismissCourseTip(dialog, isCancel));
            return false;
        }
        return true;
    }

    private static void dismissDemoTip(PromptDialog dialog, boolean isCancel) {
        dialog.cancel();
    }

    private static void dismissLevelTip(PromptDialog dialog, boolean isCancel) {
        dialog.cancel();
    }

    private void dismissCourseThemeTip(PromptDialog dialog, boolean isCancel) {
        dialog.cancel();

        onThemeSelected();
    }

    private static void dismissTeacherTip(PromptDialog dialog, boolean isCancel) {
        dialog.cancel();
    }

    private static void dismissCourseTip(PromptDialog dialog, boolean isCancel) {
        dialog.cancel();
    }

    private void requestGradingUrl() {
        JSONObject params = new JSONObject();
        try {
            // A level type of -1 leaves the "levelType" key out of the request.
            int levelType = UserSession.getInstance().getLevelType();
            if(levelType != -1) {
                params.put("levelType", levelType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike in requestCheckClassType, this call sits outside the try, so it runs even if the
        // put threw.
        addCheckParams(params);

        HttpClient.requestJson(new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                Logger.debug(TAG, "getGradingUrl..." + json);
                if(view == null) return;
                // handleJson extracts the data payload; an empty result stops here and no page
                // opens.
                String data = handleJson(json, view);
                if(TextUtils.isEmpty(data)) return;
                try {
                    JSONObject dataJson = new JSONObject(data);
                    String url = dataJson.optString("gradingUrl");
                    String typeName = dataJson.optString("plineTypeName");
                    // The grading page opens only for a non-empty URL starting with "http"; any
                    // other value leads to no navigation and no message.
                    if(!TextUtils.isEmpty(url)
                            && url.startsWith("http")
                            && !TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(view.getContext(), WebViewActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", DensityUtil.getString(view.getContext(), R.string.level_test));
                        view.getContext().startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                if(view == null) return;
                view.cancelLoadingDialog();
                view.showToast("获取定级测试地址失败");
            }
        }, ApiUrls.getGradingUrl, params.toString(), this);
    }

    /**
     * Exactly one screen is chosen, in this priority: overseas tutorial, shared package, metro
     * line, course selection, time selection, recommendation. For example, a bean with packageId 5
     * whose data also has hasOverseasTutorial set opens BookOverseasTimeActivity, not the
     * shared-package screen.
     */
    private void startBookingActivity(String title, SelectClassTypeBean.DataBean dataBean, BookingCourseTypeBean.DataBean.ClassTypeInfoListBean bean, StudentBookClassTypeModel model, long classType) {
        if (bookCommonModel == null) {
            return;
        }

        Intent intent = null;
        if (dataBean.isHasOverseasTutorial()) { //欧美辅导
            //选择老师与时间
            intent = new Intent(view.getContext(), BookOverseasTimeActivity.class);
            intent.putExtra("BookCommonModel", bookCommonModel);
            intent.putExtra("BookClassTypeModel", model);
            // The list is cast to ArrayList<Integer> because putIntegerArrayListExtra only accepts
            // that type.
            intent.putIntegerArrayListExtra("contractTypeIds", (ArrayList<Integer>) bean.getContractTypeIds());
            intent.putExtra("classType", classType);
            intent.putExtra("title", title);
        } else if (bean.getPackageId() > 0) { //共享课包

            //选择老师 BookSharedPackageActivity
            intent = new Intent(view.getContext(), BookSharedPackageActivity.class);
            intent.putExtra("BookCommonModel", bookCommonModel);
            intent.putExtra("BookClassTypeModel", model);
            intent.putExtra("classType", classType);
            intent.putExtra("title", title);
        } else if (dataBean.isHasLine()) {
            //选择地铁线路 MetroListActivity
            if (view == null) {
                return;
            }
            intent = new Intent(view.getContext(), MetroListActivity.class);
            // The metro screen receives only the class type, not the common or class-type models.
            intent.putExtra("classType", classType);
        } else if (dataBean.isHasSelectCourse()) {
            //选择课程
            if(dataBean.isHasJunior() || dataBean.isHasJapanese()) {
                // 日语 & 少儿 课程列表
                intent = createJuniorCourseIntent(title, dataBean, bean, model, classType);
            } else {
                // general 学员课程列表
                intent = createStandardCourseIntent(title, dataBean, bean, model, classType);
            }
        } else if (dataBean.isHasSelectTime()) {
            //老师列表 BookTeacherListActivity
            if (dataBean.isHasSelectTeacher()) {    //选择老师
                intent = new Intent(view.getContext(), BookTeacherListActivity.class);
                intent.putExtra("BookCommonModel", bookCommonModel);
                intent.putExtra("BookClassTypeModel", model);
                intent.putExtra("classType", classType);
                intent.putExtra("title", title);
            } else {
                //小班课程列表 SmallClassSelectCourseActivity
                intent = new Intent(view.getContext(), SmallClassSelectCourseActivity.class);
                intent.putExtra("BookCommonModel", bookCommonModel);
                intent.putExtra("BookClassTypeModel", model);
                intent.putExtra("classType", classType);
                intent.putExtra("title", title);
            }
        } else if (dataBean.isHasRecommond()) {
            //推荐课程 RecommendCourseActivity
            intent = new Intent(view.getContext(), RecommendCourseActivity.class);
            intent.putExtra("BookCommonModel", bookCommonModel);
            intent.putExtra("classType", classType);
            intent.putExtra("title", title);
            // Note that "isRecommend" is sent as false even though this is the recommendation
            // branch.
            intent.putExtra("isRecommend", false);
        } else if (bean.isExecution()) {
            //课包信息异常
            view.showToast("订课失败，课包信息异常");
        }

        // The intent stays null after the fallback toast, or when a subclass factory returns null;
        // no screen opens then.
        if (intent != null) {
            view.getContext().startActivity(intent);
        }
    }

    /**
     * Called after the server reports a demo class. The default does nothing; subclasses override
     * it to react.
     */
    protected void onDemoBooked(){

    }

    /**
     * Must return the intent for the standard course list. Returning null opens nothing.
     */
    protected abstract Intent createStandardCourseIntent(String title, SelectClassTypeBean.DataBean dataBean, BookingCourseTypeBean.DataBean.ClassTypeInfoListBean bean, StudentBookClassTypeModel model, long classType);
    /**
     * Must return the intent for the junior or Japanese course list. Returning null opens nothing.
     */
    protected abstract Intent createJuniorCourseIntent(String title, SelectClassTypeBean.DataBean dataBean, BookingCourseTypeBean.DataBean.ClassTypeInfoListBean bean, StudentBookClassTypeModel model, long classType);

    private void onThemeSelected() {

    }
}
