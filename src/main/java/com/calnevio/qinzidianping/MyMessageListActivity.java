/*
 * Lists the user's conversations in a list that supports pull-to-refresh and loading more, and a
 * tapped row opens a chat. A single RequestParams object holding the app key is reused for every
 * load: loadMessages only overwrites its limit and passes the page mode on to
 * MessageListResponseHandler. When a chat opened with request code 65584 returns OK, the row at
 * the returned position takes the returned content and unread count, and the list is refreshed.
 * Leaving by back press always reports RESULT_OK.
 */
package com.calnevio.qinzidianping;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.calnevio.library.RoundedImageView;
import com.calnevio.library.XListView;
import com.calnevio.qinzidianping.model.MyMessage;
import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.qinzidianping.util.DateUtil;
import com.calnevio.qinzidianping.util.DateUtils;
import com.calnevio.qinzizuji.R;
import com.calnevio.qinzizuji.face.FaceManager;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;

public class MyMessageListActivity extends Activity {
	private Button backButton = null;
	XListView listView = null;
	/**
	 * Shared by reference with messageAdapter, so changes to it appear after notifyDataSetChanged.
	 */
	ArrayList<MyMessage> messages = null;
	MessageAdapter messageAdapter = null;
	RequestParams requestParams = null;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_message_list_view);
        initViews();
    }
	
	private void initViews() {
		backButton = (Button) findViewById(R.id.my_message_list_back_btn);
		listView = (XListView) findViewById(R.id.my_message_list_view);
		messages = new ArrayList<MyMessage>();
		messageAdapter = new MessageAdapter(MyMessageListActivity.this, messages);
		listView.setAdapter(messageAdapter);
		requestParams = new RequestParams();
        requestParams.put(AppConstants.appKey, AppConstants.qinziKey);
        // The first load asks for 20 items with page mode 1, before the pull listeners are
        // attached.
        loadMessages(20, 1);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setOnRefreshListener(new MessageRefreshListener(MyMessageListActivity.this));
		listView.setOnLoadListener(new MessageLoadMoreListener(MyMessageListActivity.this));
		backButton.setOnClickListener(new MessageActionListener(MyMessageListActivity.this));
	}
	
	/**
	 * Binds MyMessage rows to recycled item views through a ViewHolder kept in each view's tag.
	 * The list is held by reference, so the activity's edits show after notifyDataSetChanged.
	 */
	class MessageAdapter extends BaseAdapter {
		private final Context context;
		final Activity activity;
		private final ArrayList<MyMessage> messageList;
		
		public MessageAdapter(Context context, ArrayList<MyMessage> messageList) {
			this.context = context;
			// The context must be an Activity, or this cast throws ClassCastException.
			this.activity = (Activity) context;
			this.messageList = messageList;
		}
		
		@Override
		public int getCount() {
			return messageList != null ? messageList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return messageList != null ? messageList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View v, ViewGroup parent) {
			final MyMessage message = (MyMessage) getItem(position);
			ViewHolder holder;
			
			// A view is inflated only when none is offered for reuse; otherwise its holder comes
			// from the tag.
			if (v == null) {
				v = LayoutInflater.from(context).inflate(R.layout.my_message_list_item_view, null);
				holder = new ViewHolder();
				holder.avatarView = (RoundedImageView) v.findViewById(R.id.my_message_list_item_avatar_iv);
				holder.unreadBadge = (TextView) v.findViewById(R.id.my_message_list_item_msg_num_tv);
				holder.nameView = (TextView) v.findViewById(R.id.my_message_list_item_name_tv);
				holder.contentView = (TextView) v.findViewById(R.id.my_message_list_item_content_tv);
				holder.dateView = (TextView) v.findViewById(R.id.my_message_list_item_date_tv);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}
			
			// Every branch sets visibility, because a recycled row may still show an earlier
			// badge. Counts from 1 to 99 show as is, counts above 99 show "99+" (150 shows "99+"),
			// and 0 or less hides the badge.
			if (message.getUnreadNum() > 0 && message.getUnreadNum() <= 99) {
				holder.unreadBadge.setVisibility(View.VISIBLE);
				holder.unreadBadge.setText(String.valueOf(message.getUnreadNum()));
			} else if (message.getUnreadNum() > 99) {
				holder.unreadBadge.setVisibility(View.VISIBLE);
				holder.unreadBadge.setText("99+");
			} else {
				holder.unreadBadge.setVisibility(View.GONE);
			}

			ImageLoader.getInstance().displayImage(message.getTalkerAvatar(), holder.avatarView,
	                AppUtils.defaultImageOptions,
	                new AppUtils.RoundedImageLoadingListener());
			holder.nameView.setText(message.getTalkerName());
			// The content passes through FaceManager before display, and the added time passes
			// through both date helpers.
			holder.contentView.setText(FaceManager.getInstance().formatContent(context, message.getContent()));
			holder.dateView.setText(DateUtils.formatTimeAgo(DateUtil.formatTimestampIfNumeric(message.getAddedTime())));
			// A new listener is set on every bind, so a recycled view opens the message now at its
			// position, not the one it first showed.
			v.setOnClickListener(new OpenChatListener(MessageAdapter.this, position, message));
			return v;
		}
		
		class ViewHolder {
			RoundedImageView avatarView;
			TextView unreadBadge;
			TextView nameView;
			TextView contentView;
			TextView dateView;
		}
	}

	@Override
	public void onBackPressed() {
		finishWithResult();
	}
	
	final void finishWithResult() {
		// RESULT_OK is set on every back-press exit.
		setResult(Activity.RESULT_OK);
		finish();
	}
	
	/**
	 * Reuses the shared params: the limit is overwritten on each call and the app key stays.
	 * Example: loadMessages(20, 1) sends limit "20" and gives page mode 1 to the response handler.
	 */
	final void loadMessages(int limit, int pageMode) {
		requestParams.put("limit", String.valueOf(limit));
		
		new ApiRequest(AppConstants.conversationsUrl,
				requestParams,
				new MessageListResponseHandler(MyMessageListActivity.this, pageMode),
				getApplication()).get();
 	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 65584:
				// The returned extras must hold a MyMessage under "message" and the row index
				// under "position". The row is updated in place rather than reloaded.
				if (data != null) {
					final Bundle extras = data.getExtras();
					
					if (extras != null) {
						MyMessage message = (MyMessage) extras.getSerializable("message");
						messages.get(extras.getInt("position")).setContent(message.getContent());
						messages.get(extras.getInt("position")).setUnreadNum(message.getUnreadNum());
						messageAdapter.notifyDataSetChanged();
					}
				}
				break;

			default:
				break;
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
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
}
