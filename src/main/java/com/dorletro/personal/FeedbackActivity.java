/*
 * Lets the user pick one feedback type from a tag flow, enter text and submit both through the
 * presenter, and offers a link to the user's earlier feedback. Labels fetched by the presenter
 * arrive in showLabels and refill the labels list the tag adapter was built over, so tag positions
 * index straight into that list. A text watcher keeps a trimmed character counter up to date while
 * the user types.
 */
package com.dorletro.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.LabelBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.personal.adapter.FeedBackTypeAdapter;
import com.dorletro.personal.presenter.FeedbackPresenter;
import com.dorletro.personal.view.LabelView;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.syvaNo.weight.TagFlowLayout;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends SyvaNoActivity implements LabelView {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.typeLayout)
    TagFlowLayout typeLayout;
    @BindView(R.id.inputEt)
    UnicodeEditText inputEt;
    @BindView(R.id.wordCountTv)
    UnicodeTextView wordCountTv;
    @BindView(R.id.numTv)
    UnicodeTextView numTv;
    @BindView(R.id.imageRv)
    RecyclerViewForScrollView imageRv;
    @BindView(R.id.entranceTv)
    TextView entranceTv;

    private FeedBackTypeAdapter tagAdapter;
    /**
     * submitFeedback indexes this list with the tag layout's selected positions, so its order must
     * match what the adapter shows.
     */
    private List<LabelBean> labels = new ArrayList<>();

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return createPresenter(savedInstanceState);
    }

    public FeedbackPresenter createPresenter(Bundle savedInstanceState) {
        // Sets the entrance link text, then creates the presenter with this activity as its view.
        entranceTv.setText(R.string.my_feed_back);
        return new FeedbackPresenter(this);
    }

    @Override
    public void initData() {
        tagAdapter = new FeedBackTypeAdapter(this, labels);
        typeLayout.setAdapter(tagAdapter);
        // At most one type can be selected, which matches the single type that submitFeedback
        // sends.
        typeLayout.setMaxSelectCount(1);
        ((FeedbackPresenter) presenter).loadData();
    }

    @Override
    public void initEvent() {
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count uses the trimmed text, so "  ab  " shows 2/300. The counter only
                // displays the limit and enforces nothing here.
                String text = s.toString().trim();
                wordCountTv.setText(text.length() + "/300");
            }
        });
    }

    @OnClick({R.id.entranceTv, R.id.createBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.entranceTv:
                startActivity(new Intent(this, MyFeedBackActivity.class));
                break;
            case R.id.createBtn:
                submitFeedback();
                break;
        }
    }

    // only the first selected type is submitted
    private void submitFeedback() {
        // If nothing is selected the loop body never runs and no request is made.
        for (Integer index : typeLayout.getSelectedList()) {
            // The label's value string becomes the numeric type id, so a non-numeric value would
            // throw NumberFormatException.
            int type = Integer.parseInt(labels.get(index).getValue());
            String content = inputEt.getText().toString().trim();
            ((FeedbackPresenter) presenter).createFeedback(type, content);
            return;
        }
    }

    @Override
    public void showLabels(List<LabelBean> labelBeans) {
        labels.clear();
        // A null list from the presenter just leaves the tags empty.
        if (labelBeans != null) {
            labels.addAll(labelBeans);
        }
        tagAdapter.notifyDataChanged();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_feedback;
    }
}
