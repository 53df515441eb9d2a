/*
 * Subclasses Gson's TypeToken to capture ArrayList<Hot>, so that getType() lets Gson turn the
 * slides array into a typed list.
 */
package com.calnevio.qinzizuji;

import com.calnevio.qinzizuji.model.Hot;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class HotListTypeToken extends TypeToken<ArrayList<Hot>> {

	final HomeDataResponseHandler homeDataResponseHandler;

	HotListTypeToken(HomeDataResponseHandler _homeDataResponseHandler) {
		homeDataResponseHandler = _homeDataResponseHandler;
	}
}
