/*
 * Holds the home screen's data as one shared Observable and starts the request that refreshes it.
 * fetchHomeData builds a since_time parameter from the category times cached in preferences and
 * sends a GET request. HomeDataResponseHandler then writes each returned section straight into the
 * package-private fields and calls notifyDataChanged. Registered observers then read the sections
 * back through the getters. The static dialog is shared state: every getInstance call replaces it,
 * and the response handler shows its error messages through it.
 */
package com.calnevio.qinzizuji;

import android.content.Context;
import android.util.Log;

import com.calnevio.qinzidianping.util.ApiUrls;
import com.calnevio.qinzizuji.model.Activities;
import com.calnevio.qinzizuji.model.Category;
import com.calnevio.qinzizuji.model.EditorRecommends;
import com.calnevio.qinzizuji.model.Hot;
import com.calnevio.qinzizuji.model.LatestComment;
import com.calnevio.qinzizuji.model.Navigation;
import com.calnevio.widget.CustomAlertDialog;
import com.calnevio.widget.HttpHelper;
import com.calnevio.widget.PrefsHelper;
import com.calnevio.widget.PullToRefreshOrLoadLayout;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeDataModel extends Observable {
	
	/**
	 * Created by whichever getInstance method runs first; later calls reuse it and ignore the
	 * context they pass.
	 */
	private static HomeDataModel instance = null;
	/**
	 * Replaced on each getInstance call, so HomeDataResponseHandler reports errors through the
	 * dialog of the most recent caller.
	 */
	static CustomAlertDialog dialog;
	
	/**
	 * The context from the first getInstance call, used for preferences and HTTP requests for the
	 * rest of the instance's life.
	 */
	Context context;
	
	/**
	 * This and the five fields below stay null until their key first appears in a successful
	 * response. A later response that omits a key leaves that field's earlier value in place.
	 */
	ArrayList<Hot> slides;
	EditorRecommends editorRecommends;
	ArrayList<Category> categories;
	ArrayList<Navigation> navigation;
	LatestComment latestComment;
	ArrayList<Activities> activities;

	public static HomeDataModel getInstance(Context context) {
		if (instance == null)
			instance = new HomeDataModel(context);
		
		dialog = new CustomAlertDialog(context);
		return instance;
	}
	
	/**
	 * Same as getInstance, but installs the caller's dialog, so buttons the caller configured
	 * apply to fetch errors.
	 */
	public static HomeDataModel getInstanceWithDialog(Context context, CustomAlertDialog _dialog) {
		if (instance == null)
			instance = new HomeDataModel(context);
		
		dialog = _dialog;
		return instance;
	}
	
	private HomeDataModel(Context context) {
		this.context = context;
	}
	
	/**
	 * setChanged must come first, or Observable.notifyObservers returns without calling anyone.
	 * Observers receive null data and read the getters.
	 */
	public void notifyDataChanged() {
		setChanged();
		notifyObservers();
	}

	public void removeObserver(Observer observer) {
		deleteObserver(observer);
	}
	
	/**
	 * refreshLayout may be null, and the handler then skips ending the refresh. The call returns
	 * at once; results arrive later through the observers.
	 */
	public void fetchHomeData(PullToRefreshOrLoadLayout refreshLayout) {
		RequestParams params = new RequestParams();
		
		String string = PrefsHelper.getString(context, "StartTime", "Category");
		if (string != null) {
			
			JSONArray categories = null;
			try {
				categories = new JSONArray(string);
			} catch (JSONException ex){
				// On a parse failure categories stays null, so the request goes out without a
				// since_time parameter.
				Log.w("StartActivity", "Category JSONArray error: " + ex.toString());
			}
			if (categories != null) {
				// Comma-separated "id,since_time" pairs of the cached categories
				String sinceTime = "";
				// Cached [{"id":3,"since_time":0},{"id":5,"since_time":120}] yields "3,0,5,120".
				for (int i=0; i<categories.length(); i++) {
				    JSONObject category = categories.optJSONObject(i);
				    sinceTime = String.valueOf(sinceTime) + category.optString("id") + ",";
				    sinceTime = String.valueOf(sinceTime) + category.optString("since_time");
				    // The comma is added only between pairs, so the string never ends with one.
				    if (i < categories.length() -1) {
				    	sinceTime = String.valueOf(sinceTime) + ",";
				    }
				}
				params.put("since_time", sinceTime);
			}
		
		}
		
		HttpHelper.get(context, ApiUrls.apiV3Url + "app/refresh/qzzj", params, new HomeDataResponseHandler(this, refreshLayout));
	}
	
	public ArrayList<Category> getCategories() {
		return categories;
	}
	
	public EditorRecommends getEditorRecommends() {
		return editorRecommends;
	}
	
	public ArrayList<Hot> getSlides() {
		return slides;
	}
	
	public ArrayList<Navigation> getNavigation() {
		return navigation;
	}
	
	public LatestComment getLatestComment() {
		return latestComment;
	}
	
	public ArrayList<Activities> getActivities() {
		return activities;
	}
	
}
