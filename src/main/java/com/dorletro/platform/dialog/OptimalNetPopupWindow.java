/*
 * Bottom-anchored popup that lists network nodes as strings for the user to choose from. init sets
 * up the RecyclerView, and setDatas, which needs init to have run, builds a fresh adapter for the
 * given list. show asks the SDK manager callback for the current node name and marks it before
 * calling the base show. Clicking an item passes its list position to the callback's node-switch
 * method and closes the popup.
 */
package com.dorletro.platform.dialog;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.dorletro.platform.R;
import com.dorletro.platform.adapter.OptimalNetAdapter;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.dialog.BasePopupWindow;

import java.util.List;

public class OptimalNetPopupWindow extends BasePopupWindow implements OnItemClickListener<String> {

    RecyclerView recyclerView;

    private OptimalNetAdapter mOptimalNetAdapter;

    public OptimalNetPopupWindow(View view, View... relateViews) {
        super(view, relateViews);
    }

    private List<String> mDatas;

    public void setDatas(List<String> list) {
        this.mDatas = list;

        // A new adapter is built on every call. recyclerView must already exist, so init has to
        // run before this.
        mOptimalNetAdapter = new OptimalNetAdapter(getContentView().getContext(), mDatas);
        mOptimalNetAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mOptimalNetAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_optimal_net;
    }

    @Override
    public void init() {
        recyclerView = (RecyclerView) getContentView().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContentView().getContext()));
    }

    @Override
    public void show(View relateView, View[] relateViews, int[] direction) {
        try {
            // Any exception while showing is caught and ignored, and the popup simply does not
            // appear.
            showAtLocation(relateView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } catch (Exception e) {

        }
    }

    @Override
    public void dismiss(View relateView, View... relateViews) {

    }

    @Override
    public boolean windowAlpha() {
        return true;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, String data, int position) {
        //切换网络节点
        if (CallbackManager.getInstance().SDKManagerCallback != null) {
            // The list position is passed, not the node name, so the list's order decides which
            // node index the callback receives.
            CallbackManager.getInstance().SDKManagerCallback.onSwitchNetNode(position);
        }
        dismiss();
    }

    @Override
    public boolean onItemLongClick(ViewGroup parent, View view, String data, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    @Override
    public void show() {
        // The current node is marked only when a callback exists and setDatas has already created
        // the adapter. Otherwise the list shows with no node marked.
        if (CallbackManager.getInstance().SDKManagerCallback != null && mOptimalNetAdapter != null) {
            mOptimalNetAdapter.setCurrentNetnodeName(CallbackManager.getInstance().SDKManagerCallback.onCurrentNetNodeName());
        }

        super.show();
    }
}
