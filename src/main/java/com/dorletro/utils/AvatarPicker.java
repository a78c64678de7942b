/*
 * Lets an activity pick a square avatar from the gallery or the camera and reports the saved file
 * path to a listener. imagePicker stores the activity, prepares a camera output file and opens a
 * chooser under CHOOSE_IMAGE_CODE. The activity must pass its results on to onActivityResult,
 * which either sends a camera shot to the crop screen under CLIP_REQUEST_CODE or saves the
 * returned image. On Xiaomi devices the path comes from FileUtils; on other devices it comes from
 * saving the returned bitmap. The instance keeps the activity, the camera file and the crop output
 * URI between these calls.
 */
package com.dorletro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.syvaNo.base.AppConfig;
import com.syvaNo.util.BitmapUtils;
import com.syvaNo.util.FileUtils;
import com.syvaNo.util.Logger;

import java.io.File;

public class AvatarPicker {

    /**
     * Crop output URI returned by startPhotoZoom; it is non-null only on Xiaomi, where the
     * CLIP_REQUEST_CODE branch reads the file back from it.
     */
    private Uri uri;

    private Activity activity;

    private static String TAG = "AvatarPickerUtil";

    public void imagePicker(Activity activity){

        this.activity = activity;

        if (null == this.activity){
            return ;
        }

        // The gallery intent asks for a 1:1 crop at 340x340 pixels, with the bitmap returned in
        // the result extras.
        Intent galleryChooserIntent = new Intent("com.android.camera.action.CROP");
        galleryChooserIntent.setAction(Intent.ACTION_PICK);
        galleryChooserIntent.setType("image/*");
        galleryChooserIntent.putExtra("crop", "true");
        galleryChooserIntent.putExtra("aspectX", 1);
        galleryChooserIntent.putExtra("aspectY", 1);
        galleryChooserIntent.putExtra("outputX", 340);
        galleryChooserIntent.putExtra("outputY", 340);
        galleryChooserIntent.putExtra("return-data", true);

        Intent cameraChooserIntent = new Intent("com.android.camera.action.CROP");
        cameraChooserIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

        String fileDir = AppConfig.getImageDirectory();
        File file = new File(fileDir);

        if (!file.exists()){
            file.mkdirs();
        }

        // Each call uses a new timestamped file, such as head<millis>.png in the image directory.
        // Its file URI is kept in value so that a later result with null data can be recognized as
        // a camera capture.
        String filePath = "head" + System.currentTimeMillis() + ".png";
        cameraFile = new File(fileDir,filePath);
        value = Uri.fromFile(cameraFile);
        cameraChooserIntent.putExtra(MediaStore.EXTRA_OUTPUT, value);

        Intent chooserIntent = Intent.createChooser(galleryChooserIntent, "请选择...");
        // The camera intent is offered as one more choice next to the gallery apps, and that
        // chooser is wrapped in a second chooser before launch.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { cameraChooserIntent });
        this.activity.startActivityForResult(Intent.createChooser(chooserIntent, "File Chooser"),
                CHOOSE_IMAGE_CODE);

    }

    private static final int CHOOSE_IMAGE_CODE = 1001;

    /**
     * Holds the camera file URI. It becomes a FileProvider URI when a capture goes to the crop
     * screen, and null once a gallery result deletes the camera file.
     */
    private Uri value;

    private File cameraFile;

    /**
     * Only the request code is checked. A null data on CHOOSE_IMAGE_CODE is taken as a camera
     * capture only when the camera file was written; otherwise (a cancel) nothing happens.
     */
    public void onActivityResult(int requestCode, Intent data) {

        if (null == activity) return;

        switch (requestCode) {
            case CHOOSE_IMAGE_CODE:
                if (data == null) {
                    if (value != null && cameraFile != null && cameraFile.exists() && cameraFile.length() > 0) {
                        // Builds a content URI with authority <package>.fileProvider;
                        // startPhotoZoom adds the read grant flag so the crop app can open it.
                        value = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName()+".fileProvider", cameraFile);
                        uri = startPhotoZoom(activity, value, CLIP_REQUEST_CODE);
                    }
                    return;
                }

                if (data != null) {
                    // Non-null data means the image came from the gallery, so the unused camera
                    // file is deleted.
                    if (cameraFile != null) {
                        cameraFile.delete();
                        value = null;
                    }

                    String brand = Build.BRAND;
                    String filePath = "";
                    // On Xiaomi the picked URI is resolved to a file; elsewhere the bitmap in the
                    // extras is saved. The listener then gets an empty string if no file was
                    // found, or null if saving failed.
                    if (!TextUtils.isEmpty(brand) && brand.equalsIgnoreCase("Xiaomi")) {
                        File file = FileUtils.getFileFromUri(data.getData());
                        if (file != null){
                            filePath = file.getAbsolutePath();
                        }
                    }
                    else {
                        filePath = saveBitmip(activity , data);
                    }

                    if (null != pickerListener)pickerListener.pickerResult(filePath);
                }

                break;
            case CLIP_REQUEST_CODE:
                Logger.log(TAG, "data=" + data);

                if (data != null) {
                    if (cameraFile != null) {
                        cameraFile.delete();
                        value = null;
                    }

                    String brand = Build.BRAND;
                    String filePath = "";
                    if (!TextUtils.isEmpty(brand) && brand.equalsIgnoreCase("Xiaomi")) {
                        // Without the crop output URI there is no file to read, so the result is
                        // dropped and the listener is not called.
                        if (uri == null){
                            return;
                        }
                        File file = FileUtils.getFileFromUri(uri);
                        if (file != null){
                            filePath = file.getAbsolutePath();
                        }
                    }
                    else{
                        filePath = saveBitmip(activity , data);
                    }

                    if (null != pickerListener)pickerListener.pickerResult(filePath);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 选择变换
     *
     * @param activity
     *            activity
     * @param uri
     *            uri
     */
    public static Uri startPhotoZoom(Activity activity, Uri uri, int requestCode) {
        // Opens the crop screen for the image at a 1:1 ratio and 340x340 pixels. On Xiaomi the
        // crop writes a JPEG to small.jpg in external storage and that URI is returned; elsewhere
        // the bitmap comes back in the result data and null is returned.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // 裁剪框比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 输出图片大小
        intent.putExtra("outputX", 340);
        intent.putExtra("outputY", 340);
        String brand = Build.BRAND;
        if (!TextUtils.isEmpty(brand) && brand.equalsIgnoreCase("Xiaomi")) {
            Uri uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
            intent.putExtra("output", uritempFile);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            activity.startActivityForResult(intent, requestCode);
            return uritempFile;
        } else {
            intent.putExtra("return-data", true);
            activity.startActivityForResult(intent, requestCode);
        }
        return null;
    }

    /**
     * Writes the "data" bitmap from the result extras to <image dir>/<millis>.png. It returns that
     * path if the save succeeds, and null if saving fails or there are no extras.
     */
    public static String saveBitmip(Context context, Intent data){
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap bitmap = extras.getParcelable("data");

            String filePath = AppConfig.getImageDirectory() + "/" + System.currentTimeMillis() + ".png";

            return BitmapUtils.saveBitmap(bitmap, filePath, Bitmap.CompressFormat.PNG) ? filePath : null;
        }
        return null;
    }

    private static final int CLIP_REQUEST_CODE = 1002;

    private IOnPickerListener pickerListener;

    public void setImagePickerListener(IOnPickerListener pickerListener){
        this.pickerListener = pickerListener;
    }

    public interface IOnPickerListener{
        void pickerResult(String url);
    }

}
