/*
 * Lists metro lines, each with a badge picked from the line id and the short form of the line
 * name.
 */
package com.dorletro.booking.adapter;

import android.content.Context;

import com.dorletro.R;
import com.dorletro.bean.MetroLineListBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

/**
 * @描述: 地铁线列表 适配器
 */
public class MetroListAdapter extends CommonAdapter<MetroLineListBean.DataBean.MetroLineBean> {

    public MetroListAdapter(Context context, List<MetroLineListBean.DataBean.MetroLineBean> data) {
        super(context, R.layout.metro_list_item_layout, data);
    }

    @Override
    public void convert(ViewHolder holder, MetroLineListBean.DataBean.MetroLineBean data, int position) {
        UnicodeTextView lineTv = (UnicodeTextView)holder.getView(R.id.metroLineTv);
        UnicodeTextView nameTv = (UnicodeTextView)holder.getView(R.id.nameTv);
        // Ids 1 to 9 each map to their own drawable, and any other id, including 0 or a negative,
        // falls back to the line-1 badge.
        int res = 0;
        switch (data.getId()){
            case 1:
                res = R.drawable.line1;
                break;
            case 2:
                res = R.drawable.line2;
                break;
            case 3:
                res = R.drawable.line3;
                break;
            case 4:
                res = R.drawable.line4;
                break;
            case 5:
                res = R.drawable.line5;
                break;
            case 6:
                res = R.drawable.line6;
                break;
            case 7:
                res = R.drawable.line7;
                break;
            case 8:
                res = R.drawable.line8;
                break;
            case 9:
                res = R.drawable.line9;
                break;
            default:
                res = R.drawable.line1;
                break;
        }
        lineTv.setBackgroundResource(res);
        // The badge text is the numeric id followed by a fixed suffix, so id 3 shows "3" plus that
        // suffix.
        lineTv.setText(data.getId()+"号线");
        // The part after the first hyphen is shown, so "A-B-C" splits into three pieces and shows
        // "B". A name with no hyphen is shown whole, and a null name becomes "null".
        String lineName = ""+data.getLineName();
        String[] lines = lineName.split("-");
        nameTv.setText(lines.length>1?lines[1]:""+data.getLineName());
    }
}
