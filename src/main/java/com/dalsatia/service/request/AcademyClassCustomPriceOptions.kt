/*
 * Wraps user and class id lists and hands them out as a mutable map keyed user_ids and class_ids.
 */
package com.dalsatia.service.request

import com.dalsatia.model.generic.Id

data class AcademyClassCustomPriceOptions(
    private val userIds: List<Id>,
    private val classIds: List<Id>,
) {

    fun toMap(): MutableMap<String, List<Id>> = mutableMapOf(
        "user_ids" to userIds,
        "class_ids" to classIds,
    )


}
