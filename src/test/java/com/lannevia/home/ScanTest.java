/*
 * Tests the scan screen: it first asks the camera for a picture, then reads a QR code from the
 * returned bitmap. For guest 101 a recommender code is sent to the backend and bound to the guest,
 * the screen shows a toast and closes. A picture without a code, or the code of a logged-in user
 * 1, is refused with a toast and no request for that case.
 */
package com.lannevia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lannevia.scan.ScanActivity;
import com.lannevia.service.LoginManager;
import com.lannevia.support.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics lets `setPixel` store real pixels that the decoder can read.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest extends AppTest {

	private static Bitmap qr(String text) throws Exception {
		// Each cell of the 160×160 matrix becomes one black or white pixel below.
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 160, 160);
		Bitmap b = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 160; x++)
			for (int y = 0; y < 160; y++)
				b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
		return b;
	}

	private Activity scan(Bitmap picture) {
		Activity a = Robolectric.buildActivity(ScanActivity.class, ScanActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
		// The screen starts by asking the camera for a picture for a result.
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The picture comes back in the "data" extra of an OK result.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		return a;
	}

	@Test
	public void aScannedRecommenderCodeIsPostedAndBound() throws Exception {
		new LoginManager(RuntimeEnvironment.getApplication()).setNoLoginUserId(101);
		Activity a = scan(qr("recode=R10001"));
		awaitCall("ApiSweep/sweep_recommend");
		idleUntil(a::isFinishing);
		assertEquals("扫描成功", ShadowToast.getTextOfLatestToast());
		// The code's value R10001 ends up as the guest's rid in the backend.
		assertEquals("R10001", backend.find("guests", "id", "101").get("rid").getAsString());
	}

	@Test
	public void pictureWithoutCodeOrWithOwnCodeIsRefused() throws Exception {
		new LoginManager(RuntimeEnvironment.getApplication()).setNoLoginUserId(101);
		// A blank bitmap contains no code, so no scan request is sent.
		scan(Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888));
		assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
		assertFalse(backend.calls.stream().anyMatch(c -> c.startsWith("ApiSweep")));
		LoginManager lm = new LoginManager(RuntimeEnvironment.getApplication());
		// Logged in as user 1, the same code is refused as the user's own.
		lm.setLoginUserId(1);
		lm.setLoginSuccess(true);
		Activity a = scan(qr("recode=R10001"));
		idleUntil(() -> "不能扫描自己的二维码".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		// After this refusal the screen stays open.
		assertFalse(a.isFinishing());
	}
}
