/*
 * Opens SummaryTrafficActivity with the scenic's traffic text, and does nothing while the scenic
 * or its traffic field is unavailable.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.view.View;

class TrafficClickListener implements View.OnClickListener {
	final ScenicActivity activity;
	
	TrafficClickListener (ScenicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.scenic == null || 
				activity.scenic.getTraffic() == null)
			return;
		Intent intent = new Intent(activity, SummaryTrafficActivity.class);
		intent.putExtra("traffic", activity.scenic.getTraffic());
		activity.startActivity(intent);
	}

}
