/*
 * Shows the album images of one scenic spot in a multi-column list. The spot comes from the
 * "scenic" serializable extra, and its picture count becomes the title. initViews shares the
 * images list with ScenicImageAdapter and then requests the album with the spot's id, passing the
 * activity to ScenicImageJsonHandler. Taps on a tile go to ImageItemClickListener, and back or the
 * back button closes the screen.
 */
package com.calnevio.qinzidianping;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calnevio.qinzidianping.adapter.ScenicImageAdapter;
import com.calnevio.qinzidianping.model.Scenic;
import com.calnevio.qinzidianping.model.ScenicImage;
import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzizuji.R;
import com.huewu.pla.lib.MultiColumnListView;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

public class ScenicImageListActivity extends Activity {
	
	private MultiColumnListView imageListView = null;
	/**
	 * The same list object is given to the adapter, so rows added here show up once the adapter is
	 * notified.
	 */
	List<ScenicImage> images = null;
	private TextView titleTv;
	private Button backButton;
	ScenicImageAdapter imageAdapter = null;
	private Bundle extras = null;
	private Scenic scenic = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.scenic_images_list_view);
		
		initViews();
		
		imageListView.setOnItemClickListener(new ImageItemClickListener(this));
		
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				closePage();
			}
		});
		
	}
	
	private void initViews() {
		
		extras = getIntent().getExtras();
		// With no extras or no scenic, the title keeps its layout text and loadImages sends no
		// request.
		if(null != extras) {
			scenic = (Scenic) extras.getSerializable("scenic");
		}
		
		titleTv = (TextView) findViewById(R.id.scenic_image_title_tv);
		if(scenic != null) {
			titleTv.setText("共" + scenic.getPicCount() + "张");
		}
		
		backButton = (Button) findViewById(R.id.scenic_image_back_btn);
		
		imageListView = (MultiColumnListView) findViewById(R.id.list);
		images = new ArrayList<ScenicImage>();
		// The adapter must be set before loadImages, so the response has a list and adapter to
		// fill.
		imageAdapter = new ScenicImageAdapter(this, images);
		imageListView.setAdapter(imageAdapter);
		
		loadImages();
	}
	
	private void loadImages() {
		if(scenic != null) {
			RequestParams params = new RequestParams();
			// scenic_id is the only parameter, so the request covers this one spot.
			params.put("scenic_id", scenic.getId());
			ApiRequest apiRequest = new ApiRequest(AppConstants.albumUrl, params, new ScenicImageJsonHandler(this, this), getApplication());
			apiRequest.get();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back goes through closePage, the same path as the back button.
		closePage();
	}
	
	final void closePage() {
		finish();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The Zhuge SDK is initialised again on every resume.
		ZhugeSDK.getInstance().init(getApplicationContext());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}
