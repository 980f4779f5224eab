/*
 * Drives BaseSelectPhotoActivity's album, camera and crop flows by popping the intent each one
 * starts and feeding a result back. A subclass records the path and bitmap passed to
 * cropPhotoSuccess, and a 600x400 PNG written to the cache directory is the picked image.
 */
package com.jason.notes.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jason.notes.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseSelectPhotoActivityTest {
    /**
     * Kept so the camera test can recreate the activity and save its state.
     */
    private ActivityController<PhotoActivity> controller;
    private PhotoActivity activity;
    private File image;

    public static class PhotoActivity extends BaseSelectPhotoActivity {
        String path;
        Bitmap bitmap;

        @Override
        protected int getLayoutView() {
            return R.layout.activity_about_us;
        }

        @Override
        protected void cropPhotoSuccess(String imageFilePath, Bitmap photoBitmap) {
            path = imageFilePath;
            bitmap = photoBitmap;
        }
    }

    @Before
    public void setUp() throws Exception {
        controller = Robolectric.buildActivity(PhotoActivity.class).setup();
        activity = controller.get();
        image = new File(activity.getCacheDir(), "photo.png");
        writeImage(image);
    }

    private static void writeImage(File file) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /**
     * Pops the newest intent started for a result; each call consumes one, so call it once per
     * request.
     */
    private Intent requested() {
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void albumFileAndContentUris() {
        activity.showAlbum(false);
        shadowOf(activity).receiveResult(requested(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertEquals(image.getPath(), activity.path);
        assertTrue(activity.bitmap.getWidth() >= BaseSelectPhotoActivity.IMAGE_WIDTH);

        // A content URI is resolved by querying the resolver for the DATA column. The fake cursor
        // reports one row whose column 0 holds a fixed path, and only that path is checked, not a
        // file.
        Uri content = Uri.parse("content://com.example.gallery/images/7");
        shadowOf(activity.getContentResolver()).setCursor(content, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndexOrThrow(String column) {
                return MediaStore.Images.Media.DATA.equals(column) ? 0 : -1;
            }

            @Override
            public String getString(int column) {
                return "/sdcard/DCIM/7.png";
            }

            @Override
            public void close() {
            }
        });
        activity.showAlbum(false);
        shadowOf(activity).receiveResult(requested(), Activity.RESULT_OK, new Intent().setData(content));
        assertEquals("/sdcard/DCIM/7.png", activity.path);
    }

    @Test
    public void cameraAndCropResults() throws Exception {
        activity.photograph(false);
        Intent camera = requested();
        // The camera intent names its output file in EXTRA_OUTPUT. The test writes an image there
        // before returning, as a camera would, and passes null data because the path is already
        // known.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        writeImage(photo);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(photo.getPath(), activity.path);
        assertTrue(photo.getPath().endsWith(".jpg"));

        activity.path = null;
        activity.showAlbum(false);
        // A cancelled result leaves cropPhotoSuccess uncalled, so path stays null.
        shadowOf(activity).receiveResult(requested(), Activity.RESULT_CANCELED, new Intent().setData(Uri.fromFile(image)));
        assertNull(activity.path);

        // Crop is started by hand with REQUEST_CROP. Its result carries the path in the
        // "dintent_key_path" extra, and a bitmap is loaded from it.
        activity.startActivityForResult(new Intent("com.android.camera.action.CROP"), BaseSelectPhotoActivity.REQUEST_CROP);
        shadowOf(activity).receiveResult(requested(), Activity.RESULT_OK, new Intent().putExtra("dintent_key_path", image.getPath()));
        assertEquals(image.getPath(), activity.path);
        assertNotNull(activity.bitmap);
    }

    @Test
    public void cameraPathSurvivesRecreation() {
        activity.photograph(true);
        String path = ((Uri) requested().getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        // Recreation replaces the instance, yet saving state afterwards still yields the camera
        // path under "ImageFilePath", so the path is carried into the new instance.
        controller.recreate();
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        assertNotSame(activity, controller.get());
        assertEquals(path, saved.getString("ImageFilePath"));
    }
}
