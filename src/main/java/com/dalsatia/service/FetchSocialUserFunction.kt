/*
 * Adapts response bytes into a Promise of a SocialUser, using SocialUserObjectTransform with the
 * stored transformer as the resolver and running it in the background.
 */
package com.dalsatia.service

import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.social.SocialUser
import com.gardator.foundation.promise.Promise

internal class FetchSocialUserFunction(
    private val receiver: JSONTransformer<*>
) : (ByteArray) -> Promise<SocialUser> {

    override fun invoke(data: ByteArray): Promise<SocialUser> {
        return Promise(executeInBackground = true, resolver = SocialUserObjectTransform(receiver, data))
    }
}
