// Stand-in for the Umeng social SDK's SHARE_MEDIA (not served by any registry): the platforms the
// app shares to and signs in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE
}
