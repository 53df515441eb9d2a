/*
 * Grid adapter over one page of Face entries, drawing each as its drawable through a reused
 * ViewHolder. The list is used as given and must not be null.
 */
package com.calnevio.qinzizuji.face;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calnevio.qinzizuji.R;

import java.util.List;

/**
 * Adapter for one page of the face grid: one image per face.
 */
public class FaceAdapter extends BaseAdapter {
	private Context context;
	private List<Face> faces;

	public FaceAdapter(Context context, List<Face> faces) {
		this.context = context;
		this.faces = faces;
	}

	@Override
	public int getCount() {
		// Fails on a null list; the delete key, when present, counts as one cell.
		return faces.size();
	}

	@Override
	public Object getItem(int position) {
		return faces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with no parent, so layout_* attributes on the item layout's root are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_face, null);
			holder = new ViewHolder();
			holder.faceIv = (ImageView) convertView.findViewById(R.id.item_iv_face);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Set on every bind so that a recycled cell shows the face for its new position.
		holder.faceIv.setImageResource(faces.get(position).getResId());
		return convertView;
	}

	class ViewHolder {
		ImageView faceIv;
	}
}
