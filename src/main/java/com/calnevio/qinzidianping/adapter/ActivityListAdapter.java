/*
 * Feeds a sticky-header list of activities grouped by their time label. At construction it scans
 * the list once, recording where each run of equal labels starts and which label the run has. The
 * section indexer answers from those two arrays, and header views show each item's time label.
 * Rows are recycled through a view holder and show a thumbnail, sign-up and view counts, title,
 * time and district name. A click on a row opens that item's detail screen. The section arrays are
 * final, so they reflect the list as it was at construction.
 */
package com.calnevio.qinzidianping.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.qinzizuji.R;
import com.calnevio.qinzizuji.model.ActivityList;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ActivityListAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {
    private List<ActivityList> activityList = null;

    private Context context = null;

    Activity activity = null;

    /**
     * The start index of each section. For labels A,A,B,C,C this is [0,2,3].
     */
    private final int[] sectionPositions;

    /**
     * The label of each section, aligned index by index with sectionPositions.
     */
    private final String[] sectionLabels;

    public ActivityListAdapter(List<ActivityList> anActivityList,
                               Context aContext) {
        activityList = anActivityList;
        context = aContext;
        activity = (Activity) context;

        // Must run before computeSectionLabels, which reads sectionPositions.
        this.sectionPositions = computeSectionPositions();

        this.sectionLabels = computeSectionLabels();

    }

    /**
     * Only runs of consecutive equal labels form a section, so labels A,B,A give three sections,
     * starting at 0, 1 and 2. A null or empty list yields an empty array.
     */
    private int[] computeSectionPositions() {
        List<Integer> sectionPositionList = new ArrayList<Integer>();
        if (activityList != null && activityList.size() > 0) {
            String lastSection = activityList.get(0).getTimeLabel();
            sectionPositionList.add(0);
            for (int i = 1; i < activityList.size(); i++) {
                String tempSection = activityList.get(i).getTimeLabel();
                // Every label after the first must be non-null, because equals is called on it.
                if (!tempSection.equals(lastSection)) {
                    sectionPositionList.add(i);
                    lastSection = tempSection;
                }
            }

        }
        final int[] positions = new int[sectionPositionList.size()];
        for (int i = 0; i < sectionPositionList.size(); i++) {
            positions[i] = sectionPositionList.get(i);
        }
        return positions;
    }

    private String[] computeSectionLabels() {
        String[] labels = null;
        // sectionPositions is never null here, so an empty list gives an empty labels array.
        if (sectionPositions != null) {
            labels = new String[sectionPositions.length];
            for (int i = 0; i < sectionPositions.length; i++) {
                labels[i] = activityList.get(sectionPositions[i]).getTimeLabel();
            }
        }
        return labels;
    }

    /*********** BaseAdapter **************/
    @Override
    public int getCount() {
        return activityList != null ? activityList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when no list was given. A position outside the list throws from
        // List.get.
        return activityList != null ? activityList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position itself serves as the id, so ids shift whenever rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ActivityList item = (ActivityList) getItem(position);
        ActivityItemViewHolder viewHolder;
        // A row is inflated only when no recycled view is supplied. Its child views are looked up
        // once and kept in the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activities_list_item_view, null);
            viewHolder = new ActivityItemViewHolder();

            viewHolder.picLayout = (FrameLayout) convertView
                    .findViewById(R.id.activities_pic_layout);

            viewHolder.backgroundView = (ImageView) convertView.findViewById(R.id.activities_list_item_background_iv);
            viewHolder.appointmentNumView = (TextView) convertView
                    .findViewById(R.id.activities_list_item_appointment_num_tv);

            viewHolder.viewNumView = (TextView) convertView
                    .findViewById(R.id.activities_list_item_view_num_tv);

            viewHolder.timeView = (TextView) convertView
                    .findViewById(R.id.activities_list_item_time_tv);
            viewHolder.titleView = (TextView) convertView
                    .findViewById(R.id.activities_list_item_title_tv);
            viewHolder.addressView = (TextView) convertView
                    .findViewById(R.id.activities_list_item_address_tv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ActivityItemViewHolder) convertView.getTag();
        }

        ViewGroup.LayoutParams layoutParams = viewHolder.picLayout.getLayoutParams();
        // picture height follows the screen width at a fixed ratio
        int height = (int) (AppUtils.getScreenWidth(context) / 2.136);
        // Applied only when the picture layout already has layout parameters. Otherwise the height
        // from the layout file stays.
        if (layoutParams != null) {
            layoutParams.height = height;
            viewHolder.picLayout.setLayoutParams(layoutParams);
        }

        // Runs on every bind, including for recycled rows, so each row requests its own thumbnail.
        ImageLoader.getInstance().displayImage(item.getThumb(),
                viewHolder.backgroundView,
                AppUtils.defaultImageOptions,
                new AppUtils.ImageLoadingListener());

        viewHolder.appointmentNumView.setText(item.getAppointmentCount() + "人报名");

        viewHolder.titleView.setText(item.getTitle());

        viewHolder.timeView.setText(item.getTimeLabel());
        // The item's district value is turned into a display name through DistrictQuery, using the
        // activity as context.
        viewHolder.addressView.setText(com.calnevio.qinzidianping.util.DistrictQuery.queryDistrictName(
                activity, item.getDistrict()));

        viewHolder.viewNumView.setText(item.getPv() + " 次浏览");

        // A new listener is set on every bind, so a recycled row opens the item it currently
        // shows.
        convertView
                .setOnClickListener(new ActivityItemClickListener(
                        this, item));

        return convertView;
    }

    /*********** StickyListHeadersAdapter **************/

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // The header shows the item's time label, while getHeaderId groups rows by start time.
        final ActivityList item = (ActivityList) getItem(position);
        HeaderViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activities_list_header_item_view, null);
            viewHolder = new HeaderViewHolder();
            viewHolder.timeView = (TextView) convertView
                    .findViewById(R.id.activitie_list_header_time_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HeaderViewHolder) convertView.getTag();
        }
        String timeLabel = item.getTimeLabel();
        viewHolder.timeView.setText(timeLabel);

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows that share a header id share one sticky header. The start time string must parse as
        // a long, or this throws NumberFormatException.
        return Long.parseLong(activityList.get(position).getStartTime());
    }

    class ActivityItemViewHolder {
        FrameLayout picLayout;
        ImageView backgroundView;
        TextView appointmentNumView;
        TextView viewNumView;
        TextView titleView;
        TextView timeView;
        TextView addressView;
    }

    class HeaderViewHolder {
        TextView timeView;
    }

    // //////////////////
    // ---Section Indexer implementation---
    // //////////////////
    @Override
    public int getPositionForSection(int section) {
        // Out-of-range sections are clamped. With positions [0,2,3], section 5 maps to position 3
        // and section -1 maps to position 0. At least one section is needed for the final lookup.
        if (section >= sectionPositions.length) {
            section = sectionPositions.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return sectionPositions[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the section just before the first start that lies past the position. With
        // [0,2,3], position 1 stops at i=1 and returns 0, while position 4 matches no start and
        // returns 2.
        for (int i = 0; i < sectionPositions.length; i++) {
            if (position < sectionPositions[i]) {
                return i - 1;
            }
        }
        return sectionPositions.length - 1;
    }

    @Override
    public Object[] getSections() {
        // Returns the same array on every call. Its entries line up with the section numbers used
        // above.
        return sectionLabels;
    }

}
