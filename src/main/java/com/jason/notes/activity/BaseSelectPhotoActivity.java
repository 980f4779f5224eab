/*
 * Base activity for screens that take an image from the camera or a gallery picker. photograph and
 * showAlbum record whether cropping is wanted and start the external activity. onActivityResult
 * routes successful results by request code to resolve the file path, then either calls the
 * cropImage hook or decodes the file and hands path and bitmap to cropPhotoSuccess. A crop step,
 * if a subclass starts one, returns through REQUEST_CROP the same way. The pending camera path and
 * crop flag are saved in the instance state, so a recreated activity can still handle the result.
 */
package com.jason.notes.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jason.android.widgets.image.BitmapUtils;
import com.jason.core.android.log.LogUtils;
import com.jason.core.android.utils.StringUtils;
import com.jason.notes.utils.Utils;

import java.io.File;

public abstract class BaseSelectPhotoActivity extends BaseActivity {

    /** 拍照请求 */
    public static final int REQUEST_CAMERA = 100;
    /** 相册请求 */
    public static final int REQUEST_ALBUM = 101;

    /** 裁剪请求 */
    public static final int REQUEST_CROP = 103;

    /**
     * Bounds passed to BitmapUtils.decodeFile for the bitmap given to cropPhotoSuccess.
     */
    public static final int IMAGE_WIDTH = 256;
    public static final int IMAGE_HEIGHT = 256;

    private static final String TAG = BaseSelectPhotoActivity.class.getSimpleName();

    /** 当前拍照路径 */
    private String imageFilePath;

    /**
     * Holds the album preview from decodeImage; the camera path recycles any previous bitmap
     * before continuing.
     */
    private Bitmap photoBitmap;

    /**
     * Defaults to true. Each showAlbum or photograph call overwrites it, and the result handlers
     * read it later; onSaveInstanceState keeps it with the camera path.
     */
    private boolean cropImage = true;

    /**
     * 从相册中选取照片
     */
    protected final void showAlbum() {
        showAlbum(true);
    }

    /**
     * 从相册中选取照片
     *
     * @param cropImage
     *            是否需要裁剪
     */
    protected final void showAlbum(boolean cropImage) {
        this.cropImage = cropImage;
        Intent intent = new Intent();
        /* album channel */
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * 拍照
     */
    protected final void photograph() {
        photograph(true);
    }

    /**
     * 拍照
     *
     * @param cropImage
     *            是否需要裁剪
     */
    protected final void photograph(boolean cropImage) {
        this.cropImage = cropImage;
        // The path is stored before launching because the camera result carries no path;
        // saveCameraPhoto reads it back later.
        imageFilePath = initCameraPath();

        LogUtils.d(TAG, "currentCameraPath = " + imageFilePath);

        File imageFile = new File(imageFilePath);
        // EXTRA_OUTPUT asks the camera app to write the full image to this file Uri.
        Uri imageFileUri = Uri.fromFile(imageFile);
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        i.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
        /* startActivityForResult 处理图片回调 */
        startActivityForResult(i, REQUEST_CAMERA);
    }

    /**
     * 初始化相机路径
     *
     * @return 图片保存路径
     */
    protected String initCameraPath() {
        // Overridable; the default location comes from Utils.getPictureFilePath.
        return Utils.getPictureFilePath();
    }

    /**
     * 处理图片
     */
    private void saveCameraPhoto() {
        // The camera image lives at imageFilePath, so the result intent is not read here.
        if (photoBitmap != null) {
            photoBitmap.recycle();
        }

        if (cropImage) {
            cropImage();
        } else {
            cropPhotoSuccess(imageFilePath,
                    BitmapUtils.decodeFile(imageFilePath, IMAGE_WIDTH, IMAGE_HEIGHT));
        }
    }

    /**
     * 处理图片
     */
    private void saveAlbumPhoto(Intent data) {
        Uri uri = data.getData();
        if (uri != null) {
            // file Uris give the path directly. Any other scheme is queried, and the path is read
            // from the MediaStore DATA column of the first row.
            String scheme = uri.getScheme();
            try {
                if (scheme.equals("file")) {
                    // file 类型的 uri 直接取路径
                    imageFilePath = uri.getPath();
                } else {
                    // 好像是android多媒体数据库的封装接口
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                    // A missing cursor or an empty result ends processing without any callback.
                    if (cursor == null) {
                        return;
                    }
                    try {
                        if (!cursor.moveToFirst()) {
                            return;
                        }

                        // 获得用户选择的图片的索引值
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        // 最后根据索引值获取图片路径
                        imageFilePath = cursor.getString(column_index);
                    } finally {
                        // Closed in finally, so early returns and lookup failures still release
                        // the cursor.
                        cursor.close();
                    }
                }

                // A path is required. With cropping on, the cropImage hook takes over; otherwise
                // the file is decoded within 256x256 bounds and passed on.
                if (!StringUtils.isEmpty(imageFilePath)) {
                    photoBitmap = decodeImage(imageFilePath);
                    if (cropImage) {
                        cropImage();
                    } else {
                        cropPhotoSuccess(imageFilePath,
                                BitmapUtils.decodeFile(imageFilePath, IMAGE_WIDTH, IMAGE_HEIGHT));
                    }
                }
            } catch (Exception e) {
                // Any failure is logged and swallowed, so no success callback fires.
                LogUtils.e(TAG, e.toString(), e);
            }
        }
    }

    protected Bitmap decodeImage(String imageFilePath) {
        // Preview decode within 128 by 98 bounds, kept in photoBitmap; subclasses may override it
        // to change the size.
        return BitmapUtils.decodeFile(imageFilePath, 128, 98);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving imageFilePath as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    saveCameraPhoto();
                    break;
                case REQUEST_ALBUM:
                    saveAlbumPhoto(data);
                    break;
                case REQUEST_CROP:
                    saveCropBitmap(data);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 裁剪图片
     */
    public void cropImage() {
    }

    /**
     * Expects the crop activity's result to carry the output path in the dintent_key_path extra; a
     * null intent is ignored.
     */
    private void saveCropBitmap(Intent picdata) {
        if (picdata != null) {
            imageFilePath = picdata.getStringExtra("dintent_key_path");
            cropPhotoSuccess(imageFilePath,
                    BitmapUtils.decodeFile(imageFilePath, IMAGE_WIDTH, IMAGE_HEIGHT));
        }
    }

    /**
     * 处理照相传回来的图片
     *
     * @param imageFilePath
     * @param photoBitmap
     */
    protected void saveCameraPhotoSuccess(String imageFilePath, Bitmap photoBitmap) {

    }

    /**
     * 处理从相册回来的图片
     *
     * @param imageFilePath
     * @param photoBitmap
     */
    protected void saveAlbumPhotoSuccess(String imageFilePath, Bitmap photoBitmap) {

    }

    /**
     * 图片处理成功后，子类会实现这个方法
     *
     * @param imageFilePath
     * @param photoBitmap
     */
    protected void cropPhotoSuccess(String imageFilePath, Bitmap photoBitmap) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a recreated activity, for example one the system killed while the camera was
        // open, still knows where the photo was written and whether to crop it.
        outState.putString("ImageFilePath", imageFilePath + "");
        outState.putBoolean("CropImage", cropImage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when no path is set yet, as in a freshly built instance. cropImage falls
        // back to true when the key is absent.
        if (StringUtils.isEmpty(imageFilePath)) {
            if (savedInstanceState != null) {
                imageFilePath = savedInstanceState.getString("ImageFilePath");
                cropImage = savedInstanceState.getBoolean("CropImage", true);
            }
        }
    }

}
