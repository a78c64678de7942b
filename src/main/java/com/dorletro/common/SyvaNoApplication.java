/*
 * Abstract application base that declares nothing beyond BaseApplication.
 */
package com.dorletro.common;

import com.syvaNo.base.BaseApplication;

public abstract class SyvaNoApplication extends BaseApplication {
}
