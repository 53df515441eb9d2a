/*
 * Looks up a district's name by id in the yk_district table of the database AssetDatabaseHelper
 * opens, returning an empty string when no row matches.
 */
package com.calnevio.qinzidianping.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DistrictQuery {

	public static String queryDistrictName(Context context, String districtId) {
		AssetDatabaseHelper helper = AssetDatabaseHelper.getInstance(context);
		SQLiteDatabase db = helper.openDatabase("fmjd_new.db");
		Cursor cursor = db.query("yk_district", new String[] { "name" },
				"id=?", new String[] { districtId }, null, null, null);
		// Only the first matching row is read.
		String name = cursor.moveToNext() ? cursor.getString(0) : "";
		cursor.close();
		db.close();
		return name;
	}
}
