/*
 * Buy-button handler for a ticket row; it hands its ticket straight to postTicketAction on the
 * ScenicActivity reached through the ticket adapter, with no login check here.
 */
package com.calnevio.qinzidianping;

import android.view.View;

import com.calnevio.qinzidianping.model.Ticket;

class TicketBuyClickListener implements View.OnClickListener {
    final ScenicActivity.TicketAdapter holder;

	private final Ticket ticket;
	
	TicketBuyClickListener (ScenicActivity.TicketAdapter holder, 
			Ticket ticket) {
		this.holder = holder;
		this.ticket = ticket;
	}
	
	@Override
	public void onClick(View v) {
		holder.activity.postTicketAction(ticket);
	}
}
