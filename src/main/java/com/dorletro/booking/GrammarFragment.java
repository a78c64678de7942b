/*
 * Shows the grammar points of a lesson as one multi-line text. initData reads the "bean" argument,
 * takes the grammar list from either of the two bean types it accepts, and passes it to
 * showGrammar, which joins the non-empty entries with line breaks.
 */
package com.dorletro.booking;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.MetroLineCourseNodeBean;
import com.dorletro.common.SyvaNoFragment;
import com.syvaNo.mvp.BasePresenter;

import java.io.Serializable;
import java.util.List;

public class GrammarFragment extends SyvaNoFragment {

    @BindView(R.id.grammarTv)
    TextView grammarTv;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_grammar_layout;
    }

    @Override
    protected BasePresenter initViews() {
        return null;
    }

    @Override
    protected void initData() {
        // With no arguments, or a "bean" of any other type, the text view is left unchanged.
        if (getArguments() != null) {
            Serializable extra = getArguments().getSerializable("bean");
            if (extra instanceof ArrangeCourseInfoBean) {
                showGrammar(((ArrangeCourseInfoBean) extra).getCourseGrammar());
            } else if (extra instanceof MetroLineCourseNodeBean) {
                showGrammar(((MetroLineCourseNodeBean) extra).getGramars());
            }
        }
    }
    
    /**
     * A line break is added only before an entry once something has been written, so there is no
     * leading break and empty entries leave no gap, e.g. ["a", "", "b"] becomes "a\nb".
     */
    public void showGrammar(List<String> gramars) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < gramars.size(); i++) {
            String grammar = gramars.get(i);
            if (!TextUtils.isEmpty(grammar)) {
                if (builder.length() > 0) {
                    grammar = "\n" + grammar;
                }
                builder.append(grammar);
            }
        }
        grammarTv.setText(builder.toString());


    }

    @Override
    protected void initEvents() {

    }
}
