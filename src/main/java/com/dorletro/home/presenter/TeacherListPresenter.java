/*
 * Loads a paged teacher list for a class type and an optional course, filtered by one teacher
 * label chosen from an embedded label set per category. loadData shows the loading indicator,
 * parses the label set and selects its first entry, then requests page 1. selectTeacherType
 * changes labelId and reloads page 1 when the id differs, and loadMore asks for the next page.
 * Before each post, requests registered with this presenter are cancelled, and a failed later page
 * steps the page counter back. setParams must run before loadData, because classType, category and
 * course feed both the label set and the request.
 */
package com.dorletro.home.presenter;

import com.dorletro.R;
import com.dorletro.bean.DemoCourseListBean;
import com.dorletro.bean.DemoTeacherListBean;
import com.dorletro.bean.DemoTeacherTypeBean;
import com.dorletro.bean.DemoTeacherTypeListBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.TipsType;
import com.dorletro.config.ApiUrls;
import com.dorletro.home.view.TeacherListView;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherListPresenter extends SyvaNoPresenter<TeacherListView> {

    /**
     * Sent as ClassType inside StudentBookClassType; set only through setParams.
     */
    private String classType;
    /**
     * Picks the label group: 32 japan, 1 general, 4 overseas, 2 junior. Any other value yields no
     * labels and leaves labelId unchanged.
     */
    private int category;
    /**
     * Optional; when null, CourseId is left out of the request.
     */
    private DemoCourseListBean.RdataBean.ListBean course;
    /**
     * Only a positive value is sent as a label filter; 0 sends an empty LabelIds array.
     */
    private int labelId = 0;
    private List<DemoTeacherTypeBean> teacherTypeList;
    /**
     * Last page requested: loadMore increments it before the request, and onError may step it
     * back.
     */
    private int page;
    /**
     * Same lenient, unquoted-key format as the subject catalogue. The first entry of every group
     * has no id, and the icon strings are passed through to the view as they are.
     */
    private String teacherTypeJson = "{general: [{\n" +
            "            text: \"不限\",\n" +
            "            icon: \"lks-icon_administrat\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 1,\n" +
            "            text: \"英式发音\",\n" +
            "            icon: \"lks-icon_sound\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 2,\n" +
            "            text: \"美式发音\",\n" +
            "            icon: \"lks-icon_sound\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 5670,\n" +
            "            text: \"风趣幽默\",\n" +
            "            icon: \"lks-icon_correct\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 3130,\n" +
            "            text: \"温和耐心\",\n" +
            "            icon: \"lks-icon_comment\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 5666,\n" +
            "            text: \"专业严谨\",\n" +
            "            icon: \"lks-icon_deadline\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 6142,\n" +
            "            text: \"互动性强\",\n" +
            "            icon: \"lks-icon_news\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 5661,\n" +
            "            text: \"擅于倾听的\",\n" +
            "            icon: \"lks-icon_headest\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 5673,\n" +
            "            text: \"会纠正错误\",\n" +
            "            icon: \"lks-icon_proposal\"\n" +
            "        }\n" +
            "    ],\n" +
            "    junior: [{\n" +
            "            text: \"不限\",\n" +
            "            icon: \"lks-icon_administrat\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 1,\n" +
            "            text: \"英式发音\",\n" +
            "            icon: \"lks-icon_sound\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 2,\n" +
            "            text: \"美式发音\",\n" +
            "            icon: \"lks-icon_sound\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 5670,\n" +
            "            text: \"风趣幽默\",\n" +
            "            icon: \"lks-icon_correct\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 6198,\n" +
            "            text: \"绅士甜心\",\n" +
            "            icon: \"lks-icon_professiona\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 6197,\n" +
            "            text: \"活力超人\",\n" +
            "            icon: \"lks-icon_theme\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 6196,\n" +
            "            text: \"名校学霸\",\n" +
            "            icon: \"lks-icon_teachers\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 16,\n" +
            "            text: \"温和友好型\",\n" +
            "            icon: \"lks-icon_preparation\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 6146,\n" +
            "            text: \"专注专业性\",\n" +
            "            icon: \"lks-icon_clock-emp\"\n" +
            "        }\n" +
            "    ],\n" +
            "    overseas: [{\n" +
            "            text: \"不限\",\n" +
            "            icon: \"lks-icon_administrat\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 1,\n" +
            "            text: \"英式发音\",\n" +
            "            icon: \"lks-icon_sound\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 2,\n" +
            "            text: \"美式发音\",\n" +
            "            icon: \"lks-icon_sound\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 5670,\n" +
            "            text: \"风趣幽默\",\n" +
            "            icon: \"lks-icon_correct\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 3130,\n" +
            "            text: \"温和耐心\",\n" +
            "            icon: \"lks-icon_comment\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 5666,\n" +
            "            text: \"专业严谨\",\n" +
            "            icon: \"lks-icon_deadline\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 6122,\n" +
            "            text: \"名校毕业\",\n" +
            "            icon: \"lks-icon_certificate\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 5667,\n" +
            "            text: \"系统条理\",\n" +
            "            icon: \"lks-icon_setting\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 17,\n" +
            "            text: \"专注专业性\",\n" +
            "            icon: \"lks-icon_clock-emp\"\n" +
            "        }\n" +
            "    ],\n" +
            "    japan:[\n" +
             "        {\n" +
            "            text: \"不限\",\n" +
            "            icon: \"lks-icon_administrat\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 6313,\n" +
            "            text: \"会中文\",\n" +
            "            icon: \"lks-icon_sound\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 6314,\n" +
            "            text: \"会英文\",\n" +
            "            icon: \"lks-icon_sound\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 6322,\n" +
            "            text: \"高颜值\",\n" +
            "            icon: \"lks-icon_sound\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 6323,\n" +
            "            text: \"专业\",\n" +
            "            icon: \"lks-icon_sound\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 6324,\n" +
            "            text: \"随和\",\n" +
            "            icon: \"lks-icon_sound\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 6332,\n" +
            "            text: \"氛围轻松\",\n" +
            "            icon: \"lks-icon_sound\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 6334,\n" +
            "            text: \"经验丰富\",\n" +
            "            icon: \"lks-icon_sound\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 6340,\n" +
            "            text: \"温柔\",\n" +
            "            icon: \"lks-icon_sound\"\n" +
            "        }\n" +
            "    ]}";

    public TeacherListPresenter(TeacherListView view) {
        super(view);
    }

    /**
     * course may be null, in which case CourseId is left out of the request.
     */
    public void setParams(String classType, int category, DemoCourseListBean.RdataBean.ListBean item) {
        this.classType = classType;
        this.category = category;
        course = item;
    }

    /**
     * The label set must be parsed before the request, because it sets labelId, which loadTeachers
     * reads straight away.
     */
    @Override
    public void loadData() {
        page = 1;
        if (view != null) {
            view.showLoadingGif();
        }
        loadTeacherTypes();
        loadTeachers(page);
    }

    /**
     * Parses the embedded JSON again on each call, so selection flags from an earlier run are
     * reset. The first entry is then selected and its id becomes labelId.
     */
    private void loadTeacherTypes() {
        if (view == null) {
            return;
        }
        DemoTeacherTypeListBean typeListBean = GsonProvider.getGson().fromJson(teacherTypeJson, DemoTeacherTypeListBean.class);
        teacherTypeList = new ArrayList<>();
        switch (category) {
            case 32:
                teacherTypeList.addAll(typeListBean.getJapan());
                break;
            case 1:
                teacherTypeList.addAll(typeListBean.getGeneral());
                break;
            case 4:
                teacherTypeList.addAll(typeListBean.getOverseas());
                break;
            case 2:
                teacherTypeList.addAll(typeListBean.getJunior());
                break;
        }

        if (teacherTypeList.size() >= 1) {
            DemoTeacherTypeBean typeBean = teacherTypeList.get(0);
            typeBean.setSelect(true);
            labelId = typeBean.getId();
        }

        view.showTeacherTypes(teacherTypeList);
    }

    /**
     * Builds the body for one page of 10 teachers, with the class type, optional course id and
     * label, and posts it. The callback shows the page, an empty tip or the failure code.
     */
    private void loadTeachers(final int pageIndex) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject bookClassType = new JSONObject();
            bookClassType.put("ClassType", classType);
            if (course != null) {
                bookClassType.put("CourseId", course.getId());
            }
            List<Integer> integerList = new ArrayList<>();
            // A label id of 0 or less sends an empty LabelIds array.
            if (labelId > 0) {
                integerList.add(labelId);
            }
            jsonObject.put("LabelIds", toJSONArrayInteger(integerList));
            jsonObject.put("PageIndex", pageIndex);
            jsonObject.put("PageSize", 10);
            jsonObject.put("StudentBookClassType", bookClassType);

            // A JSONException is only printed, so the post still goes out with whatever fields
            // were added before the failure.
            addCheckParameter(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Cancels requests registered under this presenter, the same object passed as the last
        // post argument, before the new one is posted.
        HttpClient.cancel(this);

        HttpClient.post(
                new HttpCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Logger.log(TAG, "getTeacherList..." + data);
                        //如果已经置空了，就不进行后续的ui操作
                        if (TeacherListPresenter.this.view == null) {
                            return;
                        }
                        view.finishRefresh();
                        view.finishLoadMore();
                        view.hideLoadingGif();
                        handleJson(data, view);
                        // The response is parsed only after the indicators are stopped and
                        // handleJson has run on the raw text.
                        DemoTeacherListBean teacherListBean = GsonProvider.getGson().fromJson(data, DemoTeacherListBean.class);
                        if (teacherListBean.isRstatus() && view != null) {
                            DemoTeacherListBean.RdataBean rdata = teacherListBean.getRdata();
                            // The empty tip appears only when rdata or its list is null, or when
                            // the first page is empty; an empty later page is passed on as the
                            // last page.
                            if (rdata == null || rdata.getList() == null
                                    || (pageIndex == 1 && rdata.getList().size() == 0)) {
                                view.showErrorTips(TipsType.empty, R.string.no_teacher, false);
                            } else {
                                view.hideErrorTips();
                                // A full page of 10 means another page may exist. For example, 10
                                // items pass false as the end flag, while 4 items pass true. The
                                // threshold must match the PageSize above.
                                boolean hasMore = rdata.getList() != null && rdata.getList().size() >= 10;
                                view.showTeachers(pageIndex, !hasMore, rdata.getList());
                            }
                        }
                    }

                    @Override
                    public void onError(int code) {
                        // A failed later page steps the counter back so the same page is asked for again.
                        if (pageIndex > 1 && pageIndex == page) {
                            page--;
                        }
                        if (TeacherListPresenter.this.view == null) {
                            return;
                        }
                        view.handleRequestFailCode(code);
                        view.finishRefresh();
                        view.finishLoadMore();
                    }
                }, ApiUrls.getBookTeacherListUrl, jsonObject.toString(), this
        );

    }

    /**
     * Marks only the tapped entry as selected, takes its id as labelId and hands the view a copy
     * of the list. Teachers reload from page 1 only when the label id changed, so tapping the
     * current label makes no request.
     */
    public void selectTeacherType(List<DemoTeacherTypeBean> newList, int index) {
        DemoTeacherTypeBean clickBean = newList.get(index);
        int lastLabelId = labelId;
        for (int i = 0; i < newList.size(); i++) {
            DemoTeacherTypeBean tmpBean = newList.get(i);
            tmpBean.setSelect(i == index);
        }
        labelId = clickBean.getId();
        List<DemoTeacherTypeBean> subjectBeanList = new ArrayList<>(newList);
        view.showTeacherTypes(subjectBeanList);

        if (lastLabelId != labelId) {
            refresh();
        }
    }

    /**
     * Restarts at page 1 and shows the loading indicator; the earlier pending request is cancelled
     * inside loadTeachers.
     */
    public void refresh() {
        page = 1;
        if (view != null) {
            view.showLoadingGif();
        }
        loadTeachers(page);
    }

    /**
     * Increments page before requesting it and shows no loading indicator. If the request fails,
     * onError steps page back.
     */
    public void loadMore() {
        page++;
        loadTeachers(page);
    }

}
