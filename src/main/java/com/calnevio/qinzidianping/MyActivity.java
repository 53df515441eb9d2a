/*
 * Builds a two-page profile screen: a header filled from the stored user record, and a ViewPager
 * whose page 0 is the personal menu and page 1 is the footprints summary. onCreate must run
 * initViews before initViewPager, because the pager adapter is built from the two page views that
 * initViews inflates. Only after both have run are click listeners attached, since they target
 * views from both steps. The tab layouts and the pager share viewPager and the two tab TextViews,
 * which selectTab restyles. loadFootPrints fetches footprint statistics for the stored user. A
 * logout result from the request code 65570 closes the screen.
 */
package com.calnevio.qinzidianping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnevio.library.RoundedImageView;
import com.calnevio.qinzidianping.adapter.UpdatableViewPagerAdapter;
import com.calnevio.qinzidianping.model.FootPrintsScenic;
import com.calnevio.qinzidianping.model.User;
import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.qinzizuji.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

public class MyActivity extends Activity{

    private TextView personalTab = null, footTab = null;
    private LinearLayout personalLayout = null;
    private LinearLayout footLayout = null;
    private ViewPager viewPager = null;
    private View footView = null, personalView = null;
    private Button settingButton = null, backButton = null;
    private RoundedImageView avatarView = null;
    private TextView userNameText = null, userLevelText = null, userScoreText = null;
    /**
     * Both lists stay null until loadFootPrints runs, which replaces them with new empty lists on
     * every call. They are package-visible rather than private.
     */
    List<FootPrintsScenic> scenicFootPrints = null;
    List<FootPrintsScenic> allFootPrints = null;
    private ImageView topUserIcon = null;

    //Foot prints tab
    TextView footTotalText = null, footPercentText = null, footRankText = null;
    private Button footPrintsButton = null, footShareButton = null;
    final StringBuffer buffer = new StringBuffer();

    //View pager pages
    private ArrayList<View> pageViews = null;
    /**
     * Wraps pageViews, where index 0 is personalView and index 1 is footView. TabClickListener
     * positions and selectTab cases rely on this order.
     */
    private UpdatableViewPagerAdapter pageAdapter = null;

    //Personal tab
    private RelativeLayout commentLayout = null, albumLayout = null, messageLayout = null;
    private RelativeLayout noticeLayout = null, activityLayout = null, scenicOrderLayout = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every this.findViewById call below
        // searches this content view.
        this.setContentView(R.layout.my_view);
        //init header, tab and page views
        initViews();
        //init viewPager for this page
        initViewPager();

        //After view pager inited, set listeners
        viewPager.setOnPageChangeListener(new MyPageChangeListener(this));
        // The remaining listeners receive this activity; the objects they reference are all
        // assigned by initViews.
        settingButton.setOnClickListener(new OpenSettingListener(this));
        backButton.setOnClickListener(new MyActivityActionListener(this));
        //Foot prints tab buttons
        footPrintsButton.setOnClickListener(new OpenFootPrintsListener(this));
        footShareButton.setOnClickListener(new ShareFootPrintsListener(this));
        //Personal tab entries
        commentLayout.setOnClickListener(new OpenMyCommentsListener(this));
        albumLayout.setOnClickListener(new OpenPersonalAlbumListener(this));
        messageLayout.setOnClickListener(new OpenMessageListListener(this));
        noticeLayout.setOnClickListener(new OpenNoticeListener(this));
        activityLayout.setOnClickListener(new MyActivityOrderClickListener(this));
        scenicOrderLayout.setOnClickListener(new MyScenicOrderClickListener(this));
    }

    /**
     * Header and tab views are looked up in the activity layout. The two page layouts are inflated
     * with no parent, so their children must be found through footView and personalView, not
     * through this.findViewById.
     */
    private void initViews(){
        avatarView = (RoundedImageView)this.findViewById(R.id.my_avatar_iv);
        userNameText = (TextView)this.findViewById(R.id.my_user_name);
        userLevelText = (TextView)this.findViewById(R.id.my_user_level);
        userScoreText = (TextView)this.findViewById(R.id.my_user_score);
        topUserIcon = (ImageView)this.findViewById(R.id.my_is_top_user_iv);
        //Header tab
        personalTab = (TextView)this.findViewById(R.id.my_personal_tv);
        personalLayout = (LinearLayout)this.findViewById(R.id.my_personal_layout);
        // Tab positions 0 and 1 must match the order in which initViewPager adds personalView and
        // footView to pageViews.
        personalLayout.setOnClickListener(new TabClickListener(0));
        footTab = (TextView)this.findViewById(R.id.my_foot_tv);
        footLayout = (LinearLayout)this.findViewById(R.id.my_foot_layout);
        footLayout.setOnClickListener(new TabClickListener(1));
        //Foot prints page
        footView = LayoutInflater.from(this).inflate(R.layout.fragment_my_foot_view, null);
        // footView is not attached to the window yet, so these lookups go through the inflated
        // view itself.
        footTotalText = (TextView)footView.findViewById(R.id.foot_total_tv);
        footPercentText = (TextView)footView.findViewById(R.id.foot_percent_tv);
        footRankText = (TextView)footView.findViewById(R.id.foot_rank_tv);
        footPrintsButton = (Button)footView.findViewById(R.id.my_foot_prints_btn);
        footShareButton = (Button)footView.findViewById(R.id.my_foot_share_btn);

        personalView = LayoutInflater.from(this).inflate(R.layout.my_personal_view, null);
        commentLayout = (RelativeLayout)personalView.findViewById(R.id.my_personal_comment_layout);
        albumLayout = (RelativeLayout)personalView.findViewById(R.id.my_personal_album_layout);
        messageLayout = (RelativeLayout)personalView.findViewById(R.id.my_personal_message_layout);
        noticeLayout = (RelativeLayout)personalView.findViewById(R.id.my_personal_notice_layout);
        scenicOrderLayout = (RelativeLayout)personalView.findViewById(R.id.my_personal_scenic_order_layout);
        activityLayout = (RelativeLayout)personalView.findViewById(R.id.my_personal_activity_layout);
        //Others
        settingButton = (Button)this.findViewById(R.id.my_setting_btn);
        backButton = (Button)this.findViewById(R.id.my_back_btn);

        // Called last because it writes into avatarView, the text views and topUserIcon, which
        // must already be assigned.
        loadUserInfo();
    }
    /**
     * Load the stored user information and render the header
     */
    private void loadUserInfo(){
        // With no stored user record, nothing is changed and the header keeps whatever the layout
        // defines.
        if (User.getUserInfo() != null){
            User user = User.deSerializationUser(User.getUserInfo());
            ImageLoader.getInstance().displayImage(user.getUserAvatar(), avatarView, AppUtils.loadingImageOptions, new AppUtils.RoundedImageLoadingListener());
            userNameText.setText(user.getUserName());
            // The level is prefixed as text; for example, level 3 shows as "lv.3".
            userLevelText.setText("lv."+user.getUserLevel());
            userScoreText.setText("积分 "+user.getUserScore());
            // Both branches set visibility, so the icon state always reflects the current user
            // record.
            if (user.isTopUser()) topUserIcon.setVisibility(View.VISIBLE);
            else topUserIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The method to set up the view pager with the personal and foot prints pages
     */
    private void initViewPager(){
        // Must run after initViews; otherwise personalView and footView are still null when added
        // to the page list.
        viewPager = (ViewPager)this.findViewById(R.id.my_view_pager);
        this.pageViews =  new ArrayList<View>();
        this.pageViews.add(personalView);
        this.pageViews.add(footView);
        this.pageAdapter = new UpdatableViewPagerAdapter(pageViews);
        viewPager.setAdapter(pageAdapter);
    }

    final void loadFootPrints(){
        // The lists are reset before the user check, so any previous entries are dropped even when
        // no request is sent.
        scenicFootPrints = new ArrayList<FootPrintsScenic>();
        allFootPrints = new ArrayList<FootPrintsScenic>();
        if (User.getUserInfo() != null){
            int userId;
            User user = User.deSerializationUser(User.getUserInfo());
            // The user id is read from the deserialized stored record, the same record
            // loadUserInfo renders.
            userId = user.getUserId();

            RequestParams params = new RequestParams();
            params.put("user_id", userId);
            params.put(AppConstants.categoryKey, 1);
            // The category parameter is fixed at 1. Handling of the response is left to
            // FootPrintsStatisticsHandler, which is given this activity.
            new ApiRequest(AppConstants.footprintsUrl, params, new FootPrintsStatisticsHandler(this, this), this.getApplication()).get();
        }
    }

    /**
     * The method to control tab layout event
     * @param position the selected tab index
     */
    final void selectTab(int position){
        // Both tabs are first set to the normal background so that only one ends up highlighted. A
        // position other than 0 or 1 leaves both normal.
        resetTabBackgrounds();
        switch(position){
            case 0:
                personalTab.setBackgroundResource(R.drawable.fragment_my_checked_bg);
                break;
            case 1:
                footTab.setBackgroundResource(R.drawable.fragment_my_checked_bg);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are examined; any other result code skips both the request-code
        // check and the super call.
        switch(resultCode){
            case RESULT_OK:
                switch(requestCode){
                    case 65570:
                        if (data != null){
                            if (data.hasExtra("log_out")){
                                // The screen closes only when log_out is present and true; a false
                                // value or a missing extra keeps it open.
                                if(data.getExtras().getBoolean("log_out")){
                                    this.finish();
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Reached for every RESULT_OK result, whether or not the request code matched
                // 65570.
                super.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }

    private void resetTabBackgrounds(){
        personalTab.setBackgroundResource(R.drawable.fragment_my_normal_bg);
        footTab.setBackgroundResource(R.drawable.fragment_my_normal_bg);
    }

    @Override
    public void onBackPressed() {
        // Back presses go through exitActivity, so both paths end in finish.
        exitActivity();
    }
    final void exitActivity(){
        this.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics calls are paired with onPause below, and the Zhuge init is repeated on
        // every resume.
        com.umeng.analytics.MobclickAgent.onResume(this);
        ZhugeSDK.getInstance().init(this.getApplicationContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    /**
     * The inner class to handle the click events from the tab
     */
    private class TabClickListener implements View.OnClickListener{
        /**
         * Holds the page index this tab selects; it is set once in the constructor.
         */
        private int position = 0;
        public TabClickListener(int position){
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            // The pager moves first, then selectTab highlights the matching tab.
            viewPager.setCurrentItem(position);
            selectTab(position);
        }
    }

}
