/*
 * Fills one card of the activity list from an ActivityListItem through a generated view binding.
 * setItem writes the header texts and icon directly, then calls bindPlayers, bindInfo and
 * bindStatus in that order. bindInfo calls bindRestrictions only when the item has no info bullet.
 * On every call each helper sets the visibility of the views it owns, shown or hidden, so state
 * from an earlier item does not carry over when the same cell is bound again.
 */
package com.gardator.modules.activity.view

import android.view.View
import com.gardator.R
import com.gardator.databinding.ActivityListCellBinding
import com.gardator.modules.activity.model.ActivityListItem
import com.gardator.modules.activity.model.ActivityListItemType
import com.gardator.modules.activity.model.ActivityListPlayerItem
import com.gardator.modules.activity.model.ActivityListRestrictionItem
import com.gardator.modules.activity.model.ActivityListStatusItem
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.setHidden
import com.synedor.extensions.setHtmlText
import com.synedor.extensions.setImageResourceOrClear
import com.synedor.extensions.tintDrawable
import com.synedor.utils.Context
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow

class ActivityListCell(private val view: View) : RecyclerViewCell<ActivityListItem>(view) {

    /**
     * Bound once to the cell's root view. Every helper reaches its child views through this field.
     */
    private var binding: ActivityListCellBinding = ActivityListCellBinding.bind(view)

    init {
        // The shadow is applied once, when the cell is created, not on each setItem.
        binding.frameContainer.applyShadow(ShadowStyle.SMALL)
    }

    /**
     * Inflates one player row from activity_list_player and appends it to secondContainer. If the
     * view has no context, the player is skipped without any error. The result of createView is
     * cast to ActivityListPlayerView, so it must return that type or the cast throws.
     */
    private fun addPlayer(player: ActivityListPlayerItem) {
        val context = view.context ?: return
        val playerView = ActivityListPlayerView.createView(player, R.layout.activity_list_player, context) as ActivityListPlayerView
        binding.secondContainer.addView(playerView)
    }

    /**
     * The info bullet and the duration/restrictions block never show together. A non-null
     * infoBullet shows sixthText and hides thirdContainer; a null one does the reverse.
     */
    private fun bindInfo(item: ActivityListItem) {
        val bulletInfo = item.infoBullet
        if (bulletInfo != null) {
            binding.sixthText.setHidden(false)
            binding.thirdContainer.setHidden(true)
            // Example: an infoBullet of "Beginners" is shown as "· Beginners".
            binding.sixthText.setText("· " + bulletInfo)
        } else {
            binding.sixthText.setHidden(true)
            binding.thirdContainer.setHidden(false)

            val duration = item.duration
            // The duration is turned into a string with toString and then formatted through
            // activities_time_duration. With no duration, both the text and its icon are hidden.
            if (duration != null) {
                binding.fourthText.setText(Context.getFormattedString(R.string.activities_time_duration, duration.toString()))
                binding.fourthText.setHidden(false)
                binding.firstIcon.setHidden(false)
            } else {
                binding.fourthText.setHidden(true)
                binding.firstIcon.setHidden(true)
            }

            val restrictions = item.restrictions
            // With no leagueInfo, the item counts as not level-restricted, which gives the grey
            // colour in bindRestrictions.
            val restricted = item.leagueInfo?.isLevelRestricted ?: false

            bindRestrictions(restrictions, restricted)
        }
    }

    private fun bindPlayers(item: ActivityListItem) {
        // Clearing first stops player rows from a previous item piling up when the cell is bound
        // again.
        binding.secondContainer.removeAllViews()
        // An empty players list still shows one row, built from ActivityListPlayerItem.empty.
        if (item.players.isEmpty()) {
            addPlayer(ActivityListPlayerItem.empty)
        } else {
            item.players.forEach { addPlayer(it) }
        }

        // The enrolment label shows only when leagueInfo is non-null and iAmEnrolled is set.
        // singleEnrollment switches it to the not_team_registered string.
        item.leagueInfo.let { leagueInfo ->
            if (leagueInfo != null && leagueInfo.iAmEnrolled) {
                if (leagueInfo.singleEnrollment) {
                    binding.tenthText.setHtmlText(Context.getString2(R.string.activities_league_label_player_enrolled_not_team_registered))
                } else {
                    binding.tenthText.setHtmlText(Context.getString2(R.string.activities_league_label_player_enrolled))
                }
                binding.tenthText.setHidden(false)
            } else {
                binding.tenthText.setHidden(true)
            }
        }



        // The players summary is set as HTML on every bind, whether or not leagueInfo exists.
        binding.eleventhText.setHtmlText(item.playersSummary)
    }

    /**
     * Shows all five restriction views first, so each case below only has to hide the views it
     * does not use.
     */
    private fun bindRestrictions(restrictions: ActivityListRestrictionItem, leagueRestricted: Boolean) {
        binding.seventhText.setHidden(false)
        binding.thirdIcon.setHidden(false)
        binding.firstDivider.setHidden(false)
        binding.fifthText.setHidden(false)
        binding.secondIcon.setHidden(false)

        // The level text and its icon are red only when the league restricts by level, and dark
        // grey otherwise. The colour is applied even when those views end up hidden.
        val restrictColorId = if (leagueRestricted) R.color.play__red else R.color.play__dark_grey
        binding.seventhText.setTextColor(Context.getColorCompat(restrictColorId))
        binding.thirdIcon.tintDrawable(restrictColorId)

        // levelAndGender fills both groups. level hides the gender text and icon. none hides all
        // five views, including the divider. gender hides the level text, its icon and the
        // divider.
        when (restrictions) {
            is ActivityListRestrictionItem.levelAndGender -> {
                binding.seventhText.text = restrictions.level
                binding.fifthText.text = restrictions.gender
                binding.secondIcon.setImageResourceOrClear(restrictions.image)
            }
            is ActivityListRestrictionItem.level -> {
                binding.fifthText.setHidden(true)
                binding.secondIcon.setHidden(true)
                binding.seventhText.text = restrictions.level
            }
            ActivityListRestrictionItem.none -> {
                binding.seventhText.setHidden(true)
                binding.thirdIcon.setHidden(true)
                binding.firstDivider.setHidden(true)
                binding.fifthText.setHidden(true)
                binding.secondIcon.setHidden(true)
            }
            is ActivityListRestrictionItem.gender -> {
                binding.seventhText.setHidden(true)
                binding.thirdIcon.setHidden(true)
                binding.firstDivider.setHidden(true)
                binding.fifthText.text = restrictions.gender
                binding.secondIcon.setImageResourceOrClear(restrictions.image)
            }
        }
    }

    private fun bindStatus(item: ActivityListItem) {

        // Both status areas start hidden. The pending case then reveals only secondRow with its
        // prices, and every other status reveals only fifthContainer with a marker and a label.
        binding.secondRow.setHidden(true)
        binding.fifthContainer.setHidden(true)

        when(val status = item.status) {
            is ActivityListStatusItem.pending -> {
                binding.secondRow.setHidden(false)
                // Each price block is hidden when its price is null, so a pending item can show
                // the single price, the pair price, both or neither.
                binding.fourthContainer.setHidden(status.singlePrice == null)
                binding.twelfthText.text = status.singlePrice
                binding.firstContainer.setHidden(status.pairPrice == null)
                binding.secondText.text = status.pairPrice

                // Example: a PlayerActivity with neither price gets the opaque grey divider, like
                // the final statuses do. Any other type, or an item with at least one price, gets
                // the normal divider colour.
                if (item.type == ActivityListItemType.PlayerActivity && status.singlePrice == null && status.pairPrice == null) {
                    binding.secondDivider.setBackgroundColor(Context.getColorCompat(R.color.play__grey_opaque))
                } else {
                    binding.secondDivider.setBackgroundColor(Context.getColorCompat(R.color.play__divider))
                }
            }
            // Every status other than pending sets the opaque grey divider and shows
            // fifthContainer. The statuses differ only in label colour, marker icon and string:
            // green for confirmed and joined, red for canceled, dark grey for the rest.
            ActivityListStatusItem.full -> {
                binding.secondDivider.setBackgroundColor(Context.getColorCompat(R.color.play__grey_opaque))
                binding.fourteenthText.setTextColor(Context.getColorCompat(R.color.play__dark_grey))

                binding.fifthContainer.setHidden(false)
                binding.fifthIcon.setImageResource(R.drawable.ic_marker_circle_alert)
                binding.fourteenthText.text = Context.getString2(R.string.activities_status_full)
            }
            ActivityListStatusItem.canceled -> {
                binding.secondDivider.setBackgroundColor(Context.getColorCompat(R.color.play__grey_opaque))
                binding.fourteenthText.setTextColor(Context.getColorCompat(R.color.play__red))

                binding.fifthContainer.setHidden(false)
                binding.fifthIcon.setImageResource(R.drawable.ic_marker_circle_x)
                binding.fourteenthText.text = Context.getString2(R.string.activities_status_cancelled)
            }
            ActivityListStatusItem.confirmed -> {
                binding.secondDivider.setBackgroundColor(Context.getColorCompat(R.color.play__grey_opaque))
                binding.fourteenthText.setTextColor(Context.getColorCompat(R.color.play__green))

                binding.fifthContainer.setHidden(false)
                binding.fifthIcon.setImageResource(R.drawable.ic_marker_circle_check)
                binding.fourteenthText.text = Context.getString2(R.string.activities_status_confirmed)
            }
            ActivityListStatusItem.expired -> {
                binding.secondDivider.setBackgroundColor(Context.getColorCompat(R.color.play__grey_opaque))
                binding.fourteenthText.setTextColor(Context.getColorCompat(R.color.play__dark_grey))

                binding.fifthContainer.setHidden(false)
                binding.fifthIcon.setImageResource(R.drawable.ic_marker_circle_dash)
                binding.fourteenthText.text = Context.getString2(R.string.activities_status_expired)
            }
            ActivityListStatusItem.closed -> {
                binding.secondDivider.setBackgroundColor(Context.getColorCompat(R.color.play__grey_opaque))
                binding.fourteenthText.setTextColor(Context.getColorCompat(R.color.play__dark_grey))

                binding.fifthContainer.setHidden(false)
                binding.fifthIcon.setImageResource(R.drawable.ic_marker_circle)
                binding.fourteenthText.text = Context.getString2(R.string.activities_status_closed)
            }
            ActivityListStatusItem.playing -> {
                binding.secondDivider.setBackgroundColor(Context.getColorCompat(R.color.play__grey_opaque))
                binding.fourteenthText.setTextColor(Context.getColorCompat(R.color.play__dark_grey))

                binding.fifthContainer.setHidden(false)
                binding.fifthIcon.setImageResource(R.drawable.ic_marker_circle_check_solid)
                binding.fourteenthText.text = Context.getString2(R.string.activities_status_playing)
            }
            ActivityListStatusItem.played -> {
                binding.secondDivider.setBackgroundColor(Context.getColorCompat(R.color.play__grey_opaque))
                binding.fourteenthText.setTextColor(Context.getColorCompat(R.color.play__dark_grey))

                binding.fifthContainer.setHidden(false)
                binding.fifthIcon.setImageResource(R.drawable.ic_marker_circle_dash)
                binding.fourteenthText.text = Context.getString2(R.string.activities_status_played)
            }
            ActivityListStatusItem.joined -> {
                binding.secondDivider.setBackgroundColor(Context.getColorCompat(R.color.play__grey_opaque))
                binding.fourteenthText.setTextColor(Context.getColorCompat(R.color.play__green))

                binding.fifthContainer.setHidden(false)
                binding.fifthIcon.setImageResource(R.drawable.ic_marker_circle_check)
                binding.fourteenthText.text = Context.getString2(R.string.activities_status_joined)
            }
        }
    }

    /**
     * Fills the header fields directly, then runs the three helpers. firstText becomes an empty
     * string when activityName is null, and otherwise shows the text that Context.getString2
     * returns for it.
     */
    override fun setItem(item: ActivityListItem) {
        binding.sixthIcon.setImageResourceOrClear(item.activityIcon)
        binding.thirdText.text = item.dateString
        binding.ninthText.text = item.title
        binding.eighthText.text = item.location
        binding.thirteenthText.text = item.sportName
        binding.firstText.text = item.activityName?.let { Context.getString2(it) } ?: ""
        bindPlayers(item)
        bindInfo(item)
        bindStatus(item)
    }
}
