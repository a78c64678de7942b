/*
 * Lists the videos of one course, with every row sharing the course cover and English name from
 * courseInfo. Each row adds its own valid-time line and a play button. A play click passes the
 * row's video bean to one OnVideoClickListener. Call setCourseInfo before rows bind, or their
 * cover and name stay unset.
 */
package com.dorletro.booking.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.VideoDataBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;

import java.util.List;

/**
 * @描述: 视频列表适配器
 */
public class VideoListAdapter extends CommonAdapter<VideoDataBean.DataBean.VideosBean> {
    /**
     * Shared by every row and null until setCourseInfo is called.
     */
    private VideoDataBean.DataBean.CourseInfoBean courseInfo;
    private OnVideoClickListener clickListener;

    public VideoListAdapter(Context context, List<VideoDataBean.DataBean.VideosBean> data) {
        super(context, R.layout.video_list_item_layout, data);
    }

    public void setCourseInfo(VideoDataBean.DataBean.CourseInfoBean courseInfo) {
        this.courseInfo = courseInfo;
    }

    @Override
    public void convert(ViewHolder holder, VideoDataBean.DataBean.VideosBean data, int position) {
        ImageView coverIv = (ImageView) holder.getView(R.id.coverIv);
        TextView courseNameTv = (TextView) holder.getView(R.id.courseNameTv);
        TextView timeTv = (TextView) holder.getView(R.id.timeTv);
        TextView playBtn = (TextView) holder.getView(R.id.playBtn);
        if(courseInfo!=null) {
            // The cover loads with 8dp rounded corners on all four corners, shows the logo
            // drawable on error and uses the cache.
            new ImageLoadBuilder(mContext)
                    .load(courseInfo.getCourseCover())
                    .setRoundedCorners(DensityUtil.dip2px(mContext, 8f), true, true, true, true)
                    .setImageView(coverIv)
                    .setErrorId(R.drawable.logo)
                    .setCacheEnabled(true).into();
            courseNameTv.setText(""+courseInfo.getCourseEName());
        }
        timeTv.setText(DensityUtil.getString(mContext,R.string.study_invaild_time)+"："+data.getValidTime());
        // Each bind sets a new lambda that captures this row's bean, so a recycled button always
        // acts on the video now shown.
        playBtn.setOnClickListener(v -> {
            onPlayClick(data,v);
        });
    }

    /**
     * The view argument is unused, and while no listener is set the click does nothing.
     */
    private void onPlayClick(VideoDataBean.DataBean.VideosBean data, View v) {
        if(clickListener!=null){
            clickListener.onClick(data);
        }
    }

    public void setClickListener(OnVideoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The callback receives the clicked video bean itself.
     */
    public interface OnVideoClickListener{
        void onClick(VideoDataBean.DataBean.VideosBean data);
    }

}
