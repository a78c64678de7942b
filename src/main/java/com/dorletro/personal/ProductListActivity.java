/*
 * Shows the products on sale in a vertical list and opens a product's detail page on tap.
 * createPresenter sets up the status bar and title and makes the presenter. initData attaches the
 * adapter to the shared productList and asks the presenter to load. The presenter answers through
 * showProducts, which refills that list, shows or hides the empty tips and redraws the list, while
 * reloadData loads the list again.
 */
package com.dorletro.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.R;
import com.dorletro.bean.ProductListBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.TipsType;
import com.dorletro.personal.adapter.ProductListAdapter;
import com.dorletro.personal.presenter.ProductListPresenter;
import com.dorletro.personal.view.ProductListView;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买课程
 * Products on sale; tapping one opens its detail page, where it can be bought.
 */
public class ProductListActivity extends SyvaNoActivity implements ProductListView {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ProductListAdapter productAdapter;
    /**
     * Shared with the adapter, so showProducts refills this instance instead of replacing it.
     */
    private List<ProductListBean.RdataBean> productList = new ArrayList<>();

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return createPresenter(savedInstanceState);
    }

    public ProductListPresenter createPresenter(Bundle savedInstanceState) {
        // Dark status bar icons over a fully transparent bar, with the layout kept clear of the
        // system bars.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarAlpha(0f)
                .fitsSystemWindows(true)
                .init();
        titleTv.setText(R.string.product_list);
        return new ProductListPresenter(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_product_list;
    }

    @Override
    public void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        productAdapter = new ProductListAdapter(this, productList);
        recyclerView.setAdapter(productAdapter);
        ((ProductListPresenter) presenter).loadData();
    }

    @Override
    public void initEvent() {
        // productAdapter is made in initData, so this needs initData to have run first.
        productAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // A tap delivered after the list shrank is dropped.
                if (position < 0 || productList.size() <= position) {
                    return;
                }
                ProductListBean.RdataBean product = productList.get(position);
                Intent intent = new Intent(ProductListActivity.this, ProductDetailActivity.class);
                // The id goes in as a long extra, so the detail page must read it with a long
                // getter.
                intent.putExtra("id", (long) product.getId());
                intent.putExtra("name", product.getName());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    @Override
    public void showProducts(List<ProductListBean.RdataBean> rdata) {
        // Clearing first means a null or empty answer leaves the list empty: null gives 0 items
        // and the empty tips, while say 3 items hide the tips.
        productList.clear();
        if (rdata != null) {
            productList.addAll(rdata);
        }
        if (productList.size() == 0) {
            showErrorTips(TipsType.empty, R.string.no_product_tips);
        } else {
            hideErrorTips();
        }
        // Notified last, once the list and tips are settled, so the adapter reads the new
        // contents.
        productAdapter.notifyDataSetChanged();
    }

    @Override
    public void reloadData() {
        // The base runs its own reload steps before the presenter fetches the list again.
        super.reloadData();
        ((ProductListPresenter) presenter).loadData();
    }
}
