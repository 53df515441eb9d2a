/*
 * Shows the stored user's comments in an XListView that supports pull-to-refresh and load-more.
 * onCreate builds the list and adapter over one shared comments list, then requests the first 20
 * comments from offset 0 with refresh flag 1. CommentsResponseHandler, the refresh listener and
 * the load-more listener are all handed this activity, so they reach comments, adapter and
 * loadComments through it. An edited comment returned for request code 65570 replaces the entry at
 * its position in the shared list. CommentAdapter renders each entry, hides empty optional rows,
 * shows up to three thumbnails and attaches modify and open listeners.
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
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnevio.library.XListView;
import com.calnevio.qinzidianping.model.ImageOld;
import com.calnevio.qinzidianping.model.ParentChildComment;
import com.calnevio.qinzidianping.model.User;
import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.qinzidianping.util.DateUtil;
import com.calnevio.qinzidianping.util.DateUtils;
import com.calnevio.qinzizuji.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

public class MyCommentActivity extends Activity {
    /**
     * This same list instance is passed to CommentAdapter. Changes made here and followed by
     * notifyDataSetChanged show up in the list, but assigning a new list to this field would not
     * reach the adapter.
     */
    List<ParentChildComment> comments = null;
    XListView listView = null;
    CommentAdapter adapter = null;
    /**
     * A single params object is reused across requests; each loadComments call overwrites the
     * start, limit and user_id keys.
     */
    private RequestParams requestParams = null;
    private Button backButton = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_comment_view);
        initViews();

        // The first page starts at offset 0 with 20 items and refresh flag 1.
        loadComments(0, 20, 1);

        backButton.setOnClickListener(new MyCommentActionListener(this));
    }
    /**
     * The adapter is set on the list before the pull listeners are registered, so any refresh or
     * load-more works against the bound adapter.
     */
    private void initViews(){
        listView = (XListView)this.findViewById(R.id.my_comment_list_view);
        requestParams = new RequestParams();

        comments = new ArrayList<ParentChildComment>();
        adapter = new CommentAdapter(comments, MyCommentActivity.this);
        listView.setAdapter(adapter);

        // Pull-to-refresh and load-more are both enabled, and each listener gets this activity.
        listView.setPullRefreshEnable(true);
        listView.setOnRefreshListener(new CommentRefreshListener(this));
        listView.setPullLoadEnable(true);
        listView.setOnLoadListener(new CommentLoadMoreListener(this));

        backButton = (Button)this.findViewById(R.id.my_comment_back_btn);
    }

    /**
     * The method to request the user's comment list
     * @param position The position of comment list to start
     * @param size The size of comment list of this request
     * @param refreshFlag Reload flag to identify the loading method
     */
    final void loadComments(int position, int size, int refreshFlag){
        // Without a stored user record no request is sent, and the list stays empty.
        if(User.getUserInfo() != null){
            User user = User.deSerializationUser(User.getUserInfo());
            requestParams.put("start", position);
            requestParams.put("limit", size);
            requestParams.put("user_id", user.getUserId());
            // This method does not use refreshFlag itself; the flag is only passed to the response
            // handler along with this activity.
            new ApiRequest(AppConstants.scenicCommentsUrl, requestParams, new CommentsResponseHandler(this, this, refreshFlag), this.getApplication()).get();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(resultCode){
            case RESULT_OK:
                switch(requestCode){
                    //Replace the edited comment at its position and refresh the list
                    case 65570:
                        if (data != null){
                            Bundle bundle = data.getExtras();
                            if (bundle != null){
                                // Both extras are required. The position must index an existing
                                // entry in comments, because List.set throws for an index outside
                                // the list.
                                if (bundle.containsKey("position") && bundle.containsKey("comments")){
                                    int position = bundle.getInt("position");
                                    ParentChildComment comment = (ParentChildComment)bundle.getSerializable("comments");
                                    // The entry is replaced in place, so the row count is
                                    // unchanged and only the row's contents redraw.
                                    comments.set(position,comment);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Reached for every RESULT_OK result, whatever the request code.
                super.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        exitActivity();
    }
    final void exitActivity(){
        this.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
        ZhugeSDK.getInstance().init(this.getApplicationContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }
    /**
     * The adapter's comments field holds the list reference passed to its constructor, which
     * onCreate supplies from the activity's own comments field.
     */
    class CommentAdapter extends BaseAdapter{
    	final MyCommentActivity activity = MyCommentActivity.this;
        private List<ParentChildComment> comments = null;
        private Context context = null;
        public CommentAdapter(List<ParentChildComment> comments, Context context){
            this.comments = comments;
            this.context = context;
        }
        @Override
        public int getCount() {
            // A null list yields zero rows instead of throwing.
            return comments != null ? comments.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return comments != null ? comments.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are list positions, not comment ids, so an id stops matching its comment
            // once the list changes.
            return (long)position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CommentViewHolder holder = null;
            final ParentChildComment item = (ParentChildComment)getItem(position);
            // New rows are inflated with no parent and tagged with a holder, so later binds skip
            // the findViewById lookups.
            if (convertView == null){
                holder = new CommentViewHolder();
                convertView = LayoutInflater.from(this.context).inflate(R.layout.fragment_my_comment_item_view, null);

                holder.titleText = (TextView)convertView.findViewById(R.id.fragment_my_comment_item_title_tv);
                holder.ratingBar = (RatingBar)convertView.findViewById(R.id.fragment_my_comment_item_rating_bar);
                holder.contentText = (TextView)convertView.findViewById(R.id.fragment_my_comment_item_content_tv);
                holder.childLikeLayout = (LinearLayout)convertView.findViewById(R.id.fragment_my_comment_item_child_like_layout);
                holder.childLikeText = (TextView)convertView.findViewById(R.id.fragment_my_comment_item_child_like_tv);
                holder.trafficLayout = (LinearLayout)convertView.findViewById(R.id.fragment_my_comment_item_traffic_layout);
                holder.trafficText = (TextView)convertView.findViewById(R.id.fragment_my_comment_item_trafic_tv);
                holder.foodLayout = (LinearLayout)convertView.findViewById(R.id.fragment_my_comment_item_food_layout);
                holder.foodText = (TextView)convertView.findViewById(R.id.fragment_my_comment_item_eating_tv);
                holder.timeText = (TextView)convertView.findViewById(R.id.fragment_my_comment_item_time_tv);
                holder.likeNumText = (TextView)convertView.findViewById(R.id.fragment_my_comment_item_like_num_tv);
                holder.imageLayout = (RelativeLayout)convertView.findViewById(R.id.fragment_my_comment_item_image_layout);
                holder.image1View = (ImageView)convertView.findViewById(R.id.fragment_my_comment_item_image_1);
                holder.image2View = (ImageView)convertView.findViewById(R.id.fragment_my_comment_item_image_2);
                holder.image3View = (ImageView)convertView.findViewById(R.id.fragment_my_comment_item_image_3);
                holder.imageNumText = (TextView)convertView.findViewById(R.id.fragment_my_comment_item_image_num_tv);
                holder.modifyButton = (TextView)convertView.findViewById(R.id.fragment_my_comment_item_modify_btn);
                convertView.setTag(holder);
            }else{
                // Reused rows keep the state of the previous item, so every field below is set
                // explicitly in both branches.
                holder = (CommentViewHolder) convertView.getTag();
            }

            //Render the view with data from adapter
            holder.titleText.setText(item.getScenicTitle());
            //Show the rating as read-only
            holder.ratingBar.setRating(item.getStar());
            // Setting the bar as an indicator makes it display-only, so a tap cannot change the
            // shown rating.
            holder.ratingBar.setIsIndicator(true);
            holder.contentText.setText(item.getRecipe());
            // A null or empty child-like text hides its whole row; the traffic and food rows
            // follow the same rule.
            if (item.getChildLike() != null && item.getChildLike().length() > 0){
                holder.childLikeLayout.setVisibility(LinearLayout.VISIBLE);
                holder.childLikeText.setText(item.getChildLike());
            }else{
                holder.childLikeLayout.setVisibility(LinearLayout.GONE);
            }
            if (item.getTraffic() != null && item.getTraffic().length() > 0){
                holder.trafficLayout.setVisibility(LinearLayout.VISIBLE);
                holder.trafficText.setText(item.getTraffic());
            }else{
                holder.trafficLayout.setVisibility(LinearLayout.GONE);
            }
            if (item.getFood() != null && item.getFood().length() > 0){
                holder.foodLayout.setVisibility(LinearLayout.VISIBLE);
                holder.foodText.setText(item.getFood());
            }else{
                holder.foodLayout.setVisibility(LinearLayout.GONE);
            }
            // The added time is first converted by DateUtil.formatTimestamp, then turned into
            // relative text by DateUtils.formatTimeAgo.
            holder.timeText.setText(DateUtils.formatTimeAgo(DateUtil.formatTimestamp(item.getAddedTime())));
            // Concatenating with an empty string passes a String to setText, so the count is
            // displayed as text.
            holder.likeNumText.setText(item.getVoteUp() + "");
            // All three thumbnails are hidden first, because a reused row may still show images
            // from an earlier item.
            holder.image1View.setVisibility(View.INVISIBLE);
            holder.image2View.setVisibility(View.INVISIBLE);
            holder.image3View.setVisibility(View.INVISIBLE);

            List<ImageOld> images = item.getImages();
            if (images != null && images.size() > 0){
                int imageSize = images.size();
                // Only each image's thumbnail URL is collected, in list order.
                String[] imageUrls = new String[imageSize];
                for (int i = 0; i < imageSize; i++){
                    imageUrls[i] = images.get(i).getThumb();
                }
                holder.imageLayout.setVisibility(RelativeLayout.VISIBLE);
                //Just display three images
                ImageView imageViews[] = { holder.image1View, holder.image2View, holder.image3View };
                // At most three thumbnails are shown; for example, 5 images fill slots 1 to 3,
                // leaving 2 not shown.
                int displayImages = imageUrls.length > 3 ? 3 : imageUrls.length;
                for (int i = 0; i < displayImages; i++){
                    imageViews[i].setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(imageUrls[i], imageViews[i], AppUtils.exactlyScaledOptions, new AppUtils.ImageLoadingListener());
                }
                // The total-count label appears only above three images; for example, 5 images
                // show "共5张". With three or fewer images, the label is hidden.
                if (imageUrls.length > 3){
                    holder.imageNumText.setVisibility(View.VISIBLE);
                    holder.imageNumText.setText("共" + imageUrls.length + "张");
                }else{
                    holder.imageNumText.setVisibility(View.GONE);
                }
            }else{
                // With no images, the whole image block is hidden; the individual views were
                // already reset above.
                holder.imageLayout.setVisibility(RelativeLayout.GONE);
            }

            holder.modifyButton.setVisibility(View.VISIBLE);
            // A new listener is created on every bind so that it captures the item and position
            // currently in this row.
            holder.modifyButton.setOnClickListener(new ModifyCommentClickListener(this, item, position));

            // Tapping anywhere on the row opens the listener built for this item.
            convertView.setOnClickListener(new OpenCommentScenicListener(this, item));
            return convertView;
        }
        /**
         * Caches the row's child views in the row's tag; modifyButton is typed as a TextView,
         * matching the cast in getView.
         */
        class CommentViewHolder{
            public TextView titleText, contentText, trafficText, foodText, timeText, likeNumText, imageNumText, modifyButton;
            public LinearLayout childLikeLayout, trafficLayout, foodLayout;
            public TextView childLikeText;
            public RatingBar ratingBar;
            public RelativeLayout imageLayout;
            public ImageView image1View, image2View, image3View;
        }
    }
}
