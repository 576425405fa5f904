/*
 * Adapts response bytes into a Promise of one Contact, using ContactObjectTransform with the
 * stored transformer as the resolver and running it in the background.
 */
package com.dalsatia.service

import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.people.Contact
import com.gardator.foundation.promise.Promise

internal class FetchContactFunction(
    private val receiver: JSONTransformer<*>
) : (ByteArray) -> Promise<Contact> {

    override fun invoke(data: ByteArray): Promise<Contact> {
        return Promise(executeInBackground = true, resolver = ContactObjectTransform(receiver, data))
    }
}
