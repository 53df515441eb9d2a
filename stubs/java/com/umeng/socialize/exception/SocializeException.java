// Stand-in for the Umeng social SDK's SocializeException (not served by any registry): the error
// handed to a sign-in listener.
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {

	public SocializeException(String message) {
		super(message);
	}
}
