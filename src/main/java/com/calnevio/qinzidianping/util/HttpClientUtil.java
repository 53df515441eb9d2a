/*
 * Sends JSON-accepting requests through one static AsyncHttpClient and one PersistentCookieStore,
 * which every caller shares. Before each request, a verb method sets the Accept header and the
 * shared cookie store, so session cookies persist across calls and app restarts. The store is
 * built when the class loads from CookieApplication.getAppContext(), so that context must exist
 * before this class is first used. clearCookies and cancelAllRequests act on the same shared
 * objects.
 */
package com.calnevio.qinzidianping.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

public class HttpClientUtil {
	public static AsyncHttpClient httpClient = new AsyncHttpClient();
	public static PersistentCookieStore cookieStore =  new PersistentCookieStore(CookieApplication.getAppContext());
	
	public static void get(Context context,String url,RequestParams params,AsyncHttpResponseHandler responseHandler){
		httpClient.addHeader("Accept","application/json");
		httpClient.setCookieStore(cookieStore);
		httpClient.get(context,url, params,responseHandler);
	}
	
	public static void post(Context context,String url,RequestParams params,AsyncHttpResponseHandler responseHandler){
		httpClient.addHeader("Accept","application/json");
		httpClient.setCookieStore(cookieStore);
		httpClient.post(context,url, params,responseHandler);
	}
	
	public static void put(Context context,String url,RequestParams params,AsyncHttpResponseHandler responseHandler){
		httpClient.addHeader("Accept","application/json");
		httpClient.setCookieStore(cookieStore);
		httpClient.put(context,url, params,responseHandler);
	}
	
	public static void delete(Context context,String url,AsyncHttpResponseHandler responseHandler){
		httpClient.addHeader("Accept","application/json");
		httpClient.setCookieStore(cookieStore);
		httpClient.delete(context,url	,responseHandler);
	}
	
	/**
	 * Clears the persisted cookies; later requests then carry no session cookies.
	 */
	public static void clearCookies(){
		cookieStore.clear();
	}
	
	public static void cancelAllRequests(){
		// Passing true lets requests that are already running be interrupted, not just queued
		// ones.
		httpClient.cancelAllRequests(true);
	}
}
