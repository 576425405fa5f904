/*
 * Renders the tournament detail screen and forwards the user's taps to a
 * TournamentDetailPresenter. The presenter pushes a TournamentDetailItem through setItem, which
 * hands it to private update methods for the header, players, description, awards, poster, tenant
 * and bottom buttons. The last applied item is kept in tournamentItem and stored only after every
 * update method has run. This lets updatePlayersView and updateCartelView compare the new item
 * with the previous one and skip work when nothing changed. The presenter drives the notification
 * toggle and the screen and tenant spinners separately through setNotificationStatus, setLoading
 * and setLoadingTenant.
 */
package com.gardator.modules.tournament.view

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.gardator.R
import com.gardator.foundation.extension.joined
import com.gardator.foundation.extension.nonEmpty
import com.gardator.modules.tournament.model.TournamentDetailItem
import com.gardator.modules.tournament.model.TournamentDetailNotificationStatus
import com.gardator.modules.tournament.model.TournamentDetailNotificationStatus.configured
import com.gardator.modules.tournament.model.TournamentDetailNotificationStatus.disabled
import com.gardator.modules.tournament.model.TournamentDetailNotificationStatus.notConfigured
import com.gardator.modules.tournament.model.TournamentDetailNotificationStatus.updating
import com.gardator.modules.tournament.model.TournamentDetailPlayer
import com.gardator.modules.tournament.model.TournamentDetailPlayerStatus
import com.gardator.modules.tournament.model.TournamentDetailStatusItem.canceled
import com.gardator.modules.tournament.model.TournamentDetailStatusItem.closed
import com.gardator.modules.tournament.model.TournamentDetailStatusItem.enrolled
import com.gardator.modules.tournament.model.TournamentDetailStatusItem.full
import com.gardator.modules.tournament.model.TournamentDetailStatusItem.pending
import com.gardator.modules.tournament.model.TournamentDetailStatusItem.played
import com.gardator.modules.tournament.model.TournamentDetailStatusItem.playing
import com.gardator.modules.tournament.presenter.TournamentDetailPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.components.image.ImageViewer
import com.synedor.extensions.setAlphaLevel
import com.synedor.extensions.setHidden
import com.synedor.extensions.setHtml
import com.synedor.extensions.setImage
import com.synedor.extensions.setStyle
import com.synedor.extensions.setWeight
import com.synedor.utils.Context
import java.util.Locale

/**
 * The base class receives the layout and supplies presenter; every lateinit view below is bound by
 * ButterKnife from that layout, so none of them can be read before binding has happened.
 */
class TournamentDetailFragment : PresenterFragment<TournamentDetailPresenter>(R.layout.tournament_detail_fragment), ITournamentDetailView {


    /**
     * Built with this fragment; several click handlers call notifySelection on it before
     * forwarding to the presenter, while the share, options, chat, poster, see-more and
     * notification handlers do not.
     */
    val hapticFeedbackBehavior = HapticFeedbackBehavior(this)

    @BindView(R.id.tournament_detail_status_image_view)
    lateinit var statusButtonImageView: ImageView
    /**
     * Hidden by default in updateHeaderView; only the pending status shows it, with the secondary
     * color as background.
     */
    @BindView(R.id.tournament_detail_status_background_image_view)
    lateinit var statusButtonBackgroundImageView: ImageView
    /**
     * Shown only for pending, where it holds the single price or, failing that, the pair price.
     */
    @BindView(R.id.tournament_detail_status_price_text_view)
    lateinit var statusButtonPriceLabel: TextView

    @BindView(R.id.tournament_detail_tournament_subtitle_text_view)
    lateinit var tournamentSubtitleLabel: TextView

    /**
     * Shares the register click handler with the join button and is visible only while the status
     * is pending.
     */
    @BindView(R.id.tournament_detail_status_header_button_view)
    lateinit var statusRegisterButton: View

    @BindView(R.id.tournament_detail_tournament_image_view)
    lateinit var tournamentImageView: ImageView

    @BindView(R.id.tournament_detail_icon_image_view)
    lateinit var tournamentIconImageView: ImageView

    @BindView(R.id.tournament_detail_rewards_text_view)
    lateinit var awardsLabel: TextView

    @BindView(R.id.tournament_detail_calendar_button)
    lateinit var calendarButton: Button

    @BindView(R.id.tournament_detail_cancel_registration_button)
    lateinit var cancelEnrollmentButton: Button

    /**
     * Hidden when the item has no tournament image, while the empty-state image and label are
     * shown in its place.
     */
    @BindView(R.id.tournament_detail_cartel_description_view)
    lateinit var cartelDescriptionView: View

    @BindView(R.id.tournament_detail_cartel_empty_text_view)
    lateinit var cartelEmptyLabel: TextView

    @BindView(R.id.tournament_detail_cartel_empty_image_view)
    lateinit var cartelEmptyView: ImageView

    @BindView(R.id.tournament_detail_cartel_image_view)
    lateinit var cartelImageView: ImageView

    @BindView(R.id.tournament_detail_cartel_see_more_text_view)
    lateinit var cartelSeeDetailLabel: TextView

    @BindView(R.id.tournament_detail_date_text_view)
    lateinit var dateLabel: TextView

    @BindView(R.id.tournament_detail_description_gender_image_view)
    lateinit var genderImageView: ImageView

    @BindView(R.id.tournament_detail_description_gender_text_view)
    lateinit var genderLabel: TextView

    @BindView(R.id.tournament_detail_description_inscription_text_view)
    lateinit var inscriptionLabel: TextView

    @BindView(R.id.tournament_detail_description_level_image_view)
    lateinit var levelImageView: ImageView

    @BindView(R.id.tournament_detail_description_level_text_view)
    lateinit var levelLabel: TextView

    /**
     * Visible exactly while setLoading(true) is in effect.
     */
    @BindView(R.id.tournament_detail_loading_view)
    lateinit var loadingView: View

    @BindView(R.id.tournament_detail_notification_setting_button)
    lateinit var notificationSettingButton: Button

    @BindView(R.id.tournament_detail_notification_setting_image_view)
    lateinit var notificationSettingImageView: ImageView

    @BindView(R.id.tournament_detail_notification_setting_text_view)
    lateinit var notificationSettingLabel: TextView

    /**
     * Shown in the updating notification state and hidden again by notConfigured and configured;
     * disabled hides the whole container around it instead.
     */
    @BindView(R.id.tournament_detail_notification_setting_loading_view)
    lateinit var notificationSettingLoadingIndicator: View

    @BindView(R.id.tournament_detail_notification_setting_view)
    lateinit var notificationSettingView: View

    @BindView(R.id.tournament_detail_players_count_text_view)
    lateinit var playersCountLabel: TextView

    @BindView(R.id.tournament_detail_players_empty_view)
    lateinit var playersEmptyView: View

    @BindView(R.id.tournament_detail_players_loading_view)
    lateinit var playersLoadingView: View

    /**
     * Its layout weight follows the players' progress, and its background switches on
     * enoughPlayers.
     */
    @BindView(R.id.tournament_detail_players_progress_background_view)
    lateinit var playersProgressView: View

    @BindView(R.id.tournament_detail_players_restriction_text_view)
    lateinit var playersRestrictionLabel: TextView

    /**
     * Cleared and refilled with one TournamentDetailPlayerView per player whenever the players
     * status changes.
     */
    @BindView(R.id.tournament_detail__players_container_view)
    lateinit var playersStackView: ViewGroup

    @BindView(R.id.tournament_detail_join_button)
    lateinit var registerButton: Button

    @BindView(R.id.tournament_detail_description_registration_date_image_view)
    lateinit var registrationDateImageView: ImageView

    @BindView(R.id.tournament_detail_description_registration_date_text_view)
    lateinit var registrationDateLabel: TextView

    @BindView(R.id.tournament_detail_share_button)
    lateinit var shareButton: Button

    @BindView(R.id.tournament_detail_description_sport_image_view)
    lateinit var sportImageView: ImageView

    @BindView(R.id.tournament_detail_status_text_view)
    lateinit var statusButtonLabel: TextView

    @BindView(R.id.tournament_detail_tenant_address)
    lateinit var tenantAddressLabel: TextView

    @BindView(R.id.tournament_detail_tenant_loading_view)
    lateinit var tenantLoadingView: View

    @BindView(R.id.tournament_detail_tenant_name)
    lateinit var tenantNameLabel: TextView

    @BindView(R.id.toolbar)
    lateinit var toolbar: View

    @BindView(R.id.tournament_detail_description_text_view)
    lateinit var tournamentDescription: TextView

    @BindView(R.id.tournament_detail_description_see_more_text_view)
    lateinit var tournamentDescriptionSeeMoreLabel: TextView

    @BindView(R.id.tournament_detail_tournament_title_text_view)
    lateinit var tournamentTitleLabel: TextView

    /**
     * Null until the first setItem, so showCartel does nothing before then. It is assigned at the
     * end of setItem so the update methods can still see the previous item.
     */
    private var tournamentItem: TournamentDetailItem? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar restyle needs an activity; a detached fragment skips it.
        val activity = this.activity ?: return

        // Spread into the vararg parameter, so more views can be added to this array and restyled
        // together.
        val views = arrayOf(toolbar)
        Context.changeToolbarStyle(activity, Context.ToolbarStyle.TRANSPARENT, *views)
    }

    /**
     * Both the bottom join button and the header status button call this same handler.
     */
    @OnClick(R.id.tournament_detail_join_button, R.id.tournament_detail_status_header_button_view)
    internal fun register() {
        hapticFeedbackBehavior.notifySelection()
        this.presenter.register()
    }

    @OnClick(R.id.tournament_detail_players_list_arrow_view)
    internal fun openPlayerList() {
        hapticFeedbackBehavior.notifySelection()
        this.presenter.openPlayerList()
    }

    @OnClick(R.id.action_bar_share_button)
    internal fun shareToolbar() {
        // The three share handlers differ only in the fixed label they pass to shareMessage.
        this.presenter.shareMessage("Top Tournament")
    }

    @OnClick(R.id.tournament_detail_share_button)
    internal fun shareMenu() {
        this.presenter.shareMessage("Detail Tournament")
    }

    @OnClick(R.id.tournament_detail_cta_button_view)
    internal fun shareCTA() {
        this.presenter.shareMessage("Main CTA")
    }

    @OnClick(R.id.tournament_detail_calendar_button)
    internal fun addToCalendar() {
        hapticFeedbackBehavior.notifySelection()
        this.presenter.addToCalendar()
    }

    @OnClick(R.id.action_bar_menu_button)
    internal fun options() {
        this.presenter.openOptions()
    }

    @OnClick(R.id.tournament_detail_call_to_action_button)
    internal fun openChat() {
        this.presenter.openChat()
    }

    @OnClick(R.id.tournament_detail_cartel_image_view)
    internal fun showCartel() {
        // Returns without action when no item has been applied yet or the item has no poster
        // image.
        val tournamentImage = this.tournamentItem?.tournamentImage ?: return
        val activity = this.activity ?: return

        // The viewer shows the image first, and the presenter is told about the poster only after
        // that.
        ImageViewer.show(tournamentImage, activity)

        this.presenter.openPoster()
    }

    @OnClick(R.id.tournament_detail_tenant_address)
    internal fun openTenantDetail() {
        hapticFeedbackBehavior.notifySelection()
        this.presenter.openTenantDetail()
    }

    @OnClick(R.id.tournament_detail_tenant_map_button_view)
    internal fun openTenantMap() {
        hapticFeedbackBehavior.notifySelection()
        this.presenter.openMaps()
    }

    @OnClick(R.id.tournament_detail_cancel_registration_button)
    internal fun cancelEnrollment() {
        hapticFeedbackBehavior.notifySelection()
        this.presenter.cancelEnrollment()
    }

    @OnClick(R.id.tournament_detail_description_see_more_text_view)
    internal fun seeMoreDescription() {
        // Undoes the 5-line cap set by updateDescriptionView. The cap stays lifted until the next
        // setItem checks the description length again.
        this.tournamentDescriptionSeeMoreLabel.setHidden(true)
        this.tournamentDescription.maxLines = Int.MAX_VALUE
        this.tournamentDescription.requestLayout()
    }

    @OnClick(R.id.tournament_detail_notification_setting_button)
    internal fun toggleNotification() {
        this.presenter.toggleNotification()
    }

    //region TournamentDetailView

    override fun setItem(item: TournamentDetailItem) {
        // The order matters only in that tournamentItem is written last. If it were assigned
        // first, updatePlayersView and updateCartelView would compare the item with itself and
        // return early.
        this.updateHeaderView(item)
        this.updatePlayersView(item.playersStatus)
        this.updateDescriptionView(item)
        this.updateAwardsView(item)
        this.updateCartelView(item)
        this.updateTenantView(item)
        this.updateCtaButton(item)
        this.tournamentItem = item
    }

    override fun setLoading(loading: Boolean) {
        // Hidden when loading is false, so the overlay is visible exactly while loading.
        this.loadingView.setHidden(loading == false)
    }

    override fun setLoadingTenant(loading: Boolean) {
        this.tenantLoadingView.setHidden(loading == false)
    }

    /**
     * The disabled state hides the whole setting. The updating state shows it dimmed, with the
     * button disabled and the spinner visible, and leaves the label and icon of the previous state
     * in place. The notConfigured and configured states restore alpha level 1, re-enable the
     * button and hide the spinner; they differ only in background, text, text style and bell icon.
     */
    override fun setNotificationStatus(status: TournamentDetailNotificationStatus) {
        when (status) {

            disabled -> {
                this.notificationSettingView.setHidden(true)
            }
            updating -> {
                this.notificationSettingView.setHidden(false)
                this.notificationSettingView.setAlphaLevel(4)
                // Turning the button off while updating keeps repeated taps from calling
                // toggleNotification again before the presenter reports the result.
                this.notificationSettingButton.isEnabled = false
                this.notificationSettingLoadingIndicator.setHidden(false)
            }
            notConfigured -> {
                this.notificationSettingLoadingIndicator.setHidden(true)
                this.notificationSettingView.setHidden(false)
                this.notificationSettingView.setAlphaLevel(1)
                this.notificationSettingView.setBackgroundResource(R.drawable.tournament_detail_notification_setting_not_configured_background)
                this.notificationSettingButton.isEnabled = true
                this.notificationSettingLabel.text = Context.getString2(R.string.tournament_detail_notification_not_configured)
                this.notificationSettingLabel.setStyle(R.style.text_bold_secondary)
                this.notificationSettingImageView.setImageResource(R.drawable.ic_asset_add_bell)
            }
            configured -> {
                this.notificationSettingLoadingIndicator.setHidden(true)
                this.notificationSettingView.setHidden(false)
                this.notificationSettingView.setAlphaLevel(1)
                this.notificationSettingView.setBackgroundResource(R.drawable.tournament_detail_notification_setting_configured_background)
                this.notificationSettingButton.isEnabled = true
                this.notificationSettingLabel.text = Context.getString2(R.string.tournament_detail_notification_configured)
                this.notificationSettingLabel.setStyle(R.style.text_bold)
                this.notificationSettingImageView.setImageResource(R.drawable.ic_asset_add_bell_alert)
            }
        }
    }

    // endregion

    //region Subviews

    private fun updateHeaderView(item: TournamentDetailItem) {

        // The large header image is loaded from tenantImage, with a placeholder card drawable, not
        // from tournamentImage.
        this.tournamentImageView.setImage(item.tenantImage, R.drawable.place_holder_card)
        this.tournamentIconImageView.setImage(item.tournamentIcon)
        this.dateLabel.text = item.date
        this.tournamentTitleLabel.text = item.title
        this.tournamentSubtitleLabel.text = item.subtitle

            // These defaults are reset on every call, so a status that later leaves pending does
            // not keep the register button, price, colored background or icon background.
            this.statusRegisterButton.setHidden(true)
            this.statusButtonImageView.setBackgroundColor(Context.getColorCompat(R.color.transparent))
            this.statusButtonPriceLabel.setHidden(true)
            this.statusButtonBackgroundImageView.setHidden(true)

        // The pending and enrolled cases are matched by type and smart-cast so their fields can be
        // read; the other statuses are matched by equality.
        when (item.status) {

            is pending -> {
                this.statusRegisterButton.setHidden(false)

                // Clears the icon so the price label takes its place; the cast selects the Int?
                // overload of setImage.
                this.statusButtonImageView.setImage(null as Int?)
                this.statusButtonBackgroundImageView.setBackgroundColor(Context.getColorCompat(R.color.secondary))
                this.statusButtonBackgroundImageView.setHidden(false)
                this.statusButtonPriceLabel.setHidden(false)
                // The single price is used when it is non-null, for example "10€" over a pair
                // price; otherwise the pair price is shown.
                this.statusButtonPriceLabel.text = item.status.singlePrice ?: item.status.pairPrice

                // Each status label is upper-cased with the device's default locale.
                this.statusButtonLabel.text = Context.getString2(R.string.tournament_detail_status_join).uppercase(Locale.getDefault())
                this.statusButtonLabel.setTextColor(Context.getColorCompat(R.color.secondary))
            }

            is enrolled -> {
                this.statusButtonImageView.setImage(R.drawable.ic_assets_check_large)

                this.statusButtonLabel.text = Context.getString2(R.string.tournament_detail_status_enrolled).uppercase(Locale.getDefault())
                this.statusButtonLabel.setTextColor(Context.getColorCompat(R.color.secondary))
            }

            full -> {
                this.statusButtonImageView.setImage(R.drawable.ic_assets_full)

                this.statusButtonLabel.text = Context.getString2(R.string.tournament_detail_status_full).uppercase(Locale.getDefault())
                this.statusButtonLabel.setTextColor(Context.getColorCompat(R.color.secondary_40))
            }

            playing -> {
                this.statusButtonImageView.setImage(R.drawable.ic_assets_playing)

                this.statusButtonLabel.text = Context.getString2(R.string.tournament_detail_status_playing).uppercase(Locale.getDefault())
                this.statusButtonLabel.setTextColor(Context.getColorCompat(R.color.primary))
            }

            played -> {
                this.statusButtonImageView.setImage(R.drawable.ic_assets_finalized)

                this.statusButtonLabel.text = Context.getString2(R.string.tournament_detail_status_ended).uppercase(Locale.getDefault())
                this.statusButtonLabel.setTextColor(Context.getColorCompat(R.color.black_40))
            }

            canceled -> {
                this.statusButtonImageView.setImage(R.drawable.ic_assets_cancelled_oval)

                this.statusButtonLabel.text = Context.getString2(R.string.tournament_detail_status_canceled).uppercase(Locale.getDefault())
                this.statusButtonLabel.setTextColor(Context.getColorCompat(R.color.red_pink_40))
            }

            closed -> {
                this.statusButtonImageView.setImage(R.drawable.ic_assets_closed)

                this.statusButtonLabel.text = Context.getString2(R.string.tournament_detail_status_closed).uppercase(Locale.getDefault())
                this.statusButtonLabel.setTextColor(Context.getColorCompat(R.color.black_40))
            }
        }
    }

    private fun updatePlayersView(status: TournamentDetailPlayerStatus) {

        // Skips the rebuild when the players status equals the previous item's status. On the
        // first call tournamentItem is null, so the comparison is against null and the list is
        // always built.
        if (status == this.tournamentItem?.playersStatus) return

        this.playersLoadingView.setHidden(status.loading == false)
        // The empty view shows only when there are no players and nothing is loading. With 0
        // players and loading true it stays hidden, with 0 players and loading false it shows, and
        // with 3 players it stays hidden.
        this.playersEmptyView.setHidden(status.players.size > 0 || status.loading)
        // Cleared before the loop so players from an earlier status are not appended twice.
        this.playersStackView.removeAllViews()

        for (player in status.players) {
            this.addPlayerView(player)
        }

        this.playersRestrictionLabel.setHtml(status.restriction)
        this.playersCountLabel.text = status.summary
        this.playersProgressView.setBackgroundResource(if (status.enoughPlayers) R.drawable.tournament_detail_players_progress_active_background else R.drawable.tournament_detail_players_progress_inactive_background)
        // The weight is the progress value converted to a float; its share of the bar depends on
        // the sibling weights set in the layout.
        this.playersProgressView.setWeight(status.progress.toFloat())
    }

    private fun updateDescriptionView(item: TournamentDetailItem) {

        this.sportImageView.setImage(item.sportIcon)
        this.inscriptionLabel.text = item.registrationDescription

        // Each icon hides when its value is null, while the label still receives that null text,
        // which leaves it blank.
        this.levelImageView.setHidden(item.level == null)
        this.levelLabel.text = item.level

        this.genderImageView.setHidden(item.gender == null)
        this.genderImageView.setImage(item.genderIcon)
        this.genderLabel.text = item.gender

        this.registrationDateImageView.setHidden(item.lastRegistrationDate == null)
        this.registrationDateLabel.text = item.lastRegistrationDate

        // Long descriptions start collapsed with a "see more" link
        if (item.tournamentDescription.length > 200) {

            // A 250-character description is cut to 5 lines with a trailing ellipsis and the
            // see-more link. One of exactly 200 characters is shown in full.
            this.tournamentDescription.maxLines = 5
            this.tournamentDescription.ellipsize = TextUtils.TruncateAt.END
            this.tournamentDescriptionSeeMoreLabel.setHidden(false)
        } else {

            // Resetting to unlimited is needed because an earlier, longer item or a see-more tap
            // may have left other limits behind.
            this.tournamentDescription.maxLines = Int.MAX_VALUE
            this.tournamentDescriptionSeeMoreLabel.setHidden(true)
        }

        this.tournamentDescription.text = item.tournamentDescription
        // Asks for a new layout because the line limit may have changed while the text stayed the
        // same length.
        this.tournamentDescription.requestLayout()
    }

    private fun updateAwardsView(item: TournamentDetailItem) {

        // Each award gets a "· " prefix and the awards are joined by newlines, so ["Cup","Medal"]
        // becomes "· Cup\n· Medal". When nonEmpty yields null for the joined text, the awards
        // empty-state string is shown instead.
        this.awardsLabel.text = item.awards.map { "· $it" }
                .joined("\n")
                .nonEmpty ?: Context.getString2(R.string.tournament_detail_awards_empty_state_description)
    }

    private fun updateCartelView(item: TournamentDetailItem) {

        // Skips reloading when the poster is unchanged, but only once an item has been applied.
        // Without the null check, a first item with no image would match the null previous image
        // and never set the empty state.
        if (item.tournamentImage == this.tournamentItem?.tournamentImage && this.tournamentItem != null) return

        this.cartelImageView.setImage(item.tournamentImage)
        this.cartelDescriptionView.setHidden(item.tournamentImage == null)
        // The see-poster link text and style are applied again on each change, together with the
        // image.
        this.cartelSeeDetailLabel.setHtml(Context.getString2(R.string.tournament_detail_cartel_see_cartel))
        this.cartelSeeDetailLabel.setStyle(R.style.text_medium_secondary)

        // The empty image and label are the exact inverse of cartelDescriptionView, so only one of
        // the two poster states is visible.
        this.cartelEmptyView.setHidden(item.tournamentImage != null)
        this.cartelEmptyLabel.setHidden(item.tournamentImage != null)
    }

    private fun updateTenantView(item: TournamentDetailItem) {
        this.tenantNameLabel.text = item.tenantName
        this.tenantAddressLabel.text = item.tenantAddress
    }

    /**
     * All four bottom buttons are hidden first and then revealed per status, so no button from an
     * earlier status is left showing.
     */
    private fun updateCtaButton(item: TournamentDetailItem) {

        this.registerButton.setHidden(true)
        this.cancelEnrollmentButton.setHidden(true)
        this.shareButton.setHidden(true)
        this.calendarButton.setHidden(true)

        when (item.status) {
            is pending -> {

                this.registerButton.setHidden(false)
                // The pending status supplies its own button title instead of a fixed string.
                this.registerButton.text = item.status.ctaTitle
            }
            is enrolled -> {

                // For enrolled, cancel and share are mutually exclusive. With allowsCancel true
                // only cancel shows, with false only share shows, and the calendar button shows in
                // both cases.
                this.cancelEnrollmentButton.setHidden(item.status.allowsCancel.not())
                this.shareButton.setHidden(item.status.allowsCancel)
                this.calendarButton.setHidden(false)
            }
            // Every status other than pending and enrolled shows the share button alone.
            full, playing, played, closed, canceled -> {
                this.shareButton.setHidden(false)
            }
        }
    }

    private fun addPlayerView(player: TournamentDetailPlayer) {

        // Without a context, or when viewFor returns null, the player is skipped silently and the
        // list shows fewer rows than the status lists.
        val context = this.context ?: return

        val view = TournamentDetailPlayerView.viewFor(player, R.layout.tournament_detail_player_view, context) ?: return
        // The callback captures this player, so a tap on the row selects the player it was built
        // for even after the list is rebuilt.
        view.setSelectPlayerCallback { this.presenter.selectPlayer(player) }

        this.playersStackView.addView(view)
    }

    // endregion
}
