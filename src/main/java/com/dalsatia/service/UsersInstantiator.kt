/*
 * Produces a User from one JSON object through the transformer. Any exception from initObject or
 * from the cast to User is caught, its cause is logged, and null is returned in place of the User.
 */
package com.dalsatia.service

import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.people.User
import com.gardator.foundation.logger.Log

class UsersInstantiator(private val transformer: JSONTransformer<*>) : Function1<JSONObject, User?> {

    override operator fun invoke(jsonObject: JSONObject): User? {

        return try {
            this.transformer.initObject(jsonObject) as User
        } catch (e: Exception) {
            Log.warning("JSONTransformer", "Can not instantiate object of type ${User::class.simpleName} because ${e.cause}")
            null
        }
    }

}
