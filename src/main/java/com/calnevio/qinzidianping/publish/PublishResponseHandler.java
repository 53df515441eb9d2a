/*
 * Handles the server reply to publishing from the activity-publish screen. On HTTP OK with a true
 * success flag, score entries update the stored user and show toasts, then a success dialog
 * appears whose OK closes the screen. When success is false, a msg in the reply, if present, is
 * shown in an error dialog.
 */
package com.calnevio.qinzidianping.publish;

import android.content.Context;

import cn.staray.widget.MessageDialog;

import com.calnevio.library.CustomJsonHttpHandler;
import com.calnevio.qinzidianping.login.ScoreToastUtil;
import com.calnevio.qinzidianping.model.User;
import com.calnevio.qinzidianping.util.AppConstants;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class PublishResponseHandler extends CustomJsonHttpHandler {
	
	final ActivityPublishActivity activity;
	
	PublishResponseHandler(ActivityPublishActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if(statusCode==AppConstants.httpOkCode){
			if(response.optBoolean("success")){
				if(!response.isNull("scores")){
					JSONArray scores=response.optJSONArray("scores");
					// Entries with a total overwrite the stored score in order, so the last total
					// wins; an entry with both rule_id and delta triggers a toast.
					for(int i=0;i<scores.length();i++){
						JSONObject scoreSet=scores.optJSONObject(i);
						if(!scoreSet.isNull("total")){
							User user = User.deSerializationUser(
									User.getUserInfo());
							user.setUserScore(scoreSet.optInt("total"));
							User.updateUserInfo(user);
						}
						if(!scoreSet.isNull("rule_id")&&!scoreSet.isNull("delta")){
							ScoreToastUtil.showScoreToast(
									activity,
									scoreSet.optString("rule_id")
									, scoreSet.optString("delta"));
						}
					}
				}
				MessageDialog.show(activity, "",
						"发表成功！", new PublishSuccessOkListener(this), null);
			}
			else if(response.has("msg")){
				MessageDialog.show(activity, "",
						response.optString("msg"), new PublishErrorOkListener(this), null);
			}
		}
		// The base handler runs after the branches, whatever the status code.
		super.onSuccess(statusCode, headers, response);
	}

}
