// Stand-in for one of the Umeng social SDK's SSO handlers (the Sina one), under the name the
// callers use (`sso.i`).
package com.umeng.socialize.sso;

public class i extends w {
}
