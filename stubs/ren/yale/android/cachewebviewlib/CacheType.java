// Stand-in for cachewebviewlib 2.x (not served here): how web resources are cached: NORMAL follows the HTTP
// cache headers, FORCE keeps every cacheable resource.
package ren.yale.android.cachewebviewlib;

public enum CacheType {
    NORMAL, FORCE
}
