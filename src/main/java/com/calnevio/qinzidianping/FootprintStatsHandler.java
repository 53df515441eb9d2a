/*
 * Fills another user's footprint screen from a statistics response. It shows total, percent and
 * rank in three text views. It appends a three-line share message built from those displayed texts
 * to the activity's buffer. It adds the visited and not-visited scenic spots to footPrints and
 * recommendList. Nothing changes unless the status equals the configured OK code and success is
 * true.
 */
package com.calnevio.qinzidianping;

import com.calnevio.qinzidianping.model.FootPrintsScenic;
import com.calnevio.qinzidianping.util.AppConstants;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.text.NumberFormat;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class FootprintStatsHandler extends JsonHttpResponseHandler {
	final OtherUserActivity activity;

	FootprintStatsHandler(final OtherUserActivity activity) {
		super();
		this.activity = activity;

	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers,
			final JSONObject response) {

		if (statusCode == AppConstants.httpOkCode
				&& response.optBoolean("success")) {
			// The percent format multiplies by 100 and keeps at most two fraction digits, so a
			// percent of 0.4567 shows as 45.67%, with the symbol placed by the device locale.
			NumberFormat nf = NumberFormat.getPercentInstance();

			nf.setMaximumFractionDigits(2);
			JSONObject stats = response.optJSONObject("statistics");

			activity.footTotalText.setText(stats.optString("total"));
			activity.footPercentText.setText(nf.format(stats
					.optDouble("percent")));
			activity.footRankText.setText(stats.optString("rank"));

			// The share text reads back the displayed strings, so it carries the formatted percent
			// rather than the raw double. Because it appends, a repeated success adds to any
			// earlier text in the buffer.
			activity.buffer.append("我带着宝宝在");
			activity.buffer
					.append(activity.footTotalText.getText().toString());
			activity.buffer.append("个地方留下了脚印。\n");

			activity.buffer.append("已经超越了");
			activity.buffer.append(activity.footPercentText.getText()
					.toString());
			activity.buffer.append("的用户。\n");

			activity.buffer.append("目前在亲子足迹中排行");
			activity.buffer.append(activity.footRankText.getText().toString());
			activity.buffer.append("位。\n");

			JSONArray visited = response.optJSONArray("visited");

			for (int i = 0; i < visited.length(); i++) {
				JSONObject scenicObject = visited.optJSONObject(i);
				activity.footPrints
						.add(new FootPrintsScenic(scenicObject
								.optInt("id"), scenicObject.optString("title")));

			}

			JSONArray recommend = response
					.optJSONArray("not_visited");
			for (int i = 0; i < recommend.length(); i++) {
				JSONObject scenicObject = recommend.optJSONObject(i);
				activity.recommendList
						.add(new FootPrintsScenic(scenicObject
								.optInt("id"), scenicObject.optString("title")));
			}

		}
		super.onSuccess(statusCode, headers, response);
	}

	@Override
	public void onFailure(final int statusCode, final Header[] headers,
			final String response, final Throwable throwable) {

		super.onFailure(statusCode, headers, response, throwable);

	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

}
