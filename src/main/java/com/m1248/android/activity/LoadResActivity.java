/*
 * Shows a blank loading screen while MultiDex.install runs on a background thread, then calls
 * TopApplication.installFinish. When the task completes, the screen finishes and the process
 * exits.
 */
package com.m1248.android.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.m1248.android.R;
import com.m1248.android.base.TopApplication;

public class LoadResActivity extends Activity {
    private static final String TAG = "TopAppLoadRes";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.null_anim, R.anim.null_anim);
        setContentView(R.layout.activity_layout_load);

        Log.e(TAG,"LoadResCreate ....");

        new MultiDexInstallTask().execute();
    }

    @Override
    public void onBackPressed() {
    }


    class MultiDexInstallTask extends AsyncTask{

        @Override
        protected Object doInBackground(Object[] params) {
            try{
                Log.e(TAG,"MultiDex.install begin");
                MultiDex.install(getApplication());
                Log.e(TAG,"install finish");
                ((TopApplication)getApplication()).installFinish(getApplication());
                Log.e(TAG,"MultiDex.install finish");
            }catch (Exception e){
                // A failure is only logged. onPostExecute still runs, so the process exits either
                // way.
                Log.e(TAG,e.getLocalizedMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            Log.e(TAG,"get install finish");
            // Closes this screen, then ends the whole process with System.exit.
            finish();
            //强制关闭本应用
            System.exit(0);
        }
    }
}
