/*
 * Shows a ranking area of top users and a list of the latest comments. In onCreate, initViews
 * measures the title bar, works out the screen width and the height below the title, and requests
 * the ranking. addScoreButtons and addCrowns place their views at fractions of that width and
 * height, so they only give sensible positions after initViews has run. initCommentList creates
 * the shared RequestParams and the adapter, so loadComments and voteComment depend on it having
 * run first. onActivityResult repeats a vote once the user returns from signing in.
 */
package com.calnevio.qinzidianping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnevio.library.Crown;
import com.calnevio.library.CustomTextView;
import com.calnevio.library.CustomUserScoreBtn;
import com.calnevio.library.RoundedImageView;
import com.calnevio.library.XListView;
import com.calnevio.qinzidianping.model.ImageOld;
import com.calnevio.qinzidianping.model.ParentChildComment;
import com.calnevio.qinzidianping.model.UserRank;
import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.qinzidianping.util.DateUtil;
import com.calnevio.qinzidianping.util.DateUtils;
import com.calnevio.qinzidianping.util.ViewUtil;
import com.calnevio.qinzizuji.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

public class QinziFootActivity extends Activity {
	
	RelativeLayout rankLayout = null;
	private RelativeLayout titleLayout = null;
	/**
	 * Status bar height plus the measured title bar height.
	 */
	private int titleHeight = 0;
	private int screenWidth = 0;
	/**
	 * Height of the area below the title; avatar and crown positions scale their y fractions by
	 * this.
	 */
	private int listHeight = 0;
	/**
	 * Ranked users in server order; only the first ten get an avatar button.
	 */
	List<UserRank> userRanks = null;
	// Relative (x, y) positions of the top ten avatars inside the rank area
	private final double[][] avatarPositions = {{0.097, 0.067}, {0.472, 0.104}, {0.778, 0.251}, 
			{0.384, 0.293},{0.031, 0.372}, {0.266, 0.506}, {0.625, 0.562},{0.165, 0.726}, {0.493, 0.817}, {0.822, 0.840}};
	// Relative (x, y) positions of the three crowns inside the rank area
	private final double[][] crownPositions = {{0.060, 0.017}, {0.431, 0.055}, {0.740, 0.202}};
	/**
	 * Crown i goes with row i of crownPositions, so the two arrays must stay the same length.
	 */
	private final int[] crownIcons = {R.drawable.crown_num_1, R.drawable.crown_num_2, R.drawable.crown_num_3};
	private RadioGroup radioGroup = null;
	/**
	 * The adapter is given this same list, so rows added here appear after notifyDataSetChanged.
	 */
	List<ParentChildComment> comments = null;
	CommentAdapter commentAdapter = null;
	XListView commentListView = null;
	private RequestParams requestParams = null;
	private Button backButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.qinzi_foot_view);
		
		initViews();
		
		radioGroup.setOnCheckedChangeListener(new QinziFootTabCheckListener(this));
		backButton.setOnClickListener(new QinziFootRetryClickListener(this));
	}
	
	private void initViews() {
		rankLayout = (RelativeLayout) findViewById(R.id.qinzi_foot_rank_layout);
		titleLayout = (RelativeLayout) findViewById(R.id.qinzi_foot_title_layout);
		radioGroup = (RadioGroup) findViewById(R.id.qinzi_foot_radio_group);
		backButton = (Button) findViewById(R.id.qinzi_foot_back_btn);
		
		int statusHeight = AppUtils.getStatusBarHeight((Context) this);
		// UNSPECIFIED specs let the title report its natural height here, before the first layout
		// pass has given it a size.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		titleLayout.measure(w, h);
		titleHeight = statusHeight + titleLayout.getMeasuredHeight();
		screenWidth = AppUtils.getScreenWidth((Context) this);
		// For example, a 1280 px screen with a 50 px status bar and a 100 px title gives
		// listHeight 1130.
		listHeight = AppUtils.getScreenHeight(this) - titleHeight;
		userRanks = new ArrayList<UserRank>();
		loadRank();
		
	}
	
	/**
	 * Shows the list, attaches pull-to-refresh and load-more listeners, and asks for the first 20
	 * comments. Passing reset 1 replaces any existing rows.
	 */
	final void initCommentList() {
		commentListView = (XListView) findViewById(R.id.qinzi_foot_latest_comments_list_view);
		
		commentListView.setVisibility(View.VISIBLE);
		comments = new ArrayList<ParentChildComment>();
		commentAdapter = new CommentAdapter(this, comments);
		commentListView.setAdapter(commentAdapter);
		commentListView.setOnRefreshListener(new QinziFootRefreshListener(this));
		commentListView.setOnLoadListener(new QinziFootLoadMoreListener(this));

		requestParams = new RequestParams();

		loadComments(0, 20, 1);
	}

	/**
	 * All calls share one RequestParams, and put overwrites the previous start, limit and order.
	 * reset 1 clears the rows once the page arrives; any other value appends.
	 */
	void loadComments(final int start, final int limit, final int reset) {
		requestParams.put("start", start);
		requestParams.put("limit", limit);
		requestParams.put("order", "latest");

		ApiRequest apiRequest = new ApiRequest(AppConstants.scenicCommentsUrl,
				requestParams, new QinziFootCommentsHandler(this, this, reset), getApplication());
		apiRequest.get();
	}
	
	/**
	 * Capped at ten because avatarPositions has ten rows; an eleventh user would index past the
	 * array. For example, with listHeight 1000 and screenWidth 720, user 0 gets top 67 and left
	 * (int) 69.84 = 69.
	 */
	final void addScoreButtons(){
		int len = userRanks.size() > 10 ? 10 : userRanks.size();
		
		for(int i = 0; i < len; i++){
			CustomUserScoreBtn userScoreBtn = new CustomUserScoreBtn(this, null);
			userScoreBtn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			int top = (int) (listHeight * avatarPositions[i][1]);
			int left = (int) (screenWidth * avatarPositions[i][0]);
			userScoreBtn.setNumTv("" + userRanks.get(i).getVisitedCount());
			userScoreBtn.setAvatar(userRanks.get(i).getUserAvatar());
			ViewUtil.setMargins(userScoreBtn, left, top);
			// The listener gets the rank index i, so it can refer to the matching entry in
			// userRanks.
			userScoreBtn.setOnClickListener(new QinziFootRankClickListener(this, i));
			rankLayout.addView(userScoreBtn);
		}
	}
	
	/**
	 * Each crown sits a little up and to the left of the avatar with the same index; for example,
	 * crown 0 is at (0.060, 0.017) and avatar 0 is at (0.097, 0.067).
	 */
	final void addCrowns(){
		for(int i = 0; i < crownIcons.length; i++){
			Crown crown = new Crown(this, null);
			crown.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			int top = (int) (listHeight * crownPositions[i][1]);
			int left = (int) (screenWidth * crownPositions[i][0]);
			crown.setNumIv(crownIcons[i]);
			ViewUtil.setMargins(crown, left, top);
			rankLayout.addView(crown);
		}
		
	}
	
	private void loadRank(){
		// Sends no parameters and uses the constructor without the application argument, unlike
		// the other requests here.
		ApiRequest apiRequest = new ApiRequest(AppConstants.userRankUrl,
				null, new QinziFootRankHandler(this, this));
		apiRequest.get();
	}

	@Override
	public void onBackPressed() {
		closePage();
	}

	final void closePage() {
		finish();
	}
	
	/**
	 * Builds a fresh RequestParams on each call, so a vote never picks up start, limit or order
	 * from loadComments. voteUp is the string "1" or "0".
	 */
	void voteComment(final ParentChildComment comment, int position, final String voteUp) {
		RequestParams params = new RequestParams();
		params.put("comment_id", comment.getId());
		params.put("vote_up", voteUp);
		new ApiRequest(AppConstants.voteUpUrl, params,
				new CommentVoteHandler(this, this, voteUp, comment), getApplication()).post();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After signing in, the vote that the login screen was opened for is made: the opposite of
		// the comment's state, on the row at its position.
		if (resultCode == RESULT_OK && requestCode == 65540 && data != null && data.getExtras() != null) {
			ParentChildComment comment = (ParentChildComment) data.getExtras().getSerializable("comments");
			int position = data.getExtras().getInt("position");
			if (comment != null) {
				// Swaps in the returned copy of the comment so the row shows its latest state. The
				// position must still be inside the list.
				comments.set(position, comment);
				// If the state is "1", the call sends "0", and any other state sends "1". In other
				// words, the request flips the state the comment came back with.
				voteComment(comment, position, comment.getVoteState().equals("1") ? "0" : "1");
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The Zhuge SDK is initialised again on every resume.
		ZhugeSDK.getInstance().init(getApplicationContext());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Binds ParentChildComment rows using the view-holder pattern. Rows are recycled, so every
	 * bind must reset every view it changes.
	 */
	class CommentAdapter extends BaseAdapter {
		final QinziFootActivity activity = QinziFootActivity.this;
		private Context context = null;
		private List<ParentChildComment> commentList = null;

		public CommentAdapter(Context context, List<ParentChildComment> commentList) {
			this.context = context;
			this.commentList = commentList;
		}

		/**
		 * Points the adapter at a different list and redraws; the activity's comments field keeps
		 * its own reference.
		 */
		public void setComments(List<ParentChildComment> commentList) {
			this.commentList = commentList;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the view shows no rows.
			return commentList != null ? commentList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return commentList != null ? commentList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ParentChildComment item = (ParentChildComment) getItem(position);
			ViewHolder holder;
			// Views are found once per inflated row and cached in the tag; recycled rows reuse
			// that holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.latest_comments_list_item_view, null);
				holder.titleTv = (TextView) convertView.findViewById(R.id.latest_comments_list_item_title_tv);
				holder.avatarIv = (RoundedImageView) convertView.findViewById(R.id.latest_comments_list_item_avatar);
				holder.userNameTv = (TextView) convertView.findViewById(R.id.latest_comments_list_item_user_name);
				holder.babyAgeTv = (TextView) convertView.findViewById(R.id.latest_comments_list_item_baby_birthday);
				holder.ratingLayout = (LinearLayout) convertView.findViewById(R.id.latest_comments_list_item_rating_layout);
				holder.contentTv = (CustomTextView) convertView.findViewById(R.id.latest_comments_list_item_content_tv);
				holder.childLikeLayout = (LinearLayout) convertView.findViewById(R.id.latest_comments_list_item_child_like_layout);
				holder.childLikeTv = (TextView) convertView.findViewById(R.id.latest_comments_list_item_child_like_tv);
				holder.trafficLayout = (LinearLayout) convertView.findViewById(R.id.latest_comments_list_item_traffic_layout);
				holder.trafficTv = (TextView) convertView.findViewById(R.id.latest_comments_list_item_trafic_tv);
				holder.foodLayout = (LinearLayout) convertView.findViewById(R.id.latest_comments_list_item_food_layout);
				holder.foodTv = (TextView) convertView.findViewById(R.id.latest_comments_list_item_eating_tv);
				holder.timeTv = (TextView) convertView.findViewById(R.id.latest_comments_list_item_time_tv);
				holder.likeNumTv = (TextView) convertView.findViewById(R.id.latest_comments_list_item_like_num_tv);
				holder.voteUpBtn = (LinearLayout) convertView.findViewById(R.id.latest_comments_comment_item_vote_up_btn);
				holder.voteUpIv = (ImageView) convertView.findViewById(R.id.latest_comments_comment_item_vote_up_iv);
				holder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.latest_comments_comment_image_layout);
				holder.image1 = (ImageView) convertView.findViewById(R.id.latest_comments_comment_image_1);
				holder.image2 = (ImageView) convertView.findViewById(R.id.latest_comments_comment_image_2);
				holder.image3 = (ImageView) convertView.findViewById(R.id.latest_comments_comment_image_3);
				holder.imageNumTv = (TextView) convertView.findViewById(R.id.latest_comments_comment_image_num_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ImageLoader.getInstance().displayImage(item.getUserAvatar(), holder.avatarIv, AppUtils.loadingImageOptions,
					new AppUtils.RoundedImageLoadingListener());
			holder.userNameTv.setText(item.getUserName());
			// An age of "0" shows the under-one-year text instead of "0 years".
			if (item.getAge().equals("0")) {
				holder.babyAgeTv.setText("宝宝小于1岁");
			} else {
				holder.babyAgeTv.setText("宝宝" + item.getAge() + "岁");
			}
			// Cleared first because a recycled row still holds the previous comment's stars.
			holder.ratingLayout.removeAllViews();
			// Adds getStar() filled stars, then 5 minus that many empty ones. For example, 3 gives
			// three filled and two empty. Any value of 5 or more gives no empty stars.
			for (int j = 0; j < item.getStar(); j++) {
				ImageView starIv = new ImageView(QinziFootActivity.this);
				// 14 dp in pixels; at density 2.0 each star is 28 px square.
				int starSize = (int) (AppUtils.getScreenDensity(QinziFootActivity.this) * 14.0F);
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(starSize, starSize);
				starIv.setBackgroundResource(R.drawable.star_filled_small);
				starIv.setLayoutParams(params);
				holder.ratingLayout.addView(starIv);
			}
			for (int j = 0; j < 5 - item.getStar(); j++) {
				ImageView starIv = new ImageView(QinziFootActivity.this);
				int starSize = (int) (AppUtils.getScreenDensity(QinziFootActivity.this) * 14.0F);
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(starSize, starSize);
				starIv.setBackgroundResource(R.drawable.star_empty_small);
				starIv.setLayoutParams(params);
				holder.ratingLayout.addView(starIv);
			}
			holder.titleTv.setText(item.getScenicTitle());
			holder.contentTv.setText(item.getRecipe());
			// Each optional section is hidden when its text is null or empty and shown otherwise,
			// so a recycled row never keeps an old section visible.
			if (item.getChildLike() != null && item.getChildLike().length() > 0) {
				holder.childLikeLayout.setVisibility(View.VISIBLE);
				holder.childLikeTv.setText(item.getChildLike());
			} else {
				holder.childLikeLayout.setVisibility(View.GONE);
			}
			if (item.getTraffic() != null && item.getTraffic().length() > 0) {
				holder.trafficLayout.setVisibility(View.VISIBLE);
				holder.trafficTv.setText(item.getTraffic());
			} else {
				holder.trafficLayout.setVisibility(View.GONE);
			}
			if (item.getFood() != null && item.getFood().length() > 0) {
				holder.foodLayout.setVisibility(View.VISIBLE);
				holder.foodTv.setText(item.getFood());
			} else {
				holder.foodLayout.setVisibility(View.GONE);
			}
			// The added time is turned into a timestamp, then into a relative "time ago" string.
			holder.timeTv.setText(DateUtils.formatTimeAgo(DateUtil.formatTimestamp(item.getAddedTime())));
			holder.likeNumTv.setText("" + item.getVoteUp());
			// A vote state of "1" shows the selected like icon.
			if (item.getVoteState().equals("1")) {
				holder.voteUpIv.setBackgroundResource(R.drawable.parent_child_list_item_like_btn_selected);
			} else {
				holder.voteUpIv.setBackgroundResource(R.drawable.parent_child_list_item_like_btn);
			}
			List<ImageOld> images = item.getImages();
			if (images != null && images.size() > 0) {
				int size = images.size();
				String[] thumbs = new String[size];
				for (int j = 0; j < size; j++) {
					thumbs[j] = images.get(j).getThumb();
				}
				holder.imageLayout.setVisibility(View.VISIBLE);
				ImageView[] imageViews = {holder.image1, holder.image2, holder.image3};
				// All three slots start INVISIBLE so unused ones keep their space; only the slots
				// that have a thumbnail are made visible again.
				imageViews[0].setVisibility(View.INVISIBLE);
				imageViews[1].setVisibility(View.INVISIBLE);
				imageViews[2].setVisibility(View.INVISIBLE);
				// At most three thumbnails are shown
				int shownCount;
				if (thumbs.length > 3) {
					shownCount = 3;
				} else {
					shownCount = thumbs.length;
				}
				for (int j = 0; j < shownCount; j++) {
					imageViews[j].setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(thumbs[j], imageViews[j], AppUtils.defaultImageOptions,
							new AppUtils.ImageLoadingListener());
				}
				// When there are more than three images, a total count label is added; for
				// example, 5 images show three thumbnails and "共5张".
				if (thumbs.length > 3) {
					holder.imageNumTv.setVisibility(View.VISIBLE);
					holder.imageNumTv.setText("共" + thumbs.length + "张");
				} else {
					holder.imageNumTv.setVisibility(View.GONE);
				}
			} else {
				holder.imageLayout.setVisibility(View.GONE);
			}
			// Listeners are rebuilt on every bind so a recycled row acts on its current item and
			// position, not the one it last showed.
			holder.voteUpBtn.setOnClickListener(new CommentVoteClickListener(this, item, position));
			holder.avatarIv.setOnClickListener(new CommentUserClickListener(this, item));
			convertView.setOnClickListener(new CommentScenicClickListener(this, item));
			return convertView;
		}

		/**
		 * Cached child views of one row, stored in the row's tag.
		 */
		class ViewHolder {
			TextView titleTv;
			RoundedImageView avatarIv;
			TextView userNameTv;
			TextView babyAgeTv;
			LinearLayout ratingLayout;
			CustomTextView contentTv;
			LinearLayout childLikeLayout;
			TextView childLikeTv;
			LinearLayout trafficLayout;
			TextView trafficTv;
			LinearLayout foodLayout;
			TextView foodTv;
			TextView timeTv;
			TextView likeNumTv;
			LinearLayout voteUpBtn;
			ImageView voteUpIv;
			RelativeLayout imageLayout;
			ImageView image1;
			ImageView image2;
			ImageView image3;
			TextView imageNumTv;
		}
	}
	
}
