/*
 * Shows string tags in a FlowLayout in which one placeholder tag, the customize string resource,
 * can be turned into a text field so the user can type a tag of their own. Selecting the
 * placeholder hides its text and shows an EditText with the keyboard. The keyboard's next action
 * then either puts the typed value in the placeholder's slot or cancels, and both outcomes are
 * reported through InputChangeListener. customIndex holds the placeholder's position and is
 * recomputed whenever notifyDataChanged runs. addedTags holds the user's own values; it is used to
 * reject duplicates, to stop adding new placeholders after three, and to put those values back in
 * updateTags.
 */
package com.dorletro.booking.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dorletro.R;
import com.syvaNo.adapter.TagAdapter;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.KeyboardUtil;
import com.syvaNo.util.ToastUtils;
import com.syvaNo.weight.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class InputTagAdapter extends TagAdapter {

    private final Context context;

    @Override
    @SuppressLint("SetTextI18n")
    public View getView(FlowLayout parent, int position, Object o) {
       // Items are cast to String, so the list passed in must hold strings.
       return createInputView(parent, position, (String) o);
    }

    /**
     * Position of the placeholder in mTagDatas, or -1 when there is none; only the constructor and
     * notifyDataChanged set it.
     */
    private int customIndex;
    private String customLabel;

    public InputTagAdapter(List<String> datas, Context context) {
        super(datas);
        // customLabel has to be set before findCustomIndex runs, because that method calls
        // customLabel.equals on every item.
        customLabel = DensityUtil.getString(context, R.string.customize);
        customIndex = findCustomIndex();
        this.context = context;
    }

    @Override
    public void notifyDataChanged() {
        // Recomputed before the base notification so the index matches the list the views are
        // rebuilt from.
        customIndex = findCustomIndex();
        super.notifyDataChanged();
    }

    // Position of the last "customize" placeholder tag, or -1 if there is none
    private int findCustomIndex() {
        int customIndex = -1;
        // The loop keeps overwriting the match, so for ["A", customize, "B", customize] the result
        // is 3.
        for(int i = 0; i < mTagDatas.size(); i++){
            if(customLabel.equals(mTagDatas.get(i))){
                customIndex = i;
            }
        }
        return customIndex;
    }

    @SuppressLint("SetTextI18n")
    public View createInputView(final FlowLayout parent, final int position, String s) {
        // The inflated item holds both the plain text view and the input field; the editor
        // listener below switches between them.
        View itemLayout = LayoutInflater.from(context).inflate(R.layout.teacher_impression_text_layout, parent, false);
        final TextView textTv = (TextView)itemLayout.findViewById(R.id.textTv);
        final EditText inputLabelEt = (EditText)itemLayout.findViewById(R.id.inputLabelEt);
        textTv.setText(s + "");
        // The lambda captures this item's views and position, so the handler works on the row that
        // was created here.
        inputLabelEt.setOnEditorActionListener((v, actionId, event) -> onEditorAction(inputLabelEt, textTv, position, v, actionId, event));
        return itemLayout;
    }

    private boolean onEditorAction(EditText inputLabelEt, TextView textTv, int position, TextView v, int actionId, KeyEvent event) {
        // Only the next action is handled; any other action returns false and gets the editor's
        // default handling.
        if(actionId == EditorInfo.IME_ACTION_NEXT){
            KeyboardUtil.hideKeyboard(v);
            String value = inputLabelEt.getText().toString().trim();
            // The value is trimmed, so "  math " is stored as "math"; empty or already-added
            // values go to the cancel branch.
            if(!TextUtils.isEmpty(value) && !addedTags.contains(value)){
                addTag(value);
            }else {
                // The duplicate toast appears only for repeated values; empty input cancels
                // without a message.
                if(addedTags.contains(value)){
                    ToastUtils.getInstance().showToast("不能添加相同的内容哦~");
                }
                // Puts the placeholder text back in place of the field and reports the cancelled
                // position.
                textTv.setVisibility(View.VISIBLE);
                inputLabelEt.setVisibility(View.GONE);
                if(listener != null){
                    listener.onInputCancelled(position);
                }
            }
            // Returning true consumes the action for both the add and the cancel path.
            return true;
        }
        return false;
    }

    private void addTag(String value) {
        // With no placeholder there is no slot to fill, so nothing is added.
        if(customIndex == -1 || TextUtils.isEmpty(value)){
            return;
        }
        // The placeholder slot is overwritten in place, and customIndex keeps pointing at it until
        // notifyDataChanged runs.
        mTagDatas.set(customIndex, value);
        addedTags.add(value);
        // A new placeholder is appended only while fewer than three values have been added; once
        // the third is added, addedTags.size() is 3 and no placeholder follows.
        if(addedTags.size() < 3) {
            mTagDatas.add(customLabel);
        }
        // This callback is the only notice of the change; the adapter does not call
        // notifyDataChanged itself.
        if(listener != null){
            listener.onTagAdded();
        }
    }

    @Override
    public void onSelected(int position, View textView) {
        super.onSelected(position, textView);
        TextView textTv = (TextView)textView.findViewById(R.id.textTv);
        // Ordinary tags get the highlighted style, while the placeholder switches to input mode
        // instead of being styled.
        if(position != customIndex){
            textTv.setBackgroundResource(R.drawable.white_bg_pink_line2_shape_r40);
            textTv.setTextColor(DensityUtil.getColor(context, R.color.main));
        }else {
            EditText inputLabelEt = (EditText) textView.findViewById(R.id.inputLabelEt);
            textTv.setVisibility(View.GONE);
            inputLabelEt.setVisibility(View.VISIBLE);
            KeyboardUtil.showKeyboard(textView);
            inputLabelEt.requestFocus();
        }
    }

    /**
     * Does the same switch to input mode as selecting the placeholder, without the base selection
     * call; for any other position it does nothing.
     */
    public void showInputFor(int position, View textView){
        TextView textTv = (TextView)textView.findViewById(R.id.textTv);
        if(position == customIndex){
            EditText inputLabelEt = (EditText) textView.findViewById(R.id.inputLabelEt);
            textTv.setVisibility(View.GONE);
            inputLabelEt.setVisibility(View.VISIBLE);
            KeyboardUtil.showKeyboard(textView);
            inputLabelEt.requestFocus();
        }
    }

    /**
     * The user's own values, in the order they were added.
     */
    private List<String> addedTags = new ArrayList<>();

    @Override
    public void unSelected(int position, View textView) {
        super.unSelected(position, textView);
        TextView textTv = (TextView)textView.findViewById(R.id.textTv);
        // Only ordinary tags get their style reset; the placeholder keeps its current look.
        if(position != customIndex) {
            textTv.setBackgroundResource(R.drawable.white_gr_bg_shape_r30);
            textTv.setTextColor(DensityUtil.getColor(context, R.color.gr_666));
        }
    }

    public interface InputChangeListener{
        void onInputCancelled(int position);
        void onTagAdded();
    }

    public void updateTags(List<String> newTags) {
        // Example: mTagDatas ["x"], addedTags ["a"] and newTags ["x"] become ["x","a"], then ["a"]
        // after removing the first "x", then ["a","x"], and finally ["a","x",customize] while
        // fewer than three values have been added.
        mTagDatas.addAll(addedTags);
        if(newTags != null) {
            for (int i = 0; i < newTags.size(); i++) {
                String s = newTags.get(i);
                // List.remove(Object) removes only the first equal item, so each new tag removes
                // at most one copy before all new tags are appended.
                mTagDatas.remove(s);
            }
            mTagDatas.addAll(newTags);
        }
        if(addedTags.size() < 3) {
            mTagDatas.add(customLabel);
        }
        // Recomputes customIndex for the rebuilt list before the views are refreshed.
        notifyDataChanged();
    }

    /**
     * The listener is optional; each call to it is guarded by a null check.
     */
    private InputChangeListener listener;
    public void setOnInputChangeListener(InputChangeListener listener){
        this.listener = listener;
    }
}
