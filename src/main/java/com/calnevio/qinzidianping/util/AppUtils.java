/*
 * Collects static helpers for screen metrics, image loading options, input checks, logging the
 * user out, sizing views, stripping HTML and routing link clicks. The image options and fade-in
 * listeners are for Universal Image Loader, which CookieApplication configures at startup.
 * clearUserInfo blanks the stored user and then calls clearCookieStore, which reaches
 * CookieApplication to wipe cookies. handleUrlClick matches a url against fixed path patterns and
 * opens the matching screen, falling back to AdActivity.
 */
package com.calnevio.qinzidianping.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.calnevio.library.RoundedImageView;
import com.calnevio.qinzidianping.ActivitiesListActivity;
import com.calnevio.qinzidianping.ActivityInfoActivity;
import com.calnevio.qinzidianping.AdActivity;
import com.calnevio.qinzidianping.ScenicActivity;
import com.calnevio.qinzidianping.ScenicListActivity;
import com.calnevio.qinzidianping.model.User;
import com.calnevio.qinzidianping.publish.ParentChildCommentPublishActivity;
import com.calnevio.qinzizuji.R;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.reflect.Field;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * App辅助类
 */
public class AppUtils {

	/**
	 * 获取状态栏高度
	 * 
	 * @param context
	 * @return
	 */
	public static int getStatusBarHeight(Context context) {
		// Reads the status_bar_height resource id by reflection from the platform's internal
		// dimension class, then asks the app's resources for its pixel size; any failure is
		// printed and 0 is returned.
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int x = 0, statusBarHeight = 0;
		try {
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return statusBarHeight;
	}

	/** 屏幕宽度 */
	public static int getScreenWidth(Context context) {
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getWidth();
	}

	/** 屏幕高度 */
	public static int getScreenHeight(Context context) {
		int height = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getHeight();
		return height;
	}

	/** 屏幕像素密度 */
	public static float getScreenDensity(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		return context.getResources().getDisplayMetrics().density;
	}

	/** SDCARD是否存 */
	public static boolean isSdCardMounted() {
		// True only when external storage is mounted read-write; read-only media reports a
		// different state.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	// fades the image in once it has loaded
	public static class ImageLoadingListener extends
			com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

		/**
		 * Fades in over 500 ms only when a bitmap arrived; the view must be an ImageView or the
		 * cast throws.
		 */
		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(
						(ImageView) view, 500);
			}
		}

	}

	// fades the rounded image in once it has loaded
	public static class RoundedImageLoadingListener extends
			com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

		/**
		 * Same 500 ms fade, but the view must be a RoundedImageView.
		 */
		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(
						(RoundedImageView) view, 500);
			}
		}

	}

	/**
	 * Accepts exactly 11 ASCII digits, so "13800000000" passes while spaces, a leading + or 10
	 * digits fail; a null input throws NullPointerException.
	 */
	public static boolean isPhoneNumber(String input) {
		if (input.length() != 11) {
			return false;
		}

		for (int i = 0; i < input.length(); i++) {
			char ch = input.charAt(i);
			if (ch < '0' || ch > '9') {
				return false;
			}
		}

		return true;
	}

	/**
	 * Shows the loading drawable while loading, for an empty uri and on failure, caches in memory
	 * and on disk, decodes as RGB_565 at two bytes per pixel and honors EXIF orientation.
	 */
	public static DisplayImageOptions defaultImageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.loading).showImageForEmptyUri(R.drawable.loading)
			.showImageOnFail(R.drawable.loading).cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();

	/**
	 * Built with the same settings as defaultImageOptions.
	 */
	public static DisplayImageOptions loadingImageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.loading).showImageForEmptyUri(R.drawable.loading)
			.showImageOnFail(R.drawable.loading).cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();

	/**
	 * Clears the view before each load, scales to exactly the target size, fades in over 300 ms
	 * and sets no placeholder drawables; only disk caching is requested.
	 */
	public static DisplayImageOptions exactlyScaledOptions = new DisplayImageOptions.Builder()
			.resetViewBeforeLoading(true).cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300)).build();

	/**
	 * Draws the bitmap with corners of radius 6 pixels, otherwise matching defaultImageOptions'
	 * placeholders and caching.
	 */
	public static DisplayImageOptions roundedCornerOptions = new DisplayImageOptions.Builder()
			.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(6))
			.showImageOnLoading(R.drawable.loading)
			.showImageForEmptyUri(R.drawable.loading).showImageOnFail(R.drawable.loading)
			.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
			.build();

	/**
	 * 获取当前应用程序的版本号
	 * 
	 * @param context
	 *            上下文
	 * @return 当前应用程序的版本号
	 */
	public static int getVersionCode(Context context) {
		// Stays -1 when the package manager cannot find this app's own package.
		int verCode = -1;

		try {
			verCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.w("ApplicationUtils",
					"Unable to get application version: " + e.getMessage());
		}

		return verCode;
	}

	/**
	 * 清除所有用户数据
	 */
	public static void clearUserInfo(Activity context) {
		// Acts only when serialized user info exists and deserializes; otherwise neither the user
		// nor the cookies are touched.
		if (User.getUserInfo() != null) {
			User user = User.deSerializationUser(User.getUserInfo());
			if (user != null) {
				// Profile strings become empty and counters zero rather than the user being
				// removed; fields not listed here keep their values.
				user.setBabyBirthdate("");
				user.setBabyGender("");
				user.setBabyState("");
				user.setCity("");
				user.setDistrict("");
				user.setProvince("");
				user.setQqAccessToken("");
				user.setQqOpenId("");
				user.setSinaAccessToken("");
				user.setUserAvatar("");
				user.setUserFansNum(0);
				user.setUserFollowingNum(0);
				user.setUserGender("");
				user.setUserLevel(0);
				user.setUserMessageNum(0);
				user.setUserNoticeNum(0);
				user.setUserReplyNum(0);
				user.setUserScore(0);
				// The blanked user is saved before cookies are cleared, so the stored copy already
				// lacks the tokens if clearCookieStore throws.
				User.updateUserInfo(user);
				clearCookieStore(context);
			}
		}
	}

	/**
	 * 清除自己的cookies
	 * 
	 * @param context
	 */
	public static void clearCookieStore(Activity context) {
		// The activity's Application must be CookieApplication, or the cast throws
		// ClassCastException.
		CookieApplication app = (CookieApplication) context.getApplication();
		app.clearCookies();

	}

	public static void setViewSizeFromScreenWidth(Context context, View view,
			double width_height_ratio) {
		if (view != null) {
			int width = AppUtils.getScreenWidth(context);
			// Height is screen width divided by the width-to-height ratio, truncated: width 1080
			// and ratio 1.5 give 720. The params are AbsListView ones, suited to rows in a list or
			// grid.
			int height = (int) (width / width_height_ratio);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					width, height);
			view.setLayoutParams(params);
		}
	}

	public static void setViewSizeFromWidth(Context context, View view,
			int width, double width_height_ratio) {
		if (view != null) {
			// Same with a caller-given width: width 300 and ratio 4.0 give 75.
			int height = (int) (width / width_height_ratio);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					width, height);
			view.setLayoutParams(params);
		}
	}

	/**
	 * 去除Html字符
	 * 
	 * @param text
	 * @return
	 */
	public static String stripHtmlTags(String text) {
		// Matches an opening or closing tag name with optional spaces and attributes up to the
		// nearest >, such as "<b>" or "</ p>"; entities such as &amp; stay in the text.
		Pattern r = Pattern.compile("<\\s*\\/?\\s*[a-zA-Z]+?\\s*.*?>");
		Matcher m = r.matcher(text);

		while (m.find()) {
			String string = m.group();
			// The matcher scans the original string while replace edits the copy, removing every
			// occurrence of each tag; a repeated tag just makes a later replace do nothing.
			text = text.replace(string, "");
		}
		return text;
	}

	/**
	 * 处理url的点击事件
	 * 
	 * @param activity
	 * @param url
	 */
	public static void handleUrlClick(Activity activity, String url) {
		// The branches are tried in order, and the first match wins. find() lets the path sit
		// anywhere in the url, but ".../scenic/scenics/5/comments/create" is left to the
		// comment branch.
		Pattern scenicPattern = Pattern.compile(".*/scenic/scenics/(\\d+)(?!\\d|/comments/create)",
				Pattern.CASE_INSENSITIVE);
		// Greedy digits mean a url ending "/scenic/activities/42x" still yields id 42.
		Pattern activitiesPattern = Pattern.compile(
				".*/scenic/activities/(\\d+)", Pattern.CASE_INSENSITIVE);
		Pattern cityScenicPattern = Pattern.compile(".*/scenic/category/(\\d+)",
				Pattern.CASE_INSENSITIVE);
		Pattern cityActivitiesPattern = Pattern.compile(".*/activity/category/(\\d+)",
				Pattern.CASE_INSENSITIVE);
		Pattern commentPattern = Pattern.compile(
				".*/scenics/(\\d+)/comments/create", Pattern.CASE_INSENSITIVE);
		Matcher scenicMatcher = scenicPattern.matcher(url);
		Matcher activitiesMatcher = activitiesPattern.matcher(url);
		Matcher cityScenicMatcher = cityScenicPattern.matcher(url);
		Matcher cityActivitiesMatcher = cityActivitiesPattern.matcher(url);
		Matcher commentMatcher = commentPattern.matcher(url);
		// A url ending "/scenic/scenics/12" opens ScenicActivity with scenic_id "12" as a String;
		// the lookahead's digit alternative keeps the match from backtracking to a shorter id when
		// /comments/create follows.
		if (scenicMatcher.find()) {
			String scenicId = scenicMatcher.group(1);
			Intent intent = new Intent(activity, ScenicActivity.class);
			intent.putExtra("scenic_id", scenicId);
			activity.startActivity(intent);
		} else if (activitiesMatcher.find()) {
			String activitiesId = activitiesMatcher.group(1);
			Intent intent = new Intent(activity, ActivityInfoActivity.class);
			intent.putExtra("activity_id", activitiesId);
			activity.startActivity(intent);
		} else if (cityScenicMatcher.find()) {
			String cityScenic = cityScenicMatcher.group(1);
			Intent intent = new Intent(activity, ScenicListActivity.class);
			// 根据分类id设置名称
			if (cityScenic != null) {
				if (cityScenic.equals("1")) {
					intent.putExtra("scenic", "博物馆");
				} else if (cityScenic.equals("7")) {
					intent.putExtra("scenic", "农场");
				} else if (cityScenic.equals("21")) {
					intent.putExtra("scenic", "公园");
				} else if (cityScenic.equals("22")) {
					intent.putExtra("scenic", "爬山");
				}
				// Any captured digit string parses, but an id beyond int range throws
				// NumberFormatException.
				intent.putExtra("id", Integer.valueOf(cityScenic));
				activity.startActivity(intent);
			}
		} else if (cityActivitiesMatcher.find()) {
			String cityActivities = cityActivitiesMatcher.group(1);
			Intent intent = new Intent(activity, ActivitiesListActivity.class);
			// Category ids 34, 30, 31 and 32 get a name under "activities"; others pass only "id".
			if (cityActivities != null) {
				if (cityActivities.equals("34")) {
					intent.putExtra("activities", "四季花期");
				} else if (cityActivities.equals("30")) {
					intent.putExtra("activities", "儿童剧");
				} else if (cityActivities.equals("31")) {
					intent.putExtra("activities", "展览");
				} else if (cityActivities.equals("32")) {
					intent.putExtra("activities", "亲子活动");
				}
				intent.putExtra("id", Integer.valueOf(cityActivities));
				activity.startActivity(intent);
			}
		} else if (commentMatcher.find()) {
			String commentId = commentMatcher.group(1);
			Intent intent = new Intent(activity,
					ParentChildCommentPublishActivity.class);
			// Unlike the scenic branch, scenic_id is put here as an Integer.
			intent.putExtra("scenic_id", Integer.valueOf(commentId));
			activity.startActivity(intent);
		} else if (isAbsoluteUrl(url)) {
			Intent intent = new Intent(activity, AdActivity.class);
			intent.putExtra("url", url);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity, AdActivity.class);
			// A relative path such as "/about" is appended to AppConstants.siteUrl as is, with no
			// slash added or removed.
			intent.putExtra("url", AppConstants.siteUrl + url);
			activity.startActivity(intent);
		}
	}

	/**
	 * Absolute means the url parses and has a scheme; a url that fails to parse counts as relative
	 * and gets siteUrl prepended.
	 */
	private static boolean isAbsoluteUrl(String url) {
		boolean isAbsolute = false;
		try {
			if (new URI(url).isAbsolute()) {
				isAbsolute = true;
			}
		} catch (URISyntaxException e) {
		}
		return isAbsolute;
	}
}
