/*
 * Requests the video for one arranged course and passes the data to the view. setArrangeCourseId
 * must be called before loadData, because the id is read when the request body is built;
 * JSONObject.put drops the key when the id is null.
 */
package com.dorletro.booking.presenter;

import com.dorletro.R;
import com.dorletro.bean.VideoDataBean;
import com.dorletro.booking.view.VideoView2;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.config.ApiUrls;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPresenter extends SyvaNoPresenter<VideoView2> {

    /**
     * Sent as arrangeCourseId in each video request.
     */
    private String arrangeCourseId;

    public VideoPresenter(VideoView2 view) {
        super(view);
    }

    public void setArrangeCourseId(String arrangeCourseId) {
        this.arrangeCourseId = arrangeCourseId;
    }

    @Override
    public void loadData() {
        loadVideo();
    }

    /**
     * 加载学前课程Video请求
     * 对应的数据为video
     */
    private void loadVideo() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("arrangeCourseId", arrangeCourseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(obj);

        if (view != null) view.showLoadingGif();
        HttpCallback cb = new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                Logger.log(TAG, "getVideo..." + json);
                // handleJson is called before the view check, so it also runs when the view has
                // gone.
                handleJson(json, view);
                if(view == null){
                    return;
                }
                // The loading indicator is hidden before the status check, so a false status ends
                // quietly with nothing shown.
                view.hideLoadingGif();
                VideoDataBean re = GsonProvider.getGson().fromJson(json, VideoDataBean.class);
                if (!re.isStatus()) {
                    return;
                }
                view.showVideo(re.getData());
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.hideLoadingGif();
                    // Failures pass the no-network study video text along with the error code.
                    view.handleRequestFailCode(code, DensityUtil.getString(view.getContext(), R.string.study_video_no_network));
                }
            }
        };
        HttpClient.request(cb, ApiUrls.findVideoListUrl, obj.toString(), this);
    }
}
