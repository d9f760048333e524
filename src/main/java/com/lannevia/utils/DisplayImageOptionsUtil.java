/*
 * Shared, prebuilt Universal Image Loader display options, one set per kind of image. Each set
 * shows a fixed placeholder drawable while loading, for an empty URI and on failure. Every public
 * set calls the memory and disk caching options. getImage loads a URL into an ImageView using a
 * private banner set whose builder sets no caching.
 */
package com.lannevia.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.lannevia.activitys.R;

public class DisplayImageOptionsUtil {
	/**
	 * Built once when the class loads. The avatar and goods-list sets are identical but kept as
	 * separate constants.
	 */
	public static final DisplayImageOptions avatarImagesOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.default_image)
			.showImageForEmptyUri(R.drawable.default_image)
			.showImageOnFail(R.drawable.default_image).cacheInMemory().cacheOnDisc().build();
	public static final DisplayImageOptions goodsList = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.default_image)
			.showImageForEmptyUri(R.drawable.default_image)
			.showImageOnFail(R.drawable.default_image).cacheInMemory().cacheOnDisc().build();
	public static final DisplayImageOptions myHead = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.mine_default_head_portrait)
	.showImageForEmptyUri(R.drawable.mine_default_head_portrait)
	.showImageOnFail(R.drawable.mine_default_head_portrait).cacheInMemory().cacheOnDisc().build();
	public static final DisplayImageOptions mainTypeImage = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.main_type_image)
	.showImageForEmptyUri(R.drawable.main_type_image)
	.showImageOnFail(R.drawable.main_type_image).cacheInMemory().cacheOnDisc().build();
	/**
	 * Uses the boolean forms cacheInMemory(true) and cacheOnDisc(true), which turn on the same
	 * caching as the no-argument calls above.
	 */
	public static final DisplayImageOptions mainBannerImage = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.default_image_banner)
	.showImageForEmptyUri(R.drawable.default_image_banner)
	.showImageOnFail(R.drawable.default_image_banner).cacheInMemory(true).cacheOnDisc(true).build();
	
	/**
	 * Comment avatars reuse the default head portrait, the same placeholder as myHead.
	 */
	public static final DisplayImageOptions commentOptions = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.mine_default_head_portrait)
	.showImageForEmptyUri(R.drawable.mine_default_head_portrait)
	.showImageOnFail(R.drawable.mine_default_head_portrait).cacheInMemory().cacheOnDisc().build();
	public static final DisplayImageOptions found_default = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.found_item_default)
			.showImageForEmptyUri(R.drawable.found_item_default)
			.showImageOnFail(R.drawable.found_item_default).cacheInMemory().cacheOnDisc().build();
	/**
	 * RoundedBitmapDisplayer(12) draws the loaded bitmap with 12-pixel rounded corners; the
	 * placeholders match found_default.
	 */
	public static final DisplayImageOptions found_default_round = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.found_item_default)
			.showImageForEmptyUri(R.drawable.found_item_default)
			.showImageOnFail(R.drawable.found_item_default)
			.displayer(new RoundedBitmapDisplayer(12)).cacheInMemory().cacheOnDisc().build();
	/**
	 * The small and big home activity images each fall back to their own sized placeholder.
	 */
	public static final DisplayImageOptions home_activitys_small = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.home_activity_small)
	.showImageForEmptyUri(R.drawable.home_activity_small)
	.showImageOnFail(R.drawable.home_activity_small).cacheInMemory().cacheOnDisc().build();
	public static final DisplayImageOptions home_activitys_big = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.home_activity_big)
	.showImageForEmptyUri(R.drawable.home_activity_big)
	.showImageOnFail(R.drawable.home_activity_big).cacheInMemory().cacheOnDisc().build();
	
	
	
	/**
	 * Used only by getImage. It has the same banner placeholder as mainBannerImage but no caching
	 * calls.
	 */
	private static DisplayImageOptions opts = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.default_image_banner)
	.showImageForEmptyUri(R.drawable.default_image_banner)
	.showImageOnFail(R.drawable.default_image_banner)
	.build();

	/**
	 * Any URL gets the banner placeholder whatever kind of image it is, and a null or empty url
	 * shows that placeholder.
	 */
	public static void getImage(String url, ImageView iv){
		ImageLoader.getInstance().displayImage(url, iv, opts);
	}
}
