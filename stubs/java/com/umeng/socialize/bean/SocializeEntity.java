// Stand-in for the Umeng social SDK's SocializeEntity (not served by any registry): the entity
// handed to share and client callbacks; the app reads nothing from it.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
