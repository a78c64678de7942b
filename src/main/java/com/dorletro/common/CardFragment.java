package com.dorletro.common;

import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment shown as one card of a card pager. getCardView returns the CardView of its content, so
 * the pager's transformer can scale it and change its elevation.
 */
public class CardFragment extends Fragment {

    private CardView cardView;

    /**
     * The first CardView in this fragment's view, or null before the view exists or when it holds
     * none.
     */
    public CardView getCardView() {
        if (cardView == null || cardView != findCardView(getView())) {
            cardView = findCardView(getView());
        }
        return cardView;
    }

    private static CardView findCardView(View view) {
        if (view == null) {
            return null;
        }
        if (view instanceof CardView) {
            return (CardView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CardView found = findCardView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
