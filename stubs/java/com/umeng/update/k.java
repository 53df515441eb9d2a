// Stand-in for the Umeng update SDK's update listener, under the name the callers use (`k`,
// UmengUpdateListener): a(status, response) receives the check result; status 0 means a newer
// version exists and 1 means the app is up to date.
package com.umeng.update;

public interface k {
	void a(int updateStatus, UpdateResponse updateInfo);
}
