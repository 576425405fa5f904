/*
 * Binds one activity entry of a tenant's detail list into a card: setItem fills the icon, date and
 * title itself, then passes the same item to four private bind steps for players, info, status and
 * organizer. Each step first hides or clears the views it owns and then reveals only the ones the
 * item's data calls for, so a cell that is bound again shows nothing left over from an earlier
 * item. Views are reached only through one-line accessors over the generated view binding.
 * bindInfo hands the level and gender row to bindRestrictions, and colors and strings come from
 * the shared Context helper.
 */
package com.gardator.modules.tenant.view.cells

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gardator.modules.tenant.R
import com.gardator.modules.tenant.databinding.TenantDetailActivityCellBinding
import com.gardator.modules.tenant.model.TenantDetailActivityInfoItem
import com.gardator.modules.tenant.model.TenantDetailActivityItem
import com.gardator.modules.tenant.model.TenantDetailActivityPlayerItem
import com.gardator.modules.tenant.model.TenantDetailActivityRestrictionItem
import com.gardator.modules.tenant.model.TenantDetailActivityStatusItem
import com.gardator.modules.tenant.model.TenantDetailActivityType
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.setHidden
import com.synedor.extensions.setHtmlText
import com.synedor.extensions.setImageResourceOrClear
import com.synedor.extensions.tintDrawable
import com.synedor.utils.Context
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow

/**
 * The root view is kept so that addPlayerView can take its context when inflating player rows; the
 * superclass receives the same view.
 */
class TenantDetailActivityCell(private val rootView: View) :
    RecyclerViewCell<TenantDetailActivityItem>(rootView) {

    /**
     * Generated binding for the cell layout, created once per cell; every accessor below reads its
     * view from it.
     */
    private var binding = TenantDetailActivityCellBinding.bind(rootView)

    init {
        // The shadow does not depend on any item, so it is applied once when the cell is built and
        // not on each setItem.
        getCardViewContainer().applyShadow(ShadowStyle.SMALL)
    }

    /**
     * Each accessor returns one field of the binding, and the bind methods reach views only
     * through these accessors, so pointing a role at a different view means editing just that
     * accessor.
     */
    private fun getLevelTextView(): TextView {
        return binding.nameText
    }

    private fun getNameTextView(): TextView {
        return binding.priceText
    }

    private fun getOrganizerLayout(): View {
        return binding.infoLayout
    }

    private fun getOrganizerTextView(): TextView {
        return binding.statusText
    }

    private fun getPendingStatusView(): View {
        return binding.actionLayout
    }

    private fun getPlayersCountTextView(): TextView {
        return binding.captionText
    }

    private fun getPlayersCountPrefixTextView(): TextView {
        return binding.actionText
    }

    private fun getPlayersView(): ViewGroup {
        return binding.detailsLayout
    }

    private fun getRestrictionsSpaceView(): View {
        return binding.dividerView
    }

    private fun getRestrictionsView(): View {
        return binding.timeLayout
    }

    private fun getSecondBulletTextView(): TextView {
        return binding.startTimeText
    }

    private fun getSinglePriceTextView(): TextView {
        return binding.endTimeText
    }

    private fun getSinglePriceView(): View {
        return binding.playersLayout
    }

    private fun getStatusBackgroundView(): View {
        return binding.separatorView
    }

    private fun getStatusImageView(): ImageView {
        return binding.photoImage
    }

    private fun getStatusTextView(): TextView {
        return binding.countText
    }

    private fun getStatusView(): View {
        return binding.bottomLayout
    }

    /**
     * Chooses the info row from the kind of item.info: the restrictions block and both bullet
     * texts start hidden and each branch reveals its own set, e.g. TwoBullets shows both bullets
     * while the restrictions block stays hidden. The duration row is handled after the when,
     * independent of info.
     */
    private fun bindInfo(item: TenantDetailActivityItem) {
        this.getRestrictionsView().setHidden(true)
        this.getFirstBulletTextView().setHidden(true)
        this.getSecondBulletTextView().setHidden(true)

        when (val info = item.info) {
            is TenantDetailActivityInfoItem.Restrictions -> {
                this.getRestrictionsView().setHidden(false)
                // A missing leagueInfo counts as not level-restricted, so the level row takes the
                // non-restricted color.
                bindRestrictions(info.restrictions, leagueRestricted = item.leagueInfo?.isLevelRestricted ?: false)
            }
            is TenantDetailActivityInfoItem.BulletAndRestriction -> {
                this.getFirstBulletTextView().setHidden(false)
                this.getRestrictionsView().setHidden(false)
                // Each bullet is prefixed with a middle dot and a space, so a bullet of "Indoor"
                // shows as "· Indoor".
                this.getFirstBulletTextView().text = "\u00B7 ${info.bullet}"
                bindRestrictions(info.restrictions, leagueRestricted = item.leagueInfo?.isLevelRestricted ?: false)
            }
            is TenantDetailActivityInfoItem.ActivityOrganizer ->  {
                // Organizer entries always pass false, so their level never takes the restricted
                // color whatever leagueInfo says; the organizer's name itself is shown by
                // bindOrganizer.
                bindRestrictions(info.restrictions, false)
                this.getRestrictionsView().setHidden(false)
            }
            is TenantDetailActivityInfoItem.TwoBullets -> {
                this.getFirstBulletTextView().setHidden(false)
                this.getSecondBulletTextView().setHidden(false)
                this.getFirstBulletTextView().text = "\u00B7 ${info.firstBullet}"
                this.getSecondBulletTextView().text = "\u00B7 ${info.secondBullet}"
            }
        }

        // Duration text and icon are shown or hidden together; the value goes through toInt() and
        // then toString() before it fills the placeholder of R.string.l.
        item.duration?.let {
            this.getDurationTextView().text = String.format(Context.getString2(R.string.l), it.toInt().toString())
            this.getDurationTextView().visibility = View.VISIBLE
            this.getDurationImageView().visibility = View.VISIBLE
        } ?: run {
            this.getDurationTextView().visibility = View.GONE
            this.getDurationImageView().visibility = View.GONE
        }
    }

    /**
     * The organizer line appears only when the item type is playerActivity and info is an
     * ActivityOrganizer; any other combination returns early with the layout hidden and the text
     * emptied, so a cell bound again never keeps an older organizer name.
     */
    private fun bindOrganizer(item: TenantDetailActivityItem) {
        this.getOrganizerLayout().setHidden(true)
        this.getOrganizerTextView().text = ""
        if (item.type != TenantDetailActivityType.playerActivity) {
            return
        }
        val info = (item.info as? TenantDetailActivityInfoItem.ActivityOrganizer) ?: return

        this.getOrganizerLayout().setHidden(false)
        // The organizer's name fills the placeholder of R.string.g through getFormattedString.
        this.getOrganizerTextView().text = Context.getFormattedString(R.string.g, info.info.name)
    }

    /**
     * Rebuilds the players strip from scratch: removing all children first keeps repeated binds
     * from stacking rows, and an empty list still yields one Empty placeholder, so 0 players give
     * one child and 3 players give three.
     */
    private fun bindPlayers(item: TenantDetailActivityItem) {
        this.getPlayersView().removeAllViews()

        if (item.players.isEmpty()) {
            this.addPlayerView(TenantDetailActivityPlayerItem.Empty)
        } else {
            item.players.forEach {
                this.addPlayerView(it)
            }
        }

        // The prefix before the count appears only when leagueInfo exists and iAmEnrolled is true,
        // with singleEnrollment choosing R.string.m over R.string.k; a null leagueInfo and a
        // non-enrolled one both hide it.
        item.leagueInfo?.let {
            if (it.iAmEnrolled) {
                if (it.singleEnrollment) {
                    this.getPlayersCountPrefixTextView()
                        .setHtmlText(Context.getString2(R.string.m))
                } else {
                    this.getPlayersCountPrefixTextView()
                        .setHtmlText(Context.getString2(R.string.k))
                }
                this.getPlayersCountPrefixTextView().visibility = View.VISIBLE
            } else {
                this.getPlayersCountPrefixTextView().visibility = View.GONE
            }
        } ?: run {
            this.getPlayersCountPrefixTextView().visibility = View.GONE
        }

        // The summary is set as HTML on every bind, whether or not the prefix is shown.
        this.getPlayersCountTextView().setHtmlText(item.playersSummary)
    }

    /**
     * Starts by showing all five level and gender views and coloring the level text and icon, then
     * hides per variant: None hides all five, Level hides the gender pair but keeps the spacer,
     * Gender hides the level pair and the spacer, and LevelAndGender keeps all five. The color is
     * applied before the when, so it is set even on views the variant then hides.
     */
    private fun bindRestrictions(
        restrictions: TenantDetailActivityRestrictionItem,
        leagueRestricted: Boolean
    ) {
        this.getLevelTextView().setHidden(false)
        this.getLevelImageView().setHidden(false)
        this.getRestrictionsSpaceView().setHidden(false)
        this.getGenderTextView().setHidden(false)
        this.getGenderImageView().setHidden(false)

        // A league restriction picks color c, otherwise q; the same id tints the level icon so
        // text and icon match.
        val levelColorId = if (leagueRestricted) com.synedor.R.color.c else com.synedor.R.color.q

        this.getLevelTextView().setTextColor(Context.getColorCompat(levelColorId))
        this.getLevelImageView().tintDrawable(levelColorId)

        when (restrictions) {
            is TenantDetailActivityRestrictionItem.None -> {
                this.getLevelTextView().setHidden(true)
                this.getLevelImageView().setHidden(true)
                this.getRestrictionsSpaceView().setHidden(true)
                this.getGenderTextView().setHidden(true)
                this.getGenderImageView().setHidden(true)
            }
            is TenantDetailActivityRestrictionItem.Level -> {
                this.getGenderTextView().setHidden(true)
                this.getGenderImageView().setHidden(true)
                this.getLevelTextView().text = restrictions.level
            }
            is TenantDetailActivityRestrictionItem.Gender -> {
                this.getLevelTextView().setHidden(true)
                this.getLevelImageView().setHidden(true)
                this.getRestrictionsSpaceView().setHidden(true)
                this.getGenderTextView().text = restrictions.gender
                this.getGenderImageView().setImageResourceOrClear(restrictions.image)
            }
            is TenantDetailActivityRestrictionItem.LevelAndGender -> {
                this.getLevelTextView().text = restrictions.level
                this.getGenderTextView().text = restrictions.gender
                this.getGenderImageView().setImageResourceOrClear(restrictions.image)
            }
        }
    }

    /**
     * Picks the status block from item.status: Pending reveals the price layout, while every other
     * status reveals the icon-and-text status view with its own icon, text color and string. Both
     * containers start hidden, and the background color needs no reset because every branch
     * assigns one.
     */
    private fun bindStatus(item: TenantDetailActivityItem) {
        this.getPendingStatusView().setHidden(true)
        this.getStatusView().setHidden(true)
        when (val status = item.status) {
            is TenantDetailActivityStatusItem.Pending -> {
                this.getStatusBackgroundView()
                    .setBackgroundColor(Context.getColorCompat(com.synedor.R.color.x))
                this.getPendingStatusView().setHidden(false)

                // Each price row hides on its own when its price is null, so a pending item can
                // show the single price, the pair price, both or neither.
                this.getSinglePriceView().setHidden(status.singlePrice == null)
                this.getSinglePriceTextView().text = status.singlePrice
                this.getCouplePriceView().setHidden(status.pairPrice == null)
                this.getCouplePriceTextView().text = status.pairPrice

                // For a player activity with no price at all, the pending background switches from
                // color x to color z, the one used by all other statuses.
                if (item.type == TenantDetailActivityType.playerActivity && status.singlePrice == null && status.pairPrice == null) {
                    this.getStatusBackgroundView()
                        .setBackgroundColor(Context.getColorCompat(com.synedor.R.color.z))
                }
            }
            // This and the following branches share one shape and differ only in text color, icon
            // and string: Canceled uses color c, Confirmed and Joined use g with icon e3, and the
            // rest use q, with Expired and Played sharing icon H2.
            TenantDetailActivityStatusItem.Full -> {
                this.getStatusBackgroundView()
                    .setBackgroundColor(Context.getColorCompat(com.synedor.R.color.z))
                this.getStatusTextView().setTextColor(Context.getColorCompat(com.synedor.R.color.q))
                this.getStatusView().setHidden(false)

                this.getStatusImageView().setImageResource(com.synedor.R.drawable.I2)
                this.getStatusTextView().text = Context.getString2(R.string.z)
            }
            TenantDetailActivityStatusItem.Canceled -> {
                this.getStatusBackgroundView()
                    .setBackgroundColor(Context.getColorCompat(com.synedor.R.color.z))
                this.getStatusTextView().setTextColor(Context.getColorCompat(com.synedor.R.color.c))
                this.getStatusView().setHidden(false)

                this.getStatusImageView().setImageResource(com.synedor.R.drawable.F2)
                this.getStatusTextView().text = Context.getString2(R.string.v)
            }
            TenantDetailActivityStatusItem.Confirmed -> {
                this.getStatusBackgroundView()
                    .setBackgroundColor(Context.getColorCompat(com.synedor.R.color.z))
                this.getStatusTextView().setTextColor(Context.getColorCompat(com.synedor.R.color.g))
                this.getStatusView().setHidden(false)

                this.getStatusImageView().setImageResource(com.synedor.R.drawable.e3)
                this.getStatusTextView().text = Context.getString2(R.string.x)
            }
            TenantDetailActivityStatusItem.Expired -> {
                this.getStatusBackgroundView()
                    .setBackgroundColor(Context.getColorCompat(com.synedor.R.color.z))
                this.getStatusTextView().setTextColor(Context.getColorCompat(com.synedor.R.color.q))
                this.getStatusView().setHidden(false)

                this.getStatusImageView().setImageResource(com.synedor.R.drawable.H2)
                this.getStatusTextView().text = Context.getString2(R.string.y)
            }
            TenantDetailActivityStatusItem.Closed -> {
                this.getStatusBackgroundView()
                    .setBackgroundColor(Context.getColorCompat(com.synedor.R.color.z))
                this.getStatusTextView().setTextColor(Context.getColorCompat(com.synedor.R.color.q))
                this.getStatusView().setHidden(false)

                this.getStatusImageView().setImageResource(com.synedor.R.drawable.G2)
                this.getStatusTextView().text = Context.getString2(R.string.w)
            }
            TenantDetailActivityStatusItem.Playing -> {
                this.getStatusBackgroundView()
                    .setBackgroundColor(Context.getColorCompat(com.synedor.R.color.z))
                this.getStatusTextView().setTextColor(Context.getColorCompat(com.synedor.R.color.q))
                this.getStatusView().setHidden(false)

                this.getStatusImageView().setImageResource(com.synedor.R.drawable.J2)
                this.getStatusTextView().text = Context.getString2(R.string.C)
            }
            TenantDetailActivityStatusItem.Played -> {
                this.getStatusBackgroundView()
                    .setBackgroundColor(Context.getColorCompat(com.synedor.R.color.z))
                this.getStatusTextView().setTextColor(Context.getColorCompat(com.synedor.R.color.q))
                this.getStatusView().setHidden(false)

                this.getStatusImageView().setImageResource(com.synedor.R.drawable.H2)
                this.getStatusTextView().text = Context.getString2(R.string.B)
            }
            TenantDetailActivityStatusItem.Joined -> {
                this.getStatusBackgroundView()
                    .setBackgroundColor(Context.getColorCompat(com.synedor.R.color.z))
                this.getStatusTextView().setTextColor(Context.getColorCompat(com.synedor.R.color.g))
                this.getStatusView().setHidden(false)

                this.getStatusImageView().setImageResource(com.synedor.R.drawable.e3)
                this.getStatusTextView().text = Context.getString2(R.string.A)
            }
        }
    }

    /**
     * Inflates R.layout.tenant_detail_activity_player_view for the player through TenantDetailActivityPlayerView's provider and
     * appends it. Nothing is added when rootView.context is null.
     */
    private fun addPlayerView(
        player: TenantDetailActivityPlayerItem
    ) {
        rootView.context?.let {
            val view = TenantDetailActivityPlayerView.createView(
                player,
                R.layout.tenant_detail_activity_player_view,
                it
            )
            this.getPlayersView().addView(view)
        }
    }

    private fun getTypeImageView(): ImageView {
        return binding.chevronImage
    }

    private fun getCardViewContainer(): View {
        return binding.frameLayout
    }

    private fun getCouplePriceTextView(): TextView {
        return binding.labelText
    }

    private fun getCouplePriceView(): View {
        return binding.headerLayout
    }

    private fun getDateTextView(): TextView {
        return binding.valueText
    }

    private fun getDurationImageView(): ImageView {
        return binding.iconImage
    }

    private fun getDurationTextView(): TextView {
        return binding.subtitleText
    }

    private fun getFirstBulletTextView(): TextView {
        return binding.detailText
    }

    private fun getGenderImageView(): ImageView {
        return binding.arrowImage
    }

    private fun getGenderTextView(): TextView {
        return binding.footerText
    }

    private fun getLevelImageView(): ImageView {
        return binding.badgeImage
    }

    /**
     * Icon, date and title are set directly. Of the four bind steps that follow, none reads or
     * writes a view that another one sets, so their order does not change the result.
     */
    override fun setItem(item: TenantDetailActivityItem) {
        this.getTypeImageView().setImageResourceOrClear(item.activityIcon)
        this.getDateTextView().text = item.date
        this.getNameTextView().text = item.title
        this.bindPlayers(item)
        this.bindInfo(item)
        this.bindStatus(item)
        this.bindOrganizer(item)
    }
}
