// Stand-in for the Umeng social SDK's UMServiceFactory, under the name the callers use
// (`controller.a_2`): a(descriptor) is getUMSocialService.
package com.umeng.socialize.controller;

public class a_2 {

	public static UMSocialService a(String descriptor) {
		return new SocialService();
	}
}
