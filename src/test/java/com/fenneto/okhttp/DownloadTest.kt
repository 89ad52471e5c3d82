/*
 * Runs OkHttpUtil's download against a local MockWebServer, pumping the main looper until the
 * observer reports completion or an error. The helper serves the same random bytes for both
 * requests, waits up to 10 seconds and returns the last progress event. One test checks the
 * totals, the status and the file content. The other first leaves a partial file with the same
 * name and checks that a full-body reply overwrites it instead of appending.
 */
package com.fenneto.okhttp

import android.os.Environment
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
import java.io.File
import java.util.UUID
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    /**
     * New random content for each test instance, and the reference for every content check.
     */
    private val bytes = Random.nextBytes(10000)

    /** Serves [bytes] with 200 to the length request and to the ranged GET, and downloads [name] to the end. */
    private fun download(name: String): DownloadInfo {
        val server = MockWebServer()
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        // MockWebServer answers with the full body and status 200 even when the request carries a
        // Range header, so the second test sees a server that does not resume.
        repeat(2) { server.enqueue(MockResponse().setBody(Buffer().write(bytes))) }
        var last: DownloadInfo? = null
        var done = false
        var error: Throwable? = null
        OkHttpUtil.getInstance(RuntimeEnvironment.getApplication())
            .url(server.url("/files/$name").toString(), false).download()
            .start(object : OnDownLoadObserver {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: DownloadInfo) { last = t }
                override fun onError(e: Throwable) { error = e }
                override fun onComplete() { done = true }
            })
        // Callbacks queued on the main looper only run when it is idled, so the loop idles it
        // until completion, an error or the 10-second limit.
        val end = System.currentTimeMillis() + 10000
        while (!done && error == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        server.shutdown()
        // The message carries the observer's error when the download did not finish.
        assertTrue("error: $error", done)
        // The final onNext event, which holds the totals, the status and the file.
        return last!!
    }

    @Test
    fun downloadWritesServedBytesToFileAndProgressReachesTotal() {
        val last = download(UUID.randomUUID().toString() + ".apk")
        assertEquals(10000L, last.total)
        assertEquals(last.total, last.progress)
        assertEquals("download_over", last.downloadStatus)
        assertArrayEquals(bytes, last.file.readBytes())
    }

    @Test
    fun aResumeThatTheServerAnswersWithTheWholeFileRewritesIt() {
        val name = UUID.randomUUID().toString() + ".apk"
        val dir = File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().packageName)
        dir.mkdirs()
        // The first 4000 of the served bytes, as an interrupted earlier download would leave them.
        File(dir, name).writeBytes(bytes.copyOf(4000))
        val last = download(name)
        // Matching all 10000 bytes shows the file was rewritten from the start rather than
        // extended to 14000.
        assertArrayEquals(bytes, last.file.readBytes())
    }
}
