/*
 * Shows the folders inside the gfx download folder as a three-column grid through FolderAdapter.
 * On creation it first deletes loose files there, keeping directories, then lists what remains.
 * The gift button opens the download screen, and onActivityResult reloads the list for request
 * code 99. Any exception during setup opens ErrorActivity instead.
 */
package app.livewallpaper.videolivewallpaper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import app.livewallpaper.videolivewallpaper.adapter.FolderAdapter;
import app.livewallpaper.videolivewallpaper.core.Category;
import app.livewallpaper.videolivewallpaper.view.GridRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class ParallaxWallActivity extends AppCompatActivity {

	FolderAdapter adapter = null;

	SharedPreferences prefs;

	int categoryIndex;

	View.OnClickListener giftClickListener = new OpenDownloadClickListener(this);

	private Category category;

	public class ParallaxSpacingDecoration extends RecyclerView.ItemDecoration {
		private int spacing;

		public ParallaxSpacingDecoration(int spacing) {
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

	/**
	 * Returns null rather than an empty list when the folder is missing, empty or unreadable. A
	 * missing path preference makes new File throw, which also ends in null.
	 */
	private ArrayList<String> loadLocalWallpapers() {
		ArrayList<String> files = new ArrayList<String>();
		try {
			String path = prefs.getString("path", null);
			File dir = new File(path);
			if (!dir.exists()) {
				return null;
			}
			String[] entries = dir.list();
			if (entries != null && entries.length > 0) {
				Collections.addAll(files, entries);
				return files;
			}
		} catch (Exception e) {
		}
		return null;

	}

	private void setupRecyclerView() {
		GridRecyclerView rv = findViewById(R.id.recyclerview);
		rv.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
		rv.addItemDecoration(new ParallaxSpacingDecoration(AppUtils.dpToPx(12)));

		adapter = new FolderAdapter(this, prefs);
		rv.setAdapter(adapter);

		ArrayList<String> wallpapers = loadLocalWallpapers();

		// remove unwanted files like .nomedia...
		if (wallpapers != null) {
			wallpapers.remove(".nomedia");
			adapter.setFolders(wallpapers);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			rv.scheduleLayoutAnimation();
		}
	}

	void clearDownloadedFiles() {
		try {
			String path = prefs.getString("path", null);
			File dir = new File(path);
			String[] entries = dir.list();
			for (int i = 0; i < entries.length; i++) {
				// Only plain files are deleted, such as archives left by a failed extraction,
				// while the extracted wallpaper folders stay. Any failure, including a null
				// listing, is swallowed.
				if (!new File(dir, entries[i]).isDirectory()) {
					new File(dir, entries[i]).delete();
				}
			}
		} catch (Exception e) {
		}

	}

	protected void setupToolbar(Toolbar toolbar, String title) {
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		TextView tv = toolbar.findViewById(R.id.toolbar_title);
		tv.setText(title);
		tv.setTextColor(getResources().getColor(R.color.titlecolor));
		tv.setTextSize(22);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads for code 99 whatever the result code is; a null listing keeps the old folders in
		// the adapter.
		if (requestCode == 99) {
			ArrayList<String> wallpapers = loadLocalWallpapers();
			// remove unwanted files like .nomedia...
			if (wallpapers != null) {
				wallpapers.remove(".nomedia");
				adapter.setFolders(wallpapers);
			}
		}
		
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.parallax_wall_image);

		prefs = getSharedPreferences("WALLPAPERS_PREFS", Context.MODE_PRIVATE);
		try {
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// A missing CAT_INDEX extra falls back to category 0, and an index with no category closes
		// the screen before any list is built.
		categoryIndex = getIntent().getIntExtra("CAT_INDEX", 0);

		category = Category.getCategory(categoryIndex);
		if (category == null) {
			finish();
			return;
		}

		findViewById(R.id.ivbtn_gift).setOnClickListener(giftClickListener);

		setupToolbar(toolbar, "3D Wallpaper");

		// Remove loose files, then list the local folders

		clearDownloadedFiles();

		setupRecyclerView();
		} catch (Exception e) {
			// Passes the application context, which is why startErrorActivity adds NEW_TASK.
			AppUtils.startErrorActivity(getApplicationContext());
		}
	}

}
