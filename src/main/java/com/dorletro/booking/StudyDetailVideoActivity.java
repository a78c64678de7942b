/*
 * Lists the classroom videos of one arranged course. The id from the intent goes to
 * VideoPresenter, which loads the data and returns it through showVideo. showVideo shows an
 * empty-state tip or fills the adapter's list. Tapping a video opens its view URL in
 * WebViewActivity.
 */
package com.dorletro.booking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.R;
import com.dorletro.bean.VideoDataBean;
import com.dorletro.booking.presenter.VideoPresenter;
import com.dorletro.booking.adapter.VideoListAdapter;
import com.dorletro.booking.view.VideoView2;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.TipsType;
import com.dorletro.common.WebViewActivity;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class StudyDetailVideoActivity extends SyvaNoActivity implements VideoView2 {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.titleTv)
    TextView titleTv;
    private VideoListAdapter videoListAdapter;
    /**
     * Adapter's backing list, cleared and refilled in place on each response.
     */
    private List<VideoDataBean.DataBean.VideosBean> videoList = new ArrayList<>();
    private String arrangeCourseId;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_study_detail_video;
    }

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return createPresenter(savedInstanceState);
    }

    public VideoPresenter createPresenter(Bundle savedInstanceState){
        // Runs from initView, before initData, so the status bar style and title are set before
        // any data loads.
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarAlpha(.0f).fitsSystemWindows(true).init();
        titleTv.setText(R.string.classroom_video);
        return new VideoPresenter(this);}

    @Override
    public void initData() {
        // Passed to the presenter as-is, so a missing extra reaches it as null.
        arrangeCourseId=getIntent().getStringExtra("ArrangeCourseId");
        ((VideoPresenter) presenter).setArrangeCourseId(arrangeCourseId);
        ((VideoPresenter) presenter).loadData();
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        videoListAdapter=new VideoListAdapter(this,videoList);
        recyclerView.setAdapter(videoListAdapter);
    }

    @Override
    public void initEvent() {
        // Each row tap hands its video bean to openVideoUrl.
        videoListAdapter.setClickListener(this::openVideoUrl);
    }

    private void openVideoUrl(VideoDataBean.DataBean.VideosBean bean){
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", bean.getViewUrl());
        intent.putExtra("title", DensityUtil.getString(this,R.string.classroom_video));
        // Opens the page with needCheck false and the classroom video title.
        intent.putExtra("needCheck", false);
        startActivity(intent);
    }

    @Override
    public void showVideo(VideoDataBean.DataBean data) {
        // No data, no video URL flag, a null video list or an empty one all lead to the same error
        // tip.
        if(data==null||!data.isExistVideoUrls()||data.getVideos()==null||data.getVideos().size()==0){
            showErrorTips(TipsType.error, R.string.study_video_noRecord1,false, R.drawable.error_questing,76f,187.5f);
            return;
        }
        hideErrorTips();
        videoList.clear();
        videoList.addAll(data.getVideos());
        // Course info is given to the adapter before the refresh, so rebound rows can use it.
        videoListAdapter.setCourseInfo(data.getCourseInfo());
        videoListAdapter.notifyDataSetChanged();
    }

    @Override
    public void reloadData() {
        // Runs the base reload first, then asks the presenter to load again, which ends in
        // showVideo.
        super.reloadData();
        ((VideoPresenter) presenter).loadData();
    }
}
