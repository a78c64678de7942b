/*
 * Shows one line per courseware file: a type label, or the default teaching-courseware text when
 * the type is empty, then a full-width colon and the first usable name.
 */
package com.dorletro.booking.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.CoursewaresBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;

import java.util.List;

public class CoursewareListAdapter extends CommonAdapter {
    public CoursewareListAdapter(Context mContext, List<CoursewaresBean> mData) {
        super(mContext, R.layout.courseware_list_item_layout, mData);
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindCourseware(holder, (CoursewaresBean) item, position);
    }

    public void bindCourseware(ViewHolder holder, CoursewaresBean item, int position) {
        TextView fileNameTv = holder.getView(R.id.fileNameTv);

        String fileName = (TextUtils.isEmpty(item.getCoursewareTypeName()) ? "授课课件" : item.getCoursewareTypeName()) + "：";

        // Names are tried in the order getCName, getEName, then getFileName, skipping any that is
        // empty or the literal text null. If none qualifies, the line ends at the colon. Example:
        // empty type, CName "null" and EName Unit 1 give the default label, a colon and Unit 1.
        if (!TextUtils.isEmpty(item.getCName()) && !"null".equals(item.getCName())) {
            fileName += item.getCName();
        } else if (!TextUtils.isEmpty(item.getEName()) && !"null".equals(item.getEName())) {
            fileName += item.getEName();
        } else if (!TextUtils.isEmpty(item.getFileName()) && !"null".equals(item.getFileName())) {
            fileName += item.getFileName();
        }

        fileNameTv.setText(fileName);
    }
}
