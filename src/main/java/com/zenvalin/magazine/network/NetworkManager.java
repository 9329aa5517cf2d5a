package com.zenvalin.magazine.network;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Makes one JSON request to a URL; each method returns true for a 2xx answer and keeps the answer's
 * body (or the error body, or the failure) in the response text.
 */
public class NetworkManager {

	private final String url;
	/**
	 * Starts as "". A failed request with no error body keeps the text from the previous request.
	 */
	private String responseText = "";

	public NetworkManager(String url) {
		this.url = url;
	}

	public boolean get() {
		return request("GET", null);
	}

	public boolean post(Object parameters) {
		return request("POST", parameters);
	}

	public boolean patch(Object parameters) {
		return request("PATCH", parameters);
	}

	public boolean put(Object parameters) {
		return request("PUT", parameters);
	}

	public boolean delete() {
		return request("DELETE", null);
	}

	public String getResponseText() {
		return responseText;
	}

	/**
	 * A JSONObject is sent as it is, any other parameter object as the JSON of its fields.
	 */
	private boolean request(String method, Object parameters) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// HttpURLConnection takes no PATCH, so a PATCH goes as a POST that names its method
			connection.setRequestMethod(method.equals("PATCH") ? "POST" : method);
			// The header goes with every method, so the server can read the intended method even
			// when PATCH is sent as POST.
			connection.setRequestProperty("X-HTTP-Method-Override", method);
			connection.setRequestProperty("Accept", "application/json");
			if (parameters != null) {
				String body = parameters instanceof JSONObject ? parameters.toString() : new Gson().toJson(parameters);
				// setDoOutput must come before getOutputStream; it is set only when there is a
				// body.
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				OutputStream out = connection.getOutputStream();
				// The body is encoded as UTF-8 to match the charset named in Content-Type.
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			int status = connection.getResponseCode();
			// Only 200 to 299 count as success, so a 3xx that is not followed is a failure.
			boolean success = status >= 200 && status < 300;
			// getErrorStream can be null when the error has no body, which is why the null check
			// follows.
			InputStream in = success ? connection.getInputStream() : connection.getErrorStream();
			if (in != null) {
				// With "\\A" as the delimiter, next() returns the whole stream as one token. An
				// empty body gives "".
				Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
				responseText = scanner.hasNext() ? scanner.next() : "";
				scanner.close();
			}
			return success;
		} catch (IOException e) {
			// A network failure leaves the exception text, for example its class name and message,
			// as the response text.
			responseText = e.toString();
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
