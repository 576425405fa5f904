/*
 * Enumerates the places a follow change came from, such as profile, lists, suggestions and
 * pickers, each with a text label.
 */
package com.gardator.modules.social.event

enum class UserFollowSource(var rawValue: String) {
    socialProfile("Social Profile"),
    followersList("Followers List"),
    suggestedPlayersFeed("Suggested Feed"),
    suggestedPlayersPeoplePicker("Suggested People Picker"),
    peoplePicker("People picker"),
    removeOption("Removed")

}
