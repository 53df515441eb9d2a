// Stand-in for one of the Umeng social SDK's SSO handlers (the Sina one, SinaSsoHandler).
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
