/*
 * Lists the chosen category's not-yet-downloaded wallpapers in a three-column grid, and downloads
 * and unpacks a 3D wallpaper archive on request. downloadWallpaper records the target folder and
 * file in fields, then DownloadTask streams the URL into that file behind a progress bar. On
 * success, extractZip shows a spinner and runs ExtractZipTask, which unpacks into the same folder
 * and deletes the archive. Both tasks share downloadDir, downloadFilePath and progressDialog with
 * the activity, so one download must end before the next starts or its fields are replaced.
 */
package app.livewallpaper.videolivewallpaper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.livewallpaper.videolivewallpaper.adapter.PhotoAdapter;
import app.livewallpaper.videolivewallpaper.core.AdManager;
import app.livewallpaper.videolivewallpaper.core.Category;
import app.livewallpaper.videolivewallpaper.core.WallpaperItem;
import app.livewallpaper.videolivewallpaper.core.ZipExtractor;
import app.livewallpaper.videolivewallpaper.view.GridRecyclerView;

import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DownloadParallaxWallActivity extends AppCompatActivity {

	PhotoAdapter adapter = null;

	ProgressDialog progressDialog = null;

	SharedPreferences prefs;

	private int categoryIndex;

	private Category category;

	String downloadDir = "";
	String downloadFilePath = "";
	/**
	 * Stays -1 until downloadWallpaper stores the index it is given.
	 */
	int selectedIndex = -1;

	private class ExtractZipTask extends AsyncTask<String, Void, Boolean> {

		/**
		 * Throws an unchecked exception when mkdirs fails; doInBackground catches it and the task
		 * reports false.
		 */
		private void ensureDirectory(File f) {
			if (!f.exists()) {
				boolean success = f.mkdirs();
				if (!success) {
					throw new RuntimeException("Can not create dir " + f);
				}
			}
		}

		/**
		 * Rejects entry names that leave baseDir once both paths are canonical: with baseDir
		 * /s/gfx, the name ../x resolves to /s/x and throws. The added separator stops a sibling
		 * such as /s/gfxold from passing the prefix test.
		 */
		private File resolveEntry(final String baseDir, final String name) throws IOException {
			final File target = new File(baseDir, name);
			final String basePath = new File(baseDir).getCanonicalPath();
			final String targetPath = target.getCanonicalPath();
			if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
				throw new IOException("Entry is outside of the target dir: " + name);
			}
			return target;
		}

		private void extractEntry(final ZipFile zipFile, final ZipEntry entry, final String baseDir) throws IOException {
			if (entry.isDirectory()) {
				ensureDirectory(resolveEntry(baseDir, entry.getName()));
				return;
			}

			// Parent folders of nested entries are created first, since a file entry can come
			// before its directory entry.
			final File destinationFilePath = resolveEntry(baseDir, entry.getName());
			if (!destinationFilePath.getParentFile().exists()) {
				ensureDirectory(destinationFilePath.getParentFile());
			}

			final BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(entry));

			final FileOutputStream fos = new FileOutputStream(destinationFilePath);
			final BufferedOutputStream bos = new BufferedOutputStream(fos);

			bos.flush();
			bos.close();
			bis.close();
		}

		@Override
		protected Boolean doInBackground(String... params) {

			boolean result = false;

			// The execute arguments are ignored; the paths come from the fields set by
			// downloadWallpaper.
			String filename = downloadFilePath;

			String path = downloadDir;

			File archive = new File(filename);

			try (ZipFile zipFile = new ZipFile(archive)) {
				final Enumeration<? extends ZipEntry> entries = zipFile.entries();
				while (entries.hasMoreElements()) {
					final ZipEntry entry = entries.nextElement();
					// The first failing entry, including one rejected by resolveEntry, ends the
					// walk with false. ZipExtractor runs and decides the result only when every
					// entry passes.
					extractEntry(zipFile, entry, path);
				}
				ZipExtractor extractor = new ZipExtractor(downloadFilePath, downloadDir);
				return extractor.extract();
			} catch (Exception e) {
			}

			return result;
		}

		@Override
		protected void onPostExecute(Boolean extracted) {
			// This dismisses the spinner from extractZip, which replaced the download dialog in
			// the shared field.
			progressDialog.dismiss();

			// On failure the archive stays in the folder, where
			// ParallaxWallActivity.clearDownloadedFiles later deletes it as a loose file.
			if (extracted) {
				try {
					File f = new File(downloadFilePath);
					if (f.exists()) {
						f.delete();
					}
				} catch (Exception e) {
				}

				Toast.makeText(getApplicationContext(), "3D Wallpaper Download Successfully!", Toast.LENGTH_LONG).show();
			}
		}
	}

	class DownloadTask extends AsyncTask<String, String, Boolean> {

		String url = "";
		String message = "";
		final DownloadParallaxWallActivity activity = DownloadParallaxWallActivity.this;

		public DownloadTask(String url) {
			this.url = url;
		}

		@Override
		protected Boolean doInBackground(String... sUrl) {
			try {
				URL url = new URL(this.url);
				// This connection only supplies the content length; the bytes come through
				// url.openStream, which opens a separate connection.
				URLConnection connection = url.openConnection();
				connection.connect();
				// this will be useful so that you can show a typical 0-100% progress bar
				int fileLength = connection.getContentLength();

				// download file
				BufferedInputStream input = new BufferedInputStream(url.openStream());
				FileOutputStream output = new FileOutputStream(downloadFilePath);

				// With no length from the server, getContentLength is -1 and no progress is
				// published. Otherwise the percentage uses long arithmetic: 512000 of 1024000
				// bytes gives 51200000 / 1024000 = 50.
				byte data[] = new byte[1024];
				long total = 0;
				int count;
				while ((count = input.read(data)) != -1) {
					total += count;
					// publishing the progress....
					if (fileLength > 0)
						publishProgress("" + (int) ((total * 100) / fileLength));
					output.write(data, 0, count);

					// The network is checked after every chunk. Losing it deletes the partial file
					// and ends the task with false.
					if (!AppUtils.isNetworkAvailable()) {
						progressDialog.dismiss();
						try {
							File f = new File(downloadFilePath);
							if (f.exists()) {
								f.delete();
							}
						} catch (Exception e) {
						}
						output.close();
						input.close();
						return false;
					}
				}

				output.close();
				input.close();

				return true;
			} catch (Exception e) {

			}
			// Reached on any exception, such as a bad URL or a write failure; onPostExecute then
			// deletes the partial file.
			return false;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Not cancelable, so the user cannot dismiss it while the file is being written.
			progressDialog = new ProgressDialog(DownloadParallaxWallActivity.this);
			progressDialog.setMessage("Downloading Wallpaper...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		/**
		 * Parses the percent string from publishProgress back to an int for the horizontal bar.
		 */
		@Override
		protected void onProgressUpdate(String... progress) {
			// setting progress percentage
			progressDialog.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// The network-loss path may already have dismissed the dialog.
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
			}
			// Success hands on to extraction; failure removes any partial file that remains.
			if (result) {
				extractZip();
			} else {
				try {
					File f = new File(downloadFilePath);
					if (f.exists()) {
						f.delete();
					}
				} catch (Exception e2) {
				}
			}

			// Goes back one second later, or once the extraction started above has ended.
			new Handler().postDelayed(new DownloadBackRunnable(this), 1000);
		}
	}

	/**
	 * Created in onCreate only when the network is available, and stays null otherwise.
	 */
	AdManager adManager;

	/**
	 * Adds space only above each grid cell; setupRecyclerView sets it to 12 dp.
	 */
	public class DownloadSpacingDecoration extends RecyclerView.ItemDecoration {
		private int spacing;

		public DownloadSpacingDecoration(int spacing) {
			this.spacing = spacing;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			// add some spacing
			outRect.left = 0;
			outRect.right = 0;
			outRect.bottom = 0;

			outRect.top = spacing;
		}
	}

	private void setupRecyclerView() {
		GridRecyclerView rv = findViewById(R.id.recyclerview);
		rv.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
		rv.addItemDecoration(new DownloadSpacingDecoration(AppUtils.dpToPx(12)));

		adapter = new PhotoAdapter(this, prefs, category);

		rv.setAdapter(adapter);

		// Only the items getUndownloaded returns for this category are shown, and a null result
		// leaves the adapter empty.
		ArrayList<WallpaperItem> wallpapers = category.getUndownloaded(prefs);

		// remove unwanted files like .nomedia...
		if (wallpapers != null) {
			wallpapers.remove(".nomedia");
			adapter.setItems(wallpapers);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			rv.scheduleLayoutAnimation();
		}
	}

	// extract zip
	public void extractZip() {
		// Replaces the dismissed download dialog in the shared field, so ExtractZipTask dismisses
		// this spinner.
		progressDialog = new ProgressDialog(DownloadParallaxWallActivity.this);
		progressDialog.setMessage("Please Wait...Extracting zip file ... ");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(false);
		progressDialog.show();
		new ExtractZipTask().execute(downloadFilePath, downloadDir);
	}

	protected void setupToolbar(Toolbar toolbar, String title) {
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		TextView tv = toolbar.findViewById(R.id.toolbar_title);
		tv.setText(title);
		tv.setTextSize(22);
		tv.setTextColor(getResources().getColor(R.color.titlecolor));
	}

	public void downloadWallpaper(String url, String filename, int selectedIndex) {
		this.selectedIndex = selectedIndex;
		// Saves into the gfx folder stored under path by AppUtils.initPaths; that value has no
		// trailing slash, so one is added.
		downloadDir = prefs.getString("path", null) + "/";
		File fileDir = new File(downloadDir);
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		// filename is joined straight onto the folder, so it must be a bare file name.
		downloadFilePath = downloadDir + filename;
		new DownloadTask(url).execute();
	}

	@Override
	public void onBackPressed() {
		// ParallaxWallActivity reloads its folder list in onActivityResult for request code 99.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downloadparallax_wall_image);

		prefs = getSharedPreferences("WALLPAPERS_PREFS", Context.MODE_PRIVATE);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// A missing extra falls back to category 0, and an index with no category closes the
		// screen.
		categoryIndex = getIntent().getIntExtra("CAT_INDEX", 0);

		category = Category.getCategory(categoryIndex);
		if (category == null) {
			finish();
			return;
		}

		setupToolbar(toolbar, "Downloads");

		if (AppUtils.isNetworkAvailable()) {
			adManager = new AdManager();
			final AdView adView = findViewById(R.id.adView);
			adManager.loadBanner(adView);
			adManager.loadInterstitial(getApplicationContext());

			setupRecyclerView();

		} else {
			Toast.makeText(getApplicationContext(), "Please Connect to Internet!", Toast.LENGTH_LONG).show();
		}
	}

}
