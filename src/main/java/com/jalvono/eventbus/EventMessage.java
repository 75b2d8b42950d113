/*
 * Carries an event key string and an optional payload of type T through EventBus; subscribers tell
 * events apart by getIndex.
 */
package com.jalvono.eventbus;

/**
 * EventBus 消息：index 标识事件，data 为可选数据
 */
public class EventMessage<T> {
    private String index;
    private T data;

    /**
     * With this constructor, data stays null.
     */
    public EventMessage(String index) {
        this.index = index;
    }

    public EventMessage(String index, T data) {
        this.index = index;
        this.data = data;
    }

    public String getIndex() {
        return index;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "EventMessage{index='" + index + "', data=" + data + "}";
    }
}
