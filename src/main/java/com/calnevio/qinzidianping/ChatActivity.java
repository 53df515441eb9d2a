/*
 * Runs a one-to-one chat screen: it reads the conversation partner from the launching intent,
 * pulls the message history from the server into a pull-to-refresh list, and posts new text or
 * image messages. Text input is paired with a paged emoji panel; pages are GridViews framed by one
 * blank view at each end, with a row of dots tracking the page. Photos come from the camera or a
 * preview activity through onActivityResult. They are scaled, written to a JPEG file and uploaded
 * through sendMessage. Leaving the screen returns the original extras to the caller.
 */
package com.calnevio.qinzidianping;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.staray.widget.MessageDialog;

import com.calnevio.library.RoundedImageView;
import com.calnevio.library.XListView;
import com.calnevio.qinzidianping.adapter.UpdatableViewPagerAdapter;
import com.calnevio.qinzidianping.model.Chatting;
import com.calnevio.qinzidianping.model.MyMessage;
import com.calnevio.qinzidianping.model.User;
import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.qinzidianping.util.DateUtil;
import com.calnevio.qinzizuji.R;
import com.calnevio.qinzizuji.face.FaceManager;
import com.calnevio.qinzizuji.face.Face;
import com.calnevio.qinzizuji.face.FaceAdapter;
import com.calnevio.qinzizuji.face.listener.FaceSelectListener;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends Activity implements OnItemClickListener{
	private Button backButton = null;
	XListView listView = null;
	/**
	 * Backing list shared with the adapter; index 0 is the oldest entry shown, which loadMessages
	 * relies on when paging back.
	 */
	ArrayList<Chatting> chattings = null;
	ChatAdapter adapter = null;
	MyMessage message = null;
	/**
	 * Not read or written anywhere in this class.
	 */
	long lastLoadTime = 0;
	/**
	 * Built once in initViews with talker_id and the app key; loadMessages reuses it, so each put
	 * replaces the earlier value for that key.
	 */
	private RequestParams requestParams = null;
	RelativeLayout faceLayout = null;
	ViewPager faceViewPager = null;
	InputMethodManager inputMethodManager = null;
	EditText inputEditText = null;
	private Button faceButton = null;
	private LinearLayout imageLayout = null;
	private ArrayList<View> faceViews = null;
	private List<FaceAdapter> faceAdapters = null;
	/**
	 * Index into faceAdapters, not into the pager: pager page 1 holds faceAdapters[0] because page
	 * 0 is a blank view.
	 */
	int currentPage = 0;
	ArrayList<ImageView> dotViews = null;
	private Button sendButton = null;
	private String talkerId = null;
	private Button photoButton = null;
	private TextView titleText = null;
	private FaceSelectListener faceListener;
	private Intent resultIntent = null;
	private Bitmap bitmap = null;
	File chatImageFile = null;
	private Bundle extras = null;
	/**
	 * Final and null, so it never refers to a popup; the PhotoPopup instances are built elsewhere.
	 */
	private final PhotoPopup popupWindow = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.chat_view);

		// faceGroups must be set before initViews, since initFaces builds one grid per group.
		faceGroups = FaceManager.getInstance().faceGroups;
		// The click listeners are attached only after initViews, because the buttons they go on
		// are looked up there.
		initViews();
		faceButton.setOnClickListener(new ChatToggleClickListener(this));
		inputEditText.setOnClickListener(new ChatPanelClickListener(this));
		sendButton.setOnClickListener(new ChatSendClickListener(this));
		photoButton.setOnClickListener(new ChatMorePopupClickListener(this));
		backButton.setOnClickListener(new ChatHistoryClickListener(this));
	}

	/**
	 * Request code 65569 is shared with the preview flow, so a captured photo goes to the same
	 * branch of onActivityResult as a previewed one.
	 */
	final void openCamera() {
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(intent, 65569);
		} catch (Exception e) {
			MessageDialog.show(this, null, "无法调用您的相机！",
					new ChatCameraErrorDialogListener(this), null);
		}
	}

	/**
	 * The launching intent must carry a MyMessage under "msg"; message is dereferenced right below
	 * with no null check.
	 */
	private void initViews() {
		extras = getIntent().getExtras();
		resultIntent = new Intent();
		if(extras.containsKey("msg")){
			message = (MyMessage)extras.getSerializable("msg");
		}


		backButton = (Button) findViewById(R.id.chat_back_btn);
		chattings = new ArrayList<Chatting>();
		adapter = new ChatAdapter(this, chattings, message.getTalkerAvatar());
		listView = (XListView) findViewById(R.id.chat_list_view);
		listView.setAdapter(adapter);

		talkerId = String.valueOf(message.getTalkerId());
		requestParams = new RequestParams();
		requestParams.put("talker_id", talkerId);
		requestParams.put(AppConstants.appKey, AppConstants.qinziKey);

		titleText = (TextView) findViewById(R.id.chat_title_tv);

		titleText.setText(message.getTalkerName());

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		faceLayout = (RelativeLayout) findViewById(R.id.chat_facechoose_layout);
		faceViewPager = (ViewPager) findViewById(R.id.chat_vp_contains);
		inputEditText = (EditText) findViewById(R.id.chat_input_et);
		faceButton = (Button) findViewById(R.id.chat_face_btn);
		imageLayout = (LinearLayout) findViewById(R.id.chat_iv_image);
		// Order matters: initDots sizes itself from faceViews built by initFaces, and
		// initFacePager pages over the same list.
		initFaces();
		initDots();
		initFacePager();
		sendButton = (Button) findViewById(R.id.chat_send_btn);
		photoButton = (Button) findViewById(R.id.chat_photo_btn);

		// Action 1 is the initial load of the 20 newest messages; pulling down later goes through
		// ChatRefreshListener.
		loadMessages(20, 1);

		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setOnRefreshListener(new ChatRefreshListener(this));
	}

	/**
	 * Hides the soft keyboard first so the two panels don't overlap, then returns true only if the
	 * panel went from GONE to VISIBLE. It returns false if the panel was already showing, or if it
	 * was INVISIBLE.
	 */
	final boolean showFaceLayout() {
		boolean result = false;
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(
					inputEditText.getWindowToken(), 0);

		}
		if (faceLayout.getVisibility() == View.GONE) {
			faceLayout.setVisibility(View.VISIBLE);
			result = true;

		}
		return result;
	}

	/**
	 * Returns true only when the panel was actually visible and has been hidden.
	 */
	final boolean hideFaceLayout() {
		boolean result = false;
		if (faceLayout.getVisibility() == View.VISIBLE) {
			faceLayout.setVisibility(View.GONE);
			result = true;
		}
		return result;
	}

	private List<List<Face>> faceGroups;

	/**
	 * Builds the pager pages as [blank, grid for group 0, ..., grid for group n-1, blank]. With 3
	 * groups that makes 5 pages, and faceAdapters[i] belongs to page i+1.
	 */
	private void initFaces() {
		faceViews = new ArrayList<View>();
		View vBlank = new View(this);
		vBlank.setBackgroundColor(Color.TRANSPARENT);
		faceViews.add(vBlank);

		faceAdapters = new ArrayList<FaceAdapter>();
		for (int i = 0; i < faceGroups.size(); i++) {
			GridView gv = new GridView(this);
			FaceAdapter faceAdapter = new FaceAdapter(this, faceGroups.get(i));
			gv.setAdapter(faceAdapter);
			faceAdapters.add(faceAdapter);
			gv.setOnItemClickListener(this);
			gv.setNumColumns(7);
			gv.setBackgroundColor(Color.TRANSPARENT);
			gv.setHorizontalSpacing(1);
			gv.setVerticalSpacing(1);
			gv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			gv.setCacheColorHint(0);
			gv.setPadding(5, 0, 5, 0);
			gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
			gv.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
			gv.setGravity(Gravity.CENTER);
			faceViews.add(gv);
		}

		View vBlank1 = new View(this);
		vBlank1.setBackgroundColor(Color.TRANSPARENT);
		faceViews.add(vBlank1);
	}

	/**
	 * Shared click handler for every face grid; the tapped face is found through currentPage, so
	 * that index must track the visible page.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Face face = (Face) faceAdapters.get(currentPage).getItem(position);

		// Backspace face: if the character before the cursor is "]", it looks back to the nearest
		// "[" and removes the whole span when FaceManager recognises it. For example, with
		// "ab[smile]" and the cursor at 9, start is 2 and "[smile]" is deleted at once. Otherwise
		// only one character goes.
		if (face.getResId() == R.drawable.face_del_icon) {
			int selection = inputEditText.getSelectionStart();
			String text = inputEditText.getText().toString();
			if (selection > 0) {
				String text2 = text.substring(selection - 1, selection);
				int start = text.lastIndexOf("[", selection - 1);
				// a face is written as "[name]", delete it as a whole
				if ("]".equals(text2) && start >= 0
						&& FaceManager.getInstance().isFace(text.substring(start, selection))) {
					inputEditText.getText().delete(start, selection);
					return;
				} else {
					inputEditText.getText().delete(selection - 1, selection);
				}

			}
		}
		// Reached after a single-character delete as well, so the delete face is inserted too if
		// its name is non-empty.
		if (!TextUtils.isEmpty(face.getName())) {
			if (faceListener != null) {
				faceListener.onFaceSelected(face);
			}
			SpannableString spannableString = FaceManager.getInstance().createSpannable(this, face.getResId(), face.getName());
			int index = inputEditText.getSelectionStart();
			Editable editable = inputEditText.getEditableText();
			// Inserts at the cursor rather than appending, so faces can go mid-text.
			editable.insert(index, spannableString);
		}
	}

	/**
	 * 初始化底部小点
	 */
	private void initDots() {
		// One dot per pager page, blanks included, so dot indices line up with page indices.
		dotViews = new ArrayList<ImageView>();
		for (int i = 0; i < faceViews.size(); i++) {
			ImageView imageView = new ImageView(this);
			imageView.setBackgroundResource(R.drawable.d1);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			layoutParams.width = 8;
			layoutParams.height = 8;
			imageLayout.addView(imageView, layoutParams);
			// The dots for the two blank edge pages are hidden, and dot 1 starts selected to match
			// the pager opening on page 1.
			if (i == 0 || i == faceViews.size() - 1) {
				imageView.setVisibility(View.GONE);
			}
			if (i == 1) {
				imageView.setBackgroundResource(R.drawable.d2);
			}
			dotViews.add(imageView);
		}
	}

	/**
	 * 填充ViewPager的数据适配器
	 */
	private void initFacePager() {
		UpdatableViewPagerAdapter pagetAdapter = new UpdatableViewPagerAdapter(
				faceViews);
		faceViewPager.setAdapter(pagetAdapter);
		// Opens on page 1, the first real grid; currentPage 0 is the matching adapter index.
		faceViewPager.setCurrentItem(1);
		currentPage = 0;
		faceViewPager.setOnPageChangeListener(new ChatPageChangeListener(this));
	}

	/**
	 * Takes a pager position. Dot 0 is skipped because it belongs to the hidden leading blank
	 * page.
	 */
	public void selectDot(int pos) {
		for (int i = 1; i < dotViews.size(); i++) {
			if (pos == i) {
				dotViews.get(i).setBackgroundResource(R.drawable.d2);
			} else {
				dotViews.get(i).setBackgroundResource(R.drawable.d1);
			}
		}
	}

	/**
	 * Action 3 pages backwards: it sends the added time of the oldest loaded chatting as
	 * last_time. The response handler receives the action and decides how the results are merged.
	 */
	void loadMessages(int limit, int action) {
		requestParams.put("limit", String.valueOf(limit));
		// loading older messages: continue from the oldest one shown
		if (action == 3 && !chattings.isEmpty()) {
			requestParams.put("last_time", chattings.get(0).getAddedTime());
		}
		new ApiRequest(AppConstants.conversationUrl, requestParams,
				new ChatHistoryResponseHandler(this, action),
				getApplication()).get();
	}

	@SuppressLint("NewApi")
	void sendMessage(String content, Bitmap bitmap) {
		RequestParams params = new RequestParams();
		params.put(AppConstants.appKey, AppConstants.qinziKey);
		params.put("recipient_id", talkerId);
		if (content != null) {
			params.put("content", content);
		} else if (bitmap != null) {
			if (AppUtils.isSdCardMounted()) {
				// Always the same file name in the app's external pictures directory, so each
				// image send overwrites the previous file.
				chatImageFile = new File(
						getExternalFilesDir(Environment.DIRECTORY_PICTURES),
						"chatting.jpg");

				BufferedOutputStream bos = null;
				try {
					bos = new BufferedOutputStream(new FileOutputStream(
							chatImageFile));
					// The JPEG is saved at quality 100; size is controlled by the earlier
					// scaleBitmap call, not by compression.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
					bos.flush();
					bos.close();
					if (chatImageFile != null) {
						try {
							params.put("img", chatImageFile);
						} catch (FileNotFoundException e) {
							// Every failure branch shows a dialog and returns, so no request is
							// posted for an image that could not be attached.
							MessageDialog.show(this, null, "加载图片失败，请稍后再试。",
									new ChatSendImageAttachErrorDialogListener(this), null);
							e.printStackTrace();
							return;
						}
					} else {
						MessageDialog.show(this, null, "图片加载失败",
								new ChatSendImageNoFileDialogListener(this), null);
						return;
					}
				} catch (FileNotFoundException e1) {
					MessageDialog.show(this, null, "图片文件丢失了，加载失败",
							new ChatSendImageFileMissingDialogListener(this), null);
					e1.printStackTrace();
					return;
				} catch (IOException e) {
					MessageDialog.show(this, null,
							"保存图片超时，请稍后再试",
							new ChatSendImageSaveTimeoutDialogListener(this), null);
					e.printStackTrace();
					return;
				} finally {
					if (bos != null) {
						try {
							bos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

			} else {
				MessageDialog.show(this, null,
						"没有检测到sd卡，保存图片失败。",
						new ChatSendNoSdCardDialogListener(this), null);
				return;

			}
		}
		// Posting runs for both text and image messages; ChatSendResponseHandler handles the
		// reply.
		new ApiRequest(AppConstants.messageUrl, params, new ChatSendResponseHandler(this),
				getApplication()).post();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Non-OK results are ignored entirely, including the super call.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request 65561 forwards the chosen image URI to PreviewImageActivity under request
			// 65569, so the previewed result comes back to the case below. Its extras are also
			// copied into resultIntent.
			case 65561:
				Intent intent = new Intent(ChatActivity.this,
						PreviewImageActivity.class);
				if (data.getExtras() != null) {
					resultIntent.putExtras(data.getExtras());
				}
				if (data.getData() != null) {
					intent.setData(data.getData());
				}
				startActivityForResult(intent, 65569);
				break;
			// Prefers a content URI and loads the full bitmap. Without a URI, it falls back to the
			// "data" extra, which camera capture intents use for a thumbnail bitmap.
			case 65569:
				if (data != null) {
					bitmap = null;
					Uri uri = data.getData();
					if (uri != null) {
						try {
							bitmap = MediaStore.Images.Media.getBitmap(
									this.getContentResolver(), uri);
						} catch (FileNotFoundException e) {
							MessageDialog.show(this, null, "图片文件丢失了，加载失败",
									new ChatPickedImageMissingDialogListener(this), null);
							e.printStackTrace();
						} catch (IOException e) {
							MessageDialog.show(this, null, "图片过大，加载失败",
									new ChatPickedImageTooLargeDialogListener(this), null);
							e.printStackTrace();
						}
					} else {
						Bundle bundle = data.getExtras();
						if (bundle != null) {
							bitmap = (Bitmap) bundle.getParcelable("data");
						} else {
							MessageDialog.show(this, null, "获取图片失败...",
									new ChatPickedImageNoExtrasDialogListener(this), null);
						}
					}
					if (bitmap != null) {
						// Passes false, so the image is only shrunk when it is wider than 750 px;
						// narrower images are sent unchanged.
						bitmap = scaleBitmap(bitmap, false);
						if (bitmap != null) {
							sendMessage(null, bitmap);
						} else {
							MessageDialog.show(this, null, "获取图片失败，请重新尝试",
									new ChatPickedImageEmptyDialogListener(this), null);
						}
					} else {
						MessageDialog.show(this, null, "处理失败，请重新尝试",
								new ChatPickedImageNoBitmapDialogListener(this), null);
					}
				} else {
					MessageDialog.show(this, null, "获取图片失败...",
							new ChatPickedImageNoResultDialogListener(this), null);
				}
				break;

			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	// scales the bitmap to a width of 750 keeping its aspect ratio
	private Bitmap scaleBitmap(Bitmap bitmap, boolean saveOtherCopy) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		if (width <= 0 || height <= 0) {
			return null;
		}
		float ratio = (float) (width * 1.0 / height);
		Bitmap newBitmap = bitmap;
		if (saveOtherCopy) {
			Matrix matrix = new Matrix();
			float scale = (float) (750.0 / ratio / height);
			float scaleW = (float) (750.0 / width);
			matrix.postScale(scaleW > 0 ? scaleW : 1,
					scale > 0 ? scale : 1);
			newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
					matrix, true);
		} else {
			if (width > 750) {
				Matrix matrix = new Matrix();
				float scale = (float) (750.0 / ratio / height);
				float scaleW = (float) (750.0 / width);
				matrix.postScale(scaleW, scale);
				newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
						matrix, true);
			}
		}
		return newBitmap;
	}

	/**
	 * Writes the possibly updated message back into the original extras under "message" and
	 * returns them with RESULT_OK.
	 */
	final void finishWithResult() {//双向传递信息，返回给调用者
		if (message != null) {
			extras.putSerializable("message", message);
		}
		Intent intent = new Intent();
		intent.putExtras(extras);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		finishWithResult();
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
		// The analytics SDK is initialised on every resume, not once in onCreate.
		ZhugeSDK.getInstance().init(getApplicationContext());
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	/**
	 * Renders three row kinds from the shared chattings list: time separators, the other user's
	 * messages on the left and the current user's on the right.
	 */
	class ChatAdapter extends BaseAdapter {
		private final int typeLeft = 0;
		private final int typeRight = 1;
		private final int typeTime = 2;

		private ArrayList<Chatting> chattings = null;
		private final Context context;
		final Activity activity = ChatActivity.this;
		private User currentUser = null;
		private String talkerAvatar = null;

		public ChatAdapter(Context context, ArrayList<Chatting> chattings,
				String talkerAvatar) {
			this.context = context;
			this.chattings = chattings;
			this.talkerAvatar = talkerAvatar;
			// currentUser stays null when no user info is stored; every non-time row is then typed
			// left, so the right branch never runs.
			if (User.getUserInfo() != null) {
				currentUser = User.deSerializationUser(User.getUserInfo());
			}
		}

		@Override
		public int getItemViewType(int position) {
			Chatting message = (Chatting) getItem(position);
			int type = 0;
			// An ID of -1 marks a time-separator row rather than a message.
			if (message.getID() == -1) {
				type = typeTime;
			} else if (currentUser != null
					&& message.getSenderId() == currentUser.getUserId()) {
				type = typeRight;
			} else {
				type = typeLeft;
			}
			return type;
		}

		@Override
		public int getViewTypeCount() {
			// Must equal the number of distinct types 0..2 so the list recycles each row only into
			// a view of the same layout.
			return 3;
		}

		@Override
		public int getCount() {
			return chattings != null ? chattings.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return chattings != null ? chattings.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Chatting chatting = (Chatting) getItem(position);
			ViewHolder holder = null;
			// Holders are only created for new views; recycled views keep the holder of their own
			// type. Time rows fill only the time field, message rows fill only avatar, content and
			// image.
			if (convertView == null) {
				holder = new ViewHolder();
				if (getItemViewType(position) == typeLeft) {
					convertView = LayoutInflater.from(context).inflate(
							R.layout.chatting_item_msg_text_left, null);
					holder.avatar = (RoundedImageView) convertView
							.findViewById(R.id.chatting_item_left_user_avatar);
					holder.content = (TextView) convertView
							.findViewById(R.id.chatting_item_left_content_tv);
					holder.image = (ImageView) convertView
							.findViewById(R.id.chatting_item_left_img_iv);
				} else if (getItemViewType(position) == typeRight) {
					convertView = LayoutInflater.from(context).inflate(
							R.layout.chatting_item_msg_text_right, null);
					holder.avatar = (RoundedImageView) convertView
							.findViewById(R.id.chatting_item_right_user_avatar);
					holder.content = (TextView) convertView
							.findViewById(R.id.chatting_item_right_content_tv);
					holder.image = (ImageView) convertView
							.findViewById(R.id.chatting_item_right_img_iv);
				} else {
					convertView = LayoutInflater.from(context).inflate(
							R.layout.chatting_item_time_view, null);
					holder.time = (TextView) convertView
							.findViewById(R.id.chatting_item_time_tv);
				}
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Left rows use the avatar passed to the constructor; right rows use the current
			// user's avatar.
			if (getItemViewType(position) == typeLeft) {
				ImageLoader.getInstance()
						.displayImage(talkerAvatar, holder.avatar,
								AppUtils.defaultImageOptions,
								new AppUtils.RoundedImageLoadingListener());
				// A non-empty pic URL shows the image and hides the text; otherwise the content is
				// rendered with faces turned into spans.
				if (chatting.getPic() != null && !chatting.getPic().isEmpty()) {
					holder.content.setVisibility(View.GONE);
					holder.image.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(chatting.getPic(),
							holder.image);
					holder.image.setOnClickListener(new ChatImageClickListener(this, chatting));
				} else {
					holder.content.setVisibility(View.VISIBLE);
					holder.image.setVisibility(View.GONE);
					SpannableString spannableString = FaceManager.getInstance().createSpannable(context, (chatting.getContent()));
					holder.content.setText(spannableString);
				}
			} else if (getItemViewType(position) == typeRight) {
				ImageLoader.getInstance()
						.displayImage(currentUser.getUserAvatar(), holder.avatar,
								AppUtils.defaultImageOptions,
								new AppUtils.RoundedImageLoadingListener());

				if (chatting.getPic() != null && !chatting.getPic().isEmpty()) {
					holder.content.setVisibility(View.GONE);
					holder.image.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(chatting.getPic(),
							holder.image);
					holder.image.setOnClickListener(new ChatPicPreviewClickListener(this, chatting));
				} else {
					holder.content.setVisibility(View.VISIBLE);
					holder.image.setVisibility(View.GONE);
					SpannableString spannableString = FaceManager.getInstance().createSpannable(context,  (chatting.getContent()));
					holder.content.setText(spannableString);
				}

			} else {
				// Time rows show the added time, formatted by DateUtil.
				holder.time.setText(DateUtil.formatTimestampIfNumeric(chatting
						.getAddedTime()));
			}
			return convertView;
		}

		class ViewHolder {
			RoundedImageView avatar;
			TextView content;
			ImageView image;
			TextView time;
		}

	}

	/**
	 * Constructing the popup also shows it: it fills the screen, animates in and is anchored at
	 * the bottom of the parent view.
	 */
	public class PhotoPopup extends PopupWindow {
		final ChatActivity activity = ChatActivity.this;

		public PhotoPopup(Context context, View parent) {
			View view = View.inflate(context, R.layout.item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.push_bottom_in_2));

			setWidth(ViewGroup.LayoutParams.FILL_PARENT);
			setHeight(ViewGroup.LayoutParams.FILL_PARENT);
			// A non-null background drawable is set along with focus and outside touch so touches
			// outside the content can dismiss the popup.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button bt1 = (Button) view
					.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view
					.findViewById(R.id.item_popupwindows_cancel);
			// Each button gets a listener bound to this popup, so those listeners can dismiss it.
			bt1.setOnClickListener(new ChatPopupCancelClickListener(this));
			bt2.setOnClickListener(new ChatPopupGalleryClickListener(this));
			bt3.setOnClickListener(new ChatDialogDismissListener(this));
		}
	}
}
