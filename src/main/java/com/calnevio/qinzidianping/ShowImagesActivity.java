/*
 * Shows a swipeable pager of images from a serialized list of URLs, opened at a start index, with
 * a "current/total" counter above it. ImagePagerAdapter inflates a page per URL on demand and
 * loads it through the shared ImageLoader, with a progress bar per page while it loads.
 * ImagePageChangeListener and the two click listeners are given this activity. With no list the
 * pager has no pages and the counter keeps its layout text.
 */
package com.calnevio.qinzidianping;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.qinzizuji.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.List;

/**
 * 图片浏览界面
 * Pages through the image URLs of the "images" extra, starting at the "position" extra. Both are
 * absent when the caller has no images.
 */
public class ShowImagesActivity extends Activity {
	private Button backButton = null;
	private Button shareButton = null;
	private ViewPager viewPager = null;
	/**
	 * Counter text in the form "current/total", with a 1-based current page.
	 */
	TextView numText = null;
	/**
	 * Null when the "images" extra is missing; the adapter then reports zero pages.
	 */
	List<String> imageUrls = null;
	/**
	 * Zero-based index of the first image shown; 0 when the extra is missing.
	 */
	int position = 0;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_scenic_image_view);

		backButton = (Button) findViewById(R.id.show_scenic_image_back_btn);
		shareButton = (Button) findViewById(R.id.show_scenic_image_share_btn);
		viewPager = (ViewPager) findViewById(R.id.show_spot_image_view_pager);
		numText = (TextView) findViewById(R.id.image_num_tv);

		// The cast checks only that the extra is a List; its elements are used later as URL
		// strings.
		imageUrls = (List<String>) getIntent().getSerializableExtra("images");
		position = getIntent().getIntExtra("position", 0);

		// The adapter must be set before setCurrentItem, since the pager has no pages to move to
		// without it.
		viewPager.setAdapter(new ImagePagerAdapter());
		viewPager.setOnPageChangeListener(new ImagePageChangeListener(this));
		// For example, position 2 with 5 images shows "3/5" and opens the third image.
		if (imageUrls != null) {
			// Set here as well, because selecting page 0 of a new pager reports no page change.
			numText.setText(position + 1 + "/" + imageUrls.size());
			viewPager.setCurrentItem(position);
		}

		backButton.setOnClickListener(new ShowImagesBackClickListener(this));
		shareButton.setOnClickListener(new ShareImageClickListener(this));
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	final void goBack() {
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ZhugeSDK.getInstance().init(getApplicationContext());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * One page per image URL, each with a progress bar shown while the image loads.
	 */
	class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Zero pages when the list is missing, so instantiateItem is never reached with a null
			// list.
			return imageUrls != null ? imageUrls.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its inflated view, as returned by instantiateItem.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflated without attaching, then added below, because the same view must be returned
			// as the page key.
			View view = LayoutInflater.from(ShowImagesActivity.this).inflate(R.layout.show_images_item_view, container, false);
			ImageView imageView = (ImageView) view.findViewById(R.id.show_images_item_iv);
			ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.show_images_item_loading);
			// The listener receives this page's progress bar, so each page tracks its own load.
			ImageLoader.getInstance().displayImage(imageUrls.get(position), imageView, AppUtils.defaultImageOptions, new ImageLoadProgressListener(this, progressBar));
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pairs with addView in instantiateItem; without it pages the pager drops would stay
			// in the container.
			container.removeView((View) object);
		}
	}
}
