package com.dorletro.common.logincheck;

/**
 * Posted when the login check service stopped without being told to, so it gets started again.
 */
public class RestartCheckEvent {
}
