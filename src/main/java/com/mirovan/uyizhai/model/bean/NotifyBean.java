/*
 * Declares NotifyBean, a bean class with no fields or methods.
 */
package com.mirovan.uyizhai.model.bean;

public class NotifyBean {}
