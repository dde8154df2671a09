package video.player.cache.proxy.support

import media.video.cache.proxy.core.ProxyServer
import media.video.cache.proxy.helper.ProxyServerFactory as CacheProxyFactory

object ProxyServerFactory {
    /** The same cache server FKerVideoCacheUtils uses. */
    fun getProxyServer(): ProxyServer? = CacheProxyFactory.getProxy()
}
