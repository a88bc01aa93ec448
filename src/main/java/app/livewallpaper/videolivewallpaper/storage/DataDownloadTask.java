/*
 * Downloads one URL, passed as the first execute argument, into a fixed hidden file
 * ".mydatawall.json" in the directory stored under "mydatapath". Results go to a
 * DataDownloadCallback. doInBackground calls downloadTo, and a false result cancels the task, so
 * AsyncTask reports through onCancelled (false) instead of onPostExecute (true). Percentages
 * published from the read loop reach onProgress on the main thread.
 */
package app.livewallpaper.videolivewallpaper.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DataDownloadTask extends AsyncTask<String, Integer, Void> {

	private final Context context;
	private DataDownloadCallback callback;
	private SharedPreferences preferences;

	/**
	 * The file name is constant, so each successful download overwrites the previous one.
	 */
	public static File getDataFile(Context context, SharedPreferences preferences) {
		File file = new File(preferences.getString("mydatapath", null),
				".mydatawall.json");
		return file;
	}

	public DataDownloadTask(Context context, DataDownloadCallback callback,
			SharedPreferences preferences) {
		this.context = context;
		this.callback = callback;
		this.preferences = preferences;
	}

	/** Returns true once the whole file is written. */
	private boolean downloadTo(String imageUrl, File fileLocation) {

		InputStream input = null;
		OutputStream output = null;
		HttpURLConnection connection = null;
		try {
			URL url = new URL(imageUrl);
			connection = (HttpURLConnection) url.openConnection();

			connection.connect();

			// Any status other than 200 returns false before the output file is opened, leaving an
			// existing file untouched.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}

			// getContentLength is -1 when the server sends no length; progress is then never
			// published.
			int fileLength = connection.getContentLength();

			input = connection.getInputStream();
			output = new FileOutputStream(fileLocation);

			byte data[] = new byte[1024];
			long total = 0;
			int count;
			while ((count = input.read(data)) != -1) {

				// Checked once per 1 KB chunk, so a cancel takes effect within one read; the
				// partly written file stays on disk.
				if (isCancelled()) {
					input.close();
					try {
						output.close();
						if (input != null)
							input.close();
					} catch (IOException ignored) {
					}

					if (connection != null)
						connection.disconnect();

					return false;
				}

				total += count;

				if (fileLength > 0) {
					// Example: 512 of 2048 bytes gives 512*100/2048 = 25; total is a long, so
					// total*100 does not overflow on large files.
					publishProgress((int) (total * 100 / fileLength));
				}
				output.write(data, 0, count);
			}
			return true;
		} catch (Exception e) {
			try {
				Log.d("Test", e.getMessage());
			} catch (Exception ignored) {
			}
		} finally {
			try {
				if (output != null) {
					output.close();
				}
				if (input != null) {
					input.close();
				}
			} catch (IOException ignored) {
			}

			if (connection != null) {
				connection.disconnect();
			}
		}
		return false;
	}

	@Override
	protected Void doInBackground(String... params) {

		String fileUrl = params[0];
		File outputFile = getDataFile(context, preferences);
		if (!downloadTo(fileUrl, outputFile))
			cancel(true);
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
		callback.onFinished(true);
	}

	public static interface DataDownloadCallback {
		public void onProgress(Integer percent);

		public void onFinished(boolean success);
	}

}
