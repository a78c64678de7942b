/*
 * Binds ClassmateModel rows of a classroom member list into item views and keeps that list in step
 * with live membership and status events. convert fills in the avatar, name, identity badge and
 * the mic, draw and gender indicators, then calls changeViewMargin to set spacing from whichever
 * neighbouring indicators are visible. The event methods find a row by userId in mDatas and then
 * change, replace, insert or remove it. When auto-sort is on, assistant inserts and mic or draw
 * changes recompute a weight and move the row to the position getSortIndex returns. Teachers
 * always go first.
 */
package com.dorletro.platform.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletro.platform.R;
import com.dorletro.platform.activity.ClassroomTableActivity;
import com.dorletro.platform.manager.ImageLoadManager;
import com.dorletro.platform.model.ClassmateListSortWeightEnum;
import com.dorletro.platform.model.ClassmateModel;
import com.dorletro.platform.model.GenderEnum;
import com.dorletro.platform.model.IdentityEnum;
import com.dorletro.platform.model.UserAvaterAndGenderModel;
import com.dorletro.platform.utils.CustomResUtils;
import com.dorletro.platform.view.GenderIconView;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.Logger;
import com.syvaNo.util.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ClassroomClassmateAdapter extends CommonAdapter<ClassmateModel> {

    /**
     * When true, assistant inserts and mic/draw changes take weight-ordered positions from
     * getSortIndex. When false, rows stay where they are and a new assistant is placed by fixed
     * rules.
     */
    private boolean mAutoSortEnable = true;

    /**
     * Only this constructor assigns the auto-sort flag, so its value holds for the adapter's whole
     * life.
     */
    public ClassroomClassmateAdapter(Context context, List<ClassmateModel> list, boolean autoSortEnable) {
        super(context, R.layout.item_classroom_classmate, list);
        this.mAutoSortEnable = autoSortEnable;
    }

    @Override
    public void convert(ViewHolder holder, ClassmateModel model, int position) {
        // A null row returns before touching any view, so the recycled item keeps whatever it
        // showed last.
        if (model == null) {
            return;
        }
        ImageView imageView = (ImageView) holder.getView(R.id.iv_avater);
        TextView textView = (TextView) holder.getView(R.id.tv_name);

        // Avatar and name are resized only when hosted by ClassroomTableActivity. In any other
        // context the sizes from the layout stand.
        if (mContext instanceof ClassroomTableActivity) {
            ViewGroup.LayoutParams imageViewLayoutParams = imageView.getLayoutParams();
            imageViewLayoutParams.width = mContext.getResources().getDimensionPixelOffset(R.dimen.x80);
            imageViewLayoutParams.height = mContext.getResources().getDimensionPixelOffset(R.dimen.x80);
            imageView.setLayoutParams(imageViewLayoutParams);
            // The one-argument setTextSize takes scaled pixels, so the pixel dimension is
            // converted with px2sp first.
            textView.setTextSize(DensityUtil.px2sp(mContext.getResources().getDimensionPixelOffset(R.dimen.x26)));
        }

        ImageLoadManager.loadCircleImage(model.avater, (ImageView) holder.getView(R.id.iv_avater), CustomResUtils.getDefaultAvaterResId());
        holder.setText(R.id.tv_name, model.userName);

        // Every branch sets both the visibility and the text of the badge. This keeps a recycled
        // row from carrying over a previous user's badge.
        if (model.identity == IdentityEnum.TEACHER) {
            holder.getView(R.id.tv_identity).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_identity, mContext.getResources().getString(R.string.teacher));
            holder.getView(R.id.tv_identity).setBackground(mContext.getResources().getDrawable(R.drawable.bg_classmate_identity_teacher));
        } else if (model.identity == IdentityEnum.ASSISTANT) {
            holder.getView(R.id.tv_identity).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_identity, mContext.getResources().getString(R.string.assistant));
            holder.getView(R.id.tv_identity).setBackground(mContext.getResources().getDrawable(R.drawable.bg_classmate_identity_assistant));
        } else {
            holder.getView(R.id.tv_identity).setVisibility(View.GONE);
            holder.setText(R.id.tv_identity, "");
        }

        holder.getView(R.id.tv_microphone).setVisibility(model.isMic ? View.VISIBLE : View.GONE);
        holder.getView(R.id.tv_draw).setVisibility(model.isDraw ? View.VISIBLE : View.GONE);

        // A null gender hides the icon instead of passing null to setGender.
        if (model.gender != null) {
            holder.getView(R.id.tv_gender).setVisibility(View.VISIBLE);
            ((GenderIconView) holder.getView(R.id.tv_gender)).setGender(model.gender);
        } else {
            holder.getView(R.id.tv_gender).setVisibility(View.GONE);
        }

        // changeViewMargin reads the current visibility of each view, so these calls must come
        // after every setVisibility above. For example, a visible hand-up icon gets a right margin
        // of x55 when the mic icon is visible, and 0 when it is gone.
        changeViewMargin(holder.getView(R.id.tv_handup), 0, mContext.getResources().getDimensionPixelOffset(R.dimen.x55), holder.getView(R.id.tv_microphone));
        changeViewMargin(holder.getView(R.id.tv_draw), 0, mContext.getResources().getDimensionPixelOffset(R.dimen.x55), holder.getView(R.id.tv_microphone), holder.getView(R.id.tv_handup));
        changeViewMargin(holder.getView(R.id.ellipsizeLayout), mContext.getResources().getDimensionPixelOffset(R.dimen.x30), mContext.getResources().getDimensionPixelOffset(R.dimen.x15), holder.getView(R.id.tv_handup), holder.getView(R.id.tv_draw), holder.getView(R.id.tv_microphone));
        changeViewMargin(holder.getView(R.id.tv_name), 0, mContext.getResources().getDimensionPixelOffset(R.dimen.x10), holder.getView(R.id.tv_identity));
    }

    /**
     * Changes only a view that is visible. Its left margin is always set, and its right margin is
     * kept only when at least one of otherView is visible, otherwise it becomes 0. Top and bottom
     * margins are reset to 0. The view's layout params must be MarginLayoutParams for the cast to
     * work.
     */
    private void changeViewMargin(View view, int left, int right, View... otherView) {
        if (view == null || otherView == null) {
            return;
        }

        if (view.getVisibility() == View.VISIBLE) {
            boolean hasVisibleView = false;
            for (View v : otherView) {
                if (v != null && v.getVisibility() == View.VISIBLE) {
                    hasVisibleView = true;
                    break;
                }
            }

            if (hasVisibleView) {
                ViewGroup.MarginLayoutParams lLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                lLayoutParams.setMargins(left, 0, right, 0);
                view.setLayoutParams(lLayoutParams);
            } else {
                ViewGroup.MarginLayoutParams lLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                lLayoutParams.setMargins(left, 0, 0, 0);
                view.setLayoutParams(lLayoutParams);
            }
        }
    }

    /**
     * The list scan and update run on the UI thread. The adapter notification is posted after them
     * and looks up the row's current position.
     */
    public void onSetAvaterAndGender(final String userId, final UserAvaterAndGenderModel userAvaterAndGenderModel) {
        // A null model or an empty userId gives nothing to match, so no work is posted.
        if (userAvaterAndGenderModel == null || TextUtils.isEmpty(userId)) {
            return;
        }

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClassmateModel changedModel = null;
                int index = -1;
                if (mDatas != null) {
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (mDatas.get(i) != null && userId.equals(mDatas.get(i).userId)) {
                            // The SexType code is mapped before comparing, so the check below
                            // works on enum values, not raw codes.
                            GenderEnum gender = GenderEnum.getGenderEnum(userAvaterAndGenderModel.SexType);
                            String avatar = userAvaterAndGenderModel.Photo;
                            // Stops without changes only when the stored gender and avatar are
                            // both non-null and equal the incoming ones. A row with a null gender
                            // or avatar is always overwritten.
                            if (mDatas.get(i).gender != null && gender == mDatas.get(i).gender && mDatas.get(i).avater != null && mDatas.get(i).avater.equals(avatar)) {
                                break;
                            }

                            mDatas.get(i).avater = avatar;
                            mDatas.get(i).gender = gender;
                            changedModel = mDatas.get(i);
                            index = i;
                            break;
                        }
                    }
                }

                // index and changedModel are set together, only when a row was actually changed.
                if (index > -1 && changedModel != null) {
                    final ClassmateModel finalModel = changedModel;
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // indexOf matches by equals and returns the first match. If the row
                            // was removed before this runs, it returns -1 and nothing is notified.
                            int row = mDatas != null ? mDatas.indexOf(finalModel) : -1;
                            if (row > -1) {
                                notifyItemChanged(row);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Only sets the flag on the stored object and returns early if it is unchanged. No adapter
     * notification is sent, so refreshing the row is left to the caller.
     */
    @Deprecated
    public void onHandUp(String userId, boolean handUp) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        if (mDatas != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (userId.equals(mDatas.get(i).userId)) {
                    ClassmateModel model = mDatas.get(i);
                    if (model.isHandUp == handUp) {
                        return;
                    }

                    model.isHandUp = handUp;
                    mDatas.set(i, model);
                    return;
                }
            }
        }
    }

    /**
     * Swaps the stored row for the given object when its hand-up state differs. No notification is
     * sent here.
     */
    public void onHandup(ClassmateModel model) {
        if (mDatas != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (model.userId.equals(mDatas.get(i).userId)) {
                    if (model.isHandUp == mDatas.get(i).isHandUp) {
                        return;
                    }

                    mDatas.set(i, model);
                    return;
                }
            }
        }
    }

    /**
     * Clears the flag even if it is already false. Like the other hand methods, it sends no
     * notification.
     */
    public void onHandDown(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        if (mDatas != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (userId.equals(mDatas.get(i).userId)) {
                    ClassmateModel model = mDatas.get(i);
                    model.isHandUp = false;

                    mDatas.set(i, model);
                    return;
                }
            }
        }
    }

    /**
     * A userId already in the list is ignored. Teachers go to the top, and rows with no identity
     * or an ordinary identity go to the end. With auto-sort off and a list of [teacher, student],
     * a new assistant is inserted at index 1, giving [teacher, assistant, student].
     */
    public void onAddUser(ClassmateModel model) {
        if (model == null) {
            return;
        }

        boolean isContain = false;
        if (mDatas != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (model.userId.equals(mDatas.get(i).userId)) {
                    isContain = true;
                    break;
                }
            }
        }

        if (!isContain) {
            if (model.identity != null) {
                if (model.identity == IdentityEnum.TEACHER) {
                    addData2First(model);
                } else if (model.identity == IdentityEnum.ASSISTANT) {
                    if (mAutoSortEnable) {
                        addData(model, getSortIndex(model));
                    } else {
                        if (mDatas != null && mDatas.size() > 0) {
                            ClassmateModel tempModel = mDatas.get(0);
                            if (tempModel != null && tempModel.identity == IdentityEnum.TEACHER) {
                                mDatas.add(1, model);
                                // The direct list insert bypasses the adapter helpers, so the
                                // whole list is rebound.
                                notifyDataSetChanged();
                            } else {
                                addData2First(model);
                            }
                        } else {
                            addData2Last(model);
                        }
                    }
                } else {
                    addData2Last(model);
                }
            } else {
                addData2Last(model);
            }
        }
    }

    /**
     * Removes only the first matching row. The decor view relayout needs mContext to be an
     * Activity.
     */
    public void onRemoveUser(String userId) {
        ClassmateModel model = null;
        int index = -1;
        if (mDatas != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (userId.equals(mDatas.get(i).userId)) {
                    model = mDatas.get(i);
                    index = i;
                    break;
                }
            }
        }

        if (model != null && -1 != index) {
            remove(index);
            ((Activity) mContext).getWindow().getDecorView().requestLayout();
        }
    }

    /**
     * Acts only when the mic state actually changes. Granting the mic also lowers the hand. The
     * weight is then recomputed from the updated flags, and notifyUI may move the row.
     */
    public void onMicrophone(String userId, boolean isMic) {
        if (userId == null) {
            return;
        }

        if (mDatas != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (userId.equals(mDatas.get(i).userId)) {
                    if (mDatas.get(i).isMic != isMic) {
                        mDatas.get(i).isMic = isMic;
                        if (isMic) {
                            mDatas.get(i).isHandUp = false;
                        }
                        mDatas.get(i).weights = ClassmateListSortWeightEnum.getClassmateListSortWeightEnum(mDatas.get(i));

                        notifyUI(mDatas.get(i), i);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Same flow as onMicrophone but for drawing permission, with no side effect on the hand-up
     * flag.
     */
    public void onDraw(String userId, boolean isDraw) {
        if (mDatas != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (userId.equals(mDatas.get(i).userId)) {
                    if (mDatas.get(i).isDraw != isDraw) {
                        mDatas.get(i).isDraw = isDraw;
                        mDatas.get(i).weights = ClassmateListSortWeightEnum.getClassmateListSortWeightEnum(mDatas.get(i));

                        notifyUI(mDatas.get(i), i);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Sorts a copy of the list, with the model appended, by ascending weight, and null weights
     * come first. Collections.sort is stable, so a newly added model goes after rows of equal
     * weight. If the model is already in mDatas, as it is when called from notifyUI, the copy
     * holds it twice and indexOf returns the earlier position. Example: weights [1, 3] plus a
     * model of weight 2 gives index 1.
     */
    private int getSortIndex(ClassmateModel model) {
        List<ClassmateModel> datas = new ArrayList<>(mDatas);
        datas.add(model);
        Collections.sort(datas, new Comparator<ClassmateModel>() {
            @Override
            public int compare(ClassmateModel lhs, ClassmateModel rhs) {
                if (lhs.weights == null || rhs.weights == null) {
                    if (lhs.weights == rhs.weights) {
                        return 0;
                    }
                    return lhs.weights == null ? -1 : 1;
                }

                return lhs.weights.getWeight() - rhs.weights.getWeight();
            }
        });
        return datas.indexOf(model);
    }

    private void notifyUI(ClassmateModel model, int index) {
        // If the sorted position differs, the row is removed and inserted again at that position.
        // Otherwise only that row is rebound.
        if (mAutoSortEnable) {
            int sortIndex = getSortIndex(model);
            if (index != sortIndex) {
                remove(index);
                addData(model, sortIndex);
            } else {
                notifyItemChanged(index);
            }
        } else {
            if (model != null && -1 != index) {
                // Rebinds in place and requests a relayout. Any exception, such as a host that is
                // not an Activity, is logged instead of thrown.
                try {
                    notifyItemChanged(index);
                    ((Activity) mContext).getWindow().getDecorView().requestLayout();
                } catch (Exception e) {
                    Logger.log("");
                }
            }
        }
    }
}
