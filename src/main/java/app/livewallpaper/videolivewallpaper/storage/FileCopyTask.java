/*
 * Copies one local file, whose path is the first execute argument, into the directory stored under
 * "storepath", keeping its file name. On success it adds an image record for the copy to
 * MediaStore and reports through FileCopyCallback. doInBackground copies on a worker thread via
 * copyFile, and an IOException cancels the task so onCancelled reports false. Otherwise
 * onPostExecute registers the file and reports true.
 */
package app.livewallpaper.videolivewallpaper.storage;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileCopyTask extends AsyncTask<String, Integer, Void> {

	private final Context context;
	private FileCopyCallback callback;
	/**
	 * Static and shared by every instance: the most recently constructed task's preferences are
	 * used, and getStoreDir needs a task to have been constructed before it is called.
	 */
	public static SharedPreferences preferences;
	public File outputFile;

	public static File getStoreDir(Context context) {
		File file = new File(preferences.getString("storepath", null));
		return file;
	}

	public FileCopyTask(Context context, FileCopyCallback callback,
			SharedPreferences preferences) {
		this.context = context;
		this.callback = callback;
		FileCopyTask.preferences = preferences;
	}

	private void insertMediaRecord(File fileLocation) {

		try {
			ContentValues values = new ContentValues();
			// The record carries the absolute path and MIME type "image/jpg"; any failure is
			// swallowed, so it never changes the reported result.
			values.put(MediaStore.Images.Media.DATA, fileLocation.getAbsolutePath());
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
			context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					values);
		} catch (Exception e) {
		}
	}

	/**
	 * Creates missing parent directories and the destination file, then moves source.size() bytes
	 * from position 0 over file channels; both channels are closed in finally.
	 */
	public static void copyFile(File sourceFile, File destinationFile)
			throws IOException {
		if (!destinationFile.getParentFile().exists())
			destinationFile.getParentFile().mkdirs();

		if (!destinationFile.exists()) {
			destinationFile.createNewFile();
		}

		FileChannel source = null;
		FileChannel destination = null;

		try {
			source = new FileInputStream(sourceFile).getChannel();
			destination = new FileOutputStream(destinationFile).getChannel();
			destination.transferFrom(source, 0, source.size());
		} finally {
			if (source != null) {
				source.close();
			}
			if (destination != null) {
				destination.close();
			}
		}
	}

	@Override
	protected Void doInBackground(String... params) {

		String filepath = params[0];
		File file = new File(filepath);
		// Example: "/sdcard/x/clip.mp4" with storepath "/data/s" gives "/data/s/clip.mp4".
		outputFile = new File(getStoreDir(context).getAbsoluteFile() + "/"
				+ file.getName());
		// One copy: a failed one cancels the task, which reports it through onCancelled.
		try {
			copyFile(new File(filepath), outputFile);
		} catch (IOException e) {
			cancel(true);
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
		// Runs on the main thread, and only when the copy did not cancel the task.
		insertMediaRecord(outputFile);
		callback.onFinished(true);
	}

	public static interface FileCopyCallback {
		public void onProgress(Integer percent);

		public void onFinished(boolean success);
	}
}
