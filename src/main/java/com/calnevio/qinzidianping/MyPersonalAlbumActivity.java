/*
 * Shows the signed-in user's photo album in a multi-column list. initViews binds an initially
 * empty image list to ScenicImageAdapter. loadAlbum then requests the album for the stored user
 * and passes the activity twice to AlbumResponseHandler. Nothing is sent when no user info is
 * stored.
 */
package com.calnevio.qinzidianping;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.calnevio.qinzidianping.adapter.ScenicImageAdapter;
import com.calnevio.qinzidianping.model.ScenicImage;
import com.calnevio.qinzidianping.model.User;
import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzizuji.R;
import com.huewu.pla.lib.MultiColumnListView;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

public class MyPersonalAlbumActivity extends Activity {
	private MultiColumnListView albumList = null;
	/**
	 * Shared by reference with imageAdapter.
	 */
	List<ScenicImage> images = null;
	ScenicImageAdapter imageAdapter = null;
	private Button backButton = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_personal_album_view);
		initViews();
		loadAlbum();
		// The item-click and back listeners are attached only after the album request has been
		// started.
		albumList.setOnItemClickListener(new AlbumItemClickListener(MyPersonalAlbumActivity.this));
		backButton.setOnClickListener(new AlbumActionListener(MyPersonalAlbumActivity.this));
	}
	
	private void initViews() {
		albumList = (MultiColumnListView) findViewById(R.id.my_personal_album_list_view);
		images = new ArrayList<ScenicImage>();
		imageAdapter = new ScenicImageAdapter(MyPersonalAlbumActivity.this, images);
		albumList.setAdapter(imageAdapter);
		backButton = (Button) findViewById(R.id.my_personal_album_back_btn);
	}
	
	// 申请接口数据
    private void loadAlbum() {
        if (User.getUserInfo() != null) {
            // The user id sent comes from the deserialized stored user info, which is read twice.
            User user = User.deSerializationUser(User.getUserInfo());

            RequestParams requestParams = new RequestParams();
            requestParams.put("user_id", user.getUserId());

            new ApiRequest(AppConstants.albumUrl,
            		requestParams,
            		new AlbumResponseHandler(MyPersonalAlbumActivity.this,
                    MyPersonalAlbumActivity.this), 
            		getApplication()).get();
        }
    }
	
    @Override
	public void onBackPressed() {
		closeActivity();
	}
	
	final void closeActivity() {
		// A back press only finishes the activity; no result is set.
		finish();
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	    // Zhuge is initialised again on each resume, and MobclickAgent resume is paired with
	    // onPause.
	    ZhugeSDK.getInstance().init(getApplicationContext());
	}

	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
}
