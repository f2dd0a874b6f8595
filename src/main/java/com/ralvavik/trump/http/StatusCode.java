/*
 * Local error codes, each pairing a negative number with the message shown to the user.
 */
package com.ralvavik.trump.http;

/**
 * 本地错误码，均为负数，不与服务端的code（1成功、2已支付等）冲突
 */
public enum StatusCode {

    TIME_OUT(-1, "网络连接超时，请稍后重试"),
    ERROR_NETWORK(-2, "网络连接失败，请检查网络设置"),
    ERROR_DATA_PARSE(-3, "数据解析失败"),
    ERROR_DATA_ERROR(-4, "服务器数据异常"),
    ERROR_UNKOWN(-5, "未知错误"),
    ERROR_UNKOWN_EXCEPTION(-6, "未知异常");

    /**
     * Ranges from -1 to -6, one value per constant in declaration order.
     */
    private final int code;
    private final String message;

    StatusCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
