/*
 * Handles a tap on a ticket row. A logged-in user's tap goes straight to postTicketAction with the
 * ticket at that position; otherwise LoginActivity is opened for a result, with that ticket
 * attached.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.calnevio.library.CustomListView;
import com.calnevio.qinzidianping.login.LoginActivity;
import com.calnevio.qinzidianping.model.Ticket;
import com.calnevio.qinzidianping.model.User;

import java.io.Serializable;

class TicketItemClickListener implements CustomListView.MyOnItemClickListener {
	final ScenicActivity activity;
	
	TicketItemClickListener (ScenicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(ViewGroup parent, View view, int position,
			Object data) {
		if (User.getUserInfo() != null) {
			// The position indexes activity.tickets directly, so the list must still hold the row
			// that was tapped.
			activity.postTicketAction((Ticket) activity.tickets.get(position));
		} else {
			Intent intent = new Intent(activity, 
					LoginActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("tickets", 
					(Serializable) activity.tickets.get(position));
			intent.putExtras(bundle);
			// Request code 65572, which differs from the report and vote login flows.
			activity.startActivityForResult(
					intent, 65572);
		}
	}
	
}
