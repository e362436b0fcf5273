/*
 * Runs an in-process HTTP server on the loopback interface whose handler records every request
 * into a queue and answers with the status and body the reply function returns. Server threads add
 * to the queue while the test thread reads it through nextRequest. awaitCallback turns a callback
 * API into a blocking call with a timeout.
 */
package com.galrator.webservices

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CompletableFuture
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * A loopback HTTP server for tests: records each request and answers with [reply]'s status and
 * JSON body.
 */
class LocalServer(private val reply: (Recorded) -> Pair<Int, String>) : AutoCloseable {
    class Recorded(val method: String, val path: String, val headers: Map<String, String>, val body: String)

    val requests = LinkedBlockingQueue<Recorded>()

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            exchange.use {
                // Header names are lowercased and only the first value of each is kept.
                val recorded = Recorded(
                    it.requestMethod,
                    it.requestURI.toString(),
                    it.requestHeaders.entries.associate { (name, values) -> name.lowercase() to values.first() },
                    it.requestBody.readBytes().decodeToString()
                )
                requests.add(recorded)
                val (status, body) = reply(recorded)
                val bytes = body.toByteArray()
                it.responseHeaders.set("Content-Type", "application/json")
                // A length of -1 tells the server there is no body, so an empty reply sends none.
                it.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
                if (bytes.isNotEmpty()) it.responseBody.write(bytes)
            }
        }
        start()
    }

    val url: String
        get() = "http://127.0.0.1:${server.address.port}"

    /**
     * Waits up to 10 seconds; on timeout poll returns null and the !! fails the test.
     */
    fun nextRequest(): Recorded = requests.poll(10, TimeUnit.SECONDS)!!

    override fun close() = server.stop(0)
}

/**
 * Starts a callback-style call and waits for what it delivers.
 */
fun <T> awaitCallback(call: ((T) -> Unit) -> Unit): T {
    val future = CompletableFuture<T>()
    call { future.complete(it) }
    return future.get(20, TimeUnit.SECONDS)
}
