// Stand-in for the Umeng update SDK's UmengUpdateAgent (not served by any registry).
// The check compares the app's versionCode with the latest version code given by the system
// property "update.latest.version" (unset: nothing newer) and tells the update listener;
// with auto-popup on (the default) a newer version also shows the update dialog, a plain
// AlertDialog naming the version. Nothing is downloaded.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
	static final int STATUS_YES = 0;
	static final int STATUS_NO = 1;

	private static boolean autoPopup = true;
	private static UmengUpdateListener listener;

	// The stand-in has no patch downloads, so there is nothing to switch.
	public static void setDeltaUpdate(boolean deltaUpdate) {
	}

	// The stand-in checks without a network, so there is nothing to switch.
	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateAutoPopup(boolean popup) {
		autoPopup = popup;
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	// The result is delivered on the main thread after the call returns, as a network check would
	// be.
	public static void update(final Context context) {
		final int current = versionCode(context);
		String latestValue = System.getProperty("update.latest.version");
		final int latest = latestValue != null ? Integer.parseInt(latestValue.trim()) : current;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				UpdateResponse response = new UpdateResponse(latest);
				int status = latest > current ? STATUS_YES : STATUS_NO;
				if (listener != null) {
					listener.onUpdateReturned(status, response);
				}
				if (status == STATUS_YES && autoPopup) {
					showUpdateDialog(context, response);
				}
			}
		});
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
		new AlertDialog.Builder(context)
				.setTitle("发现新版本")
				.setMessage("最新版本：" + response.version)
				.setPositiveButton("确定", null)
				.show();
	}

	private static int versionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
