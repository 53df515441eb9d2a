/*
 * Shows the detail page for one activity: its cover, text fields and two HTML sections, plus a
 * paged list of user comments below them. The activity id comes either from a serialized
 * ActivityList or from an "activity_id" string in the launching intent, and loadActivity,
 * loadComments and the publish branch of onActivityResult each resolve it the same way, preferring
 * activityList when it is set. onCreate binds views, creates the comment adapter, fires the detail
 * request and the first comment page, then attaches click and touch listeners, each built with
 * this activity. populateViews renders activityData once it holds a value, and CommentAdapter
 * draws each ActivityInfoComment row with a view holder. onActivityResult chains the order and
 * review screens together using request codes.
 */
package com.calnevio.qinzidianping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calnevio.library.ListViewForScrollView;
import com.calnevio.library.RoundedImageView;
import com.calnevio.qinzidianping.model.ActivityData;
import com.calnevio.qinzidianping.model.ActivityInfoComment;
import com.calnevio.qinzidianping.model.ImageOld;
import com.calnevio.qinzidianping.publish.ActivityPublishActivity;
import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.qinzidianping.util.DateUtils;
import com.calnevio.qinzizuji.R;
import com.calnevio.qinzizuji.model.ActivityList;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

public class ActivityInfoActivity extends Activity {
	/**
	 * Extras of the launching intent; bindViews reads them before any view lookup, so the intent
	 * must carry extras.
	 */
	private android.os.Bundle extras = null;
	/**
	 * Set only when the intent carries "activities"; when non-null, its id takes precedence over
	 * activityId everywhere.
	 */
	ActivityList activityList = null;
	/**
	 * Read from the "activity_id" extra only when no "activities" extra is present, so at most one
	 * of activityList and activityId is filled in by bindViews.
	 */
	String activityId = null;

	/**
	 * Source for populateViews and openOrderActivity; populateViews leaves the screen untouched
	 * while it is null.
	 */
	ActivityData activityData = null;
	private ImageView coverImage = null;
	private TextView appointmentNumView = null;
	private TextView titleView = null;
	private TextView summaryView = null;
	private TextView timeView = null;
	private TextView ageView = null;
	private TextView priceView = null;
	private TextView originalPriceView = null;
	private TextView addressView = null;
	ScrollView scrollView;
	LinearLayout scrollViewLinearLayout;
	private WebView detailWebView = null;
	private WebView reserveInfoWebView = null;
	private FrameLayout picLayout=null;
	private Button backButton = null;
	private Button shareButton = null;
	private Button appointmentButton = null;
	private LinearLayout contactUsLayout = null;
	private LinearLayout infoBottomLayout = null;
	private ImageView coverLayoutImage =null;
	private Button publishButton = null;
	private ListViewForScrollView commentsListView = null;
	List<ActivityInfoComment> comments = null;
	CommentAdapter commentAdapter = null;
	/**
	 * One instance is reused for every comment request, so each loadComments call overwrites the
	 * previous "start" and "limit" values rather than adding to them.
	 */
	private RequestParams requestParams = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view);
		bindViews();
		initCommentAdapter();
		loadActivity();
		loadComments(0, 20, 1);
		backButton.setOnClickListener(new ActivityInfoClickListener(this));
		shareButton.setOnClickListener(new ActivityShareClickListener(this));
		appointmentButton.setOnClickListener(new ActivityInfoSignUpClickListener(this));
		addressView.setOnClickListener(new MapOpenClickListener(this));
		contactUsLayout.setOnClickListener(new PhoneCallClickListener(this));
		publishButton.setOnClickListener(new PublishClickListener(this));
		scrollView.setOnTouchListener(new ScrollTouchListener(this));
		
	}

	/**
	 * Hands the whole activityData object to the order screen under the same "activities" key this
	 * screen reads, and asks for a result so the appointment button can be updated.
	 */
	final void openOrderActivity() {
		Intent intent = null;
		android.os.Bundle bundle = null;
        intent = new Intent(this, ActivityOrderActivity.class);
        bundle = new android.os.Bundle();
        bundle.putSerializable("activities", activityData);
        intent.putExtras(bundle);
        // request code handled in onActivityResult after a successful order
        startActivityForResult(intent, 272);
		
	}

	/**
	 * Besides looking up views, decides where the activity id comes from; it must run before
	 * loadActivity and loadComments, which depend on activityList or activityId.
	 */
	private void bindViews() {
		extras = getIntent().getExtras();
		// If the intent held both extras, only the serialized list would be used and "activity_id"
		// would be ignored.
		if (extras.containsKey("activities")) {
			activityList = (ActivityList) extras.getSerializable("activities");
		} else {
			activityId = getIntent().getStringExtra("activity_id");
		}
		picLayout = (FrameLayout) findViewById(R.id.activity_pic_layout);
		coverImage = (ImageView) findViewById(R.id.activity_cover_iv);
		appointmentNumView = (TextView) findViewById(R.id.activity_appointment_num_tv);
		titleView = (TextView) findViewById(R.id.activity_title_tv);
		summaryView = (TextView) findViewById(R.id.activity_summary_tv);
		timeView = (TextView) findViewById(R.id.activity_time_tv);
		ageView = (TextView) findViewById(R.id.activity_age_tv);
		priceView = (TextView) findViewById(R.id.activity_price_tv);
		originalPriceView = (TextView)findViewById(R.id.activity_original_price_tv);
		addressView = (TextView) findViewById(R.id.activity_address_tv);
		detailWebView = (WebView) findViewById(R.id.activity_detail_wv);
		// SINGLE_COLUMN makes the WebView lay its content out in one column that fits the view
		// width; the reservation WebView below gets the same setting.
		detailWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		reserveInfoWebView = (WebView) findViewById(R.id.activity_reserve_info_tv);
		reserveInfoWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		backButton = (Button) findViewById(R.id.activity_back_btn);
		shareButton = (Button) findViewById(R.id.activity_share_btn);
		appointmentButton = (Button) findViewById(R.id.activity_appointment_btn);
		contactUsLayout = (LinearLayout) findViewById(R.id.activity_contact_us_layout);
		infoBottomLayout = (LinearLayout) findViewById(R.id.activity_info_bottom_layout);
		coverLayoutImage = (ImageView) findViewById(R.id.activity_cover_layout_img_iv);
		publishButton = (Button) findViewById(R.id.activity_info_publish_btn);
		scrollView = (ScrollView) findViewById(R.id.activity_scroll_view);
		scrollViewLinearLayout=(LinearLayout) findViewById(R.id.activity_scroll_view_linear_layout);
	}
	
	/**
	 * The adapter receives the same list object as the comments field; once updateComments swaps
	 * in another list, that field no longer reflects what is displayed.
	 */
	private void initCommentAdapter() {
		requestParams = new RequestParams();
		commentsListView = (ListViewForScrollView) findViewById(R.id.activity_info_comments_list_view);
		comments = new ArrayList<ActivityInfoComment>();
		commentAdapter = new CommentAdapter(this, comments);
		commentsListView.setAdapter(commentAdapter);
	}
	
	/**
	 * Builds the comments URL from the resolved id and issues a GET with the shared params; mode
	 * is passed through unchanged to the response handler. For example, with activityList id 42
	 * the URL is apiV1Url followed by "activities/42/comments", queried with start 0 and limit 20
	 * for the first page.
	 */
	final void loadComments(int start, int limit, int mode) {
		requestParams.put("start", start);
		requestParams.put("limit", limit);
		String activityIdString = activityId;
		if (activityList != null) {
			activityIdString = String.valueOf(activityList.getId());
		}
		String url = AppConstants.apiV1Url + "activities/" + activityIdString + "/comments";
		new ApiRequest(url, requestParams, new ActivityInfoCommentsResponseHandler(this, this, mode), getApplication()).get();
	}

	/**
	 * Every branch runs only on RESULT_OK; cancelled or failed results are ignored and then super
	 * is not called either.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			String activityIdString;
			Intent intent = null;
			switch (requestCode) {
			// After a successful order the button is restyled with a fixed label and made
			// unclickable, so the same screen cannot start a second order.
			case 272:
				appointmentButton.setBackgroundColor(Color.parseColor("#ffffff"));
				appointmentButton.setTextColor(Color.parseColor("#eeeeee"));
				appointmentButton.setText("已预约");
				appointmentButton.setClickable(false);
			break;
			// A successful result under this code goes straight on to the order screen.
			case 257:
				openOrderActivity();
				break;
			// Opens the review publishing screen with the resolved id, requesting code 65586 so
			// that its success reloads comments.
			case 65587:
				activityIdString = activityId;
				
				if (activityList != null) {
					activityIdString = String.valueOf(activityList.getId());
				}
				intent = new Intent(this, ActivityPublishActivity.class);
				intent.putExtra("activity_id", activityIdString);
				startActivityForResult(intent, 65586);
				break;
			// The published review shows after the first page is loaded again.
			case 65586:
				loadComments(0, 20, 1);
				break;
			default:
					break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Fetches the activity detail from activitiesUrl, a different base than the comments request,
	 * with no query parameters; the handler is given this activity so the response can reach it.
	 */
	private void loadActivity(){
		String activityIdString = activityId;
		if (activityList != null) {
			activityIdString = String.valueOf(activityList.getId());
		}
		String url = AppConstants.activitiesUrl + "/" + activityIdString;
		new ApiRequest(url, null, new ActivityDetailResponseHandler(this),
				getApplication()).get();
	}
	/**
	 * Does nothing until activityData is set, so calling it early is harmless.
	 */
	final void populateViews() {
		
		if (activityData != null) {
			ViewGroup.LayoutParams imageLayoutParams = picLayout.getLayoutParams();
			if (imageLayoutParams != null) {
				// Keeps the cover area at a fixed ratio to screen width: a 1080-pixel-wide screen
				// gives 1080 / 1.782 = 606.06, truncated to a height of 606.
				imageLayoutParams.height = (int) ((double) AppUtils.getScreenWidth(this) / 1.782);
				picLayout.setLayoutParams(imageLayoutParams);
			}
			ImageLoader.getInstance().displayImage(activityData.getCoverImg(), coverImage,
					AppUtils.defaultImageOptions,
					new AppUtils.ImageLoadingListener());
			
			// Shows the pv count followed by a fixed suffix, for example 35 becomes "35" plus that
			// suffix.
			appointmentNumView.setText(activityData.getPv() + "次浏览");
			titleView.setText(activityData.getTitle());
			summaryView.setText(activityData.getSummary());
			timeView.setText(activityData.getTimeLabel());
			ageView.setText(activityData.getAgeLabel());
			priceView.setText(activityData.getPriceLabel());
			addressView.setText(activityData.getAddress());
			
			ShowContentInWebView.loadContent(this, detailWebView,
					activityData.getDetail());
			ShowContentInWebView.loadContent(this, reserveInfoWebView,
					activityData.getReserveInfo());

			// Only a readOnly value of exactly 0 shows the bottom action bar; any other value
			// hides it and takes it out of the layout.
			if (activityData.getReadOnly() == 0) {
				infoBottomLayout.setVisibility(View.VISIBLE);
			} else {
				infoBottomLayout.setVisibility(View.GONE);
			}
			// Hidden once data has been rendered, so it stays visible only until the detail loads.
			coverLayoutImage.setVisibility(View.GONE);
		}
	}

	/**
	 * Routed through closeActivity so that the back key and closeActivity end the screen the same
	 * way.
	 */
	public void onBackPressed() {
		closeActivity();
	}
	
	final void closeActivity() {
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Called on every resume, not only the first, so the SDK is initialised again each time
		// the screen returns to the foreground.
		ZhugeSDK.getInstance().init(getApplicationContext());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the onResume call so the analytics session for this screen is closed when it
		// leaves the foreground.
		MobclickAgent.onPause(this);
	}

	/**
	 * Feeds the comment list; rows reuse recycled views, so getView resets every section it might
	 * otherwise inherit from a previous comment.
	 */
	class CommentAdapter extends BaseAdapter {
		final ActivityInfoActivity activity = ActivityInfoActivity.this;
		private Context context = null;
		private List<ActivityInfoComment> comments = null;
		/**
		 * Shared across calls and overwritten on each getView, so it only refers to the row
		 * currently being bound.
		 */
		private CommentViewHolder viewHolder = null;

		public CommentAdapter(Context context,
				List<ActivityInfoComment> comments) {
			this.context = context;
			this.comments = comments;
		}

		/**
		 * Replaces the list reference rather than merging into it, then redraws; callers must pass
		 * the full set of rows to show.
		 */
		public void updateComments(List<ActivityInfoComment> comments) {
			this.comments = comments;
			notifyDataSetChanged();
		}

		public int getCount() {
			
			// A null list counts as empty, so the list view simply shows no rows.
			return comments != null ? comments.size() : 0;
		}

		public Object getItem(int position) {
			return comments != null ? comments.get(position) : null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ActivityInfoComment comment = (ActivityInfoComment) getItem(position);
			if (convertView == null) {
				viewHolder = new CommentViewHolder();
				// Inflating with a null parent means the row's root layout parameters from the XML
				// are not applied against the list.
				convertView = LayoutInflater.from(context).inflate(R.layout.activity_info_comment_item_view, null);
				viewHolder.avatar = (RoundedImageView)convertView.findViewById(R.id.parent_child_list_item_avatar);
				viewHolder.userName = (TextView) convertView.findViewById(R.id.parent_child_list_item_user_name);
				viewHolder.babyBirthday = (TextView) convertView.findViewById(R.id.parent_child_list_item_baby_birthday);
				viewHolder.ratingLayout = (LinearLayout) convertView.findViewById(R.id.parent_child_list_item_rating_layout);
				viewHolder.contentView = (TextView) convertView.findViewById(R.id.parent_child_list_item_content_tv);
				viewHolder.childLikeLayout = (LinearLayout) convertView.findViewById(R.id.parent_child_list_item_child_like_layout);
				viewHolder.childLikeView = (TextView) convertView.findViewById(R.id.parent_child_list_item_child_like_tv);
				viewHolder.trafficLayout = (LinearLayout) convertView.findViewById(R.id.parent_child_list_item_traffic_layout);
				viewHolder.trafficView = (TextView) convertView.findViewById(R.id.parent_child_list_item_trafic_tv);
				viewHolder.foodLayout = (LinearLayout) convertView.findViewById(R.id.parent_child_list_item_food_layout);
				viewHolder.eatingView = (TextView) convertView.findViewById(R.id.parent_child_list_item_eating_tv);
				viewHolder.timeView = (TextView) convertView.findViewById(R.id.parent_child_list_item_time_tv);
				viewHolder.likeNumView = (TextView) convertView.findViewById(R.id.parent_child_list_item_like_num_tv);
				viewHolder.voteUpLayout = (LinearLayout) convertView.findViewById(R.id.parent_child_comment_item_vote_up_btn);
				viewHolder.shareButton = (ImageView) convertView.findViewById(R.id.parent_child_comment_item_share_btn);
				viewHolder.voteUpImage=(ImageView) convertView.findViewById(R.id.parent_child_comment_item_vote_up_iv);
				viewHolder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.parent_child_comment_image_layout);
				
				viewHolder.image1 = (ImageView) convertView.findViewById(R.id.parent_child_comment_image_1);
				viewHolder.image2 = (ImageView) convertView.findViewById(R.id.parent_child_comment_image_2);
				viewHolder.image3 = (ImageView) convertView.findViewById(R.id.parent_child_comment_image_3);
				viewHolder.imageNumView = (TextView) convertView.findViewById(R.id.parent_child_comment_image_num_tv);
				viewHolder.reportLayout = (LinearLayout) convertView.findViewById(R.id.parent_child_comment_item_report_layout);
				
				// The holder is stored as the view's tag so a recycled view skips these lookups.
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ActivityInfoActivity.CommentAdapter.CommentViewHolder) convertView.getTag();
			}
			// These sections are hidden unconditionally for every row, including recycled ones, so
			// this screen never shows ratings, likes, traffic, food, voting, share or report
			// controls.
			viewHolder.ratingLayout.setVisibility(View.GONE);
			viewHolder.childLikeLayout.setVisibility(View.GONE);
			viewHolder.trafficLayout.setVisibility(View.GONE);
			viewHolder.foodLayout.setVisibility(View.GONE);
			viewHolder.voteUpLayout.setVisibility(View.GONE);
			viewHolder.shareButton.setVisibility(View.GONE);
			viewHolder.reportLayout.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(comment.getAvatar(), viewHolder.avatar,
					AppUtils.loadingImageOptions,
					new AppUtils.RoundedImageLoadingListener());
			viewHolder.userName.setText(comment.getUserName());
			viewHolder.babyBirthday.setText("宝宝" + comment.getBabyBirthText());
			// Turns literal backslash-n sequences in the text into real line breaks, so "a\\nb"
			// displays on two lines.
			String contentString = comment.getRecipe().replace("\\n", "\n");
			viewHolder.contentView.setText(contentString);
			if (DateUtils.isValidDateTime(comment.getCreatedAt())) {
				viewHolder.timeView.setText(DateUtils.formatTimeAgo(comment.getCreatedAt()));
			} else {
				viewHolder.timeView.setText("");
			}
			viewHolder.likeNumView.setText(comment.getVoteUp() + "");
			List<ImageOld> images = comment.getImages();
			if (images != null && images.size() > 0) {
				// Collects every thumbnail URL, both as an array for display and as a list handed
				// to the image click listeners.
				String[] imagesArray = new String[images.size()];
				List<String> imageList = new ArrayList<String>();
				for (int i = 0; i < imagesArray.length; i++) {
					imagesArray[i] = images.get(i).getThumb();
					imageList.add(imagesArray[i]);
				}
				viewHolder.imageLayout.setVisibility(View.VISIBLE);
				ImageView[] imageViews = new ImageView[3];
				imageViews[0] = viewHolder.image1;
				imageViews[1] = viewHolder.image2;
				imageViews[2] = viewHolder.image3;
				// All three slots start INVISIBLE so a recycled row never keeps old pictures;
				// INVISIBLE still reserves space, keeping the filled slots in place.
				for (int i = 0; i < imageViews.length; i++) {
					imageViews[i].setVisibility(View.INVISIBLE);
				}
				
				// At most three thumbnails are drawn: with 5 images slots 0 to 2 get the first
				// three and the count label shows 5, with 2 images the third slot stays invisible
				// and the label is hidden.
				int imgSize = imagesArray.length > 3 ? 3: imagesArray.length;
				for (int i = 0; i < imgSize; i++) {
					imageViews[i].setVisibility(View.VISIBLE);
					imageViews[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
					ImageLoader.getInstance().displayImage(imagesArray[i], imageViews[i],
							AppUtils.defaultImageOptions,
							new AppUtils.ImageLoadingListener());
				}
				if (imagesArray.length > 3) {
					viewHolder.imageNumView.setVisibility(View.VISIBLE);
					viewHolder.imageNumView.setText("共" + imagesArray.length + "张");
				} else {
					viewHolder.imageNumView.setVisibility(View.GONE);
				}
				// Each listener receives the full list of thumbnail URLs, not just the three
				// shown, so opening one can reach images beyond the third.
				viewHolder.image1.setOnClickListener(new ShowImageAt0Listener(this, imageList));
				viewHolder.image2.setOnClickListener(new ShowImageAt1Listener(this, imageList));
				viewHolder.image3.setOnClickListener(new ShowImageAt2Listener(this, imageList));
			} else {
				viewHolder.imageLayout.setVisibility(View.GONE);
			}
			// Attached on every bind so a recycled avatar opens the profile of the comment now
			// shown rather than the previous one.
			viewHolder.avatar.setOnClickListener(new OpenUserProfileListener(this, comment));
			return convertView;
		}

		/**
		 * Holds the views found once per inflated row, so later binds only update their contents.
		 */
		class CommentViewHolder {
			RoundedImageView avatar;
			TextView userName;
			TextView babyBirthday;
			LinearLayout ratingLayout;
			TextView contentView;
			LinearLayout childLikeLayout;
			TextView childLikeView;
			LinearLayout trafficLayout;
			TextView trafficView;
			LinearLayout foodLayout;
			TextView eatingView;
			TextView timeView;
			TextView likeNumView;
			LinearLayout voteUpLayout;
			ImageView shareButton;
			LinearLayout reportLayout;
			ImageView voteUpImage;
			RelativeLayout imageLayout;
			ImageView image1;
			ImageView image2;
			ImageView image3;
			TextView imageNumView;
		}
	}
}
