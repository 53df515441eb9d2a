// Stand-in for the AMap location SDK's AMapLocException (not served by any registry): the error
// state of a fix; the stand-in's fixes carry error code 0 (no error).
package com.amap.api.location;

public class AMapLocException {
	private final int errorCode;

	AMapLocException(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
