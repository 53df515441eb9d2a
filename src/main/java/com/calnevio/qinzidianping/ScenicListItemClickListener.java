/*
 * Opens the scenic detail screen for a tapped list row. The whole ScenicList goes into the extras
 * as a Serializable under "scenic_list", with the row index under "scenic_list_item_position", so
 * the receiving screen gets both the list and the tapped index.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnevio.qinzidianping.model.ScenicList;

class ScenicListItemClickListener implements View.OnClickListener
{
    private final ScenicList list;
    /**
     * Index of the tapped row within list, fixed when the row's listener is built.
     */
    private final int position;

    ScenicListItemClickListener(final ScenicListActivity.ScenicListAdapter filter, final ScenicList list, final int position)
    {
        this.filter = filter;
        this.list = list;
        this.position = position;
    }

    @Override
    public void onClick(final View view)
    {
        final Intent intent = new Intent(filter.activity, ScenicActivity.class);

        final Bundle bundle = new Bundle();
        bundle.putSerializable("scenic_list", list);
        bundle.putInt("scenic_list_item_position", position);

        intent.putExtras(bundle);

        filter.activity.startActivity(intent);
    }

    final ScenicListActivity.ScenicListAdapter filter;
}
