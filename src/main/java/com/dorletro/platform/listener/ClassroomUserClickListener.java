/*
 * Handles clicks on the classroom toolbar and menu through one shared listener instance. onClick
 * first dispatches on the view id (hand up, microphone, screen direction, menu, classroom name,
 * network node choice, error report, exit). Then, for the same click, it dispatches on a String
 * tag (lock, arrow, barrage, discuss, video). Most work is forwarded to callbacks held by
 * CallbackManager, each of which may be null and is checked before use. The menu popup, network
 * popup and exit dialog builder are kept between clicks so they are built once and reused, and
 * onRelease drops the shared instance so the next getInstance starts fresh.
 */
package com.dorletro.platform.listener;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorletro.platform.R;
import com.dorletro.platform.activity.ClassroomActivity;
import com.dorletro.platform.callback.IClassroomNetNodeCallback;
import com.dorletro.platform.dialog.ClassroomMenuPopupWindow;
import com.dorletro.platform.dialog.OptimalNetPopupWindow;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.utils.CustomResUtils;
import com.syvaNo.dialog.ConfirmDialog;
import com.syvaNo.util.ToastUtils;

import java.util.List;

/**
 * <pre>
 *     教室内用户交互点击事件
 * </pre>
 */

public class ClassroomUserClickListener implements View.OnClickListener {

    /**
     * Shared instance, created lazily by getInstance and cleared by onRelease.
     */
    private static ClassroomUserClickListener mInstance;

    /**
     * Built on the first menu tap, anchored to that view, and reused; it is also dismissed before
     * the network popup or the exit dialog appears.
     */
    private ClassroomMenuPopupWindow mMenuPopupWindow;

    /**
     * Latest dialog built from the builder; the builder's listener dismisses whichever dialog this
     * field holds when a button is pressed.
     */
    private ConfirmDialog mExitRoomConfirmDialog;
    private ConfirmDialog.Builder mExitRoomConfirmDialogBuilder;

    /**
     * Created on the first successful node lookup and reused, receiving the new node list each
     * time.
     */
    private OptimalNetPopupWindow mOptimalNetPopupWindow;

    /**
     * 获取实例
     * 单例模式
     */
    public static ClassroomUserClickListener getInstance() {
        // Double-checked creation: the unlocked check skips the lock once an instance exists, and
        // the check inside the lock stops two threads that both saw null from each creating one.
        if (mInstance == null) {
            synchronized (ClassroomUserClickListener.class) {
                if (mInstance == null) {
                    mInstance = new ClassroomUserClickListener();
                }
            }
        }
        return mInstance;
    }

    /**
     * 手动释放
     */
    public void onRelease() {
        // Only the instance and the menu popup are cleared; the dropped object keeps its dialog
        // and net popup, while the next getInstance call starts with all fields empty.
        mInstance = null;
        mMenuPopupWindow = null;
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id == R.id.tv_handup) {
            //调用 举手
            if (CallbackManager.getInstance().SDKManagerCallback != null) {
                // Passes the opposite of the view's current selected state as the requested value;
                // this branch does not change the view's selection itself.
                CallbackManager.getInstance().SDKManagerCallback.onHandUp(!v.isSelected());
            }

        } else if (id == R.id.tv_microphone) {
            //开关麦克风
            if (CallbackManager.getInstance().SDKManagerCallback != null) {
                CallbackManager.getInstance().SDKManagerCallback.onMicrophone(!v.isSelected());
            }

        } else if (id == R.id.tv_screen_direction_switch) {
            //处理左右横屏切换
            if (CallbackManager.getInstance().generalUICallback != null) {
                CallbackManager.getInstance().generalUICallback.onSwitchScreenDirection();
            }
        } else if (id == R.id.tv_menu) {
            // The popup is anchored to the first menu view tapped; later taps reuse it with that
            // anchor.
            initMenuPopupWindow(v);
            mMenuPopupWindow.show();
        } else if (id == R.id.tv_classroom_name) {
            //当在横屏状态时，可切换竖屏
            if (v.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    && v.getContext() instanceof ClassroomActivity) {
                // Switching back is refused while the remote video reports a lock, and also when
                // no remote video callback is set.
                if (CallbackManager.getInstance().remoteVideoCallback != null && !CallbackManager.getInstance().remoteVideoCallback.onLockStatus()) {
                    if (CallbackManager.getInstance().generalUICallback != null)
                        CallbackManager.getInstance().generalUICallback.onSwitchScreenDirection();
                }
            }

        } else if (id == R.id.tv_optimal_net) {
            if (CallbackManager.getInstance().SDKManagerCallback != null) {
                // The node lookup reports back through onFinish, which may run after this click
                // has returned; the node list is read only then.
                CallbackManager.getInstance().SDKManagerCallback.onGetAllSwitchNetNode(new IClassroomNetNodeCallback() {
                    @Override
                    public void onFinish() {
                        if (mMenuPopupWindow != null) {
                            mMenuPopupWindow.dismiss();
                        }
                        if (CallbackManager.getInstance().SDKManagerCallback != null) {
                            List<String> nodes = CallbackManager.getInstance().SDKManagerCallback.onGetNetNodeList();
                            // A null list shows a toast; an empty but non-null list still opens
                            // the popup.
                            if (nodes == null) {
                                ToastUtils.getInstance().showToast(v.getContext().getString(R.string.temporarily_no_other_can_use_node));
                            } else {
                                // The clicked view's context must be an Activity for this cast to
                                // succeed.
                                Activity activity = (Activity) v.getContext();
                                // The net popup is built once, anchored to the first child of the
                                // activity's content root, and gets the node list of each tap.
                                if (mOptimalNetPopupWindow == null && CallbackManager.getInstance().SDKManagerCallback != null) {
                                    ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
                                    View view = contentView.getChildAt(0);
                                    mOptimalNetPopupWindow = new OptimalNetPopupWindow(view, view);
                                }
                                if (mOptimalNetPopupWindow != null) {
                                    mOptimalNetPopupWindow.setDatas(nodes);
                                    mOptimalNetPopupWindow.show();
                                }
                            }
                        }
                    }
                });
            }

        } else if (id == R.id.tv_error_report) {
            if (CallbackManager.getInstance().SDKManagerCallback != null) {
                CallbackManager.getInstance().SDKManagerCallback.onErrorReport();
            }

        } else if (id == R.id.tv_exit_classroom) {
            showExitRoomConfirmDialog(v.getContext());
        }


        // Tag handling runs after the id branch on every click, so a view with both a handled id
        // and a tag triggers both actions.
        Object tag = v.getTag();
        if (tag != null && tag instanceof String) {
            String tagStr = (String) tag;
            if (tagStr.equalsIgnoreCase("lock")) {
                //锁住屏幕
                CustomResUtils.setIconSelected((TextView) v, !v.isSelected(), null);

                Activity activity = (Activity) v.getContext();
                // The orientation and the lock callbacks read v.isSelected() after setIconSelected
                // was given the flipped value, so they follow whatever state that call leaves;
                // selected fixes the current orientation, unselected returns control to the
                // sensor.
                activity.setRequestedOrientation(v.isSelected() ? ActivityInfo.SCREEN_ORIENTATION_LOCKED : ActivityInfo.SCREEN_ORIENTATION_SENSOR);

                //UI锁
                if (CallbackManager.getInstance().generalUICallback != null) {
                    CallbackManager.getInstance().generalUICallback.onLockScreen(v.isSelected());
                }

                //远程摄像头锁
                if (CallbackManager.getInstance().remoteVideoCallback != null)
                    CallbackManager.getInstance().remoteVideoCallback.onLockScreen(v.isSelected());

            } else if (tagStr.equalsIgnoreCase("arrow")) {
                if (CallbackManager.getInstance().generalUICallback != null) {
                    CallbackManager.getInstance().generalUICallback.onSwitchScreenDirection();
                }

            } else if (tagStr.equalsIgnoreCase("barrage")) {
                //弹幕按键
                CustomResUtils.setIconSelected((TextView) v, !v.isSelected(), !v.isSelected() ? v.getContext().getResources().getString(R.string.lks_icon_barrage) : v.getContext().getResources().getString(R.string.lks_icon_barrage_selected));

                //设置隐藏显示弹幕列表
                if (CallbackManager.getInstance().chatCallback != null) {
                    View chatListView = CallbackManager.getInstance().chatCallback.onGetChatListView();
                    if (chatListView != null) {
                        // The chat list is shown while the barrage button is selected and hidden
                        // otherwise.
                        chatListView.setVisibility(v.isSelected() ? View.VISIBLE : View.GONE);
                    }
                }

            } else if (tagStr.equalsIgnoreCase("discuss")) {
                //更新讨论按键状态
                CustomResUtils.setIconSelected((TextView) v, !v.isSelected(), null);


                if (CallbackManager.getInstance().chatCallback != null) {
                    View linearLayout = CallbackManager.getInstance().chatCallback.onGetSendMessageLinearLayout();
                    if (linearLayout != null) {
                        // The message input row follows the discuss button's selected state the
                        // same way.
                        linearLayout.setVisibility(v.isSelected() ? View.VISIBLE : View.GONE);
                    }
                }

            } else if (tagStr.equalsIgnoreCase("video")) {
                // When the callback or its view group is null, nothing in this branch runs,
                // including the icon toggle.
                if (CallbackManager.getInstance().generalUICallback != null && CallbackManager.getInstance().generalUICallback.onGetMoveVideoViewGroup() != null) {
                    //切换显示隐藏视频功能
                    ViewGroup videoView = CallbackManager.getInstance().generalUICallback.onGetMoveVideoViewGroup();
                    // Flips the movable video group between visible and gone.
                    videoView.setVisibility(videoView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

                    //远程画面
                    if (CallbackManager.getInstance().remoteVideoCallback != null && CallbackManager.getInstance().remoteVideoCallback.onGetRemoteView() != null) {
                        View remoteView = CallbackManager.getInstance().remoteVideoCallback.onGetRemoteView();
                        if (remoteView != null && CallbackManager.getInstance().SDKManagerCallback != null && CallbackManager.getInstance().SDKManagerCallback.onGetTeacherCameraIsOpen()) {
                            // The remote view is changed only while the teacher camera is open;
                            // when the group is hidden it becomes invisible, keeping its layout
                            // space, rather than gone.
                            remoteView.setVisibility(videoView.getVisibility() == View.GONE ? View.INVISIBLE : View.VISIBLE);
                        }
                    }

                    //切换状态显示
                    CustomResUtils.setIconSelected((TextView) v, !v.isSelected(), null);

                }
            }
        }
    }

    /**
     * 初始化教室菜单弹框
     */
    private void initMenuPopupWindow(View view) {
        if (mMenuPopupWindow == null) {
            mMenuPopupWindow = new ClassroomMenuPopupWindow(view);
        }
    }

    /**
     * 显示退出教室确认对话框
     */
    private void showExitRoomConfirmDialog(final Context context) {
        // Only a live FragmentActivity can show the dialog; other contexts and finishing or
        // destroyed activities return without showing anything.
        if (context == null) return;
        if (context != null && context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            if (activity.isDestroyed() || activity.isFinishing()) return;

            if (mMenuPopupWindow != null) {
                mMenuPopupWindow.dismiss();
            }

            // The builder and its listener are made once, so the listener keeps the context of the
            // first call and finishes that activity when no SDK callback exists at confirm time.
            if (mExitRoomConfirmDialogBuilder == null) {
                mExitRoomConfirmDialogBuilder = new ConfirmDialog.Builder()
                        .title(context.getResources().getString(R.string.tip))
                        .showCancel(true)
                        .cancelText(context.getResources().getString(R.string.go_on_class))
                        .confimText(context.getResources().getString(R.string.confim_exit))
                        .confimBtnColor(context.getResources().getColor(R.color.text_red))
                        .listener(new ConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onDialogCancel() {
                                if (mExitRoomConfirmDialog != null) {
                                    mExitRoomConfirmDialog.dismiss();
                                }
                            }

                            @Override
                            public void onDialogConfirm() {
                                if (mExitRoomConfirmDialog != null) {
                                    mExitRoomConfirmDialog.dismiss();
                                }

                                //退出教室
                                if (CallbackManager.getInstance().SDKManagerCallback != null) {
                                    // Leaving goes through the SDK callback when one is set;
                                    // otherwise the activity is simply finished.
                                    CallbackManager.getInstance().SDKManagerCallback.onLeaveRoom();
                                } else {
                                    ((Activity) context).finish();
                                }
                            }
                        });
            }

            // Content is refreshed on each call only when the SDK callback exists: a live class
            // gives the not-finished warning, otherwise the plain exit question; without the
            // callback the builder keeps its previous content.
            if (CallbackManager.getInstance().SDKManagerCallback != null) {
                mExitRoomConfirmDialogBuilder.content(CallbackManager.getInstance().SDKManagerCallback != null && CallbackManager.getInstance().SDKManagerCallback.onGetLiveStatus() ?
                        context.getResources().getString(R.string.you_classroom_not_finish) : context.getResources().getString(R.string.determine_exit_room_class));
            }

            // A new dialog is built on every call and stored so the shared listener dismisses the
            // one now shown; it is cancelable and also closes on a touch outside it.
            mExitRoomConfirmDialog = mExitRoomConfirmDialogBuilder.build();
            mExitRoomConfirmDialog.setCancelable(true);
            mExitRoomConfirmDialog.setIsCanceledOnTouchOutside(true);

            mExitRoomConfirmDialog.show(activity.getSupportFragmentManager());
        }
    }

}
