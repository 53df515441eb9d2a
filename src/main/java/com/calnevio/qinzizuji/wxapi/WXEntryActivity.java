package com.calnevio.qinzizuji.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * Declares no members, so all behaviour is inherited from WXCallbackActivity.
 */
public class WXEntryActivity extends WXCallbackActivity{
}
