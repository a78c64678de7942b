/*
 * Adds a 15dp top offset above the first two adapter positions and leaves every other item without
 * extra spacing.
 */
package com.dorletro.prelecture.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvaNo.util.DensityUtil;

public class Step41SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private Context context;

    public Step41SpaceItemDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The test holds for positions 0 and 1 (2-0=2 and 2-1=1) and for NO_POSITION (-1 gives 3).
        // For position 2 it gives 0, so no offset is set.
        if (2 - parent.getChildAdapterPosition(view) > 0) {
            outRect.top = DensityUtil.dp2px(context, 15.0F);
        }
    }
}
