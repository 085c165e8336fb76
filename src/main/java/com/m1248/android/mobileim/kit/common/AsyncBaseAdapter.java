/*
 * Base adapter that refreshes its list at once and then runs the subclass's loadAsyncTask after a
 * LOADASYNCPERID-millisecond pause. Repeated calls keep resetting that timer, so only the last
 * call in a burst loads. Profile-update callbacks repost notifyDataSetChanged to the main looper
 * whichever thread calls them.
 */
package com.m1248.android.mobileim.kit.common;

import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;

import com.alibaba.mobileim.gingko.presenter.contact.IContactProfileUpdateListener;

/**
 * 支持延迟异步加载、资料更新后刷新的BaseAdapter
 */
public abstract class AsyncBaseAdapter extends BaseAdapter implements IContactProfileUpdateListener, IWwAsyncBaseAdapter {
    /**
     * Bound to the looper of the thread that constructs the adapter, so the delayed load runs on
     * that thread.
     */
    private Handler handler = new Handler();
    private Handler uiHander = new Handler(Looper.getMainLooper());

    public AsyncBaseAdapter() {
    }

    public Runnable loadTaskRunable = new Runnable() {

        @Override
        public void run() {
            loadAsyncTask();
        }
    };

    @Override
    public void notifyDataSetChangedWithAsyncLoad() {
        notifyDataSetChanged();
        // Dropping the queued load before reposting means a burst of refreshes triggers a single
        // load once the list has been quiet for LOADASYNCPERID ms.
        handler.removeCallbacks(loadTaskRunable);
        handler.postDelayed(loadTaskRunable, LOADASYNCPERID);
    }

    @Override
    public void onProfileUpdate() {
        uiHander.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onProfileUpdate(String userid, String appKey) {
        uiHander.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

}
