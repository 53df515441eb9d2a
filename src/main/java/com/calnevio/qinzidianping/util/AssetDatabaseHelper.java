/*
 * Opens a SQLite database that ships as an app asset. The first time a name is requested, the
 * asset is copied into the app's files directory; after that the copy is opened in place. On each
 * call a file named fmjd.db is deleted from that directory first.
 */
package com.calnevio.qinzidianping.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetDatabaseHelper {
	private Context context = null;
	private String dataDir = null;
	public static AssetDatabaseHelper  instance = null;
	private AssetDatabaseHelper(Context context){
		this.context = context;
		dataDir = context.getFilesDir().getPath().toString();
	}
	
	public static AssetDatabaseHelper getInstance(Context context){
		// Each call builds a new helper and replaces the static instance, so the most recent
		// context wins.
		instance =new AssetDatabaseHelper(context);
		return instance;
	}
	/**
	 * Returns null when the asset copy fails. On success it calls itself once, and the second pass
	 * finds the file and opens it.
	 */
	public SQLiteDatabase openDatabase(String dbName){		
		File dbFileDelete = new File(getDbPath("fmjd.db"));
		if (dbFileDelete.exists()) {
			dbFileDelete.delete();
		}
		
		String dbp = getDbPath(dbName);
		File dbFile = new File(dbp);
		SQLiteDatabase db = null;
		if(dbFile.exists()){
			db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
		}else{
			File dirDB = new File(getDataDir());
			// mkdir also returns false when the directory already exists; the result is only
			// printed, so the copy runs either way.
			boolean bcreateOK = dirDB.mkdir();
			if (bcreateOK) {
				System.out.println("创建成功");
			}else{
				System.out.println("创建失败");
			}
			AssetManager am = context.getAssets();			
			InputStream is = null;
			FileOutputStream os = null;
			try {
				is = am.open(dbName);
				os = new FileOutputStream(dbp);
				byte[] buffer = new byte[1024];
				int n = 0;
				// Copies in 1 KB chunks until read returns -1 at the end of the asset.
				while((n = is.read(buffer))>0){
					os.write(buffer, 0, n);			
				}
				os.flush();
				os.close();
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
				closeQuietly(os);
				closeQuietly(is);
				// Removes the partial copy so the next call does not open a truncated database.
				dbFile.delete();
				return db;
			}			
			db = openDatabase(dbName);
		}
		return db;
	}
	@SuppressLint("NewApi")
	private String getDataDir(){
		String pkgName = this.context.getApplicationInfo().packageName;
		// The files-directory path serves as the format pattern, so the package name appears only
		// where that path holds a format specifier.
		return String.format(dataDir, pkgName);
	}
	private String getDbPath(String dbName){
		return getDataDir()+"/"+dbName;
	}
	private static void closeQuietly(Closeable c){
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}
}
