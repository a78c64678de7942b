package com.dorletro.platform.model;

import java.util.List;

/**
 * Chat message body with its @ list: msg is the text, us the ids that are @-ed, publish whether
 * the message goes to everyone.
 */
public class MsgATInfoModel {
    public String msg;
    public List<String> us;
    public boolean publish;
}
