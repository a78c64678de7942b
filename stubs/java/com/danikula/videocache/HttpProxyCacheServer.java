// Stand-in for AndroidVideoCache (com.danikula.videocache.HttpProxyCacheServer): no local proxy is run. A URL whose
// file is already in the cache folder is handed back as that file; any other URL is handed back as it is, so the
// player plays it straight from its source.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class HttpProxyCacheServer {
    private final File cacheRoot;
    private final int maxCacheFilesCount;

    private HttpProxyCacheServer(Builder builder) {
        this.cacheRoot = builder.cacheRoot;
        this.maxCacheFilesCount = builder.maxCacheFilesCount;
    }

    /** A URL the player can open for the given one. */
    public String getProxyUrl(String url) {
        File cached = cacheFile(url);
        return cached != null && cached.exists() ? Uri.fromFile(cached).toString() : url;
    }

    public boolean isCached(String url) {
        File cached = cacheFile(url);
        return cached != null && cached.exists();
    }

    public void shutdown() {
    }

    private File cacheFile(String url) {
        if (url == null) {
            return null;
        }
        return new File(cacheRoot, Integer.toHexString(url.hashCode()) + extension(url));
    }

    private static String extension(String url) {
        String path = Uri.parse(url).getLastPathSegment();
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        return dot >= 0 && path.length() - dot <= 5 ? path.substring(dot) : "";
    }

    public static final class Builder {
        private final File cacheRoot;
        private int maxCacheFilesCount = 100;

        public Builder(Context context) {
            this.cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder maxCacheFilesCount(int count) {
            this.maxCacheFilesCount = count;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
