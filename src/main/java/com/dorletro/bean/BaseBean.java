package com.dorletro.bean;

/**
 * Common base of the response beans; the subclasses declare the envelope fields they read.
 */
public class BaseBean {
}
