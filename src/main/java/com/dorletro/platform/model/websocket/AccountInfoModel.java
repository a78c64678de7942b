package com.dorletro.platform.model.websocket;

/**
 * Body of NTF_USER_ACCOUNT_INFO: the current user's id and the signature for the cloud SDKs.
 */
public class AccountInfoModel {
    public String userId;
    public String userSignExternal;
}
