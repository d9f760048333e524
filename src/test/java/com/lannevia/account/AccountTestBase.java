package com.lannevia.account;

import com.google.gson.JsonObject;
import com.lannevia.service.LoginManager;
import com.lannevia.support.AppTest;

/** Log-in and registration tests: the SMS code the stand-in issued, a stored user. */
public abstract class AccountTestBase extends AppTest {
	protected LoginManager lm;

	protected String code(String phone) {
		awaitCall("Apicust/getauth");
		idleUntil(() -> backend.find("sms_codes", "phone", phone) != null);
		return backend.find("sms_codes", "phone", phone).get("code").getAsString();
	}

	protected JsonObject user(String id) {
		return backend.find("users", "id", id);
	}
}
