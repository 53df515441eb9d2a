/*
 * Receives the downloaded launch ad image as raw bytes, decodes it and writes it as a PNG to the
 * activity's startAdFile. The content types passed to the constructor limit which responses the
 * base handler accepts as binary data.
 */
package com.calnevio.qinzidianping;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.loopj.android.http.BinaryHttpResponseHandler;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.Header;

class AdImageSaveHandler extends BinaryHttpResponseHandler {

	final NewHomeActivity activity;

	AdImageSaveHandler(final NewHomeActivity activity,
			final String[] allowedContentTypes) {
		super(allowedContentTypes);
		this.activity = activity;

	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers,
			final byte[] binaryData) {
		Bitmap bitmap = BitmapFactory.decodeByteArray(
				binaryData, 0, binaryData.length);
		// Bytes that don't decode to an image give null here, and the file is left untouched.
		if (bitmap == null) {
			return;
		}
		try {
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(activity.startAdFile));
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
				bos.flush();
			} finally {
				// Closing in finally releases the file handle even when compress or flush throws.
				bos.close();
			}
		} catch (FileNotFoundException e) {
				
		} catch (IOException e) {
		
		}
	}

	@Override
	public void onFailure(final int statusCode, final Header[] headers,
			final byte[] binaryData, final Throwable error) {

	}

}
