package com.dorletro.platform.model;

/**
 * One user on the mic in a Gensee room: the room-data key ("user.asker...") it was set under and
 * the user id it holds.
 */
public class AskerModel {
    public String Key;
    public long UserId;

    public AskerModel(String key, long userId) {
        Key = key;
        UserId = userId;
    }
}
