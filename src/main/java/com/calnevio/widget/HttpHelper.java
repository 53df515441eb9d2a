/*
 * Sends GET, POST, PUT and DELETE requests through one static AsyncHttpClient, shared with a
 * PersistentCookieStore built from the application context. Before sending, each call sets the
 * JSON Accept header and attaches that cookie store, so every request uses the same stored
 * cookies. clearCookies and cancelAllRequests act on this shared state for every caller.
 */
package com.calnevio.widget;

import android.content.Context;

import com.calnevio.qinzidianping.util.CookieApplication;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

public class HttpHelper {
    // 管理全局的 Client 和 Cookie
    public static AsyncHttpClient client = new AsyncHttpClient();
    /**
     * Built when the class loads, so CookieApplication.getAppContext() must already return a
     * context the first time HttpHelper is used.
     */
    public static PersistentCookieStore cookieStore
            = new PersistentCookieStore(CookieApplication.getAppContext());

    public static void get(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.addHeader("Accept", "application/json");
        client.setCookieStore(cookieStore);
        client.get(context, url, params, responseHandler);
    }

    public static void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.addHeader("Accept", "application/json");
        client.setCookieStore(cookieStore);
        client.post(context, url, params, responseHandler);
    }

    public static void put(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.addHeader("Accept", "application/json");
        client.setCookieStore(cookieStore);
        client.put(context, url, params, responseHandler);
    }

    public static void delete(Context context, String url, AsyncHttpResponseHandler responseHandler) {
        client.addHeader("Accept", "application/json");
        client.setCookieStore(cookieStore);
        client.delete(context, url, responseHandler);
    }


    public static void clearCookies(){
        cookieStore.clear();
    }

    public static void cancelAllRequests(){
        // Passing true allows requests that are already running to be interrupted, not only queued
        // ones.
        client.cancelAllRequests(true);
    }

}
