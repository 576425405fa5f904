package com.dalsatia.vendor.getstream

import com.dalsatia.general.exception.SocialException
import com.gardator.foundation.promise.Promise
import io.getstream.core.exceptions.StreamAPIException
import java8.util.concurrent.CompletableFuture

/** Walks the cause chain looking for a [StreamAPIException]. */
fun Throwable.findStreamApiException(): StreamAPIException? =
    this as? StreamAPIException ?: cause?.findStreamApiException()

/** Bridges the future to a promise, wrapping failures in [SocialException.StreamException]. */
fun <T> CompletableFuture<T>.toPromise(): Promise<T> {
    return Promise { fulfill, reject ->
        fun completeWithResult(value: T?, error: Throwable?) {
            // Every failure is wrapped in StreamException, which is why findStreamApiException
            // walks the cause chain.
            if (error != null) {
                reject(SocialException.StreamException(error))
            } else {
                // Futures of Void complete with null, and the cast lets that value pass through as
                // T.
                fulfill(value as T)
            }
        }

        whenComplete { value, error -> completeWithResult(value, error) }
    }
}
