package com.ixrivio.base.network

import android.app.Application
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.net.InetSocketAddress
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Requests go to the code's own hosts; the kbd.server property sends them to a local server that
 * answers by path, so the {code,msg,data} reading is driven end to end.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkTest {
    data class Item(val name: String, val count: Int)

    private lateinit var server: HttpServer
    private val paths = Collections.synchronizedList(mutableListOf<String>())
    private val answers = mapOf(
        "/keyboard/ok" to (200 to """{"code":0,"msg":"ok","data":{"name":"kb","count":3}}"""),
        "/keyboard/quota" to (200 to """{"code":201,"msg":"免费次数已用完","data":{"name":"kb","count":0}}"""),
        "/keyboard/empty" to (200 to """{"code":0,"msg":"ok","data":null}"""),
        "/keyboard/broken" to (500 to "boom"),
        "/keyboard/upload/img" to (200 to """{"code":0,"msg":"ok","data":{"url":"http://img/1.png"}}"""),
        "/guide/step2.mp4" to (200 to "abc"),
    )

    @Before
    fun start() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            paths += ex.requestURI.path
            ex.requestBody.readBytes()
            val (status, body) = answers[ex.requestURI.path] ?: (404 to "")
            val bytes = body.toByteArray()
            ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        System.setProperty("kbd.server", "http://127.0.0.1:${server.address.port}")
    }

    @After
    fun stop() {
        System.clearProperty("kbd.server")
        server.stop(0)
    }

    private class Result<T> {
        val done = CountDownLatch(1)
        var bean: T? = null
        var error: NetException? = null
        var completeOk = false
    }

    private inline fun <reified T> post(url: String): Result<T> {
        val result = Result<T>()
        AppHttp.post(url).upJson("{}").execute(object : NetCallback<T>() {
            override fun onSuccess(bean: T?) {
                result.bean = bean
                if (bean != null) result.done.countDown()
            }

            override fun onCompleteOk() {
                result.completeOk = true
                result.done.countDown()
            }

            override fun onError(e: NetException) {
                result.error = e
                result.done.countDown()
            }
        })
        await(result.done)
        return result
    }

    /** Callbacks are posted to the main looper, which the test thread runs. */
    private fun await(latch: CountDownLatch) {
        val end = System.currentTimeMillis() + 10_000
        while (latch.count > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            latch.await(10, TimeUnit.MILLISECONDS)
        }
        assertEquals("no callback", 0, latch.count)
    }

    @Test
    fun codeZeroParsesDataIntoTheCallbackType() {
        val r = post<Item>("https://api.app-service.example/keyboard/ok")
        assertEquals(Item("kb", 3), r.bean)
        assertNull(r.error)
        assertEquals(listOf("/keyboard/ok"), paths)
    }

    @Test
    fun businessCodeBecomesNetExceptionWithMsg() {
        val r = post<Item>("https://api.example/keyboard/quota")
        assertEquals(201, r.error?.code)
        assertEquals("免费次数已用完", r.error?.msg)
        assertNull(r.bean)
    }

    @Test
    fun nullDataGivesNullThenCompleteOk() {
        val r = post<Item>("https://api.example/keyboard/empty")
        assertNull(r.bean)
        assertTrue(r.completeOk)
    }

    @Test
    fun stringCallbackGetsTheRawEnvelope() {
        val r = post<String>("https://api.example/keyboard/quota")
        assertTrue(r.bean!!.contains("\"code\":201"))
        assertNull(r.error)
    }

    @Test
    fun httpErrorBecomesNetExceptionWithStatus() {
        val r = post<Item>("https://api.example/keyboard/broken")
        assertEquals(500, r.error?.code)
        assertEquals("boom", r.error?.msg)
    }

    @Test
    fun uploadSendsFileAndHandsBackData() {
        val file = File.createTempFile("shot", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val done = CountDownLatch(1)
        var data: String? = null
        val upload = UploadFile().apply { mName = "file"; mFile = file }
        val callback = object : UploadCallback {
            override fun onSuccess(imageJson: String?) {
                data = imageJson
                done.countDown()
            }

            override fun onError(error: UploadError?) = done.countDown()
        }
        NetClient.Builder().build().execute(UploadRequest("https://service.example/keyboard/upload/img", null, true, upload, callback))
        await(done)
        assertEquals("""{"url":"http:\/\/img\/1.png"}""", data)
        assertEquals(listOf("/keyboard/upload/img"), paths)
    }

    @Test
    fun downloadWritesTheFileAndHandsOnItsMd5() {
        val done = CountDownLatch(1)
        var hash: String? = null
        var saved: File? = null
        AppHttp.createDownload(RuntimeEnvironment.getApplication(), "https://service.example/guide/step2.mp4").enqueue(object : DownloadListener {
            override fun onStart() {}
            override fun onProgress(totalLength: Long, downloadedLength: Long) {}
            override fun onComplete(md5: String, file: File) {
                hash = md5
                saved = file
                done.countDown()
            }
            override fun onError(e: Throwable) = done.countDown()
        })
        await(done)
        assertEquals("abc", saved!!.readText())
        assertEquals("900150983cd24fb0d6963f7d28e17f72", hash)
    }
}
