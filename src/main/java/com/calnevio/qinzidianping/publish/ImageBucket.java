/*
 * Plain holder for one folder: its name, image count and image list.
 */
package com.calnevio.qinzidianping.publish;

import java.util.List;

/**
 *
 * @Description: 文件夹里面图片
 *
 */
public class ImageBucket {
  public int count = 0;
  public String bucketName;
  public List<ImageItem> images;
}
