/*
 * Starts DownloadTask with the "apkpath" URL; the task streams the file to update.apk in the app's
 * external files directory, or in internal storage when there is none. Progress goes through
 * showProgress, which updates the screen and an ongoing notification under NOTIFY_ID. On success
 * the notification becomes tappable and auto-cancelling, the installer starts and the result is
 * RESULT_OK. A failure, or cancel_onClick, removes the notification and finishes.
 */
package com.lannevia.activitys;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the package at extra "apkpath", shows the progress here and in a notification, then
 * hands the file to the package installer.
 */
public class NotificationUpdateActivity extends Activity {

	public static final int NOTIFY_ID = 0x1234;
	private NotificationManager mNotificationManager;
	private NotificationCompat.Builder mBuilder;
	private RemoteViews mViews;
	private ProgressBar progressBar;
	private TextView progressText;
	private DownloadTask task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		progressText = (TextView) findViewById(R.id.tv_progress);
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mViews = new RemoteViews(getPackageName(), R.layout.download_notification_layout);
		mBuilder = new NotificationCompat.Builder(this);
		// The notification uses the custom RemoteViews layout; showProgress rewrites its bar and
		// text and then reposts it.
		mBuilder.setSmallIcon(R.drawable.app_logo).setTicker(getString(R.string.app_downloading))
				.setContent(mViews).setOngoing(true);
		task = new DownloadTask();
		task.execute(getIntent().getStringExtra("apkpath"));
	}

	public void cancel_onClick(View v) {
		task.cancel(true);
		mNotificationManager.cancel(NOTIFY_ID);
		finish();
	}

	private void showProgress(int percent) {
		progressBar.setProgress(percent);
		progressText.setText(percent + "%");
		mViews.setProgressBar(R.id.progress, 100, percent, false);
		mViews.setTextViewText(R.id.tv_progress, percent + "%");
		// Reposting with the same NOTIFY_ID updates the existing notification instead of adding
		// another.
		mNotificationManager.notify(NOTIFY_ID, mBuilder.getNotification());
	}

	private class DownloadTask extends AsyncTask<String, Integer, File> {
		@Override
		protected File doInBackground(String... params) {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(params[0]).openConnection();
				InputStream in = null;
				OutputStream out = null;
				try {
					int length = conn.getContentLength();
					// getExternalFilesDir(null) returns null when shared storage is unavailable,
					// so internal files are the fallback.
					File dir = getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir();
					File file = new File(dir, "update.apk");
					in = conn.getInputStream();
					out = new FileOutputStream(file);
					byte[] buf = new byte[8192];
					int done = 0, n;
					// The loop stops at the end of the stream or as soon as the task is cancelled.
					while ((n = in.read(buf)) > 0 && !isCancelled()) {
						out.write(buf, 0, n);
						done += n;
						// Publishes only when the whole percent changes, using long arithmetic.
						// For example, with length 1000, reading 15 bytes after 0 moves from 0% to
						// 1% and publishes 1. A content length of -1 means unknown, so no progress
						// is shown.
						if (length > 0 && (done - n) * 100L / length != done * 100L / length) {
							publishProgress((int) (done * 100L / length));
						}
					}
					out.close();
					out = null;
					// A cancelled download yields null rather than a partial file.
					return isCancelled() ? null : file;
				} finally {
					// The nested finally blocks close the input stream and drop the connection
					// even if closing the output throws.
					try {
						if (out != null) out.close();
					} finally {
						try {
							if (in != null) in.close();
						} finally {
							conn.disconnect();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			showProgress(values[0]);
		}

		@Override
		protected void onPostExecute(File file) {
			if (file == null) {
				mNotificationManager.cancel(NOTIFY_ID);
				Toast.makeText(NotificationUpdateActivity.this, R.string.download_faield, Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			Intent install = new Intent(Intent.ACTION_VIEW);
			// ACTION_VIEW with the package-archive type hands the file to the system installer;
			// the same intent also becomes the notification's tap action.
			install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mBuilder.setOngoing(false).setAutoCancel(true).setContentIntent(PendingIntent.getActivity(
					NotificationUpdateActivity.this, 0, install, PendingIntent.FLAG_UPDATE_CURRENT));
			showProgress(100);
			startActivity(install);
			setResult(RESULT_OK);
			finish();
		}
	}
}
