/*
 * Previews a picked or captured image and, on confirm, hands the same input back to the caller.
 * initViews decodes the image from the intent's Uri, or falls back to the bitmap in the data
 * extra, downsizes it through scaleBitmap and attaches a PhotoViewAttacher for zooming. The OK
 * button returns the original Uri and extras with RESULT_OK, so the caller reads the image again
 * itself. onDestroy releases the attacher and the decoded bitmap.
 */
package com.calnevio.qinzidianping;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import cn.staray.widget.MessageDialog;
import com.calnevio.qinzizuji.R;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 相机和图库图片上传预览界面
 */
public class PreviewImageActivity extends Activity implements View.OnClickListener {
	/** 预览的图片 **/
	private ImageView imageView = null;
	/** 取消按钮 **/
	private Button cancelButton = null;
	/** 确定按钮 **/
	private Button okButton = null;
	/** 接收图片的Uri **/
	private Uri imageUri = null;
	/** 相机传入的数据bundle **/
	private Bundle extras = null;
	/** 最终读取出来的Bitmap **/
	private Bitmap bitmap = null;
	/** 对话框 **/
	MessageDialog dialog = null;
	/** 放大缩小的控制器 **/
	private PhotoViewAttacher imageAttacher = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置显示的布局
		setContentView(R.layout.preview_image_view);
		// 初始化布局视图
		initViews();
		// 为取消按钮设置监听器
		cancelButton.setOnClickListener(this);
		// 为确定按钮设置监听器
		okButton.setOnClickListener(this);
	}

	/**
	 * 初始化布局视图
	 */
	private void initViews() {
		imageView = (ImageView) findViewById(R.id.preview_image_iv);
		cancelButton = (Button) findViewById(R.id.preview_image_cancle_btn);
		okButton = (Button) findViewById(R.id.preview_image_ok_btn);
		// 获取用户选择图片的路径
		imageUri = getIntent().getData();
		if (imageUri != null) {
			try {
				// 从路径获取该图片的bitmap
				InputStream in = getContentResolver().openInputStream(imageUri);
				try {
					// decodeStream gives null for data it cannot decode; the finally block closes
					// the stream either way.
					bitmap = BitmapFactory.decodeStream(in);
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				// 对bitmap进行处理
				if (bitmap != null) {
					// With false, only images wider than 750 are shrunk; narrower ones come back
					// as the same object.
					bitmap = scaleBitmap(bitmap, false);
				}

			} catch (FileNotFoundException e) {
				showDialog(null, "图片加载失败", new PreviewImageDismissListener(this));
				e.printStackTrace();
			}
		} else {
			// 有些相机应用拍照之后，并不是交付uri，而是将bitmap保存在extras中回传
			extras = getIntent().getExtras();
			if (extras != null) {
				// This bitmap stays in a local variable, so onDestroy does not recycle it; a
				// non-null imageAttacher is what marks this path as having worked.
				Bitmap bitmap2 = scaleBitmap((Bitmap) extras
						.getParcelable("data"), false);
				if (bitmap2 != null) {
					imageView.setImageBitmap(bitmap2);
					imageAttacher = new PhotoViewAttacher(imageView);
				}

			}
		}
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			imageAttacher = new PhotoViewAttacher(imageView);
		} else if (imageAttacher == null) {
			Toast.makeText(this, "图片加载失败！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.preview_image_cancle_btn:
			// 取消按钮弹窗
			MessageDialog.show(this, "提示", "是否放弃拍照", new PreviewImageExitListener(this),
					new PreviewImageDialogListener(this));
			break;
		case R.id.preview_image_ok_btn:
			// 确定按钮返回图片的Uri
			Intent intent = new Intent();
			// The original inputs are returned, not the scaled bitmap, so the caller gets the
			// full-size data.
			if (imageUri != null) {
				// 用户选择图片不为空
				intent.setData(imageUri);
			}
			if (extras != null) {
				intent.putExtras(extras);
			}
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 释放放大缩小控制器
		if (imageAttacher != null) {
			imageAttacher.cleanup();
		}
		// 释放bitmap所占用的空间
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	/**
	 * 显示对话框
	 * 
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 * @param callback
	 *            回调函数
	 */
	private void showDialog(String title, String content,
			MessageDialog.OkCallback callback) {
		// The dialog is kept in a field, replacing any earlier one.
		dialog = new MessageDialog(this);
		dialog.setContent(title, content, callback);
		dialog.show();
	}

	/**
	 * 图片宽度和高度处理
	 * 
	 * @param aBitmap
	 *            需要处理的图片
	 * @param isUseScaling
	 *            是否需要缩放
	 * @return 处理后的图片，宽或高不大于0时为null
	 */
	private Bitmap scaleBitmap(Bitmap aBitmap, boolean isUseScaling) {
		int bWidth = aBitmap.getWidth();
		int bHeight = aBitmap.getHeight();
		Bitmap downSizedBitmap = null;

		// A bitmap with zero width or height gives null.
		if (bWidth > 0 && bHeight > 0) {

			float bitmapRatio = (float) (bWidth * 1.0 / bHeight * 1.0);

			if (isUseScaling) {
				Matrix matrix = new Matrix();

				// Both factors reduce to 750 / width, since 750 / (w / h) / h = 750 / w, so the
				// aspect ratio is kept. For example, 1500 by 1000 has ratio 1.5; scaleWidth is 0.5
				// and scaleHeight is 750 / 1.5 / 1000 = 0.5, giving 750 by 500.
				float scaleWidth = (float) (750 * 1.0 / bWidth * 1.0);
				float scaleHeight = (float) (750 * 1.0
						/ bitmapRatio * 1.0 / bHeight * 1.0);

				if (scaleWidth <= 0) {
					scaleWidth = 1;
				}
				if (scaleHeight <= 0) {
					scaleHeight = 1;
				}

				matrix.postScale(scaleWidth, scaleHeight);
				downSizedBitmap = Bitmap.createBitmap(aBitmap, 0, 0, bWidth,
						bHeight, matrix, true);
			} else {
				// The same factors are used as in the forced branch, but only when the width is
				// over 750.
				if (bWidth > 750) {
					Matrix matrix = new Matrix();

					float scaleWidth = (float) (750 * 1.0 / bWidth * 1.0);
					float scaleHeight = (float) (750 * 1.0
							/ bitmapRatio * 1.0 / bHeight * 1.0);

					matrix.postScale(scaleWidth, scaleHeight);
					downSizedBitmap = Bitmap.createBitmap(aBitmap, 0, 0, bWidth,
							bHeight, matrix, true);
				} else {
					downSizedBitmap = aBitmap;
				}
			}
		}
		return downSizedBitmap;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ZhugeSDK.getInstance().init(getApplicationContext());
	}
}
