/*
 * Generic tag adapter that shows each item's toString in a TextView inflated from a layout the
 * caller supplies. The normal and selected backgrounds, the selected text color and fake bold on
 * selection can all be configured, and -1 means the built-in default is used. Selection styling is
 * applied only after setSelectable(true); otherwise the base selection callbacks still run but the
 * tag's look does not change.
 */
package com.dorletro.booking.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorletro.R;
import com.syvaNo.adapter.TagAdapter;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.weight.FlowLayout;

import java.util.List;

public class TextTagAdapter<T> extends TagAdapter<T> {
    private int layoutId;
    private Context context;
    /**
     * Color resource id used for selected text; -1 falls back to R.color.main.
     */
    private int selectedTextColor = -1;

    public void setSelectable(boolean selectable){
        this.selectable = selectable;
    }

    // -1 means the default drawable is used
    private int normalBackground = -1;
    private int selectedBackground = -1;
    /**
     * When true, selected text is drawn with fake bold and deselected text has it turned off.
     */
    private boolean boldWhenSelected = false;

    /**
     * The selected background comes before the normal one; swapping the two arguments would swap
     * the looks.
     */
    public TextTagAdapter(List<T> datas, int layoutId, Context context, int selectedBackground, int normalBackground) {
        super(datas);
        this.layoutId = layoutId;
        this.context = context;
        this.selectedBackground = selectedBackground;
        this.normalBackground = normalBackground;
    }

    public TextTagAdapter(List<T> datas, int layoutId, Context context,
                          int selectedBackground, int normalBackground, boolean boldWhenSelected,int selectedTextColor) {
        super(datas);
        this.layoutId = layoutId;
        this.context = context;
        this.selectedBackground = selectedBackground;
        this.normalBackground = normalBackground;
        this.boldWhenSelected = boldWhenSelected;
        this.selectedTextColor=selectedTextColor;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View getView(FlowLayout parent, int position, T o) {
        final TextView textTv = (TextView) LayoutInflater.from(context).inflate(layoutId, parent, false);
        // toString is called directly, so items must not be null.
        textTv.setText("" + o.toString());
        // The layout root must be a TextView. A normalBackground of -1 falls back to the
        // white-gray rounded drawable, the same fallback unSelected uses.
        textTv.setBackgroundResource(normalBackground != -1 ? normalBackground : R.drawable.white_gr_bg_shape_r8);
        return textTv;
    }

    /**
     * False by default, so tags keep their normal look until setSelectable(true) is called.
     */
    private boolean selectable = false;

    @Override
    public void onSelected(int position, View textView) {
        super.onSelected(position, textView);
        if(selectable) {
            textView.setBackgroundResource(selectedBackground != -1 ? selectedBackground : R.drawable.white_bg_pink_line2_shape_r40);
            TextView textTv = (TextView) textView;
            // The value is a color resource id resolved through DensityUtil.getColor. With the
            // default of -1 the text becomes R.color.main.
            int color = selectedTextColor != -1?selectedTextColor:R.color.main;
            textTv.setTextColor(DensityUtil.getColor(context,color));
            if(boldWhenSelected) {
                textTv.getPaint().setFakeBoldText(true);
            }
        }
    }

    @Override
    public void unSelected(int position, View textView) {
        super.unSelected(position, textView);
        if(selectable) {
            textView.setBackgroundResource(normalBackground != -1 ? normalBackground : R.drawable.white_gr_bg_shape_r8);
            TextView textTv = (TextView) textView;
            // Deselected text always goes back to gr_333; this color cannot be configured.
            textTv.setTextColor(DensityUtil.getColor(context, R.color.gr_333));
            if (boldWhenSelected) {
                textTv.getPaint().setFakeBoldText(false);
            }
        }
    }
}
