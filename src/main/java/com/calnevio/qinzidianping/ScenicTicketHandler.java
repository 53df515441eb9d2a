/*
 * Loads the ticket list for a scenic spot. On success it stores tc_scenic_id in the activity's
 * pendingScenicKey and appends one Ticket per entry in tickets. It then creates a new
 * TicketAdapter and attaches it to the ticket list view. A null response or a false success flag
 * changes nothing in the activity.
 */
package com.calnevio.qinzidianping;

import android.content.Context;

import com.calnevio.library.CustomJsonHttpHandler;
import com.calnevio.qinzidianping.model.Ticket;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class ScenicTicketHandler extends CustomJsonHttpHandler {
    final ScenicActivity activity;

    ScenicTicketHandler(ScenicActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        if (response != null) {
            if (response.optBoolean("success")) {
                // Stored before the tickets are parsed. A missing key gives an empty string.
                activity.pendingScenicKey = response.optString("tc_scenic_id");
                JSONArray ticketsArray = response.optJSONArray("tickets");
                // The null check sits in the loop condition, so a missing tickets array yields
                // zero tickets but still installs the adapter below.
                for (int i = 0; ticketsArray != null && i < ticketsArray.length(); i++) {
                    JSONObject ticketJson = ticketsArray.optJSONObject(i);
                    // Tickets are appended to the existing list without clearing it, so each
                    // successful reply adds its entries to those already there.
                    activity.tickets.add(
                            new Ticket(
                                    ticketJson.optInt("policyId"),
                                    ticketJson.optString("policyName"),
                                    ticketJson.optString("remark"),
                                    ticketJson.optString("price"),
                                    ticketJson.optString("tcPrice"),
                                    ticketJson.optInt("pMode"),
                                    ticketJson.optString("gMode"),
                                    ticketJson.optInt("minT"),
                                    ticketJson.optInt("maxT"),
                                    ticketJson.optString("dpPrize"),
                                    ticketJson.optString("orderUrl"),
                                    ticketJson.optInt("realName"),
                                    ticketJson.optInt("useCard"),
                                    ticketJson.optInt("ticketId"),
                                    ticketJson.optString("ticketName"),
                                    ticketJson.optString("bDate"),
                                    ticketJson.optString("eDate"),
                                    ticketJson.optInt("openDateType"),
                                    ticketJson.optString("openDateValue"),
                                    ticketJson.optString("closeDate"),
                                    ticketJson.optInt("timeInterval"),
                                    ticketJson.optInt("vertifyTimeLimit"),
                                    ticketJson.optInt("ticketLimit"),
                                    ticketJson.optString("verifyType"),
                                    ticketJson.optInt("advanceDay"),
                                    ticketJson.optString("timeLimit"),
                                    ticketJson.optString("containItems"),
                                    ticketJson.optInt("isNeedMail"),
                                    ticketJson.optString("minAge"),
                                    ticketJson.optString("maxAge")
                            )
                    );
                }
                // A fresh adapter is built after all tickets are added instead of notifying an old
                // one. The activity.new syntax is required because TicketAdapter is an inner class
                // of ScenicActivity.
                activity.ticketAdapter = activity.new TicketAdapter();
                activity.ticketListView.setAdapter(activity.ticketAdapter);
            }
        }
        // The base onSuccess runs for every reply, including null and failed ones.
        super.onSuccess(statusCode, headers, response);
    }
}
