package com.gardator.common_utils.screens.matchCard

/**
 * Immutable data class representing the formatted view model for a suggested match card.
 *
 * This object contains values already formatted as strings for presentation in the UI.
 *
 * @property matchId Unique identifier for the match.
 * @property formattedDate The formatted match start date.
 * @property durationInMinutes The formatted duration of the match in minutes.
 * @property price Formatted price string, or null if absent.
 * @property location The match location.
 * @property competitionMode The formatted competition mode of the match.
 * @property levelRestrictions Formatted level range, or null if absent.
 * @property courtBooked Whether the court is booked.
 * @property teams The grouped slot items for the two teams.
 * @property clubLogo Resource ID for the club logo image.
 * @property borderStyle Visual border style to apply.
 */
data class SuggestedMatchCardViewItem(
  val matchId: String,
  val formattedDate: String,
  val durationInMinutes: String,
  val price: String?,
  val location: String,
  val competitionMode: String,
  val levelRestrictions: String?,
  val courtBooked: Boolean,
  val teams: TeamPair,
  val clubLogo: Int,
  val borderStyle: SuggestedMatchCardBorders,
)
