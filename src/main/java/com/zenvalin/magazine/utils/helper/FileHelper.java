package com.zenvalin.magazine.utils.helper;

import android.util.Log;

import com.zenvalin.magazine.managers.ApplicationManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads UTF-8 text and JSON from the app's assets and from files.
 */
public class FileHelper {

	private static final String TAG = "FileHelper";

	private FileHelper() {
	}

	/**
	 * Reads the stream to its end as UTF-8. The stream is always closed, even when reading fails.
	 */
	private static String readStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int count;
		try {
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		} finally {
			in.close();
		}
		// Decoded only after all bytes are read, so a multi-byte character split across two
		// buffers stays intact.
		return out.toString("UTF-8");
	}

	/**
	 * @return the text of the file, or null if it can't be read
	 */
	public static String getContentsFromFile(File file) {
		// Unlike the JSON readers, this catches the IOException itself. Callers must handle the
		// null it returns.
		try {
			return readStream(new FileInputStream(file));
		} catch (IOException e) {
			Log.e(TAG, "can't read " + file + ": " + e);
			return null;
		}
	}

	/**
	 * Throws instead of returning null, so callers see why the read failed.
	 */
	public static JSONArray getJsonArrayFromFile(File file) throws IOException, JSONException {
		return new JSONArray(readStream(new FileInputStream(file)));
	}

	/**
	 * @return the JSON object held in the asset, or null if it can't be read
	 */
	public static JSONObject getJsonObjectFromAsset(String name) {
		try {
			return new JSONObject(readStream(ApplicationManager.getInstance().getAssets().open(name)));
		} catch (IOException | JSONException e) {
			Log.e(TAG, "can't read asset " + name + ": " + e);
			return null;
		}
	}

	public static JSONObject getJsonObjectFromFile(File file) throws IOException, JSONException, ParseException {
		return new JSONObject(readStream(new FileInputStream(file)));
	}
}
