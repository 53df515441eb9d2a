// Stand-in for the Umeng update SDK's UmengUpdateListener (not served by any registry):
// onUpdateReturned receives the check result; status 0 means a newer version exists and 1 means
// the app is up to date.
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
