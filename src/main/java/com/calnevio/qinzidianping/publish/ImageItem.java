/*
 * Serializable image record, so lists of it can travel in Intent extras.
 */
package com.calnevio.qinzidianping.publish;

import java.io.Serializable;

/**
 * 图片实体
 */
public class ImageItem implements Serializable {
	public String imageId;
	public String imagePath;
	public String thumbnailPath;
	public boolean isSelected = false;
}
