/*
 * Tests profile editing from the Mine tab: nickname, sex and birthday changes, avatar upload
 * through the picture picker, and the manual update check. Each edit is made through the UI.
 * idleUntil then polls the backend's user record, read through field, until the change arrives.
 * drag replays a down, move and up touch sequence on the birthday year wheel so that WheelView
 * steps its item.
 */
package com.lannevia.account;

import static com.lannevia.account.Ui.follow;
import static com.lannevia.account.Ui.setText;
import static com.lannevia.account.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import com.lannevia.activitys.AccountSettingsActivity;
import com.lannevia.activitys.MineActivity;
import com.lannevia.activitys.R;
import com.lannevia.activitys.SelectPicActivity;
import com.lannevia.service.LoginManager;
import com.lannevia.support.AppTest;
import com.lannevia.views.wheelview.WheelView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTest {

	private String field(String key) {
		com.google.gson.JsonElement e = backend.find("users", "id", "1").get(key);
		// A missing key reads as the empty string, so an unset field compares unequal to the
		// expected value instead of throwing.
		return e == null ? "" : e.getAsString();
	}

	@Test
	public void editNicknameSexAndBirthday() {
		Ui.loginAs(backend, "1");
		backend.find("users", "id", "1").remove("sex"); // not set yet, as after registering
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		mine.findViewById(R.id.account_setting_layout).performClick();
		AccountSettingsActivity s = follow(mine, AccountSettingsActivity.class);
		idleUntil(() -> "张伟".equals(text(s, R.id.nic_text)) && "138****0001".equals(text(s, R.id.dianhua_text)));
		// With no stored sex, neither radio button starts out checked.
		assertFalse(((RadioButton) s.findViewById(R.id.xb_nan)).isChecked() || ((RadioButton) s.findViewById(R.id.xb_nv)).isChecked());
		// The same button is tapped before and after typing; the second tap brings up a dialog,
		// which is confirmed with gologinbutton.
		s.findViewById(R.id.xiugai_btn).performClick();
		setText(s, R.id.nic_edit, "小张");
		s.findViewById(R.id.xiugai_btn).performClick();
		Ui.dialogView(R.id.gologinbutton).performClick();
		idleUntil(() -> "小张".equals(field("nickname")));
		idleUntil(() -> "小张".equals(text(s, R.id.nic_text)));
		assertEquals("小张", new LoginManager(s).getNickName());

		s.findViewById(R.id.xb_nv).performClick();
		// Choosing the second radio button stores sex as "2".
		idleUntil(() -> "2".equals(field("sex")));

		s.findViewById(R.id.bri_text).performClick();
		WheelView year = (WheelView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.year);
		// A negative dy moves the year wheel forward. With 72 px rows, -200 px gives three steps:
		// -200 becomes -128, then -56, then 16.
		drag(year, -200f);
		Ui.dialogView(R.id.tv_queding).performClick();
		String birth = text(s, R.id.bri_text);
		// The birthday must read as a four-digit year, then two-digit month and day, each followed
		// by its Chinese date marker.
		assertTrue(birth, birth.matches("\\d{4}年\\d{2}月\\d{2}日"));
		idleUntil(() -> birth.equals(field("birth")));
	}

	private static void drag(View v, float dy) {
		long t = SystemClock.uptimeMillis();
		// Down, one move and up at the same x make a single drag, with the whole distance carried
		// by the move.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300 + dy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
	}

	@Test
	public void uploadAnAvatar() throws Exception {
		Ui.loginAs(backend, "1");
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		mine.findViewById(R.id.mine_user_head_portrait_ib).performClick();
		// The request intent is only peeked, not consumed, so follow can still start
		// SelectPicActivity and receiveResult can later answer this same request.
		Intent toSelect = shadowOf(mine).peekNextStartedActivityForResult().intent;
		SelectPicActivity pick = follow(mine, SelectPicActivity.class);
		Ui.click(pick, "从相册选择");
		Intent gallery = shadowOf(pick).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		Uri photo = Uri.parse("content://media/external/images/media/7");
		// The picked content URI is backed by fixed bytes, so the uploaded content can be compared
		// after reading it back.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(photo,
				new ByteArrayInputStream("JPEGDATA".getBytes(StandardCharsets.ISO_8859_1)));
		// Simulates the gallery returning the photo; the picker then finishes with its own result
		// intent.
		shadowOf(pick).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
		assertTrue(pick.isFinishing());
		Intent picked = shadowOf(pick).getResultIntent();
		// Hands the picker's result to MineActivity as the answer to its original request, after
		// which the head image gets stored.
		shadowOf(mine).receiveResult(toSelect, Activity.RESULT_OK, picked);
		LoginManager lm = new LoginManager(mine);
		idleUntil(() -> !lm.getHeadImage().isEmpty());
		// The stored head name starts with up_head_ followed by the user id.
		assertTrue(field("head").startsWith("up_head_1_"));
		assertEquals(backend.fileUrl(field("head")), lm.getHeadImage());
		// Reads the file back from the URL saved locally, to show that the bytes arrived
		// unchanged.
		try (InputStream in = new URL(lm.getHeadImage()).openStream()) {
			assertEquals("JPEGDATA", new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
		}
	}

	@Test
	public void manualUpdateCheck() {
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		Ui.click(mine, "检查更新");
		idleUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, mine.findViewById(R.id.mine_check_point).getVisibility());
		// Raising the stored version's versioncode to 2 makes the next check find an update.
		backend.list("versions").get(0).getAsJsonObject().addProperty("versioncode", "2");
		Ui.click(mine, "检查更新");
		idleUntil(() -> mine.findViewById(R.id.mine_check_point).getVisibility() == View.VISIBLE);
		// The update offer appears as a dialog.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
