package com.lannevia.start;

import static org.junit.Assert.assertNull;

import com.lannevia.base.AppParameters;
import com.lannevia.support.AppTest;
import com.lannevia.utils.QHttpClient;

import org.junit.Test;

public class SmokeTest extends AppTest {
	@Test
	public void unknownEndpointGivesNull() throws Exception {
		assertNull(new QHttpClient().httpGet(AppParameters.getInstance().baseURL() + "m=No&a=such", ""));
	}
}
