package com.m1248.android.kit.utils;

import android.app.Activity;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * An AsyncTask that belongs to an activity without keeping it alive: the work and the result are
 * handed the activity, and are skipped once it is gone or finishing.
 */
public abstract class ActivityAsyncTask<Params, Progress, Result, A extends Activity>
        extends AsyncTask<Params, Progress, Result> {
    private final WeakReference<A> mActivity;

    public ActivityAsyncTask(A activity) {
        mActivity = new WeakReference<A>(activity);
    }

    protected abstract Result doInBackground(A activity, Params... params);

    protected void onPostExecute(A activity, Result result) {
    }

    @Override
    protected final Result doInBackground(Params... params) {
        A activity = mActivity.get();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return doInBackground(activity, params);
    }

    @Override
    protected final void onPostExecute(Result result) {
        A activity = mActivity.get();
        if (activity != null && !activity.isFinishing()) {
            onPostExecute(activity, result);
        }
    }
}
