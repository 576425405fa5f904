/*
 * Pairs a team name with its list of player items.
 */
package com.gardator.modules.social.profile.model

data class SocialProfileMatchesMatchTeamItem(val name: String, val players: List<SocialProfileMatchesMatchPlayerItem>)
