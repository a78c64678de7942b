/*
 * A plain holder for one chat message. It is filled in step by step through its nested builder,
 * which writes straight into a single instance and hands that same instance back from build.
 */
package com.dorletro.platform.model;

import java.util.List;

/**
 * One chat message shown in the discussion list. userId is the id of the user viewing it, fromId
 * the sender's; us lists the @-ed ids and pubilc is the publish kind the message came with.
 */
public class ChatMsgModel {
    public MessageTypeEnum msgType;
    public String userId;
    public String fromId;
    public String userName;
    public String msg;
    public String time;
    public String avater;
    public GenderEnum gender;
    public IdentityEnum identity;
    public List<String> us;
    /**
     * No builder method sets this, so it stays 0 unless assigned on the built object.
     */
    public int pubilc;

    public static class ChatMsgModelBuilder {
        /**
         * Created once per builder, so each setter fills the same object. Calling build twice
         * returns that same instance, not a copy, and setter calls after build still change it.
         */
        private final ChatMsgModel model = new ChatMsgModel();

        public ChatMsgModelBuilder msgType(MessageTypeEnum msgType) {
            model.msgType = msgType;
            return this;
        }

        public ChatMsgModelBuilder userId(String userId) {
            model.userId = userId;
            return this;
        }

        public ChatMsgModelBuilder fromId(String fromId) {
            model.fromId = fromId;
            return this;
        }

        public ChatMsgModelBuilder userName(String userName) {
            model.userName = userName;
            return this;
        }

        public ChatMsgModelBuilder msg(String msg) {
            model.msg = msg;
            return this;
        }

        public ChatMsgModelBuilder time(String time) {
            model.time = time;
            return this;
        }

        public ChatMsgModelBuilder avater(String avater) {
            model.avater = avater;
            return this;
        }

        public ChatMsgModelBuilder gender(GenderEnum gender) {
            model.gender = gender;
            return this;
        }

        public ChatMsgModelBuilder identity(IdentityEnum identity) {
            model.identity = identity;
            return this;
        }

        public ChatMsgModelBuilder us(List<String> us) {
            model.us = us;
            return this;
        }

        /**
         * Fields never set keep Java defaults: null for strings, lists and enums.
         */
        public ChatMsgModel build() {
            return model;
        }
    }
}
