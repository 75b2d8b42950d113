/*
 * Pairs a wrapped value with the label a spinner shows for it. Subclasses decide the label.
 */
package com.jalvono.smarthome.norvivik.bean;

public abstract class BaseSpinnerAdapterContent<T> {
    protected T object;

    public BaseSpinnerAdapterContent(T object) {
        this.object = object;
    }

    abstract public String getSpinnerText();

    public T getObject() {
        return object;
    }
}
