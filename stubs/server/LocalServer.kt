// Stand-in for the studio's web and image servers: a small HTTP server on 127.0.0.1 serving stubs/data/server.
package server

import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread

/**
 * Answers GET requests with the files under the class-path folder "stubdata/server/" (by request
 * path) on an ephemeral port of 127.0.0.1, and publishes its base URL as ServerUrls.PROPERTY.
 */
object LocalServer {

    private var baseUrl: String? = null

    @JvmStatic
    @Synchronized
    fun start(): String = baseUrl ?: run {
        val socket = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        thread(isDaemon = true, name = "LocalServer") {
            while (true) {
                val client = socket.accept()
                thread(isDaemon = true) { client.use { serve(it) } }
            }
        }
        "http://127.0.0.1:${socket.localPort}/".also {
            baseUrl = it
            System.setProperty(ServerUrls.PROPERTY, it)
        }
    }

    private fun serve(client: Socket) {
        val input = client.getInputStream().bufferedReader()
        val requestLine = input.readLine() ?: return
        while (!input.readLine().isNullOrEmpty()) Unit // request headers
        val path = requestLine.split(" ").getOrElse(1) { "" }.substringBefore('?').trimStart('/')
        val bytes = if (path.isEmpty() || path.contains("..")) null
        else LocalServer::class.java.classLoader!!.getResourceAsStream("stubdata/server/$path")?.use { it.readBytes() }
        val head = if (bytes == null) "HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n"
        else "HTTP/1.1 200 OK\r\nContent-Type: ${if (path.endsWith(".json")) "application/json" else "image/png"}\r\n" +
                "Content-Length: ${bytes.size}\r\n"
        client.getOutputStream().apply {
            write("${head}Connection: close\r\n\r\n".toByteArray())
            bytes?.let { write(it) }
            flush()
        }
    }
}
