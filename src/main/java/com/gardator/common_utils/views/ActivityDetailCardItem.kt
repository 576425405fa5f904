/*
 * Carries the values for an activity detail card; most fields are nullable, and name defaults to
 * null so callers can omit it.
 */
package com.gardator.common_utils.views

data class ActivityDetailCardItem(
    val price: Pair<Int, String>?,
    val date: String,
    val duration: String,
    val status: LessonStatus?,
    val court: CourtSpecs?,
    val accessCode: String?,
    val name: String? = null,
) {
    data class CourtSpecs(val name: String, val specs: String)
    data class LessonStatus(val name: String, val image: Int)
}
