// Stand-in for cachewebviewlib 2.x (not served here): the cache's settings, gathered by Builder, and the cache
// folder they name, which clearCache() empties.
package ren.yale.android.cachewebviewlib;

import android.content.Context;

import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

import java.io.File;

public class WebViewCacheInterceptor {

    private final File cachePath;

    /**
     * In this stub only the cache folder is kept, and the size, timeouts, cache type, extension
     * config, debug flag and resource interceptor set on Builder are never read, whereas the
     * library builds its cached HTTP client from them.
     */
    WebViewCacheInterceptor(Builder builder) {
        this.cachePath = builder.cachePath;
    }

    /** Deletes everything cached under the cache folder; the folder itself stays. */
    void clearCache() {
        deleteContents(cachePath);
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) deleteContents(file);
            file.delete();
        }
    }

    public static class Builder {
        private File cachePath;
        private long cacheSize = 100 * 1024 * 1024;
        private long connectTimeoutSecond = 20;
        private long readTimeoutSecond = 20;
        private CacheType cacheType = CacheType.NORMAL;
        private CacheExtensionConfig cacheExtensionConfig = new CacheExtensionConfig();
        private boolean debug;
        private ResourceInterceptor resourceInterceptor;

        public Builder(Context context) {
            this.cachePath = new File(context.getCacheDir(), "CacheWebViewCache");
        }

        public Builder setCachePath(File file) {
            if (file != null) this.cachePath = file;
            return this;
        }

        public Builder setCacheSize(long cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        public Builder setConnectTimeoutSecond(long connectTimeoutSecond) {
            this.connectTimeoutSecond = connectTimeoutSecond;
            return this;
        }

        public Builder setReadTimeoutSecond(long readTimeoutSecond) {
            this.readTimeoutSecond = readTimeoutSecond;
            return this;
        }

        public Builder setCacheType(CacheType cacheType) {
            this.cacheType = cacheType;
            return this;
        }

        public Builder setCacheExtensionConfig(CacheExtensionConfig config) {
            if (config != null) this.cacheExtensionConfig = config;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setResourceInterceptor(ResourceInterceptor resourceInterceptor) {
            this.resourceInterceptor = resourceInterceptor;
            return this;
        }
    }
}
