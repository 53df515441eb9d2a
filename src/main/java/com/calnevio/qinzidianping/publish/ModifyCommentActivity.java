/*
 * Edits an existing parent-child comment passed in the "comments" extra. Its star rating, four
 * text fields and image thumbnails are loaded into the form. Submitting first posts any local
 * photos as a multipart upload, then sends the edited fields with a PUT to the comment's own URL.
 * Photo paths and decoded bitmaps live in the static lists of PublishUtils, which the inner
 * PhotoGridAdapter reads and reloads on a background thread. exitPage clears the image file cache
 * and resets those lists.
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

import com.calnevio.qinzidianping.model.ImageOld;
import com.calnevio.qinzidianping.model.ParentChildComment;
import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.qinzizuji.R;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class ModifyCommentActivity extends Activity {
	
	private Button backButton = null;
	private Button submitButton = null;
	RatingBar ratingBar = null;
	EditText babyLikeEdit = null;
	EditText trafficEdit = null;
	EditText foodEdit = null;
	EditText strategyEdit = null;
	
	/**
	 * Built in initViews with comment_id; submitComment adds the form fields to this same object.
	 */
	private RequestParams params = null;
	
	NoScrollGridView photoGrid = null;
	PhotoGridAdapter photoAdapter = null;
	
	/**
	 * Target file of the last camera launch; onActivityResult adds it to the shared paths when the
	 * capture succeeds.
	 */
	private String currentPhotoPath = "";
	
	/**
	 * Set from the "comments" extra in onCreate, or replaced by a result with request code
	 * 0x00010027; submitComment and uploadPhotos need it non-null for its id.
	 */
	ParentChildComment comment = null;
	
	Bundle extras = null;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.parent_child_comment_publish_view);
		
		extras = getIntent().getExtras();
		// Without extras, comment stays null and the form starts empty.
		if (extras != null) {
			comment = (ParentChildComment) extras.getSerializable("comments");
		}
		
		// initViews must run before the listeners are attached because it looks up both buttons.
		initViews();
		submitButton.setOnClickListener(new ModifyCommentSaveClickListener(this));
		backButton.setOnClickListener(new ModifyCommentDeleteClickListener(this));
	}
	
	private void initViews() {
		params = new RequestParams();
		ratingBar = (RatingBar) findViewById(R.id.parent_child_comment_publish_rating_bar);
		babyLikeEdit = (EditText) findViewById(R.id.parent_child_comment_publish_baby_like_et);
		trafficEdit = (EditText) findViewById(R.id.parent_child_comment_publish_traffic_et);
		foodEdit = (EditText) findViewById(R.id.parent_child_comment_publish_food_et);
		strategyEdit = (EditText) findViewById(R.id.parent_child_comment_publish_strategy_et);
		submitButton = (Button) findViewById(R.id.parent_child_comment_publish_btn);
		submitButton.setText("修改");
		backButton = (Button) findViewById(R.id.parent_child_comment_publish_back_btn);
		photoGrid = (NoScrollGridView) findViewById(R.id.parent_child_comment_publish_grid_view);
		photoAdapter = new PhotoGridAdapter(this);
		
		if (comment != null) {
			params.put("comment_id", comment.getId());
			ratingBar.setRating(comment.getStar());
			babyLikeEdit.setText(comment.getChildLike());
			trafficEdit.setText(comment.getTraffic());
			foodEdit.setText(comment.getFood());
			strategyEdit.setText(comment.getRecipe());
			List<ImageOld> images = comment.getImages();
			if (images != null) {
				// Existing thumbnails are appended to the shared PublishUtils.paths, so they count
				// toward the nine-photo limit checked in onActivityResult.
				for (int i =0; i<images.size(); i++) {
					PublishUtils.paths.add(images.get(i).getThumb());
				}
				photoAdapter.refresh();
			}
		}
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(new ModifyCommentItemClickListener(this));
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	final void submitComment() {
		
		// uploadPhotos sends its own request to a separate images endpoint before this method
		// builds the comment PUT.
		uploadPhotos();
		
		params.put("recipe", strategyEdit.getText().toString());
		
		// The rating is truncated to an int, so 3.5 stars is sent as 3.
		params.put("star", (int)ratingBar.getRating());
		params.put("baby_like", babyLikeEdit.getText().toString());
		params.put("food", foodEdit.getText().toString());
		params.put("traffic", trafficEdit.getText().toString());
		
		// Requires comment to be non-null; its id forms the last URL segment.
		String url = AppConstants.scenicCommentsUrl + "/" + comment.getId();
		
		new ApiRequest(url, params, new ModifyCommentSubmitHandler(this, this), getApplication()).put();
	}

	@Override
	public void onBackPressed() {
		// Back leaves at once via exitPage, with no discard prompt as on the publish screen.
		exitPage();
	}
	
	final void exitPage() {
			// PublishUtils holds static lists shared by the publish screens, so they are reset
			// here before finishing.
			ImageFileCache.getInstance(this).clearCache();
			PublishUtils.reset();
			finish();
	}
	
	private void uploadPhotos() {
		RequestParams params = new RequestParams();
		// This local RequestParams shadows the field, so image parts never mix with the comment
		// fields.
		params.setForceMultipartEntityContentType(true);
		boolean hasImages = false;
		int imageIndex = 0;
		for (int i = 0; i < PublishUtils.paths.size(); i++) {
			// 判断本地是否要上传
			if (PublishUtils.paths.get(i).startsWith("http")) {
				continue;
			}
			// The hash is the file name between the last '/' and the last '.', e.g. ".../abc.jpg"
			// gives "abc" and uploads cachePath/abc.JPEG. A path with no '.' after its last '/'
			// keeps its whole file name.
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
					// imageIndex advances only when put succeeds, which keeps the keys contiguous.
					params.put("images[" + imageIndex + "]", file);
					hasImages = true;
					imageIndex ++;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}

		params.put("subject_id", comment.getId());
		params.put("subject", "4");
		
		// With no local images nothing is posted, even though the subject fields were added.
		if (hasImages) {
			String url = AppConstants.apiV1Url + "resource/images";
			ModifyCommentImagesHandler handler = new ModifyCommentImagesHandler(
					this);
			new ApiRequest(url, params, handler, getApplication()).post();
		}
	} 
	
	@SuppressLint("NewApi")
	public void openCamera() {
		// 隐式意图
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		StringBuffer fileName = new StringBuffer();
		// Saves into the app's external files dir when the SD card is mounted, else under the
		// system root path.
		if (AppUtils.isSdCardMounted()) {
			fileName = fileName.append(this.getExternalFilesDir("MyPicture").toString());
		} else {
			String path = Environment.getRootDirectory().getPath();
			fileName.append(path + "/MyPicture/");
		}
		File fileDir = new File(fileName.toString());
		// If the directory is missing and can't be made, the camera isn't launched and
		// currentPhotoPath keeps its old value.
		if (!fileDir.exists() && !fileDir.mkdirs()) {
			return;
		}
		File file = new File(fileDir, System.currentTimeMillis() + ".jpg");
		// Remembered because the capture is written to EXTRA_OUTPUT, and the result Intent is not
		// relied on for the path.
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
			// Caps the shared list at nine photos; a cancelled capture adds nothing.
			if (PublishUtils.paths.size() < 9 && resultCode == RESULT_OK) {
				PublishUtils.paths.add(currentPhotoPath);
			}
			break;
		// Replaces comment with the one in the result's "comments" extra; the form fields are not
		// refilled here.
		case 0x00010027:
			if (data != null) {
				Bundle resultExtras = data.getExtras();
				if (resultExtras != null) {
					comment = (ParentChildComment) resultExtras.getSerializable("comments");
				}
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onRestart() {
		// Reloads photos each time the activity returns, for example after the camera, so newly
		// added paths show up.
		photoAdapter.refresh(); 
		super.onRestart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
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
		final ModifyCommentActivity activity = ModifyCommentActivity.this;
		
		private boolean editing;
		/**
		 * -1 means no position is selected.
		 */
		private int selectedPosition = -1; 
		private final LayoutInflater inflater;
		
		Handler handler = new ModifyCommentUiHandler(this);
		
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
			// One extra cell for the trailing add-photo tile. For example, 3 bitmaps give 4 cells:
			// positions 0-2 are photos and 3 is the add tile.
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
				// With nine bitmaps the add tile sits at position 9 and is hidden, matching the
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
			// Each call starts a new thread running ModifyCommentUploadTask with this adapter.
			new Thread(new ModifyCommentUploadTask(this)).start();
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
		final ModifyCommentActivity activity = ModifyCommentActivity.this;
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

			btnCamera.setOnClickListener(new ModifyCommentPickerConfirmListener(this));
			btnPhoto.setOnClickListener(new ModifyCommentAlbumListener(this));
			btnCancel.setOnClickListener(new ModifyCommentPickerCancelListener(this));
		}
	}
}
