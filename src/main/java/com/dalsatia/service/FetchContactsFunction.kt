/*
 * Adapts response bytes into a Promise of a Contact list, using ContactsArrayTransform with the
 * stored transformer as the resolver and running it in the background.
 */
package com.dalsatia.service

import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.people.Contact
import com.gardator.foundation.promise.Promise

internal class FetchContactsFunction(
    private val receiver: JSONTransformer<*>
) : (ByteArray) -> Promise<List<Contact>> {

    override fun invoke(data: ByteArray): Promise<List<Contact>> {
        return Promise(executeInBackground = true, resolver = ContactsArrayTransform(receiver, data))
    }
}
