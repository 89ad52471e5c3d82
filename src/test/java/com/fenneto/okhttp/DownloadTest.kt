package com.fenneto.okhttp

import android.os.Looper
import com.fenneto.okhttp.download.DownloadInfo
import com.fenneto.okhttp.listener.OnDownLoadObserver
import io.reactivex.disposables.Disposable
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    @Test
    fun downloadWritesServedBytesToFileAndProgressReachesTotal() {
        val bytes = Random.nextBytes(10000)
        val server = MockWebServer()
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        repeat(2) { server.enqueue(MockResponse().setBody(Buffer().write(bytes))) }
        var last: DownloadInfo? = null
        var done = false
        var error: Throwable? = null
        OkHttpUtil.getInstance(RuntimeEnvironment.getApplication())
            .url(server.url("/files/" + UUID.randomUUID() + ".apk").toString(), false).download()
            .start(object : OnDownLoadObserver {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: DownloadInfo) { last = t }
                override fun onError(e: Throwable) { error = e }
                override fun onComplete() { done = true }
            })
        val end = System.currentTimeMillis() + 10000
        while (!done && error == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        server.shutdown()
        assertTrue("error: $error", done)
        assertEquals(10000L, last!!.total)
        assertEquals(last!!.total, last!!.progress)
        assertEquals("download_over", last!!.downloadStatus)
        assertArrayEquals(bytes, last!!.file.readBytes())
    }
}
