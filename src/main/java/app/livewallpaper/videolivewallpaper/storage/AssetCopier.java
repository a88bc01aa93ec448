/*
 * Copies a tree of bundled APK assets into a directory on the file system and returns how many
 * files were written. copyAssets is the entry point. It calls copyAssetTree, which recurses, using
 * listAssets to tell files from directories and copyAssetFile to stream each file's bytes. When
 * scanMedia is true, the absolute path of each copied file is collected in copiedPaths. Those
 * paths are handed to the media scanner once the whole tree has been copied.
 */
package app.livewallpaper.videolivewallpaper.storage;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class AssetCopier {

	private final AssetManager assets;
	/**
	 * Paths pile up across calls and are not cleared, so a later copyAssets call passes earlier
	 * files to the scanner again.
	 */
	private final List<String> copiedPaths = new ArrayList<String>();
	private boolean scanMedia = false;
	private final Context context;

	public AssetCopier(Context context) {
		this.context = context;
		assets = context.getAssets();

	}

	/**
	 * Returns null both for a file and for a path that cannot be listed, so callers treat both as
	 * a file; an empty asset directory also lists zero entries and is treated the same way.
	 */
	private String[] listAssets(String path) {
		String[] list;
		try {
			list = assets.list(path);
			if (list.length == 0) {
				// An empty listing means the path is a file, not a directory.
				list = null;
			}
		} catch (IOException e) {
			list = null;
		}
		return list;
	}

	/**
	 * Streams the asset in 16 KB chunks and closes both streams in finally even if open, read or
	 * write fails; it returns 1 so the caller can add up counts.
	 */
	private int copyAssetFile(String assetPath, File destination)
			throws IOException {
		byte[] buffer = new byte[16384];
		InputStream in = null;
		OutputStream out = null;
		try {
			in = assets.open(assetPath);
			out = new FileOutputStream(destination);
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.flush();
		} finally {
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
		}
		return 1; // fileCount
	}

	private int copyAssetTree(String assetPath, File destination)
			throws IOException {
		// These checks run at every level of the recursion, so a subdirectory that mkdirs failed
		// to create raises IllegalArgumentException rather than IOException.
		if (destination.isDirectory() == false) {
			throw new IllegalArgumentException(destination
					+ " is not a directory");
		}

		if (destination.canWrite() == false) {
			throw new IllegalArgumentException(destination + " is not writable");
		}

		int fileCount = 0;
		String[] assetList = listAssets(assetPath);
		if (assetList == null) {
			// asset represents a file.
			String pathComponent;
			// For "gfx/a.png" lastIndexOf keeps the separator, giving "/a.png", and new
			// File(destination, "/a.png") still resolves to destination/a.png.
			if (assetPath.contains(File.separator)) {
				pathComponent = assetPath.substring(assetPath
						.lastIndexOf(File.separator));
			} else {
				pathComponent = assetPath;
			}

			File file = new File(destination, pathComponent);
			fileCount += copyAssetFile(assetPath, file);
			if (scanMedia) {
				copiedPaths.add(file.getAbsolutePath());
			}
		} else {
			// asset represents a directory
			for (String asset : assetList) {
				String subAssetPath = assetPath + File.separator + asset;
				// A child directory gets a matching subdirectory; a child file reuses destination,
				// because the file branch of the recursive call appends the file's own name.
				boolean isDir = (listAssets(subAssetPath) != null);
				File subDestFile;
				if (isDir) {
					subDestFile = new File(destination, asset);
				} else {
					subDestFile = destination;
				}
				if (isDir) {
					subDestFile.mkdirs();
				}
				fileCount += copyAssetTree(subAssetPath, subDestFile);
			}
		}

		return fileCount;
	}

	public int copyAssets(String assetPath, File destination)
			throws IOException {
		int count = copyAssetTree(assetPath, destination);

		// Scanning waits until the full tree is copied and passes null MIME types and no
		// completion callback.
		if (scanMedia) {
			// Run the media scanner for all the newly copied assets.
			MediaScannerConnection.scanFile(context,
					copiedPaths.toArray(new String[] {}), null, null);
		}
		return count;
	}
}
