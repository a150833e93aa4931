/*
 * Lets the user crop one image to a width:height ratio taken from the launching Intent and returns
 * the saved result. onCreate loads the source URI into a CropImageView. Pressing confirm starts an
 * asynchronous chain: crop, then cropCallback saves the bitmap to a fresh MediaStore entry, then
 * saveCallback returns that URI with RESULT_OK and finishes. The crop rectangle and source URI are
 * saved across recreation and restored before the view is set up. A load failure, or a missing
 * source URI, closes the activity without setting a result.
 */
package component.imageselect.matisse.crop;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import component.imageselect.R;
import uniform.custom.widget.LoadingDialog2;
import component.toolkit.utils.CommonFunctionUtils;
import com.lanberio.util.log.LogUtils;
import component.toolkit.utils.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 裁剪 Activity
 */

public class CropActivity extends AppCompatActivity implements View.OnClickListener {
    private CropImageView cropImageView;
    private TextView cancelButton;
    private TextView confirmButton;
    /**
     * Together with targetHeight this is the crop aspect ratio, read from the "width" and "height"
     * extras; the defaults of 100 and 100 give 1:1.
     */
    private int targetWidth;
    private int targetHeight;
    /**
     * Shown when confirm is pressed. It is dismissed by a crop error, a save error or a successful
     * save.
     */
    private LoadingDialog2 loadingDialog;

    /**
     * 输出图片格式
     */
    private Bitmap.CompressFormat outputFormat = Bitmap.CompressFormat.JPEG;
    /**
     * 选择框的矩形
     */
    private RectF frameRect = null;
    /**
     * 源 Uri
     */
    private Uri sourceUri = null;

    /**
     * Inserts a MediaStore row for a file named scv followed by a yyyyMMdd_HHmmss timestamp and
     * the extension, placed in getDirPath. It returns the content URI that the cropped image is
     * written to.
     */
    public static Uri createNewUri(Context context, Bitmap.CompressFormat format) {
        long currentTimeMillis = System.currentTimeMillis();
        Date date = new Date(currentTimeMillis);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String title = dateFormat.format(date);
        String dirPath = getDirPath();
        String fileName = "scv" + title + "." + getMimeType(format);
        String path = dirPath + "/" + fileName;
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + getMimeType(format));
        values.put(MediaStore.Images.ImageColumns.DATA, path);
        // DATE_ADDED and DATE_MODIFIED are stored in seconds, so the milliseconds are divided by
        // 1000; for example, 1500 ms gives 1.
        long dateSeconds = currentTimeMillis / 1000;
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, dateSeconds);
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, dateSeconds);
        // SIZE is set only when a file already exists at this path.
        if (file.exists()) {
            values.put(MediaStore.Images.ImageColumns.SIZE, file.length());
        }
        // 插入媒体库，获得保存用的 Uri
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        LogUtils.i("SaveUri = " + uri);
        return uri;
    }

    /**
     * Returns the simplecropview folder under external storage, creating it if needed. It returns
     * "" when the storage root or that folder is not writable.
     */
    public static String getDirPath() {
        File dir = null;
        File rootFile = Environment.getExternalStorageDirectory();
        if (rootFile.canWrite()) {
            dir = new File(rootFile.getPath() + "/simplecropview");
        }
        if (dir != null) {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (dir.canWrite()) {
                return dir.getPath();
            }
        }
        return "";
    }

    public static String getMimeType(Bitmap.CompressFormat format) {
        LogUtils.i("getMimeType CompressFormat = " + format);
        // JPEG maps to "jpeg"; every other format, such as PNG or WEBP, maps to "png".
        switch (format) {
            case JPEG:
                return "jpeg";
            default:
                return "png";
        }
    }

    private void initListener() {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    private void initCropView() {
        loadingDialog = new LoadingDialog2(this);
        // A URI restored in onCreate takes precedence over the Intent data.
        if (sourceUri == null) sourceUri = getIntent().getData();
        targetWidth = getIntent().getIntExtra("width", 100);
        targetHeight = getIntent().getIntExtra("height", 100);
        cropImageView = findViewById(R.id.cropImageView);
        cancelButton = findViewById(R.id.tv_crop_cancel);
        confirmButton = findViewById(R.id.tv_crop_confirm);
        cropImageView.setCustomRatio(targetWidth, targetHeight);
        if (sourceUri != null) {
            com.isseiaoki.simplecropview.LoadRequest loadRequest = cropImageView.load(sourceUri);
            // Passes the restored rectangle, which is null on first start.
            loadRequest.initialFrameRect(frameRect);
            loadRequest.useThumbnail(true);
            loadRequest.execute(loadCallback);
        } else {
            // With no source to crop, the activity closes without setting a result.
            ToastUtils.t("图片出现问题,请重试");
            finish();
        }
    }

    public Uri getOutputUri() {
        return createNewUri(CropActivity.this, outputFormat);
    }

    /**
     * Starts the chain crop → cropCallback → save → saveCallback, which ends the activity with the
     * result.
     */
    public void cropAndSave() {
        if (sourceUri != null) {
            cropImageView.crop(sourceUri)
                    .execute(cropCallback);
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores rapid repeat taps, so a double tap on confirm does not start two crop-and-save
        // chains.
        if (CommonFunctionUtils.isFastDoubleClick()) return;
        if (v == cancelButton) {
            finish();
        } else if (v == confirmButton) {
            loadingDialog.show();
            cropAndSave();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initCropView, which looks up views in this layout.
        setContentView(R.layout.fb_activity_crop);
        // Restored values are read before initCropView so that it uses them instead of the Intent
        // data and a fresh frame.
        if (savedInstanceState != null) {
            frameRect = savedInstanceState.getParcelable("FrameRect");
            sourceUri = savedInstanceState.getParcelable("SourceUri");
        }
        initCropView();
        initListener();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current crop rectangle and source URI under the same keys that onCreate reads
        // back.
        outState.putParcelable("FrameRect", cropImageView.getActualCropRect());
        outState.putParcelable("SourceUri", cropImageView.getSourceUri());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Does the same for the persistable overload, using the same keys.
        outState.putParcelable("FrameRect", cropImageView.getActualCropRect());
        outState.putParcelable("SourceUri", cropImageView.getSourceUri());
    }

    /**
     * A successful load needs no action; a failure shows a toast and closes the activity.
     */
    private final LoadCallback loadCallback = new LoadCallback() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onError(Throwable e) {
            ToastUtils.t("图片出现问题,请重试");
            finish();
        }
    };

    /**
     * 裁剪回调
     */
    private final CropCallback cropCallback = new CropCallback() {
        @Override
        public void onSuccess(Bitmap cropped) {
            // getOutputUri inserts a new MediaStore row on each call, so each successful crop gets
            // its own entry.
            com.isseiaoki.simplecropview.SaveRequest builder = cropImageView.save(cropped);
            builder.compressFormat(outputFormat);
            builder.execute(getOutputUri(), saveCallback);
        }

        @Override
        public void onError(Throwable e) {
            // Only the dialog is dismissed; the activity stays open and confirm can be pressed
            // again.
            loadingDialog.dismiss();
        }
    };

    /**
     * 保存回调
     */
    private final SaveCallback saveCallback = new SaveCallback() {
        @Override
        public void onSuccess(Uri outputUri) {
            loadingDialog.dismiss();
            // 裁剪成功返回数据
            Intent intent = new Intent();
            // The caller receives the saved image's content URI through getData() along with
            // RESULT_OK.
            intent.setData(outputUri);
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public void onError(Throwable e) {
            loadingDialog.dismiss();
        }
    };
}
