/*
 * Shows the detail screen for one player activity and forwards the user's taps on it to the
 * presenter. The presenter pushes data in through showDetailItem and setLoading. showDetailItem
 * remembers the item and runs a series of bind steps, each filling one area of the layout: status,
 * players, details, organizer, header and buttons. Every view accessor reads the binding, which is
 * created in onCreateView and cleared in onDestroyView. Rendering and clicks therefore only work
 * while the view exists. The description's collapsed or expanded state lives in its maxLines
 * value, which toggleDescription flips.
 */
package com.gardator.modules.player_activity.view.detail

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.gardator.modules.player_activity.R
import com.gardator.modules.player_activity.databinding.PlayerActivityDetailFragmentBinding
import com.gardator.modules.player_activity.model.detail.PlayerActivityDetailItem
import com.gardator.modules.player_activity.model.detail.PlayerActivityDetailPlayerItem
import com.gardator.modules.player_activity.model.detail.PlayerActivityDetailPlayerStatus
import com.gardator.modules.player_activity.model.detail.PlayerActivityDetailStatusItem
import com.gardator.modules.player_activity.presenter.detail.PlayerActivityDetailPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.setHidden
import com.synedor.extensions.setHtmlText
import com.synedor.extensions.setImageFromUrlWithPlaceholderRes
import com.synedor.extensions.setImageResourceOrClear
import com.synedor.extensions.setWeight
import com.synedor.utils.Context
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow
import java.util.Locale

internal class PlayerActivityDetailViewFragment :
    PresenterFragment<PlayerActivityDetailPresenter>(R.layout.a),
    IPlayerActivityDetailView {

    /**
     * Set by setupClickListeners during onCreateView and nulled in onDestroyView; setLoading and
     * showDetailItem check it before touching any view.
     */
    private var binding: PlayerActivityDetailFragmentBinding? = null

    /**
     * Last item passed to showDetailItem; used to skip rebinding an equal item and to find the
     * organizer id when the organizer button is tapped.
     */
    private var currentItem: PlayerActivityDetailItem? = null

    /**
     * Description character count above which the text starts collapsed to five lines: 250
     * characters collapses, while exactly 200 stays fully expanded with no toggle.
     */
    private val collapsedLength = 200

    /**
     * Each accessor casts a binding member to a non-null type, so reading one while binding is
     * null throws; call them only between onCreateView and onDestroyView.
     */
    private val toolbarView: View
        get() = binding?.toolbarContainer as View

    private val actionButton: Button
        get() = binding?.inviteButton as Button

    private val joinButton: Button
        get() = binding?.shareButton as Button

    private val favoriteButton: ImageButton
        get() = binding?.favoriteButton as ImageButton

    private val playerNameView: TextView
        get() = binding?.organizerNameText as TextView

    private val coverImageView: ImageView
        get() = binding?.genderImage as ImageView

    private val venueSubtitleView: TextView
        get() = binding?.genderNameText as TextView

    private val descriptionTextView: TextView
        get() = binding?.priceText as TextView

    private val venueImageView: ImageView
        get() = binding?.visibilityImage as ImageView

    private val venueNameView: TextView
        get() = binding?.visibilityNameText as TextView

    private val avatarImageView: ImageView
        get() = binding?.sportImage as ImageView

    private val organizerNameView: TextView
        get() = binding?.sportNameText as TextView

    private val statusIconView: ImageView
        get() = binding?.statusIconImage as ImageView

    private val statusIndicatorView: ImageView
        get() = binding?.statusBackgroundImage as ImageView

    private val headerIconView: ImageView
        get() = binding?.headerImage as ImageView

    private val statusLabelView: TextView
        get() = binding?.statusLabelText as TextView

    private val statusCountView: TextView
        get() = binding?.statusPriceText as TextView

    private val statusRowView: View
        get() = binding?.mediaDivider as View

    private val trophyImageView: ImageView
        get() = binding?.iconImage as ImageView

    private val dateTimeView: TextView
        get() = binding?.dateText as TextView

    private val durationView: TextView
        get() = binding?.titleText as TextView

    private val playersContainer: View
        get() = binding?.playersSection as View

    private val playersTitleView: TextView
        get() = binding?.playersRestrictionText as TextView

    private val statusMessageView: TextView
        get() = binding?.playersSummaryText as TextView

    private val playersOverlayView: View
        get() = binding?.playersProgressView as View

    private val playerListContainer: ViewGroup
        get() = binding?.playersList as ViewGroup

    private val playerListButton: Button
        get() = binding?.bookButton as Button

    private val headerCardView: View
        get() = binding?.locationImageCard as View

    private val headerImageView: ImageView
        get() = binding?.locationImage as ImageView

    private val headerActionButton: Button
        get() = binding?.cancelButton as Button

    private val headerTitleView: TextView
        get() = binding?.locationNameText as TextView

    private val headerSubtitleView: TextView
        get() = binding?.locationAddressText as TextView

    private val contentContainer: View
        get() = binding?.contentLayout as View

    private val cancelButton: ImageButton
        get() = binding?.menuButton as ImageButton

    private val userView: GardatorUserView
        get() = binding?.organizerUserView as GardatorUserView

    private val infoLabelView: TextView
        get() = binding?.descriptionTitleText as TextView

    private val descriptionView: TextView
        get() = binding?.descriptionText as TextView

    private val collapseToggleView: TextView
        get() = binding?.ratingText as TextView

    private val bottomContainer: View
        get() = binding?.bottomCard as View

    private val cardContainer: View
        get() = binding?.headerCard as View

    /**
     * The handlers below are thin bridges from view listeners to presenter actions, so that
     * setupClickListeners only deals with wiring.
     */
    private fun onPrimaryButtonClick() {
        presenter.onJoinClicked()
    }

    private fun onAvatarClick() {
        presenter.showLeaveDialog()
    }

    private fun onRegisterClick() {
        presenter.showActivityMenu()
    }

    private fun onPrimaryClick() {
        presenter.openActivityLink()
    }

    private fun onRemoveClick() {
        presenter.openMap()
    }

    private fun onEditClick() {
        presenter.shareActivity()
    }

    /**
     * Does nothing if no item has been shown yet or the organizer has no id.
     */
    private fun onContactOrganizerClick() {
        val organizerId = currentItem?.organizer?.id
        if (organizerId != null) {
            presenter.addPlayerById(organizerId)
        }
    }

    private fun onInviteClick() {
        presenter.openPlayersScreen()
    }

    private fun onCheckoutClick() {
        presenter.openTenant()
    }

    /**
     * Quietly skips the row when the fragment has no context, for example when it is detached. The
     * row's tap callback captures this player and routes it to selectPlayer.
     */
    private fun addPlayerView(player: PlayerActivityDetailPlayerItem) {
        val ctxt = context ?: return
        val playerView =
            PlayerActivityDetailPlayerView.createView(
                player,
                R.layout.b,
                ctxt,
            ) as PlayerActivityDetailPlayerView
        playerView.selectPlayerCallback = {
            selectPlayer(player)
        }
        playerListContainer.addView(playerView)
    }

    /**
     * Uses maxLines as the only record of state: Integer.MAX_VALUE means expanded, so a tap
     * collapses to five lines and switches the toggle label. The ellipsize mode set in bindDetails
     * is left as it is.
     */
    private fun toggleDescription() {
        if (descriptionView.maxLines == Integer.MAX_VALUE) {
            descriptionView.maxLines = 5
            collapseToggleView.text = getString(R.string.u0)
        } else {
            descriptionView.maxLines = Integer.MAX_VALUE
            collapseToggleView.text = getString(R.string.t0)
        }
        descriptionView.requestLayout()
    }

    /**
     * A tapped player with a null id is ignored.
     */
    private fun selectPlayer(player: PlayerActivityDetailPlayerItem) {
        val playerId = player.id
        if (playerId != null) {
            presenter.addPlayerById(playerId)
        }
    }

    /**
     * Stores the binding before wiring, because every accessor and later bind call reads
     * this.binding. A null binding leaves the fragment unbound and all listeners unset.
     */
    private fun setupClickListeners(binding: PlayerActivityDetailFragmentBinding?) {
        if (binding == null) return
        this.binding = binding
        // The local parameter and this.binding are the same object here; both forms reach the same
        // views.
        binding.shareIconButton?.setOnClickListener { onLocationClick() }
        this.binding?.ratingText?.setOnClickListener { onDescriptionClick() }
        this.binding?.joinButton?.setOnClickListener { onContactOrganizerClick() }
        this.binding?.closeButton?.setOnClickListener { onRemoveClick() }
        this.binding?.menuButton?.setOnClickListener { onRegisterClick() }
        this.binding?.divider?.setOnClickListener { onPrimaryClick() }
        this.binding?.footerDivider?.setOnClickListener { onEditClick() }
        // The status row and the primary action button share one handler, so tapping either calls
        // onJoinClicked.
        this.binding?.mediaDivider?.setOnClickListener { onPrimaryButtonClick() }
        this.binding?.inviteButton?.setOnClickListener { onPrimaryButtonClick() }
        this.binding?.shareButton?.setOnClickListener { onAvatarClick() }
        this.binding?.bookButton?.setOnClickListener { onInviteClick() }
        this.binding?.cancelButton?.setOnClickListener { onCheckoutClick() }
        this.binding?.actionButton?.setOnClickListener { onCancelClick() }
        this.binding?.favoriteButton?.setOnClickListener { onEnrollClick() }
    }

    private fun onCancelClick() {
        presenter.addToCalendar()
    }

    private fun onEnrollClick() {
        presenter.copyInviteCode()
    }

    private fun onLocationClick(){
        presenter.showUnavailable()
    }

    /**
     * The toggle text view doubles as a button that expands or collapses the description.
     */
    private fun onDescriptionClick() {
        toggleDescription()
    }

    /**
     * Fills the sport, gender, price and visibility rows. The price falls back to a fixed string
     * resource when it is null. The description block then chooses between collapsed and expanded.
     */
    private fun bindDetails(item: PlayerActivityDetailItem) {
        avatarImageView.setImageResourceOrClear(item.sport.icon)
        organizerNameView.text = item.sport.name
        coverImageView.setImageResourceOrClear(item.gender.icon)
        venueSubtitleView.text = item.gender.name
        descriptionTextView.text = item.price ?: Context.getString2(R.string.s0)
        venueImageView.setImageResourceOrClear(item.visibility.icon)
        venueNameView.text = item.visibility.name
        // True when the description is empty; in that case the label, text and toggle are all
        // hidden and the length check is skipped.
        val isVisible = item.description.isEmpty()
        infoLabelView.setHidden(isVisible)
        descriptionView.setHidden(isVisible)
        collapseToggleView.setHidden(isVisible)
        if (!isVisible) {
            // Collapsed text gets an end ellipsis and a visible toggle. Short text is reset to
            // unlimited lines with no ellipsis, so a long item bound earlier does not leave it
            // truncated.
            if (item.description.length > collapsedLength) {
                descriptionView.maxLines = 5
                descriptionView.ellipsize = TextUtils.TruncateAt.END
                collapseToggleView.setHidden(false)
            } else {
                descriptionView.maxLines = Integer.MAX_VALUE
                descriptionView.ellipsize = null
                collapseToggleView.setHidden(true)
            }
        }
        // The text is assigned even when empty, so a previous item's description does not stay in
        // the hidden view.
        descriptionView.text = item.description
        descriptionView.requestLayout()
    }

    /**
     * Fills the date range, title and icons, then styles the status area for item.status. The
     * shared status views are first reset to hidden defaults and each branch reveals only what it
     * needs. Without the reset, a rebind after a status change would keep views shown by the
     * earlier status.
     */
    private fun bindStatus(item: PlayerActivityDetailItem) {
        headerIconView.setImageResourceOrClear(item.headerImage)
        dateTimeView.text =
            getString(
                R.string.U,
                item.startDate,
                item.endDate,
            )
        durationView.text = item.title
        statusRowView.setHidden(true)
        statusIconView.setBackgroundColor(
            Context.getColorCompat(com.synedor.R.color.z),
        )
        statusCountView.setHidden(true)
        statusIndicatorView.setHidden(true)
        trophyImageView.setImageResourceOrClear(item.icon)

        // Only the pending branch reveals the status row and count. Pending and enrolled are
        // matched by type, while the other statuses are matched by equality.
        when (item.status) {
            is PlayerActivityDetailStatusItem.pending -> {
                statusRowView.setHidden(false)
                statusIconView.let { clearLayout ->
                    clearLayout.setImageResourceOrClear(null)
                    statusIndicatorView.setBackgroundColor(
                        Context.getColorCompat(com.synedor.R.color.g),
                    )
                    statusIndicatorView.setHidden(false)
                    statusCountView.setHidden(false)
                    statusCountView.text = item.price ?: "+"
                    statusLabelView.text = Context.getString2(R.string.z0).uppercase(Locale.ROOT)
                    statusLabelView.setTextColor(
                        Context.getColorCompat(com.synedor.R.color.g),
                    )
                }
            }
            is PlayerActivityDetailStatusItem.enrolled -> {
                // Shows only an icon and an uppercased label; the indicator and count stay hidden
                // from the reset above.
                statusIconView.let { accentImageLayout ->
                    accentImageLayout.setImageResourceOrClear(com.synedor.R.drawable.U4)
                    statusLabelView.text = Context.getString2(R.string.x0).uppercase(Locale.ROOT)
                    statusLabelView.setTextColor(
                        Context.getColorCompat(com.synedor.R.color.g),
                    )
                }
            }
            PlayerActivityDetailStatusItem.full -> {
                statusIconView.let { accentImageLayout ->
                    accentImageLayout.setImageResourceOrClear(com.synedor.R.drawable.c5)
                    statusLabelView.text = Context.getString2(R.string.y0).uppercase(Locale.ROOT)
                    statusLabelView.setTextColor(
                        Context.getColorCompat(com.synedor.R.color.p),
                    )
                }
            }
            // The only branch besides pending that reveals the indicator.
            PlayerActivityDetailStatusItem.playing -> {
                statusIconView.let {
                    it.setImageResourceOrClear(com.synedor.R.drawable.W3)
                    statusIndicatorView.setHidden(false)
                    statusIndicatorView.setBackgroundColor(
                        Context.getColorCompat(com.synedor.R.color.g),
                    )
                    statusLabelView.text = Context.getString2(R.string.A0).uppercase(Locale.ROOT)
                    statusLabelView.setTextColor(
                        Context.getColorCompat(com.synedor.R.color.g),
                    )
                }
            }
            PlayerActivityDetailStatusItem.played -> {
                statusIconView.let { accentImageLayout ->
                    accentImageLayout.setImageResourceOrClear(com.synedor.R.drawable.b5)
                    statusLabelView.text = Context.getString2(R.string.w0).uppercase(Locale.ROOT)
                    statusLabelView.setTextColor(
                        Context.getColorCompat(com.synedor.R.color.p),
                    )
                }
            }
            PlayerActivityDetailStatusItem.cancelled -> {
                statusIconView.let {
                    it.setImageResourceOrClear(com.synedor.R.drawable.T4)
                    statusLabelView.text = Context.getString2(R.string.v0).uppercase(Locale.ROOT)
                    statusLabelView.setTextColor(
                        Context.getColorCompat(com.synedor.R.color.c),
                    )
                }
            }
        }
    }

    /**
     * Appends the price when present: with a price of "10", the label becomes the base string
     * followed by " - 10". The button is visible only for the pending status.
     */
    private fun bindActionButton(item: PlayerActivityDetailItem) {
        var buttonText = getString(R.string.c0)
        item.price?.let {
            buttonText += " - $it"
        }
        actionButton.text = buttonText
        actionButton.setHidden(item.status != PlayerActivityDetailStatusItem.pending)
    }

    /**
     * Visible only when the status equals enrolled.
     */
    private fun bindJoinButton(item: PlayerActivityDetailItem) {
        joinButton.setHidden(item.status != PlayerActivityDetailStatusItem.enrolled)
    }

    /**
     * The tenant button appears only for tenant locations. The image card is hidden when there is
     * no image URL, and a URL is loaded with a placeholder drawable.
     */
    private fun bindHeader(item: PlayerActivityDetailItem) {
        headerTitleView.text = item.location.name
        headerSubtitleView.text = item.location.address
        headerActionButton.setHidden(!item.location.isTenant)
        headerCardView.setHidden(item.location.image == null)
        item.location.image?.let { image ->
            headerImageView.setImageFromUrlWithPlaceholderRes(image, com.synedor.R.drawable.m6)
        }
    }

    /**
     * Shown only when the item says its menu is visible.
     */
    private fun bindCancelButton(item: PlayerActivityDetailItem) {
        cancelButton.setHidden(!item.isMenuVisible)
    }

    /**
     * The user view receives an empty string for a null name, while the plain text view receives
     * the name as it is. The favorite button shows only when calling is enabled.
     */
    private fun bindOrganizer(item: PlayerActivityDetailItem) {
        userView.bind(item.organizer.id, item.organizer.name.orEmpty(), item.organizer.picture)
        playerNameView.text = item.organizer.name
        favoriteButton.setHidden(!item.organizer.isCallEnabled)
    }

    /**
     * Clears existing rows before adding, so rebinding does not duplicate players. The restriction
     * is rendered as HTML, and progress becomes the overlay's layout weight.
     */
    private fun bindPlayers(status: PlayerActivityDetailPlayerStatus) {
        playerListButton.setHidden(!status.showAllPlayersButtonVisible)
        // The section's hidden flag follows players.isNotEmpty(), so it is hidden whenever at
        // least one player is listed.
        playersContainer.setHidden(status.players.isNotEmpty())
        playerListContainer.removeAllViews()
        status.players.forEach { addPlayerView(it) }
        playersTitleView.setHtmlText(status.restriction)
        statusMessageView.text = status.summary
        playersOverlayView.setWeight(status.progress.toFloat())
    }

    /**
     * No-op before the view exists or after it is destroyed. Otherwise the content container is
     * shown while value is true and hidden while it is false.
     */
    override fun setLoading(value: Boolean) {
        if (binding == null) return
        contentContainer.setHidden(!value)
    }

    /**
     * The superclass inflates the layout; the binding is then attached and stored before the
     * shadows are applied, because the card accessors read it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        view?.let {
            setupClickListeners(PlayerActivityDetailFragmentBinding.bind(it))
            cardContainer.applyShadow(ShadowStyle.SMALL)
            bottomContainer.applyShadow(ShadowStyle.MEDIUM)
        }
        return view
    }

    /**
     * Runs after onCreateView, so toolbarView can be read; the call is skipped when the fragment
     * has no activity.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { activity ->
            Context.setStatusBarStyle(
                activity,
                Context.ToolbarStyle.TRANSPARENT,
                toolbarView,
            )
        }
    }

    /**
     * Dropping currentItem as well means that when the view is recreated, showing the same item
     * again is not skipped by the equality check.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        currentItem = null
    }

    /**
     * Skips the call when there is no view or when the item equals the one already shown.
     * currentItem is set before binding, so the organizer click handler sees the new item.
     */
    override fun showDetailItem(item: PlayerActivityDetailItem) {
        if (binding == null || currentItem == item) {
            return
        }
        currentItem = item
        bindCancelButton(item)
        bindStatus(item)
        bindPlayers(item.playersStatus)
        bindDetails(item)
        bindOrganizer(item)
        bindHeader(item)
        bindActionButton(item)
        bindJoinButton(item)
    }
}
