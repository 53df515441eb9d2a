/*
 * Turns a scenic-list response into map markers. For each entry in the "scenics" array it builds a
 * ScenicList model, adds a marker at the entry's coordinates with an icon chosen by category, and
 * stores the marker-to-model pair in the activity's markerScenics map, so a marker can be looked
 * up to get its entry. Entries are processed only when the status equals AppConstants.httpOkCode
 * and the body reports success. The base handler's onSuccess runs afterwards in every case.
 */
package com.calnevio.qinzidianping;

import android.content.Context;

import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.calnevio.library.CustomJsonHttpHandler;
import com.calnevio.qinzidianping.model.ScenicList;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzizuji.R;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class ScenicMapScenicsResponseHandler extends CustomJsonHttpHandler
{
    ScenicMapScenicsResponseHandler(final ScenicMapActivity activity, final Context context)
    {
        super(context);

        this.activity = activity;
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final JSONObject response)
    {
        // Any status other than httpOkCode skips marker creation but still reaches the base
        // handler.
        if (statusCode == AppConstants.httpOkCode)
        {
            // A missing or non-boolean "success" reads as false, so such a body adds no markers.
            boolean success = response.optBoolean("success", false);

            if (success)
            {
                final JSONArray scenics = response.optJSONArray("scenics");

                // The null check in the loop condition makes a missing "scenics" array behave like
                // an empty one.
                for (int i = 0; scenics != null && i < scenics.length(); ++i)
                {
                    final JSONObject obj = scenics.optJSONObject(i);

                    // The opt getters fill gaps with defaults: an absent int becomes 0, an absent
                    // string becomes an empty string and an absent boolean becomes false, so a
                    // partial entry still yields a model.
                    final ScenicList list = new ScenicList(
                        obj.optInt("id"),
                        obj.optString("title"),
                        obj.optInt("main_class_id"),
                        obj.optInt("direct_class_id"),
                        obj.optInt("province"),
                        obj.optInt("city"),
                        obj.optInt("district"),
                        obj.optString("address"),
                        obj.optString("lat"),
                        obj.optString("lng"),
                        obj.optString("summary"),
                        obj.optString("detail"),
                        obj.optString("cover_image"),
                        obj.optString("thumb"),
                        obj.optString("reserve_info"),
                        obj.optString("recipe"),
                        obj.optString("tips"),
                        obj.optBoolean("is_abroad"),
                        obj.optInt("price"),
                        obj.optInt("original_price"),
                        obj.optString("traffic"),
                        obj.optString("phone"),
                        obj.optInt("grade"),
                        obj.optInt("editor_rating"),
                        obj.optString("editor_comment"),
                        obj.optBoolean("is_open"),
                        obj.optString("open_time"),
                        obj.optString("safe_index"),
                        obj.optString("knowledge_index"),
                        obj.optString("star1"),
                        obj.optString("star2"),
                        obj.optString("star3"),
                        obj.optString("star4"),
                        obj.optString("star5"),
                        obj.optString("age_max"),
                        obj.optString("age_min"),
                        obj.optInt("pv"),
                        obj.optInt("rank"),
                        obj.optString("state"),
                        obj.optInt("added_time"),
                        obj.optInt("pic_count"),
                        obj.optInt("comment_count"),
                        obj.optInt("tc_price"),
                        obj.optInt("has_ticket")
                    );

                    // lat and lng are kept as strings in the model but read again here as doubles
                    // for the map position; a missing or non-numeric value gives NaN from
                    // optDouble.
                    final LatLng latLng = new LatLng(obj.optDouble("lat"), obj.optDouble("lng"));
                    final String title = obj.optString("title");
                    // The generic logo is the fallback. main_class_id 1, 7, 21 and 22 swap in the
                    // museum, farm, park and climb icons, so an entry with id 7 gets the farm icon
                    // and one with id 5 keeps the generic logo.
                    BitmapDescriptor marker_logo = BitmapDescriptorFactory.fromResource(R.drawable.marker_logo);
                    int mainClassId = obj.optInt("main_class_id");

                    // Marker icon depends on the scenic's main category
                    if(mainClassId == 1)
                    {
                        marker_logo = BitmapDescriptorFactory.fromResource(R.drawable.marker_museum_logo);
                    }
                    else if(mainClassId == 7)
                    {
                        marker_logo = BitmapDescriptorFactory.fromResource(R.drawable.marker_farm_logo);
                    }
                    else if(mainClassId == 21)
                    {
                        marker_logo = BitmapDescriptorFactory.fromResource(R.drawable.marker_park_logo);
                    }
                    else if(mainClassId == 22)
                    {
                        marker_logo = BitmapDescriptorFactory.fromResource(R.drawable.marker_climb_logo);
                    }

                    // The marker's title comes from the entry's "title" field and its snippet is
                    // set to an empty string.
                    final Marker marker = this.activity.aMap.addMarker(new MarkerOptions().position(latLng)
                        .title(title)
                        .snippet("")
                        .icon(marker_logo));

                    // The Marker returned by addMarker is the key, so each marker maps to one
                    // model. This method only adds markers and map entries; it removes none.
                    this.activity.markerScenics.put(marker, list);
                }
            }
        }

        super.onSuccess(statusCode, headers, response);
    }

    /**
     * Failure goes straight to the base handler; no markers or map entries are touched.
     */
    @Override
    public void onFailure(final int statusCode, final Header[] headers, final String responseString, final Throwable throwable)
    {
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    final ScenicMapActivity activity;
}
