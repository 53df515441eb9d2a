/*
 * Lets a signed-in user write a new parent-child comment for the scenic spot given by the
 * "scenic_id" extra. When User.getUserInfo returns null, onCreate opens LoginActivity and builds
 * the form only after a successful result. Otherwise the screen finishes as cancelled. Submitting
 * puts the rating, four text fields and the photos into one multipart request posted to the
 * comments URL. Photo paths and bitmaps live in the static lists of PublishUtils, which the inner
 * PhotoGridAdapter shows and reloads on a background thread. Leaving with unsaved input asks for
 * confirmation first.
 */
package com.calnevio.qinzidianping.publish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.calnevio.qinzidianping.login.LoginActivity;
import com.calnevio.qinzidianping.model.User;
import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.qinzizuji.R;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.File;
import java.io.FileNotFoundException;

import cn.staray.widget.MessageDialog;

public class ParentChildCommentPublishActivity extends Activity {
	
	private Button backButton = null;
	private Button submitButton = null;
	RatingBar ratingBar = null;
	EditText babyLikeEdit = null;
	EditText trafficEdit = null;
	EditText foodEdit = null;
	EditText strategyEdit = null;
	
	/**
	 * Created in initViews with scenic_id, so it stays null until the form is built; submitComment
	 * adds the remaining fields.
	 */
	private RequestParams params = null;
	
	NoScrollGridView photoGrid = null;
	PhotoGridAdapter photoAdapter = null;
	
	private String currentPhotoPath = "";
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.parent_child_comment_publish_view);
		String user = User.getUserInfo();
		if (user != null) {
			initViews();
		} else {
			startActivityForResult(new Intent(this, LoginActivity.class), 0x00010028);
		}
	}
	
	private void initViews() {
		params = new RequestParams();
		// A missing extra sends scenic_id 0.
		params.put("scenic_id", getIntent().getIntExtra("scenic_id", 0));
		ratingBar = (RatingBar) findViewById(R.id.parent_child_comment_publish_rating_bar);
		babyLikeEdit = (EditText) findViewById(R.id.parent_child_comment_publish_baby_like_et);
		trafficEdit = (EditText) findViewById(R.id.parent_child_comment_publish_traffic_et);
		foodEdit = (EditText) findViewById(R.id.parent_child_comment_publish_food_et);
		strategyEdit = (EditText) findViewById(R.id.parent_child_comment_publish_strategy_et);
		submitButton = (Button) findViewById(R.id.parent_child_comment_publish_btn);
		backButton = (Button) findViewById(R.id.parent_child_comment_publish_back_btn);
		photoGrid = (NoScrollGridView) findViewById(R.id.parent_child_comment_publish_grid_view);
		photoAdapter = new PhotoGridAdapter(this);
		photoAdapter.refresh();
		
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(new ParentChildCommentItemClickListener(this));
		
		// Listeners are attached here rather than in onCreate, so they exist only once the views
		// are built, including after the login round trip.
		submitButton.setOnClickListener(new ParentChildCommentSaveListener(this));
		
		backButton.setOnClickListener(new ParentChildCommentDeleteListener(this));
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	final void submitComment() {
		params.put("recipe", strategyEdit.getText().toString());
		// Truncated to an int, so a 4.5-star rating is sent as 4.
		params.put("star", (int)ratingBar.getRating());
		params.put("baby_like", babyLikeEdit.getText().toString());
		params.put("food", foodEdit.getText().toString());
		params.put("traffic", trafficEdit.getText().toString());
		// Multipart is forced because image files go in the same request as the text fields.
		params.setForceMultipartEntityContentType(true);
		// Unlike the modify screen, every path is uploaded and images[i] uses the list index. A
		// missing file leaves a gap in the keys. A path with no '.' after its last '/' keeps its
		// whole file name.
		for (int i = 0; i < PublishUtils.paths.size(); i++) {
			String imageHash = 
					PublishUtils.imageName(PublishUtils.paths.get(i));
			ImageFileCache.getInstance(this);
			String cachePath = String.valueOf(ImageFileCache.cachePath);
			String imagePath = cachePath
					+ "/" + imageHash + ".JPEG";
			File file = new File(imagePath);
			// 进行上传
			if (file != null) {
				try {
					params.put("images[" + i + "]", file);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		String url = AppConstants.scenicCommentsUrl;
		// Posted to the comments collection URL, unlike the modify screen's PUT to a per-comment
		// URL.
		new ApiRequest(url, params, new ParentChildPublishHandler(this, this), getApplication()).post();
	}

	@Override
	public void onBackPressed() {
		exitPage();
	}
	
	final void exitPage() {
		// Any typed text or at least one photo path counts as unsaved input and triggers the
		// prompt. The dialog's OK keeps editing and its cancel exits, each handled by its own
		// listener.
		if (strategyEdit.getText().toString().length() > 0 ||
		babyLikeEdit.getText().toString().length() > 0 ||
		foodEdit.getText().toString().length() > 0 ||
		trafficEdit.getText().toString().length() > 0 ||
		PublishUtils.paths.size() > 0) {
			MessageDialog dialog = new MessageDialog(this);
			dialog.setOkText("继续编辑");
			dialog.setCancelText("确认退出");
			dialog.setContent("退出后内容将会丢失，是否退出？",
					new ParentChildDialogOkListener(this, dialog),
					new ParentChildDialogExitListener(this, dialog));
			dialog.show();
		} else {
			// With nothing to lose, the image cache is cleared and the static PublishUtils lists
			// are reset before finishing, since they outlive this activity.
			ImageFileCache.getInstance(this).clearCache();
			PublishUtils.reset();
			finish();
		}
	}
	
	@SuppressLint("NewApi")
	public void openCamera() {
		// 隐式意图
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		StringBuffer fileName = new StringBuffer();
		// Uses the external files dir when the SD card is mounted, otherwise a MyPicture folder
		// under the system root.
		if (AppUtils.isSdCardMounted()) {
			fileName = fileName.append(this.getExternalFilesDir("MyPicture").toString());
		} else {
			String path = Environment.getRootDirectory().getPath();
			fileName.append(path + "/MyPicture/");
		}
		File fileDir = new File(fileName.toString());
		// If the folder can't be created, the camera isn't started.
		if (!fileDir.exists() && !fileDir.mkdirs()) {
			return;
		}
		File file = new File(fileDir, System.currentTimeMillis() + ".jpg");
		// The capture is read back from this path afterwards, so it must be stored before
		// launching.
		currentPhotoPath = file.getPath();
		Uri imageUri = Uri.fromFile(file);
		// 更改系统默认存储路径
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, 0x00010005);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0x00010005:
			// Adds the shot only on success and while fewer than nine paths exist, the grid's
			// maximum.
			if (PublishUtils.paths.size() < 9 && resultCode == RESULT_OK) {
				PublishUtils.paths.add(currentPhotoPath);
			}
			break;
		// On a successful login the form is built now. On cancel, this screen finishes and reports
		// RESULT_CANCELED to its caller.
		case 0x00010028:
			if (resultCode == RESULT_OK) {
				initViews();
			} else {
				setResult(RESULT_CANCELED);
				finish();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onRestart() {
		// photoAdapter stays null until initViews runs after login, and onActivityResult comes
		// after onRestart, so the restart on return from LoginActivity skips the refresh.
		if (photoAdapter != null) {
			photoAdapter.refresh(); 
		}
		super.onRestart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The Zhuge analytics SDK is initialized on every resume with the application context.
		ZhugeSDK.getInstance().init(this.getApplicationContext());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * 自定义投片适配器
	 */
	public class PhotoGridAdapter extends BaseAdapter {
		final ParentChildCommentPublishActivity activity = ParentChildCommentPublishActivity.this;
		
		private boolean editing;
		/**
		 * -1 means nothing is selected.
		 */
		private int selectedPosition = -1; 
		private final LayoutInflater inflater;
		
		Handler handler = new ParentChildImageHandler(this);
		
		public PhotoGridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}
		/**
		 * @return the editing
		 */
		public boolean isEditing() {
			return editing;
		}

		/**
		 * @param editing
		 *            the editing to set
		 */
		public void setEditing(boolean editing) {
			this.editing = editing;
		}

		/**
		 * 刷新普通item
		 */
		public void refresh() {
			reloadPhotos();
		}


		@Override
		public int getCount() {
			// One extra cell for the trailing add-photo tile. For example, 2 bitmaps give 3 cells,
			// and position 2 is the add tile.
			return PublishUtils.bitmaps.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		public void setSelectedPosition(int position) { 
			selectedPosition = position; 
		}

		public int getSelectedPosition() { 
			return selectedPosition; 
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.publish_grid_list_item_view, parent,
						false);
				holder = new ViewHolder();
				holder.thumbnail = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (position == PublishUtils.bitmaps.size()) {
				holder.thumbnail.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.icon_addpic_unfocused));
				// With nine bitmaps the add tile lands on position 9 and is hidden, matching the
				// nine-photo cap.
				if (position == 9) {
					holder.thumbnail.setVisibility(View.GONE);
				}
			} else {
                holder.thumbnail.setImageBitmap(PublishUtils.bitmaps.get(position));
			}
			return convertView;
		}

		/**
		 * 在子线程中重新加载图片
		 */
		public void reloadPhotos() {
			// Each refresh starts a new thread running ParentChildImageUploadTask with this
			// adapter.
			new Thread(new ParentChildImageUploadTask(this)).start();
		}
		
		public class ViewHolder {
			public ImageView thumbnail;
		}
	}
	
	/**
	 * 继承PopupWindow 底部弹出框
	 *
	 */
	public class ImagePickPopupWindow extends PopupWindow {
		final ParentChildCommentPublishActivity activity = ParentChildCommentPublishActivity.this;
		/**
		 * Constructing the window shows it at once, full screen at the bottom of parent, and wires
		 * the camera, album and cancel buttons to listeners built with this window.
		 */
		public ImagePickPopupWindow(Context context, View parent) {
			View view = View.inflate(context, R.layout.item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2));

			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			// A background drawable lets touches outside the content dismiss the window when
			// outside touch is enabled.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();
			Button btnCamera = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button btnPhoto = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button btnCancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);

			btnCamera.setOnClickListener(new ParentChildSubmitClickListener(this));
			btnPhoto.setOnClickListener(new ParentChildAlbumClickListener(this));
			btnCancel.setOnClickListener(new ParentChildCancelClickListener(this));
		}
	}
}
