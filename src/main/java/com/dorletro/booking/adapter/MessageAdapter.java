/*
 * Binds class messages to chat-style rows that hold both a left and a right layout. The isMyself
 * flag picks the side, and only that side's views are filled. Messages from others also carry a
 * translation area, where the button shows until isTranslate is true and the translated text then
 * takes its place.
 */
package com.dorletro.booking.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseMsgBean;
import com.dorletro.utils.ImageUtil;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * @描述: 上课消息适配器
 */
public class MessageAdapter extends CommonAdapter<ArrangeCourseMsgBean> {

    public MessageAdapter(Context context, List<ArrangeCourseMsgBean> data) {
        super(context, R.layout.message_list_item_layout, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, ArrangeCourseMsgBean data, int position) {
        RelativeLayout leftView = (RelativeLayout)holder.getView(R.id.leftLayout);
        RelativeLayout rightView = (RelativeLayout)holder.getView(R.id.rightLayout);
        // The height is reset to wrap its content on every bind, so each recycled row sizes to its
        // current message.
        holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ImageView photoIv;
        TextView nameTv,timeTv,contentTv;
        // Only one layout is visible at a time, and the four shared view variables are looked up
        // on that side so the common lines at the end fill the right views.
        if(data.isMyself()){
            rightView.setVisibility(View.VISIBLE);
            leftView.setVisibility(View.GONE);
            photoIv = (ImageView)holder.getView(R.id.rightHeadIv);
            nameTv = (TextView)holder.getView(R.id.rightNameTv);
            timeTv = (TextView)holder.getView(R.id.rightTimeTv);
            contentTv = (TextView)holder.getView(R.id.rightContentTv);
        } else {
            rightView.setVisibility(View.GONE);
            leftView.setVisibility(View.VISIBLE);
            photoIv = (ImageView)holder.getView(R.id.leftHeadIv);
            nameTv = (TextView)holder.getView(R.id.leftNameTv);
            timeTv = (TextView)holder.getView(R.id.leftTimeTv);
            contentTv = (TextView)holder.getView(R.id.contentTv);
            Button translationBtn = (Button) holder.getView(R.id.translationBtn);
            TextView translationTv = (TextView)holder.getView(R.id.translationTv);
            // The button is registered with its row position, so the click handler can tell which
            // message was tapped.
            addViewClickListener(translationBtn,position);
            // Text is set only when a translation exists; otherwise the text view is hidden just
            // below.
            if(data.isTranslate()){
                translationTv.setText(""+data.getTranslate());
            }
            translationBtn.setVisibility(data.isTranslate()?View.GONE:View.VISIBLE);
            translationTv.setVisibility(data.isTranslate()?View.VISIBLE:View.GONE);
        }
        // Loads the sender photo into whichever head image the branch above chose.
        ImageUtil.defaultImageRelace(data.getSenderPhoto(),photoIv,mContext, true);
        // Prefixing "" makes a null field show as the text "null" instead of throwing.
        nameTv.setText(""+data.getSenderEName());
        timeTv.setText(""+data.getCreateTime());
        contentTv.setText(""+data.getMContent());
    }


}
