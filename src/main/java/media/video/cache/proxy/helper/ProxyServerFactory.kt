package media.video.cache.proxy.helper

import com.ixrivio.base.utils.ContextHolder
import com.velvinor.kpler.FKerVideoCacheUtils
import media.video.cache.proxy.core.ProxyServer

object ProxyServerFactory {
    private var proxy: ProxyServer? = null

    /** The one cache server, in FKerVideoCacheUtils.getVideoCacheDir; null while no Application is found. */
    @Synchronized
    fun getProxy(): ProxyServer? {
        if (proxy == null) {
            val context = ContextHolder.application ?: return null
            proxy = ProxyServer(FKerVideoCacheUtils.getVideoCacheDir(context))
        }
        return proxy
    }
}
