/*
 * Keeps images in a cache directory on external storage when the card is mounted, and in private
 * app storage otherwise. getInstance sets that directory in the static cachePath, and every other
 * method builds its paths from it, so getInstance must run first. Saved bitmaps are written as
 * JPEG at quality 90. Clearing the cache deletes the whole directory tree, which the next save
 * recreates.
 */
package com.calnevio.qinzidianping.publish;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.calnevio.qinzidianping.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

/**
 * 
 * @Description: SD卡图片缓存
 * 
 */
public class ImageFileCache {

	/**
	 * Recomputed on every getInstance call, even when the instance already exists.
	 */
	public static String cachePath = null;
	private static ImageFileCache instance = null;

	@SuppressLint("NewApi")
	public static ImageFileCache getInstance(Context context) {
		StringBuffer sb = new StringBuffer();
		// 判断SD卡是否存在 ，如果存在就保存到SD卡上面 ，没有的话就保存到手机存储目录
		if (AppUtils.isSdCardMounted()) {
			// The directory name passed here is resolved under the app's external files area.
			String sdcard = context.getExternalFilesDir("MyPicture/")
					.toString();
			sb.append(sdcard); // 保存到SD卡里面
		} else {
			String rootPath = context.getDir("MyPicture", Context.MODE_PRIVATE).getPath();
			sb.append(rootPath + "/"); // 保存到手机里面
		}
		cachePath = sb.toString();
		if (instance == null) {
			instance = new ImageFileCache();
		}
		return instance;
	}

	/**
	 * 把图片保存到缓存目录
	 */
	public void saveBitmap(Bitmap bm, String filename) {
		FileOutputStream outStream = null;
		try {
			// An empty name makes hasFile and createDir act on the cache directory itself.
			if (!hasFile("")) {
				createDir("");
			}
			// Any earlier file of that name is deleted first, so the new image replaces it.
			File bitmapFile = new File(cachePath, filename + ".JPEG");
			if (bitmapFile.exists()) {
				bitmapFile.delete();
			}
			outStream = new FileOutputStream(bitmapFile);// 将要保存图片的路径
			bm.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
			outStream.flush();
			outStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取文本文件
	 * 
	 * @param filePath
	 * @throws IOException
	 */
	public String readText(String filePath) throws IOException {
		String res = "";
		try {
			FileInputStream fis = new FileInputStream(filePath);
			// Sizes the buffer from available() and reads it once. Any exception is logged and the
			// empty string is returned.
			int length = fis.available();

			byte[] buffer = new byte[length];
			fis.read(buffer);

			res = EncodingUtils.getString(buffer, "UTF-8");

			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 在SD卡上建一个目录
	 * 
	 * @param dirName
	 */
	public File createDir(String dirName) throws IOException {
		// Creates one level only with mkdir, and only while external storage is mounted.
		File dir = new File(cachePath + dirName);
		String status = Environment.getExternalStorageState();
		// 判断SD卡是否存在，如果存在，在SD卡上建目录
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			System.out.println("createSDDir:" + dir.getAbsolutePath());
			System.out.println("createSDDir:" + dir.mkdir());
		}
		return dir;
	}

	/**
	 * 是否有文件
	 * 
	 */
	public boolean hasFile(String fileName) {
		File dir = new File(cachePath + fileName);
		// A regular file and a directory both count, because exists() covers either case.
		if (dir.isFile()) {
			return true;
		}
		return dir.exists();
	}

	/**
	 * 删除文件
	 * 
	 * @param fileName
	 */
	public void deleteFile(String fileName) {
		File file = new File(cachePath + fileName);
		if (file.isFile()) {
			file.delete();
		}
		file.exists();
	}

	/**
	 * 清空文件夹
	 */
	public void clearCache() {
		File file = new File(cachePath);
		// Returns quietly if the cache directory is absent or is not a directory.
		if (file == null || !file.exists() || !file.isDirectory())
			return;
		deleteDir(file);
	}

	/**
	 * Deletes depth-first, because a directory can be removed only once it is empty. Finally it
	 * removes dir itself.
	 */
	private void deleteDir(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					deleteDir(f);
				} else {
					f.delete();
				}
			}
		}
		dir.delete();
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param path
	 */
	public boolean existsAt(String path) {
		// Checks the path as given and does not resolve it against cachePath.
		boolean res = false;
		try {
			File f = new File(path);
			if (f.exists()) {
				res = true;
			}
		} catch (Exception e) {

		}
		return res;
	}

}
