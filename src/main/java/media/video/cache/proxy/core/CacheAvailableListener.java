package media.video.cache.proxy.core;

import java.io.File;

/** Java, so that Kotlin callers may pass a lambda or a function reference with non-null types. */
public interface CacheAvailableListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
