package component.imageselect.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import component.imageselect.matisse.SelectionCreator;
import component.imageselect.matisse.crop.CropActivity;
import component.imageselect.upload.PictureUploader;
import component.imageselect.upload.callback.UploadCallback;

/**
 * Stand-in for the image picker library's picking screen (the library is not served). It opens
 * the system's image picker, crops the picture on the app's CropActivity when a crop ratio was
 * set, copies each picked picture into the cache, hands it to the app's PictureUploader with the
 * callback of the screen that asked, and returns the local paths under
 * "extra_result_selection_path" (what PickerBuilder.obtainPathResult reads).
 */
public class MatisseActivity extends Activity {

    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CROP = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        // Unlike Matisse's own album grid, which caps the selection at its maximum count, this
        // stub opens the system picker, so a max_count above 1 only allows picking several files
        // and sets no upper limit.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_MIME_TYPES, getIntent().getStringArrayExtra(Intent.EXTRA_MIME_TYPES))
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra("max_count", 1) > 1);
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int cropWidth = getIntent().getIntExtra("crop_width", 0);
        if (requestCode == REQUEST_PICK && cropWidth > 0 && uris.size() == 1) {
            startActivityForResult(new Intent(this, CropActivity.class).setData(uris.get(0))
                    .putExtra("width", cropWidth)
                    .putExtra("height", getIntent().getIntExtra("crop_height", 0)), REQUEST_CROP);
            return;
        }
        UploadCallback callback = SelectionCreator.takeCallback();
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            String path = copyToCache(uri);
            if (path != null) {
                paths.add(path);
                PictureUploader.upload(path, callback);
            }
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("extra_result_selection_path", paths));
        finish();
    }

    private String copyToCache(Uri uri) {
        File file = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
