/*
 * Handles the server reply to publishing a parent-child place comment. On an HTTP-OK reply whose
 * success flag is true, it reports to the tracker which parts of the form were filled in. It then
 * applies any score entries to the stored user, shows score toasts, and opens a success dialog
 * whose OK listener closes the screen. When success is false but a msg is present, that message
 * appears in an error dialog instead.
 */
package com.calnevio.qinzidianping.publish;

import android.content.Context;

import cn.staray.widget.MessageDialog;

import com.calnevio.library.CustomJsonHttpHandler;
import com.calnevio.qinzidianping.login.ZhugeTracker;
import com.calnevio.qinzidianping.login.ScoreToastUtil;
import com.calnevio.qinzidianping.model.User;
import com.calnevio.qinzidianping.util.AppConstants;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class ParentChildPublishHandler extends CustomJsonHttpHandler {
	
	final ParentChildCommentPublishActivity activity;
	
	ParentChildPublishHandler(ParentChildCommentPublishActivity activity,
			Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if(statusCode==AppConstants.httpOkCode){
			if(response.optBoolean("success")){
				// Each label pairs with the value at the same index, so keys and values must both
				// keep six entries in the same order.
				final String[] keys = new String[]{"打分","攻略","交通指南","吃饭","孩子喜欢","上传图片"};
				String[] values=new String[6];
				// The rating is truncated toward zero, so 3.5 stars reports "3".
				values[0]=String.valueOf((int)activity.ratingBar.getRating());
				// Each text field maps to "有" when non-empty and to "无" when empty.
				if(activity.strategyEdit.getText().toString()==null||activity.strategyEdit.getText().toString().length()<=0){
					values[1]="无";
				}else{
					values[1]="有";
				}
				if(activity.trafficEdit.getText().toString()==null||activity.trafficEdit.getText().toString().length()<=0){
					values[2]="无";
				}else{
					values[2]="有";
				}
				if(activity.foodEdit.getText().toString()==null||activity.foodEdit.getText().toString().length()<=0){
					values[3]="无";
				}else{
					values[3]="有";
				}
				if(activity.babyLikeEdit.getText().toString()==null||activity.babyLikeEdit.getText().toString().length()<=0){
					values[4]="无";
				}else{
					values[4]="有";
				}
				// The image flag reads the shared list of picked paths, not the bitmaps that
				// finished loading.
				if(PublishUtils.paths.size() > 0){
					values[5]="有";
				}else{
					values[5]="无";
				}
				ZhugeTracker.trackEventArrays(activity,
						"景点点评", 
						keys,
						values);
				if(!response.isNull("scores")){
					JSONArray scores=response.optJSONArray("scores");
					for(int i=0;i<scores.length();i++){
						JSONObject scoreSet=scores.optJSONObject(i);
						// Each entry with a total overwrites the stored user's score, so when
						// there are several entries the last total wins.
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
						"发表成功！", new ParentChildPublishOkListener(this), null);
			}
			else if(response.has("msg")){
				MessageDialog.show(activity, "",
						response.optString("msg"), new ParentChildPublishErrorListener(this), null);
			}
		}
		// The base handler runs after the branches for every status code.
		super.onSuccess(statusCode, headers, response);
	}
}
