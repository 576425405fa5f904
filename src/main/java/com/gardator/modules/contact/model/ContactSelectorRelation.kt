/*
 * Holds per-type shared activity counts; total() sums all but friends.
 */
package com.gardator.modules.contact.model

data class ContactSelectorRelation(
        val matches: Int,
        val tournaments: Int,
        val lessons: Int,
        val friends: Int
) {
    fun total() = matches + tournaments + lessons
}
