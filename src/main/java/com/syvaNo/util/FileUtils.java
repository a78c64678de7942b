/*
 * Turns a Uri into a local File and deletes file trees. getFileFromUri maps a file uri straight to
 * its path; for a content uri it first asks the resolver for the MediaStore data column, and only
 * when that gives no readable path does it fall back to copyToCache, which streams the content
 * into a new file in the cache directory. Both use Utils.getApp() for the resolver and cache
 * directory. deleteDir recurses so each directory is emptied before its own delete.
 */
package com.syvaNo.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * The file behind a file:// or content:// uri. A content uri whose data column is not a
     * readable path is copied into the app's cache directory. Returns null when neither works.
     */
    public static File getFileFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath() == null ? null : new File(uri.getPath());
        }
        // Any other scheme, such as http, gives null without touching the resolver.
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        ContentResolver resolver = Utils.getApp().getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // A provider without the data column gives index -1, which is handled by leaving
                // path null.
                String path = index >= 0 ? cursor.getString(index) : null;
                // A path that is present but not readable counts as no path, so the copy below is
                // used.
                if (path != null && new File(path).canRead()) {
                    return new File(path);
                }
            }
        } catch (Exception e) {
            // Query failures are only printed; control still reaches the copy fallback.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return copyToCache(resolver, uri);
    }

    private static File copyToCache(ContentResolver resolver, Uri uri) {
        // Files made here are not removed by this class; the caller owns the returned file.
        File file = new File(Utils.getApp().getCacheDir(), "uri_" + System.currentTimeMillis());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = resolver.openInputStream(uri);
            // A null stream returns before out is opened, so no file has been created yet.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every return path; errors while closing are swallowed.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Deletes dir with everything in it (or a single file). Returns true when nothing is left.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        if (dir.isDirectory()) {
            // listFiles gives null when the directory cannot be listed; then no children are
            // removed and the delete below fails.
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Child results are ignored; anything left inside makes the parent's delete,
                    // and so the result, false.
                    deleteDir(child);
                }
            }
        }
        return dir.delete();
    }
}
