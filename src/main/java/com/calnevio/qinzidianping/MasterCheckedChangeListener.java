/*
 * Switches MasterActivity between its list and its web page as the radio selection changes: the
 * first button shows listView and hides webView, and the second does the reverse. Any other
 * checked id leaves both views unchanged.
 */
package com.calnevio.qinzidianping;

import android.view.View;
import android.widget.RadioGroup;

import com.calnevio.qinzizuji.R;

class MasterCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
	final MasterActivity activity;
	
	MasterCheckedChangeListener(MasterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch(checkedId) {
			case R.id.fragment_master_one_radio_btn:
				activity.listView.setVisibility(View.VISIBLE);
				activity.webView.setVisibility(View.GONE);
				break;
			case R.id.fragment_master_two_radio_btn:
				activity.listView.setVisibility(View.GONE);
				activity.webView.setVisibility(View.VISIBLE);
				break;
		}
	}
	
}
