package com.jason.core.android.rpc;

import com.jason.core.android.rpc.exception.NetworkException;
import com.jason.core.android.rpc.exception.RemoteServerException;
import com.jason.core.android.utils.StringUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;

/**
 * Posts a signed JSON body to the notes server and returns the reply text.
 * The system property notes.server (for example http://127.0.0.1:8765) replaces the
 * scheme and host of the server's address.
 */
public class DefaultRemoteServiceCall {

	private static final String SERVER = "https://api.notes-service.example";

	private static final int CONNECT_TIMEOUT = 15000;

	private static final int READ_TIMEOUT = 30000;

	/** Cookies received are kept here and sent back with every request. */
	public static CookieStore cookieStore;

	public String post(String url, String body) throws NetworkException, RemoteServerException {
		String server = System.getProperty("notes.server");
		if (StringUtils.isNotEmpty(server) && url.startsWith(SERVER)) {
			url = server + url.substring(SERVER.length());
		}
		HttpURLConnection connection = null;
		try {
			URI uri = URI.create(url);
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			if (cookieStore != null) {
				StringBuilder cookies = new StringBuilder();
				for (HttpCookie cookie : cookieStore.get(uri)) {
					cookies.append(cookies.length() > 0 ? "; " : "").append(cookie.getName()).append('=').append(cookie.getValue());
				}
				if (cookies.length() > 0) {
					connection.setRequestProperty("Cookie", cookies.toString());
				}
			}
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("utf-8"));
			out.close();

			int status = connection.getResponseCode();
			for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
				if (cookieStore != null && "Set-Cookie".equalsIgnoreCase(header.getKey())) {
					for (String value : header.getValue()) {
						for (HttpCookie cookie : HttpCookie.parse(value)) {
							cookieStore.add(uri, cookie);
						}
					}
				}
			}
			if (status != HttpURLConnection.HTTP_OK) {
				throw new RemoteServerException(status + " " + connection.getResponseMessage());
			}
			return IOUtils.toString(connection.getInputStream(), "utf-8");
		} catch (IOException e) {
			throw new NetworkException(e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
