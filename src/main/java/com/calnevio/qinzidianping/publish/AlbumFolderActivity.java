/*
 * Shows the device's photo albums from AlbumManager as a grid of folders, and
 * AlbumFolderItemClickListener handles a tap on one. It also decodes the static defaultBitmap that
 * other classes can read.
 */
package com.calnevio.qinzidianping.publish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;

import com.calnevio.qinzizuji.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/** 
 * @ClassName AlbumFolderActivity
 * @Descrition 相册文件选择
 */ 
public class AlbumFolderActivity  extends Activity {
	
	private Button backButton = null;
	
	public static final String IMAGE_LIST_EXTRA = "imagelist";
	/**
	 * Static and reassigned on every loadAlbums call.
	 */
	public static Bitmap defaultBitmap ; 
	AlbumManager albumManager;
	GridView folderGrid;
	List<ImageBucket> albums;
	ImageBucketAdapter folderAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.album_folder_view);
		albumManager = AlbumManager.getInstance();
		albumManager.init(getApplicationContext()); 
		// Must come before initViews, because the adapter is built from albums.
		loadAlbums();
		initViews();
		// backButton is only assigned inside initViews, so this line must stay after that call.
		backButton.setOnClickListener(new AlbumFolderBackClickListener(this));
	}

	/** 
	 * @Function AlbumFolderActivity.loadAlbums 
	 * @Descrition 加载相册数据
	 */
	private void loadAlbums() { 
		// Albums are fetched once per creation and are not reloaded on resume.
		albums = albumManager.getBuckets(false); 
		defaultBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_addpic_unfocused);
	} 

	
	/** 
	 * @Function AlbumFolderActivity.initViews 
	 * @Descrition 初始化 GridView布局
	 */
	private void initViews() {
		folderGrid = (GridView) findViewById(R.id.album_folder_grid_view);
		folderAdapter = new ImageBucketAdapter(this, albums);
		folderGrid.setAdapter(folderAdapter);
		folderGrid.setOnItemClickListener(new AlbumFolderItemClickListener(this));
		backButton = (Button) findViewById(R.id.album_folder_back_btn); 
	} 
	 
	
	@SuppressLint("NewApi")
	@Override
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
