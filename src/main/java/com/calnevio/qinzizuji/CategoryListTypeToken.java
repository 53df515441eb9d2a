/*
 * Subclasses Gson's TypeToken to capture the generic type ArrayList<Category>, so that getType()
 * lets Gson build a typed category list from a JSON array.
 */
package com.calnevio.qinzizuji;

import com.calnevio.qinzizuji.model.Category;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class CategoryListTypeToken extends TypeToken<ArrayList<Category>> {

	final HomeDataResponseHandler homeDataResponseHandler;

	CategoryListTypeToken(HomeDataResponseHandler _homeDataResponseHandler) {
		homeDataResponseHandler = _homeDataResponseHandler;
	}
}
