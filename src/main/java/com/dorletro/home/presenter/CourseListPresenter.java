/*
 * Loads a paged course list for one category, narrowed by a subject picked from a catalogue
 * embedded as JSON. loadData parses the catalogue, takes the row for the current category, trims
 * it to a short strip that can be expanded or collapsed, and selects the first subject; that
 * subject's id and class type then drive a POST for page 1 of courses. selectSubject either
 * rebuilds the strip when the expand/collapse entry is tapped, or selects a new subject and
 * reloads from page 1 when the course type id changes. courseTypeId and classType are shared
 * state: loadSubjects, filterSubjects and selectSubject write them, and loadCourses reads them.
 * setParams has to run before loadData, because category, levelType and classTypeFilter decide
 * both the subjects and the request.
 */
package com.dorletro.home.presenter;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.dorletro.R;
import com.dorletro.bean.DemoCourseListBean;
import com.dorletro.bean.DemoCourseSubjectBean;
import com.dorletro.bean.DemoCourseSubjectListBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.TipsType;
import com.dorletro.config.ApiUrls;
import com.dorletro.home.view.CourseListView;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseListPresenter extends SyvaNoPresenter<CourseListView> {

    /**
     * Full, unfiltered subject row for the current category, rebuilt on each loadSubjects;
     * selectSubject copies selection flags back into it before filtering it again.
     */
    private List<DemoCourseSubjectBean> subjectList;
    private int page;
    /**
     * Picks the catalogue group: 32 japan, 1 general, 4 overseas, 2 junior. Any other value leaves
     * the subject list empty, so on a first load courseTypeId stays -1 and loadCourses only stops
     * the refresh indicators.
     */
    private int category = 0;
    private long levelType = 0;
    /**
     * The keys are unquoted, so the parser must accept lenient JSON. Each entry's classType string
     * becomes the request's ClassType. The entry with isMore true is the expand/collapse toggle
     * and has no id or classType.
     */
    private String subjectJson = "{\n" +
            "    general: [{\n" +
            "            id: 230,\n" +
            "            text: \"热门推荐\",\n" +
            "            classType: \"16\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 33,\n" +
            "            text: \"零基础\",\n" +
            "            classType: \"16\"\n" +
            "        },\n" +
            "        {\n" +
            "            isMore: true,\n" +
            "            text: \"更多\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 8,\n" +
            "            text: \"日常生活\",\n" +
            "            classType: \"16\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 11,\n" +
            "            text: \"休闲娱乐\",\n" +
            "            classType: \"16\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 31,\n" +
            "            text: \"多彩人生\",\n" +
            "            classType: \"16\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 4,\n" +
            "            text: \"旅行度假\",\n" +
            "            classType: \"16\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 5,\n" +
            "            text: \"美食餐饮\",\n" +
            "            classType: \"16\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 9,\n" +
            "            text: \"商务职场\",\n" +
            "            classType: \"16\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 7,\n" +
            "            text: \"人际交往\",\n" +
            "            classType: \"16\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 1,\n" +
            "            text: \"管理才能\",\n" +
            "            classType: \"16\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 32,\n" +
            "            text: \"金融理财\",\n" +
            "            classType: \"16\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 12,\n" +
            "            text: \"艺术时尚\",\n" +
            "            classType: \"16\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 15,\n" +
            "            text: \"科学技术\",\n" +
            "            classType: \"16\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 10,\n" +
            "            text: \"社会热点\",\n" +
            "            classType: \"16\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 3,\n" +
            "            text: \"历史文化\",\n" +
            "            classType: \"16\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 2,\n" +
            "            text: \"健康养生\",\n" +
            "            classType: \"16\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 6,\n" +
            "            text: \"培训学习\",\n" +
            "            classType: \"16\"\n" +
            "        }\n" +
            "    ],\n" +
            "    junior: [{\n" +
            "            id: 231,\n" +
            "            text: \"热门推荐\",\n" +
            "            classType: \"8796093022208\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 134,\n" +
            "            text: \"国际剑桥\",\n" +
            "            classType: \"8796093022208\"\n" +
            "        },\n" +
            "        {\n" +
            "            isMore: true,\n" +
            "            text: \"更多\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 135,\n" +
            "            text: \"同步加州\",\n" +
            "            classType: \"8796093022208\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 190,\n" +
            "            text: \"国际朗文\",\n" +
            "            classType: \"8796093022208\"\n" +
            "        }\n" +
            "    ],\n" +
            "    overseas: [{\n" +
            "            text: \"热门推荐\",\n" +
            "            classType: \"70368744177664\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 89,\n" +
            "            text: \"托福\",\n" +
            "            classType: \"35184372088832\"\n" +
            "        },\n" +
            "        {\n" +
            "            isMore: true,\n" +
            "            text: \"更多\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 88,\n" +
            "            text: \"雅思\",\n" +
            "            classType: \"70368744177664\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 90,\n" +
            "            text: \"ACT\",\n" +
            "            classType: \"140737488355328\"\n" +
            "        },\n" +
            "        \n" +
            "        {\n" +
            "            id: 91,\n" +
            "            text: \"SAT\",\n" +
            "            classType: \"281474976710656\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 137,\n" +
            "            text: \"SSAT\",\n" +
            "            classType: \"4398046511104\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 93,\n" +
            "            text: \"GMAT\",\n" +
            "            classType: \"1125899906842624\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 92,\n" +
            "            text: \"GRE\",\n" +
            "            classType: \"562949953421312\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 207,\n" +
            "            text: \"PTE\",\n" +
            "            classType: \"1099511627776\"\n" +
            "        },\n" +
            "        {\n" +
            "            id: 208,\n" +
            "            text: \"AEAS\",\n" +
            "            classType: \"2199023255552\"\n" +
            "        },\n" +
            "    ],\n" +
            "    japan: [{\n" +
            "            id: 245,\n" +
            "            text: \"Jtalk JF标准课程\",\n" +
            "            classType: \"2147483648\"\n" +
            "        }\n" +
            "    ]\n" +
            "}";
    /**
     * Class type of the selected subject, copied into both ClassType fields of the request; empty
     * until a subject is selected.
     */
    private String classType = "";
    /**
     * -1 means no subject is selected yet, and loadCourses sends no request in that state.
     */
    private int courseTypeId = -1;
    /**
     * An empty string means no filter; otherwise filterSubjects shows only entries whose classType
     * text equals it, plus the toggle.
     */
    private String classTypeFilter = "";

    public CourseListPresenter(CourseListView view) {
        super(view);
    }

    /**
     * -1 for classTypeFilter maps to an empty string, meaning no filter. Any other value is
     * compared as its decimal text: 16 becomes "16" and matches every general entry.
     */
    public void setParams(int category, long levelType, long classTypeFilter) {
        this.category = category;
        this.levelType = levelType;
        this.classTypeFilter = classTypeFilter == -1 ? "" : classTypeFilter + "";
    }

    /**
     * Subjects must load first because they set courseTypeId and classType, which loadCourses
     * reads straight away.
     */
    @Override
    public void loadData() {
        loadSubjects();
        page = 1;
        loadCourses(page);
    }


    /**
     * Builds the request body for one page of 10 courses and posts it. The callback stops the
     * refresh and load-more indicators, then either shows the page or shows an empty tip.
     */
    private void loadCourses(final int pageIndex) {
        // With no subject selected nothing is requested, but the indicators are still stopped so
        // the view is not left spinning.
        if (courseTypeId == -1) {
            view.finishLoadMore();
            view.finishRefresh();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ClassType", classType);
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("ClassType", classType);
            jsonObject.put("StudentBookClassType", jsonObject1);
            jsonObject.put("BookCommonParameter", new JSONObject());
            jsonObject.put("CourseSubjectIds", new JSONArray());
            // Only a positive id is sent, so a courseTypeId of 0 sends an empty CourseTypeIds
            // array.
            List<Integer> integerList = new ArrayList<>();
            if (courseTypeId > 0) {
                integerList.add(courseTypeId);
            }
            JSONArray jsonArray = toJSONArray(integerList);
            jsonObject.put("CourseTypeIds", jsonArray);
            jsonObject.put("LabelIds", new JSONArray());
            jsonObject.put("Keyword", "");
            jsonObject.put("LevelType", levelType);
            jsonObject.put("PageIndex", pageIndex);
            jsonObject.put("PageSize", 10);

            // A JSONException is only printed, so the request still goes out with whatever fields
            // were added before the failure.
            addCheckParameter(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (null!=view){
            view.showLoadingGif();
        }
        HttpClient.post(
                new HttpCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Logger.log(TAG, "getCourseList=" + data);
                        //如果已经置空了，就不进行后续的ui操作
                        if (CourseListPresenter.this.view == null) {
                            return;
                        }
                        view.finishRefresh();
                        view.finishLoadMore();
                        view.hideLoadingGif();
                        handleJson(data, view);
                        try {
                            // A malformed body throws JsonSyntaxException, which is caught and
                            // printed; the indicators have already been stopped, so the view shows
                            // neither a list nor a tip.
                            DemoCourseListBean courseList = GsonProvider.getGson().fromJson(data, DemoCourseListBean.class);
                            if (courseList.isRstatus() && view != null) {
                                DemoCourseListBean.RdataBean rdata = courseList.getRdata();
                                // The empty tip appears only when rdata or its list is null, or
                                // when the first page is empty. An empty later page goes to
                                // showCourses as the last page.
                                if (rdata == null || rdata.getList() == null
                                        || (pageIndex == 1 && rdata.getList().size() == 0)) {
                                    view.showErrorTips(TipsType.empty, R.string.no_related_courses_found, false);
                                } else {
                                    view.hideErrorTips();
                                    // A full page means another page may exist. For example, 10
                                    // items give hasMore true and pass false as the end flag,
                                    // while 7 items pass true. The threshold must match the
                                    // PageSize of 10 above.
                                    boolean hasMore = rdata.getList() != null && rdata.getList().size() >= 10;
                                    view.showCourses(pageIndex, !hasMore, rdata.getList());
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int code) {
                        //如果已经置空了，就不进行后续的ui操作
                        if (CourseListPresenter.this.view == null) {
                            return;
                        }
                        view.hideLoadingGif();
                        view.finishRefresh();
                        view.finishLoadMore();
                        view.handleRequestFailCode(code);
                    }
                }, ApiUrls.getBookCourseListUrl, jsonObject.toString(), this
        );
    }

    /**
     * Parses the embedded JSON again on each call, so selection flags from an earlier run are not
     * carried over. The first visible subject becomes the selection.
     */
    private void loadSubjects() {
        if (view == null) {
            return;
        }
        DemoCourseSubjectListBean subjectListBean = GsonProvider.getGson().fromJson(subjectJson, DemoCourseSubjectListBean.class);
        subjectList = new ArrayList<>();
        switch (category) {
            case 32:
                subjectList.addAll(subjectListBean.getJapan());
                break;
            case 1:
                subjectList.addAll(subjectListBean.getGeneral());
                break;
            case 4:
                subjectList.addAll(subjectListBean.getOverseas());
                break;
            case 2:
                subjectList.addAll(subjectListBean.getJunior());
                break;
        }
        List<DemoCourseSubjectBean> subjects = filterSubjects(subjectList, false);
        if (subjects.size() >= 1) {
            DemoCourseSubjectBean subjectBean = subjects.get(0);
            subjectBean.setSelect(true);
            courseTypeId = subjectBean.getId();
            classType = subjectBean.getClassType();
        }

        view.showSubjects(subjects);
    }

    /**
     * In collapsed mode (isMore false) it keeps at most 9 entries that pass the class type filter,
     * counting the toggle as one; in expanded mode it keeps every passing entry. The toggle's text
     * is set to "收起" when expanded and "更多" when collapsed, and selectSubject reads that text to
     * decide which way the next tap goes.
     */
    private List<DemoCourseSubjectBean> filterSubjects(List<DemoCourseSubjectBean> tmpList, boolean isMore) {
        List<DemoCourseSubjectBean> filterList = new ArrayList<>();
        int selectIndex = 0;
        for (int i = 0; i < tmpList.size(); i++) {
            DemoCourseSubjectBean bean = tmpList.get(i);
            if (null == bean) {
                continue;
            }
            if (!isMore) {
                // In collapsed mode, a selected entry at full-list position 9 or later would be
                // hidden, so its flag is cleared and its position remembered.
                if (i >= 9 && bean.isSelect()) {
                    selectIndex = i;
                    bean.setSelect(false);
                }
            }
            if (bean.isIsMore()) {
                bean.setText(isMore ? "收起" : "更多");
            }
            // The toggle always passes the filter. For example, the general group has 19 entries;
            // collapsed, it keeps positions 0 to 8, including the toggle at position 2.
            if ((bean.isIsMore() || TextUtils.isEmpty(classTypeFilter) || classTypeFilter.equals(bean.getClassType()))//过滤
                    && (isMore || filterList.size() < 9)) {
                filterList.add(bean);
            }
        }
        // If a hidden entry was selected, the selection falls back to the first full-list entry
        // and courseTypeId and classType are updated. selectSubject's id comparison then triggers
        // a reload.
        if (!isMore) {
            if (selectIndex >= 9) {
                if (tmpList.size() > selectIndex) {
                    DemoCourseSubjectBean bean = tmpList.get(0);//默认为第一个
                    bean.setSelect(true);
                    courseTypeId = bean.getId();
                    classType = bean.getClassType();
                }
            }
        }
        // Fewer than 9 entries fit without collapsing, so the toggle is removed. For example, the
        // junior group's 5 entries become 4. The japan group has no toggle, so selectIndex2 stays
        // 0 and nothing is removed; the >0 check also keeps a toggle at position 0.
        if (filterList.size() < 9 && filterList.size() > 0) {//删除更多名称
            int selectIndex2 = 0;
            for (int i = 0; i < filterList.size(); i++) {
                if (filterList.get(i).isIsMore()) {
                    selectIndex2 = i;
                }
            }
            if (selectIndex2 > 0 && selectIndex2 < filterList.size()) {
                filterList.remove(selectIndex2);
            }
        }
        return filterList;
    }

    /**
     * newList is the list the view currently shows, and index is the tapped position in it.
     */
    public void selectSubject(List<DemoCourseSubjectBean> newList, int index) {
        DemoCourseSubjectBean clickBean = newList.get(index);
        int lastCourseTypeId = courseTypeId;
        if (clickBean.isIsMore()) {//将选中效果同步
            // Copies flags by position from the shown list into the full list, up to the shown
            // list's length, so the re-filter below keeps the current highlight.
            for (int i = 0; i < subjectList.size(); i++) {
                if (newList.size() > i) {
                    DemoCourseSubjectBean tmpBean = subjectList.get(i);
                    DemoCourseSubjectBean itemBean = newList.get(i);
                    tmpBean.setSelect(itemBean.isSelect());
                }
            }
            // "更多" on the tapped toggle means the strip is collapsed, so this tap expands it; "收起"
            // collapses it.
            boolean isExpand = ("更多".equals(clickBean.getText()));
            List<DemoCourseSubjectBean> subjectBeanList = filterSubjects(subjectList, isExpand);
            view.showSubjects(subjectBeanList);
        } else {
            // A regular subject was tapped: exactly one flag is set, and a copy of the list goes
            // to the view, so the view receives a new list instance.
            for (int i = 0; i < newList.size(); i++) {
                DemoCourseSubjectBean tmpSubject = newList.get(i);
                tmpSubject.setSelect(i == index);
            }
            List<DemoCourseSubjectBean> subjectBeanList = new ArrayList<>(newList);
            view.showSubjects(subjectBeanList);

            classType = clickBean.getClassType();
            this.courseTypeId = clickBean.getId();
        }
        // Courses reload only when the id changed. Tapping the selected subject, or the toggle,
        // makes no request unless filterSubjects moved the selection.
        if (lastCourseTypeId != courseTypeId) {
            refresh();
        }
    }

    /**
     * Restarts paging at 1 using the current subject; with no subject selected it only stops the
     * indicators.
     */
    public void refresh() {
        page = 1;
        loadCourses(page);
    }

    public String getClassType() {
        return classType;
    }

    public long getLevelType() {
        return levelType;
    }

}
