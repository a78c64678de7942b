/*
 * Shows one product's detail and starts its purchase. initData reads the product id and name from
 * the launching intent, puts the name in the title and asks the ProductOrderPresenter to load the
 * detail. The detail comes back through showProductDetail, which fills the image, price, name,
 * level, contents and bonus text. The buy button checks the stored login flag, then either shows
 * the login dialog or opens a payment window whose choice goes to createOrder.
 */
package com.dorletro.personal;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.R;
import com.dorletro.bean.ProductDetailBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.dialog.ChoosePaymentWind;
import com.dorletro.personal.presenter.ProductOrderPresenter;
import com.dorletro.personal.view.ProductDetailView;
import com.dorletro.utils.StringUtils;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.SpUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;

public class ProductDetailActivity extends SyvaNoActivity implements ProductDetailView {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.productIv)
    ImageView productIv;
    @BindView(R.id.priceTv)
    TextView priceTv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.levelTv)
    TextView levelTv;
    @BindView(R.id.contentTv)
    TextView contentTv;
    @BindView(R.id.otherTv)
    TextView otherTv;
    @BindView(R.id.buyBtn)
    TextView buyBtn;
    @BindView(R.id.rootLayout)
    ViewGroup rootLayout;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_product_detail;
    }

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return createPresenter(savedInstanceState);
    }

    public ProductOrderPresenter createPresenter(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarAlpha(0f)
                .fitsSystemWindows(true)
                .init();
        return new ProductOrderPresenter(this);
    }

    /**
     * A missing id extra becomes 0. A missing name extra shows as the text "null", because string
     * concatenation turns a null reference into that word.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void initData() {
        long id = getIntent().getLongExtra("id", 0);
        String name = getIntent().getStringExtra("name");
        titleTv.setText("" + name);

        ((ProductOrderPresenter) presenter).loadProductDetail(id);
        ((ProductOrderPresenter) presenter).loadData();
    }

    @Override
    public void initEvent() {
        buyBtn.setOnClickListener(this::onBuyClick);
    }

    /**
     * The login flag is read from the "user" preferences store on every tap, so a login made after
     * the screen opened is picked up. When the flag is false the payment window is not shown.
     */
    private void onBuyClick(View view) {
        boolean isLogin = SpUtils.getInstance("user").getBoolean("isLogin");
        if (!isLogin) {
            showLoginDialog();
            return;
        }
        ChoosePaymentWind choosePaymentWind = new ChoosePaymentWind();
        choosePaymentWind.show(rootLayout, this);
        choosePaymentWind.setOnPaymentChooseListener(this::onPaymentChosen);
    }

    /**
     * The presenter receives the payment type picked in the window, so the order is created only
     * after the user has made that choice.
     */
    private void onPaymentChosen(ChoosePaymentWind.PaymentType paymentType) {
        ((ProductOrderPresenter) presenter).createOrder(paymentType);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showProductDetail(ProductDetailBean.RdataBean productDetailBean) {
        //加载图片
        new ImageLoadBuilder(this)
                .load(productDetailBean.getCover())
                .setCacheEnabled(true)
                .setImageView(productIv)
                .into();
        //赋值
        priceTv.setText("¥" + StringUtils.double2String(productDetailBean.getPrice()));
        nameTv.setText("" + productDetailBean.getName());
        // An empty or null level type is shown as empty text instead of "null".
        levelTv.setText(TextUtils.isEmpty(productDetailBean.getLevelType()) ? "" : productDetailBean.getLevelType());
        // Builds one entry per class type: the name, "×", then the quantity for limited types or
        // "∞" for unlimited ones, each followed by two spaces. For example, a limited type A with
        // quantity 3 and an unlimited type B give "A×3  B×∞  ", and an empty list leaves the text
        // empty.
        StringBuilder contentSb = new StringBuilder();
        for (ProductDetailBean.RdataBean.ClassTypeListBean bean : productDetailBean.getClassTypeList()) {
            contentSb.append(bean.getClassTypeName())
                    .append("×")
                    .append(bean.isIsLimit() ? bean.getQuantity() + "  " : "∞  ");
        }
        contentTv.setText(contentSb.toString());
        // Starts from the prefix "赠送" and adds the points count with "U币" when it is above zero.
        // Each enabled extra is then appended with a leading space, so integral 50 with only isSa
        // set yields "赠送50U币 学习指导".
        String productTips = "赠送";
        if (productDetailBean.getIntegral() > 0) {
            productTips += productDetailBean.getIntegral() + "U币";
        }
        if (productDetailBean.isIsSa()) {
            productTips += " 学习指导";
        }
        if (productDetailBean.isIsMc()) {
            productTips += " 英语胶囊";
        }
        // If nothing was appended, the bare prefix is cleared, so a product with no points and
        // neither extra shows an empty line.
        if ("赠送".equals(productTips)) {
            productTips = "";
        }
        otherTv.setText(productTips);
    }
}
