/*
 * Shows a full-screen list of classmates to pick from, with a back control that closes it. The
 * list and the click listener can be set before or after the views exist. The setters store them
 * and pass them to the adapter only once findbyIdFinished has created it. findbyIdFinished applies
 * whatever was stored earlier and puts an "All" entry at the front.
 */
package com.dorletro.platform.dialog;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorletro.platform.R;
import com.dorletro.platform.adapter.SelectUserAdapter;
import com.dorletro.platform.model.ClassmateModel;
import com.dorletro.platform.view.UnicodeTextView;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.adapter.base.recyclerview.RecycleViewDivider;
import com.syvaNo.dialog.BaseDialogFragment;

import java.util.List;

public class SelectUserDialog extends BaseDialogFragment implements View.OnClickListener {
    private RecyclerView rv_user;
    private UnicodeTextView tv_back;
    private SelectUserAdapter mSelectUserAdapter;
    /**
     * This is the same list object the caller passed to setDatas. findbyIdFinished may insert into
     * it, so the caller's list gains the added entry.
     */
    private List<ClassmateModel> mDatas;
    private OnItemClickListener mOnItemClickListener;


    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_user;
    }

    @Override
    public boolean getIsFullScreen() {
        return true;
    }

    @Override
    public void findbyIdFinished() {
        tv_back = mView.findViewById(R.id.tv_back);
        rv_user = mView.findViewById(R.id.rv_user);
        tv_back.setOnClickListener(this);
        rv_user.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_user.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.color_divider)));
        // The adapter starts with no data; the stored list, if any, is applied below.
        mSelectUserAdapter = new SelectUserAdapter(getContext(), null);
        rv_user.setAdapter(mSelectUserAdapter);
        if (mDatas != null) {
            if (mDatas.size() > 0) {
                // The "All" choice is added only when the first entry is not already it, so
                // opening again with the same list does not add a second one. An empty list gets
                // no such entry.
                if (!mDatas.get(0).userId.equals("all")) {
                    ClassmateModel classmateModel = new ClassmateModel.ClassmateModelBuilder().userId("all").userName("All").build();
                    mDatas.add(0, classmateModel);
                }
            }

            mSelectUserAdapter.setData(mDatas);
        }

        if (mOnItemClickListener != null) {
            mSelectUserAdapter.setOnItemClickListener(mOnItemClickListener);
        }

    }

    public void setDatas(List<ClassmateModel> datas) {
        // A null list is ignored, and any list set earlier is kept.
        if (datas == null) {
            return;
        }
        this.mDatas = datas;
        // Before the views are built the adapter is null, so the list is only stored and applied
        // in findbyIdFinished. A list set after that goes to the adapter as given, without the
        // "All" entry.
        if (mDatas != null && mSelectUserAdapter != null) {
            mSelectUserAdapter.setData(mDatas);
        }
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        if (mOnItemClickListener != null && mSelectUserAdapter != null) {
            mSelectUserAdapter.setOnItemClickListener(mOnItemClickListener);
        }
    }

    @Override
    public void onClick(View v) {
        // Only tv_back registers this listener, so this click closes the dialog.
        dismiss();
    }
}
