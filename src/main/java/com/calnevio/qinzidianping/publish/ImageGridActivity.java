/*
 * Shows a grid of album images passed in as a serialized ImageItem list, with confirm and back
 * buttons. onCreate initializes the AlbumManager singleton with the application context, then
 * reads the list and builds an ImageGridAdapter that receives a MaxSelectHandler bound to this
 * activity. Selection counts, item clicks and button presses each go to a listener class built
 * with this activity.
 */
package com.calnevio.qinzidianping.publish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.GridView;

import com.calnevio.qinzizuji.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ImageGridActivity extends Activity {
	
	public static final String EXTRA_IMAGE_LIST = "imagelist";
	
	List<ImageItem> imageList;
	
	GridView gridView;
	ImageGridAdapter gridAdapter;
	AlbumManager imageSelector;
	Button confirmButton;
	
	private Button backButton = null;
	
	/**
	 * Created at construction so it exists before initViews hands it to the adapter.
	 */
	Handler handler = new MaxSelectHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_grid_view);
		imageSelector = AlbumManager.getInstance();
		imageSelector.init(getApplicationContext());
		imageList = (List<ImageItem>)getIntent().getSerializableExtra(EXTRA_IMAGE_LIST);
		initViews();
		confirmButton = (Button) findViewById(R.id.image_grid_confirm_btn);
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		
		// backButton is only assigned inside initViews, so this line must follow that call.
		backButton.setOnClickListener(new ImageGridBackClickListener(this));
	}
	
	/**
	 * 图片网格的初始化
	 */
	private void initViews() {
		gridView = (GridView) findViewById(R.id.image_grid_list_view);
		// A fully transparent selector (color 0) hides the default press highlight on grid cells.
		gridView.setSelector(new ColorDrawable(0));
		gridAdapter = new ImageGridAdapter(this, imageList, handler);
		gridView.setAdapter(gridAdapter);
		gridAdapter.setSelectionListener(new ImageGridCountListener(this));
		gridView.setOnItemClickListener(new ImageGridItemClickListener(this));
		backButton = (Button) findViewById(R.id.image_grid_back_btn);
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
