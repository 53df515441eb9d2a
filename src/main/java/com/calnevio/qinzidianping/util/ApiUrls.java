/*
 * Builds the API root URLs: a base taken from the system property api.base.url, or the built-in
 * default, plus one URL for each of the paths v1/, v2/ and v3/. The versioned strings are joined
 * once, when the class loads, so later changes to baseUrl do not reach them.
 */
package com.calnevio.qinzidianping.util;

public class ApiUrls {
	public static String baseUrl = System.getProperty("api.base.url", "https://www.api-host.example/api/");
	private static String v1 ="v1/";
	private static String v2 = "v2/";
	private static String v3 = "v3/";
	public static String apiV1Url = baseUrl + v1;
	public static String apiV2Url = baseUrl + v2;
	public static String apiV3Url = baseUrl + v3;
}
