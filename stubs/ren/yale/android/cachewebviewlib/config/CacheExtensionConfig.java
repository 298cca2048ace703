// Stand-in for cachewebviewlib 2.x (not served here): the file extensions whose resources are cached; starts
// with the usual static web resources and can be widened or narrowed.
package ren.yale.android.cachewebviewlib.config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class CacheExtensionConfig {

    private final Set<String> extensions = new HashSet<>(Arrays.asList(
            "html", "htm", "js", "css", "png", "jpg", "jpeg", "gif", "webp", "bmp", "ico", "svg",
            "woff", "woff2", "ttf", "otf", "eot", "swf", "mp3", "mp4"));

    public CacheExtensionConfig addExtension(String extension) {
        extensions.add(normalize(extension));
        return this;
    }

    public CacheExtensionConfig removeExtension(String extension) {
        extensions.remove(normalize(extension));
        return this;
    }

    private static String normalize(String extension) {
        String value = extension.trim().toLowerCase(Locale.ROOT);
        return value.startsWith(".") ? value.substring(1) : value;
    }
}
