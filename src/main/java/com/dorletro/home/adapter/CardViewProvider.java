/*
 * Lets a page transformer read the page count and the CardView at a position without depending on
 * the adapter's concrete type.
 */
package com.dorletro.home.adapter;

import android.support.v7.widget.CardView;

/**
 * 提供cardView和Count
 */

public interface CardViewProvider {

    int getCount();

    CardView getCardView2(int position);

}
