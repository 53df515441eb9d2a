/*
 * Full-screen pager for the photos picked for a comment. onCreate copies PublishUtils' bitmaps,
 * paths and selectedCount into fields, builds one black FIT_CENTER ImageView page per bitmap,
 * hands them to PhotoPagerAdapter and opens the page given by the intent's "ID" extra. The exit,
 * delete and done buttons and page changes are handled by separate listeners that receive this
 * activity. When a "comments" extra is present, the comment's server images let deleteImage send a
 * DELETE request for the image whose thumb equals a page's path.
 */
package com.calnevio.qinzidianping.publish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calnevio.qinzidianping.model.ImageOld;
import com.calnevio.qinzidianping.model.ParentChildComment;
import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzizuji.R;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个是用于进行图片显示的
 */
public class PhotoActivity extends Activity {

	ViewPager viewPager;
	PhotoPagerAdapter pagerAdapter;
	int pageIndex;
	/**
	 * Stays null until the first addPageView; with no bitmaps the adapter gets null and reports 0
	 * pages.
	 */
	ArrayList<View> pageViews = null;
	/** 已选择的图片 */
	public List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	/**
	 * Copied from PublishUtils.paths and read by page position in deleteImage.
	 */
	public List<String> paths = new ArrayList<String>();
	public List<String> selectedPaths = new ArrayList<String>();
	/**
	 * Starts as PublishUtils.selectedCount at creation.
	 */
	public int position;
	RelativeLayout rootLayout;
	/**
	 * Set only when the intent carries a "comments" extra; otherwise images stays null and
	 * deleteImage sends nothing.
	 */
	ParentChildComment comment = null;
	List<ImageOld> images = null;
	Bundle extras = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);

		extras = getIntent().getExtras();
		if (extras != null) {
			comment = (ParentChildComment) extras.getSerializable("comments");
			if (comment != null)
				images = comment.getImages();
		}
		rootLayout = (RelativeLayout) findViewById(R.id.photo_relativeLayout);
		// Semi-transparent black behind the pager.
		rootLayout.setBackgroundColor(0x70000000);

		// 获取数据
		for (int i = 0; i < PublishUtils.bitmaps.size(); i++) {
			bitmaps.add(PublishUtils.bitmaps.get(i));
		}
		for (int i = 0; i < PublishUtils.paths.size(); i++) {
			paths.add(PublishUtils.paths.get(i));
		}
		position = PublishUtils.selectedCount;

		Button mButton = (Button) findViewById(R.id.photo_bt_exit);
		mButton.setOnClickListener(new PhotoCancelClickListener(this));
		mButton = (Button) findViewById(R.id.photo_bt_del);
		mButton.setOnClickListener(new PhotoDeleteClickListener(this));

		mButton = (Button) findViewById(R.id.photo_bt_enter);
		mButton.setOnClickListener(new PhotoDoneClickListener(this));

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(pageChangeListener);

		// One page per bitmap, in the same order as the copied list.
		for (int i = 0; i < bitmaps.size(); i += 1) {
			addPageView(bitmaps.get(i));
		}
		pagerAdapter = new PhotoPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);

		Intent intent = getIntent();
		// Defaults to 0, the first page, when the caller sets no "ID".
		int ID = intent.getIntExtra("ID", 0);
		viewPager.setCurrentItem(ID);
	}

	void deleteImage(int position) {
		// A server image's page has the image's thumb as its path. The pages shift at once on a
		// delete and the server images only on its reply, so the image is found by that path, not
		// by the position; a photo added in this edit matches none.
		for (int i = 0; images != null && i < images.size(); i++) {
			// paths.get(position) is read only when images is non-empty, and then the position
			// must be within the copied paths. Each matching image gets its own request.
			if (!images.get(i).getThumb().equals(paths.get(position))) {
				continue;
			}
			// For an image id of 42 this gives apiV1Url followed by "resource/images/42".
			String url = AppConstants.apiV1Url + "resource/images/"
					+ images.get(i).getId();
			// The response handler gets the ImageOld so the reply can act on that image.
			ApiRequest request = new ApiRequest(url, null,
					new PhotoDeleteResponseHandler(this, images.get(i)),
					getApplication());
			request.delete();
		}
	}

	// 用于给gallery添加图片的
	private void addPageView(Bitmap bitmap) {

		// Created on first use, so pages are only allocated when there is a bitmap.
		if (pageViews == null) {
			pageViews = new ArrayList<View>();
		}
		// 设置布局参数
		ImageView image = new ImageView(PhotoActivity.this);
		// FIT_CENTER shows the whole bitmap, with black filling the space left around it.
		image.setBackgroundColor(0xFF000000);
		image.setImageBitmap(bitmap);
		image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		pageViews.add(image);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause so the analytics session covers only the time this
		// screen is visible.
		MobclickAgent.onResume(this);
		// ZhugeSDK is initialised on every resume.
		ZhugeSDK.getInstance().init(getApplicationContext());
	}

	@Override
	public void onPause() {

		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Serves the prebuilt page views. count is fixed when the list is set, so setViews must be
	 * called after the list changes for the pager to see the new size.
	 */
	class PhotoPagerAdapter extends PagerAdapter {

		private int count;
		private ArrayList<View> views;

		public PhotoPagerAdapter(ArrayList<View> _views) {
			views = _views;
			count = views == null ? 0 : views.size();
		}

		public void setViews(ArrayList<View> _views) {
			views = _views;
			count = views == null ? 0 : views.size();
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes ViewPager drop and recreate every page on notifyDataSetChanged,
			// so removed pages disappear.
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position % count));
		}

		@Override
		public void finishUpdate(View container) {
		}

		/**
		 * Adds the page view to the pager at index 0. Any exception from addView is ignored, and
		 * the view is still returned as the page's key.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			try {
				((ViewPager) container).addView(views.get(position % count), 0);
			} catch (Exception e) {
			}
			return views.get(position % count);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity works because instantiateItem returns the page view itself.
			return (view == object);
		}

	}

	/**
	 * Created with the instance, before onCreate runs, so it is ready when onCreate registers it
	 * on the pager.
	 */
	private final ViewPager.OnPageChangeListener pageChangeListener = new PhotoPageChangeListener(
			this);

}
