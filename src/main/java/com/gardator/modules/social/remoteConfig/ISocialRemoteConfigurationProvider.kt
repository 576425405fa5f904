package com.gardator.modules.social.remoteConfig

/**
 * Remote settings of the social screens. Each member reads one remote value.
 */
interface ISocialRemoteConfigurationProvider {
    /** Whether the notifications centre may invite the user to add a location. */
    fun isLocationPromptEnabled(): Boolean

    /** Whether suggested posts are mixed into the timeline. */
    val suggestedPostsEnabled: Boolean

    /** How many suggested users stand between two suggested pro players. */
    fun suggestedProPlayersSpread(): Int

    /** Whether video posts can be published. */
    val isEnabled: Boolean

    /** The post pinned at the top of the feed. */
    val pinnedUserId: String

    /** The user whose posts fill an empty public feed. */
    val fallbackUserId: String?

    /** Whether pro players are suggested. */
    fun displayProUserSuggestions(): Boolean

    /** Whether the feed uses the Compose screen. */
    fun isSocialFeedComposeEnabled(): Boolean

    /** Whether the notifications centre shows the link to the availability alerts. */
    fun isViewVisible(): Boolean

    /** Whether the feed shows the plain-post header. */
    val showFeedHeader: Boolean

    /** The account whose feed holds the pinned post. */
    val userFeedId: String
}
