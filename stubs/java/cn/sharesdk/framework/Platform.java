// Stand-in for ShareSDK (cn.sharesdk.framework): a sign-in and share platform. No platform client exists here:
// showUser/authorize report an error through the listener, and share reports that the platform's client is missing
// (the WeChat platforms ask the WeChat open SDK first).
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    /** true turns single sign-on through the platform's client off. */
    public void SSOSetting(boolean disabled) {
        ssoDisabled = disabled;
    }

    /** Whether the platform's client app is installed: never, here. */
    public boolean isClientValid() {
        return false;
    }

    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    public void authorize() {
        fail(ACTION_AUTHORIZING, new PlatformException(getName() + " sign-in is not available"));
    }

    public void showUser(String account) {
        fail(ACTION_USER_INFOR, new PlatformException(getName() + " sign-in is not available"));
    }

    public void share(ShareParams params) {
        fail(ACTION_SHARE, new PlatformException(getName() + " client is not installed"));
    }

    /** Reports success on the main thread, after the call has returned, as the real service does. */
    protected void complete(int action) {
        final PlatformActionListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onComplete(this, action, new java.util.HashMap<>()));
        }
    }

    /** Reports the failure on the main thread, after the call has returned, as the real service does. */
    protected void fail(int action, Throwable error) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> l.onError(this, action, error));
    }

    public static class PlatformException extends RuntimeException {
        public PlatformException(String message) {
            super(message);
        }
    }

    /** What to share; the stand-in only keeps it. */
    public static class ShareParams {
        private String title;
        private String text;
        private String imageUrl;
        private Bitmap imageData;
        private String url;
        private String musicUrl;
        private String wxUserName;
        private String wxPath;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public Bitmap getImageData() {
            return imageData;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setMusicUrl(String musicUrl) {
            this.musicUrl = musicUrl;
        }

        public String getMusicUrl() {
            return musicUrl;
        }

        public void setWxUserName(String wxUserName) {
            this.wxUserName = wxUserName;
        }

        public String getWxUserName() {
            return wxUserName;
        }

        public void setWxPath(String wxPath) {
            this.wxPath = wxPath;
        }

        public String getWxPath() {
            return wxPath;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public int getShareType() {
            return shareType;
        }
    }
}
