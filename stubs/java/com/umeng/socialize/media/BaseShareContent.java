// Stand-in for the Umeng social SDK's BaseShareContent (not served by any registry): the text,
// title and target URL of a platform share (setShareImage keeps nothing, as no one reads the image
// back). The getters let a test read what was shared.
package com.umeng.socialize.media;

public abstract class BaseShareContent implements UMediaObject {
	private String shareContent;
	private String title;
	private String targetUrl;

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void setTitle(String shareTitle) {
		title = shareTitle;
	}

	public void setTargetUrl(String url) {
		targetUrl = url;
	}

	public void setShareImage(UMImage image) {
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
