/*
 * Lets the user get an image from either the camera or the gallery and hands the result back to
 * the screen that started this one. Each option starts its own activity for a result, and
 * onActivityResult forwards any successful result that carries data through setResult, then
 * closes. If no app can handle the request, the exception is caught and a MessageDialog tells the
 * user.
 */
package com.calnevio.qinzidianping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.staray.widget.MessageDialog;

import com.calnevio.qinzizuji.R;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

/**
 * 选择头像图片：拍照或从相册选择
 * The camera's or the album's result intent is returned as it came, so the caller reads either
 * its data Uri or its "data" bitmap extra.
 */
public class InsertImageActivity extends Activity {
	/**
	 * The two request codes tell the camera and gallery requests apart when they are started.
	 * onActivityResult treats both the same way.
	 */
	private static final int TAKE_PHOTO_REQUEST = 1;
	private static final int PICK_IMAGE_REQUEST = 2;

	private LinearLayout insertImageLayout = null;
	private LinearLayout takePhotoLayout = null;
	private LinearLayout albumsLayout = null;
	private Button cancelButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insert_image_view);

		insertImageLayout = (LinearLayout) findViewById(R.id.insert_image_layout);
		takePhotoLayout = (LinearLayout) findViewById(R.id.insert_image_by_take_photo_layout);
		albumsLayout = (LinearLayout) findViewById(R.id.insert_image_by_albums_layout);
		cancelButton = (Button) findViewById(R.id.insert_image_cancle_btn);

		insertImageLayout.setOnClickListener(new InsertImageClickListener(this));
		takePhotoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				takePhoto();
			}
		});
		albumsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickFromAlbums();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 拍照
	 */
	private void takePhoto() {
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// startActivityForResult throws when no installed app handles the intent, and the
			// catch below turns that into a dialog instead of a crash.
			startActivityForResult(intent, TAKE_PHOTO_REQUEST);
		} catch (Exception e) {
			MessageDialog.show(this, null, "无法调用您的相机！", new InsertImageDialogOkListener(this), null);
		}
	}

	/**
	 * 从相册选择
	 */
	private void pickFromAlbums() {
		try {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			startActivityForResult(intent, PICK_IMAGE_REQUEST);
		} catch (Exception e) {
			MessageDialog.show(this, null, "无法打开您的相册！", new InsertImageOkListener(this), null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or album leaves this chooser open.
		if (resultCode == RESULT_OK && data != null) {
			// The caller receives the intent exactly as the camera or gallery returned it. A
			// result with null data is not forwarded and leaves this screen open.
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng session statistics are paired across onResume and onPause.
		MobclickAgent.onResume(this);
		ZhugeSDK.getInstance().init(getApplicationContext());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
