package com.zenvalin.magazine.managers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL over HTTP into a file. A download can be cancelled from another thread; it then
 * stops with an IOException.
 */
public class DownloadManager {

	private final String url;
	/**
	 * Volatile, so a cancel() from another thread is seen by the read loop without locking.
	 */
	private volatile boolean cancelled;

	public DownloadManager(String url) {
		this.url = url;
	}

	public void cancel() {
		cancelled = true;
	}

	/**
	 * Downloads into the app's private file of the given name.
	 */
	public void download(String fileName) throws IOException {
		download(ApplicationManager.getInstance().getApplicationContext().getFileStreamPath(fileName));
	}

	public void download(File file) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Any answer other than 200, including other 2xx codes, fails before the file is
			// opened, so the target file is not touched.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("Download of " + url + " failed: HTTP " + connection.getResponseCode());
			}
			long totalBytes = connection.getContentLength();
			long bytesSoFar = 0;
			byte[] buffer = new byte[8192];
			int count;
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				// The flag is checked before each read, so after cancel() at most the block
				// already being read is written.
				while (!cancelled && (count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
					bytesSoFar += count;
					onProgress(bytesSoFar, totalBytes);
				}
			} finally {
				// Whatever was written so far stays in the file after a cancel or a read error.
				out.close();
				in.close();
			}
			// This throws even if the cancel came after the last block was written.
			if (cancelled) {
				throw new IOException("Download of " + url + " cancelled");
			}
		} finally {
			// Runs on every path, including the HTTP error above.
			connection.disconnect();
		}
	}

	/**
	 * Called after each block written; totalBytes is -1 when the server sends no length.
	 */
	protected void onProgress(long bytesSoFar, long totalBytes) {
	}
}
