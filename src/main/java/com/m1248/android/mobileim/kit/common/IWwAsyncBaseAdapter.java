/*
 * Contract for adapters that refresh at once and load extra data after a delay of LOADASYNCPERID
 * milliseconds.
 */
package com.m1248.android.mobileim.kit.common;

/**
 * 支持延迟异步加载的Adapter接口
 */
public interface IWwAsyncBaseAdapter {
    public final static int LOADASYNCPERID = 100;

    public abstract void notifyDataSetChangedWithAsyncLoad();

    public abstract void loadAsyncTask();

    public abstract void notifyDataSetChanged();

}
