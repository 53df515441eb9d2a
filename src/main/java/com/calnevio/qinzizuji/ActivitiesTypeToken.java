/*
 * Gson type token that captures ArrayList<Activities>, so a JSON array can be parsed into that
 * generic list.
 */
package com.calnevio.qinzizuji;

import com.calnevio.qinzizuji.model.Activities;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ActivitiesTypeToken extends TypeToken<ArrayList<Activities>> {
	final HomeDataResponseHandler owner;

	ActivitiesTypeToken(HomeDataResponseHandler owner) {
		this.owner = owner;
	}

}
