/*
 * Makes sure an images folder exists under the app's cache directory when an instance is
 * constructed.
 */
package com.lannevia.loadimage.after;

import java.io.File;

import android.content.Context;

/**
 * 图片的本地缓存目录
 */
public class FileCache {
	private File cacheDir;

	public FileCache(Context context) {
		cacheDir = new File(context.getCacheDir(), "images");
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}
}
