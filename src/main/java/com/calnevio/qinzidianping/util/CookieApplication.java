/*
 * Serves as the app's Application: at startup it records the application context, creates a
 * persistent cookie store, initializes preferences, faces and the global image loader, and fills a
 * table of category names. The static screen-size helper setViewHeightByScreenRatio uses the
 * context stored here, so it works only after onCreate has run. Cookie clearing wipes both this
 * store and HttpHelper's, and dialogs registered through addDialog are dismissed together by
 * dismissDialogs.
 */
package com.calnevio.qinzidianping.util;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.staray.widget.CustomDialog;

import com.calnevio.qinzizuji.face.FaceManager;
import com.calnevio.widget.HttpHelper;
import com.loopj.android.http.PersistentCookieStore;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class CookieApplication extends Application {
	/**
	 * Set in onCreate; null before the application has been created.
	 */
	private static Context appContext;
	private static CookieApplication instance;
	/**
	 * Maps category ids, as strings, to display names; filled by initCategoryNames.
	 */
	private HashMap<String, String> categoryNames = null;

	public static Context getAppContext() {
		return appContext;
	}

	public static CookieApplication getInstance() {
		if (instance == null) {
			instance = new CookieApplication();
		}
		return instance;
	}

	private PersistentCookieStore cookieStore; // 保存cookie信息

	public PersistentCookieStore getCookieStore() {
		return cookieStore;
	}

	public void setCookieStore(PersistentCookieStore cookieStore) {
		this.cookieStore = cookieStore;
	}

	@Override
	public void onCreate() {
		appContext = getApplicationContext();
		setCookieStore(new PersistentCookieStore(getApplicationContext()));
		SharedPrefsUtil.init(getApplicationContext());
		FaceManager.getInstance().init(
				getApplicationContext());

		// Runs loading threads two steps below normal priority, keeps one cached size per image in
		// memory, names disk files by MD5, caps the disk cache at 50 MB and serves the newest
		// request first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.build();

		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);

		// Assigned only after the loaders are initialized.
		instance = this;
		categoryNames = new HashMap<String, String>();
		initCategoryNames();
		super.onCreate();
	}

	private void initCategoryNames() {
		if (categoryNames != null) {
			categoryNames = new HashMap<String, String>();
		}
		// Keys are id strings, so getCategoryNames().get("39") returns "每日登录".
		categoryNames.put("37", "首次注册");
		categoryNames.put("39", "每日登录");
		categoryNames.put("40", "原创-发帖");
		categoryNames.put("43", "回复-站内回帖");
		categoryNames.put("44", "回复-站外分享");
		categoryNames.put("46", "支持网站建设意见");
		categoryNames.put("55", "完善个人资料");
		categoryNames.put("56", "更新自己的头像");
		categoryNames.put("57", "发表第一篇日志");
		categoryNames.put("58", "验证激活邮箱");
		categoryNames.put("60", "领取每7天连续登录礼包");
		categoryNames.put("62", "加10个关注");
		categoryNames.put("63", "加入10个圈子");
	}

	public HashMap<String, String> getCategoryNames() {
		if (categoryNames != null) {
			return categoryNames;
		}
		return null;
	}

	public void clearCookies() {
		if (cookieStore != null) {
			cookieStore.clear();
		}
		// HttpHelper's store keeps its own copy of the cookies in memory.
		HttpHelper.clearCookies();

	}

	// manager to manage dialogs
	private final List<CustomDialog> dialogs = new LinkedList<CustomDialog>();

	/**
	 * Registered dialogs stay referenced until dismissDialogs runs.
	 */
	public void addDialog(CustomDialog dialog) {
		dialogs.add(dialog);
	}

	/**
	 * Null entries are skipped; if a dismiss throws, the error is printed and the list is not
	 * cleared, so dialogs stay registered.
	 */
	public void dismissDialogs() {
		try {
			for (CustomDialog dialog : dialogs) {
				if (dialog != null)
					dialog.dismiss();
			}
			dialogs.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setViewHeightByScreenRatio(View view,
			double screenwidth_height_ratio) {
		if (view != null) {
			// Needs appContext from onCreate and a view that already has layout params, whose
			// height alone changes: width 720 and ratio 2.0 give height 360.
			int width = CookieApplication.getScreenWidth(appContext);
			int height = (int) (width / screenwidth_height_ratio);
			view.getLayoutParams().height = height;
			view.setLayoutParams(view.getLayoutParams());
		}
	}

	public static void setViewSizeByRatio(View view, int width,
			double width_height_ratio) {
		if (view != null) {
			int height = (int) (width / width_height_ratio);

			// Replaces any existing params with LinearLayout ones of the given width and derived
			// height.
			view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		}
	}

	public static int getScreenWidth(Context context) {
		// Reads widthPixels from the default display's DisplayMetrics.
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		return width;
	}

	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		int height = dm.heightPixels;
		return height;
	}

	public static float getScreenDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}
}
