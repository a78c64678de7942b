package com.dorletro.common.logincheck;

/**
 * Posted when the user logs out, resets the password or cancels the account: the login check
 * service stops itself.
 */
public class InLoginEvent {
}
