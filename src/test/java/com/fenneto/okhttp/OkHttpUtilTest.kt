/*
 * Tests OkHttpUtil's JSON POST against a local MockWebServer: the request body and content type,
 * the parsed reply, the callback order, the thread that receives the reply, and the fallback to
 * the cached reply when the network fails. Each test gets a fresh cache directory, and the
 * btgame.api property is cleared for the test and restored afterwards. post() starts an async call
 * and idles the main looper until completed arrives or 10 seconds pass, then returns the recorded
 * calls.
 */
package com.fenneto.okhttp

import android.os.Looper
import com.fenneto.okhttp.listener.OnOkHttpListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class OkHttpUtilTest {
    /**
     * Target type that the reply JSON is parsed into.
     */
    class Reply(val code: Int = 0, val msg: String? = null)

    /**
     * Records callback names in order, plus whether onSuccess ran on the main looper.
     */
    private class Calls : OnOkHttpListener<Reply> {
        val events = ArrayList<String>()
        var reply: Reply? = null
        var onMain = false
        override fun onSuccess(message: Reply) { reply = message; onMain = Looper.myLooper() == Looper.getMainLooper(); events += "success" }
        override fun onFailure(message: Throwable) { events += "failure" }
        override fun onCompleted() { events += "completed" }
    }

    private val server = MockWebServer()
    /**
     * Read when the test instance is built, before setUp clears the property, so tearDown can put
     * it back.
     */
    private val api = System.getProperty("btgame.api")

    @Before fun setUp() {
        System.clearProperty("btgame.api")
        // A new temporary directory for each test, so no cached reply carries over between tests.
        OkHttpUtil.cacheFile = Files.createTempDirectory("okcache").toFile()
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
    }

    @After fun tearDown() {
        // Some tests have already shut the server down.
        runCatching { server.shutdown() }
        OkHttpUtil.cacheFile = null
        api?.let { System.setProperty("btgame.api", it) }
    }

    private fun post(url: String, cache: Boolean, map: Map<Any, Any>): Calls {
        val calls = Calls()
        OkHttpUtil.getInstance(RuntimeEnvironment.getApplication()).url(url, cache)
            .postJson(HashMap(map)).async(Reply::class.java, calls)
        val end = System.currentTimeMillis() + 10000
        // Stops on completed, which comes after both success and failure.
        while (!calls.events.contains("completed") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return calls
    }

    @Test
    fun jsonPostSendsMapAsJsonAndDeliversParsedReplyOnMainThread() {
        server.enqueue(MockResponse().setBody("""{"code":1,"msg":"ok"}"""))
        val calls = post(server.url("/api/x").toString(), false, mapOf("user" to "tom"))
        val sent = server.takeRequest()
        // The map is sent as exactly this JSON object.
        assertEquals("""{"user":"tom"}""", sent.body.readUtf8())
        assertTrue(sent.getHeader("Content-Type")!!.startsWith("application/json"))
        assertEquals(listOf("success", "completed"), calls.events)
        assertEquals(1, calls.reply!!.code)
        assertEquals("ok", calls.reply!!.msg)
        assertTrue(calls.onMain)
    }

    @Test
    fun stoppedServerGivesFailureThenCompleted() {
        val url = server.url("/api/x").toString()
        // Nothing is listening on the URL any more, so the call fails before any reply.
        server.shutdown()
        assertEquals(listOf("failure", "completed"), post(url, false, mapOf("a" to 1)).events)
    }

    @Test
    fun cachedReplyIsServedWhenTheNetworkThenFails() {
        // A random path keeps this cache entry apart from the other tests and runs.
        val url = server.url("/api/" + UUID.randomUUID()).toString()
        server.enqueue(MockResponse().setBody("""{"code":7,"msg":"kept"}"""))
        // The first call succeeds over the network and, with cache on, stores the reply.
        assertEquals(7, post(url, true, mapOf("p" to 1)).reply!!.code)
        server.shutdown()
        // Same URL and same body, so the cached reply is found after the network call fails.
        val again = post(url, true, mapOf("p" to 1))
        assertEquals(listOf("success", "completed"), again.events)
        assertEquals("kept", again.reply!!.msg)
    }
}
