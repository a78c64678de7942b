/*
 * Scales and raises two neighbouring CardViews while a ViewPager scrolls, fetching the cards by
 * position from a CardViewProvider. onPageScrolled compares the new offset with the previous one
 * to find the swipe direction, decides which card is leaving and which is arriving, and moves
 * their elevation between the base value and eight times it. Scaling by up to 10% is applied only
 * when scaleEnabled is true. The transformPage, onPageSelected and onPageScrollStateChanged
 * callbacks do nothing.
 */
package com.dorletro.home.adapter;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

/**
 * 滑动时按偏移量缩放卡片并调整阴影
 */

public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private CardViewProvider cardAdapter;

    /**
     * Offset from the previous callback; a smaller new offset means the swipe is going left.
     */
    private float lastOffset;
    private float baseElevation;

    private boolean scaleEnabled;

    public ShadowTransformer(CardViewProvider cardAdapter, float baseElevation) {
        this.cardAdapter = cardAdapter;
        this.baseElevation = baseElevation;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // When going left, the leaving card is position + 1 and its offset is mirrored. For
        // example, position 2 with offset 0.3 after 0.6 makes card 3 current at 0.7 and card 2 the
        // next card.
        boolean goingLeft = lastOffset > positionOffset;
        float realCurrentOffset= 0;
        int realCurrentPosition = 0;
        int nextPosition = 0;
        if (goingLeft) {
            realCurrentPosition = position + 1;
            nextPosition = position;
            realCurrentOffset = 1 - positionOffset;
        } else {
            realCurrentPosition = position;
            nextPosition = position + 1;
            realCurrentOffset = positionOffset;
        }

        // Skips the update when either index has no page, as happens on the last page, where
        // position + 1 is out of range.
        if (nextPosition > cardAdapter.getCount() - 1 || realCurrentPosition > cardAdapter.getCount() - 1) {
            return;
        }

        CardView currentCard = cardAdapter.getCardView2(realCurrentPosition);

        if (currentCard != null) {
            if (scaleEnabled) {
                // The leaving card shrinks from 1.1 at offset 0 to 1.0 at offset 1.
                float scale = (float) (1.0 + 0.1 * (1 - realCurrentOffset));
                currentCard.setScaleX(scale);
                currentCard.setScaleY(scale);
            }
            // 阴影最大为基础值的8倍
            currentCard.setCardElevation((baseElevation + baseElevation * 7 * (1 - realCurrentOffset)));
        }

        CardView nextCard = cardAdapter.getCardView2(nextPosition);

        if (nextCard != null) {
            if (scaleEnabled) {
                float scale = (float) (1.0 + 0.1 * realCurrentOffset);
                nextCard.setScaleX(scale);
                nextCard.setScaleY(scale);
            }
            // The arriving card mirrors the leaving one: with base 2 and offset 0.25, it gets 2 +
            // 14 × 0.25 = 5.5 while the leaving card gets 2 + 14 × 0.75 = 12.5.
            nextCard.setCardElevation((baseElevation + baseElevation * 7 * realCurrentOffset));
        }

        // Saved only after both cards are updated, so the next callback compares against this
        // offset.
        lastOffset = positionOffset;
    }

    @Override
    public void transformPage(View view, float position) {
    }


    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
