/*
 * Tests the data-record clients, each built on the application and sending to the test backend. A
 * page action posts an action id and a page record, and a later page update marks that same record
 * with an end time. A search word is stored as a key, while an empty word is logged with its page
 * URL instead. An unreachable record service adds nothing and raises nothing.
 */
package com.lannevia.home;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.JsonObject;
import com.lannevia.base.AppParameters;
import com.lannevia.drivserver.DrivServerCustomID;
import com.lannevia.drivserver.DrivServerSearch;
import com.lannevia.drivserver.DrivServerTheme;
import com.lannevia.drivserver.DrivServerUpdata;
import com.lannevia.support.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DataRecordTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void pageVisitActionAndLeaveAreRecorded() {
		new DrivServerTheme(app).drivAction(true, DrivServerCustomID.PAGE_HOME_ID, DrivServerCustomID.BTN_HOME_CLASSIFY, "5",
				DrivServerCustomID.PAGE_HOME_URL, "便利超市");
		idleUntil(() -> backend.list("page_records").size() == 1);
		// The action id is the button id joined to the "5" argument as a string.
		assertEquals(DrivServerCustomID.BTN_HOME_CLASSIFY + "5", backend.list("page_actions").get(0).getAsJsonObject().get("page_action_id").getAsString());
		JsonObject visit = backend.list("page_records").get(0).getAsJsonObject();
		assertEquals(String.valueOf(DrivServerCustomID.PAGE_HOME_ID), visit.get("page_id").getAsString());
		new DrivServerUpdata(app).drivUpadta(DrivServerCustomID.PAGE_HOME_URL);
		// The check reads the record fetched earlier, so it only passes if the backend updates
		// that same JSON object in place.
		idleUntil(() -> visit.has("pageend_time"));
	}

	@Test
	public void searchWordsAreRecordedAndARefusalIsLogged() {
		new DrivServerSearch(app).drivSearchAction("牛奶", DrivServerCustomID.PAGE_HOME_ID, DrivServerCustomID.PAGE_HOME_URL);
		idleUntil(() -> backend.list("search_keys").size() == 1);
		assertEquals("牛奶", backend.list("search_keys").get(0).getAsJsonObject().get("word_content").getAsString());
		// An empty word adds no search key; it is logged with the page URL instead.
		new DrivServerSearch(app).drivSearchAction("", DrivServerCustomID.PAGE_HOME_ID, DrivServerCustomID.PAGE_HOME_URL);
		idleUntil(() -> backend.list("logs").size() == 1);
		assertEquals(DrivServerCustomID.PAGE_HOME_URL, backend.list("logs").get(0).getAsJsonObject().get("url").getAsString());
		// no reply at all (service down): nothing breaks
		AppParameters.getInstance().DrivServerURL = "http://127.0.0.1:1/DataRecordService/rest/";
		new DrivServerSearch(app).drivSearchAction("面包", DrivServerCustomID.PAGE_HOME_ID, DrivServerCustomID.PAGE_HOME_URL);
		// The server-info request still reaches the backend; only the record service is
		// unreachable.
		awaitCall("ApiServer/get_server_info");
		// The three seconds give the failing request time to finish before the count is checked.
		idleFor(3000);
		assertEquals(1, backend.list("search_keys").size());
	}
}
