/*
 * Drives the screen where a student books a lesson with one teacher. It loads the teacher's
 * details and a grid of dates and hours, fetches the class types the teacher offers at a tapped
 * hour, and submits the booking. setBookModels must run before loadData, because every request
 * reads the teacherId and models it stores. The time list reply is kept in timeData, which
 * getDateList and getClassTimeList turn into rows and cells. selectTime records bookTime, which
 * the intent builders later copy, along with any loaded teacher detail, into the extras handed to
 * the next screen.
 */
package com.dorletro.booking.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.bean.BookingCourseTypeBean;
import com.dorletro.bean.ClassTimeBean;
import com.dorletro.bean.SelectClassTypeBean;
import com.dorletro.bean.StudentBookClassTypeModel;
import com.dorletro.bean.StudentBookCommonModel;
import com.dorletro.bean.TeacherClassTypeListBean;
import com.dorletro.bean.TeacherDetailBean;
import com.dorletro.bean.TeacherTimeBookBean;
import com.dorletro.bean.TimeListBean;
import com.dorletro.booking.BookJuniorCourseActivity;
import com.dorletro.booking.BookSharedCourseActivity;
import com.dorletro.booking.view.TeacherDetailView;
import com.dorletro.config.ApiUrls;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.DateUtils;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 预约老师 排课页面 */
public class BookTeacherTimePresenter extends BookClassTypePresenter<TeacherDetailView> {

  /**
   * Sent with every request built here; confirmBooking sends it only when it is positive.
   */
  private int teacherId;
  private TimeListBean.DataBean timeData; // 老师时间列表数据
  /**
   * Picks the time-list endpoint in loadData: true asks with the teacher id only, false sends the
   * full booking models.
   */
  private boolean selectTimeFirst; // 先选时间
  /**
   * Booking filter read by buildBookClassTypeJson and confirmBooking; confirmBooking does nothing
   * while it is null.
   */
  private StudentBookClassTypeModel classTypeModel;
  /**
   * The student's class type entries; filterClassTypes keeps only those that also appear in the
   * teacher's reply.
   */
  private BookingCourseTypeBean courseTypeBean;
  /**
   * Together with classTypeListTime this forms a one-entry cache keyed by the "date HH:00:00"
   * string that was requested.
   */
  private TeacherClassTypeListBean teacherClassTypeList;
  private String classTypeListTime;
  /**
   * Computed in int arithmetic as 604,800,000, which fits in an int before being widened to long.
   */
  private long weekMillis = 7 * 24 * 60 * 60 * 1000;
  /**
   * Empty until selectTime runs; the intent builders copy it as the lesson begin time.
   */
  private String bookTime = "";
  private long todayMillis;
  private TeacherDetailBean teacherDetail;

  public BookTeacherTimePresenter(TeacherDetailView view) {
    super(view);
  }

  /**
   * bookCommonModel is an inherited field, so the base class's request helpers see the same model
   * stored here.
   */
  public void setBookModels(
      int teacherId,
      StudentBookCommonModel bookCommonModel,
      StudentBookClassTypeModel classTypeModel,
      boolean selectTimeFirst,
      BookingCourseTypeBean courseTypeBean) {
    this.teacherId = teacherId;
    this.bookCommonModel = bookCommonModel;
    this.classTypeModel = classTypeModel;
    this.selectTimeFirst = selectTimeFirst;
    this.courseTypeBean = courseTypeBean;
  }

  /**
   * The teacher-detail and time-list requests run independently, and their replies may arrive in
   * either order. Only the time-list reply hides the loading gif.
   */
  @Override
  public void loadData() {
    if (view != null) {
      view.showLoadingGif();
    }
    initTodayMillis();
    loadTeacherDetail();
    if (selectTimeFirst) {
      loadTimeListByTeacher();
    } else {
      loadTimeListByDate();
    }
  }

  /** 当天零点的时间戳 */
  private void initTodayMillis() {
    // Truncates to midnight by formatting the current moment as yyyy-MM-dd and parsing that text
    // back, so 14:35 on a day becomes 00:00 of the same day.
    todayMillis = DateUtils.parse(DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd"), "yyyy-MM-dd");
  }

  /** 获取老师时间列表 */
  private void loadTimeListByDate() {
    // Sends the full booking context so the server can filter the teacher's slots by level and
    // class type.
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("bookLevelType", toJSONObject(bookCommonModel));
      jsonObject.put("bookClassType", buildBookClassTypeJson());
      // 课程类型 非0才传
      if (classTypeModel != null && classTypeModel.getClassType() > 0) {
        jsonObject.put("classType", classTypeModel.getClassType());
      }
      jsonObject.put("teacherId", teacherId);
      jsonObject.put(
          "beginDate", DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
      addCheckParams(jsonObject);
    } catch (JSONException e) {
      // If a put fails, the request is still sent with whatever keys were added before the
      // failure.
      e.printStackTrace();
    }
    requestTimeList(jsonObject, ApiUrls.getTimeListJsonUrl);
  }

  /**
   * Serializes classTypeModel and replaces each non-positive id with an empty string, so a
   * packageId of 0 is sent as "" rather than 0. Returns an empty object if any put fails.
   */
  private JSONObject buildBookClassTypeJson() {
    try {
      JSONObject bookClassTypeJson = toJSONObject(classTypeModel);
      if (classTypeModel.getCourseId() <= 0) {
        bookClassTypeJson.put("courseId", "");
      }
      if (classTypeModel.getClassType() <= 0) {
        bookClassTypeJson.put("classType", "");
      }
      if (classTypeModel.getCourseTypeId() <= 0) {
        bookClassTypeJson.put("courseTypeId", "");
      }
      if (classTypeModel.getPackageId() <= 0) {
        bookClassTypeJson.put("packageId", "");
      }
      // The key hasRecommond is removed and the same flag is written under hasRecommend, so only
      // the latter key is sent.
      if (bookClassTypeJson.has("hasRecommond")) {
        bookClassTypeJson.remove("hasRecommond");
      }
      bookClassTypeJson.put("hasRecommend", classTypeModel.isHasRecommond());
      return bookClassTypeJson;
    } catch (JSONException e) {
      e.printStackTrace();
      return new JSONObject();
    }
  }

  /** 获取老师时间列表（只传老师） */
  private void loadTimeListByTeacher() {
    // Sends only the teacher id plus check params, and uses a different endpoint from
    // loadTimeListByDate.
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("teacherId", teacherId);
      addCheckParams(jsonObject);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    requestTimeList(jsonObject, ApiUrls.getRecommendTeacherTimeListJsonUrl);
  }

  /**
   * Shared by both time-list loaders. timeData is replaced only when status is true and the view
   * is still attached. A late or failed reply therefore leaves the previous grid data in place.
   */
  private void requestTimeList(JSONObject jsonObject, final String url) {
    HttpClient.post(
        new HttpCallback() {
          @Override
          public void onSuccess(String resultJson) {
            Logger.d(TAG, "getTime..." + resultJson);
            if (view != null) {
              view.hideLoadingGif();
              view.finishRefresh();
              view.finishLoadMore();
            }
            // Runs before the status check, so the base class sees every reply, including failed
            // ones.
            handleJson(resultJson, view);
            TimeListBean timeListBean = GsonProvider.getGson().fromJson(resultJson, TimeListBean.class);
            if (timeListBean.isStatus() && view != null) {
              timeData = timeListBean.getData();
              view.showTimeList(timeListBean.getData());
            }
          }

          @Override
          public void onError(int error) {
            if (view == null) {
              return;
            }
            view.hideLoadingGif();
            view.finishRefresh();
            view.finishLoadMore();
            view.handleRequestFailCode(error);
          }
        },
        url,
        jsonObject.toString(),
        this);
  }

  /** 获取老师信息 */
  private void loadTeacherDetail() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("teacherId", teacherId);
      addCheckParams(jsonObject);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    HttpClient.post(
        new HttpCallback() {
          @Override
          public void onSuccess(String resultJson) {
            if (view != null) {
              view.finishRefresh();
              view.finishLoadMore();
            }
            Logger.d(TAG, "getTeacherDetail..." + resultJson);
            handleJson(resultJson, view);
            // The result is stored only when status is true. The intent builders read it when it
            // is non-null.
            TeacherDetailBean detail = GsonProvider.getGson().fromJson(resultJson, TeacherDetailBean.class);
            if (detail.isStatus()) {
              teacherDetail = detail;
              if (view != null) {
                view.showTeacherDetail(detail.getData());
              }
            }
          }

          @Override
          public void onError(int error) {
            if (view != null) {
              view.handleRequestFailCode(error);
            }
          }
        },
        ApiUrls.getTeacherInfoUrl,
        jsonObject.toString(),
        this);
  }

  /** 日期列表，今天显示为“今天” */
  public List<TimeListBean.DataBean.DateListBean> getDateList() {
    // Returns a new list that holds the same entry objects as timeData. The week label is
    // overwritten on those shared objects, so repeated calls give the same result. Entries with an
    // empty date are still returned; they are only skipped by the today check.
    List<TimeListBean.DataBean.DateListBean> dateListBeens = new ArrayList<>();
    if (timeData == null || timeData.getDateList() == null) {
      return dateListBeens;
    }
    for (TimeListBean.DataBean.DateListBean dateListBean : timeData.getDateList()) {
      if (TextUtils.isEmpty(dateListBean.getDate())) {
        continue;
      }
      // Today is found by string equality with the server's today value, not by comparing against
      // todayMillis.
      if (dateListBean.getDate().equals(timeData.getToday())) {
        dateListBean.setWeek(DensityUtil.getString(view.getContext(), R.string.today));
      }
    }
    dateListBeens.addAll(timeData.getDateList());
    return dateListBeens;
  }

  /** 每个日期 24 个整点的时间点列表 */
  public List<ClassTimeBean> getClassTimeList() {
    // Builds the grid hour-major: all dates for hour 0, then all dates for hour 1, and so on. With
    // 7 dates this gives 168 cells, and the cell for hour 2 of the third date sits at index 2*7+2
    // = 16. Booked and requirement flags are then applied in that order.
    List<ClassTimeBean> classTimeBeens = new ArrayList<>();
    if (timeData == null) {
      return classTimeBeens;
    }
    List<TimeListBean.DataBean.DateListBean> dateList = getDateList();
    for (int i = 0; i < 24; i++) {
      for (TimeListBean.DataBean.DateListBean date : dateList) {
        ClassTimeBean classTimeBean = new ClassTimeBean();
        classTimeBean.setRequirement(false);
        classTimeBean.setBook(false);
        classTimeBean.setTime(i);
        classTimeBean.setDate(date.getDate());
        classTimeBeens.add(classTimeBean);
      }
    }
    // A booking matches a cell on the same date when its single time equals the hour or its times
    // list contains it. A later matching booking overwrites the fields copied from an earlier one.
    List<ClassTimeBean> bookList = timeData.getBookList();
    if (bookList != null) {
      for (ClassTimeBean classTimeBean : classTimeBeens) {
        for (ClassTimeBean book : bookList) {
          // Cells built from date entries with an empty date are never marked.
          if (TextUtils.isEmpty(classTimeBean.getDate())) {
            continue;
          }
          if (book.getDate().equals(classTimeBean.getDate())) {
            if (book.getTime() == classTimeBean.getTime()
                || (book.getTimes() != null && book.getTimes().contains(classTimeBean.getTime()))) {
              classTimeBean.setBook(true);
              classTimeBean.setClassType(book.getClassType());
              classTimeBean.setClassTypeName(book.getClassTypeName());
              classTimeBean.setHasWaitting(book.isHasWaitting());
              classTimeBean.setHasTeaching(book.isHasTeaching());
              classTimeBean.setHasFinished(book.isHasFinished());
            }
          }
        }
      }
    }

    // A requirement marks only the one cell whose date and hour both match.
    List<TimeListBean.DataBean.RequirementListBean> requirementList =
        timeData.getRequirementList();
    if (requirementList != null) {
      for (ClassTimeBean classTimeBean : classTimeBeens) {
        for (TimeListBean.DataBean.RequirementListBean reqTime : requirementList) {
          if (TextUtils.isEmpty(classTimeBean.getDate())) {
            continue;
          }
          if (classTimeBean.getDate().equals(reqTime.getDate())) {
            if (reqTime.getTime() == classTimeBean.getTime()) {
              classTimeBean.setRequirement(true);
            }
          }
        }
      }
    }
    // Booked cells have the requirement flag cleared, and keep the class type and status fields
    // copied above.
    for (ClassTimeBean classTimeBean : classTimeBeens) {
      if (classTimeBean.isBook()) {
        classTimeBean.setRequirement(false);
      }
    }
    return classTimeBeens;
  }

  /**
   * 选择时间
   *
   * @param classTimeBean 点击的时间点
   */
  public void selectTime(final ClassTimeBean classTimeBean) {
    // The hour is zero-padded to two digits, so 9 gives "09:00:00" and 14 gives "14:00:00". The
    // result is prefixed with the cell's date and a space.
    String timeTemp;
    if (classTimeBean.getTime() < 10) {
      timeTemp = "0" + classTimeBean.getTime() + ":00:00";
    } else {
      timeTemp = classTimeBean.getTime() + ":00:00";
    }
    bookTime = classTimeBean.getDate() + " " + timeTemp;
    // The callback captures this final copy, so a reply is cached under the time it was requested
    // for even if another cell is tapped before it returns.
    final String requestTime = bookTime;

    // Class types are fetched per selected time. A later selection of the same time reuses the
    // last successful reply for that time.
    if (null != teacherClassTypeList && bookTime.equals(classTypeListTime)) {
      // A cache hit shows the types at once, with no request and no loading dialog.
      view.showCourseTypes(filterClassTypes(teacherClassTypeList.getData()), classTimeBean);
      return;
    }

    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("bookTime", requestTime);
      // The hour is sent again as a bare integer, alongside the full bookTime string.
      jsonObject.put("hour", classTimeBean.getTime());
      jsonObject.put("teacherId", teacherId);
      addCheckParams(jsonObject);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    if (view != null) {
      view.showLoadingDialog();
    }
    HttpClient.post(
        new HttpCallback() {
          @Override
          public void onSuccess(String resultJson) {
            Logger.d(TAG, "getClassTypeListByTeacher..." + resultJson);
            if (view == null) {
              return;
            }
            view.cancelLoadingDialog();
            handleJson(resultJson, view);
            TeacherClassTypeListBean classTypeList =
                GsonProvider.getGson().fromJson(resultJson, TeacherClassTypeListBean.class);
            // The cache is updated only on a successful status; a failed reply keeps the previous
            // cached time and list.
            if (classTypeList.isStatus()) {
              teacherClassTypeList = classTypeList;
              classTypeListTime = requestTime;
              view.showCourseTypes(
                  filterClassTypes(classTypeList.getData()), classTimeBean);
            }
          }

          @Override
          public void onError(int error) {
            if (view == null) {
              return;
            }
            view.cancelLoadingDialog();
            view.handleRequestFailCode(error);
          }
        },
        ApiUrls.getClassTypeListByTeacherUrl,
        jsonObject.toString(),
        this);
  }

  /**
   * Keeps each student class type entry that is executable, has remaining classes, is not overdue,
   * is bookable, has no package, allows exactly one booking, is neither an overseas-teacher nor a
   * junior-partner type, and is not of the excluded product type. The entry must also have a class
   * type that appears in the teacher's list. Output follows courseTypeBean's order, and the break
   * adds each entry at most once. The result is empty when any input is null.
   */
  private List<BookingCourseTypeBean.DataBean.ClassTypeInfoListBean> filterClassTypes(List<TeacherClassTypeListBean.DataBean> classTypeList) {
    List<BookingCourseTypeBean.DataBean.ClassTypeInfoListBean> result = new ArrayList<>();
    if (classTypeList == null || courseTypeBean == null || courseTypeBean.getData() == null || courseTypeBean.getData().getClassTypeInfoList() == null) {
      return result;
    }
    for (BookingCourseTypeBean.DataBean.ClassTypeInfoListBean info : courseTypeBean.getData().getClassTypeInfoList()) {
      if (!info.isExecution() || !info.isRemainClassType() || info.isOverdue()
          || !info.isBook() || info.getPackageId() > 0 || info.getMaxBookNum() != 1 || info.isOverseasTeacher() ||
          info.isJuniorPartner() || "成人英语".equals(info.getProductTypeName())){
        continue;
      }
      for (TeacherClassTypeListBean.DataBean classTypeInfo : classTypeList) {
        if (classTypeInfo.getClassType() == info.getClassType()) {
          result.add(info);
          break;
        }
      }
    }
    return result;
  }

  /**
   * Opens BookJuniorCourseActivity with the time marked as already chosen. The TeacherTimeBookBean
   * always carries bookTime and teacherId; the teacher's names and type are added only if the
   * detail request has succeeded.
   */
  @Override
  protected Intent createJuniorCourseIntent(
      String classTypeName,
      SelectClassTypeBean.DataBean filterModel,
      BookingCourseTypeBean.DataBean.ClassTypeInfoListBean orderBean,
      StudentBookClassTypeModel orderModel, long currentClassType) {
    Intent juniorCourseIntent =
        new Intent(view.getContext(), BookJuniorCourseActivity.class);
    juniorCourseIntent.putExtra("BookCommonModel", bookCommonModel);
    juniorCourseIntent.putExtra("BookClassTypeModel", orderModel);
    juniorCourseIntent.putExtra("classType", currentClassType);
    juniorCourseIntent.putExtra("title", classTypeName);
    juniorCourseIntent.putExtra("selectTimeBefore", true);
    TeacherTimeBookBean teacherTimeBean = new TeacherTimeBookBean();
    teacherTimeBean.setBeginTime(bookTime);
    teacherTimeBean.setTeacherId(teacherId);
    if (teacherDetail != null) {
      teacherTimeBean.setTeacherCname(teacherDetail.getData().getCName());
      teacherTimeBean.setTeacherEname(teacherDetail.getData().getEName());
      teacherTimeBean.setTeacherTypeName(teacherDetail.getData().getTeacherTypeName());
    }
    juniorCourseIntent.putExtra("teacherTimeBean", teacherTimeBean);
    return juniorCourseIntent;
  }

  /**
   * Carries the same extras as createJuniorCourseIntent but targets BookSharedCourseActivity.
   */
  @Override
  protected Intent createStandardCourseIntent(
      String classTypeName,
      SelectClassTypeBean.DataBean filterModel,
      BookingCourseTypeBean.DataBean.ClassTypeInfoListBean orderBean, StudentBookClassTypeModel orderModel, long currentClassType) {
    Intent standardCourseIntent =
        new Intent(view.getContext(), BookSharedCourseActivity.class);
    standardCourseIntent.putExtra("BookCommonModel", bookCommonModel);
    standardCourseIntent.putExtra("BookClassTypeModel", orderModel);
    standardCourseIntent.putExtra("classType", currentClassType);
    standardCourseIntent.putExtra("title", classTypeName);
    standardCourseIntent.putExtra("selectTimeBefore", true);
    TeacherTimeBookBean teacherTimeBean = new TeacherTimeBookBean();
    teacherTimeBean.setBeginTime(bookTime);
    teacherTimeBean.setTeacherId(teacherId);
    if (teacherDetail != null) {
      teacherTimeBean.setTeacherCname(teacherDetail.getData().getCName());
      teacherTimeBean.setTeacherEname(teacherDetail.getData().getEName());
      teacherTimeBean.setTeacherTypeName(teacherDetail.getData().getTeacherTypeName());
    }
    standardCourseIntent.putExtra("teacherTimeBean", teacherTimeBean);
    return standardCourseIntent;
  }

  /**
   * 确认课程时间接口
   *
   * @param beginTime 开始时间
   */
  public void confirmBooking(final String beginTime) {
    // Without a class type model nothing is sent and no dialog is shown.
    if (classTypeModel == null) {
      return;
    }
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("beginTime", beginTime);
      // Optional ids are sent only when positive. classType is sent as a string (5 becomes "5"),
      // while packageId and courseId stay numeric.
      if (classTypeModel.getClassType() > 0) {
        jsonObject.put("classType", classTypeModel.getClassType() + "");
      }
      if (teacherId > 0) {
        jsonObject.put("teacherId", teacherId);
      }
      if (classTypeModel.getPackageId() > 0) {
        jsonObject.put("packageId", classTypeModel.getPackageId());
      }
      if (classTypeModel.getCourseId() > 0) {
        jsonObject.put("courseId", classTypeModel.getCourseId());
      }
      addCheckParams(jsonObject);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    if (view != null) {
      view.showLoadingDialog();
    }
    HttpClient.post(
        new HttpCallback() {
          @Override
          public void onSuccess(String resultJson) {
            Logger.d(TAG, "confirmTime..." + resultJson);
            if (view == null) {
              return;
            }
            view.cancelLoadingDialog();
            try {
              JSONObject object = new JSONObject(resultJson);
              // A missing status key counts as failure, and code stays "" when absent or JSON
              // null.
              boolean status = object.has("status") && object.getBoolean("status");
              String code = "";
              if (object.has("code") && !object.isNull("code")) {
                code = object.getString("code");
              }
              if (status) {
                view.showBookSuccess(beginTime);
              } else {
                // The base class handles the code first, then the view shows the same code.
                handleBookCourseError(code);
                view.showError(code);
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }

          @Override
          public void onError(int error) {
            if (view == null) {
              return;
            }
            view.handleRequestFailCode(error);
            view.cancelLoadingDialog();
          }
        },
        ApiUrls.submitBookTimeUrl,
        jsonObject.toString(),
        this);
  }
}
