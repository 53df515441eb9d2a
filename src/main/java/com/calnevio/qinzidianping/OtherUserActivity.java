/*
 * Shows another user's profile screen: the user id comes from the "user_id" intent extra, and
 * three inflated pages (footprints, comments, album) are placed into a ViewPager in that order.
 * Creating the screen fires two requests, one for the user's info and one for footprint
 * statistics. Each request hands its response to a handler object that receives this activity.
 * Comments and the album are not requested here; loadComments and loadAlbum are package-visible
 * entry points for that. Tab clicks move the pager and highlight the matching tab through
 * selectTab, which clears all three tab backgrounds before marking one.
 */
package com.calnevio.qinzidianping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnevio.library.RoundedImageView;
import com.calnevio.library.XListView;
import com.calnevio.qinzidianping.adapter.ScenicImageAdapter;
import com.calnevio.qinzidianping.adapter.UpdatableViewPagerAdapter;
import com.calnevio.qinzidianping.model.FootPrintsScenic;
import com.calnevio.qinzidianping.model.ImageOld;
import com.calnevio.qinzidianping.model.MyMessage;
import com.calnevio.qinzidianping.model.OtherUser;
import com.calnevio.qinzidianping.model.ParentChildComment;
import com.calnevio.qinzidianping.model.ScenicImage;
import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.qinzidianping.util.DateUtil;
import com.calnevio.qinzidianping.util.DateUtils;
import com.calnevio.qinzizuji.R;
import com.huewu.pla.lib.MultiColumnListView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

public class OtherUserActivity extends Activity {

    // views
    private TextView footTabText = null;
    private LinearLayout footTabLayout = null;
    private TextView commentTabText = null;
    private LinearLayout commentTabLayout = null;
    private TextView albumTabText = null;
    private LinearLayout albumTabLayout = null;
    private ViewPager viewPager = null;

    // foot views
    private View footView = null;
    /**
     * These text views sit inside the footprint page, so they are found through footView rather
     * than the activity layout. They are package-visible, so other classes in this package can
     * fill them.
     */
    TextView footTotalText = null;
    TextView footPercentText = null;
    TextView footRankText = null;

    private Button footPrintsButton = null;

    // comment views
    private View commentView = null;

    // album
    private View albumView = null;

    // recommend
    private View recommendView = null;

    /**
     * The order of this list fixes the page indices: 0 footprints, 1 comments, 2 album.
     * TabClickListener indexes and the cases in selectTab use the same numbers.
     */
    private ArrayList<View> pageViews = null;
    private UpdatableViewPagerAdapter pageAdapter = null;

    // comments
    List<ParentChildComment> comments = null;
    XListView commentListView = null;
    CommentAdapter commentAdapter = null;
    /**
     * Created once and reused by every loadComments call. Each put replaces the previous start,
     * limit and user_id values.
     */
    private RequestParams commentParams = null;

    // album
    MultiColumnListView albumListView = null;
    List<ScenicImage> albumImages = null;
    ScenicImageAdapter albumAdapter = null;

    /**
     * Despite its name, loadAlbum uses this for the album request, and sets only user_id on it.
     */
    private RequestParams recommendParams = null;

    private Button settingButton = null;
    private Button backButton = null;

    // other user
    RoundedImageView avatarImage = null;
    TextView userNameText = null;
    TextView userLevelText = null;
    TextView userScoreText = null;

    List<FootPrintsScenic> footPrints = null;

    List<FootPrintsScenic> recommendList = null;

    /**
     * Stays 0 when the intent carries no "user_id" extra. In that case loadUserInfo sends nothing,
     * while loadFootPrints still sends 0.
     */
    int userId = 0;
    /**
     * openChat reads this without a null check, so it must be set before openChat runs.
     */
    OtherUser otherUser = null;
    ImageView topUserImage = null;

    final StringBuffer buffer = new StringBuffer();
    private Button footShareButton = null;
    private Button sendMsgButton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my_view);
        // getIntExtra returns the default 0 when the extra is absent.
        userId = getIntent().getIntExtra("user_id", 0);
        // Must run before initViewPager, which adds the views inflated here as pages. It must also
        // run before the listener calls below, because it assigns albumListView, backButton,
        // footPrintsButton and footShareButton.
        initViews();
        initViewPager();

        // The listener objects take the activity as a constructor argument instead of being inner
        // classes.
        viewPager.setOnPageChangeListener(new OtherUserPageChangeListener(this));
        albumListView.setOnItemClickListener(new UserImageItemClickListener(this));

        backButton.setOnClickListener(new OtherUserActionClickListener(this));
        footPrintsButton.setOnClickListener(new OtherUserFootPrintsClickListener(this));
        footShareButton.setOnClickListener(new OtherUserShareClickListener(this));
    }

    private void initViews() {
        avatarImage = (RoundedImageView) findViewById(R.id.fragment_my_avatar_iv);
        userNameText = (TextView) findViewById(R.id.my_user_name);
        userLevelText = (TextView) findViewById(R.id.my_user_level);
        userScoreText = (TextView) findViewById(R.id.my_user_score);
        topUserImage = (ImageView) findViewById(R.id.my_is_top_user_iv);

        footTabText = (TextView) findViewById(R.id.fragment_my_foot_tv);
        commentTabText = (TextView) findViewById(R.id.fragment_my_comment_tv);
        albumTabText = (TextView) findViewById(R.id.fragment_my_album_tv);

        footTabLayout = (LinearLayout) findViewById(R.id.fragment_my_foot_layout);
        // The index given to each listener equals that tab's page position in pageViews.
        footTabLayout.setOnClickListener(new TabClickListener(0));
        commentTabLayout = (LinearLayout) findViewById(R.id.fragment_my_comment_layout);
        commentTabLayout.setOnClickListener(new TabClickListener(1));
        albumTabLayout = (LinearLayout) findViewById(R.id.fragment_my_album_layout);
        albumTabLayout.setOnClickListener(new TabClickListener(2));

        // Inflated with no parent; the view gets its place only when initViewPager adds it to the
        // pager.
        footView = LayoutInflater.from(this).inflate(R.layout.fragment_my_foot_view, null);
        footTotalText = (TextView) footView.findViewById(R.id.foot_total_tv);
        footPercentText = (TextView) footView.findViewById(R.id.foot_percent_tv);
        footRankText = (TextView) footView.findViewById(R.id.foot_rank_tv);
        footPrintsButton = (Button) footView.findViewById(R.id.my_foot_prints_btn);
        footShareButton = (Button) footView.findViewById(R.id.my_foot_share_btn);

        commentView = LayoutInflater.from(this)
                .inflate(R.layout.fragment_my_comment_view, null);
        albumView = LayoutInflater.from(this)
                .inflate(R.layout.fragment_my_album_view, null);
        recommendView = LayoutInflater.from(this)
                .inflate(R.layout.fragment_my_recommend_view, null);

        commentListView = (XListView) commentView
                .findViewById(R.id.fragment_my_comment_list_view);
        commentListView.setOnRefreshListener(
                new OtherUserRefreshListener(this));
        commentListView.setOnLoadListener(
                new OtherUserLoadMoreListener(this));

        // One params object is shared by all comment requests; see loadComments.
        commentParams = new RequestParams();


        albumListView = (MultiColumnListView) albumView
                .findViewById(R.id.fragment_my_album_list_view);

        recommendParams = new RequestParams();

        sendMsgButton = (Button) findViewById(R.id.send_msg_btn);
        sendMsgButton.setOnClickListener(new OtherUserLoginClickListener(this));

        // setting button
        settingButton = (Button) findViewById(R.id.fragment_my_setting_btn);

        backButton = (Button) findViewById(R.id.fragment_my_back_btn);

        // Both requests are issued at the end of initViews, before the pager adapter is set in
        // initViewPager.
        loadUserInfo();
        loadFootPrints();
    }

    /**
     * load user info
     */
    private void loadUserInfo() {
        // No request is sent for id 0. For id 42, for example, the URL is usersUrl + "/42".
        if (userId != 0) {
            String url = AppConstants.usersUrl + "/" + userId;
            ApiRequest request = new ApiRequest(url, null,
                    new OtherUserInfoResponseHandler(this, OtherUserActivity.this),
                    getApplication());
            request.get();
        }
    }

    /**
     * load user's footprints
     */
    private void loadFootPrints() {
        // Each call replaces both lists with new empty ones rather than clearing the old ones.
        footPrints = new ArrayList<FootPrintsScenic>();
        recommendList = new ArrayList<FootPrintsScenic>();

        RequestParams statParams = new RequestParams();
        statParams.put("user_id", userId);
        statParams.put(AppConstants.categoryKey, 1);
        ApiRequest request = new ApiRequest(AppConstants.footprintsUrl,
                statParams, new FootprintStatsHandler(OtherUserActivity.this),
                getApplication());
        request.get();
    }

    /**
     * Builds a MyMessage from the other user's id, name and avatar, with two empty strings and 0
     * for the remaining arguments. It passes that message as the serializable extra "msg" to
     * ChatActivity.
     */
    final void openChat() {

        Bundle bundle = new Bundle();
        MyMessage msg = new MyMessage(otherUser.getUserId(), otherUser.getUserName(),
                otherUser.getAvatar(), "", "", 0);
        bundle.putSerializable("msg", msg);
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * load three tabs to page View
     */
    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.fragment_my_view_pager);
        pageViews = new ArrayList<View>();
        pageViews.add(footView);
        pageViews.add(commentView);
        pageViews.add(albumView);
        // The adapter gets the three page views in pageViews order.
        pageAdapter = new UpdatableViewPagerAdapter(pageViews);
        viewPager.setAdapter(pageAdapter);
    }

    /**
     * set current tab
     *
     * @param position
     */
    final void selectTab(int position) {
        // Every tab is reset first, so at most one tab shows the checked background. A position
        // outside 0 to 2 leaves all three tabs normal.
        resetTabs();
        switch (position) {
            case 0:
                footTabText.setBackgroundResource(R.drawable.fragment_my_checked_bg);
                break;
            case 1:
                commentTabText.setBackgroundResource(R.drawable.fragment_my_checked_bg);
                break;
            case 2:
                albumTabText.setBackgroundResource(R.drawable.fragment_my_checked_bg);
                break;
            default:
                break;
        }
    }

    private void resetTabs() {
        footTabText.setBackgroundResource(R.drawable.fragment_my_normal_bg);
        commentTabText.setBackgroundResource(R.drawable.fragment_my_normal_bg);
        albumTabText.setBackgroundResource(R.drawable.fragment_my_normal_bg);
    }

    /**
     * load comment list
     *
     * @param start
     * @param limit
     * @param cleanOldData 1 clears the loaded comments first
     */
    final void loadComments(int start, int limit, int cleanOldData) {
        // Any value other than 1 keeps the loaded comments, so new results add to them. When the
        // value is 1, comments must already be non-null.
        if (cleanOldData == 1) {
            comments.clear();
        }
        // put overwrites the values left by the previous call on the shared commentParams.
        commentParams.put("start", start);
        commentParams.put("limit", limit);
        commentParams.put("user_id", userId);

        ApiRequest request = new ApiRequest(AppConstants.scenicCommentsUrl, commentParams,
                new UserCommentsHandler(OtherUserActivity.this, OtherUserActivity.this), getApplication());
        request.get();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result other than RESULT_OK skips both the switch and the call to super.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Only request code 65585 leads to opening the chat; any other code does nothing
                // here.
                case 65585:
                    openChat();
                    break;
                default:
                    break;
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds one list row per ParentChildComment. As an inner class it reaches the outer activity,
     * which the activity field holds.
     */
    class CommentAdapter extends BaseAdapter {
    	final OtherUserActivity activity = OtherUserActivity.this;

        private List<ParentChildComment> commentList = null;
        private Context context = null;

        public CommentAdapter(List<ParentChildComment> list, Context context) {
            commentList = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the list view asks for no rows.
            return commentList != null ? commentList.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            // Returns null only for a null list, and getCount reports 0 rows in that case.
            return commentList != null ? commentList.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ParentChildComment comment = (ParentChildComment) getItem(position);
            ViewHolder holder;
            // A fresh row is inflated only when no recycled view is offered. Its child views are
            // looked up once and stored in the tag, so later bindings of a recycled row skip
            // findViewById.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.fragment_my_comment_item_view, null);
                holder.title = (TextView) view.findViewById(R.id.fragment_my_comment_item_title_tv);
                holder.ratingBar = (RatingBar) view.findViewById(R.id.fragment_my_comment_item_rating_bar);
                holder.content = (TextView) view.findViewById(R.id.fragment_my_comment_item_content_tv);
                holder.childLikeLayout = (LinearLayout) view.findViewById(R.id.fragment_my_comment_item_child_like_layout);
                holder.childLikeText = (TextView) view.findViewById(R.id.fragment_my_comment_item_child_like_tv);
                holder.trafficLayout = (LinearLayout) view.findViewById(R.id.fragment_my_comment_item_traffic_layout);
                holder.trafficText = (TextView) view.findViewById(R.id.fragment_my_comment_item_trafic_tv);
                holder.foodLayout = (LinearLayout) view.findViewById(R.id.fragment_my_comment_item_food_layout);
                holder.eatingText = (TextView) view.findViewById(R.id.fragment_my_comment_item_eating_tv);
                holder.timeText = (TextView) view.findViewById(R.id.fragment_my_comment_item_time_tv);
                holder.likeNumText = (TextView) view.findViewById(R.id.fragment_my_comment_item_like_num_tv);
                holder.imageLayout = (RelativeLayout) view.findViewById(R.id.fragment_my_comment_item_image_layout);
                holder.image1 = (ImageView) view.findViewById(R.id.fragment_my_comment_item_image_1);
                holder.image2 = (ImageView) view.findViewById(R.id.fragment_my_comment_item_image_2);
                holder.image3 = (ImageView) view.findViewById(R.id.fragment_my_comment_item_image_3);
                holder.imageNumText = (TextView) view.findViewById(R.id.fragment_my_comment_item_image_num_tv);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.title.setText(comment.getScenicTitle());

            holder.ratingBar.setRating(comment.getStar());
            // Marking the bar as an indicator stops the user from changing the displayed star
            // value.
            holder.ratingBar.setIsIndicator(true);
            holder.content.setText(comment.getRecipe());

            // layouts
            if (comment.getChildLike() != null && comment.getChildLike().length() > 0) {
                // Each optional section is shown only when its text is non-null and non-empty.
                // Otherwise it is set to GONE, so a recycled row does not keep another comment's
                // text visible.
                holder.childLikeLayout.setVisibility(View.VISIBLE);
                holder.childLikeText.setText(comment.getChildLike());
            } else {
                holder.childLikeLayout.setVisibility(View.GONE);
            }
            if (comment.getTraffic() != null && comment.getTraffic().length() > 0) {
                holder.trafficLayout.setVisibility(View.VISIBLE);
                holder.trafficText.setText(comment.getTraffic());
            } else {
                holder.trafficLayout.setVisibility(View.GONE);
            }
            if (comment.getFood() != null && comment.getFood().length() > 0) {
                holder.foodLayout.setVisibility(View.VISIBLE);
                holder.eatingText.setText(comment.getFood());
            } else {
                holder.foodLayout.setVisibility(View.GONE);
            }
            // The raw added time is first turned into a timestamp by DateUtil, then rendered as
            // relative "time ago" text.
            holder.timeText.setText(DateUtils.formatTimeAgo(DateUtil.formatTimestamp(comment.getAddedTime())));
            // Appending "" makes a String, so the setText(CharSequence) overload is used. A bare
            // int would be read as a string resource id.
            holder.likeNumText.setText(comment.getVoteUp() + "");

            // images
            List<ImageOld> images = comment.getImages();
            // The thumbnail URL of each image is collected in list order.
            if (images != null && images.size() > 0) {
                int size = images.size();
                String[] imageUrls = new String[size];
                for (int i=0; i<size; i++) {
                    imageUrls[i] = images.get(i).getThumb();
                }
                holder.imageLayout.setVisibility(View.VISIBLE);
                ImageView[] imageViews = new ImageView[] {holder.image1,
                        holder.image2, holder.image3};
                // The number of filled slots is capped at three. With 5 images imageSize is 3;
                // with 2 images it is 2.
                int imageSize = 0;
                if (imageUrls.length > 3) {
                    imageSize = 3;
                } else {
                    imageSize = imageUrls.length;
                }
                for (int i=0; i<imageSize;i++) {
                    imageViews[i].setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(imageUrls[i], imageViews[i],
                            AppUtils.defaultImageOptions, new AppUtils.ImageLoadingListener());
                }
                // Slots beyond imageSize have any pending load cancelled, so an earlier request
                // cannot fill a recycled view. They are then blanked and set to INVISIBLE, which
                // keeps their layout space. With 2 images, only the third slot is cleared.
                for (int i=imageSize; i<imageViews.length; i++) {
                    ImageLoader.getInstance().cancelDisplayTask(imageViews[i]);
                    imageViews[i].setImageDrawable(null);
                    imageViews[i].setVisibility(View.INVISIBLE);
                }

                // More than three images shows the total, for example 5 images show "共5张".
                if (imageUrls.length > 3) {
                    holder.imageNumText.setVisibility(View.VISIBLE);
                    holder.imageNumText.setText("共" + imageUrls.length + "张");
                } else {
                    holder.imageNumText.setVisibility(View.GONE);
                }
            } else {
                // When a comment has no images, the whole image block is hidden.
                holder.imageLayout.setVisibility(View.GONE);
            }

            // A new listener is attached on every binding, so a recycled row's click always
            // carries the comment currently shown.
            view.setOnClickListener(new ParentChildCommentScenicClickListener(this, comment));

            return view;

        }

        class ViewHolder {
            TextView title;
            RatingBar ratingBar;
            TextView content;
            LinearLayout childLikeLayout;
            TextView childLikeText;
            LinearLayout trafficLayout;
            TextView trafficText;
            LinearLayout foodLayout;
            TextView eatingText;
            TextView timeText;
            TextView likeNumText;
            RelativeLayout imageLayout;
            ImageView image1;
            ImageView image2;
            ImageView image3;
            TextView imageNumText;
        }
    }

    /**
     * get user's gallery
     */
    final void loadAlbum() {
        // Only user_id is set on the shared params, so each call sends the same single parameter.
        recommendParams.put("user_id", userId);
        ApiRequest request = new ApiRequest(AppConstants.albumUrl,
                recommendParams, new UserScenicImagesHandler(OtherUserActivity.this),
                getApplication());
        request.get();
    }

    @Override
    public void onBackPressed() {
        // Back press goes through exit, which only finishes the activity.
        exit();
    }

    final void exit() {
        finish();
    }


    /**
     * tab click listener
     */
    private class TabClickListener implements View.OnClickListener {
        private int index = 0;

        public TabClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View view) {
            // The pager is moved first, then the tab highlight is updated for the same index.
            viewPager.setCurrentItem(index);
            selectTab(index);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics agent gets a resume call here and a matching pause call in onPause. The
        // second analytics SDK is initialised again on every resume.
        com.umeng.analytics.MobclickAgent.onResume(this);
        com.zhuge.analysis.stat.ZhugeSDK.getInstance().init(getApplicationContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }
}
