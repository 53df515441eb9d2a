/*
 * Home screen activity. On create it checks for an app update and enables push. It shows a cached
 * splash ad image for two seconds while it requests a fresh launcher ad, then fills the banner
 * pager, the editor picks and eight category tiles from intent extras, and requests the first page
 * of hot activities. A single-thread scheduler, started in onStart and shut down in onStop, posts
 * the current banner index to a handler every five seconds while adAutoScroll is true. On restart,
 * once five minutes have passed, it re-requests home data, sending the per-category id and
 * since_time pairs that are kept as a JSON array in shared preferences; parseCategories keeps that
 * array in step with the category ids it receives. Back must be pressed twice within two seconds
 * to finish.
 */
package com.calnevio.qinzidianping;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.calnevio.library.ListViewForScrollView;
import com.calnevio.library.RoundedImageView;
import com.calnevio.qinzidianping.adapter.UpdatableViewPagerAdapter;
import com.calnevio.qinzidianping.login.LoginActivity;
import com.calnevio.qinzizuji.model.Category;
import com.calnevio.qinzidianping.model.HotOld;
import com.calnevio.qinzidianping.model.User;
import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.qinzidianping.util.SharedPrefsUtil;
import com.calnevio.qinzizuji.R;
import com.calnevio.qinzizuji.model.ActivityList;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewHomeActivity extends Activity implements View.OnClickListener {

	/**
	 * Request code for the login screen; onActivityResult matches it so that a successful login
	 * reopens openMyPage.
	 */
	private static final int REQ_LOGIN = 65543;

	private FrameLayout titleLayout = null;
	private RelativeLayout searchLayout = null;
	private Button myButton = null;
	private LinearLayout editorLayout = null;
	private ImageView editorImage1 = null,editorImage2 = null,editorImage3 = null,editorImage4 = null;
	private LinearLayout editorLayout3 = null;
	
	Intent scenicIntent = null;
	Intent activitiesIntent = null;
	
	private RelativeLayout museumLayout = null;
	private RelativeLayout parkLayout = null;
	private RelativeLayout farmLayout = null;
	private RelativeLayout climbLayout = null;
	private RelativeLayout flowerLayout = null;
	private RelativeLayout showLayout = null;
	private RelativeLayout childPlayLayout = null;
	private RelativeLayout parentChildLayout = null;
	
	private LinearLayout masterLayout = null;
	private RelativeLayout footPrintLayout = null;
	private LinearLayout giftLayout = null;
	
	private ImageView museumLogo = null;
	private TextView museumNewCount = null;
	private TextView museumTitle = null;
	private ImageView parkLogo = null;
	private TextView parkNewCount = null;
	private TextView parkTitle = null;
	private ImageView farmLogo = null;
	private TextView farmNewCount = null;
	private TextView farmTitle = null;
	private ImageView climbLogo = null;
	private TextView climbNewCount = null;
	private TextView climbTitle = null;
	private ImageView flowerLogo = null;
	private TextView flowerNewCount = null;
	private TextView flowerTitle = null;
	private ImageView showLogo = null;
	private TextView showNewCount = null;
	private TextView showTitle = null;
	private ImageView childPlayLogo = null;
	private TextView childPlayNewCount = null;
	private TextView childPlayTitle = null;
	private ImageView parentChildLogo = null;
	private TextView parentChildNewCount = null;
	private TextView parentChildTitle = null;
	
	/**
	 * Parallel lists, all built in the same tile order (museum, park, farm, climb, flower, show,
	 * child play, parent-child), so index i in each list refers to the same tile and is bound to
	 * categories.get(i).
	 */
	private List<ImageView> logoViews = null;
	List<TextView> newCountViews = null;
	private List<TextView> titleViews = null;
	private List<RelativeLayout> entryLayouts = null;
	
	private Bundle extras = null;
	private ListViewForScrollView activitiesListView = null;
	ViewPager adPager = null;
	/**
	 * Index of the selected banner dot; initAdDots resets it to 0.
	 */
	int adPosition = 0;
	/**
	 * Taken from the existing children of the dot layout, one per banner view, rather than created
	 * here.
	 */
	ImageView[] adDots = null;
	private ArrayList<View> adViews = null;
	private UpdatableViewPagerAdapter adPagerAdapter = null;
	
	/**
	 * 1000 * 60 * 5 = 300000 ms; onRestart refreshes only when at least this much time has passed
	 * since the stored start time.
	 */
	private final long refreshIntervalMs = 1000 * 60 * 5;
	/**
	 * Period of AdScrollTask in milliseconds, so the banner index is posted once every five
	 * seconds.
	 */
	private static int adIntervalMs = 5000;
	private ScheduledExecutorService adScheduler;
	/**
	 * Read by AdScrollTask inside a lock on adPager; while false, ticks post nothing.
	 */
	boolean adAutoScroll = true;
	/**
	 * Atomic because AdScrollTask reads it on the scheduler thread while advanceAdPage changes it.
	 */
	AtomicInteger adIndex;
	
	ArrayList<ActivityList> activities = null;
	ActivitiesAdapter activitiesAdapter = null;
	ScrollView homeScrollView = null;
	LinearLayout homeContainer = null;
	
	private ArrayList<Category> categories;
	/**
	 * JSON array text of eight {id, since_time} objects, one per tile; it matches what is stored
	 * through SharedPrefsUtil.saveStartTime.
	 */
	private String homeCache;
	
	ImageView startAdImage = null;
	/**
	 * Cached splash image in the app's external pictures directory; initStartAd shows it if
	 * present.
	 */
	File startAdFile = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Turns off delta updates and the Wi-Fi-only limit before asking the update agent to
        // check.
        com.umeng.update.UmengUpdateAgent.setDeltaUpdate(false);
        com.umeng.update.UmengUpdateAgent.setUpdateOnlyWifi(false);
        com.umeng.update.UmengUpdateAgent.update(this);
        
		setContentView(R.layout.new_home_view);
		
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable();
		
		// The splash image stays on screen until the message with what = 1 reaches AdHandler 2000
		// ms later and hides it.
		initStartAd();
		Message msg = adHandler.obtainMessage();
		msg.what = 1;
		adHandler.sendMessageDelayed(msg, 2000);
		
		// initViews must run first, because it fills adViews from the extras and initAdDots sizes
		// the dots from adViews; loadActivities then asks for items 0 to 19.
		initViews();
		initAdDots();
		loadActivities(0, 20, 1);
		
		// Read after initViews, which stores a default array when none exists yet.
		String str = SharedPrefsUtil.getStartTime(NewHomeActivity.this);
		// categories is set only when the intent extras carried a list. The cap of 8 matches the
		// eight entryLayouts: for example, 10 categories wire the first 8 tiles, and 5 categories
		// leave tiles 6 to 8 without a listener.
		if(categories != null){
			int size = categories.size() > 8 ? 8 : categories.size();
			for(int i=0;i < size;i++){
				Category category = categories.get(i);
				entryLayouts.get(i).setOnClickListener(new CategoryClickListener(this, category, i, str));
			}
		}
		// Both listeners are attached only after initViews has found the pager and scroll view.
		adPager.setOnPageChangeListener(new HomeTabPageListener(this));
		homeScrollView.setOnTouchListener(new ScrollEndTouchListener(this));
		
	}
	
	/**
	 * Decodes the cached splash file when it exists. It makes the image clickable only when the
	 * "ad" preference holds a URL, and otherwise hides the image. The launcher ad is requested on
	 * every launch whether or not a cached file was shown.
	 */
	@SuppressLint("NewApi")
	private void initStartAd(){
		startAdImage = (ImageView) findViewById(R.id.start_ad_iv);
		startAdFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "start_ad.png");
		SharedPreferences sp = getSharedPreferences("ad", 0);
		if(startAdFile.exists()){
			Bitmap bitmap = BitmapFactory.decodeFile(startAdFile.getPath());
			startAdImage.setImageBitmap(bitmap);
			// The "ad" preferences file holds the click target URL under the key "ad".
			if(sp != null && sp.contains("ad")){
				startAdImage.setClickable(true);
				String url = sp.getString("ad", "");
				startAdImage.setOnClickListener(new AdClickListener(this, url));
			}
		}else{
			startAdImage.setVisibility(View.GONE);
		}
		// Sends the app key and agent=android; LauncherAdHandler receives the response.
		RequestParams launcherPrams = new RequestParams();
		launcherPrams.put(AppConstants.appKey, AppConstants.qinziKey);
		launcherPrams.put("agent", "android");
		new ApiRequest(AppConstants.launcherUrl, launcherPrams, new LauncherAdHandler(this)).get();
	}
	
	/**
	 * Binary GET whose handler is given the three accepted image content types, png, jpeg and gif.
	 */
	void downloadImage(String url){
		String[] allowedContentTypes = new String[] {"image/png", "image/jpeg", "image/gif"};
		new ApiRequest(url, null, new AdImageSaveHandler(this,allowedContentTypes)).getBinary();
	}
	
	/**
	 * 初始化各项Views，向Views填充资源数据
	 */
	private void initViews(){
		extras = getIntent().getExtras();
		homeScrollView = (ScrollView) findViewById(R.id.home_scroll_view);
		homeContainer = (LinearLayout) findViewById(R.id.home_scroll_linear_layout);
		scenicIntent = new Intent(NewHomeActivity.this, ScenicListActivity.class);
		activitiesIntent = new Intent(NewHomeActivity.this, ActivitiesListActivity.class);
		// Section heights come from the screen width. With width 1080 and density 3, the title is
		// 1080 / 1.384 ≈ 780 px, the editor block is 1080 / 2.315 ≈ 466 px, and margin is 12 px.
		int screenWidth = AppUtils.getScreenWidth((Context) this);
		int margin = (int) (AppUtils.getScreenDensity(this) * 4);
		titleLayout = (FrameLayout) findViewById(R.id.home_title_layout);
		ViewGroup.LayoutParams params = titleLayout.getLayoutParams();
		params.height = (int) (screenWidth / 1.384);
		titleLayout.setLayoutParams(params);
		editorLayout = (LinearLayout) findViewById(R.id.home_editor_recomments_layout);
		int editorHeight = (int) (screenWidth / 2.315);
		params = editorLayout.getLayoutParams();
		params.height = editorHeight;
		editorLayout.setLayoutParams(params);
		editorImage1 = (ImageView) findViewById(R.id.home_editor_recomments_iv_1);
		// The margin is taken off before halving, so the two stacked half rows plus the gap fit
		// the block: (466 - 12) / 2 = 227 px each.
		editorHeight -= margin;
		editorImage2 = (ImageView) findViewById(R.id.home_editor_recomments_iv_2);
		params = editorImage2.getLayoutParams();
		params.height = editorHeight / 2;
		editorImage2.setLayoutParams(params);
		editorLayout3 = (LinearLayout) findViewById(R.id.home_editor_recomments_3_layout);
		params = editorLayout3.getLayoutParams();
		params.height = editorHeight / 2;
		editorLayout3.setLayoutParams(params);
		editorImage3 = (ImageView) findViewById(R.id.home_editor_recomments_iv_3);
		editorImage4 = (ImageView) findViewById(R.id.home_editor_recomments_iv_4);
		searchLayout = (RelativeLayout) findViewById(R.id.home_search_layout);
		searchLayout.setOnClickListener(this);
		myButton = (Button) findViewById(R.id.home_my_btn);
		myButton.setOnClickListener(this);
		
		// These lists are filled below in a fixed tile order; setCategories and onCreate rely on
		// that order by index.
		logoViews = new ArrayList<ImageView>();
		titleViews = new ArrayList<TextView>();
		newCountViews = new ArrayList<TextView>();
		entryLayouts = new ArrayList<RelativeLayout>();
		
		museumLayout = (RelativeLayout) findViewById(R.id.home_meseum_layout);
		museumLogo = (ImageView) findViewById(R.id.home_meseum_logo_iv);
		museumNewCount = (TextView) findViewById(R.id.home_meseum_new_count_tv);
		museumTitle = (TextView) findViewById(R.id.home_meseum_tv);
		
		parkLayout = (RelativeLayout) findViewById(R.id.home_park_layout);
		parkLogo = (ImageView) findViewById(R.id.home_park_logo_iv);
		parkNewCount = (TextView) findViewById(R.id.home_park_new_count_tv);
		parkTitle = (TextView) findViewById(R.id.home_park_tv);
		
		farmLayout = (RelativeLayout) findViewById(R.id.home_farm_layout);
		farmLogo = (ImageView) findViewById(R.id.home_farm_logo_iv);
		farmNewCount = (TextView) findViewById(R.id.home_farm_new_count_tv);
		farmTitle = (TextView) findViewById(R.id.home_farm_tv);
		
		climbLayout = (RelativeLayout) findViewById(R.id.home_climb_layout);
		climbLogo = (ImageView) findViewById(R.id.home_climb_logo_iv);
		climbNewCount = (TextView) findViewById(R.id.home_climb_new_count_tv);
		climbTitle = (TextView) findViewById(R.id.home_climb_tv);
		
		flowerLayout = (RelativeLayout) findViewById(R.id.home_flower_layout);
		flowerLogo = (ImageView) findViewById(R.id.home_flower_logo_iv);
		flowerNewCount = (TextView) findViewById(R.id.home_flower_new_count_tv);
		flowerTitle = (TextView) findViewById(R.id.home_flower_tv);
		
		showLayout = (RelativeLayout) findViewById(R.id.home_show_layout);
		showLogo = (ImageView) findViewById(R.id.home_show_logo_iv);
		showNewCount = (TextView) findViewById(R.id.home_show_new_count_tv);
		showTitle = (TextView) findViewById(R.id.home_show_tv);
		
		childPlayLayout = (RelativeLayout) findViewById(R.id.home_child_play_layout);
		childPlayLogo = (ImageView) findViewById(R.id.home_child_play_logo_iv);
		childPlayNewCount = (TextView) findViewById(R.id.home_child_play_new_count_tv);
		childPlayTitle = (TextView) findViewById(R.id.home_child_play_tv);
		
		parentChildLayout = (RelativeLayout) findViewById(R.id.home_parent_child_activity_layout);
		parentChildLogo = (ImageView) findViewById(R.id.home_parent_child_activity_logo_iv);
		parentChildNewCount = (TextView) findViewById(R.id.home_parent_child_activity_new_count_tv);
		parentChildTitle = (TextView) findViewById(R.id.home_parent_child_activity_tv);
		
		logoViews.add(museumLogo);
		logoViews.add(parkLogo);
		logoViews.add(farmLogo);
		logoViews.add(climbLogo);
		logoViews.add(flowerLogo);
		logoViews.add(showLogo);
		logoViews.add(childPlayLogo);
		logoViews.add(parentChildLogo);
		
		newCountViews.add(museumNewCount);
		newCountViews.add(parkNewCount);
		newCountViews.add(farmNewCount);
		newCountViews.add(climbNewCount);
		newCountViews.add(flowerNewCount);
		newCountViews.add(showNewCount);
		newCountViews.add(childPlayNewCount);
		newCountViews.add(parentChildNewCount);
		
		titleViews.add(museumTitle);
		titleViews.add(parkTitle);
		titleViews.add(farmTitle);
		titleViews.add(climbTitle);
		titleViews.add(flowerTitle);
		titleViews.add(showTitle);
		titleViews.add(childPlayTitle);
		titleViews.add(parentChildTitle);
		
		entryLayouts.add(museumLayout);
		entryLayouts.add(parkLayout);
		entryLayouts.add(farmLayout);
		entryLayouts.add(climbLayout);
		entryLayouts.add(flowerLayout);
		entryLayouts.add(showLayout);
		entryLayouts.add(childPlayLayout);
		entryLayouts.add(parentChildLayout);
		
		footPrintLayout = (RelativeLayout) findViewById(R.id.home_foot_print_layout);
		footPrintLayout.setOnClickListener(this);
		
		giftLayout = (LinearLayout) findViewById(R.id.new_home_gift_layout);
		giftLayout.setOnClickListener(this);
		masterLayout = (LinearLayout) findViewById(R.id.new_home_master_layout);
		masterLayout.setOnClickListener(this);
		
		activitiesListView = (ListViewForScrollView) findViewById(R.id.home_hot_activities_list_view);
		adPager = (ViewPager) findViewById(R.id.home_title_ad_view_pager);
		adViews = new ArrayList<View>();
		// The banner index starts at page 0.
		adIndex = new AtomicInteger(0);
		// The list view gets an empty adapter at once; setActivities later swaps in a new adapter
		// when the response arrives.
		activities = new ArrayList<ActivityList>();
		activitiesAdapter = new ActivitiesAdapter(activities);
		activitiesListView.setAdapter(activitiesAdapter);
		
		// The extras carry Serializable ArrayLists under "hots", "editor_recommends" and the
		// categories key. Without extras the pager has no adapter, adViews stays empty, and
		// categories stays null.
		if(extras != null){
			setHotAds((ArrayList<HotOld>) extras.getSerializable("hots"));
			setEditorRecommends((ArrayList<HotOld>) extras.getSerializable("editor_recommends"));
			categories = (ArrayList<Category>) extras.getSerializable(AppConstants.categoriesKey);
			setCategories(categories);
		}
		String str = SharedPrefsUtil.getStartTime(this);
		// On first run, one placeholder {id: 0, since_time: 0} is stored per tile, eight in all. A
		// later parseCategories then replaces each id with the real one and leaves since_time at
		// 0.
		if(str == null){
			JSONArray arr = new JSONArray();
			for(int i=0; i < 8; i++){
				JSONObject obj = new JSONObject();
				try {
					obj.put("id", 0);
					obj.put("since_time", 0);
				} catch (JSONException e) {
				}
				arr.put(obj);
			}
			homeCache = arr.toString();
			SharedPrefsUtil.saveStartTime(this, homeCache);
		}else {
			homeCache = str;
		}
	}
	
	/**
	 * start and limit select a window of the activity list; for example, (0, 20, 1) asks for items
	 * 0 to 19, and nextPage is handed to the response handler.
	 */
	final void loadActivities(int index, int size, int nextPage){
		RequestParams params = new RequestParams();
		params.put("start", index);
		params.put("limit", size);
		new ApiRequest(AppConstants.activitiesUrl, params, new HomeActivityListHandler(this, this, nextPage)).get();
	}
	
	/**
	 * 在界面TopView上显示从服务器获取的热点广告
	 * @param hots
	 */
	private void setHotAds(ArrayList<HotOld> hots){
		// A null list leaves the pager unchanged. Otherwise the old views are cleared, one
		// center-cropped ImageView is made per hot, and a new adapter replaces the previous one;
		// each click listener gets the full list and its own index.
		if(hots != null){
			adViews.clear();
			for(int i=0;i < hots.size();i++){
				ImageView imageView = new ImageView(this);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageLoader.getInstance().displayImage(hots.get(i).getImage(), imageView, 
						AppUtils.defaultImageOptions, new AppUtils.ImageLoadingListener());
				adViews.add(imageView);
				imageView.setOnClickListener(new BannerClickListener(this, hots, i));
			}
			adPagerAdapter = new UpdatableViewPagerAdapter(adViews);
			adPager.setAdapter(adPagerAdapter);
			adPager.setOnTouchListener(new HomeTouchListener(this));
		}
	}
	
	/**
	 * 在界面EditorRecomments上显示编辑推荐
	 * @param editorRecomments
	 */
	private void setEditorRecommends(ArrayList<HotOld> editorRecomments){
		if(editorRecomments != null){
			// At most four recommendations are shown, in image order; extra entries are ignored,
			// and with fewer entries the remaining images get no listener. A null list hides the
			// whole block, while an empty list keeps it visible but blank.
			ImageView[] images = new ImageView[]{editorImage1, editorImage2, editorImage3, editorImage4};
			for(int i=0;i < editorRecomments.size() && i < images.length;i++){
				ImageLoader.getInstance().displayImage(editorRecomments.get(i).getImage(), images[i], 
						AppUtils.defaultImageOptions, new AppUtils.ImageLoadingListener());
				images[i].setOnClickListener(new RecommendClickListener(this, editorRecomments, i));
			}
		}else{
			editorLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 在界面上显示分类数据
	 * @param categories
	 */
	private void setCategories(ArrayList<Category> categories){
		// Binds at most logoViews.size() categories, which is 8. textColor, when present, must be
		// a string Color.parseColor accepts, such as #RRGGBB; null keeps the layout's color. A
		// newCount of 3 shows a badge reading "3"; 0 or less hides the badge.
		if(categories != null){
			this.categories = categories;
			for(int i=0;i < categories.size() && i < logoViews.size();i++){
				Category category = categories.get(i);
				ImageLoader.getInstance().displayImage(category.getImage(), logoViews.get(i), AppUtils.defaultImageOptions);
				titleViews.get(i).setText(category.getName());
				String textColor = category.getTextColor();
				if(textColor != null){
					titleViews.get(i).setTextColor(Color.parseColor(textColor));
				}
				if(category.getNewCount() > 0){
					newCountViews.get(i).setVisibility(View.VISIBLE);
					newCountViews.get(i).setText(category.getNewCount() + "");
				}else{
					newCountViews.get(i).setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * 在界面Activities上显示热点活动
	 * @param items	活动列表
	 */
	private void setActivities(ArrayList<ActivityList> items){
		// A new adapter replaces the old one instead of changing the list in place; null input
		// keeps the current rows.
		if(items != null){
			activitiesAdapter = new ActivitiesAdapter(items);
			activitiesListView.setAdapter(activitiesAdapter);
		}
	}

	/**
	 * The dot layout must have at least as many children as there are banner views, since child i
	 * becomes dot i. All dots are cleared, then the first is selected.
	 */
	private void initAdDots(){
		if(adViews != null && adViews.size() > 0){
			int length = adViews.size();
			LinearLayout dotLayout = (LinearLayout) findViewById(R.id.home_ad_dot_layout);
			adDots = new ImageView[length];
			for(int i=0;i < length;i++){
				adDots[i] = (ImageView) dotLayout.getChildAt(i);
				adDots[i].setSelected(false);
			}
			adPosition = 0;
			adDots[adPosition].setSelected(true);
		}
	}
	
	@Override
	public void onClick(View v) {
		// One JSONObject per click holds the tracking properties; each branch fills it before
		// tracking and before starting the target screen.
		JSONObject data = new JSONObject();
		switch (v.getId()) {
		case R.id.home_my_btn:
			openMyPage();
			break;
		case R.id.home_search_layout:
			Intent search = new Intent(NewHomeActivity.this, SearchActivity.class);
			startActivity(search);
			break;
		case R.id.home_meseum_layout:
			// scenicIntent is shared, so this "scenic" extra replaces any value left by an earlier
			// tile before openScenicList starts it.
			scenicIntent.putExtra("scenic", "博物馆");
			try {
				data.put("位置", "景点分类");
				data.put("对象", "1:博物馆");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ZhugeSDK.getInstance().track(getApplicationContext(), "首页点击", data);
			openScenicList();
			break;
		case R.id.home_park_layout:
			scenicIntent.putExtra("scenic", "公园");
			try {
				data.put("位置", "景点分类");
				data.put("对象", "21:公园");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ZhugeSDK.getInstance().track(getApplicationContext(), "首页点击", data);
			openScenicList();
			break;
		case R.id.home_farm_layout:
			scenicIntent.putExtra("scenic", "农场");
			try {
				data.put("位置", "景点分类");
				data.put("对象", "7:农场");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ZhugeSDK.getInstance().track(getApplicationContext(), "首页点击", data);
			openScenicList();
			break;
		case R.id.home_climb_layout:
			scenicIntent.putExtra("scenic", "爬山");
			try {
				data.put("位置", "景点分类");
				data.put("对象", "22:爬山");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ZhugeSDK.getInstance().track(getApplicationContext(), "首页点击", data);
			openScenicList();
			break;
		case R.id.home_flower_layout:
			// activitiesIntent is shared in the same way; the "activities" extra written here
			// replaces the previous one.
			activitiesIntent.putExtra("activities", "四季花期");
			try {
				data.put("位置", "活动分类");
				data.put("对象", "34:四级花期");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ZhugeSDK.getInstance().track(getApplicationContext(), "首页点击", data);
			openActivitiesList();
			break;
		case R.id.home_show_layout:
			activitiesIntent.putExtra("activities", "展览");
			try {
				data.put("位置", "活动分类");
				data.put("对象", "31:展览");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ZhugeSDK.getInstance().track(getApplicationContext(), "首页点击", data);
			openActivitiesList();
			break;
		case R.id.home_child_play_layout:
			activitiesIntent.putExtra("activities", "儿童剧");
			try {
				data.put("位置", "活动分类");
				data.put("对象", "30:儿童剧");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ZhugeSDK.getInstance().track(getApplicationContext(), "首页点击", data);
			openActivitiesList();
			break;
		case R.id.home_parent_child_activity_layout:
			activitiesIntent.putExtra("activities", "亲子活动");
			try {
				data.put("位置", "活动分类");
				data.put("对象", "32:亲子活动");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ZhugeSDK.getInstance().track(getApplicationContext(), "首页点击", data);
			openActivitiesList();
			break;
		case R.id.home_foot_print_layout:
			Intent intent = new Intent(this, QinziFootActivity.class);
			try {
				data.put("位置", "达人区域");
				data.put("对象", "足迹");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ZhugeSDK.getInstance().track(getApplicationContext(), "首页点击", data);
			startActivity(intent);
			break;
		case R.id.new_home_gift_layout:
			Intent giftIntent =  new Intent(this, GiftActivity.class);
			try {
				data.put("位置", "达人区域");
				data.put("对象", "积分");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ZhugeSDK.getInstance().track(getApplicationContext(), "首页点击", data);
			startActivity(giftIntent);
			break;
		case R.id.new_home_master_layout:
			Intent masterIntent = new Intent(this, MasterActivity.class);
			try {
				data.put("位置", "达人区域");
				data.put("对象", "达人");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ZhugeSDK.getInstance().track(getApplicationContext(), "首页点击", data);
			startActivity(masterIntent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 打开我的页面 
	 */
	private void openMyPage(){
		// A logged-in user goes straight to MyActivity. Otherwise login starts for a result, and
		// onActivityResult calls this again, which then reaches MyActivity once user info is
		// present.
		if(User.getUserInfo() != null){
			Intent intent = new Intent(this, MyActivity.class);
			startActivity(intent);
		}else{
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, REQ_LOGIN);
		}
	}
	
	final void openScenicList(){
		startActivity(scenicIntent);
	}
	
	final void openActivitiesList(){
		startActivity(activitiesIntent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled; a cancelled login leaves the user on the home screen.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case REQ_LOGIN:
				openMyPage();
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
		
	}
	
	@Override
	public void onStart() {
		// A new executor is created on each start because onStop shuts the previous one down. The
		// first tick comes after 1 ms, then one every adIntervalMs.
		adScheduler = Executors.newSingleThreadScheduledExecutor();
		adScheduler.scheduleAtFixedRate(new AdScrollTask(), 1, adIntervalMs, TimeUnit.MILLISECONDS);
		super.onStart();
	}
	
	/**
	 * Increments, then wraps past the last page: with 3 views, index 2 becomes 3, and 3 > 2
	 * subtracts 3, giving 0.
	 */
	final void advanceAdPage() {
		adIndex.incrementAndGet();
		if(adIndex.get() > (adViews.size() - 1)){
			adIndex.getAndAdd(-adViews.size());
		}
	}
	
	@Override
	public void onStop() {
		// Stops further banner ticks while the screen is not visible.
		adScheduler.shutdown();
		super.onStop();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	     // The analytics SDK is initialized on every resume and flushed in onDestroy.
	     ZhugeSDK.getInstance().init(getApplicationContext());
	}
    
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ZhugeSDK.getInstance().flush(getApplicationContext());
	}
	
	/**
	 * Static, so the flag belongs to the class rather than to one activity instance.
	 */
	private static boolean exitPending = false;
	private final Handler exitHandler = new ExitHandler(this);

	/**
	 * The first press sets the flag, shows a toast and schedules the flag to clear after 2000 ms;
	 * a second press within that window finishes the activity.
	 */
	private void handleBackPress() {
		if(!exitPending){
			exitPending = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			exitHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		handleBackPress();
	}
	
	/**
	 * Holds the activity weakly so a pending delayed message does not keep it alive. The flag is
	 * cleared only while the activity is still reachable; if it was collected, the flag stays set.
	 */
	static class ExitHandler extends Handler {
		private final WeakReference<Activity> activityRef;
		
		ExitHandler(Activity activity){
			activityRef = new WeakReference<Activity>(activity);
		}

		public void handleMessage(Message msg) {
			// 操作Activity之前先判空
			Activity activity = activityRef.get();
			if (activity != null) {
				super.handleMessage(msg);
				exitPending = false;
			}
		}
	}
	
	@Override
	protected void onRestart() {
		// A missing start_time reads as 0, so the first restart always refreshes, since now - 0 ≥
		// 300000. A restart after 4 minutes (240000 ms) skips the refresh. commit writes
		// synchronously before the requests go out.
		SharedPreferences sp = getSharedPreferences("start_time", MODE_PRIVATE);
		long startTime = sp.getLong("start_time", 0);
		long now = System.currentTimeMillis();
		long duration = now - startTime;
		if(duration >= refreshIntervalMs){
			SharedPreferences.Editor editor = sp.edit();
			editor.putLong("start_time", now);
			editor.commit();
			refreshHomeData();
			loadActivities(0, 20, 1);
		}
		super.onRestart();
	}
	
	/**
	 * Flattens the stored pairs into one comma list in tile order: [{id 5, since 100}, {id 7,
	 * since 0}] gives "5,100,7,0". If the stored text is missing or does not parse, the request
	 * goes out without since_time. HomeDataHandler receives the response.
	 */
	private void refreshHomeData(){
		String refreshUrl = AppConstants.refreshUrl;
		RequestParams params = new RequestParams();
		String jsonData = SharedPrefsUtil.getStartTime(this);
		JSONArray arr = null;
		if(jsonData != null){
			try {
				arr = new JSONArray(jsonData);
			} catch (JSONException e) {
			}
		} 
		if(arr != null){
			String ids = "";
			for(int i=0; i < arr.length(); i++){
				JSONObject obj  = arr.optJSONObject(i);
				ids += obj.optString("id");
				ids += ",";
				ids += obj.optString("since_time");
				if(i < (arr.length() -1)){
					ids += ",";
				}
			}
			params.put("since_time", ids);
		}
		new ApiRequest(this, getApplication(), refreshUrl, params, new HomeDataHandler(this)).get();
	}
	
	/**
	 * Maps id, title, image, description and url into HotOld. Missing fields become 0 or ""
	 * through optInt and optString. The list then rebuilds the banner pager.
	 */
	void parseHotAds(JSONArray data){
		ArrayList<HotOld> mHots = new ArrayList<HotOld>();
		for(int i = 0;i < data.length();i++){
			JSONObject obj = data.optJSONObject(i);
			HotOld hot = new HotOld(obj.optInt("id"),
									obj.optString("title"),
									obj.optString("image"),
									obj.optString("description"),
									obj.optString("url"));
			mHots.add(hot);
		}
		setHotAds(mHots);
	}
	
	/**
	 * Each element is passed to Gson through its string form; the resulting list replaces the list
	 * adapter.
	 */
	private void parseActivities(JSONArray data){
		ArrayList<ActivityList> activities = new ArrayList<ActivityList>();
		for (int i = 0; i < data.length(); i++) {
			JSONObject obj = data.optJSONObject(i);
			ActivityList item = new Gson().fromJson(obj.toString(), ActivityList.class);
			activities.add(item);
		}
		setActivities(activities);
	}
	
	/**
	 * Uses the same field mapping as parseHotAds, but the result goes to the four editor images.
	 */
	void parseEditorRecommends(JSONArray data){
		ArrayList<HotOld> items = new ArrayList<HotOld>();
		for(int i = 0; i < data.length(); i++){
			JSONObject obj = data.optJSONObject(i);
			HotOld item = new HotOld(obj.optInt("id"),
															obj.optString("title"),
															obj.optString("image"),
															obj.optString("description"),
															obj.optString("url"));
			items.add(item);
		}
		setEditorRecommends(items);
	}
	
	/**
	 * Keeps the stored since_time array aligned with the incoming category ids by position. For
	 * example, stored {id 1, since 500} at index 0 and incoming id 21 become {id 21, since 0}; a
	 * matching id keeps its since_time. Incoming items beyond the stored array's length are not
	 * recorded. The array is saved only if the stored text parsed.
	 */
	void parseCategories(JSONArray data){
		JSONArray arr = null;
		String jsonData = SharedPrefsUtil.getStartTime(this);
		if(jsonData != null){
			try {
				arr = new JSONArray(jsonData);
			} catch (JSONException e) {
			}
		}
		ArrayList<Category> items = new ArrayList<Category>();
		Gson gson = new Gson();
		for(int i = 0; i < data.length(); i++){
			JSONObject obj = data.optJSONObject(i);
			Category item = gson.fromJson(obj.toString(), Category.class);
			items.add(item);
			// 分类id变化时重置该位置缓存的since_time
			if(arr != null){
				JSONObject jsonObj = (JSONObject) arr.opt(i);
				if(jsonObj != null){
					try {
						if(jsonObj.optInt("id") != obj.optInt("id")){
							jsonObj.put("id", obj.optInt("id"));
							jsonObj.put("since_time", 0);
							arr.put(i, jsonObj);
						}
					} catch (JSONException e) {
					}
				}
			}
		}
		if(arr != null){
			SharedPrefsUtil.saveStartTime(this, arr.toString());
		}
		setCategories(items);
	}

	/**
	 * Wraps the given list without copying it; item ids are simply positions.
	 */
	class ActivitiesAdapter extends BaseAdapter{
		final NewHomeActivity activity = NewHomeActivity.this;
		private ArrayList<ActivityList> items = null;
		public ActivitiesAdapter(ArrayList<ActivityList> items){
			this.items = items;
		}
		@Override
		public int getCount() {
			return (items != null) ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return (items != null) ? items.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			ActivityList item = (ActivityList) getItem(position);
			ViewHolder holder = null;
			if(v == null){
				holder = new ViewHolder();
				// Inflation and sizing happen only for a new row; recycled rows reuse the holder
				// stored in the tag.
				v = LayoutInflater.from(NewHomeActivity.this).inflate(R.layout.home_hot_activities_item_view, null);
				float density = AppUtils.getScreenDensity(NewHomeActivity.this);
				int itemWidth = AppUtils.getScreenWidth((Context) NewHomeActivity.this);
				// The compound assignment narrows the float result back to int: with width 1080
				// and density 2.75, 1080 - 55.0 gives 1025.
				itemWidth -= (density * 20);
				AppUtils.setViewSizeFromWidth(NewHomeActivity.this, v, itemWidth, 2.159);
				holder.background = (RoundedImageView) v.findViewById(R.id.home_hot_activities_item_bg);
				holder.title = (TextView) v.findViewById(R.id.home_hot_activities_item_title_tv);
				holder.date = (TextView) v.findViewById(R.id.home_hot_activities_item_date_tv);
				v.setTag(holder);
			}else{
				holder = (ViewHolder) v.getTag();
			}
			ImageLoader.getInstance().displayImage(item.getThumb(), holder.background, 
					AppUtils.defaultImageOptions, new AppUtils.ImageLoadingListener());
			holder.title.setText(item.getTitle());
			holder.date.setText(item.getTimeLabel());
			// A fresh listener on every bind keeps a recycled row pointing at its current item.
			v.setOnClickListener(new ActivityItemClickListener(this, item));
			return v;
		}
		class ViewHolder{
			RoundedImageView background;
			TextView title;
			TextView date;
		}
	}

	/**
	 * Acts on messages in dispatchMessage before passing them on; what = 1 hides the splash image,
	 * and other codes are ignored here.
	 */
	private class AdHandler extends Handler {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
				case 1:
					startAdImage.setVisibility(View.GONE);
					break;
				default:
					break;
			}
			super.dispatchMessage(msg);
		}

	}

	/**
	 * The address is expected as three dash-separated parts. "1-2" splits into two parts and ""
	 * into one, so both fall back to the default triple. Missing numbers become 0, missing strings
	 * "", and top_user false. The user is serialized and stored through User.saveUserInfo.
	 */
	void saveUser(JSONObject data){
		String address = data.optString("address", "");
		String[] addresses = address.split("-");
		if(addresses.length != 3){
			addresses = new String[]{"2", "46983", "65"};
		}
		User user = new User(data.optInt("user_id"),
				data.optString("user_name"),
				addresses[0],
				addresses[1],
				addresses[2],
				data.optString("gender"),
				data.optString("avatar"),
				data.optString("email"),
				data.optString("phone"),
				data.optString("baby_birthdate"),
				data.optString("baby_gender"),
				data.optString("baby_state"),
				data.optInt("level"),
				data.optInt("yk_score"),
				data.optInt("following_num"),
				data.optInt("fans_num"),
				data.optInt("notice_num"),
				data.optInt("message_num"),
				data.optInt("reply_num"),
				data.optString("oauth_provider"),
				data.optString("oauth_expires"),
				data.optString("qq_open_id"),
				data.optString("sina_open_id"),
				data.optString("qq_access_token"),
				data.optString("sina_token"),
				data.optInt("score"),
				data.optBoolean("top_user"));
		User.saveUserInfo(User.serializeUser(user));
	}

	/**
	 * Runs on the scheduler thread and only posts the current index as the message code. The page
	 * change itself is left to adScrollHandler on the thread that owns its looper.
	 */
	private class AdScrollTask implements Runnable{

		@Override
		public void run() {
			synchronized (adPager) {
				if(adAutoScroll){
					adScrollHandler.sendEmptyMessage(adIndex.get());
				}
				
			}
			
		}
	}
	
	/**
	 * Both handlers are created as fields while the activity is constructed, so they exist before
	 * onCreate posts the splash-hide message.
	 */
	private final AdHandler adHandler = new AdHandler();
	private final Handler adScrollHandler = new NewHomeHandler(this);

	
}
