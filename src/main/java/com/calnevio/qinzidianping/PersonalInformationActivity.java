/*
 * Shows the signed-in user's profile as three lists (user details, baby details, bound phone) plus
 * an avatar, and updates them from the results of activities it starts. initViews reads the stored
 * user, fills each list with CustomButton rows and attaches an adapter; onCreate then attaches
 * click listeners built from this activity. onActivityResult dispatches on the request code: some
 * cases patch one row in place, some re-read the stored user, and others also send a PUT to the
 * account endpoint. The avatar path runs from a camera or gallery result through cropImage to
 * loadPickedImage, which writes the bitmap as a JPEG under the app's pictures directory and then
 * posts that file.
 */
package com.calnevio.qinzidianping;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Button;

import cn.staray.widget.MessageDialog;
import com.calnevio.library.ListViewForScrollView;
import com.calnevio.library.RoundedImageView;
import com.calnevio.qinzidianping.adapter.CustomButtonAdapter;
import com.calnevio.qinzidianping.model.CustomButton;
import com.calnevio.qinzidianping.model.User;
import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.qinzidianping.util.DateUtil;
import com.calnevio.qinzizuji.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息界面
 * 
 */
public class PersonalInformationActivity extends Activity {
	/** 用户信息，子项目 **/
	List<CustomButton> userInfoItems = null;
	/** 用户信息，子项目适配器 **/
	CustomButtonAdapter userInfoAdapter = null;
	/** 用户信息列表 **/
	private ListViewForScrollView userInfoListView = null;

	/** 宝宝信息，子项目 **/
	List<CustomButton> babyItems = null;
	/** 宝宝信息，子项目适配器 **/
	private CustomButtonAdapter babyAdapter = null;
	/** 宝宝信息列表 **/
	private ListViewForScrollView babyListView = null;

	/** 联系方式，子项目 **/
	private List<CustomButton> contactItems = null;
	/** 联系方式，子项目适配器 **/
	private CustomButtonAdapter contactAdapter = null;
	/** 联系方式列表 **/
	private ListViewForScrollView contactListView = null;

	/** 头像 **/
	RoundedImageView avatarView = null;
	/** 头像位图 **/
	Bitmap avatarBitmap = null;
	/** 头像文件 **/
	File avatarFile = null;

	/** 返回按钮 **/
	private Button backButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The view fields are assigned in initViews, so the listener setup below depends on it
		// running first; until then every view field is null.
		super.onCreate(savedInstanceState);
		// 设置显示视图
		setContentView(R.layout.personal_information_view);
		// 初始化布局
		initViews();
		
		// 设置列表监听器
		userInfoListView
				.setOnItemClickListener(new PersonalInfoItemClickListener(this));
		babyListView
				.setOnItemClickListener(new PersonalInfoGenderBirthdayItemClickListener(
						this));
		contactListView
				.setOnItemClickListener(new PersonalInfoContactItemClickListener(
						this));
		// 头像设置点击监听器
		avatarView.setOnClickListener(new PersonalInfoAvatarClickListener(this));
		// 为返回按钮添加监听器
		backButton.setOnClickListener(new PersonalInfoSaveClickListener(this));
	}

	/**
	 * 初始化布局
	 */
	@SuppressLint("NewApi")
	private void initViews() {
		// The stored user is deserialized once here, and its id, name, gender codes, location and
		// phone fill every row built below.
		User user = User.deSerializationUser(User.getUserInfo());
		// 为头像设置图片
		avatarView = (RoundedImageView) findViewById(R.id.personal_information_avatar);
		// A local file named with the user id followed by avatar.jpg takes priority over the
		// remote avatar. loadPickedImage writes the same name, so a newly cropped avatar shows on
		// the next visit without a download.
		File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), user.getUserId() + "avatar.jpg");
		if (file.exists()) {
			Bitmap bp = BitmapFactory.decodeFile(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + "/" + user.getUserId() +"avatar.jpg");
			// decodeFile gives null for an unreadable file, and that case falls back to loading
			// the remote avatar URL, the same as when no file exists.
			if (bp != null) {
				avatarView.setImageBitmap(bp);
			} else {
				ImageLoader.getInstance().displayImage(user.getUserAvatar(), avatarView, AppUtils.defaultImageOptions, new AppUtils.RoundedImageLoadingListener());
			}
		} else {
			ImageLoader.getInstance().displayImage(user.getUserAvatar(), avatarView, AppUtils.defaultImageOptions, new AppUtils.RoundedImageLoadingListener());
		}
		
		// 为用户资料列表准备数据
		userInfoListView = (ListViewForScrollView) findViewById(R.id.personal_information_user_lv);
		userInfoItems = new ArrayList<CustomButton>();
		String[] moms_profile_info_arr = {
				getResources().getString(R.string.nickname),
				getResources().getString(R.string.gender),
				getResources().getString(R.string.address) };
		// Gender is stored as a code string: "0" shows as 男 and any other value as 女. Values must
		// stay index-aligned with the labels, because onActivityResult updates rows 0, 1 and 2 by
		// position as nickname, gender and address.
		String[] moms_values_info_arr = { user.getUserName(),
				user.getUserGender().equals("0") ? "男" : "女",
				user.getLocation(this) };
		for (int i = 0; i < moms_profile_info_arr.length; i++) {
			userInfoItems
					.add(new CustomButton(-1, moms_profile_info_arr[i],
							moms_values_info_arr[i], -1));
		}
		userInfoAdapter = new CustomButtonAdapter(this, userInfoItems);
		userInfoListView.setAdapter(userInfoAdapter);

		// 为宝宝资料列表准备数据
		babyListView = (ListViewForScrollView) findViewById(R.id.personal_information_baby_lv);
		babyItems = new ArrayList<CustomButton>();
		// The adapter is bound to the still-empty list so that refreshBabyItems can clear and
		// refill this same list instance later (request code 65553) and the adapter keeps pointing
		// at it.
		babyAdapter = new CustomButtonAdapter(this, babyItems);
		babyListView.setAdapter(babyAdapter);
		refreshBabyItems();

		// 为联系方式列表准备数据
		contactListView = (ListViewForScrollView) findViewById(R.id.personal_information_contact_lv);
		contactItems = new ArrayList<CustomButton>();
		String[] binding_profile_info_arr = { getResources().getString(
				R.string.binding_phone) };
		// Row 0 of this list is the phone; the 65558 result case rewrites it by that index.
		String[] binding_values_info_arr = { user.getUserPhone() };
		for (int i = 0; i < binding_profile_info_arr.length; i++) {
			contactItems
					.add(new CustomButton(-1, binding_profile_info_arr[i],
							binding_values_info_arr[i], -1));
		}
		contactAdapter = new CustomButtonAdapter(this, contactItems);
		contactListView.setAdapter(contactAdapter);

		// 获取返回按钮
		backButton = (Button) findViewById(R.id.personal_information_back_btn);
	}

	/**
	 * 刷新宝宝资料
	 */
	private void refreshBabyItems() {
		// The stored user is re-read on every call instead of reusing earlier values, so changes
		// saved by another screen show up. Row 0 is the baby gender and row 1 the birthdate, the
		// indexes onActivityResult relies on.
		User user = User.deSerializationUser(User.getUserInfo());
		// Clearing first keeps repeated refreshes from appending duplicate rows.
		babyItems.clear();
		String[] baby_profile_info_arr = {
				getResources().getString(R.string.baby_gender),
				getResources().getString(R.string.baby_birthdate) };
		String[] values_info_arr = {
				user.getBabyGender().equals("0") ? "男" : "女",
				DateUtil.formatTimestampIfNumeric(user.getBabyBirthdate()).split(" ")[0] };
		for (int i = 0; i < baby_profile_info_arr.length; i++) {
			babyItems
					.add(new CustomButton(-1, baby_profile_info_arr[i],
							values_info_arr[i], -1));
		}
		babyAdapter.setButtons(babyItems);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled; for any other result code nothing is processed and
		// super is not called.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			// 修改宝宝性别
			case 65559:
				if (data != null) {
					Bundle hidden_bundle = data.getExtras();
					if (hidden_bundle != null) {
						CustomButton babyGenderItem = (CustomButton) hidden_bundle
								.getSerializable("custom_button");
						// Only the displayed row changes; the new value comes from the
						// CustomButton the editor returned under the custom_button key.
						babyItems.get(0).setValue(babyGenderItem.getValue());
						babyAdapter.notifyDataSetChanged();
					}
				}
				break;
			// 修改宝宝出生日期
			case 65555:
				if (data != null) {
					Bundle hidden_bundle1 = data.getExtras();
					if (hidden_bundle1 != null) {
						// The date gets the same trimming as in refreshBabyItems. The row is
						// updated first, then the value goes to the server as the date field, with
						// babyAdapter handed on to the response handler.
						String[] dateStr = DateUtil.formatTimestampIfNumeric(hidden_bundle1.getString("date"))
								.split(" ");
						String date = dateStr[0];
						babyItems.get(1).setValue(date);
						// 更新宝宝出生日期
						postProfileField(babyAdapter, "date", date);
					}
				}
				break;
			// 重新读取宝宝资料
			case 65553:
				refreshBabyItems();
				break;
			// 修改用户性别
			case 65552:
				if (data != null) {
					Bundle hidden_bundle3 = data.getExtras();
					if (hidden_bundle3 != null) {
						CustomButton userGenderItem = (CustomButton) hidden_bundle3
								.getSerializable("custom_button");
						userInfoItems.get(1).setValue(userGenderItem.getValue());
						userInfoAdapter.notifyDataSetChanged();
					}
				}
				break;
			// 切换用户的区域地址
			case 65554:
				if (data != null) {
					Bundle hidden_bundle4 = data.getExtras();
					if (hidden_bundle4 != null) {
						// The display text is the province, city and town names joined with no
						// separator.
						userInfoItems.get(2).setValue(
								hidden_bundle4
										.getString("provinceName")
										+ hidden_bundle4
												.getString("cityName")
										+ hidden_bundle4
												.getString("townName"));
					}
					// The ids are sent as the address; the names above are for display only.
					requestCity(hidden_bundle4);
				}
				break;
			// 修改用户昵称
			case 65545:
				if (data != null) {
					Bundle hidden_bundle5 = data.getExtras();
					if (hidden_bundle5 != null) {
						CustomButton userNameItem = (CustomButton) hidden_bundle5
								.getSerializable("custom_button");
						userInfoItems.get(0).setValue(userNameItem.getValue());
						userInfoAdapter.notifyDataSetChanged();
					}
				}
				break;
			// 修改绑定手机
			case 65558:
				// The phone is taken from the stored user, not from the returned intent.
				contactItems.get(0).setValue(
						User.deSerializationUser(User.getUserInfo()).getUserPhone());
				contactAdapter.notifyDataSetChanged();
				break;
			// 上传图片之后
			case 65556:
				Uri uri = data != null ? data.getData() : null;
				if (uri != null) {
					// 有些手机拍照之后，会返回uri
					cropImage(uri);
				} else if (data != null && data.getExtras() != null) {
					// 有些手机拍照之后，会返回bitmap
					Bitmap bitmap = (Bitmap) data.getExtras().getParcelable(
							"data");
					// 转化为uri保存
					uri = Uri.parse(MediaStore.Images.Media.insertImage(
							getContentResolver(), bitmap, null, null));
					// 将图片裁剪为一定大小
					cropImage(uri);
				}
				break;
			// 裁剪之后，调用接口添加头像数据
			case 65557:
				// 对bitmap进行保存到本地文件夹，命名为用户ID加avatar.jpg
				// 判断是否获取到图片
				loadPickedImage(data);

				break;
			default:
				break;
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Helper method: update a profile field
	 */
	private void postProfileField(CustomButtonAdapter adapter,
			String fieldName, String value) {
		// The field and value become a single query parameter, e.g. fieldName "date" and value v
		// give updateAccountUrl?date=v; the request itself carries no params.
		String requestUrl = AppConstants.updateAccountUrl + "?" + fieldName
				+ "=" + value;
		ApiRequest api = new ApiRequest(requestUrl, null,
				new PersonalInfoResponseHandler(this, this, adapter),
				getApplication());
		api.put();
	}

	/**
	 * 将图片裁剪至100*100的大小
	 * 
	 * @param uri
	 *            生成的图片
	 */
	public void cropImage(Uri uri) {
		// Asks a crop activity for a 1:1 crop scaled to 100 by 100 with return-data set, so the
		// cropped bitmap comes back in the result extras. That result arrives under request code
		// 65557, which calls loadPickedImage.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 100);
		intent.putExtra("outputY", 100);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 65557);

	}

	/**
	 * 读取裁剪后的图片，保存到本地并上传头像
	 */
	@SuppressLint("NewApi")
	private void loadPickedImage(Intent data) {
		// 判断是否获取到图片
		Uri picImageUri = data.getData();
		// Both fields are reset so a failed pick cannot reuse the previous avatar. avatarFile
		// stays null unless the write below succeeds, and that null is what stops the upload.
		avatarBitmap = null;
		avatarFile = null;
		// A Uri result is read through the content resolver; without one, the bitmap in the data
		// extra (requested by return-data in cropImage) is used.
		if (picImageUri != null) {
			try {
				avatarBitmap = MediaStore.Images.Media.getBitmap(
						this.getContentResolver(), picImageUri);
			} catch (FileNotFoundException e) {
				MessageDialog.show(this, null, "图片文件丢失了，加载失败", new PersonalInfoPickedImageMissingDismissListener(this),
						null);
				e.printStackTrace();
			} catch (IOException e) {
				MessageDialog.show(this, null, "图片过大，加载失败", new PersonalInfoAlertDismissListener(this),
						null);
				e.printStackTrace();
			}
		} else {
			Bundle extras = data.getExtras();
			if (extras != null) {
				// get the cropped bitmap
				avatarBitmap = extras.getParcelable("data");
			} else {
				MessageDialog.show(this, null, "获取图片失败...", new PersonalInfoPromptDismissListener(this),
						null);
			}
		}

		if (avatarBitmap != null) {
			// 如果sdcard可用
			if (AppUtils.isSdCardMounted()) {
				// 设置头像文件
				User mom = User.deSerializationUser(User.getUserInfo());
				// Same directory and file name that initViews checks, so the saved file replaces
				// the avatar shown next time.
				avatarFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), mom.getUserId() + "avatar.jpg");
				try {
					// 写入sdcard
					BufferedOutputStream bss = new BufferedOutputStream(
							new FileOutputStream(avatarFile));
					// JPEG at quality 80; the stream is flushed and closed before the upload step
					// reads the file.
					avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bss);
					bss.flush();
					bss.close();
				} catch (FileNotFoundException e) {
					// Clearing the reference on a failed write keeps a partial file from being
					// posted.
					avatarFile = null;
					MessageDialog.show(this, null, "图片文件丢失了，加载失败", new PersonalInfoTipOkListener(this),
							null);
					e.printStackTrace();
				} catch (IOException e) {
					avatarFile = null;
					MessageDialog.show(this, null, "保存图片超时，请稍后再试", new PersonalInfoNoticeOkListener(this),
							null);
					e.printStackTrace();
				}
			} else {
				MessageDialog.show(this, null, "没有检测到sd卡，保存头像失败。",
						new PersonalInfoAlertOkListener(this), null);
			}
		} else {
			MessageDialog.show(this, null, "加载图片失败，请稍后再试。",
					new PersonalInfoWarningOkListener(this), null);
		}

		// 上传图片
		if (avatarFile == null) {
			// Each failure above has already shown its own dialog, so this return is silent.
			return;
		}
		// RequestParams.put with a File declares FileNotFoundException, which is why the upload
		// sits in its own try.
		try {
			// 构造请求对象
			RequestParams params = new RequestParams();
			// This step runs only when the file above was saved and sends that file as
			// avatarFile.
			params.put("avatar", avatarFile);
			params.put(AppConstants.appKey, AppConstants.qinziKey);
			// 构建ApiRequest对象
			ApiRequest api = new ApiRequest(AppConstants.updateAvatarUrl,
					params, new AvatarUploadResponseHandler(this, this),
					getApplication());
			// 触发请求函数
			api.post();
		} catch (FileNotFoundException e) {
			MessageDialog.show(this, null, "上传头像失败，请稍后再试。", new PersonalInfoWarnOkListener(this),
					null);
			e.printStackTrace();
		}

	}
	
	@Override
	public void onBackPressed() {
		// Back finishes the screen through closeActivity instead of the default handling.
		closeActivity();
	}
	
	/**
	 * 更新用户地址
	 * 
	 * @param hidden_bundle4
	 *            隐藏的数据bundle集合
	 */
	private void requestCity(Bundle hidden_bundle4) {
		// The address parameter carries the province, city and town ids as "province-city-town".
		// The whole bundle goes to the response handler.
		RequestParams params = new RequestParams();
		// getInt gives 0 for a missing key. For example, province 11, city 1 and town 5 are sent
		// as "11-1-5".
		params.put("address",
				hidden_bundle4.getInt("province") + "-" + hidden_bundle4.getInt("city") + "-" + hidden_bundle4.getInt("town"));
		ApiRequest api = new ApiRequest(AppConstants.updateAccountUrl, params,
				new RegionUpdateResponseHandler(this, this, hidden_bundle4),
				getApplication());
		api.put();
	}

	/**
	 * 关闭当前界面
	 */
	final void closeActivity() {
		finish();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause below for session tracking; ZhugeSDK is initialised
		// again on every resume.
		MobclickAgent.onResume(this);
		ZhugeSDK.getInstance().init(getApplicationContext());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
