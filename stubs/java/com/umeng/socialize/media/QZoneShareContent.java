// Stand-in for the Umeng social SDK's QZoneShareContent (not served by any registry): the content
// of a QZone share.
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
