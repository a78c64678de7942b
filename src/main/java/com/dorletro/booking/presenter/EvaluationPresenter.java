/*
 * Loads the evaluations for one arranged course and passes them to an EvaluationView.
 * setArrangeCourseId must be called before loadData, because the id is read from the field when
 * the request body is built. Translation behaviour is inherited from TranslationPresenter.
 */
package com.dorletro.booking.presenter;

import com.dorletro.bean.EvaluationDataBean;
import com.dorletro.booking.view.EvaluationView;
import com.dorletro.config.ApiUrls;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluationPresenter extends TranslationPresenter<EvaluationView> {

    private String arrangeCourseId;

    public EvaluationPresenter(EvaluationView view) {
        super(view);
    }

    public void setArrangeCourseId(String arrangeCourseId) {
        this.arrangeCourseId = arrangeCourseId;
    }

    @Override

    public void loadData() {
        loadEvaluation();
    }

    private void loadEvaluation() {
        JSONObject object = new JSONObject();
        try {
            object.put("arrangeCourseId", arrangeCourseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body holds the course id plus the check params.
        addCheckParams(object);
        HttpClient.request(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.log(TAG, "getEvaluation..." + result);
                // handleJson runs before the view null check and may receive a null view.
                handleJson(result, view);
                if (view == null) return;
                EvaluationDataBean bean = GsonProvider.getGson().fromJson(result, EvaluationDataBean.class);
                // A false status returns silently. The failure toast appears only for a transport
                // error in onError.
                if (!bean.isStatus()) return;
                view.showEvaluations(bean.getData());
            }

            @Override
            public void onError(int code) {
                if (view != null) view.showToast("获取点评信息失败");
            }
        }, ApiUrls.getEvaluationJsonUrl, object.toString(), this);
    }
}
