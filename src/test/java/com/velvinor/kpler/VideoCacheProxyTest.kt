/*
 * Tests that ProxyServer plays an uncached clip straight from its remote URL while fetching it
 * into a cache folder, then serves the finished file instead. A local JDK HttpServer serves
 * 300,000 bytes; the cache listener opens a latch once the download reports 100 percent. The test
 * then checks that getProxyUrl has changed from the remote URL to the cached file's URI and that
 * the file matches the served body.
 */
package com.velvinor.kpler

import android.app.Application
import android.net.Uri
import com.sun.net.httpserver.HttpServer
import media.video.cache.proxy.core.ProxyServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoCacheProxyTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun uncachedUrlPlaysAsIsWhileItDownloadsThenPlaysFromTheCachedFile() {
        // it.toByte() wraps every 256 bytes (255 becomes -1), so a chunk lost or written at the
        // wrong offset shows up in the final byte comparison.
        val body = ByteArray(300_000) { it.toByte() }
        // Port 0 lets the system pick a free port, which is why the URL is built from
        // http.address.port afterwards.
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/clip.mp4") { exchange ->
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        try {
            val url = "http://127.0.0.1:${http.address.port}/clip.mp4"
            val server = ProxyServer(tmp.newFolder("video-cache"))
            val cached = CountDownLatch(1)
            // Partial progress is ignored; only 100 percent releases the latch, so the assertions
            // below run on a complete file.
            server.registerCacheListener({ _, _, percents -> if (percents == 100) cached.countDown() }, url)

            assertEquals(url, server.getProxyUrl(url))
            // await gives false after 10 seconds, failing the test instead of hanging it.
            assertTrue(cached.await(10, TimeUnit.SECONDS))
            val file = server.cacheFile(url)
            assertEquals(Uri.fromFile(file).toString(), server.getProxyUrl(url))
            assertArrayEquals(body, file.readBytes())
        } finally {
            // Stopping in finally frees the port even when an assertion above fails.
            http.stop(0)
        }
    }
}
