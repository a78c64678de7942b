/*
 * Shows a row of five star glyphs, held as text views inflated from a layout, whose colours mark a
 * rating from 1 to 5. init() inflates the layout, collects the five stars into the stars array,
 * reads spacing, size and the two colours from XML attributes with dp and colour defaults, and
 * registers this view as each star's click listener. Once setClickable(true) has been called, a
 * tap colours the tapped star and every star before it with selectColor and the rest with
 * normalColor. It then stores the rating and reports it to the OnStarClickListener.
 */
package com.dorletro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorletro.R;
import com.syvaNo.base.AppConfig;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

/**
 * 评分控件
 */
public class EvaluationStarTextView extends LinearLayout implements View.OnClickListener {
    /**
     * Each entry is filled only by init(), which every constructor calls.
     */
    private UnicodeTextView star1, star2, star3, star4, star5; //评价图标
    /**
     * Ordered left to right; onClick relies on this order, since index i maps to a score of i + 1.
     */
    UnicodeTextView[] stars = new UnicodeTextView[5];
    private int starWidth;// 控件宽高
    private int starHeight;// 控件宽高
    private int star_space; // 星星间距
    /**
     * selectColor paints chosen stars and defaults to the app theme colour; normalColor defaults
     * to R.color.bg_dd.
     */
    private int selectColor,normalColor;
    /**
     * Stays 0 until the first accepted tap; only onClick changes it, always to a value from 1 to
     * 5.
     */
    private int score = 0; //分数
    /**
     * Starts false, so taps are ignored until setClickable(true) is called.
     */
    private boolean clickable = false;

    /**
     * 星星被点击的监听
     */
    public interface OnStarClickListener {
        /**
         * Receives the new score, 1 to 5, after the star colours have already been updated.
         */
        void onClick(int score);
    }
    private OnStarClickListener listener;

    public EvaluationStarTextView(Context context) {
        super(context);
        init(context, null);
    }

    public EvaluationStarTextView(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EvaluationStarTextView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context,AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.evaluation_star_text_view_layout, this);
        star1 = view.findViewById(R.id.star1);
        stars[0]=star1;
        star2 = view.findViewById(R.id.star2);
        stars[1]=star2;
        star3 = view.findViewById(R.id.star3);
        stars[2]=star3;
        star4 = view.findViewById(R.id.star4);
        stars[3]=star4;
        star5 = view.findViewById(R.id.star5);
        stars[4]=star5;

        // attrs is null when the one-argument constructor is used, and each read below then yields
        // the default it is given.
        TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.EvaluationStarTextView);
        star_space = (int) array.getDimension( R.styleable.EvaluationStarTextView_starSpace, DensityUtil.dp2px(context,2.5f));
        starWidth = (int) array.getDimension( R.styleable.EvaluationStarTextView_starWidth, DensityUtil.dp2px(context,10.5f));
        starHeight = (int) array.getDimension( R.styleable.EvaluationStarTextView_starHeight, DensityUtil.dp2px(getContext(),10.5f));
        selectColor= array.getColor( R.styleable.EvaluationStarTextView_selectColor,DensityUtil.getColor(getContext(), AppConfig.themeColorRes));
        normalColor= array.getColor( R.styleable.EvaluationStarTextView_normalColor,DensityUtil.getColor(getContext(), R.color.bg_dd));
        // Recycling returns the TypedArray to the system pool, so every attribute read has to
        // happen before this line.
        array.recycle();
        // Must run after the stars array is filled, because setSize dereferences every entry.
        setSize(star_space,starWidth, starHeight);
        for(UnicodeTextView starItem:stars){
            starItem.setOnClickListener(this);
        }
    }

    /**
     * 设置是否可以点击
     *
     * @param clickable
     */
    @Override
    public void setClickable(boolean clickable) {
        // Only records the flag without calling the superclass, so it controls whether onClick
        // reacts rather than the view's own clickable state.
        this.clickable = clickable;
    }

    /**
     * 设置图片
     *
     * @param imageView
     * @param seletedBase64
     */
    private void setImage(ImageView imageView, String seletedBase64) {
        new ImageLoadBuilder(getContext()).loadBase64(seletedBase64).setImageView(imageView).into();

    }

    /**
     * 设置大小
     *
     * @param star_space
     */
    public void setSize(int star_space, int imageWidth, int imageHeight) {
        for (int i = 0; i < stars.length; i++) {
            // The cast assumes each star sits directly in a LinearLayout in the inflated layout.
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) stars[i].getLayoutParams();
            ll.rightMargin = star_space; //图片的间隔
            // Text size follows imageWidth converted from pixels to sp, so the width attribute
            // sets the star glyph's font size.
            stars[i].setTextSize(DensityUtil.px2sp(imageWidth));
            stars[i].setLayoutParams(ll);
        }
    }

    @Override
    public void onClick(View v) {
        if (!clickable)
            return;
        // If the clicked view matches no star id, choose stays 0 and the result is a score of 1.
        int choose = 0;
        for (int i = 0; i < stars.length; i++) {
            if (v.getId() == stars[i].getId()) {
                choose = i;
                break;
            }
        }
        // Example: tapping the third star gives choose 2, so stars 0 to 2 get selectColor, stars 3
        // and 4 get normalColor, and score becomes 3.
        for (int i = 0, max = stars.length; i < max; i++) {
                if (i <= choose) {
                    stars[i].setTextColor(selectColor);
                } else {
                    stars[i].setTextColor(normalColor);
                }
        }
        score = choose + 1;
        if (listener != null) {
            listener.onClick(score);
        }
    }

    public int getScore() {
        return score;
    }

    public void setOnStarClickListener(OnStarClickListener listener) {
        this.listener = listener;
    }

}
