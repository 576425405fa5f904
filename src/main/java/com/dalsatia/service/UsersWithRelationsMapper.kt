/*
 * Builds a new UsersWithRelationsArrayParser around each body and hands it to a Promise as its
 * resolver, with executeInBackground set, giving a Promise of the parsed users.
 */
package com.dalsatia.service

import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.people.User
import com.gardator.foundation.promise.Promise

internal class UsersWithRelationsMapper(private val transformer: JSONTransformer<*>): (ByteArray) -> Promise<List<User>> {

    override operator fun invoke(bytes: ByteArray): Promise<List<User>> {
        return Promise(executeInBackground = true, resolver = UsersWithRelationsArrayParser(transformer, bytes))
    }
}
