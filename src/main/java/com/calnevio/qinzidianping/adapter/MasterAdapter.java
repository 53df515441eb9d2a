/*
 * Shows a ranked list of Master users with their rank, avatar, name, comment score and vote-up
 * count. Clicking a row opens that user's profile screen. The first three rows show medal images
 * for ranks 1 to 3 instead of a number. Every later row shows the user's rank number as text. The
 * medals therefore follow row position, while the text rank comes from the data.
 */
package com.calnevio.qinzidianping.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnevio.library.RoundedImageView;
import com.calnevio.qinzidianping.model.Master;
import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.qinzizuji.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MasterAdapter extends BaseAdapter {
    private List<Master> masters = null;
    private Context context = null;

    /**
     * Package-visible so that MasterClickListener can start screens from it. The context passed in
     * must be an Activity, or the cast in the constructor throws ClassCastException.
     */
    Activity activity = null;

    public MasterAdapter(List<Master> aMasters, Context aContext) {
        masters = aMasters;
        context = aContext;
        activity = (Activity) context;
    }

    @Override
    public int getCount() {
        return masters != null ? masters.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return masters != null ? masters.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Master item = (Master) getItem(position);
        MasterViewHolder viewHolder;
        // Child views are inflated and cached only for a new row. Recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_master_list_item_view, null);

            viewHolder = new MasterViewHolder();
            viewHolder.rankTextView = (TextView) convertView
                    .findViewById(R.id.fragment_master_list_item_rank_tv);
            viewHolder.rankImageView = (ImageView) convertView
                    .findViewById(R.id.fragment_master_list_item_rank_iv);
            viewHolder.avatarView = (RoundedImageView) convertView.findViewById(R.id.fragment_master_list_item_avatar);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.fragment_master_list_item_user_name_tv);
            viewHolder.scoreView = (TextView) convertView.findViewById(R.id.fragment_master_list_item_score_tv);
            viewHolder.voteUpView = (TextView) convertView.findViewById(R.id.fragment_master_list_item_vote_up_tv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MasterViewHolder) convertView.getTag();
        }

        // Each branch sets the visibility of both rank views. A recycled top-three row therefore
        // shows the text rank again when it is bound further down the list.
        if (position == 0) {
            viewHolder.rankImageView.setVisibility(View.VISIBLE);
            viewHolder.rankTextView.setVisibility(View.GONE);
            viewHolder.rankImageView.setImageResource(R.drawable.rank_num_1);
        } else if (position == 1) {
            viewHolder.rankImageView.setVisibility(View.VISIBLE);
            viewHolder.rankTextView.setVisibility(View.GONE);
            viewHolder.rankImageView.setImageResource(R.drawable.rank_num_2);
        } else if (position == 2) {
            viewHolder.rankImageView.setVisibility(View.VISIBLE);
            viewHolder.rankTextView.setVisibility(View.GONE);
            viewHolder.rankImageView.setImageResource(R.drawable.rank_num_3);
        } else {
            viewHolder.rankImageView.setVisibility(View.GONE);
            viewHolder.rankTextView.setVisibility(View.VISIBLE);
            // Appending "" turns the number into text. Passing a bare int to setText would be read
            // as a string resource id.
            viewHolder.rankTextView.setText(item.getUserRank() + "");
        }

        // The avatar loads asynchronously into the rounded view, using the app's loading image
        // options and rounded-image listener.
        ImageLoader.getInstance().displayImage(item.getUserAvatar(), viewHolder.avatarView,
                AppUtils.loadingImageOptions, new AppUtils.RoundedImageLoadingListener());

        viewHolder.nameView.setText(item.getUserName());
        viewHolder.scoreView.setText(item.getCommentScore() + "");
        viewHolder.voteUpView.setText(item.getVoteUp() + "");
        // A new listener is set on every bind, so the click always refers to the user currently
        // shown in the row.
        convertView.setOnClickListener(new MasterClickListener(this, item));

        return convertView;
    }

    /**
     * Kept in each row's tag so that rebinding a recycled row skips the view lookups.
     */
    class MasterViewHolder {
        TextView rankTextView;
        ImageView rankImageView;
        RoundedImageView avatarView;
        TextView nameView;
        TextView scoreView;
        TextView voteUpView;
    }
}
