/*
 * Fills MyActivity's footprint screen from a statistics reply. It writes the total, percent and
 * rank into three text views. It then appends a share sentence, built from those views' text, to
 * the activity's buffer, and adds each visited and not-visited place to two lists on the activity.
 * Nothing changes unless the status equals AppConstants.httpOkCode and success is true, and the
 * parent handler runs afterward in every case.
 */
package com.calnevio.qinzidianping;

import android.content.Context;

import com.calnevio.library.CustomJsonHttpHandler;
import com.calnevio.qinzidianping.model.FootPrintsScenic;
import com.calnevio.qinzidianping.util.AppConstants;

import java.text.NumberFormat;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class FootPrintsStatisticsHandler extends CustomJsonHttpHandler {
    final MyActivity activity;
    FootPrintsStatisticsHandler(MyActivity activity, Context context){
        super(context);
        this.activity = activity;
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        if (statusCode == AppConstants.httpOkCode
                && response.optBoolean("success")) {
            JSONObject result = response
                    .optJSONObject("statistics");
            // The percent formatter multiplies by 100 and keeps at most two fraction digits, so a
            // percent of 0.8765 displays as 87.65%.
            NumberFormat format = NumberFormat.getPercentInstance();
            format.setMaximumFractionDigits(2);
            activity.footTotalText.setText(result.optString("total"));
            activity.footPercentText.setText(format.format(result
                    .optDouble("percent")));
            activity.footRankText.setText(result.optString("rank"));
            // The sentence reads the views back instead of the JSON, so it matches what is
            // displayed; the buffer is only appended to, so a second successful reply adds a
            // second copy.
            activity.buffer.append("我带着宝宝在");
            activity.buffer.append(activity.footTotalText.getText().toString());
            activity.buffer.append("个地方留下了脚印。\n");
            activity.buffer.append("已经超越了");
            activity.buffer.append(activity.footPercentText.getText().toString());
            activity.buffer.append("的用户。\n");
            activity.buffer.append("目前在亲子足迹中排行");
            activity.buffer.append(activity.footRankText.getText().toString());
            activity.buffer.append("位。\n");
            JSONObject item;
            JSONArray visited = response
                    .optJSONArray("visited");
            // Visited places go to scenicFootPrints and not-visited ones to allFootPrints, keeping
            // only id and title; both lists must already exist on the activity before this runs.
            for (int i = 0; i < visited.length(); i++) {
                item = visited.optJSONObject(i);
                activity.scenicFootPrints.add(new FootPrintsScenic(
                        item.optInt("id"),
                        item.optString("title")
                ));
            }
            JSONArray notVisited = response
                    .optJSONArray("not_visited");
            for (int i = 0; i < notVisited.length(); i++) {
                item = notVisited.optJSONObject(i);
                activity.allFootPrints.add(new FootPrintsScenic(
                        item.optInt("id"),
                        item.optString("title")
                ));
            }
        }
        // Called outside the branch, so the base handler's own success handling runs whether or
        // not the reply was accepted.
        super.onSuccess(statusCode, headers, response);
    }
}
