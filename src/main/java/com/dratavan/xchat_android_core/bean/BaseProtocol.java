/*
 * Generic message envelope: two integer codes classify a message and a typed payload carries its
 * content. Equality and hashing cover all three fields, so two envelopes with the same codes and
 * equal payloads are interchangeable as keys.
 */
package com.dratavan.xchat_android_core.bean;

public class BaseProtocol<T> {
    protected int first;
    protected int second;
    protected T data;


    public BaseProtocol() {
    }

    public BaseProtocol(int first, int second, T data) {
        this.first = first;
        this.second = second;
        this.data = data;
    }

    /**
     * 第一级消息种类 -- 请求的事物种类
     */
    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    /**
     * 第二级消息种类 -- 特定的消息种类
     */
    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    /**
     * 消息内容
     */
    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof test accepts any subclass, so a subclass instance can equal a plain
        // BaseProtocol holding the same values.
        if (!(o instanceof BaseProtocol)) return false;

        BaseProtocol that = (BaseProtocol) o;

        if (getFirst() != that.getFirst()) return false;
        if (getSecond() != that.getSecond()) return false;
        // Payloads are compared with equals; a null payload matches only another null payload.
        return getData() != null ? getData().equals(that.getData()) : that.getData() == null;
    }

    @Override
    public int hashCode() {
        // The hash mixes the same three fields that equals compares. For example, first 1, second
        // 2 and null data gives 31*1+2=33, then 31*33+0=1023.
        int result = getFirst();
        result = 31 * result + getSecond();
        result = 31 * result + (getData() != null ? getData().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BaseProtocol{" +
                "first=" + first +
                ", second=" + second +
                ", data='" + data + '\'' +
                '}';
    }
}
