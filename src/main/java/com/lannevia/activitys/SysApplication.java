package com.lannevia.activitys;

import java.util.LinkedList;
import java.util.List;

import android.app.Activity;
import android.app.Application;

import com.lannevia.base.Constants;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's Application: sets up the image loader and the screen width at start, and keeps the
 * activities that ask to be closed together by exit().
 */
public class SysApplication extends Application {

	private static SysApplication instance;
	private final List<Activity> mList = new LinkedList<Activity>();

	public static SysApplication getInstance() {
		if (instance == null) {
			instance = new SysApplication();
		}
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		Constants.screenWidth = getResources().getDisplayMetrics().widthPixels;
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		}
	}

	public void addActivity(Activity activity) {
		mList.add(activity);
	}

	/** Finishes every activity added. */
	public void exit() {
		for (Activity activity : mList) {
			if (activity != null) {
				activity.finish();
			}
		}
		mList.clear();
	}
}
