package com.calnevio.qinzidianping.publish;

import android.graphics.Bitmap;
import android.os.Message;

import java.io.IOException;

/**
 * Loads a bitmap for each picked path not yet loaded and redraws the grid after each one.
 */
class ModifyCommentUploadTask implements Runnable {
	final ModifyCommentActivity.PhotoGridAdapter holder;

	ModifyCommentUploadTask(ModifyCommentActivity.PhotoGridAdapter holder) {
		this.holder = holder;
	}

	public void run() {
		// selectedCount counts paths already loaded, so the loop ends when every path has a
		// bitmap.
		while (PublishUtils.selectedCount != PublishUtils.paths.size()) {
			try {
				if (PublishUtils.selectedCount < PublishUtils.paths.size()) {
					String path = PublishUtils.paths
							.get(PublishUtils.selectedCount);
					Bitmap bm = PublishUtils.loadBitmap(path);
					PublishUtils.bitmaps.add(bm);
					// "/dir/a.jpg" gives "a"; a path with no dot after its last slash keeps its whole file name.
					String imageName = PublishUtils.imageName(path);
					ImageFileCache.getInstance(holder.activity).saveBitmap(bm,
							"" + imageName);
					// Advanced only after a successful load and save; after an IOException
					// loading stops.
					PublishUtils.selectedCount += 1;

					Message message = new Message();
					message.what = 1;
					holder.handler.sendMessage(message);
				} else {
					Message message = new Message();
					message.what = 1;
					holder.handler.sendMessage(message);
					return;
				}
			} catch (IOException e) {
				e.printStackTrace();
				break;
			}
		}
		// Ensures one final redraw once the counts match.
		Message message = new Message();
		message.what = 1;
		holder.handler.sendMessage(message);
	}

}
