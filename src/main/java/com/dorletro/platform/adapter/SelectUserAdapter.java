/*
 * Binds each ClassmateModel to an item_select_user row showing an avatar, a name, a role badge and
 * a gender icon. The CommonAdapter calls convert for each row, and because rows are reused, every
 * optional view is either set or hidden and cleared for each model. An entry whose userId is "all"
 * (any case) gets the localized "all people" label and an @ icon in place of its avatar. Inside
 * ClassroomTableActivity, the avatar and the name text are enlarged.
 */
package com.dorletro.platform.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletro.platform.R;
import com.dorletro.platform.activity.ClassroomTableActivity;
import com.dorletro.platform.config.ResConfig;
import com.dorletro.platform.manager.ImageLoadManager;
import com.dorletro.platform.model.ClassmateModel;
import com.dorletro.platform.model.IdentityEnum;
import com.dorletro.platform.utils.CustomResUtils;
import com.dorletro.platform.view.GenderIconView;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.DensityUtil;

import java.util.List;

public class SelectUserAdapter extends CommonAdapter<ClassmateModel> {

    public SelectUserAdapter(Context context, List<ClassmateModel> list) {
        super(context, R.layout.item_select_user, list);
    }

    @Override
    public void convert(ViewHolder holder, ClassmateModel classmateModel, int position) {
        // A null model returns early, so the row keeps whatever it showed before.
        if (classmateModel == null) { return; }
        ImageView imageView = (ImageView) holder.getView(R.id.iv_avater);

        TextView textView = (TextView) holder.getView(R.id.tv_name);
        // Only this host activity changes the sizes; in any other context the sizes from the
        // layout XML apply.
        if (mContext instanceof ClassroomTableActivity) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = mContext.getResources().getDimensionPixelOffset(R.dimen.x80);
            layoutParams.height = mContext.getResources().getDimensionPixelOffset(R.dimen.x80);
            imageView.setLayoutParams(layoutParams);
            // setTextSize(float) takes sp, so the pixel dimension is converted to sp first.
            textView.setTextSize(DensityUtil.px2sp(mContext.getResources().getDimensionPixelOffset(R.dimen.x26)));
        }
        // Falls back to the default avatar resource; for the "all" entry this image is replaced by
        // the @ icon below.
        ImageLoadManager.loadCircleImage(classmateModel.avater, (ImageView) holder.getView(R.id.iv_avater), CustomResUtils.getDefaultAvaterResId());
        holder.setText(R.id.tv_name, "all".equalsIgnoreCase(classmateModel.userId) ? mContext.getResources().getString(R.string.all_people) : classmateModel.userName);
        if (classmateModel.identity == IdentityEnum.TEACHER) {
            holder.getView(R.id.tv_identity).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_identity, mContext.getResources().getString(R.string.teacher));
            holder.getView(R.id.tv_identity).setBackground(mContext.getResources().getDrawable(R.drawable.bg_classmate_identity_teacher));
        } else if (classmateModel.identity == IdentityEnum.ASSISTANT) {
            holder.getView(R.id.tv_identity).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_identity, mContext.getResources().getString(R.string.assistant));
            holder.getView(R.id.tv_identity).setBackground(mContext.getResources().getDrawable(R.drawable.bg_classmate_identity_assistant));
        } else {
            // Hiding the badge and clearing its text stops a reused row from keeping the previous
            // user's badge.
            holder.getView(R.id.tv_identity).setVisibility(View.GONE);
            holder.setText(R.id.tv_identity, "");
        }
        if ("all".equalsIgnoreCase(classmateModel.userId)) {
            // the "all" entry shows the @ icon, themed one if configured
            int resId = R.drawable.ic_at;
            if(ResConfig.getInstance().platformUIModel!=null){
                int at = ResConfig.getInstance().platformUIModel.atResId;
                // A value of -1 means no themed icon is set, so the built-in ic_at stays.
                if(-1!=at){
                    resId = at;
                }
            }
            // Requested after the avatar load above, so the @ icon is the last image requested for
            // this view.
            ImageLoadManager.loadImage(resId, (ImageView) holder.getView(R.id.iv_avater));
        }
        // A null gender hides the icon rather than leaving a stale one from a reused row.
        if (classmateModel.gender != null) {
            holder.getView(R.id.tv_gender).setVisibility(View.VISIBLE);
            GenderIconView genderIconView = (GenderIconView) holder.getView(R.id.tv_gender);
            genderIconView.setGender(classmateModel.gender);
        } else {
            holder.getView(R.id.tv_gender).setVisibility(View.GONE);
        }
    }


}
