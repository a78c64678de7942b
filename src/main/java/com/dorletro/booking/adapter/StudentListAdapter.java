/*
 * Lists students with photo and name. When showActions is on, each row also gets follow and delete
 * icons, set by whether the student is the session user and already followed. The caller supplies
 * the layout, which must contain iv_delete and iv_follow when actions are shown.
 */
package com.dorletro.booking.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.StudentBean;
import com.dorletro.config.UserSession;
import com.dorletro.utils.ImageUtil;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * @描述: 学生列表适配器
 */
public class StudentListAdapter extends CommonAdapter<StudentBean> {
    /**
     * False by default, and rows already on screen pick up a new value only when they are bound
     * again.
     */
    private boolean showActions;

    public StudentListAdapter(Context context, int layoutId, List<StudentBean> datas) {
        super(context, layoutId, datas);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, StudentBean data, int position) {
        ImageView headIv = (ImageView) holder.getView(R.id.headIv);
        TextView nameTv = (TextView) holder.getView(R.id.nameTv);
        ImageUtil.defaultImageRelace(data.getPhoto(), headIv, mContext, true);
        nameTv.setText(""+data.getEName());

        if(showActions){
            ImageView iv_delete = (ImageView) holder.getView(R.id.iv_delete);
            ImageView iv_follow = (ImageView) holder.getView(R.id.iv_follow);
            // The session user's own row hides the follow icon while keeping its space and removes
            // the delete icon, and it registers no icon clicks.
            if (data.getUserId() == UserSession.getInstance().getId()) {
                //自己那条处理
                iv_follow.setVisibility(View.INVISIBLE);
                iv_delete.setVisibility(View.GONE);
            } else {
                iv_follow.setVisibility(View.VISIBLE);
                // A followed student shows the delete icon and a disabled follow icon with the
                // followed image. An unfollowed one gets an enabled follow icon and no delete
                // icon.
                if (data.isFollow()) {
                    iv_delete.setVisibility(View.VISIBLE);
                    iv_follow.setBackgroundResource(R.drawable.followed);
                    iv_follow.setEnabled(false);
                } else {
                    iv_follow.setBackgroundResource(R.drawable.follow);
                    iv_follow.setEnabled(true);
                    iv_delete.setVisibility(View.GONE);
                }
                // Both icons are registered with the row position, so the click handler knows
                // which student was tapped.
                addViewClickListener(iv_delete, position);
                addViewClickListener(iv_follow, position);
            }
        }
    }

    public void setShowActions(boolean showActions) {
        this.showActions = showActions;
    }
}
