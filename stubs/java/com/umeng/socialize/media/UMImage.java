// Stand-in for the Umeng social SDK's UMImage (not served by any registry): a share image given
// by its URL; the stand-in sends nothing, so it keeps nothing.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {

	public UMImage(Context context, String url) {
	}
}
