/*
 * Builds a multipart/form-data POST by hand over HttpURLConnection. The body holds one text part
 * per map entry, then the file streamed as a part named "file", then the closing boundary. After
 * that the reply body is read as UTF-8.
 */
package com.lannevia.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * 以multipart/form-data上传图片
 */
public class UpLoadFile {

	/** 上传文件与参数，返回服务器的回复，失败返回null */
	public static String uploadImage(String actionUrl, String filePath, Map<String, String> params) {
		// A random UUID as the boundary makes it unlikely to occur inside the data.
		String boundary = UUID.randomUUID().toString();
		String end = "\r\n";
		DataOutputStream out = null;
		FileInputStream in = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(actionUrl).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			out = new DataOutputStream(conn.getOutputStream());
			if (params != null) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					// Each part is "--" plus the boundary and a CRLF, the Content-Disposition
					// header, a blank line, then the value and a CRLF.
					out.write(("--" + boundary + end + "Content-Disposition: form-data; name=\"" + e.getKey() + "\"" + end + end
							+ e.getValue() + end).getBytes("UTF-8"));
				}
			}
			File file = new File(filePath);
			out.write(("--" + boundary + end + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + end
					+ "Content-Type: application/octet-stream" + end + end).getBytes("UTF-8"));
			in = new FileInputStream(file);
			byte[] buf = new byte[4096];
			// read returns -1 at the end of the file, which stops the loop.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			// The CRLF ends the file data, and the trailing "--" marks the final boundary.
			out.write((end + "--" + boundary + "--" + end).getBytes("UTF-8"));
			out.flush();
			out.close();
			// getResponseCode waits for the server's status after the whole body has been written.
			if (conn.getResponseCode() != 200) {
				return null;
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			for (int n; (n = is.read(buf)) > 0;) {
				result.write(buf, 0, n);
			}
			is.close();
			return result.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			closeQuietly(in);
			closeQuietly(out);
			return null;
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
