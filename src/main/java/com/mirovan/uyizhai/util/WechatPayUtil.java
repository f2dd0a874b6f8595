package com.mirovan.uyizhai.util;

/**
 * 微信支付工具
 */

public class WechatPayUtil {
}
