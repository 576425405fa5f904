/*
 * Enumerates the profile interests with their uppercase wire strings; description returns that
 * string.
 */
package com.dalsatia.model.interest

import com.gardator.foundation.model.CustomStringConvertible

enum class ProfileInterestType(
    val rawValue: String
): CustomStringConvertible {

    playWithFriends("PLAY_WITH_FRIENDS"),
    findPeopleToPlayWith("FIND_PEOPLE_TO_PLAY_WITH"),
    bookCourts("BOOK_COURTS"),
    trackProgress("TRACK_PROGRESS"),
    knowMyPlayingLevel("KNOW_MY_PLAYING_LEVEL"),
    competeWithOthers("COMPETE_WITH_OTHERS"),
    discoverTheCommunity("DISCOVER_THE_COMMUNITY"),
    unknown("");

    override val description: String
        get() = rawValue

    companion object {
        fun fromRawValue(rawValue: String): ProfileInterestType {
            // Uppercases the input first, so "book_courts" finds bookCourts; any unmatched text
            // gives unknown instead of null, unlike GroupRole.fromRawValue.
            return entries.find { it.rawValue == rawValue.uppercase() } ?: unknown
        }
    }
}
