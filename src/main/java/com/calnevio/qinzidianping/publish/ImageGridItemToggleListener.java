/*
 * Toggles one grid cell's selection when its image is tapped. It keeps the item's isSelected flag,
 * the cell's tick and label, the adapter's selectedCount and selectedPaths, and the selection
 * listener in step. The limit is nine images in total: adapter.selectedCount plus the paths
 * already in PublishUtils.paths. Below nine, both selecting and deselecting are allowed. At nine
 * or more, only deselecting is; a tap on an unselected cell sends message 0 to the adapter's
 * handler instead.
 */
package com.calnevio.qinzidianping.publish;

import android.os.Message;
import android.view.View;

import com.calnevio.qinzizuji.R;

class ImageGridItemToggleListener implements View.OnClickListener {
	final ImageGridAdapter adapter;
	private final int position;
	private final ImageItem item;
	private final ImageGridAdapter.ImageGridViewHolder holder;

	ImageGridItemToggleListener(ImageGridAdapter adapter, int position,
			ImageItem item, ImageGridAdapter.ImageGridViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.item = item;
		this.holder = holder;
	}

	public void onClick(View v) {
		// The path is read by the captured position and is the key into selectedPaths.
		String path = adapter.items.get(position).imagePath;
		// 未选择的状态和空间不足9
		if ((adapter.selectedCount + PublishUtils.paths.size()) < 9) {
			// Example: with 5 paths already picked and 3 selected here, 8 is below 9, so a fourth
			// selection is allowed and the total reaches 9. The next tap on an unselected cell
			// takes the else branch.
			item.isSelected = !item.isSelected;
			if (item.isSelected) {
				holder.selectedIcon
						.setImageResource(R.drawable.icon_data_select);
				holder.label
						.setBackgroundResource(R.drawable.bgd_relatly_line);
				adapter.selectedCount += 1;
				if (adapter.selectionListener != null) {
					adapter.selectionListener
							.onSelectionCountChanged(adapter.selectedCount);
				}
				adapter.selectedPaths.put(path, path);
			} else if (!item.isSelected) {
				holder.selectedIcon.setImageResource(-1);
				holder.label.setBackgroundColor(0x00000000);
				adapter.selectedCount -= 1;
				if (adapter.selectionListener != null) {
					adapter.selectionListener
							.onSelectionCountChanged(adapter.selectedCount);
				}
				adapter.selectedPaths.remove(path);
			}
		} else if ((adapter.selectedCount + PublishUtils.paths.size()) >= 9) {
			// 因为不管当前视图是什么状态，都有可能取消选择 事实上，对model都是未选择的状态

			if (item.isSelected) {
				item.isSelected = !item.isSelected ? true : false;
				holder.selectedIcon.setImageResource(-1);
				holder.label.setBackgroundColor(0x00000000);
				adapter.selectedCount -= 1;
				if (adapter.selectionListener != null) {
					adapter.selectionListener
							.onSelectionCountChanged(adapter.selectedCount);
				}
				adapter.selectedPaths.remove(path);
			} else {
				// Sends message 0 so the handler's owner can respond to the full limit; nothing
				// here changes.
				Message.obtain(adapter.handler, 0).sendToTarget();
			}
		}
	}

}
