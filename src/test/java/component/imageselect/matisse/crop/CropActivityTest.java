/*
 * Exercises CropActivity under Robolectric with a real 300x200 PNG written to the app cache and
 * passed as the intent's data, with 1:1 width and height extras. The confirm test registers a
 * ContentProvider under the media store authority that records inserted rows and hands out ids
 * counting from one. It also routes the output stream for the first such id into a byte buffer, so
 * the saved MIME type, the written bytes and the returned Uri can all be checked. Each click is
 * preceded by slowTap, and a second screen is built with no picture to check that it finishes
 * during setup.
 */
package component.imageselect.matisse.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import component.imageselect.R;

/**
 * The crop screen: it opens on the picture of its intent, confirm saves the crop in the width:height
 * ratio of the extras and hands back its Uri; cancel gives no result.
 */
@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    /**
     * The Robolectric application; both tests use its cache directory and content resolver.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent cropIntent() throws Exception {
        // Written with ImageIO because the test runs on the JVM. At 300x200, a 1:1 crop cannot
        // cover the whole picture.
        File picture = new File(app.getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", picture);
        return new Intent(app, CropActivity.class).setData(Uri.fromFile(picture))
                .putExtra("width", 1).putExtra("height", 1);
    }

    @Test
    public void confirmSavesTheCropAndReturnsItsUri() throws Exception {
        // The device's media store: takes the row the screen inserts for its output file.
        List<ContentValues> rows = new ArrayList<>();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreRows(rows));
        // Id 1 is what MediaStoreRows.insert returns for the first row (rows.size() after the add
        // is 1), so this is the Uri the screen writes to and hands back.
        Uri saved = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Bytes written to that Uri land in out, so the test can see that image data was produced
        // without a real file.
        shadowOf(app.getContentResolver()).registerOutputStream(saved, out);

        Activity activity = Robolectric.buildActivity(CropActivity.class, cropIntent()).setup().get();
        slowTap();
        activity.findViewById(R.id.tv_crop_confirm).performClick();

        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(saved, shadow.getResultIntent().getData());
        // rows.get(0) is the single insert expected. The screen records JPEG even though the input
        // was a PNG.
        assertEquals("image/jpeg", rows.get(0).getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertTrue(out.size() > 0);
    }

    /** The screen drops a tap within 500 ms (wall clock) of the last one, another test's too. */
    private static void slowTap() throws InterruptedException {
        Thread.sleep(600);
    }

    /**
     * Only insert does any work; query and getType return null, and delete and update return 0.
     */
    private static class MediaStoreRows extends ContentProvider {
        private final List<ContentValues> rows;

        MediaStoreRows(List<ContentValues> rows) {
            this.rows = rows;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The values object is kept as passed in, so the assertions read exactly what the
            // screen inserted.
            rows.add(values);
            // After the first insert this yields id 1, the same Uri as saved in the confirm test.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void cancelAndMissingPictureFinishWithoutResult() throws Exception {
        ActivityController<CropActivity> controller = Robolectric.buildActivity(CropActivity.class, cropIntent()).setup();
        slowTap();
        // Cancel must finish the screen with RESULT_CANCELED.
        controller.get().findViewById(R.id.tv_crop_cancel).performClick();
        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(controller.get()).getResultCode());

        // An intent without data: the screen is already finishing right after setup, before any
        // tap, so no slowTap is needed.
        CropActivity noPicture = Robolectric.buildActivity(CropActivity.class,
                new Intent(app, CropActivity.class)).setup().get();
        assertTrue(noPicture.isFinishing());
    }
}
