/*
 * Lets the user take a photo or pick a gallery image, and returns it through one file,
 * head_photo.jpg, in the cache directory. The camera writes straight to that file through
 * EXTRA_OUTPUT, while a picked image is copied into it from its content URI. onActivityResult then
 * returns the path only when the file exists and is not empty.
 */
package com.lannevia.activitys;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 选择头像图片：拍照或从相册选取，返回图片路径 photo_path
 */
public class SelectPicActivity extends Activity {
	private static final int SELECT_PIC_BY_TACK_PHOTO = 1;
	private static final int SELECT_PIC_BY_PICK_PHOTO = 2;
	private File photoFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_pic);
		// External cache is preferred; internal cache is used when getExternalCacheDir() returns
		// null.
		photoFile = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "head_photo.jpg");
	}

	public void take_photo_onClick(View view) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
	}

	public void pick_photo_onClick(View view) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
	}

	public void cancel_onClick(View view) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or picker leaves this screen open and the file untouched.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {
			// 把选中的图片复制到本地文件，便于上传
			InputStream in = null;
			FileOutputStream out = null;
			try {
				in = getContentResolver().openInputStream(data.getData());
				out = new FileOutputStream(photoFile);
				byte[] buf = new byte[4096];
				// Copies in 4 KB chunks until read returns -1 at the end of the stream.
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
				in.close();
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
				// Either stream may still be null here, and closeQuietly skips a null.
				closeQuietly(in);
				closeQuietly(out);
				Toast.makeText(this, R.string.select_pic_error, Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// Checking the length catches a camera that returned OK without writing, and an empty
		// copy.
		if (photoFile.exists() && photoFile.length() > 0) {
			Intent intent = new Intent();
			intent.putExtra("photo_path", photoFile.getAbsolutePath());
			setResult(RESULT_OK, intent);
			finish();
		} else {
			Toast.makeText(this, R.string.select_pic_error, Toast.LENGTH_SHORT).show();
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}
}
