// Stand-in for the Umeng social SDK's BaseShareContent (not served by any registry): the text,
// title and target URL of a platform share, set under the names the callers use
// (d = setShareContent, a(String) = setTitle, b = setTargetUrl; a(UMImage), setShareImage, keeps
// nothing, as no one reads the image back). The getters let a test read what was shared.
package com.umeng.socialize.media;

public abstract class BaseShareContent implements UMediaObject {
	private String shareContent;
	private String title;
	private String targetUrl;

	public void d(String content) {
		shareContent = content;
	}

	public void a(String shareTitle) {
		title = shareTitle;
	}

	public void b(String url) {
		targetUrl = url;
	}

	public void a(UMImage image) {
	}

	public String getShareContent() {
		return shareContent;
	}

	public String getTitle() {
		return title;
	}

	public String getTargetUrl() {
		return targetUrl;
	}
}
