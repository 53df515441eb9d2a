/*
 * Lists notices in a list that supports pull-to-refresh and loading more. initViews binds an empty
 * notice list to NoticeAdapter, starts the first load of 20 with page mode 1, attaches the pull
 * listeners, and only then looks up the back button. onCreate must therefore attach the back
 * listener after initViews returns. Every load reuses one RequestParams whose limit is
 * overwritten, and NoticeListHandler receives the activity twice plus the page mode. A back press
 * always returns RESULT_OK.
 */
package com.calnevio.qinzidianping;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.calnevio.library.RoundedImageView;
import com.calnevio.library.XListView;
import com.calnevio.qinzidianping.model.Notice;
import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.qinzidianping.util.DateUtil;
import com.calnevio.qinzizuji.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends Activity {
	List<Notice> notices = null;
	NoticeAdapter noticeAdapter = null;
	XListView listView = null;
	/**
	 * Starts empty, and only "limit" is ever put into it here; no app key is added.
	 */
	RequestParams requestParams = null;
	private Button backButton = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_view);
		initViews();
		// backButton is looked up only at the end of initViews, so this listener cannot be set any
		// earlier.
		backButton.setOnClickListener(new NoticeRetryClickListener(NoticeActivity.this));
	}
	
	private void initViews() {
		requestParams = new RequestParams();
		listView = (XListView) findViewById(R.id.notice_list_view);
		notices = new ArrayList<Notice>();
		noticeAdapter = new NoticeAdapter(NoticeActivity.this, notices);
		listView.setAdapter(noticeAdapter);
		loadNotices(20, 1);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setOnRefreshListener(new NoticeRefreshListener(NoticeActivity.this));
		listView.setOnLoadListener(new NoticeLoadMoreListener(NoticeActivity.this));
		// Looked up after the first load has started, so nothing earlier in initViews may use
		// backButton.
		backButton = (Button) findViewById(R.id.notic_back_btn);
	}
	
	final void loadNotices(int limit, int pageMode) {
        // Example: loadNotices(20, 1) sets limit to "20", and a later call replaces that value.
        requestParams.put("limit", String.valueOf(limit));
        new ApiRequest(AppConstants.noticesUrl, 
        		requestParams,
        		new NoticeListHandler(NoticeActivity.this, NoticeActivity.this, pageMode),
        		getApplication()).get();
    }

	/**
	 * Binds Notice rows through a ViewHolder stored in each recycled view's tag. The list is held
	 * by reference and shared with the activity.
	 */
	public class NoticeAdapter extends BaseAdapter {
		private Context context = null;
		private List<Notice> notices = null;

		public NoticeAdapter(Context context, List<Notice> notices) {
			this.context = context;
			this.notices = notices;
		}

		@Override
		public int getCount() {
			return notices != null ? notices.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return notices != null ? notices.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Notice notice = (Notice) getItem(position);
			ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.notice_list_item_view, null);
				holder.avatarView = (RoundedImageView) convertView.findViewById(R.id.notice_list_item_iv);
				holder.contentView = (TextView) convertView.findViewById(R.id.notice_list_item_content_tv);
				holder.dateView = (TextView) convertView.findViewById(R.id.notice_list_item_date_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ImageLoader.getInstance().displayImage(notice.getSenderAvatar(), holder.avatarView,
		            AppUtils.loadingImageOptions,
		            new AppUtils.RoundedImageLoadingListener());

			// Both branches set the colour, so a recycled row never keeps the previous notice's
			// colour. Status "0" gets black, and any other status gets the 333333 colour resource.
			if (notice.getStatus().equals("0")) {
			    holder.contentView.setTextColor(context.getResources().getColor(android.R.color.black));
			} else {
			    holder.contentView.setTextColor(context.getResources().getColor(R.color.text_color_333333));
			}

			holder.contentView.setText(notice.getContent());
			// The send time passes through DateUtil only, without the relative-time step used in
			// the message list.
			holder.dateView.setText(DateUtil.formatTimestampIfNumeric(notice.getSendTime()));
			return convertView;
		}

		class ViewHolder {
			RoundedImageView avatarView;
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
	
	@Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
