/*
 * Lists the supported HTTP verbs, whose lowercase constants describe themselves in uppercase, so
 * post gives "POST".
 */
package com.dalsatia.general.client

import com.gardator.foundation.model.CustomStringConvertible

import java.util.Locale

enum class HttpMethod : CustomStringConvertible {
    get,
    post,
    put,
    patch,
    delete,
    head;

    override val description: String
        get() = name.uppercase(Locale.ROOT)
}
