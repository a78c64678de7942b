package com.dorletro.bean;

/**
 * Posted after a successful login, so open screens can reload for the logged-in user.
 */
public class LoginSuccessEvent {
}
