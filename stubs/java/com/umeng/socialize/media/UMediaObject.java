// Stand-in for the Umeng social SDK's UMediaObject (not served by any registry): what can be set
// as the media of a share.
package com.umeng.socialize.media;

public interface UMediaObject {
}
