/*
 * Tests registration and the forgotten-password reset through their activities and the backend's
 * records. setUp builds a LoginManager without storing a guest id and registers a main-looper
 * handler with RegisterActivity. Each test asks for an SMS code and reads it from the backend
 * through code(). Missing phone, unchecked agreement and short password are refused at once with
 * toasts; a wrong code is refused with a toast only after the reply.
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
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.lannevia.activitys.ForgetPwdActivity;
import com.lannevia.activitys.R;
import com.lannevia.activitys.ReadAndAgreeEAccountActivity;
import com.lannevia.activitys.RegisterActivity;
import com.lannevia.service.LoginManager;
import com.lannevia.utils.Constance;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AccountTestBase {

	@Before
	public void setUp() {
		lm = new LoginManager(RuntimeEnvironment.getApplication()); // location off: no guest id stored
		Handler tab = new Handler(Looper.getMainLooper());
		RegisterActivity.registerMainTabHandler(tab);
	}

	@Test
	public void registerThenLogInAutomatically() {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// The agreement link starts the agreement screen, and the registration form stays usable
		// afterwards.
		click(reg, "《用户注册协议》");
		ReadAndAgreeEAccountActivity agreement = follow(reg, ReadAndAgreeEAccountActivity.class);
		assertEquals("用户注册协议", text(agreement, R.id.agreement_title));
		setText(reg, R.id.username_edit, "13900000009");
		reg.findViewById(R.id.verification_code_btn).performClick();
		String code = code("13900000009");
		setText(reg, R.id.password_edit, "secret9");
		setText(reg, R.id.verification_code_edit, code);
		reg.findViewById(R.id.registerbtn).performClick();
		// The unchecked agreement box stops registration before anything is sent.
		assertEquals("请勾选《阅读并同意》！", ShadowToast.getTextOfLatestToast());
		((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
		reg.findViewById(R.id.registerbtn).performClick();
		// Success both registers and logs in, so the log-in state is what the test waits for.
		idleUntil(() -> Constance.hasLogin(reg));
		JsonObject u = backend.find("users", "phone", "13900000009");
		assertEquals("secret9", u.get("password").getAsString());
		// A new user has no sex field; ProfileTest creates the same state by removing it.
		assertFalse(u.has("sex"));
		assertEquals(u.get("id").getAsInt(), lm.getLoginUserId());
		// After registering, the guest id reads -1.
		assertEquals(-1, lm.getNoLoginUserId());
		assertTrue(reg.isFinishing());
	}
	@Test
	public void registerRefusesAWrongCodeAndAShortPassword() {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		reg.findViewById(R.id.verification_code_btn).performClick();
		assertEquals("请填写手机号！", ShadowToast.getTextOfLatestToast());
		setText(reg, R.id.username_edit, "13900000008");
		reg.findViewById(R.id.verification_code_btn).performClick();
		String code = code("13900000008");
		((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
		setText(reg, R.id.password_edit, "12345");
		setText(reg, R.id.verification_code_edit, code);
		reg.findViewById(R.id.registerbtn).performClick();
		// Five characters is below the six-to-sixteen length rule, which is checked before
		// sending.
		assertEquals("密码长度在6-16之间！", ShadowToast.getTextOfLatestToast());
		setText(reg, R.id.password_edit, "123456");
		// Picks a code that surely differs from the issued one: 111111 if the issued code happens
		// to be 000000, and 000000 otherwise.
		setText(reg, R.id.verification_code_edit, "000000".equals(code) ? "111111" : "000000");
		reg.findViewById(R.id.registerbtn).performClick();
		idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A refused code leaves no user record for the phone.
		assertEquals(null, backend.find("users", "phone", "13900000008"));
	}
	@Test
	public void resetAForgottenPassword() {
		ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
		setText(forget, R.id.username_edit, "13800000002");
		forget.findViewById(R.id.verification_code_btn).performClick();
		String code = code("13800000002");
		setText(forget, R.id.newpwd_edit, "fresh22");
		setText(forget, R.id.verification_code_edit, "000000".equals(code) ? "111111" : "000000");
		click(forget, "保存");
		idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// After the wrong code, user 2 still has the seed password.
		assertEquals("abc123", user("2").get("password").getAsString());
		setText(forget, R.id.verification_code_edit, code);
		click(forget, "保存");
		idleUntil(forget::isFinishing);
		// On success the screen finishes, and the toast is checked after that.
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("fresh22", user("2").get("password").getAsString());
	}
}
