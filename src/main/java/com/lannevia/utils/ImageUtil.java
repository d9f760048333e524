/*
 * Decodes a bitmap from a stream, deletes a named file in a folder, and writes a bitmap as a
 * full-quality JPEG after creating the folder.
 */
package com.lannevia.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 图片读写
 */
public class ImageUtil {

	/**
	 * The stream is closed whether or not decoding succeeds; a stream that holds no image gives
	 * null from decodeStream.
	 */
	public static Bitmap inputStreamToBitmap(InputStream in) throws Exception {
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			if (in != null) {
				in.close();
			}
		}
	}

	/** 删除目录下的图片 */
	public static void deletePicture(String dir, String name) {
		// A file that does not exist is skipped.
		File file = new File(dir, name);
		if (file.exists()) {
			file.delete();
		}
	}

	/** 保存图片为JPEG，成功返回true */
	public static boolean savePictureToSDCard(Bitmap bitmap, String dir, String name) {
		if (bitmap == null) {
			return false;
		}
		FileOutputStream out = null;
		try {
			new File(dir).mkdirs();
			out = new FileOutputStream(new File(dir, name));
			boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			return ok;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception ignored) {
				}
			}
		}
	}
}
