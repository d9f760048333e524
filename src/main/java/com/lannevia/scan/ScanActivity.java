/*
 * Opens the camera as soon as the screen is created and decodes a QR code from the picture that
 * comes back, using ZXing. The decoded text is shown in resultText and passed to ScanAsyncTask.
 * Its onScan callback toasts the outcome and closes the screen when res is 0.
 */
package com.lannevia.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lannevia.activitys.R;
import com.lannevia.beans.SacnResponse;
import com.lannevia.task.ScanAsyncTask;

/**
 * 扫一扫: the camera hands back a picture, its QR code is decoded and the text is posted by
 * ScanAsyncTask.
 */
public class ScanActivity extends Activity implements ScanAsyncTask.OnScanListener {

	private static final int CAMERA = 1;
	private TextView resultText;

	public static Intent getIntent(Context context) {
		return new Intent(context, ScanActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sacn);
		resultText = (TextView) findViewById(R.id.scan_result);
		// Passing a null view is harmless because scan_onClick does not use its argument.
		scan_onClick(null);
	}

	public void scan_onClick(View v) {
		try {
			// Any exception from starting the camera app, such as no app handling the intent, is
			// caught and shown as a toast.
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA);
		} catch (Exception e) {
			Toast.makeText(this, "打开照相机的权限被禁止", Toast.LENGTH_SHORT).show();
		}
	}

	public void back_onClick(View v) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture, or a reply without extras, returns quietly with no message.
		if (requestCode != CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
			return;
		}
		// The "data" extra is the small bitmap the camera returns when no output file was
		// requested.
		String text = decode((Bitmap) data.getExtras().get("data"));
		if (text == null) {
			Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
			return;
		}
		resultText.setText(text);
		ScanAsyncTask task = new ScanAsyncTask(this, text);
		task.setOnScanListener(this);
		task.execute();
	}

	private String decode(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		// One int per pixel: a 640 by 480 picture gives 307200 entries, read row by row with
		// stride w.
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		try {
			// The luminance is binarized and then decoded as a QR code only. Any exception,
			// including no code being found, makes decode return null.
			return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(w, h, pixels)))).getText();
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public void onScan(SacnResponse response) {
		if (response == null) {
			Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
		} else if (response.getRes() == 0) {
			Toast.makeText(this, "扫描成功", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			Toast.makeText(this, response.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}
}
