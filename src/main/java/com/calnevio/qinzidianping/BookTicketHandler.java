/*
 * Handles the server reply to a ticket booking request. On success it builds a partner booking URL
 * from the returned order record and opens it in WebViewActivity; otherwise it shows a
 * MessageDialog. The do/while(false) block lets each failure branch break out early and still
 * reach the superclass onSuccess call at the end.
 */
package com.calnevio.qinzidianping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calnevio.library.CustomJsonHttpHandler;
import com.calnevio.qinzidianping.model.Ticket;
import com.calnevio.qinzidianping.model.User;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.Header;
import org.json.JSONObject;

import cn.staray.widget.MessageDialog;

class BookTicketHandler extends CustomJsonHttpHandler {
	final ScenicActivity activity;
	
	/**
	 * The ticket being booked; its policy id becomes the priceid of the booking page.
	 */
	private final Ticket ticket;		
	
	BookTicketHandler (ScenicActivity activity, Context context, 
			Ticket ticket) {
		super(context);
		this.activity = activity;
		this.ticket = ticket;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		do {
			// A null reply, or one whose success flag is false, ends the flow; a dialog appears
			// only when the server sent a msg.
			if (response == null || !response.optBoolean("success")) {
				if (response != null && response.has("msg")) {
					MessageDialog.show(activity, "", response.optString("msg"), 
							new BookTicketMsgOk(this), null);
				}
				break;
			}
			JSONObject jsonRecord = response.optJSONObject("record");
			if (jsonRecord == null) {
				MessageDialog.show(activity, "", 
						"订单生成失败，请稍后再试。", 
						new BookTicketNoRecordOk(this), null);
				break;
			}
			String bookTicketUrl, orderId, callUrl;
			try {
				orderId = jsonRecord.optString("id");
				String refId = "YOUR_REF_ID";
				// Joins the new order id, the user id read from User.getUserInfo(), product id 2
				// and the same refid used by the booking page; this string is URL-encoded on its
				// own so its ampersands stay inside one parameter.
				callUrl = "order_id="+orderId+
						"&user_id="+User.deSerializationUser(User.getUserInfo()).getUserId()+
						"&product_id=2"+
						"&refid="+refId;
				// Partner booking page; the order data comes back through callbackData
				bookTicketUrl = "http://www.ly.com/cooperation.aspx?redirectUrl="+
						URLEncoder.encode("http://m.ly.com/scenery/booking/newbook1.html?sceneryId="+
								activity.pendingScenicKey+
								"&priceid="+ticket.getPolicyId()+
								"&refid="+refId, "UTF-8")+
						"&callbackData="+URLEncoder.encode(callUrl, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// URLEncoder raises this only for an unsupported charset name; it leads to the
				// same failure message as a missing record.
				MessageDialog.show(activity, "", "订单生成失败，请稍后再试。", 
						new BookTicketErrorOk(this), null);
				break;
			}
			Intent intent = new Intent(activity, WebViewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("url", bookTicketUrl);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} while (false);
		// Runs on every path, including each early break above.
		super.onSuccess(statusCode, headers, response);
	}
}
