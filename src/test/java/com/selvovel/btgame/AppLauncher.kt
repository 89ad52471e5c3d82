package com.selvovel.btgame

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/**
 * The README's start command: the stand-in server, then the app from its launcher in Robolectric,
 * printing what each screen shows. Not part of the test run (its name is no test's).
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun start() {
        val port = System.getProperty("stub.port")?.toIntOrNull()
        val server = if (port != null) StubServer.start(port) else AppHost.server
        System.setProperty("btgame.api", server.url())
        println("stand-in server: ${server.url()}")
        val main = AppHost.launch()
        AppHost.waitUntil(3000) { false }
        println("== ${main.javaClass.simpleName}")
        AppHost.texts(main).forEach { println("  $it") }
    }
}
