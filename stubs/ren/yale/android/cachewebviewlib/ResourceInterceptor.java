// Stand-in for cachewebviewlib 2.x (not served here): decides per URL whether a resource may go through the cache.
package ren.yale.android.cachewebviewlib;

public interface ResourceInterceptor {
    boolean interceptor(String url);
}
