package com.calnevio.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnevio.qinzizuji.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A user's marker on the rank map: the avatar with the user's count beside it.
 */
public class CustomUserScoreBtn extends FrameLayout {
	private ImageView mAvatarIv;
	private TextView mNumTv;

	public CustomUserScoreBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.custom_user_score_view, this, true);
		mAvatarIv = (ImageView) findViewById(R.id.custom_user_score_avatar);
		mNumTv = (TextView) findViewById(R.id.custom_user_score_num_tv);
	}

	public void setNumTv(String num) {
		mNumTv.setText(num);
	}

	/**
	 * Loads the avatar from its URL.
	 */
	public void setAvatar(String url) {
		ImageLoader.getInstance().displayImage(url, mAvatarIv);
	}
}
