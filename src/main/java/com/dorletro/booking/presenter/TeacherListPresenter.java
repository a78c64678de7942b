/*
 * Drives the teacher selection list: a paged teacher search plus the filter options shown beside
 * it, namely time slots, fixed teacher-type labels and server teacher labels. The date, hour,
 * teacher types and label ids are stored in fields and sent with every page. pageIndex tracks the
 * last requested page: searchTeachers and applyFilter reset it to 1, loadMoreTeachers increments
 * it, and a failed later page rolls it back. setBookModels must run before loadData, because the
 * filter requests read bookClassTypeModel without a null check.
 */
package com.dorletro.booking.presenter;

import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.bean.FilterTimeListBean;
import com.dorletro.bean.LabelBean;
import com.dorletro.bean.SelectTeacherListBean;
import com.dorletro.bean.StudentBookClassTypeModel;
import com.dorletro.bean.StudentBookCommonModel;
import com.dorletro.bean.TeacherLabelListBean;
import com.dorletro.bean.TimeBean;
import com.dorletro.booking.view.TeacherSelectView;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.TipsType;
import com.dorletro.config.ApiUrls;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherListPresenter extends SyvaNoPresenter<TeacherSelectView> {

  private StudentBookCommonModel bookCommonModel;
  private StudentBookClassTypeModel bookClassTypeModel;
  /**
   * The last page requested; pages start at 1.
   */
  private int pageIndex;
  /**
   * An empty date or hour is left out of the request, so it does not narrow the search.
   */
  private String date = "";
  private String hour = "";
  /**
   * Null until applyFilter sets it.
   */
  private List<String> labelIds;
  private List<String> teacherTypes;

  public TeacherListPresenter(TeacherSelectView view) {
    super(view);
  }

  public void setBookModels(StudentBookCommonModel bookCommonModel,
      StudentBookClassTypeModel bookClassTypeModel) {
    this.bookCommonModel = bookCommonModel;
    this.bookClassTypeModel = bookClassTypeModel;
  }

  /**
   * Starts three network requests that complete independently. The teacher-type labels are built
   * locally and need no request.
   */
  @Override
  public void loadData() {
    pageIndex = 1;
    if (view != null) {
      view.showLoadingGif();
    }
    requestTeacherList("", pageIndex);
    loadTimeFilters();
    showTeacherTypeLabels();
    loadTeacherLabels();
  }

  /**
   * 获取老师列表
   *
   * @param keyword 关键字
   * @param pageIndex 页码
   */
  private void requestTeacherList(String keyword, final int pageIndex) {
    JSONObject jsonObject = new JSONObject();
    try {
      if (!TextUtils.isEmpty(date)) {
        jsonObject.put("date", date);
      }
      if (!TextUtils.isEmpty(hour)) {
        jsonObject.put("hour", hour);
      }
      jsonObject.put("bookLevelType", toJSONObject(bookCommonModel));
      jsonObject.put("bookClassType", buildBookClassTypeJson());
      jsonObject.put("labelIds", toJSONArray(labelIds));
      jsonObject.put("teacherTypes", toJSONArray(teacherTypes));
      jsonObject.put("pageIndex", pageIndex);
      // The page size must match the 10 used for the last-page check below.
      jsonObject.put("pageSize", 10);
      jsonObject.put("keyword", keyword);
      addCheckParams(jsonObject);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    HttpClient.post(
        new HttpCallback() {
          @Override
          public void onSuccess(String resultJson) {
            Logger.d(TAG, "getTeacherList..." + resultJson);
            if (view != null) {
              view.hideLoadingGif();
              view.finishRefresh();
              view.finishLoadMore();
            }
            handleJson(resultJson, view);
            SelectTeacherListBean teacherListBean =
                GsonProvider.getGson().fromJson(resultJson, SelectTeacherListBean.class);
            if (teacherListBean.isStatus() && view != null) {
              SelectTeacherListBean.DataBean data = teacherListBean.getData();
              // A null list on any page, or an empty first page, shows the empty tip. An empty
              // later page goes on to showTeachers and counts as the last page.
              if (data == null
                  || data.getList() == null
                  || (pageIndex == 1 && data.getList().size() == 0)) {
                view.showErrorTips(TipsType.empty, R.string.no_teacher, false);
                return;
              }
              view.hideErrorTips();
              // A full page of 10 allows another load, and 7 marks the end. A final page of
              // exactly 10 therefore needs one more request that returns 0.
              boolean isLastPage = data.getList() == null || data.getList().size() < 10;
              view.showTeachers(pageIndex, isLastPage, data.getList());
            }
          }

          @Override
          public void onError(int error) {
            // Rolls back only if the field still holds this request's page. If loadMore moved it
            // to 3 and that page fails, it returns to 2. If applyFilter reset it to 1 meanwhile,
            // it is left alone. Page 1 is never decremented.
            if (pageIndex > 1 && TeacherListPresenter.this.pageIndex == pageIndex) {
              TeacherListPresenter.this.pageIndex--;
            }
            if (view == null) {
              return;
            }
            view.hideLoadingGif();
            view.finishRefresh();
            view.finishLoadMore();
            view.handleRequestFailCode(error);
          }
        },
        ApiUrls.getGeneralTeacherListUrl,
        jsonObject.toString(),
        this);
  }

  /**
   * Works like the booking-screen version, but a null model gives an empty object and no recommend
   * flag is touched.
   */
  private JSONObject buildBookClassTypeJson() {
    if (bookClassTypeModel == null) {
      return new JSONObject();
    }
    try {
      JSONObject bookClassTypeJson = toJSONObject(bookClassTypeModel);
      if (bookClassTypeModel.getCourseId() <= 0) {
        bookClassTypeJson.put("courseId", "");
      }
      if (bookClassTypeModel.getClassType() <= 0) {
        bookClassTypeJson.put("classType", "");
      }
      if (bookClassTypeModel.getCourseTypeId() <= 0) {
        bookClassTypeJson.put("courseTypeId", "");
      }
      if (bookClassTypeModel.getPackageId() <= 0) {
        bookClassTypeJson.put("packageId", "");
      }
      return bookClassTypeJson;
    } catch (JSONException e) {
      e.printStackTrace();
      return new JSONObject();
    }
  }

  /** 老师类型筛选标签 */
  private void showTeacherTypeLabels() {
    // Label ids "1" to "4" are fixed here, in the order the labels are shown.
    if (view == null) {
      return;
    }
    List<LabelBean> labels = new ArrayList<>();
    LabelBean chineseLabel =
        new LabelBean("1", DensityUtil.getString(view.getContext(), R.string.teacher_cn));
    LabelBean englishLabel =
        new LabelBean("2", DensityUtil.getString(view.getContext(), R.string.teacher_en));
    LabelBean followLabel =
        new LabelBean("3", DensityUtil.getString(view.getContext(), R.string.my_follow));
    LabelBean nearLabel =
        new LabelBean("4", DensityUtil.getString(view.getContext(), R.string.near_teacher));
    labels.add(chineseLabel);
    labels.add(englishLabel);
    labels.add(followLabel);
    labels.add(nearLabel);
    view.showLabels(labels);
  }

  /** 获取筛选时间列表 */
  private void loadTimeFilters() {
    JSONObject jsonObject = new JSONObject();
    try {
      // The package id is sent only when positive, while classType is always sent.
      if (bookClassTypeModel.getPackageId() > 0) {
        jsonObject.put("packageId", bookClassTypeModel.getPackageId());
      }
      jsonObject.put("classType", bookClassTypeModel.getClassType());
      addCheckParams(jsonObject);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    HttpClient.post(
        new HttpCallback() {
          @Override
          public void onSuccess(String resultJson) {
            Logger.d(TAG, "getTime..." + resultJson);
            handleJson(resultJson, view);
            TimeBean timeBean = GsonProvider.getGson().fromJson(resultJson, TimeBean.class);
            if (timeBean.isStatus() && view != null) {
              TimeBean.DataBean data = timeBean.getData();
              List<FilterTimeListBean> timeList = buildTimeFilters(data);
              view.showFilterTimes(timeList);
            }
          }

          @Override
          public void onError(int error) {
            if (view != null) {
              view.handleRequestFailCode(error);
            }
          }
        },
        ApiUrls.getTeacherSearchJsonUrl,
        jsonObject.toString(),
        this);
  }

  /** 为今天、明天、后天设置显示名称，并去掉括号后的文字 */
  private List<FilterTimeListBean> buildTimeFilters(TimeBean.DataBean data) {
    // Edits the server's items in place and returns the same list. It returns null unless all
    // three day strings are present.
    if (data != null
        && !TextUtils.isEmpty(data.getToday())
        && !TextUtils.isEmpty(data.getTomorrow())
        && !TextUtils.isEmpty(data.getAfterTomorrow())) {
      List<FilterTimeListBean> times = data.getTimeList();
      for (FilterTimeListBean filterTimeListBean : times) {
        if (TextUtils.isEmpty(filterTimeListBean.getValue())) {
          continue;
        }
        String value = filterTimeListBean.getValue();
        if (value.equals(data.getToday())) {
          filterTimeListBean.setDetailName(DensityUtil.getString(view.getContext(), R.string.today));
        } else if (value.equals(data.getTomorrow())) {
          filterTimeListBean.setDetailName(DensityUtil.getString(view.getContext(), R.string.tomorrow));
        } else if (value.equals(data.getAfterTomorrow())) {
          filterTimeListBean.setDetailName(DensityUtil.getString(view.getContext(), R.string.afterTomorrow));
        }
        // Keeps the text before the first "(", so "Morning(8-12)" becomes "Morning". Text without
        // a parenthesis is unchanged, and empty text becomes "".
        filterTimeListBean.setText(
            TextUtils.isEmpty(filterTimeListBean.getText()) ? "" : filterTimeListBean.getText().split("\\(")[0]);
      }
      return data.getTimeList();
    }
    return null;
  }

  private void loadTeacherLabels() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("classType", bookClassTypeModel.getClassType());
      addCheckParams(jsonObject);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    HttpClient.post(
        new HttpCallback() {
          @Override
          public void onSuccess(String resultJson) {
            Logger.d(TAG, "getTeacherLabels..." + resultJson);
            if (view == null) {
              return;
            }
            TeacherLabelListBean labelListBean =
                GsonProvider.getGson().fromJson(resultJson, TeacherLabelListBean.class);
            if (labelListBean.isStatus()) {
              view.showTeacherLabels(labelListBean.getData());
            }
          }

          @Override
          public void onError(int error) {
            if (view != null) {
              view.handleRequestFailCode(error);
            }
          }
        },
        ApiUrls.getUserLabelJsonUrl,
        jsonObject.toString(),
        this);
  }

  /**
   * Starts again at page 1 with the current filters and the new keyword.
   */
  public void searchTeachers(final String keyword) {
    pageIndex = 1;
    if (view != null) {
      view.showLoadingGif();
    }
    requestTeacherList(keyword, pageIndex);
  }

  /**
   * The page is incremented before the request; the error callback undoes it if the page fails.
   */
  public void loadMoreTeachers(final String keyword) {
    pageIndex++;
    requestTeacherList(keyword, pageIndex);
  }

  /**
   * Replaces all four filters at once and reloads from page 1. The keyword is not stored, so
   * callers must pass it again to loadMoreTeachers.
   */
  public void applyFilter(
      String date,
      String hour,
      String keyword,
      List<String> teacherTypes,
      List<String> labelIds) {
    this.date = date;
    this.hour = hour;
    this.teacherTypes = teacherTypes;
    this.labelIds = labelIds;
    pageIndex = 1;
    if (view != null) {
      view.showLoadingGif();
    }
    requestTeacherList(keyword, pageIndex);
  }
}
