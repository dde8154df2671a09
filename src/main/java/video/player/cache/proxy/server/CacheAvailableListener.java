package video.player.cache.proxy.server;

/** The player's name for the cache listener; the one server takes both. */
public interface CacheAvailableListener extends media.video.cache.proxy.core.CacheAvailableListener {
}
