/*
 * Robolectric tests of log-in, log-out and password change, driven through the real activities
 * against the backend inherited from AccountTestBase. Before each test, setUp stores a guest id
 * and registers a main-looper handler with LoginActivity. Each test then either types credentials
 * or stores a log-in through Ui.loginAs, taps views, and waits with idleUntil for the network
 * replies. It finally checks the toasts, the stored LoginManager state and the backend's records.
 */
package com.lannevia.account;

import static com.lannevia.account.Ui.click;
import static com.lannevia.account.Ui.follow;
import static com.lannevia.account.Ui.setText;
import static com.lannevia.account.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.lannevia.activitys.AccountSettingsActivity;
import com.lannevia.activitys.ChangePasswordActivity;
import com.lannevia.activitys.ChangePasswordNextstepActivity;
import com.lannevia.activitys.LoginActivity;
import com.lannevia.activitys.MineActivity;
import com.lannevia.activitys.R;
import com.lannevia.service.LoginManager;
import com.lannevia.utils.Constance;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AccountTestBase {

	@Before
	public void setUp() {
		lm = new LoginManager(RuntimeEnvironment.getApplication());
		lm.setNoLoginUserId(101); // the guest id the start path stores
		Handler tab = new Handler(Looper.getMainLooper());
		// Gives LoginActivity a plain main-looper handler as its main-tab handler.
		LoginActivity.registerMainTabHandler(tab);
	}

	@Test
	public void logInFromMineTabShowsTheUser() {
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		assertEquals(View.VISIBLE, mine.findViewById(R.id.login_layout).getVisibility());
		click(mine, "登录");
		LoginActivity login = follow(mine, LoginActivity.class);
		setText(login, R.id.username_edit, "13800000001");
		setText(login, R.id.password_edit, "wrong1");
		click(login, "登录");
		// The failed attempt is recognised by its toast, and log-in must still be false before the
		// right password is tried.
		idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(Constance.hasLogin(login));
		setText(login, R.id.password_edit, "123456");
		click(login, "登录");
		idleUntil(() -> Constance.hasLogin(login));
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		// The phone logged in here belongs to the user with id 1, the same id the other tests pass
		// to Ui.loginAs.
		assertEquals(1, lm.getLoginUserId());
		// A fresh MineActivity is built so that its views read the stored log-in instead of the
		// state from before it.
		MineActivity again = Robolectric.buildActivity(MineActivity.class).setup().get();
		assertEquals("张伟", text(again, R.id.mine_username_textview));
		assertEquals("推荐码：R10001", text(again, R.id.reocmmend_code_textview));
		assertEquals(View.VISIBLE, again.findViewById(R.id.exit_btn).getVisibility());
	}

	@Test
	public void emptyLogInIsRefused() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, "登录");
		// The empty-field check answers without a request, so the toast is read without idling.
		assertEquals("手机号或密码不能为空！", ShadowToast.getTextOfLatestToast());
	}




	@Test
	public void changeThePasswordLogsOut() {
		Ui.loginAs(backend, "1");
		ChangePasswordActivity step1 = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		// The masked phone number arrives over the network, so the test waits for it before asking
		// for a code.
		idleUntil(() -> "138****0001".equals(text(step1, R.id.username_et)));
		step1.findViewById(R.id.yzm_img).performClick();
		// code() waits for the getauth call and reads the SMS code the backend stored for this
		// phone.
		setText(step1, R.id.yzm_edit, code("13800000001"));
		step1.findViewById(R.id.nextBtn).performClick();
		idleUntil(step1::isFinishing);
		ChangePasswordNextstepActivity step2 = follow(step1, ChangePasswordNextstepActivity.class);
		setText(step2, R.id.shurumima_edit, "newpass1");
		setText(step2, R.id.querenmima_edit, "newpass2");
		step2.findViewById(R.id.commitBtn).performClick();
		// The mismatch is refused at once with a toast, with no idling needed.
		assertEquals("新密码和确认新密码不一致", ShadowToast.getTextOfLatestToast());
		setText(step2, R.id.querenmima_edit, "newpass1");
		step2.findViewById(R.id.commitBtn).performClick();
		idleUntil(step2::isFinishing);
		// After saving, the stored password has changed, the local log-in is cleared and a
		// LoginActivity has been started.
		assertEquals("newpass1", user("1").get("password").getAsString());
		assertFalse(Constance.hasLogin(step2));
		assertNotNull(follow(step2, LoginActivity.class));
	}

	@Test
	public void logOutFromAccountSettings() {
		Ui.loginAs(backend, "1");
		AccountSettingsActivity settings = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
		// Waits until the screen's user-info request has reached the backend before logging out.
		awaitCall("ApiImeiUsers/get_userinfo");
		settings.findViewById(R.id.tuichu_btn).performClick();
		// Logging out asks for confirmation in a dialog, and its gologinbutton confirms.
		Ui.dialogView(R.id.gologinbutton).performClick();
		assertFalse(Constance.hasLogin(settings));
		follow(settings, LoginActivity.class);
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		assertEquals(View.VISIBLE, mine.findViewById(R.id.login_layout).getVisibility());
		assertEquals(View.GONE, mine.findViewById(R.id.mine_user_info_relativelayout).getVisibility());
	}

	@Test
	public void logOutFromMineTab() {
		Ui.loginAs(backend, "1");
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		mine.findViewById(R.id.exit_btn).performClick();
		Ui.dialogView(R.id.gologinbutton).performClick();
		assertFalse(Constance.hasLogin(mine));
		// Once logged out, getLoginUserId reads -1.
		assertEquals(-1, lm.getLoginUserId());
		follow(mine, LoginActivity.class);
	}
}
