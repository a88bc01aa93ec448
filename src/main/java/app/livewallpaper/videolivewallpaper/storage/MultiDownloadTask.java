/*
 * Downloads a list of file names into the data directory from DataPathUtil, turning each name into
 * a URL with AppUtils and saving it under that name. doInBackground walks the list in order. A
 * failed item sets completed to false and the loop moves on, so onPostExecute reports false if any
 * item failed. Cancellation stops at the next chunk and ends through onCancelled with false.
 * Progress restarts from 0 for each file.
 */
package app.livewallpaper.videolivewallpaper.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import app.livewallpaper.videolivewallpaper.AppUtils;
import app.livewallpaper.videolivewallpaper.DataPathUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class MultiDownloadTask extends AsyncTask<List<String>, Integer, Void> {

	private final Context context;
	private MultiDownloadCallback callback;
	private SharedPreferences preferences;
	/**
	 * Starts true and is only ever set to false.
	 */
	private boolean completed = true;

	public MultiDownloadTask(Context context, MultiDownloadCallback callback,
			SharedPreferences preferences) {
		this.context = context;
		this.callback = callback;
		this.preferences = preferences;
	}

	@Override
	protected Void doInBackground(List<String>... lists) {

		List<String> params = lists[0];
		File destFile = DataPathUtil.getDataDirectory(context, preferences);
		for (int i = 0; i < params.size(); i++) {
			String imageUrl = null;
			// Names ending in "gif" or "mp4" use the video path helper; every other name uses the
			// premium path helper.
			if (params.get(i).endsWith("gif")
					|| params.get(i).endsWith("mp4")) {
				imageUrl = AppUtils.getVideoPath(params.get(i), preferences);
			} else {
				imageUrl = AppUtils.getPremiumFilePath(params.get(i), preferences);
			}
			try {
				URL url = new URL(imageUrl);
				URLConnection connection = url.openConnection();
				connection.connect();
				// The length comes from this connection, while the body is read from a second
				// stream that url.openStream() opens.
				int fileLength = connection.getContentLength();
				InputStream input = new BufferedInputStream(url.openStream());
				// A name containing slashes needs those subdirectories to exist; otherwise the
				// open throws and the item counts as failed.
				FileOutputStream output = new FileOutputStream(destFile + "/"
						+ params.get(i)); // Path where the file will be stored.

				byte data[] = new byte[1024];

				long total = 0;
				int count;
				while ((count = input.read(data)) != -1) {

					if (isCancelled()) {
						completed = false;
						cancel(true);
						// Returning here skips every remaining item in the list.
						return null;
					}
					total += count;

					if (fileLength > 0)
						publishProgress((int) ((total * 100) / fileLength));
					output.write(data, 0, count);
				}

				output.flush();
				output.close();
				input.close();
			} catch (Exception e) {
				completed = false;
			}
		}
		return null;
	}

	@Override
	protected void onCancelled(Void result) {
		callback.onFinished(false);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		callback.onProgress(values[0]);
	}

	@Override
	protected void onPostExecute(Void result) {
		callback.onFinished(completed);
	}

	public static interface MultiDownloadCallback {
		public void onProgress(int percent);

		public void onFinished(boolean success);
	}
}
