/*
 * Binds the row's four views by id onto the view's package-private fields and clears them again on
 * unbind; ButterKnife.bind(view) finds this class by its name.
 */
package com.dorletro.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;

public class StudentEvaluationStarContentView_ViewBinding implements Unbinder{
    private StudentEvaluationStarContentView target;

    @UiThread
    public StudentEvaluationStarContentView_ViewBinding(StudentEvaluationStarContentView target, View sources) {
        this.target = target;
        // findRequiredViewAsType throws an exception naming the field when an id is absent or is
        // of another type, so the layout must hold all four views.
        target.titleTv = Utils.findRequiredViewAsType(sources, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.starView = Utils.findRequiredViewAsType(sources, R.id.starView, "field 'starView'", EvaluationStarView.class);
        target.commentTv = Utils.findRequiredViewAsType(sources, R.id.contentTv, "field 'commentTv'", TextView.class);

        target.evaluationTv = Utils.findRequiredViewAsType(sources, R.id.evaluationTv, "field 'evaluationTv'", TextView.class);
    }

    @UiThread
    public StudentEvaluationStarContentView_ViewBinding(StudentEvaluationStarContentView target) {
        // The view itself is the root searched for the ids.
        this(target,target);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudentEvaluationStarContentView target = this.target;
        // unbind works only once; a second call throws because target was already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }  this.target = null;
        target.titleTv = null;
        target.starView = null;
        target.commentTv = null;
        target.evaluationTv = null;
    }
}
