/*
 * Shows five star images as a rating that can be set from code with half-star precision or, once
 * enabled, chosen by tapping. init() inflates the layout, gathers the stars, sizes them from XML
 * attributes with dp defaults and listens for taps on each one. setScore picks a full, half or
 * empty drawable for each star from a fractional score. onClick fills whole stars up to the tapped
 * one, stores the score and notifies the OnStarClickListener. getScore returns the last value from
 * either path, truncated to an int when it came from setScore.
 */
package com.dorletro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorletro.R;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;

/**
 * 评分控件
 */
public class EvaluationStarView extends LinearLayout implements View.OnClickListener {
    private ImageView star1, star2, star3, star4, star5; //评价图标
    /**
     * Each entry is filled only by init(), which every constructor calls.
     */
    ImageView[] stars = new ImageView[5];
    private int starWidth;// 控件宽高
    private int starHeight;// 控件宽高
    private int star_space; // 星星间距
    /**
     * Holds either the truncated setScore value or a tap result from 1 to 5.
     */
    private int score = 0; //分数

    /**
     * Starts false, so taps do nothing until setClickable(true) is called.
     */
    private boolean clickable = false;

    /**
     * 星星被点击的监听
     */
    public interface OnStarClickListener {
        void onClick(int score);
    }

    private OnStarClickListener listener;

    public EvaluationStarView(Context context) {
        super(context);
        init(context, null);
    }

    public EvaluationStarView(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EvaluationStarView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context,AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.evaluation_star_view_layout, this);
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

        // With a null attrs from the one-argument constructor, every read below falls back to its
        // default.
        TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.EvaluationStarView);
        star_space = (int) array.getDimension( R.styleable.EvaluationStarView_starSpace, DensityUtil.dp2px(getContext(),2.5f));
        starWidth = (int) array.getDimension( R.styleable.EvaluationStarView_starWidth, DensityUtil.dp2px(getContext(),10.5f));
        starHeight = (int) array.getDimension( R.styleable.EvaluationStarView_starHeight, DensityUtil.dp2px(getContext(),10.5f));
        array.recycle();
        // Runs only after all five entries are set, because setSize dereferences each one.
        setSize(star_space,starWidth, starHeight);
        for(ImageView starItem:stars){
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
        // Stores the flag without calling the superclass; it decides only whether onClick reacts.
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
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) stars[i].getLayoutParams();
            ll.rightMargin = star_space; //图片的间隔
            // Width and height are written in pixels straight into the layout params, replacing
            // whatever size the inflated layout declared.
            ll.width = imageWidth;
            ll.height = imageHeight;
            stars[i].setLayoutParams(ll);
        }
    }

    public void setScore(@FloatRange(from=0, to=5) double score) {
        // The cast truncates, so getScore reports 3 after setScore(3.7).
        this.score = (int) score;
        // Math.round rounds halves up, so 3.5 gives 4; the loop below combines this rounded value
        // with the raw score.
        long scoreLong = Math.round(score);
        for (int i = 0; i < stars.length; i++) {
            // Worked cases: 3.7 gives four full stars and one empty. 3.3 gives three full stars, a
            // half at index 3 and one empty. 3.5 gives three full stars and a half, because 3.5 >
            // 3.5 fails at index 3. 3.0 gives three full stars and two empty.
            if (scoreLong >= i + 1 && score > i + 0.5) {
                stars[i].setImageResource(R.drawable.full_star);
            } else if (score > i && score <= i + 0.5) {
                stars[i].setImageResource(R.drawable.halfstar);
            } else {
                stars[i].setImageResource(R.drawable.empty_star);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (!clickable)
            return;
        // A view id that matches no star leaves choose at 0, giving a score of 1.
        int choose = 0;
        for (int i = 0; i < stars.length; i++) {
            if (v.getId() == stars[i].getId()) {
                choose = i;
                break;
            }
        }
        // Taps always produce whole stars; the half drawable comes only from setScore.
        for (int i = 0, max = stars.length; i < max; i++) {
                if (i <= choose) {
                    stars[i].setImageResource(R.drawable.full_star);
                } else {
                    stars[i].setImageResource(R.drawable.empty_star);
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
