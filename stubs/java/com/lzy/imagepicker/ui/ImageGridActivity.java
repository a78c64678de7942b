// Stand-in for imagepicker (com.lzy.imagepicker): instead of its own grid, asks the device's image chooser
// (ACTION_GET_CONTENT) and returns the chosen images as ImageItems, with ImagePicker.RESULT_CODE_ITEMS and the list
// in ImagePicker.EXTRA_RESULT_ITEMS. Cropping is not done: the image comes back as chosen.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImageGridActivity extends Activity {
    private static final String TAG = "ImageGridActivity";
    private static final int REQUEST_PICK = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (ImagePicker.getInstance().isMultiMode()) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (android.content.ActivityNotFoundException e) {
            Log.w(TAG, "no image chooser on this device");
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ImagePicker picker = ImagePicker.getInstance();
        int limit = picker.isMultiMode() ? Math.max(picker.getSelectLimit(), 1) : 1;
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<ImageItem> items = new ArrayList<>();
        for (Uri uri : uris) {
            // Extra images past the limit are dropped here without notice, whereas the library's
            // own grid refuses further picks once the limit is reached.
            if (items.size() >= limit) {
                break;
            }
            ImageItem item = toItem(uri);
            if (item != null) {
                items.add(item);
            }
        }
        picker.clearSelectedImages();
        picker.getSelectedImages().addAll(items);
        Intent result = new Intent();
        result.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        setResult(ImagePicker.RESULT_CODE_ITEMS, result);
        finish();
    }

    private ImageItem toItem(Uri uri) {
        if (uri == null) {
            return null;
        }
        ImageItem item = new ImageItem();
        item.mimeType = getContentResolver().getType(uri);
        if ("file".equals(uri.getScheme())) {
            item.path = uri.getPath();
        } else {
            String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.SIZE};
            try (Cursor cursor = getContentResolver().query(uri, columns, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int data = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    int name = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                    int size = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);
                    if (data >= 0) item.path = cursor.getString(data);
                    if (name >= 0) item.name = cursor.getString(name);
                    if (size >= 0) item.size = cursor.getLong(size);
                }
            } catch (RuntimeException e) {
                Log.w(TAG, "cannot query " + uri, e);
            }
        }
        if (TextUtils.isEmpty(item.path) || !new File(item.path).canRead()) {
            // A chosen image with no readable path becomes a copy whose name always ends in .jpg,
            // whatever its type; the library returns the paths of MediaStore files and makes no
            // copies.
            item.path = copyToCache(uri);
        }
        if (TextUtils.isEmpty(item.path)) {
            return null;
        }
        if (item.name == null) {
            item.name = new File(item.path).getName();
        }
        // Width and height stay 0 and addTime is the moment of picking, unlike the library, which
        // fills these from MediaStore columns.
        item.addTime = System.currentTimeMillis();
        return item;
    }

    /** Copies the chosen image into the crop cache folder (or the app's cache) and returns the copy's path. */
    private String copyToCache(Uri uri) {
        File folder = ImagePicker.getInstance().getCropCacheFolder();
        if (folder == null) {
            folder = getCacheDir();
        }
        if (!folder.exists() && !folder.mkdirs()) {
            folder = getCacheDir();
        }
        File out = new File(folder, "IMG_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            Log.w(TAG, "cannot copy " + uri, e);
            return null;
        }
    }
}
