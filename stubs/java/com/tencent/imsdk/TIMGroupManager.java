// Stand-in for the Tencent IM SDK (com.tencent.imsdk): groups. Joining any group succeeds once logged in.
package com.tencent.imsdk;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private TIMGroupManager() {
    }

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /**
     * groupId and reason are ignored, so no group is looked up.
     */
    public void applyJoinGroup(String groupId, String reason, final TIMCallBack callback) {
        final TIMManager manager = TIMManager.getInstance();
        manager.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (manager.getLoginUser() == null) {
                    callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                } else {
                    callback.onSuccess();
                }
            }
        });
    }
}
