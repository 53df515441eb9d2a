/*
 * Wraps a single HTTP call on a new AsyncHttpClient that belongs to this instance. A constructor
 * fixes the URL, the parameters and either a text or a binary response handler, and then one verb
 * method sends the request. Constructors that take the Application cast it to CookieApplication
 * and give its cookie store to the client. The text verbs use responseHandler and getBinary uses
 * binaryHandler, so the constructor chosen decides which methods have a handler to report to.
 */
package com.calnevio.qinzidianping.util;

import android.app.Application;
import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import org.apache.http.HttpEntity;

public class ApiRequest {
	private String url = null;
	/**
	 * Every constructor overwrites this with the params passed in, which may be null.
	 */
	private RequestParams params = new RequestParams();
	private CookieApplication app;
	private BinaryHttpResponseHandler binaryHandler;
	private AsyncHttpResponseHandler responseHandler;
	private PersistentCookieStore cookieStore;
	final AsyncHttpClient client;
	/**
	 * Set only by the five-argument constructor, and read only by getWithEntity.
	 */
	private Context context;
	
	public ApiRequest(Context context,Application app,String target_url,RequestParams requestParams,AsyncHttpResponseHandler handler) {
		this.context = context;
		url = target_url;
		params = requestParams;
		responseHandler = handler;
		this.app = (CookieApplication)app;
		// A new persistent store is made the application-wide store before the client reads it
		// back. Later constructors that read the application's store then share this one.
		cookieStore = new PersistentCookieStore(context);
		this.app.setCookieStore(cookieStore);
		client = new AsyncHttpClient();
		client.setCookieStore(this.app.getCookieStore());
	}	
	/**
	 * The application's cookie store is not attached to this client.
	 */
	public ApiRequest(String target_url,RequestParams requestParams,AsyncHttpResponseHandler handler) {
		url = target_url;
		params = requestParams;
		responseHandler = handler;
		client = new AsyncHttpClient();
	}
	public ApiRequest(String target_url,RequestParams requestParams,AsyncHttpResponseHandler handler,Application app) {
		url = target_url;
		params = requestParams;
		responseHandler = handler;
		client = new AsyncHttpClient();
		this.app = (CookieApplication)app;	
		client.setCookieStore(this.app.getCookieStore());
	}
	
	public ApiRequest(String target_url,RequestParams requestParams,BinaryHttpResponseHandler handler) {
		url = target_url;
		params = requestParams;
		binaryHandler = handler;
		client = new AsyncHttpClient();
	}
	public ApiRequest(String target_url,RequestParams requestParams,BinaryHttpResponseHandler handler,Application app) {
		url = target_url;
		params = requestParams;
		binaryHandler = handler;
		client = new AsyncHttpClient();	
		this.app = (CookieApplication)app;	
		client.setCookieStore(this.app.getCookieStore());
	}
	
	public void post(){
		client.post(this.url, this.params ,this.responseHandler);
	}
	public void getWithEntity(HttpEntity entity) {
		// The entity goes out as the body of a GET with content type application/json.
		client.get(this.context,this.url, entity, "application/json", this.responseHandler);
	}
	public void put(){
		client.put(this.url, this.params, this.responseHandler);
	}
	public void delete(){
		// Only the URL reaches the client; params are not sent.
		client.delete(this.url, this.responseHandler);
	}
	public void getBinary(){
		client.get(this.url, this.params,this.binaryHandler);
	}
	public void get(){
		client.get(this.url, this.params,this.responseHandler);
	}
	
}
