/*
 * Adapts a list of CustomButton items to rows that have an optional logo, a name, an optional
 * value and an optional number. Each optional part appears only when the item carries it: a logo
 * other than -1, a non-null value, or a number other than -1. setButtons swaps in a new list and
 * redraws the rows.
 */
package com.calnevio.qinzidianping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnevio.qinzidianping.model.CustomButton;
import com.calnevio.qinzizuji.R;

import java.util.List;

public class CustomButtonAdapter extends BaseAdapter {
    private Context context = null;

    private List<CustomButton> buttons = null;

    public CustomButtonAdapter(Context aContext, List<CustomButton> newButtons) {
        this.context = aContext;
        this.buttons = newButtons;
    }

    /**
     * Takes the new list as given. Passing null leaves an empty adapter, because getCount and
     * getItem both check for null.
     */
    public void setButtons(List<CustomButton> newBs) {
        this.buttons = newBs;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (buttons != null) ? buttons.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (buttons != null) ? buttons.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CustomButton button = (CustomButton) getItem(position);
        ButtonViewHolder viewHolder;
        // Optional views start hidden when a row is inflated. The bind below then sets each one's
        // visibility explicitly on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.custom_button_item_view, null);
            viewHolder = new ButtonViewHolder();
            viewHolder.logoView = (ImageView) convertView
                    .findViewById(R.id.button_logo_iv);
            viewHolder.logoView.setVisibility(View.GONE);
            viewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.button_name_tv);
            viewHolder.valueView = (TextView) convertView
                    .findViewById(R.id.button_value_tv);
            viewHolder.valueView.setVisibility(View.GONE);
            viewHolder.numView = (TextView) convertView
                    .findViewById(R.id.button_num_tv);
            viewHolder.numView.setVisibility(View.GONE);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ButtonViewHolder) convertView.getTag();
        }

        // Both branches set the logo's visibility. That way a recycled row that showed a logo is
        // hidden again for an item without one.
        if (button.getLogo() != -1) {
            viewHolder.logoView.setVisibility(View.VISIBLE);
            // The logo is a drawable resource id, and it is set as the view's background rather
            // than its image.
            viewHolder.logoView.setBackgroundResource(button.getLogo());
        } else {
            viewHolder.logoView.setVisibility(View.GONE);
        }

        viewHolder.nameView.setText(button.getName());

        // A null value hides the value view. An empty string still shows it.
        if (button.getValue() != null) {
            viewHolder.valueView.setVisibility(View.VISIBLE);
            viewHolder.valueView.setText(button.getValue());
        } else {
            viewHolder.valueView.setVisibility(View.GONE);
        }

        // Any number other than -1 is shown as decimal text, including 0.
        if (button.getNum() != -1) {
            viewHolder.numView.setVisibility(View.VISIBLE);
            viewHolder.numView.setText(String.valueOf(button.getNum()));
        } else {
            viewHolder.numView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Kept in each row's tag so that recycled rows skip findViewById.
     */
    class ButtonViewHolder {
        ImageView logoView;
        TextView nameView;
        TextView valueView;
        TextView numView;
    }
}
