// Stand-in for cachewebviewlib 2.x (not served here): the app-wide cache, set up once with init(Builder).
package ren.yale.android.cachewebviewlib;

public class WebViewCacheInterceptorInst {

    private static final WebViewCacheInterceptorInst INSTANCE = new WebViewCacheInterceptorInst();

    private WebViewCacheInterceptor interceptor;

    public static WebViewCacheInterceptorInst getInstance() {
        return INSTANCE;
    }

    public void init(WebViewCacheInterceptor.Builder builder) {
        if (builder != null) {
            interceptor = new WebViewCacheInterceptor(builder);
        }
    }

    /** Empties the cache folder; does nothing before init. */
    public void clearCache() {
        if (interceptor != null) {
            interceptor.clearCache();
        }
    }
}
