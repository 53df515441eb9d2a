/*
 * Fills OtherUserActivity's profile header from the server's user-info reply. The record becomes
 * activity.otherUser, which the login and share click listeners check before acting. The avatar,
 * name, level, score and top-user badge are then set from it. Replies without the OK status or
 * without success leave the screen unchanged, and the base handler is still called.
 */
package com.calnevio.qinzidianping;

import android.content.Context;
import android.view.View;

import com.calnevio.library.CustomJsonHttpHandler;
import com.calnevio.qinzidianping.model.OtherUser;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzidianping.util.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;
import org.json.JSONObject;

class OtherUserInfoResponseHandler extends CustomJsonHttpHandler {

    final OtherUserActivity activity;

    OtherUserInfoResponseHandler(OtherUserActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // Both the HTTP status and the "success" flag must pass. A missing "success" counts as
        // false.
        if (statusCode == AppConstants.httpOkCode) {
            if (response.optBoolean("success")) {
                JSONObject record = response.optJSONObject("record");
                // Absent fields take the opt defaults: 0 for ints, an empty string for strings,
                // and false for top_user.
                activity.otherUser = new OtherUser(record.optInt("user_id"), record.optString("user_name"), record.optString("address"), record.optString("gender"),
                        record.optString("avatar"), record.optString("phone"), record.optString("email"), record.optString("baby_birthdate"), record.optString("baby_gender"),
                        record.optString("baby_state"), record.optInt("level"), record.optInt("score"), record.optBoolean("top_user"));
                // The image loader fetches the avatar asynchronously. The rounded listener gets
                // the loaded image before it is shown.
                ImageLoader.getInstance().displayImage(activity.otherUser.getAvatar(), activity.avatarImage, AppUtils.loadingImageOptions, new AppUtils.RoundedImageLoadingListener());
                activity.userNameText.setText(activity.otherUser.getUserName());
                // The level is printed with a "lv." prefix, so level 3 shows as "lv.3". The score
                // line works the same way with its own label.
                activity.userLevelText.setText("lv." + activity.otherUser.getLevel());
                activity.userScoreText.setText("积分 " + activity.otherUser.getScore());
                // The top-user badge is shown or removed on every successful reply, so a refreshed
                // record can clear it.
                if (activity.otherUser.isTopUser()) {
                    activity.topUserImage.setVisibility(View.VISIBLE);
                } else {
                    activity.topUserImage.setVisibility(View.GONE);
                }
            }
        }
        // Called on every reply, including a non-OK status or success false.
        super.onSuccess(statusCode, headers, response);
    }
}
