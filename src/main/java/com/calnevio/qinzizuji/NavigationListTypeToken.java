/*
 * Subclasses Gson's TypeToken to capture ArrayList<Navigation>, so that getType() lets Gson turn
 * the navigation array into a typed list.
 */
package com.calnevio.qinzizuji;

import com.calnevio.qinzizuji.model.Navigation;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class NavigationListTypeToken extends TypeToken<ArrayList<Navigation>> {

	final HomeDataResponseHandler homeDataResponseHandler;

	NavigationListTypeToken(HomeDataResponseHandler _homeDataResponseHandler) {
		homeDataResponseHandler = _homeDataResponseHandler;
	}
}
