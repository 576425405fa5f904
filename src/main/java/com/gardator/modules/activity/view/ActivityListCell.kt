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

/**
 * Cells are reused across items, so each bind step must set or hide every view it touches.
 * Otherwise values from the previously bound item stay visible.
 */
class ActivityListCell(private val view: View) : RecyclerViewCell<ActivityListItem>(view) {

    private var binding: ActivityListCellBinding = ActivityListCellBinding.bind(view)

    init {
        // The shadow is applied once when the cell is created, not on every bind.
        binding.cardViewContainer.applyShadow(ShadowStyle.small)
    }

    private fun addPlayer(player: ActivityListPlayerItem) {
        // If there is no context, the player is skipped without adding a view.
        val context = view.context ?: return
        // The cast throws ClassCastException if create returns any other view type.
        val playerView = ActivityListPlayerView.create(player, R.layout.activity_list_player, context) as ActivityListPlayerView
        binding.activityListCellPlayersView.addView(playerView)
    }

    private fun bindInfo(item: ActivityListItem) {
        val bulletInfo = item.infoBullet
        // The info bullet and the restrictions row are never shown together. A non-null bullet
        // hides the restrictions row, and duration and restrictions are not rebound in that
        // branch.
        if (bulletInfo != null) {
            binding.activityListCellInfoBulletTextView.setHidden(false)
            binding.activityListCellRestrictionsView.setHidden(true)
            // For example, a bullet of "Indoor" is shown as "· Indoor".
            binding.activityListCellInfoBulletTextView.setText("· " + bulletInfo)
        } else {
            binding.activityListCellInfoBulletTextView.setHidden(true)
            binding.activityListCellRestrictionsView.setHidden(false)

            val duration = item.duration
            if (duration != null) {
                // The duration goes into the format string as its toString() text.
                binding.activityListCellDurationTextView.setText(Context.getFormattedString(R.string.activities_time_duration, duration.toString()))
                binding.activityListCellDurationTextView.setHidden(false)
                binding.activityListCellDurationImageView.setHidden(false)
            } else {
                binding.activityListCellDurationTextView.setHidden(true)
                binding.activityListCellDurationImageView.setHidden(true)
            }

            val restrictions = item.restrictions
            // A missing leagueInfo counts as not level-restricted.
            val restricted = item.leagueInfo?.isLevelRestrictedItem ?: false

            bindRestrictions(restrictions, restricted)
        }
    }

    private fun bindPlayers(item: ActivityListItem) {
        // Clears the player views left from the last bound item. Without this, players would pile
        // up each time the cell is reused.
        binding.activityListCellPlayersView.removeAllViews()
        if (item.players.isEmpty()) {
            // An empty player list still shows one placeholder entry built from
            // ActivityListPlayerItem.empty.
            addPlayer(ActivityListPlayerItem.empty)
        } else {
            item.players.forEach { addPlayer(it) }
        }

        // This is a plain let rather than ?.let, so the lambda always runs. A null leagueInfo
        // reaches the else branch and hides the prefix.
        item.leagueInfo.let { leagueInfo ->
            if (leagueInfo != null && leagueInfo.isEnrolled) {
                // A single enrollment gets the label saying the team is not registered.
                if (leagueInfo.isSingleEnrollment) {
                    binding.activityListCellPlayersCountPrefixTextView.setHtmlText(Context.getString2(R.string.activities_league_label_player_enrolled_not_team_registered))
                } else {
                    binding.activityListCellPlayersCountPrefixTextView.setHtmlText(Context.getString2(R.string.activities_league_label_player_enrolled))
                }
                binding.activityListCellPlayersCountPrefixTextView.setHidden(false)
            } else {
                binding.activityListCellPlayersCountPrefixTextView.setHidden(true)
            }
        }



        binding.activityListCellPlayersCountTextView.setHtmlText(item.playersSummary)
    }

    private fun bindRestrictions(restrictions: ActivityListRestrictionItem, leagueRestricted: Boolean) {
        // Every restriction view is shown again first, because each case below only hides the
        // views it does not use. Without this, views hidden for an earlier item would stay hidden.
        binding.activityListCellLevelTextView.setHidden(false)
        binding.activityListCellLevelImageView.setHidden(false)
        binding.activityListCellRestrictionsSpaceView.setHidden(false)
        binding.activityListCellGenderTextView.setHidden(false)
        binding.activityListCellGenderImageView.setHidden(false)

        // Red marks a level-restricted league item, dark grey everything else. The colour is set
        // before the when so that every case gets it.
        val restrictColorId = if (leagueRestricted) R.color.play__red else R.color.play__dark_grey
        binding.activityListCellLevelTextView.setTextColor(Context.getColorCompat(restrictColorId))
        binding.activityListCellLevelImageView.tintDrawable(restrictColorId)

        when (restrictions) {
            is ActivityListRestrictionItem.levelAndGender -> {
                binding.activityListCellLevelTextView.text = restrictions.level
                binding.activityListCellGenderTextView.text = restrictions.gender
                binding.activityListCellGenderImageView.setImageResourceOrClear(restrictions.image)
            }
            is ActivityListRestrictionItem.level -> {
                // Level only, so the gender views are hidden but the spacer stays.
                binding.activityListCellGenderTextView.setHidden(true)
                binding.activityListCellGenderImageView.setHidden(true)
                binding.activityListCellLevelTextView.text = restrictions.level
            }
            // No restriction at all, so every restriction view is hidden, including the spacer.
            ActivityListRestrictionItem.none -> {
                binding.activityListCellLevelTextView.setHidden(true)
                binding.activityListCellLevelImageView.setHidden(true)
                binding.activityListCellRestrictionsSpaceView.setHidden(true)
                binding.activityListCellGenderTextView.setHidden(true)
                binding.activityListCellGenderImageView.setHidden(true)
            }
            is ActivityListRestrictionItem.gender -> {
                // Gender only, so the level views and the spacer are hidden.
                binding.activityListCellLevelTextView.setHidden(true)
                binding.activityListCellLevelImageView.setHidden(true)
                binding.activityListCellRestrictionsSpaceView.setHidden(true)
                binding.activityListCellGenderTextView.text = restrictions.gender
                binding.activityListCellGenderImageView.setImageResourceOrClear(restrictions.image)
            }
        }
    }

    private fun bindStatus(item: ActivityListItem) {

        // Both status views start hidden, and each case unhides only its own, so exactly one of
        // them is visible after binding.
        binding.activityListCellPendingStatusView.setHidden(true)
        binding.activityListCellStatusView.setHidden(true)

        when(val status = item.status) {
            is ActivityListStatusItem.pending -> {
                binding.activityListCellPendingStatusView.setHidden(false)
                // Each price row is hidden on its own when its price is null. The text is still
                // assigned, so null empties it.
                binding.activityListCellSinglePriceView.setHidden(status.singlePrice == null)
                binding.activityListCellSinglePriceTextView.text = status.singlePrice
                binding.activityListCellCouplePriceView.setHidden(status.pairPrice == null)
                binding.activityListCellCouplePriceTextView.text = status.pairPrice

                // The opaque grey divider is used only for a player activity that has neither
                // price. Any other pending item gets the divider colour.
                if (item.type == ActivityListItemType.PlayerActivity && status.singlePrice == null && status.pairPrice == null) {
                    binding.activityListCellStatusDividerView.setBackgroundColor(Context.getColorCompat(R.color.play__grey_opaque))
                } else {
                    binding.activityListCellStatusDividerView.setBackgroundColor(Context.getColorCompat(R.color.play__divider))
                }
            }
            // The non-pending statuses share one layout and differ only in icon, text and text
            // colour. Confirmed and joined use green, canceled uses red, and the rest use dark
            // grey.
            ActivityListStatusItem.full -> {
                binding.activityListCellStatusDividerView.setBackgroundColor(Context.getColorCompat(R.color.play__grey_opaque))
                binding.activityListCellStatusTextView.setTextColor(Context.getColorCompat(R.color.play__dark_grey))

                binding.activityListCellStatusView.setHidden(false)
                binding.activityListCellStatusImageView.setImageResource(R.drawable.ic_marker_circle_alert)
                binding.activityListCellStatusTextView.text = Context.getString2(R.string.activities_status_full)
            }
            ActivityListStatusItem.canceled -> {
                binding.activityListCellStatusDividerView.setBackgroundColor(Context.getColorCompat(R.color.play__grey_opaque))
                binding.activityListCellStatusTextView.setTextColor(Context.getColorCompat(R.color.play__red))

                binding.activityListCellStatusView.setHidden(false)
                binding.activityListCellStatusImageView.setImageResource(R.drawable.ic_marker_circle_x)
                binding.activityListCellStatusTextView.text = Context.getString2(R.string.activities_status_cancelled)
            }
            ActivityListStatusItem.confirmed -> {
                binding.activityListCellStatusDividerView.setBackgroundColor(Context.getColorCompat(R.color.play__grey_opaque))
                binding.activityListCellStatusTextView.setTextColor(Context.getColorCompat(R.color.play__green))

                binding.activityListCellStatusView.setHidden(false)
                binding.activityListCellStatusImageView.setImageResource(R.drawable.ic_marker_circle_check)
                binding.activityListCellStatusTextView.text = Context.getString2(R.string.activities_status_confirmed)
            }
            ActivityListStatusItem.expired -> {
                binding.activityListCellStatusDividerView.setBackgroundColor(Context.getColorCompat(R.color.play__grey_opaque))
                binding.activityListCellStatusTextView.setTextColor(Context.getColorCompat(R.color.play__dark_grey))

                binding.activityListCellStatusView.setHidden(false)
                binding.activityListCellStatusImageView.setImageResource(R.drawable.ic_marker_circle_dash)
                binding.activityListCellStatusTextView.text = Context.getString2(R.string.activities_status_expired)
            }
            ActivityListStatusItem.closed -> {
                binding.activityListCellStatusDividerView.setBackgroundColor(Context.getColorCompat(R.color.play__grey_opaque))
                binding.activityListCellStatusTextView.setTextColor(Context.getColorCompat(R.color.play__dark_grey))

                binding.activityListCellStatusView.setHidden(false)
                binding.activityListCellStatusImageView.setImageResource(R.drawable.ic_marker_circle)
                binding.activityListCellStatusTextView.text = Context.getString2(R.string.activities_status_closed)
            }
            ActivityListStatusItem.playing -> {
                binding.activityListCellStatusDividerView.setBackgroundColor(Context.getColorCompat(R.color.play__grey_opaque))
                binding.activityListCellStatusTextView.setTextColor(Context.getColorCompat(R.color.play__dark_grey))

                binding.activityListCellStatusView.setHidden(false)
                binding.activityListCellStatusImageView.setImageResource(R.drawable.ic_marker_circle_check_solid)
                binding.activityListCellStatusTextView.text = Context.getString2(R.string.activities_status_playing)
            }
            ActivityListStatusItem.played -> {
                binding.activityListCellStatusDividerView.setBackgroundColor(Context.getColorCompat(R.color.play__grey_opaque))
                binding.activityListCellStatusTextView.setTextColor(Context.getColorCompat(R.color.play__dark_grey))

                binding.activityListCellStatusView.setHidden(false)
                binding.activityListCellStatusImageView.setImageResource(R.drawable.ic_marker_circle_dash)
                binding.activityListCellStatusTextView.text = Context.getString2(R.string.activities_status_played)
            }
            ActivityListStatusItem.joined -> {
                binding.activityListCellStatusDividerView.setBackgroundColor(Context.getColorCompat(R.color.play__grey_opaque))
                binding.activityListCellStatusTextView.setTextColor(Context.getColorCompat(R.color.play__green))

                binding.activityListCellStatusView.setHidden(false)
                binding.activityListCellStatusImageView.setImageResource(R.drawable.ic_marker_circle_check)
                binding.activityListCellStatusTextView.text = Context.getString2(R.string.activities_status_joined)
            }
        }
    }

    /**
     * Binds the header fields first, then players, then info, then status.
     */
    override fun bind(item: ActivityListItem) {
        binding.activityListCellTypeImageView.setImageResourceOrClear(item.activityIcon)
        binding.activityListCellDateTextView.text = item.dateString
        binding.activityListCellNameTextView.text = item.title
        binding.activityListCellLocationTextView.text = item.location
        binding.activityListCellSportTextView.text = item.sportName
        item.activityName?.let { binding.activityListCellActivityNameTextView.text = Context.getString2(it) }
        bindPlayers(item)
        bindInfo(item)
        bindStatus(item)
    }
}
