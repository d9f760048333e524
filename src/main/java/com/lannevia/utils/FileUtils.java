/*
 * Re-encodes an image as a JPEG at quality 80 after decoding it at half its width and height.
 */
package com.lannevia.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 文件工具
 */
public class FileUtils {

	/** 把图片压缩成 jpg 存到 dest；失败时返回原文件 */
	public static File compressFile(String src, String dest) {
		File out = new File(dest);
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// An inSampleSize of 2 keeps every second pixel in each direction, so a 4000x3000
			// photo becomes 2000x1500.
			opts.inSampleSize = 2;
			Bitmap bitmap = BitmapFactory.decodeFile(src, opts);
			out.getParentFile().mkdirs();
			FileOutputStream fos = new FileOutputStream(out);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			} finally {
				fos.close();
			}
			return out;
		} catch (Exception e) {
			e.printStackTrace();
			return new File(src);
		}
	}
}
