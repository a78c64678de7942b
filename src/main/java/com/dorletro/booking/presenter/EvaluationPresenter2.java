/*
 * Loads a class evaluation form and pages of teacher impression tags, and submits the student's
 * evaluation. loadData fires two independent requests: one for the evaluation of the target course
 * and teacher, and one for page 1 of impressions at four per page. A successful evaluation load is
 * cached, and submitEvaluation needs it, taking the teacher id from it. loadNextPage walks through
 * the impression pages and wraps back to page 1 after the last page the server reported.
 */
package com.dorletro.booking.presenter;

import android.text.TextUtils;

import com.dorletro.bean.EvaluationItemDataBean;
import com.dorletro.bean.EvaluationItemSubmitBean;
import com.dorletro.bean.ImpressionDataBean;
import com.dorletro.booking.view.EvaluationItemView2;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.config.ApiUrls;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价的Presenter
 */

public class EvaluationPresenter2 extends SyvaNoPresenter<EvaluationItemView2> {
    private String arrangeCourseId;
    private int teacherId;
    /**
     * Null until a successful evaluation load; submitEvaluation returns without sending anything
     * while it is null.
     */
    private EvaluationItemDataBean.DataBean evaluation;

    private int currentPage;
    private final int pageSize = 4;
    /**
     * -1 means the page count is still unknown; it is updated from each successful impressions
     * response.
     */
    private int totalPages = -1;

    public EvaluationPresenter2(EvaluationItemView2 view) {
        super(view);
    }

    public void setTarget(String arrangeCourseId, int teacherId) {
        this.arrangeCourseId = arrangeCourseId;
        this.teacherId = teacherId;
    }

    @Override
    public void loadData() {
        //加载评价数据
        loadEvaluation();
        // Each loadData restarts the impression paging at page 1.
        currentPage = 1;
        loadImpressions(currentPage);
    }

    private void loadEvaluation() {
        JSONObject object = new JSONObject();
        try {
            object.put("arrangeCourseId", arrangeCourseId);
            object.put("teacherId", teacherId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(object);
        if (view != null) {
            view.showLoadingGif();
        }
        HttpClient.requestJson(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.log(TAG, "getEvaluation..." + result);
                if (view == null) {
                    return;
                }
                view.hideLoadingGif();
                handleJson(result, view);
                EvaluationItemDataBean data = GsonProvider.getGson().fromJson(result, EvaluationItemDataBean.class);
                // The cache and the view are only updated for a true status with data; other
                // responses change nothing beyond what handleJson does.
                if (data.isStatus() && data.getData() != null) {
                    evaluation = data.getData();
                    view.showEvaluationItem(evaluation);
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) {
                    return;
                }
                view.hideLoadingGif();
                view.handleRequestFailCode(code);
            }
        }, ApiUrls.getEvaluationUrl, object.toString(), this);
    }

    private void loadImpressions(int pageIndex) {
        JSONObject object = new JSONObject();
        try {
            object.put("pageIndex", pageIndex);
            object.put("pageSize", pageSize);

            addCheckParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.requestJson(new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                Logger.log(TAG, "getImpressionList..." + s);
                if (view == null) {
                    return;
                }
                ImpressionDataBean dataBean = GsonProvider.getGson().fromJson(s, ImpressionDataBean.class);
                if (dataBean.isStatus() && dataBean.getData() != null) {
                    ImpressionDataBean.DataBean pageList = dataBean.getData();
                    totalPages = pageList.getTotalPage();
                    // The page index passed to the view is the one echoed by the server, not
                    // currentPage.
                    view.showEvaluationTags(pageList.getList(), pageList.getPageIndex());
                }
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.handleRequestFailCode(code);
                }
            }
        }, ApiUrls.getTeacherLabelUrl, object.toString(), this);
    }

    /**
     * Example: with totalPages 3, currentPage 3 wraps to 1 and currentPage 2 moves to 3. While
     * totalPages is still -1, the page number just keeps going up.
     */
    public void loadNextPage() {
        if (totalPages != -1 && currentPage >= totalPages) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        loadImpressions(currentPage);
    }

    /**
     * Returns without a request if the evaluation has not loaded or evaluationItems is null. A
     * null or empty description is sent as "". "reward" carries selectedIndex, while the score
     * from calculateReward is only handed to the view on success.
     */
    public void submitEvaluation(final int selectedIndex, List<EvaluationItemSubmitBean> evaluationItems, List<EvaluationItemSubmitBean> platformEvaluationItems, List<String> impressionList, String description) {
        if (evaluation == null || evaluationItems == null) {
            return;
        }

        final int score = calculateReward(evaluationItems);
        JSONObject object = new JSONObject();
        try {
            object.put("arrangeCourseId", arrangeCourseId);
            object.put("comment", TextUtils.isEmpty(description) ? "" : description);
            object.put("evaluationItems", toJSONArray(evaluationItems));
            object.put("impressionList", toJSONArray(impressionList));
            object.put("platformEvaluationItems", toJSONArray(platformEvaluationItems));
            object.put("reward", selectedIndex);
            // The teacher id comes from the loaded evaluation, not from the one passed to
            // setTarget.
            object.put("teacherId", evaluation.getUserId());

            addCheckParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (view != null) {
            view.showLoadingDialog();
        }
        HttpClient.requestJson(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.log(TAG, "createEvaluation..." + result);
                if (view == null) {
                    return;
                }
                view.cancelLoadingDialog();
                boolean isSuccess = handleJsonForStatus(result, view);
                if (isSuccess) {
                    view.showEvaluationSuccess(score);
                } else {
                    view.showToast("点评失败");
                }
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.cancelLoadingDialog();
                    view.showToast("点评失败");
                }
            }
        }, ApiUrls.createClassEvaluationUrl, object.toString(), this);
    }

    /**
     * Starts at 1. Any item scoring 2 or less makes the score 3, and 3 then sticks. Otherwise, any
     * item scoring 3 or less makes it 2. Example: scores 5, 3, 1 go 1, then 2, then 3; scores 4, 3
     * give 2; an empty list gives 1.
     */
    private int calculateReward(List<EvaluationItemSubmitBean> evaluationItems) {
        int score = 1;
        for (EvaluationItemSubmitBean itemBean : evaluationItems) {
            double scoreDetail = itemBean.getItemScore();
            if (scoreDetail <= 2) {
                score = 3;
            } else if (scoreDetail <= 3 && score != 3) {
                score = 2;
            }
        }
        return score;
    }
}
