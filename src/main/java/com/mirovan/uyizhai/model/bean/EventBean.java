/*
 * Immutable message whose only content is the int id; subscribers branch on its value.
 */
package com.mirovan.uyizhai.model.bean;

/**
 * EventBus消息，id表示事件：90..94刷新对应的订单列表，99为登录成功。
 */
public class EventBean {

    private int id;

    public EventBean(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
