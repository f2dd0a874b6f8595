/*
 * Carries one payment outcome flag that the constructor sets and only a getter reads, so it never
 * changes after posting.
 */
package com.mirovan.uyizhai.model.bean;

/**
 * EventBus消息：支付结果，status为true表示支付成功。
 */
public class PayEvent {

    private boolean status;

    public PayEvent(boolean status) {
        this.status = status;
    }

    public boolean isStatus() {
        return status;
    }
}
