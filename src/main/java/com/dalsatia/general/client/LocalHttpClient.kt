/*
 * Serves each request from the app's bundled assets. The asset name is the request path with one
 * leading slash removed and .json appended, and it is read on a background thread. Any failure
 * rejects with a 404 network error.
 */
package com.dalsatia.general.client

import android.content.Context
import com.dalsatia.general.exception.AnemoneException
import com.gardator.foundation.promise.Promise

class LocalHttpClient(private val context: Context) : IHttpClient {
  override fun execute(httpRequest: HttpRequest): Promise<HttpResponse> {
    var path = httpRequest.path
    if (path.startsWith("/")) path = path.substring(1)
    // For example, /users/1 reads the asset users/1.json.
    path += ".json"

    return Promise(executeInBackground = true) { fulfill, reject ->
      try {
        val stream = context.assets.open(path)
        val bytes = stream.readBytes()
        stream.close()
        fulfill(HttpResponse(httpRequest, emptyMap(), 200, bytes))
      } catch (e: Exception) {
        reject(AnemoneException.network(
          HttpResponse(httpRequest, emptyMap(), 404, ByteArray(0)),
          e,
          null
        ))
      }
    }
  }
}
