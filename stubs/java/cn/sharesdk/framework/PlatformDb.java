// Stand-in for ShareSDK (cn.sharesdk.framework): a platform's stored sign-in data; the stand-in never signs in, so
// it stays empty.
package cn.sharesdk.framework;

public class PlatformDb {
    private String token = "";
    private String userId = "";

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    void removeAccount() {
        token = "";
        userId = "";
    }
}
