/*
 * Draws one metro line as up to seven station buttons laid over a background strip, colored by the
 * line's id. setData labels and shows a button per node and hides the rest. It tints the buttons
 * of nodes that have courses and fills the root with a faint version of the line color. Button
 * positions come from fixed fractions of the strip width, applied in a posted task once the views
 * are measured. Taps reach the listener with the node bean stored in the button's tag.
 */
package com.dorletro.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorletro.R;
import com.dorletro.bean.MetroCourseListBean;
import com.dorletro.bean.MetroLineCourseNodeBean;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.weight.UnicodeButtonView;

import java.util.List;

public class MetroLineView extends RelativeLayout implements View.OnClickListener {
    @BindView(R.id.bgView)
    View bgView;
    @BindView(R.id.btn1)
    UnicodeButtonView btn1;
    @BindView(R.id.btn2)
    UnicodeButtonView btn2;
    @BindView(R.id.btn3)
    UnicodeButtonView btn3;
    @BindView(R.id.btn4)
    UnicodeButtonView btn4;
    @BindView(R.id.btn5)
    UnicodeButtonView btn5;
    @BindView(R.id.btn6)
    UnicodeButtonView btn6;
    @BindView(R.id.btn7)
    UnicodeButtonView btn7;
    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;

    /**
     * Horizontal center of each button as a fraction of bgView's width, one entry per slot in
     * buttonViews.
     */
    private double[] xPoints = new double[]{0.95, 0.97, 0.75, 0.42, 0.15, 0.17, 0.32};
    /**
     * Slot i matches xPoints[i] and node i of the data.
     */
    private UnicodeButtonView[] buttonViews = new UnicodeButtonView[7];

    public MetroLineView(Context context) {
        super(context);
        initView(context);
    }

    public MetroLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MetroLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.motro_line_view_layout, this);
        ButterKnife.bind(this);
        buttonViews[0] = btn1;
        buttonViews[1] = btn2;
        buttonViews[2] = btn3;
        buttonViews[3] = btn4;
        buttonViews[4] = btn5;
        buttonViews[5] = btn6;
        buttonViews[6] = btn7;
        // Posted because widths read as zero until bgView and the buttons have been laid out.
        bgView.post(() -> initViewLayout());
    }

    /**
     * Sets each button's left margin so its center sits at xPoint * bgWidth + pivotX. Example:
     * bgWidth 1000, pivotX 500, xPoint 0.42 and button width 80 give 420 + 500 - 40 = 880. The
     * cast requires each button's layout params to be LinearLayout.LayoutParams.
     */
    private void initViewLayout() {
        int bgWidth = bgView.getWidth();
        int pivotX = (int) bgView.getPivotX();
        for (int i = 0; i < xPoints.length; i++) {
            double xPoint = xPoints[i];
            int startPoint = (int) (xPoint * bgWidth) + pivotX;
            int btnWidth = buttonViews[i].getWidth();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) buttonViews[i].getLayoutParams();
            params.leftMargin = startPoint - btnWidth / 2;
            buttonViews[i].setLayoutParams(params);
        }
    }

    public void setData(MetroCourseListBean.DataBean metroData) {
        if (metroData == null) {
            return;
        }
        if (metroData.getMetroLineCourseNodeList() == null) {
            return;
        }
        int id = metroData.getId();
        // Ids 2 to 9 pick their own color; any other id, 1 included, keeps metro_line1.
        int colorRes = R.color.metro_line1;
        switch (id) {
            case 2:
                colorRes = R.color.metro_line2;
                break;

            case 3:
                colorRes = R.color.metro_line3;
                break;
            case 4:
                colorRes = R.color.metro_line4;
                break;
            case 5:
                colorRes = R.color.metro_line5;
                break;
            case 6:
                colorRes = R.color.metro_line6;
                break;
            case 7:
                colorRes = R.color.metro_line7;
                break;
            case 8:
                colorRes = R.color.metro_line8;
                break;
            case 9:
                colorRes = R.color.metro_line9;
                break;
        }
        int themeColor = DensityUtil.getColor(getContext(), colorRes);
        List<MetroLineCourseNodeBean> nodeList = metroData.getMetroLineCourseNodeList();
        // Nodes beyond the seventh are ignored, and slots without a node are hidden.
        for (int i = 0; i < buttonViews.length; i++) {
            if (nodeList.size() > i) {
                MetroLineCourseNodeBean nodeBean = nodeList.get(i);
                buttonViews[i].setText(nodeBean.getSeName() + "");
                buttonViews[i].setVisibility(VISIBLE);
                buttonViews[i].setTag(nodeBean);
                buttonViews[i].setOnClickListener(this);
                if (nodeBean.isHasCourse()) {
                    buttonViews[i].setBackgroundResource(R.drawable.metro_line_course_btn_shape);
                    // Mutated so that tinting this button does not change the drawable state
                    // shared by other buttons using the same shape.
                    GradientDrawable btnGd = (GradientDrawable) buttonViews[i].getBackground().mutate();
                    btnGd.setColor(themeColor);
                } else {
                    buttonViews[i].setBackgroundResource(R.drawable.metro_line_no_course_btn_shape);
                }
            } else {
                buttonViews[i].setVisibility(GONE);
            }
        }
        // Runs the layout again after the text changes, since new labels can change button widths
        // and with them the centered margins.
        bgView.post(() -> initViewLayout());
        int nRed = Color.red(themeColor);
        int nBlue = Color.blue(themeColor);
        int nGreen = Color.green(themeColor);
        // Alpha 26 out of 255 gives the root roughly 10% of the line color.
        int bgColor = Color.argb(26, nRed, nGreen, nBlue);
        rootLayout.setBackgroundColor(bgColor);
    }

    @Override
    public void onClick(View v) {
        // Only buttons that setData tagged with a node bean reach the listener.
        if (v.getTag() == null) {
            return;
        }
        if (!(v.getTag() instanceof MetroLineCourseNodeBean)) {
            return;
        }
        if (onItemClickListener != null) {
            onItemClickListener.onClick((MetroLineCourseNodeBean) v.getTag());
        }
    }

    public interface IOnItemClickListener {
        void onClick(MetroLineCourseNodeBean metroLineCourseNodeBean);
    }

    private IOnItemClickListener onItemClickListener;

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
