/*
 * Shows the post-lesson review screen, where the user scores each evaluation item with stars,
 * picks up to three tags, writes a comment and may attach one reward from a remaining U balance.
 * initData passes the course id and teacher id to EvaluationPresenter2 and asks it to load. The
 * presenter answers through showEvaluationItem and showEvaluationTags, which refill the shared
 * lists in place and rebuild the star item views. Each star change calls onEvluationChange, which
 * enables the submit button only when every required rule holds. submit then gathers the view
 * results, the selected reward, the labels and the comment, and hands them to the presenter.
 */
package com.dorletro.booking;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.R;
import com.dorletro.bean.EvaluationItemDataBean;
import com.dorletro.bean.EvaluationItemSubmitBean;
import com.dorletro.bean.MainSwitchEvent;
import com.dorletro.bean.TeacherInfoBean;
import com.dorletro.booking.presenter.EvaluationPresenter2;
import com.dorletro.booking.adapter.InputTagAdapter;
import com.dorletro.booking.adapter.RewardTagAdapter;
import com.dorletro.booking.view.EvaluationItemView2;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.dialog.DialogUtil;
import com.dorletro.utils.Util;
import com.dorletro.widget.EvaluationStarItemView;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.KeyboardUtil;
import com.syvaNo.util.Logger;
import com.syvaNo.weight.FlowLayout;
import com.syvaNo.weight.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class EvaluationActivity extends SyvaNoActivity implements EvaluationItemView2, EvaluationStarItemView.OnStarClickListener {

    @BindView(R.id.backTv)
    ImageView backTv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.rewardLayout)
    TagFlowLayout rewardLayout;
    @BindView(R.id.overTv)
    TextView overTv;

    @BindView(R.id.commentTv)
    EditText commentTv;

    @BindView(R.id.labelsLayout)
    TagFlowLayout labelsLayout;

    @BindView(R.id.btn_foot)
    Button btnFoot;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;

    @BindView(R.id.tipsTv)
    TextView tipsTv;
    @BindView(R.id.foot)
    RelativeLayout footLayout;
    @BindView(R.id.titleLayout)
    RelativeLayout titleLayout;
    @BindView(R.id.numTv)
    TextView numTv;

    private RewardTagAdapter rewardAdapter;
    private InputTagAdapter labelAdapter;
    private TeacherEvaluationFragment teacherFragment;

    /**
     * The same list object is given to rewardAdapter, so showEvaluationItem clears and refills it
     * in place instead of assigning a new list.
     */
    private List<EvaluationItemDataBean.DataBean.RewardsBean> rewards = new ArrayList<>();
    /**
     * Positions in labelsLayout index into this list, so getSelectedLabels and showEvaluationTags
     * turn selected positions into tag text through it.
     */
    private List<String> labels = new ArrayList<>();
    /**
     * Holds the normal items followed by the platform items, in that order; refreshItemViews
     * builds views from it and onEvluationChange validates it.
     */
    private List<EvaluationItemDataBean.DataBean.EvaluationItemBean> evaluationItems = new ArrayList<>();
    /**
     * Reset from getTotalReward on every load and used as the upper bound in onRewardSelected.
     */
    private int remainingReward;// 剩余奖励
    /**
     * Value sent with the review; 0 means no reward, either because nothing is selected or because
     * the chosen reward exceeds the balance.
     */
    private int selectedReward = 0;// 选中的奖励

    /**
     * Rebuilt by refreshItemViews on each load; submit reads one result per view, in the order the
     * views were added.
     */
    private List<EvaluationStarItemView> normalItemViews = new ArrayList<>();// 常规评价项View集合
    private List<EvaluationStarItemView> platformItemViews = new ArrayList<>();// 平台评价View集合

    /**
     * Null until the first "change batch" click; showEvaluationTags uses it to select again any
     * tag with the same text on the new page.
     */
    private List<String> lastSelectedLabels;// 切换分页之前选择的标签

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return createPresenter(savedInstanceState);
    }

    /**
     * Styles the status bar and title bar with the main colour and a white back icon; it touches
     * bound views, so those views must already be bound when it runs.
     */
    public EvaluationPresenter2 createPresenter(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarDarkFont(false).statusBarColor(R.color.main).statusBarAlpha(0f).fitsSystemWindows(true).init();
        titleTv.setText(R.string.review_reward);
        titleTv.setTextColor(getResources().getColor(R.color.white));
        titleLayout.setBackgroundResource(R.color.main);
        backTv.setImageResource(R.drawable.white_back);

        btnFoot.setText(R.string.submit);
        return new EvaluationPresenter2(this);
    }

    @Override
    public void initData() {
        // Both extras come from the caller; the teacher bean supplies the user id for the
        // presenter and the first teacher card shown before the loaded data arrives.
        String arrangeCourseId = getIntent().getStringExtra("ArrangeCourseId");
        TeacherInfoBean bean = (TeacherInfoBean) getIntent().getSerializableExtra("TeacherBean");
        ((EvaluationPresenter2) presenter).setTarget(arrangeCourseId, bean.getUserId());

        ((EvaluationPresenter2) presenter).loadData();

        rewardAdapter = new RewardTagAdapter(rewards, this);
        rewardLayout.setAdapter(rewardAdapter);
        rewardAdapter.setSelectable(true);// 设置选中
        // Limiting the reward layout to one choice means onRewardSelected only ever has to read
        // the first position of the set.
        rewardLayout.setMaxSelectCount(1);// 设置最多选中1个

        labelAdapter = new InputTagAdapter(labels, this);
        labelsLayout.setAdapter(labelAdapter);
        // Up to three labels can be selected at once; getSelectedLabels may return fewer if the
        // customize tag is among them.
        labelsLayout.setMaxSelectCount(3);

        teacherFragment = new TeacherEvaluationFragment();
        // commitAllowingStateLoss lets the add go through even if the activity state has already
        // been saved, at the cost of possibly losing it on restore.
        getSupportFragmentManager().beginTransaction().add(R.id.teacherFL, teacherFragment).commitAllowingStateLoss();
        teacherFragment.showTeacherInfo(bean);
    }

    @Override
    public void initEvent() {
        rewardLayout.setOnSelectListener(this::onRewardSelected);
        // The footer with the submit button is hidden while the keyboard observer reports a
        // positive value and shown again when it reports 0.
        KeyboardUtil.observeKeyboard(this, this::updateFootVisibility);

        commentTv.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                String comment = s.toString();
                // Counts the raw text, e.g. "hi there " gives "9/300", while submit sends the
                // trimmed comment.
                numTv.setText((TextUtils.isEmpty(comment) ? 0 : comment.length()) + "/300");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        labelsLayout.setOnTagClickListener(this::onTagClick);
        labelAdapter.setOnInputChangeListener(new InputTagAdapter.InputChangeListener() {
            @Override
            public void onInputCancelled(int position) {
                // Drops the cancelled position from the current selection and applies the reduced
                // set back to the adapter.
                Set<Integer> selectedList = labelsLayout.getSelectedList();
                selectedList.remove(position);
                labelAdapter.setSelectedList(selectedList);
            }

            @Override
            public void onTagAdded() {
                // The selection is read before notifyDataChanged and applied again afterwards, so
                // the chosen positions are kept across the refresh.
                Set<Integer> selectedList = labelsLayout.getSelectedList();

                labelAdapter.notifyDataChanged();
                labelAdapter.setSelectedList(selectedList);
            }
        });
    }

    // 选择奖励回调
    private void onRewardSelected(Set<Integer> selectPosSet) {
        Iterator<Integer> iterator = selectPosSet.iterator();
        // An empty set means the user deselected the reward, so nothing will be claimed.
        if (!iterator.hasNext()) {// 如果没有选中则不允许领取奖励
            selectedReward = 0;
            return;
        }
        int position = iterator.next();
        // A position outside the list returns early and leaves selectedReward at its previous
        // value.
        if (rewards == null || rewards.size() <= position) {
            return;
        }
        // A reward above the remaining balance shows the tip and clears selectedReward, e.g. 50U
        // remaining and an 80 reward shows the tip.
        int reward = rewards.get(position).getReward();
        if (reward <= remainingReward) {
            tipsTv.setVisibility(View.GONE);
            selectedReward = reward;
        } else {// 金额不足，需要提示
            tipsTv.setVisibility(View.VISIBLE);
            selectedReward = 0;
        }
    }

    private void updateFootVisibility(int isOpen) {
        footLayout.setVisibility(isOpen > 0 ? View.GONE : View.VISIBLE);
    }

    private boolean onTagClick(View view, int position, FlowLayout parent) {
        Logger.d(TAG, "position=" + position);
        // Opens the text input for the tapped tag; returning false leaves the layout's own click
        // handling in place.
        labelAdapter.showInputFor(position, view);
        return false;
    }

    @OnClick({R.id.btn_foot, R.id.changeBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_foot:// 提交评价
                submit();
                break;
            case R.id.changeBtn:// 换一批
                ((EvaluationPresenter2) presenter).loadNextPage();
                lastSelectedLabels = getSelectedLabels();
                break;
        }
    }

    // 提交评价
    private void submit() {
        // Builds normal and platform results separately so the presenter receives them as two
        // lists.
        List<EvaluationItemSubmitBean> normalItems = new ArrayList<>();
        for (EvaluationStarItemView itemView : normalItemViews) {
            normalItems.add(itemView.getEvaluationResult());
        }
        List<EvaluationItemSubmitBean> platformItems = new ArrayList<>();
        for (EvaluationStarItemView itemView : platformItemViews) {
            platformItems.add(itemView.getEvaluationResult());
        }
        List<String> selectLabels = getSelectedLabels();
        String comment = commentTv.getText().toString().trim();
        ((EvaluationPresenter2) presenter).submitEvaluation(selectedReward, normalItems, platformItems, selectLabels, comment);
    }

    // 获取选择的标签
    private List<String> getSelectedLabels() {
        List<String> selectedLabels = new ArrayList<>();
        Set<Integer> selectedSet = labelsLayout.getSelectedList();
        for (Integer position : selectedSet) {
            // Skips stale positions beyond the current labels and the tag whose text equals the
            // customize string, so only real tag text is submitted.
            if (labels.size() > position && !getString(R.string.customize).equals(labels.get(position))) {
                selectedLabels.add(labels.get(position));
            }
        }
        return selectedLabels;
    }

    // 显示评价项
    @SuppressLint("SetTextI18n")
    @Override
    public void showEvaluationItem(EvaluationItemDataBean.DataBean dataBean) {
        // Rebuilds the teacher card from the loaded data, including the average star score,
        // replacing the card shown from the intent extra.
        if (teacherFragment != null) {
            TeacherInfoBean teacherInfoBean = new TeacherInfoBean();
            teacherInfoBean.setCName(dataBean.getCName());
            teacherInfoBean.setEName(dataBean.getEName());
            teacherInfoBean.setIntroduction(dataBean.getIntroduction());
            teacherInfoBean.setIntroVoice(dataBean.getIntroVoice());
            teacherInfoBean.setFavorite(dataBean.isIsFavorite());
            teacherInfoBean.setLabels(dataBean.getLabels());
            teacherInfoBean.setLevelTypeName(dataBean.getLevelTypeName());
            teacherInfoBean.setPhoto(dataBean.getPhoto());
            teacherInfoBean.setUserId(dataBean.getUserId());
            teacherInfoBean.setScore(dataBean.getAverageStar());
            teacherFragment.showTeacherInfo(teacherInfoBean);
        }

        rewards.clear();
        List<EvaluationItemDataBean.DataBean.RewardsBean> newRewards = dataBean.getRewards();
        if (newRewards != null) {
            rewards.addAll(newRewards);
        }
        // The balance and the label above the reward tags are refreshed together, e.g. a total of
        // 120 shows the remaining text followed by "：120U".
        remainingReward = dataBean.getTotalReward();
        rewardAdapter.notifyDataChanged();
        overTv.setText(getString(R.string.remaining_U) + "：" + remainingReward + "U");

        evaluationItems.clear();
        List<EvaluationItemDataBean.DataBean.EvaluationItemBean> normalItems = dataBean.getEvaluationItem();
        if (normalItems != null) {
            evaluationItems.addAll(normalItems);
        }
        List<EvaluationItemDataBean.DataBean.EvaluationItemBean> platformItems = dataBean.getPlatformEvaluationItem();
        if (platformItems != null) {
            // Marking platform items lets refreshItemViews sort their views into platformItemViews
            // and lets onEvluationChange skip the low-score reason rule for them.
            for (EvaluationItemDataBean.DataBean.EvaluationItemBean platformItem : platformItems) {
                platformItem.setPlatform(true);
            }
            evaluationItems.addAll(platformItems);
        }

        // Views are rebuilt only after both item lists are merged, so normal items always appear
        // above platform items.
        refreshItemViews();
    }

    // 刷新评价项View
    private void refreshItemViews() {
        // All old views and both view lists are cleared first, so any stars set before a reload
        // are discarded and submit sees only the new views.
        contentLayout.removeAllViews();
        normalItemViews.clear();
        platformItemViews.clear();
        for (EvaluationItemDataBean.DataBean.EvaluationItemBean evaluationItem : evaluationItems) {
            EvaluationStarItemView itemView = new EvaluationStarItemView(this, evaluationItem);
            contentLayout.addView(itemView);
            // Each view reports star changes to this activity, which then runs onEvluationChange.
            itemView.setOnStarClickListener(this);
            if (evaluationItem.isPlatform()) {
                platformItemViews.add(itemView);
            } else {
                normalItemViews.add(itemView);
            }
        }
    }

    // 显示评价标签
    @Override
    public void showEvaluationTags(List<String> tags, int pageIndex) {
        labels.clear();
        if (tags != null) {
            labels.addAll(tags);
        }
        // Matching is by tag text, not position, e.g. a previously selected "Patient" now at index
        // 4 on the new page makes index 4 selected.
        labelAdapter.updateTags(lastSelectedLabels);
        Set<Integer> selectedLabelList = new HashSet<>();
        if (lastSelectedLabels != null) {
            for (int i = 0; i < labels.size(); i++) {
                if (lastSelectedLabels.contains(labels.get(i))) {
                    selectedLabelList.add(i);
                }
            }
        }
        labelAdapter.setSelectedList(selectedLabelList);
    }

    // 评价成功
    @Override
    public void showEvaluationSuccess(int starCount) {
        showToast(R.string.evaluation_success);
        // The dialog receives the star count; the positive choice simply closes this screen.
        DialogUtil.dialogCommentSuccess(this, starCount, new DialogUtil.DialogClickListener() {
            @Override
            public void onPositive() {
                finish();
            }

            @Override
            public void onNegative() {
                // Closes every activity except the main one and posts a MainSwitchEvent with
                // "booking" before finishing.
                Util.closeActivitysOtherThanMain();
                EventBus.getDefault().post(new MainSwitchEvent("booking"));
                finish();
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_evaluation;
    }

    @Override
    public void onEvluationChange() {
        // The button is enabled only if every item passes: a required item needs a score above 0,
        // and a non-platform item scored 2 or less, unscored ones included, needs a reason of at
        // least 10 characters; e.g. a normal item scored 2 with an 8-character reason disables
        // submit.
        boolean isEvaluated = true;
        for (EvaluationItemDataBean.DataBean.EvaluationItemBean bean : evaluationItems) {
            String badImpression = bean.getBadImpression();
            boolean isN0SelectItem = bean.isIsRequired() && bean.getItemScore() <= 0;// 必填评价项是否都选择了评分
            boolean isNoFillBadImpress = (bean.getItemScore() <= 2 && !bean.isPlatform()) && (TextUtils.isEmpty(badImpression) || badImpression.length() < 10);// 评分是否低于3分时是否都填写差的原因且不少于10个字
            if (isN0SelectItem || isNoFillBadImpress) {
                isEvaluated = false;
            }
        }
        btnFoot.setEnabled(isEvaluated);
    }
}
