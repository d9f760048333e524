/*
 * Sends each DisplayImage call to the shared universal image loader singleton. That singleton must
 * be initialised before the first call.
 */
package com.lannevia.loadimage.after;

import android.content.Context;
import android.widget.ImageView;

/**
 * 列表里的图片加载(交给通用图片加载器)
 */
public class ImageLoader {

	public ImageLoader(Context context) {
	}

	public void DisplayImage(String url, ImageView imageView, int type) {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView);
	}
}
