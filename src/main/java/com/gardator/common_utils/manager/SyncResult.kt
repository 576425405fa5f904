/*
 * Carries the users from each contact result, together with a sync flag and a date.
 */
package com.gardator.common_utils.manager

import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.gardator.foundation.extension.groupBy
import com.gardator.foundation.extension.mapValuesNotNull
import java.util.Date

data class SyncResult(
    private val results: List<ContactResult>,
    private val synched: Boolean,
    private val date: Date
) {
    /**
     * One entry per result, in order: that result's first user, or null when it has none.
     */
    fun getUsers(): List<User?> {
        return results.map { it.users.firstOrNull() }
    }

    /**
     * Flattens the users of all results and keeps the first user seen for each id.
     */
    fun getDistinctUsers(): Map<Id, User>? {
        return results
            .flatMap { it.users }
            .groupBy { user -> user.id }
            .mapValuesNotNull { it.firstOrNull() }
    }
}
