package com.calnevio.qinzizuji.wxapi;

import com.umeng.socialize.weixin.c.a_2;

/**
 * Declares no members, so all behaviour is inherited from a_2.
 */
public class WXEntryActivity extends a_2{
}
