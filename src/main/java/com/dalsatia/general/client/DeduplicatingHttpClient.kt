package com.dalsatia.general.client

import com.gardator.foundation.promise.Promise

import java.util.concurrent.ConcurrentHashMap

class DeduplicatingHttpClient(private val client: IHttpClient) : IHttpClient {

    private val pending = ConcurrentHashMap<String, Promise<HttpResponse>>()

    override fun execute(httpRequest: HttpRequest): Promise<HttpResponse> {

        // Only GET requests are shared; every other method reaches the wrapped client once per
        // call, because it may change state: a GET made after it shares none begun before it.
        if (httpRequest.method != HttpMethod.get) {
            pending.clear()
            return client.execute(httpRequest)
        }

        // The key covers host, method, URL, sorted query and headers, so requests that differ in any of
        // these are never merged.
        val key = "${httpRequest.host} ${httpRequest.toCurlCommand()}"

        // Identical GET requests in flight share one promise until it settles
        return pending.computeIfAbsent(key) {
            client.execute(httpRequest).always { pending.remove(key) }
        }
    }
}
