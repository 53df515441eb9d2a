// Stand-in for the Umeng social SDK's SocializeEntity, under the name the callers use (`h`): the
// entity handed to share and client callbacks; the app reads nothing from it.
package com.umeng.socialize.bean;

public class h {
}
