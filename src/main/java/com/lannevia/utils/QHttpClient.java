/*
 * Fetches a URL with an HTTP GET through Apache Commons HttpClient and returns the body as one
 * string, or null when the request fails. Each call first clears the shared
 * MyData.isCONNECTION_TIMEOUT flag and sets it only when connecting times out. After a null
 * result, callers can read the flag to tell a timeout from other failures.
 */
package com.lannevia.utils;

import android.util.Log;

import com.lannevia.model.MyData;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;

public class QHttpClient {

	private static final String TAG = "QHttpClient";
	private static final int CONNECTION_TIMEOUT = 20000;
	private LogWriter mLogWriter;

	/**
	 * 
	 * httpGET
	 * 
	 * @return String
	 */
	public String httpGet(String uri, String queryString) throws Exception {
		MyData.isCONNECTION_TIMEOUT = false;
		String responseData = null;
		InputStream resStream = null;
		BufferedReader bufferedReader = null;
		InputStreamReader inputReader = null;
		// The query is joined with "&", not "?", so uri must already carry its own query part. A
		// null or empty query leaves uri unchanged.
		if ((queryString != null) && !(queryString.equals("")))
			uri += "&" + queryString;
		HttpClient httpClient = new HttpClient();
		// Both the connect and read timeouts are 20000 ms (20 s). They are set on the client, its
		// connection manager and the method.
		httpClient.getParams().setParameter("http.socket.timeout",
				new Integer(CONNECTION_TIMEOUT));
		httpClient.getParams().setParameter("http.connection.timeout",
				CONNECTION_TIMEOUT);
		httpClient.getParams().setParameter("http.socket.timeout",
				CONNECTION_TIMEOUT);
		httpClient.getHttpConnectionManager().getParams()
				.setConnectionTimeout(CONNECTION_TIMEOUT);
		httpClient.getHttpConnectionManager().getParams()
				.setSoTimeout(CONNECTION_TIMEOUT);
		GetMethod httpGet = new GetMethod(uri);
		httpGet.getParams().setParameter("http.socket.timeout",
				new Integer(CONNECTION_TIMEOUT));
		try {
			int code = httpClient.executeMethod(httpGet);
			if (code == 200) {
				resStream = httpGet.getResponseBodyAsStream();
				inputReader = new InputStreamReader(resStream);
				bufferedReader = new BufferedReader(inputReader);
				StringBuffer resBuffer = new StringBuffer();
				String resTemp = "";
				// readLine drops line endings, so a body of "a\nb" is returned as "ab".
				while ((resTemp = bufferedReader.readLine()) != null) {
					resBuffer.append(resTemp);
				}
				responseData = resBuffer.toString();
				Log.d(uri, responseData);
			} else {
				// Any status other than 200 is thrown here and caught by the generic catch below,
				// so the caller gets null, not an exception.
				throw new QNonSCOKException("" + code);
			}
		} catch (ConnectTimeoutException timeoutExceprion) {
			// 如果连接超时
			MyData.isCONNECTION_TIMEOUT = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Releasing hands the connection back to the manager. The streams are closed
			// afterwards, and a close that fails still throws out of this method.
			httpGet.releaseConnection();
			if (resStream != null) {
				resStream.close();
			}
			if (bufferedReader != null) {
				bufferedReader.close();
			}
			if (inputReader != null) {
				inputReader.close();
			}
		}
		return responseData;
	}

}
