/*
 * Adapts response bytes into a Promise of a PeopleInteraction list, using
 * PeopleInteractionsArrayTransform with the stored transformer as the resolver and running it in
 * the background, so parsing is done off the caller.
 */
package com.dalsatia.service

import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.people.PeopleInteraction
import com.gardator.foundation.promise.Promise

internal class FetchPeopleInteractionsFunction(
    private val receiver: JSONTransformer<*>
) : (ByteArray) -> Promise<List<PeopleInteraction>> {

    override fun invoke(data: ByteArray): Promise<List<PeopleInteraction>> {
        return Promise(executeInBackground = true, resolver = PeopleInteractionsArrayTransform(receiver, data))
    }
}
