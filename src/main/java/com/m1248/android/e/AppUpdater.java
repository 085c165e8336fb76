/*
 * Runs an update check through UmengUpdateAgent, shows a dialog when a newer version exists, and
 * starts installing the package once the download ends. Two static flags, isChecking and
 * isDownloading, track the check and download phases across calls. checkUpdate registers both
 * listeners again on every call before it starts the check. It turns off the agent's own popup, so
 * showUpdateDialog is the only prompt.
 */
package com.m1248.android.e;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.m1248.android.R;
import com.m1248.android.base.Application;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;

public class AppUpdater {

	// mode 1 gives toast feedback on the check result
	public static void checkUpdate(final Context context, final int mode){
		// In mode 1, a call made during a download or a running check returns early with a toast;
		// other modes carry on and start another check.
		if (isDownloading && mode == 1){
			Application.showToastShort("正在下载更新");
			return;
		}
		if (isChecking && mode == 1){
			Application.showToastShort("正在检查更新");
			return;
		}
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				switch (updateStatus) {
				case 0: // has update
					showUpdateDialog(context, updateInfo);
					break;
				case 1: // has no update
					if (mode==1){
						Application.showToastShort("当前已是最新版本");
					}
					break;
				case 3: // time out
					if (mode==1){
						Application.showToastShort("获取更新失败");
					}
					break;
				default:
					break;
				}
				// Cleared for every status, including those the switch ignores, so the next mode-1
				// check is not turned away.
				isChecking = false;
			}
		});
		UmengUpdateAgent.setDownloadListener(new UmengDownloadListener() {
			
			@Override
			public void OnDownloadUpdate(int arg0) {
			}
			
			@Override
			public void OnDownloadStart() {
				isDownloading = true;
			}
			
			// Shows a toast with the status and path, clears isDownloading, and then starts
			// installation only if a file exists at that path.
			@Override
			public void OnDownloadEnd(int status, String path) {
				Application.showToastShort("下载完成 ："+status+" s:"+path);
				isDownloading = false;
				File apk = new File(path);
				if (apk.exists()) {
					UmengUpdateAgent.startInstall(Application.context(), apk); 
				}
			}
		});
		UmengUpdateAgent.setUpdateAutoPopup(false);
		// Set before update() so that a mode-1 call arriving before the listener fires gets the
		// toast instead of a second check.
		isChecking = true;
		UmengUpdateAgent.update(Application.context());
	}
	
	private static boolean isDownloading = false;
	private static boolean isChecking = false;
	
	/**
	 * The positive button passes the same response to startDownload; the negative button only
	 * closes the dialog.
	 */
	private static void showUpdateDialog(final Context context, final UpdateResponse response) {
		new AlertDialog.Builder(context, R.style.Widget_Dialog)
		.setTitle("发现新版本:" + response.version)
		.setMessage(response.updateLog)
		.setNegativeButton("暂不更新", null)
		.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				UmengUpdateAgent.startDownload(context, response);				
			}
		})
		.show();
	}
}
