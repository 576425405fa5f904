/*
 * Renders a match detail screen from models that the presenter pushes in, and sends every user tap
 * back to the presenter. The presenter calls the IMatchDetailView methods: updateMatchInfo fills
 * the header, filters, property cards, warning, status buttons and confidence meter, while
 * separate calls fill the join-request panel, team grid, score grid and league card. Each update
 * sets the visibility of the views it owns from scratch, so calls can repeat with new data. The
 * status buttons also depend on socialEnabled, which setSocialFlag must set before updateMatchInfo
 * runs. The teams grid is drawn by MatchTeamGridViewDelegate, and the score grid asks this
 * fragment for its cells, reading scoreTitles and scoreRows.
 */
package com.gardator.modules.match.view

import com.synedor.utils.getFormattedString

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import butterknife.BindView
import butterknife.OnClick
import com.gardator.R
import com.gardator.foundation.extension.isLessThan
import com.gardator.foundation.extension.reRange
import com.gardator.modules.match.model.JoinRequestInfoItem
import com.gardator.modules.match.model.JoinRequestUser
import com.gardator.modules.match.model.MatchDetailStatus
import com.gardator.modules.match.model.MatchInfoItem
import com.gardator.modules.match.model.MatchSpotRequestStatus
import com.gardator.modules.match.model.MatchTeamItem
import com.gardator.modules.match.model.MatchTeamScoreItem
import com.gardator.modules.match.presenter.MatchDetailPresenter
import com.gardator.modules.match.view.grid.MatchResultHeaderView
import com.gardator.modules.match.view.grid.MatchScoreCellView
import com.gardator.modules.match.view.grid.MatchScoreTeamView
import com.gardator.modules.match.view.grid.MatchTeamGridViewDelegate
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.components.gridview.CellIndex
import com.synedor.components.gridview.GridView
import com.synedor.components.gridview.GridViewDelegate
import com.synedor.components.tags.TagCollectionView
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.childViews
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.dpToPx
import com.synedor.extensions.setHidden
import com.synedor.extensions.setHorizontalBias
import com.synedor.extensions.setHtmlText
import com.synedor.extensions.setImage
import com.synedor.extensions.setMarginStart
import com.synedor.extensions.setWidth
import com.synedor.utils.Context
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow

@Suppress("TooManyFunctions")
class MatchDetailFragment : PresenterFragment<MatchDetailPresenter>(R.layout.match_detail_fragment),
    IMatchDetailView, GridViewDelegate {
    @BindView(R.id.match_detail_header_card) lateinit var headerCard: View
    @BindView(R.id.toolbar_more_options_button) lateinit var moreOptionsButton: View
    @BindView(R.id.toolbar) lateinit var toolbar: View
    @BindView(R.id.loading_view) lateinit var loadingView: View

    @BindView(R.id.match_detail_tag_collection_view) lateinit var tagsCollectionView: TagCollectionView
    @BindView(R.id.match_detail_sport_icon) lateinit var sportIcon: ImageView
    @BindView(R.id.match_detail_sport_name) lateinit var sportNameLabel: TextView

    @BindView(R.id.match_detail_filters_card) lateinit var filtersCard: View
    @BindView(R.id.match_detail_level_label) lateinit var levelLabel: TextView
    @BindView(R.id.match_detail_price_label) lateinit var priceLabel: TextView
    @BindView(R.id.match_detail_gender_label) lateinit var genderLabel: TextView

    @BindView(R.id.match_detail_date) lateinit var dateLabel: TextView

    @BindView(R.id.match_detail_private_match_info_visibility_image_view)
    lateinit var visibilityMatchImageView: ImageView
    @BindView(R.id.match_detail_private_match_info_success_image_view)
    lateinit var successMatchImageView: ImageView

    @BindView(R.id.match_detail_private_match_info_visibility_text_view)
    lateinit var visibilityMatchLabel: TextView
    @BindView(R.id.match_detail_private_match_info_view) lateinit var privateMatchInfoView: View
    @BindView(R.id.match_detail_private_match_info_success_text_view)
    lateinit var successMatchLabel: TextView

    @BindView(R.id.match_detail_tenant_name) lateinit var tenantNameLabel: TextView
    @BindView(R.id.match_detail_tenant_address) lateinit var tenantAddressLabel: TextView
    @BindView(R.id.match_detail_tenant_loading_view) lateinit var tenantLoadingView: View
    @BindView(R.id.match_detail_tenant_info_view) lateinit var infoView: View
    @BindView(R.id.match_detail_join_button) lateinit var joinButton: Button
    @BindView(R.id.match_detail_chat_button) lateinit var chatButton: Button
    @BindView(R.id.match_detail_share_button) lateinit var shareButton: Button
    @BindView(R.id.match_detail_calendar_button) lateinit var calendarButton: Button

    @BindView(R.id.match_detail_details_card) lateinit var detailsCard: View
    @BindView(R.id.match_detail_details_label) lateinit var detailsLabel: TextView

    @BindView(R.id.match_detail_resource_name_card) lateinit var resourceNameCard: View
    @BindView(R.id.match_detail_resource_name_label) lateinit var resourceNameLabel: TextView
    @BindView(R.id.match_detail_resource_properties_card) lateinit var resourcePropertiesCard: View
    @BindView(R.id.match_detail_resource_properties_label) lateinit var resourcePropertiesLabel: TextView
    @BindView(R.id.match_detail_registration_closing_date_card)
    lateinit var registrationClosingDateCard: View
    @BindView(R.id.match_detail_registration_closing_date_label)
    lateinit var registrationClosingDateLabel: TextView
    @BindView(R.id.match_detail_payment_methods_card) lateinit var paymentMethodsCard: View
    @BindView(R.id.match_detail_payment_methods_label) lateinit var paymentMethodsLabel: TextView
    @BindView(R.id.match_detail_cancelation_policy_card) lateinit var cancelationPolicyCard: View
    @BindView(R.id.match_detail_cancelation_policy_label) lateinit var cancelationPolicyLabel: TextView
    @BindView(R.id.match_detail_access_code_card) lateinit var accessCodeCard: View
    @BindView(R.id.match_detail_access_code_label) lateinit var accessCodeLabel: TextView
    @BindView(R.id.match_detail_extras_card) lateinit var extrasCard: View
    @BindView(R.id.match_detail_extras_label) lateinit var extrasLabel: TextView

    @BindView(R.id.match_detail_warning_card) lateinit var warningCard: View
    @BindView(R.id.match_detail_warning_label) lateinit var warningLabel: TextView
    @BindView(R.id.match_detail_warning_icon) lateinit var warningIcon: ImageView

    @BindView(R.id.match_detail_score_card) lateinit var scoreCard: View
    @BindView(R.id.match_detail_score_grid_view) lateinit var scoreGridView: GridView
    @BindView(R.id.match_detail_teams_card) lateinit var teamsCard: View
    @BindView(R.id.match_detail_team_grid_view) lateinit var teamsGridView: GridView
    @BindView(R.id.match_detail_edit_players) lateinit var editPlayersButton: View

    @BindView(R.id.match_detail_validate_button) lateinit var validateButton: Button
    @BindView(R.id.match_detail_invite_button) lateinit var inviteButton: Button
    @BindView(R.id.match_detail_results_button) lateinit var resultsButton: Button
    @BindView(R.id.match_detail_create_match_result_post_container)
    lateinit var resultsCreatePostContainer: RelativeLayout

    @BindView(R.id.match_detail_payment_splitted_view) lateinit var paymentSplittedView: View
    @BindView(R.id.match_detail_payment_splitted_buttons_view_group)
    lateinit var paymentSplittedButtos: View
    @BindView(R.id.match_detail_payment_splitted_price_text_view)
    lateinit var paymentSplittedPriceLabel: TextView

    @BindView(R.id.match_detail_league_view) lateinit var leagueInfoCard: View
    @BindView(R.id.match_detail_league_image_view) lateinit var leagueImageView: ImageView
    @BindView(R.id.match_detail_league_text_view) lateinit var leagueLabel: TextView

    @BindView(R.id.match_detail_confidence_info_view) lateinit var confidenceInfoView: View
    @BindView(R.id.match_detail_confidence_difference_background_view)
    lateinit var confidenceDifferenceBackgroundView: View
    @BindView(R.id.match_detail_confidence_difference_text_view)
    lateinit var confidenceDifferenceLabel: TextView
    @BindView(R.id.match_detail_confidence_difference_peak_image_view)
    lateinit var confidenceDifferencePeakImageView: ImageView
    @BindView(R.id.match_detail_confidence_indicator_view) lateinit var confidenceIndicatorView: View
    @BindView(R.id.match_detail_confidence_indicator_guide)
    lateinit var confidenceIndicatorGuideView: View
    @BindView(R.id.match_detail_confidence_indicator_background_view)
    lateinit var confidenceIndicatorBackgroundView: View
    @BindView(R.id.match_detail_confidence_description_text_view)
    lateinit var confidenceDescriptionLabel: TextView

    @BindView(R.id.match_detail_user_requesting_slot_view) lateinit var userRequestingSlotView: View
    @BindView(R.id.match_detail_slot_request_image_view) lateinit var slotRequestImageView: ImageView
    @BindView(R.id.match_detail_slot_request_title) lateinit var slotRequestTitle: TextView
    @BindView(R.id.match_detail_slot_request_subtitle) lateinit var slotRequestDescription: TextView
    @BindView(R.id.match_detail_cancel_join_request) lateinit var cancelJoinRequestButton: Button
    @BindView(R.id.match_detail_pending_request_slot_view) lateinit var pendingRequestsSlotView: View
    @BindView(R.id.match_detail_pending_request_title) lateinit var pendingSlotRequestTitle: TextView
    @BindView(R.id.match_detail_slot_request_view) lateinit var slotRequestView: View

    @BindView(R.id.match_detail_pending_request_count_textView)
    lateinit var pendingRequestsCountTextView: TextView
    @BindView(R.id.match_detail_pending_request_users_container_view)
    lateinit var pendingRequestsContainerView: ViewGroup
    @BindView(R.id.match_detail_pending_request_subtitle) lateinit var pendingSlotRequestSubtitle: TextView

    // Teams grid
    val teamGridViewDelegate =
        MatchTeamGridViewDelegate { context ?: Context.getAppContext() }
    /**
     * Shared by every tap handler and by the team grid callbacks; each of them plays a key-press
     * vibration before calling the presenter.
     */
    val hapticFeedbackBehavior = HapticFeedbackBehavior(this)

    // Score grid
    var scoreRows = emptyList<MatchTeamScoreItem>()
    /**
     * Column titles of the score grid; numberOfColumns returns its size and viewForTitle indexes
     * it by column.
     */
    var scoreTitles = emptyList<String>()
    /**
     * Reused score cell views keyed by row and column; entries stay across reloads, so a cell at
     * the same position is configured again instead of being rebuilt.
     */
    var scoreCellCache = mutableMapOf<CellIndex, MatchScoreCellView>()

    /**
     * Read only inside updateStatus, where it picks the create-post container over the share
     * button; it has to be set before updateMatchInfo for that choice to hold.
     */
    var socialEnabled = false

    val paddingLeft by lazy {
        resources.getDimensionPixelOffset(R.dimen.horizontal)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host activity may be null if the fragment is detached, in which case the toolbar
        // style change is skipped.
        activity?.let { Context.changeToolbarStyle(it, Context.ToolbarStyle.TRANSPARENT, toolbar) }

        // Players
        teamGridViewDelegate.setSelectCallback { team, index ->
            hapticFeedbackBehavior.performVirtualKeyFeedback()
            // The team and slot index come straight from the grid delegate, and the presenter
            // decides what selecting that slot means.
            presenter.selectPlayer(team, index)
        }
        teamGridViewDelegate.setRemoveCallback { _, _ ->
            hapticFeedbackBehavior.performVirtualKeyFeedback()
            // The callback's arguments are ignored, so removing from any slot opens the same
            // enrollment dialog as the remove button.
            presenter.showRemoveEnrollmentDialog()
        }
        // The callbacks are set before the grid is attached, so the grid never runs without
        // handlers.
        teamGridViewDelegate.setGridView(teamsGridView)

        teamsGridView.setGridBackground(null)
        teamsGridView.setShowHorizontalSeparators(false)
        teamsGridView.setRowSpace(R.dimen.small_vertical)

        // Results
        scoreGridView.setDelegate(this)
        // The fragment answers this grid's delegate calls from scoreTitles and scoreRows;
        // interaction is off because the score table is display only.
        scoreGridView.setUserInteractionEnabled(false)

        headerCard.applyShadow(ShadowStyle.header)
        privateMatchInfoView.applyShadow(ShadowStyle.header)
        teamsCard.applyShadow(ShadowStyle.header)
        confidenceInfoView.applyShadow(ShadowStyle.header)
        slotRequestView.applyShadow(ShadowStyle.header)
        leagueInfoCard.applyShadow(ShadowStyle.header)
    }

    /**
     * Actions
     */

    @OnClick(R.id.match_detail_validate_button, R.id.match_detail_validate_button_new)
    fun validate() {
        // Bound to two view ids, so either validate button on the layout triggers the same
        // presenter call.
        hapticFeedbackBehavior.performVirtualKeyFeedback()
        presenter.validate()
    }

    @OnClick(R.id.match_detail_join_button, R.id.match_detail_join_button_new)
    fun join() {
        hapticFeedbackBehavior.performVirtualKeyFeedback()
        presenter.join()
    }

    @OnClick(R.id.match_detail_invite_button)
    fun invite() {
        hapticFeedbackBehavior.performVirtualKeyFeedback()
        // Invite and the edit-players control both open the same presenter flow.
        presenter.editPlayers()
    }

    @OnClick(R.id.match_detail_edit_players)
    fun editPlayers() {
        hapticFeedbackBehavior.performVirtualKeyFeedback()
        presenter.editPlayers()
    }

    @OnClick(R.id.match_detail_share_button, R.id.match_detail_share_button_new)
    fun share() {
        hapticFeedbackBehavior.performVirtualKeyFeedback()
        presenter.share()
    }

    @OnClick(R.id.match_detail_calendar_button)
    fun addToCalendar() {
        hapticFeedbackBehavior.performVirtualKeyFeedback()
        presenter.addToCalendar()
    }

    @OnClick(R.id.match_detail_remove_enrollment_button)
    internal fun removeEnrollment() {
        hapticFeedbackBehavior.performVirtualKeyFeedback()
        presenter.showRemoveEnrollmentDialog()
    }

    @OnClick(R.id.match_detail_cancel_join_request)
    internal fun cancelJoinRequest() {
        hapticFeedbackBehavior.performVirtualKeyFeedback()
        presenter.cancelJoinRequest()
    }

    @OnClick(R.id.match_detail_tenant_info_view)
    fun openTenantDetail() {
        hapticFeedbackBehavior.performVirtualKeyFeedback()
        presenter.openTenantDetail()
    }

    @OnClick(R.id.match_detail_tenant_pin)
    fun openTenantMap() {
        hapticFeedbackBehavior.performVirtualKeyFeedback()
        presenter.openMaps()
    }

    @OnClick(R.id.toolbar_more_options_button)
    fun moreOptions() {
        hapticFeedbackBehavior.performVirtualKeyFeedback()
        presenter.showMoreOptions()
    }

    @OnClick(R.id.match_detail_chat_button)
    fun openChat() {
        // Unlike most handlers here, this one goes straight to the presenter with no haptic
        // feedback.
        presenter.openChat()
    }

    @OnClick(R.id.match_detail_confidence_answer_button)
    internal fun openConfidenceInfo() {
        hapticFeedbackBehavior.performVirtualKeyFeedback()
        presenter.openConfidenceInfo()
    }

    @OnClick(R.id.match_detail_private_match_info_view)
    fun openPrivateMatch() {
        presenter.openPrivateMatch()
    }

    @OnClick(R.id.match_detail_pending_request_slot_view)
    internal fun openJoinRequestList() {
        hapticFeedbackBehavior.performVirtualKeyFeedback()
        presenter.openJoinRequestsDetail()
    }

    @OnClick(R.id.match_detail_league_view)
    internal fun openLeague() {
        presenter.openLeague()
    }

    @OnClick(R.id.match_detail_create_post_button, R.id.match_detail_create_post_button_text)
    internal fun createResultsFeedPost() {
        presenter.createResultsFeedPost()
    }

    /*
     * Utils
     */
    private fun fieldHtml(@StringRes title: Int, message: String): String {
        // Builds the label text as the localized title, a colon, and the message wrapped in a grey
        // font tag; for a title resolving to "Court" and the message "3", it yields "Court: <font
        // color=\"#999999\">3</font>".
        return "${Context.getString2(title)}: <font color=\"#999999\">$message</font>"
    }

    /**
     * Shows the card with its HTML label when message is non-null, and hides the whole card
     * otherwise, so a null field leaves no empty row.
     */
    private fun updatePropertyItem(parentView: View, label: TextView, @StringRes title: Int, message: String?) {
        if (message != null) {
            label.setHtmlText(fieldHtml(title, message))
            parentView.setHidden(false)
        } else {
            parentView.setHidden(true)
        }
    }

    private fun updateInformationView(item: MatchInfoItem?) {
        // With a null item every field below is null, so all property cards are hidden.
        updatePropertyItem(resourceNameCard, resourceNameLabel,
                R.string.match_detail_resource_field, item?.resourceName)
        updatePropertyItem(resourcePropertiesCard, resourcePropertiesLabel,
                R.string.match_detail_resource_properties_field, item?.resourceProperties)
        updatePropertyItem(registrationClosingDateCard, registrationClosingDateLabel,
                R.string.match_detail_registration_closing_date_field, item?.registrationClosingDate)
        updatePropertyItem(paymentMethodsCard, paymentMethodsLabel,
                R.string.match_detail_payment_methods_field, item?.paymentMethods)
        updatePropertyItem(cancelationPolicyCard, cancelationPolicyLabel,
                R.string.match_detail_cancelation_policy_field, item?.cancelationPolicy)
        updatePropertyItem(accessCodeCard, accessCodeLabel,
                R.string.match_detail_access_code_field, item?.accessCode)
        updatePropertyItem(extrasCard, extrasLabel,
                R.string.match_detail_extras_field, item?.extras)

        // The details card is hidden first and reopened if either the free-text details or the
        // tags exist, so it stays visible when only one of the two is present.
        detailsCard.setHidden(true)
        item?.details?.let {
            detailsLabel.text = it
            detailsLabel.setHidden(false)
            detailsCard.setHidden(false)
        } ?: detailsLabel.setHidden(true)
        item?.tags?.let {
            tagsCollectionView.setTags(it)
            tagsCollectionView.setHidden(false)
            detailsCard.setHidden(false)
        } ?: tagsCollectionView.setHidden(true)
    }

    /**
     * A null text hides the warning card and ignores the other arguments. The text turns
     * aquamarine when success is true and pink-red otherwise; the icon is hidden when no drawable
     * is given.
     */
    private fun updateWarningView(success: Boolean = false, text: String?, @DrawableRes icon: Int? = null) {
        if (text == null) {
            warningCard.setHidden(true)
            return
        }
        warningCard.setHidden(false)
        warningIcon.setHidden(icon == null)
        warningIcon.setImage(icon)
        warningLabel.text = text
        // Because success defaults to false, warnings posted from updateStatus always use the
        // pink-red color.
        warningLabel.setTextColor(Context.getColorCompat(if (success) R.color.dark_aquamarine else R.color.red_pink))
    }

    private fun updateStatus(status: MatchDetailStatus?) {
        // Every status-driven control is hidden up front, so buttons shown for an earlier status
        // never carry over when the status changes or becomes null.
        joinButton.setHidden(true)
        inviteButton.setHidden(true)
        shareButton.setHidden(true)
        resultsCreatePostContainer.setHidden(true)
        calendarButton.setHidden(true)
        resultsButton.setHidden(true)
        validateButton.setHidden(true)
        scoreCard.setHidden(true)
        paymentSplittedButtos.setHidden(true)
        paymentSplittedView.setHidden(true)
        cancelJoinRequestButton.setHidden(true)

        status?.let {
            when (it) {
                is MatchDetailStatus.split -> {
                    paymentSplittedButtos.setHidden(false)
                    paymentSplittedView.setHidden(false)
                    paymentSplittedPriceLabel.text = it.price
                }
                is MatchDetailStatus.pending -> {
                    // A slot request replaces the join label; otherwise the label is the formatted
                    // pay text when a price exists, or the plain join text when it does not.
                    if (it.hasToRequestSlot) {
                        joinButton.text = Context.getString2(R.string.match_detail_slot_request_create)
                    } else {
                        joinButton.text = it.price
                                ?.let { price -> Context.getFormattedString(R.string.match_detail_pay_button, price) }
                                ?: Context.getString2(R.string.match_detail_join_button)
                    }

                    // A pending match with no join request status is handled as approved.
                    val spotRequestStatus = it.joinRequestStatus ?: MatchSpotRequestStatus.approved

                    when (spotRequestStatus) {
                        // While the user's request is pending, only the cancel-request button
                        // appears, and join, invite and share stay hidden.
                        MatchSpotRequestStatus.pending -> { cancelJoinRequestButton.setHidden(false) }
                        MatchSpotRequestStatus.rejected -> {
                            if (socialEnabled) {
                                resultsCreatePostContainer.setHidden(false)
                            } else {
                                shareButton.setHidden(false)
                            }
                        }
                        MatchSpotRequestStatus.approved -> {
                            // Joining and inviting exclude each other: invite shows only when join
                            // is not allowed and invite is. Share or post shows only when neither
                            // is allowed. Example: joinAllowed false and inviteAllowed true gives
                            // hidden join, visible invite, hidden share.
                            joinButton.setHidden(!it.joinAllowed)
                            // The join button can be visible yet disabled when joinAllowed is true
                            // but joinEnabled is false.
                            joinButton.isEnabled = it.joinEnabled
                            inviteButton.setHidden(it.joinAllowed || !it.inviteAllowed)
                            if (socialEnabled) {
                                resultsCreatePostContainer.setHidden(it.joinAllowed || it.inviteAllowed)
                            } else {
                                shareButton.setHidden(it.joinAllowed || it.inviteAllowed)
                            }
                            calendarButton.setHidden(!it.userIsJoined)
                        }
                    }
                }
                is MatchDetailStatus.inProgress -> {
                    if (socialEnabled) {
                        resultsCreatePostContainer.setHidden(false)
                    } else {
                        shareButton.setHidden(false)
                    }
                }
                is MatchDetailStatus.played -> {
                    // The results button and the share or post control exclude each other: results
                    // shows only when validation is allowed.
                    resultsButton.setHidden(!it.validationAllowed)
                    if (socialEnabled) {
                        resultsCreatePostContainer.setHidden(it.validationAllowed)
                    } else {
                        shareButton.setHidden(it.validationAllowed)
                    }
                }
                is MatchDetailStatus.validating -> {
                    validateButton.setHidden(false)
                    // This warning is set after updateMatchInfo has applied the item's own
                    // warning, so it replaces that text.
                    updateWarningView(text =
                    if (it.resultsEdited) Context.getString2(R.string.match_detail_warning_edited_match)
                    else Context.getString2(R.string.match_detail_warning_validating_match))
                }
                is MatchDetailStatus.confirmed -> {
                    if (socialEnabled) {
                        resultsCreatePostContainer.setHidden(false)
                    } else {
                        shareButton.setHidden(false)
                    }
                    // The score card is only revealed for confirmed matches; the other statuses
                    // keep it hidden from the reset above.
                    scoreCard.setHidden(false)
                }
                is MatchDetailStatus.expired -> {
                    if (socialEnabled) {
                        resultsCreatePostContainer.setHidden(false)
                    } else {
                        shareButton.setHidden(false)
                    }
                }
                is MatchDetailStatus.canceled -> {
                    updateWarningView(
                            text = Context.getString2(R.string.match_detail_warning_canceled_match))
                }
                is MatchDetailStatus.rejected -> {
                    validateButton.setHidden(false)
                    updateWarningView(
                            text = Context.getString2(R.string.match_detail_warning_rejected_match))
                }
            }
        }
    }

    /*
    * Updates
    */

    private fun updateConfidenceView(item: MatchInfoItem?) {
        // A null item or a null percentage hides the whole confidence block.
        val confidencePercentage = item?.confidenceNeededPercentage

        if (confidencePercentage == null) {
            confidenceInfoView.setHidden(true)
            return
        }

        val confidenceIndicatorBackground: Int
        val confidenceDifferenceBackground: Int
        val confidenceDifferencePeakImage: Int

        // The same test picks the red or green indicator, background, peak image and description,
        // so all four always agree.
        if (confidencePercentage.isLessThan(0.0)) {
            confidenceIndicatorBackground = R.drawable.match_detail_confidence_red_indicator_background
            confidenceDifferenceBackground = R.drawable.match_detail_confidence_red_background
            confidenceDifferencePeakImage = R.drawable.fiabilidad_red
        } else {
            confidenceIndicatorBackground = R.drawable.match_detail_confidence_green_indicator_background
            confidenceDifferenceBackground = R.drawable.match_detail_confidence_green_background
            confidenceDifferencePeakImage = R.drawable.fiabilidad_mix_green
        }

        confidenceInfoView.setHidden(false)

        // The value is scaled by 100 and truncated toward zero by toInt: 0.256 becomes "25%", and
        // -0.305 becomes "-30%".
        val differenceText = with(confidencePercentage * 100) {
            "${toInt()}%"
        }

        // Update colors and text
        confidenceDifferenceLabel.text = differenceText
        confidenceDifferenceBackgroundView.background =
                Context.getDrawableCompat(confidenceDifferenceBackground)
        confidenceDifferencePeakImageView.setImage(Context.getDrawableCompat(confidenceDifferencePeakImage))
        confidenceIndicatorView.background = Context.getDrawableCompat(confidenceIndicatorBackground)

        // Update text
        confidenceDescriptionLabel.text = Context.getString2(
                if (confidencePercentage.isLessThan(0.0)) R.string.match_detail_confidence_negative
                else R.string.match_detail_confidence_positive)

        // Update indicator bias
        val newBias = reRange(-1, 1, 0, 1, confidencePercentage).toFloat()
        confidenceIndicatorGuideView.setHorizontalBias(newBias)
    }

    /**
     * Shows the panel for the user's own request and hides the pending-requests panel. Icon,
     * title, subtitle and background all come from the status value.
     */
    private fun updateForRequestingSlot(status: MatchSpotRequestStatus) {
        slotRequestView.setHidden(false)
        userRequestingSlotView.setHidden(false)
        pendingRequestsSlotView.setHidden(true)

        slotRequestImageView.setImage(status.icon)
        slotRequestTitle.text = status.title
        slotRequestDescription.text = status.subtitle()
        userRequestingSlotView.setBackgroundResource(status.backgroundDrawable())
    }

    /**
     * Shows the organizer's panel of incoming requests and hides the single-request panel. A
     * closed list (requestStatus false) is gray whatever votedAllMatchDetail says, an open list
     * voted in full is green, and any other open list is orange. The same precedence picks the
     * title, subtitle, counter background and avatar border color.
     */
    private fun updateForPendingRequests(
            requests: List<JoinRequestUser>,
            requestStatus: Boolean,
            votedAllMatchDetail: Boolean
    ) {

        val backgroundDrawable =
                if (!requestStatus) R.drawable.slot_request_view_background_gray
                else if (votedAllMatchDetail) R.drawable.slot_request_view_background_green
                else R.drawable.slot_request_view_background_orange
        pendingRequestsSlotView.setBackgroundResource(backgroundDrawable)
        pendingSlotRequestTitle.text =
                if (!requestStatus) Context.getString2(R.string.match_detail_pending_spot_requests_closed_title)
                else if (votedAllMatchDetail) Context.getString2(R.string.match_detail_pending_spot_requests_voted_all_title)
                else Context.getString2(R.string.match_detail_pending_spot_requests_title)
        pendingSlotRequestSubtitle.text =
                if (!requestStatus) Context.getString2(R.string.match_detail_pending_spot_requests_closed_subtitle)
                else if (votedAllMatchDetail) Context.getString2(R.string.match_detail_pending_spot_requests_voted_all_subtitle)
                else Context.getString2(R.string.match_detail_pending_spot_requests_subtitle)

        slotRequestView.setHidden(false)
        userRequestingSlotView.setHidden(true)
        pendingRequestsSlotView.setHidden(false)

        pendingRequestsCountTextView.setBackgroundResource(
                if (!requestStatus) R.drawable.match_detail_pending_request_count_background_gray
                else if (votedAllMatchDetail) R.drawable.match_detail_pending_request_count_background_green
                else R.drawable.match_detail_pending_request_count_background)
        // The counter shows only from three requests up, matching the three-avatar cap in
        // addPlayerView. With 5 requests three avatars and "5" show; with 2 requests two avatars
        // show and no counter.
        pendingRequestsCountTextView.setHidden(requests.size < 3)
        pendingRequestsCountTextView.text = requests.size.toString()

        // The container is emptied first so that the three-avatar cap in addPlayerView counts only
        // this call's avatars.
        pendingRequestsContainerView.removeAllViews()

        val requestColor =
                if (!requestStatus) R.color.black_gray
                else if (votedAllMatchDetail) R.color.secondary
                else R.color.warning
        requests.forEach { addPlayerView(it, requestColor) }
    }

    private fun addPlayerView(userRequesting: JoinRequestUser, @ColorRes color: Int) {
        // At most three avatars are added; later requests are counted only by the counter label.
        if (pendingRequestsContainerView.childViews.size >= 3) { return }

        // The application context is used when the fragment has no context.
        val context = context ?: Context.getAppContext()
        val playerView = GardatorUserView(context)
        playerView.configure(userRequesting.userId, userRequesting.name, userRequesting.image)
        playerView.setBorderColor(resources.getColor(color))
        playerView.setBorderWidth(2f.dpToPx())
        pendingRequestsContainerView.addView(playerView)
        playerView.setWidth(40.dpToPxInt(), false)
        // A 40dp avatar with a -20dp start margin overlaps the one before it by half its width.
        playerView.setMarginStart((-20).dpToPxInt())
    }

    /*
     * Main Interface
     */

    override fun setLoading(loading: Boolean) {
        // The loading view is visible exactly while loading is true.
        loadingView.setHidden(loading.not())
    }

    override fun setLoadingTenant(loading: Boolean) {
        tenantLoadingView.setHidden(loading.not())
    }

    override fun setSocialFlag(active: Boolean) {
        // The flag is stored only; the buttons change on the next updateStatus call.
        socialEnabled = active
    }

    override fun updateMatchInfo(item: MatchInfoItem?) {
        // Sport Info
        sportIcon.setImage(item?.sportIcon)
        sportNameLabel.text = item?.sportName
        // Tenant Info
        tenantNameLabel.text = item?.tenantName
        tenantAddressLabel.text = item?.tenantAddress
        // Date
        dateLabel.text = item?.matchDate
        // Filters
        val genderName = item?.gender ?: Context.getString2(R.string.match_detail_filter_all)
        genderLabel.text = genderName

        val levelName = item?.level ?: Context.getString2(R.string.match_detail_filter_all)
        levelLabel.text = levelName

        val priceName = item?.price ?: "-"
        priceLabel.text = priceName

        // The filters card hides only when gender, level and price are all null; if any one is
        // set, the others show their fallback text.
        filtersCard.setHidden(item?.gender == null && item?.level == null && item?.price == null)
        updateInformationView(item)

        // Warning
        val success = item?.warning?.positive ?: true
        val message = item?.warning?.message
        val optionalIcon = item?.warning?.icon
        updateWarningView(success, message, optionalIcon)
        // Buttons
        updateStatus(item?.status)
        // Callout
        successMatchLabel.setHidden(item == null || !item.isConfirmedMatch())
        successMatchImageView.setHidden(item == null || !item.isConfirmedMatch())
        // A null item falls into the private branch, for both the label and the padlock image
        // below.
        visibilityMatchLabel.text = getString(
                if (item != null && item.isPublicMatch())
                    R.string.match_detail_public_match
                else
                    R.string.match_detail_private_match
        )

        visibilityMatchImageView.setImage(
                if (item != null && item.isPublicMatch())
                    R.drawable.ic_asset_padlock_green_open_40
                else
                    R.drawable.ic_asset_padlock_black
        )

        // Confidence
        updateConfidenceView(item)
    }

    override fun updateJoinRequestInfo(item: JoinRequestInfoItem?) {
        // A null item is handled as noRequests, which hides the whole slot request panel.
        val joinRequestInfoItem = item ?: JoinRequestInfoItem.noRequests

        when (joinRequestInfoItem) {
            is JoinRequestInfoItem.userHasJoinRequest ->
                updateForRequestingSlot(joinRequestInfoItem.status)
            is JoinRequestInfoItem.joinRequests ->
                updateForPendingRequests(joinRequestInfoItem.requests,
                        joinRequestInfoItem.open, joinRequestInfoItem.votedAll)
            is JoinRequestInfoItem.noRequests -> {
                slotRequestView.setHidden(true)
            }
        }
    }

    override fun updateTeamInfo(teams: List<MatchTeamItem>, editable: Boolean, chatEnabled: Boolean) {
        // The team grid is rebuilt from the new list by its delegate; edit and chat controls
        // follow the presenter's flags.
        teamGridViewDelegate.reload(teams)
        editPlayersButton.setHidden(!editable)
        chatButton.setHidden(!chatEnabled)
    }

    override fun updateScoreInfo(titleColumns: List<String>, teamRows: List<MatchTeamScoreItem>) {
        // Both lists are assigned before reload, because the grid reads them through
        // numberOfColumns, numberOfRows and viewForCell during the reload.
        scoreTitles = titleColumns
        scoreRows = teamRows
        scoreGridView.reload()
    }

    override fun updateLeagueView(leagueImage: Int?, leagueName: String?) {
        // The card shows when either the image or the name exists; a missing part is passed on as
        // null.
        val hasLeague = leagueImage != null || leagueName != null
        leagueInfoCard.setHidden(!hasLeague)

        leagueImageView.setImage(leagueImage)
        leagueLabel.text = leagueName
    }

    /*
     * Grid Delegate
     */

    override fun numberOfColumns(gridView: GridView): Int {
        // One column per title, the first of which holds the team name.
        return scoreTitles.count()
    }

    override fun numberOfRows(gridView: GridView): Int {
        // One row per team score item.
        return scoreRows.count()
    }

    override fun viewForCell(gridView: GridView, index: CellIndex): View {
        val scoreContext = context ?: Context.getAppContext()
        // Each row's data is the team at that row index; the column then picks either the name
        // cell or one score.
        val team = scoreRows[index.row]

        return when {
            // Column 0 shows a fresh team view with the name and winner flag. Column c reads
            // team.scores[c - 1], so each team needs at least as many scores as titles minus one;
            // with three titles, column 2 reads scores[1].
            index.column <= 0 -> MatchScoreTeamView(scoreContext).apply { configure(team.name, emptyList(), team.winner) }
            else -> (scoreCellCache[CellIndex(index.row, index.column)] ?: MatchScoreCellView(scoreContext))
                    .apply {
                        // The view is stored even when it came from the cache, so the map holds
                        // the view last returned for each cell.
                        scoreCellCache[CellIndex(index.row, index.column)] = this
                        configure(team.scores[index.column - 1])
                        // The text field gets the view id of its cell, so each score cell carries
                        // an id tied to its row and column.
                        textField.id = CellIndex(index.row, index.column).scoreViewId
                    }
        }
    }

    override fun viewForTitle(gridView: GridView, column: Int): View {
        return MatchResultHeaderView(gridView.context).apply {
            configure(scoreTitles[column])
            if (column == 0) {
                // The title over the team-name column is laid out but kept invisible, so the other
                // headers keep their column positions.
                visibility = View.INVISIBLE
            }
        }
    }
}
