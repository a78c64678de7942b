/*
 * Inherits all behavior of JPush's JCommonService unchanged and adds no members.
 */
package com.dorletro.common.jpush;

import cn.jpush.android.service.JCommonService;

public class LksJPushService extends JCommonService {


}
