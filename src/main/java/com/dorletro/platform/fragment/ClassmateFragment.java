/*
 * Shows the classroom's user list and keeps it current through callbacks this fragment registers
 * with the shared CallbackManager. init binds the views, registers the fragment and reads the
 * class setting that says whether the list sorts itself. The adapter is then created by
 * onInitAllUser, or created empty by the first onAddUser. Most user events (joining, leaving,
 * raising a hand, microphone, drawing) are posted to the UI thread and passed to the adapter by
 * user id or by model. These events do nothing while no adapter exists. The adapter's data also
 * answers queries for the full list and for whether a teacher is present.
 */
package com.dorletro.platform.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.dorletro.platform.R;
import com.dorletro.platform.adapter.ClassroomClassmateAdapter;
import com.dorletro.platform.callback.IClassroomClassmateCallback;
import com.dorletro.platform.fragment.base.BaseFragment;
import com.dorletro.platform.model.ClassmateModel;
import com.dorletro.platform.model.ClassroomEnterModel;
import com.dorletro.platform.model.IdentityEnum;
import com.dorletro.platform.model.UserAvaterAndGenderModel;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.syvaNo.adapter.base.recyclerview.RecycleViewDivider;
import com.syvaNo.util.Logger;
import com.syvaNo.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ClassmateFragment extends BaseFragment implements IClassroomClassmateCallback {
    LinearLayout ll_parent;
    RecyclerView recyclerView;
    private ClassroomClassmateAdapter mClassroomClassmateAdapter;
    /**
     * Set from the class setting in init or by onSetAutoSortEnable, and passed to each adapter
     * when it is created. Changing it later does not reach an adapter that already exists.
     */
    private boolean mAutoSortEnable = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classmate;
    }

    @Override
    public void init() {
        ll_parent = mView.findViewById(R.id.ll_parent);
        recyclerView = mView.findViewById(R.id.recyclerView);
        // A zero change duration makes rows that update in place show the new state at once
        // instead of cross-fading.
        recyclerView.getItemAnimator().setChangeDuration(0);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayout.VERTICAL, 1, getResources().getColor(R.color.color_divider)));
        // Registers this fragment with the shared CallbackManager before reading the enter-class
        // data from it.
        CallbackManager.getInstance().setCallback(this);
        // With no SDK callback, no enter data or no class setting, auto sort stays false.
        if(CallbackManager.getInstance().SDKManagerCallback!=null){
            ClassroomEnterModel classroomEnterModel = CallbackManager.getInstance().SDKManagerCallback.onGetEnterClassData();
            if(classroomEnterModel!=null && classroomEnterModel.ClassSetting!=null){
                onSetAutoSortEnable(classroomEnterModel.ClassSetting.IsRefreshUserList);
            }
        }
    }

    @Override
    public void onRemoveUser(ClassmateModel classmateModel) {

    }

    @Override
    public void onSetAutoSortEnable(boolean autoSort) {
        mAutoSortEnable = autoSort;
    }

    @Override
    public void onInitAllUser(List<ClassmateModel> datas, boolean autoSort) {
        // A false autoSort argument or a null list leaves any existing adapter in place. The new
        // adapter takes mAutoSortEnable as its sort flag, not this argument.
        if (!autoSort || datas == null) {
            return;
        }
        // Replaces any earlier adapter along with its data.
        mClassroomClassmateAdapter = new ClassroomClassmateAdapter(getContext(), datas, mAutoSortEnable);
        // If the views are not bound yet, the adapter is kept but not attached to the list.
        if (recyclerView != null) {
            recyclerView.setAdapter(mClassroomClassmateAdapter);
        }
    }

    @Override
    public void onRefreshAllUser(List<ClassmateModel> datas) {
        // Without an adapter the list is dropped; this path does not create one.
        if (mClassroomClassmateAdapter == null || datas == null || getActivity() == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mClassroomClassmateAdapter.setData(datas);
            }
        });
    }

    @Override
    public void onAddUser(ClassmateModel classmateModel) {
        if (getActivity() == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A user who joins before onInitAllUser has run leads to an empty adapter being
                // created here, using the current sort flag.
                if (mClassroomClassmateAdapter == null) {
                    mClassroomClassmateAdapter = new ClassroomClassmateAdapter(getContext(), null, mAutoSortEnable);
                    recyclerView.setAdapter(mClassroomClassmateAdapter);
                }
                if (mClassroomClassmateAdapter != null) {
                    mClassroomClassmateAdapter.onAddUser(classmateModel);
                    // Asks the whole window to lay out again after the row is added. The context
                    // is cast to Activity, so the host must be one.
                    if(getContext()!=null){
                        ((Activity)getContext()).getWindow().getDecorView().requestLayout();
                    }
                }
            }
        });

    }

    @Override
    public void onRemoveUser(final String userId) {
        if (getActivity() == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mClassroomClassmateAdapter != null) {
                    mClassroomClassmateAdapter.onRemoveUser(userId);
                }
            }
        });
    }

    @Override
    public void onHandup(ClassmateModel classmateModel, boolean isHand) {
        // Only raised hands pass through this model-based path; a lowered hand is ignored. The
        // id-based overload below passes on both states.
        if (!isHand || mClassroomClassmateAdapter == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mClassroomClassmateAdapter != null) {
                    mClassroomClassmateAdapter.onHandup(classmateModel);
                }
            }
        });
    }

    @Override
    public void onHandup(final String userId, final boolean isHand) {
        if (getActivity() == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mClassroomClassmateAdapter != null) {
                    mClassroomClassmateAdapter.onHandUp(userId, isHand);
                }
            }
        });
    }

    @Override
    public void onUpMai(final String uid, final boolean isClose) {
        // Unlike the handlers around it, this one does not check for a host activity before
        // posting.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mClassroomClassmateAdapter != null) {
                    mClassroomClassmateAdapter.onMicrophone(uid, isClose);
                }
            }
        });

    }

    @Override
    public void onUpMai(ClassmateModel classmateModel, boolean isDown) {

    }

    @Override
    public void onDraw(final String uid, final boolean isDown) {
        if (getActivity() == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mClassroomClassmateAdapter != null) {
                    mClassroomClassmateAdapter.onDraw(uid, isDown);
                }
            }
        });

    }

    @Override
    public List<ClassmateModel> getAllUserList() {
        // Returns the adapter's own list. With no adapter, a new empty list is returned rather
        // than null.
        if (mClassroomClassmateAdapter != null) {
            return mClassroomClassmateAdapter.getAllData();
        }
        return new ArrayList<>();
    }

    @Override
    public boolean onGetHasTeacher() {
        // Scans the adapter's data for an entry whose identity is TEACHER and returns true on the
        // first match. Null entries are skipped, and no adapter or no data gives false.
        if (mClassroomClassmateAdapter != null) {
            List<ClassmateModel> classmateModels = mClassroomClassmateAdapter.getAllData();
            if (classmateModels != null) {
                for (ClassmateModel classmateModel : classmateModels) {
                    if (classmateModel != null && classmateModel.identity == IdentityEnum.TEACHER) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onSetAvaterAndGender(String uid, UserAvaterAndGenderModel userAvaterAndGenderModel) {
        Logger.d("onSetAvaterAndGender mClassroomClassmateAdapter = " + mClassroomClassmateAdapter);
        // This runs on the calling thread and is not posted to the UI thread like the other
        // updates.
        if (mClassroomClassmateAdapter != null) {
            mClassroomClassmateAdapter.onSetAvaterAndGender(uid, userAvaterAndGenderModel);
        }
    }

    public void setViewVisibility(int visibility) {
        // Needs init to have run, since ll_parent is bound there.
        ll_parent.setVisibility(visibility);
    }
}
