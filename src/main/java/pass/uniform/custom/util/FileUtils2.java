/*
 * Two kinds of file helper. One reads a whole file into a string. The other picks an app files
 * directory, preferring external storage when the write permission is granted and media is
 * mounted, and falling back to internal storage otherwise.
 */
package pass.uniform.custom.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class FileUtils2 {


	/**
	 * Copies the file through a 512-byte buffer and decodes it with the platform default charset.
	 * A missing file or a read failure gives an empty string, and the finally block closes
	 * whichever streams were opened.
	 */
	public static String readFile(File file) {
		FileInputStream inS = null;
		ByteArrayOutputStream outputS = null;
		try {
			if (file.exists()) {
				inS = new FileInputStream(file);
				outputS = new ByteArrayOutputStream();
				byte[] buf = new byte[512];
				while (true) {
					int r = inS.read(buf);
					if (r == -1) {
						break;
					}
					outputS.write(buf, 0, r);
				}
				return outputS.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (outputS != null) {
					outputS.close();
				}
				if (inS != null) {
					inS.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	public static String readFileByPath(String filePath) {
		return readFile(new File(filePath));
	}

	/**
	 * Tries getExternalFilesDir first, then Android/data/<package>/files under external storage
	 * (created if absent), and finally the internal files directory whenever the path is still
	 * empty.
	 */
	public static String getAppFilesDir(Context context) {
		String root = "";
		if (hasStoragePermission(context) && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File externalFilesDir = context.getExternalFilesDir("");
			if (externalFilesDir != null && externalFilesDir.exists()) {
				root = externalFilesDir.getAbsolutePath();
			} else {
				File rootDir = Environment.getExternalStorageDirectory();
				//noinspection SpellCheckingInspection
				File filesDir = new File(new File(new File(new File(rootDir, "Android"), "data"), context.getPackageName()), "files");
				if (!filesDir.exists()) {
					if (filesDir.mkdirs()) {
						root = filesDir.getAbsolutePath();
					}
				} else {
					root = filesDir.getAbsolutePath();
				}
			}
		}
		if (TextUtils.isEmpty(root)) {
			root = context.getFilesDir().getAbsolutePath();
		}
		return root;
	}

	public static boolean hasStoragePermission(Context context) {
		// Checks WRITE_EXTERNAL_STORAGE for the calling process or this one.
		int p = context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		return p == PackageManager.PERMISSION_GRANTED;
	}

}
