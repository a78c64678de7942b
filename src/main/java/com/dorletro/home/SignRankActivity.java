/*
 * Shows a leaderboard passed in by the caller and opens a user's profile page when a row is
 * tapped. initData reads the SignUserBean from the "data" extra, keeps its row list and hands that
 * list to the adapter. initEvent then attaches the row click listener to that adapter, so it must
 * run after initData. There is no presenter, and nothing changes the list after it is read.
 */
package com.dorletro.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.SignUserBean;
import com.dorletro.common.WebViewActivity;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.config.ApiUrls;
import com.dorletro.home.adapter.SignRankAdapter;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.mvp.BasePresenter;

import java.io.Serializable;
import java.util.List;

/**
 * 排行榜页面。
 */
public class SignRankActivity extends SyvaNoActivity {
    @BindView(R.id.titleTv)
    TextView titleTv;

    @BindView(R.id.backTv)
    ImageView backTv;
    private List<SignUserBean.RdataBean> rankList;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private SignRankAdapter adapter;

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        titleTv.setText(R.string.leaderboard);
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_sign_rank;
    }

    @Override
    public void initData() {

        // Callers must put a SignUserBean under "data". Any other type fails the cast, and a
        // missing extra leaves null, so the getRdata call throws.
        Serializable dataSerializable = getIntent().getSerializableExtra("data");
        rankList = ((SignUserBean) dataSerializable).getRdata();

        // Each row uses the vertical rank item layout. The adapter and the click handler share
        // rankList, so tapped positions match the rows shown.
        adapter = new SignRankAdapter(this, R.layout.user_sign_rank_item_vertical_layout, rankList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


    }

    @Override
    public void initEvent() {
        backTv.setOnClickListener(view -> onBackClick(view));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object data, int position) {
                // This check also covers a null row list from the bean.
                if (rankList == null || rankList.size() <= position) return;
                SignUserBean.RdataBean opBean = rankList.get(position);
                Intent intent = new Intent(SignRankActivity.this, WebViewActivity.class);
                // Example: a user id of 42 gives profileUrl followed by "#/?UserId=42", and the
                // user's name becomes the page title.
                intent.putExtra("url", ApiUrls.profileUrl + "#/?UserId=" + opBean.getUserId());
                intent.putExtra("title", opBean.getEName());
                intent.putExtra("isWebpack", true);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object data, int position) {
                return false;
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }
}
