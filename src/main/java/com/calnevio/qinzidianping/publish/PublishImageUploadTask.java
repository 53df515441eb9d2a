/*
 * Loads bitmaps for the picked paths beyond selectedCount, appends each to PublishUtils.bitmaps,
 * saves it to the file cache, and posts a redraw after each image plus one more at the end.
 */
package com.calnevio.qinzidianping.publish;

import android.graphics.Bitmap;
import android.os.Message;

import java.io.IOException;

class PublishImageUploadTask implements Runnable {
	
	final ActivityPublishActivity.ImageGridAdapter imageHost;
	
	PublishImageUploadTask(ActivityPublishActivity.ImageGridAdapter imageHost) {
		this.imageHost = imageHost;
	}

	@Override
	public void run() {
		// With 1 of 3 paths done, the loop loads indices 1 and 2 and advances selectedCount after
		// each.
		while(PublishUtils.selectedCount != PublishUtils.paths.size()){
			try {
				String path = PublishUtils.paths.get(PublishUtils.selectedCount);
				System.out.println(path);
				Bitmap bitmap = PublishUtils.loadBitmap(path);
				PublishUtils.bitmaps.add(bitmap);
				String newStr = PublishUtils.imageName(path);
				ImageFileCache.getInstance(imageHost.activity).saveBitmap(bitmap, "" + newStr);
				PublishUtils.selectedCount++;
				Message msg = new Message();
				msg.what = 1;
				imageHost.handler.sendMessage(msg);
			} catch (IOException e) {
				e.printStackTrace();
				// An IOException ends the loop without advancing selectedCount.
				break;
			}
		}
		Message message = new Message();
		message.what=1;
		imageHost.handler.sendMessage(message);
	}

}
