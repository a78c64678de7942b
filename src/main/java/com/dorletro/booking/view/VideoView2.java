/*
 * View callback that receives the data for one video.
 */
package com.dorletro.booking.view;

import com.dorletro.bean.VideoDataBean;
import com.dorletro.common.SyvaNoView;

public interface VideoView2 extends SyvaNoView {
    void showVideo(VideoDataBean.DataBean video);

}
