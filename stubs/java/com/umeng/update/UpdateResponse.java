// Stand-in for the Umeng update SDK's UpdateResponse (not served by any registry): the result of
// the update check, carrying the latest version code the check found.
package com.umeng.update;

public class UpdateResponse {
	final int version;

	UpdateResponse(int version) {
		this.version = version;
	}
}
