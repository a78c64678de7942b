package com.dorletro.platform.model;

import java.util.List;

/**
 * Chat message body with its @ list: msg is the text, us the ids that are @-ed, publish the
 * message's kind (0 is not shown, 2 is a like; any other is shown).
 */
public class MsgATInfoModel {
    public String msg;
    public List<String> us;
    public int publish;
}
