/*
 * Screen for writing a comment on an activity and attaching photos. Chosen photo paths and their
 * bitmaps live in static lists in PublishUtils, which the camera and album flows share.
 * ImageGridAdapter shows those bitmaps plus a trailing add-photo cell. The camera flow saves each
 * shot to a timestamped file and appends its path when it returns; the camera path stops adding at
 * nine. submitComment puts the text and the cached JPEG of each path into a multipart request and
 * posts it to the ac-comments endpoint. Leaving with text or photos asks for confirmation; leaving
 * with neither clears the image cache and PublishUtils.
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
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.calnevio.qinzidianping.model.User;
import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.qinzizuji.R;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;
import cn.staray.widget.MessageDialog;

import java.io.File;
import java.io.FileNotFoundException;

/** 
 * @ClassName ActivityPublishActivity 
 * @Descrition 活动评论发布页
 */
public class ActivityPublishActivity extends Activity {

	/**
	 * 返回按钮与发布按钮
	 */
	private Button backButton = null , publishButton = null;
	/**评论内容输入框**/
	private EditText contentEditText = null;
	/**
	 * 提交评论的请求参数
	 */
	private RequestParams requestParams = null;
	/** 拍照图片的保存路径 */
	private String imagePath = "";
	/**
	 * 拍照后返回界面
	 * */
	private static final int REQUEST_ACTIVITY_CAMERA = 65541;

	/**
	 * 发布页面的照片展示
	 */
	NoScrollGridView imageGridView = null;
	ImageGridAdapter imageAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_view); 
		initViews(); 
	} 

	/**
	 * Runs again when the album screen returns OK, which rebuilds the request params, the adapter
	 * and the listeners.
	 */
	private void initViews() { 
		
		requestParams = new RequestParams();
	    requestParams.put("activity_id", getIntent().getStringExtra("activity_id")); 
	    // The user id comes from the saved user string, so a user must already be stored before
	    // this screen opens.
	    requestParams.put("user_id", User.deSerializationUser(User.getUserInfo()).getUserId()); 
	    
		contentEditText = (EditText) findViewById(R.id.activity_publish_et);
		publishButton = (Button) findViewById(R.id.activity_publish_btn);
		backButton = (Button) findViewById(R.id.activity_publish_back_btn); 

		imageGridView = (NoScrollGridView) findViewById(R.id.activity_publish_grid_view);
		imageAdapter = new ImageGridAdapter(this); 
		// refresh() starts loading images on a background thread before the adapter is attached.
		imageAdapter.refresh(); 
		imageGridView.setAdapter(imageAdapter);
		imageGridView.setOnItemClickListener(new ActivityPublishItemClickListener(this)); 
		
		publishButton.setOnClickListener(new PublishBackClickListener(this));
		backButton.setOnClickListener(new PublishSubmitClickListener(this)); 
	}

	/** 
	 * @Function ActivityPublishActivity.submitComment 
	 * @Descrition 提交评论
	 */
	@SuppressLint("NewApi") final void submitComment() { 
		// The text is read at submit time so the final edit is sent; the params object already
		// holds activity_id and user_id from initViews.
		requestParams.put("recipe", contentEditText.getText().toString()); 
		// Forces a multipart body even when no image files are attached.
		requestParams.setForceMultipartEntityContentType(true); 
		
		// Each picked path is mapped to its cached JPEG by base name, e.g. "/a/b/123.jpg" becomes
		// cachePath + "/123.JPEG". Files are sent as images[0], images[1], ... in list order. A
		// path with no '.' after its last '/' keeps its whole file name.
		for (int i = 0; i < PublishUtils.paths.size(); i++) {
			String path = PublishUtils.imageName(PublishUtils.paths.get(i));
			// The instance is obtained before cachePath is read; the returned object itself is not
			// used.
			ImageFileCache.getInstance(this);
			String path1 = ImageFileCache.cachePath + "/" + path + ".JPEG";
			File file = new File(path1);
			try { 
				if (file != null) {
					requestParams.put("images[" + i + "]", file);
				}
			} catch (FileNotFoundException e) {
				// A file that cannot be added shows a dialog, but the loop continues and the
				// request below is still posted with the remaining files.
				MessageDialog.show(this,"", "添加图片失败，请稍后再试！",
						new PublishOkListener(this), null);
			}
		} 
		final String url = AppConstants.apiV1Url + "ac-comments"; 
		ApiRequest request = new ApiRequest(url, requestParams, 
				new PublishResponseHandler(this, this), this.getApplication()); 
		request.post();
	
		
	}

	/** 
	 * @Description: 跳转到照相界面 
	 * @return: void 
	 */
	@SuppressLint("NewApi")
	public void openCamera() {
		// Photos are stored under the app's external "MyPicture" dir when the SD card is mounted,
		// and under the system root path plus /MyPicture/ otherwise. The method returns silently
		// if that directory cannot be created.
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		StringBuffer sf = new StringBuffer();
		if (AppUtils.isSdCardMounted()) {
			File externalFilesDir = this.getExternalFilesDir("MyPicture");
			sf.append(externalFilesDir.toString());
		} else {
			String rootPath = Environment.getRootDirectory().getPath();
			sf.append(rootPath + "/MyPicture/");
		}

		File dir = new File(sf.toString());
		if (!dir.exists() && !dir.mkdirs()) {
			return;
		}

		// The file name is the current time in milliseconds plus ".jpg", for example
		// 123456789.jpg.
		File file = new File(dir, String.valueOf(System.currentTimeMillis())
				+ ".jpg");
		// The path is remembered because the camera writes to this file through EXTRA_OUTPUT and
		// the result Intent's data is never read.
		imagePath = file.getPath();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(intent, REQUEST_ACTIVITY_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// 相册选择后返回
		case 65576:
			// On OK the views are rebuilt so the grid reloads; any other result cancels and closes
			// this screen.
			if (resultCode == RESULT_OK) {
				initViews();
			} else {
				setResult(RESULT_CANCELED);
				this.finish();
			}
			break;

		case REQUEST_ACTIVITY_CAMERA:
			// A capture is kept only while fewer than 9 paths are stored, so a photo taken at 9 is
			// dropped even on RESULT_OK. The grid is not refreshed here.
			if (PublishUtils.paths.size() < 9) {
				if (resultCode == RESULT_OK) {
					PublishUtils.paths.add(imagePath);
				}
			}
			break;
		}
	}
  
	 

	@Override
	protected void onRestart() { 
		// Reloads the grid when coming back from the camera or album screens.
		imageAdapter.refresh(); 
		super.onRestart();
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
	 * @ClassName ImageGridAdapter
	 */
	public class ImageGridAdapter extends BaseAdapter {
		final ActivityPublishActivity activity = ActivityPublishActivity.this;
		private final LayoutInflater inflater;  
		private int selectedPosition = -1;// 选中的位置 
	    private boolean editMode; 
		/**
		 * Created with the no-argument Handler constructor, so it is bound to the thread that
		 * builds the adapter.
		 */
		Handler handler = new PublishImageHandler(this);

		public ImageGridAdapter(Context context) { 
				inflater = LayoutInflater.from(context); 
		} 
		
		public boolean getEditMode() {
            return editMode;
        }
 
        public void setEditMode(boolean editMode) {
            this.editMode = editMode;
        }

		public void refresh() { 
				loadImages();
		} 

		@Override
		public int getCount() {
			// One extra cell for the add-photo button. With 3 bitmaps there are 4 cells, and index
			// 3 is the add cell.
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
			ImageGridViewHolder holder = null;
			// Reuses row views through the holder stored in the view's tag, so each row is
			// inflated only once.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.publish_grid_list_item_view,
						parent, false);
				holder = new ImageGridViewHolder();
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ImageGridViewHolder) convertView.getTag();
			}

			// The position equal to the bitmap count is the add cell; at index 9, that is with
			// nine photos, it is hidden.
			if (position == PublishUtils.bitmaps.size()) {
				holder.imageView.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.icon_addpic_unfocused));
				if (position == 9) {
					holder.imageView.setVisibility(View.GONE);
				}
			} else {
				holder.imageView.setImageBitmap(PublishUtils.bitmaps.get(position));
			}

			return convertView;
		}

		public void loadImages() { 
				// Every refresh starts a new thread running PublishImageUploadTask for this
				// adapter.
				new Thread(new PublishImageUploadTask(this)).start(); 
		}

		public class ImageGridViewHolder {
			public ImageView imageView;
		}
		
	}

	/**
	 * @Description: 显示选择类型的view
	 * @ClassName: CameraPopupWindow
	 */
	public class CameraPopupWindow extends PopupWindow {
		final ActivityPublishActivity activity = ActivityPublishActivity.this;
		/**
		 * Building the popup also shows it at the bottom of parent, full screen. The non-null
		 * background plus outside touchability lets touches outside dismiss it.
		 */
		public CameraPopupWindow(final Context mContext, final View parent) {

			View view = View.inflate(mContext, R.layout.item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_2));

			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button bt_camera = (Button) view
					.findViewById(R.id.item_popupwindows_camera);
			Button bt_photo = (Button) view
					.findViewById(R.id.item_popupwindows_Photo);
			Button bt_cancel = (Button) view
					.findViewById(R.id.item_popupwindows_cancel);

			// 相机 拍照
			bt_camera.setOnClickListener(new PublishDialogSubmitClickListener(this));

			// 相册
			bt_photo.setOnClickListener(new PublishDialogAlbumClickListener(this));

			// 取消
			bt_cancel.setOnClickListener(new PublishDialogCancelClickListener(this));
		}

	}

	@Override
	public void onBackPressed() {
		confirmExit();// 退出 

	}  

	/** 
	 * @Function ActivityPublishActivity.confirmExit 
	 * @Descrition 是否未填写的内容直接退出
	 */
	final void confirmExit() {
		// Any typed text or any chosen path triggers the dialog. "继续编辑" keeps editing and "确认退出"
		// goes to PublishDialogExitListener.
		if (contentEditText.getText().toString().length() > 0
				|| PublishUtils.paths.size() > 0) {
			MessageDialog mMessage = new MessageDialog(this);
			mMessage.setOkText("继续编辑");
			mMessage.setCancelText("确认退出");
			mMessage.setContent("退出后内容将会丢失，是否退出？",
					new PublishDialogOkListener(this, mMessage),
					new PublishDialogExitListener(this, mMessage));
			mMessage.show();
		} else {
			// The static PublishUtils lists outlive this activity, so they are reset here to make
			// the next opening start empty.
			ImageFileCache.getInstance(this).clearCache();
			PublishUtils.reset();
			this.finish();
		} 
	}

}
