/*
 * Renders one match from a profile's match list as a card with two team panels and either a status
 * panel or a score panel, and forwards taps to callbacks set by the owner. configure compares the
 * new item against previousItem and rebuilds the teams or the state panel only when that part
 * changed. configureStateView first resets every status and result view to a default, then one
 * helper per state type turns on what that state needs. The results state copies its rows into
 * scoreRows and reloads the GridView. The GridView then calls back into numberOfRows,
 * numberOfColumns and viewForCell on this same object.
 */
package com.gardator.modules.profile.view

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.BindViews
import butterknife.OnClick

import com.gardator.R
import com.gardator.foundation.extension.contains
import com.gardator.foundation.extension.excludingElement
import com.gardator.foundation.extension.wordWrapping
import com.gardator.modules.profile.model.ProfileMatchesJoinRequestState
import com.gardator.modules.profile.model.ProfileMatchesMatchItem
import com.gardator.modules.profile.model.ProfileMatchesMatchPlayerItem
import com.gardator.modules.profile.model.ProfileMatchesMatchRowItem
import com.gardator.modules.profile.model.ProfileMatchesMatchState
import com.gardator.modules.profile.model.ProfileMatchesMatchTeamItem
import com.gardator.modules.profile.model.ProfileMatchesResultState
import com.synedor.components.gridview.CellIndex
import com.synedor.components.gridview.GridView
import com.synedor.components.gridview.GridViewDelegate
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.dpToPixel
import com.synedor.extensions.setAlphaLevel
import com.synedor.extensions.setHidden
import com.synedor.extensions.setImage
import com.synedor.extensions.setMarginStart
import com.synedor.utils.Context
import com.synedor.utils.getString
import com.synedor.utils.getFormattedString
import com.synedor.utils.setGardatorShadow
import com.synedor.utils.ShadowStyle

class ProfileMatchesMatchCell(
    view: View
) : RecyclerViewCell<ProfileMatchesMatchItem>(view), GridViewDelegate {

    @BindView(R.id.card_view_container)
    lateinit var cardView: ViewGroup

    @BindView(R.id.card_badge_view)
    lateinit var badgeView: View

    @BindView(R.id.profile_matches_match_info_results_view)
    lateinit var resultsView: View

    @BindView(R.id.profile_matches_match_info_results_date_text_view)
    lateinit var timeLabel: TextView

    @BindView(R.id.profile_matches_match_info_results_status_view)
    lateinit var resultStatusView: View

    @BindView(R.id.profile_matches_match_info_results_status_image_view)
    lateinit var resultStatusImageView: ImageView

    /**
     * Shown only in the needsConfirmation result state. It is hidden again at the start of every
     * configureResultStateView call.
     */
    @BindView(R.id.profile_matches_match_info_results_fade_view)
    lateinit var resultStatusFadeVidew: View

    @BindView(R.id.profile_matches_match_info_results_status_confirm_view)
    lateinit var resultStatusConfirmValidationView: View

    @BindView(R.id.profile_matches_match_info_results_status_text_view)
    lateinit var resultStatusLabel: TextView

    @BindView(R.id.profile_matches_match_info_status_view)
    lateinit var statusView: View

    @BindView(R.id.profile_matches_match_info_status_title_view)
    lateinit var statusTitleView: View

    @BindView(R.id.profile_matches_match_info_status_date_text_view)
    lateinit var statusDateLabel: TextView

    @BindView(R.id.profile_matches_match_info_status_title_text_view)
    lateinit var statusTitleLabel: TextView

    @BindView(R.id.profile_matches_match_info_status_subtitle_text_view)
    lateinit var statusSubtitleLabel: TextView

    @BindView(R.id.profile_matches_match_info_status_state_container_view)
    lateinit var statusStateContainerView: View

    @BindView(R.id.profile_matches_match_info_status_state_view)
    lateinit var statusStateView: View

    @BindView(R.id.profile_matches_match_info_status_state_text_view)
    lateinit var statusStateLabel: TextView

    @BindView(R.id.profile_matches_match_info_status_state_image_view)
    lateinit var statusStateImageView: ImageView

    @BindView(R.id.profile_matches_match_info_status_state_court_info_view)
    lateinit var statusStateCourtInfoView: View

    @BindView(R.id.profile_matches_match_info_status_state_court_title_text_view)
    lateinit var statusStateCourtTitleLabel: TextView

    @BindView(R.id.profile_matches_match_info_status_state_court_subtitle_text_view)
    lateinit var statusStateCourtSubtitleLabel: TextView

    @BindView(R.id.profile_matches_match_info_status_state_add_results_view)
    lateinit var statusStateAddResultsView: View

    @BindView(R.id.profile_matches_match_info_status_state_buttons_view)
    lateinit var statusStateButtonsView: View

    @BindView(R.id.profile_matches_match_info_status_state_share_button)
    lateinit var statusStateShareButton: ImageButton

    @BindView(R.id.profile_matches_match_info_status_state_chat_button)
    lateinit var statusStateChatButton: ImageButton

    @BindView(R.id.profile_matches_match_info_status_state_join_button)
    lateinit var statusStateJoinButton: ImageButton

    @BindView(R.id.profile_matches_match_info_results_grid_view)
    lateinit var gridView: GridView

    @BindView(R.id.profile_matches_match_vertical_separator_view)
    lateinit var verticalSeparatorView: View

    @BindViews(
        R.id.profile_matches_match_team_a_left_player_view,
        R.id.profile_matches_match_team_a_right_player_view
    )
    /**
     * Left and right avatars for the first team. configureTeamView reads indices 0 and 1 directly,
     * so the list must hold exactly these two bound views.
     */
    lateinit var teamAPlayerUserViews: List<@JvmSuppressWildcards GardatorUserView>

    @BindView(R.id.profile_matches_match_team_a_players_view)
    lateinit var teamAPlayersView: View

    @BindView(R.id.profile_matches_match_team_a_guide_view)
    lateinit var teamAGuideView: View

    @BindView(R.id.profile_matches_match_team_a_group_view)
    lateinit var teamAGroupView: View

    /**
     * The single avatar shown in grouped mode. It is used instead of the two per-player avatars
     * when the match has more than four players.
     */
    @BindView(R.id.profile_matches_match_team_a_group_player_view)
    lateinit var teamAGroupUserView: GardatorUserView

    @BindViews(
        R.id.profile_matches_match_team_b_left_player_view,
        R.id.profile_matches_match_team_b_right_player_view
    )
    lateinit var teamBPlayerUserViews: List<@JvmSuppressWildcards GardatorUserView>

    @BindViews(
        R.id.profile_matches_match_team_b_left_player_name_text_view,
        R.id.profile_matches_match_team_b_right_player_name_text_view
    )
    lateinit var teamBPlayerNameLabels: List<@JvmSuppressWildcards TextView>

    @BindViews(
        R.id.profile_matches_match_team_b_left_player_level_text_view,
        R.id.profile_matches_match_team_b_right_player_level_text_view
    )
    lateinit var teamBPlayerLevelLabels: List<@JvmSuppressWildcards TextView>

    @BindViews(
        R.id.profile_matches_match_team_a_left_player_name_text_view,
        R.id.profile_matches_match_team_a_right_player_name_text_view
    )
    lateinit var teamAPlayerNameLabels: List<@JvmSuppressWildcards TextView>

    @BindViews(
        R.id.profile_matches_match_team_a_left_player_level_text_view,
        R.id.profile_matches_match_team_a_right_player_level_text_view
    )
    lateinit var teamAPlayerLevelLabels: List<@JvmSuppressWildcards TextView>

    @BindViews(
        R.id.profile_matches_match_team_a_left_add_player_image_view,
        R.id.profile_matches_match_team_a_right_add_player_image_view
    )
    /**
     * Placeholder images for team A slots. They become visible only for emptyPlace players in the
     * ungrouped layout.
     */
    lateinit var teamAEmptyPlayerImageViews: List<@JvmSuppressWildcards ImageView>

    @BindViews(
        R.id.profile_matches_match_team_b_left_add_player_image_view,
        R.id.profile_matches_match_team_b_right_add_player_image_view
    )
    lateinit var teamBEmptyPlayerImageViews: List<@JvmSuppressWildcards ImageView>

    @BindView(R.id.profile_matches_match_team_b_players_view)
    lateinit var teamBPlayersView: View

    @BindView(R.id.profile_matches_match_team_b_guide_view)
    lateinit var teamBGuideView: View

    @BindView(R.id.profile_matches_match_team_b_group_view)
    lateinit var teamBGroupView: View

    @BindView(R.id.profile_matches_match_team_b_group_player_view)
    lateinit var teamBGroupUserView: GardatorUserView

    /**
     * Each callback is assigned by whoever owns the cell. While one is null, the matching tap is
     * ignored. Every item-based callback receives the current item and does nothing when no item
     * is bound.
     */
    var openMatchCallback: ((ProfileMatchesMatchItem) -> Unit)? = null

    /**
     * Receives the team, the tapped player and that player's index within the team (0 = left, 1 =
     * right). The team's own index is not passed.
     */
    var playerCallback: ((ProfileMatchesMatchTeamItem, ProfileMatchesMatchPlayerItem, Int) -> Unit)? =
        null

    var confirmResultCallback: ((ProfileMatchesMatchItem) -> Unit)? = null

    var addResultCallback: ((ProfileMatchesMatchItem) -> Unit)? = null

    var shareCallback: ((ProfileMatchesMatchItem) -> Unit)? = null

    var chatCallback: ((ProfileMatchesMatchItem) -> Unit)? = null

    var joinMatchCallback: ((ProfileMatchesMatchItem) -> Unit)? = null

    /**
     * Falls back to false when no item is bound. Every button rule that depends on ownership then
     * hides the button.
     */
    val isOwnProfile: Boolean
        get() = item?.isOwnProfile ?: false

    //region Lifecycle

    override fun onViewBound() {
        // The GridView only needs configuring once per view, because its delegate and sizing do
        // not depend on the item; per-item data arrives later through scoreRows and reload.
        super.onViewBound()

        // Applies the card shadow style; the badge elevation below is read after this call so it
        // sees the elevation the card ends up with.
        cardView.setGardatorShadow(ShadowStyle.card)

        // Makes this cell the data source for the score grid. Every later reload reads scoreRows
        // through the delegate methods in the last region.
        gridView.setDelegate(this)

        // The first column holds the result image from viewForCell. Each cell is at least 78dp
        // tall and 40dp wide.
        gridView.setWidthFirstColMultiplier(1f)
        gridView.setGridBackground(null)
        gridView.setMinCellHeight(dpToPixel(78))
        gridView.setMinCellWidth(dpToPixel(40))
        gridView.setShowVerticalSeparators(false)

        // Gives the badge the same elevation as the card. Android draws sibling views by
        // elevation, so a lower badge would be drawn under the card.
        badgeView.elevation = cardView.elevation
    }

    //endregion

    override fun configure(item: ProfileMatchesMatchItem) {
        // The first time through, previousItem is null, so null != teams and both sections are
        // built. After that, a recycled cell skips a rebuild only when the new value equals the
        // last one it showed.
        if (previousItem?.teams != item.teams) {
            configureTeamsView(item.teams)
        }

        // The state panel is not rebuilt when the state is equal to the last one. Its views
        // therefore keep whatever the previous configureStateView call left behind.
        if (previousItem?.state != item.state) {
            configureStateView(item.state)
        }

        // The badge appears only when both flags are true. For example, a showBadge item on
        // someone else's profile keeps the badge hidden.
        badgeView.setHidden(!item.isOwnProfile || !item.showBadge)

        // Stored last, so both comparisons above still see the item that was shown before this
        // call.
        previousItem = item
    }

    //region Click actions

    @OnClick(R.id.card_view_container)
    fun selectView() {
        // Tapping anywhere on the card container opens the match.
        item?.let { openMatchCallback?.invoke(it) }
    }

    @OnClick(R.id.profile_matches_match_team_a_left_player_view)
    fun selectTeamAPlayerLeft() {
        // First argument is the team index (0 = A, 1 = B), second is the slot within the team (0 =
        // left, 1 = right).
        invokePlayerCallback(0, 0)
    }

    @OnClick(R.id.profile_matches_match_team_a_right_player_view)
    fun selectTeamAPlayerRight() {
        invokePlayerCallback(0, 1)
    }

    @OnClick(R.id.profile_matches_match_team_b_left_player_view)
    fun selectTeamBPlayerLeft() {
        invokePlayerCallback(1, 0)
    }

    @OnClick(R.id.profile_matches_match_team_b_right_player_view)
    fun selectTeamBPlayerRight() {
        invokePlayerCallback(1, 1)
    }

    /**
     * Walks item, then team, then player with getOrNull. A tap on a slot whose team or player is
     * missing, such as a team with only one player, ends silently instead of throwing.
     */
    private fun invokePlayerCallback(teamIndex: Int, playerIndex: Int) {
        item?.let { item ->
            val team = item.teams?.getOrNull(teamIndex)
            team?.let {
                val player = team.players?.getOrNull(playerIndex)
                player?.let {
                    playerCallback?.invoke(team, player, playerIndex)
                }
            }
        }
    }

    @OnClick(R.id.profile_matches_match_info_results_status_confirm_view)
    fun confirmResult() {
        item?.let { confirmResultCallback?.invoke(it) }
    }

    @OnClick(R.id.profile_matches_match_info_status_state_add_results_view)
    fun addResult() {
        item?.let { addResultCallback?.invoke(it) }
    }

    @OnClick(R.id.profile_matches_match_info_status_state_share_button)
    fun share() {
        item?.let { shareCallback?.invoke(it) }
    }

    @OnClick(R.id.profile_matches_match_info_status_state_chat_button)
    fun chat() {
        item?.let { chatCallback?.invoke(it) }
    }

    @OnClick(R.id.profile_matches_match_info_status_state_join_button)
    fun join() {
        item?.let { joinMatchCallback?.invoke(it) }
    }

    //endregion

    //region Teams view configuration

    private fun configureTeamsView(teams: List<ProfileMatchesMatchTeamItem>?) {
        // Team A always takes index 0 and team B index 1. A null or short list passes a null team,
        // which leaves every slot empty. Both teams use the same grouped flag taken from the item.
        configureTeamView(
            ProfileMatchesMatchTeamViewData(
                teams?.getOrNull(0),
                teamAGroupView,
                teamAPlayersView,
                teamAPlayerUserViews,
                teamAEmptyPlayerImageViews,
                teamAPlayerNameLabels,
                teamAPlayerLevelLabels,
                teamAGroupUserView,
                teamAGuideView
            ),
            item?.moreThan4Players ?: false
        )
        configureTeamView(
            ProfileMatchesMatchTeamViewData(
                teams?.getOrNull(1),
                teamBGroupView,
                teamBPlayersView,
                teamBPlayerUserViews,
                teamBEmptyPlayerImageViews,
                teamBPlayerNameLabels,
                teamBPlayerLevelLabels,
                teamBGroupUserView,
                teamBGuideView
            ), item?.moreThan4Players ?: false
        )
    }

    /**
     * Both team containers are hidden first and then exactly one is shown. This way a recycled
     * cell never shows the layout left over from its previous item.
     */
    private fun configureTeamView(
        teamData: ProfileMatchesMatchTeamViewData,
        showGroupedTeam: Boolean
    ) {
        teamData.teamGroupView.setHidden(true)
        teamData.teamPlayersView.setHidden(true)

        // Ungrouped layout: two fixed slots, each filled from the player at the same index, or
        // left empty when that player is absent.
        if (!showGroupedTeam) {
            teamData.teamPlayersView.setHidden(false)

            val team = teamData.team
            val leftPlayer = team?.players?.getOrNull(0)
            configurePlayerView(
                teamData.teamPlayerUserViews[0],
                teamData.teamEmptyPlayerImageViews[0],
                teamData.teamPlayerNameLabels[0],
                teamData.teamPlayerLevelLabels[0],
                leftPlayer
            )

            val rightPlayer = teamData.team?.players?.getOrNull(1)
            configurePlayerView(
                teamData.teamPlayerUserViews[1],
                teamData.teamEmptyPlayerImageViews[1],
                teamData.teamPlayerNameLabels[1],
                teamData.teamPlayerLevelLabels[1],
                rightPlayer
            )

            // Moves the guide further to the start when the team has a left player but no right
            // one. For example, players [p] gives 83dp, while [p, q] or no players gives 60dp.
            teamData.guideView.setMarginStart(dpToPixel(if (leftPlayer != null && rightPlayer == null) 83 else 60))
        } else {
            teamData.teamGroupView.setHidden(false)

            // In grouped mode only the first highlighted player is shown, and only if it is a
            // gardator player. No highlighted player, or an anonymous or empty one, hides the
            // avatar.
            val player: ProfileMatchesMatchPlayerItem? =
                teamData.team?.players?.firstOrNull { it.isHighlighted }
            if (player is ProfileMatchesMatchPlayerItem.gardator) {
                teamData.teamGroupUserView.configure(player.id, player.name, player.image)
                teamData.teamGroupUserView.setHidden(false)
            } else {
                teamData.teamGroupUserView.setHidden(true)
            }
        }
    }

    //endregion

    private fun configureStateView(state: ProfileMatchesMatchState) {
        // Resets each status and result view this method controls, because the card may be a
        // recycled one showing another state. The chat button defaults to visible and share and
        // join to hidden, and only the state helpers below change that. resultStatusView is not
        // reset here; every result state branch sets it.
        resultsView.setHidden(true)
        statusView.setHidden(true)
        // The separator is hidden only by the confirmed result state, so it is turned back on for
        // every state here.
        verticalSeparatorView.setHidden(false)
        statusStateContainerView.setHidden(true)
        statusStateCourtInfoView.setHidden(true)
        statusStateAddResultsView.setHidden(true)
        statusSubtitleLabel.setHidden(true)
        statusStateButtonsView.setHidden(true)
        statusStateChatButton.setHidden(false)
        statusStateShareButton.setHidden(true)
        statusStateJoinButton.setHidden(true)
        statusTitleView.setHidden(true)
        statusSubtitleLabel.setHidden(true)

        // Exactly one helper runs per state. Each helper sets only the views it needs on top of
        // the reset above.
        when (state) {
            is ProfileMatchesMatchState.canceled -> {
                configureCancelStateView(state.date, state.subtitle)
            }

            is ProfileMatchesMatchState.emptyPlaces -> {
                configureEmptyPlacesStateView(state.date, state.subtitle, state.places)
            }

            is ProfileMatchesMatchState.pendingPayment -> {
                configurePendingPaymentStateView(
                    state.date,
                    state.subtitle,
                    state.courtName,
                    state.courtDescription
                )
            }

            is ProfileMatchesMatchState.addResult -> {
                configureAddResutlsStateView(state.date)
            }

            is ProfileMatchesMatchState.results -> {
                configureResultsStateView(state.date, state.rows, state.state)
            }

            is ProfileMatchesMatchState.completed -> {
                configureCompletedStateView(state.date, state.title, state.subtitle)
            }

            is ProfileMatchesMatchState.joinRequested -> {
                configureJoinRequestedStateView(state.date, state.title, state.state)
            }
        }
    }

    /**
     * Canceled: red styling with a cross icon. The button row appears only on the user's own
     * profile; inside it the reset leaves chat visible and share hidden.
     */
    private fun configureCancelStateView(date: String, subtitle: String) {
        statusDateLabel.text = date
        statusSubtitleLabel.setHidden(false)
        statusSubtitleLabel.text = subtitle
        statusView.setHidden(false)
        statusSubtitleLabel.setHidden(false)
        statusStateContainerView.setHidden(false)
        statusStateView.setBackgroundColor(Context.getColor(R.color.red_pink_05))
        statusStateLabel.text =
            Context.getString2(R.string.profile_matches_match_canceled_match)
        statusStateLabel.setTextColor(Context.getColor(R.color.red_pink))
        statusStateImageView.setImage(R.drawable.alert_redcross_cards)
        statusStateButtonsView.setHidden(!isOwnProfile)
    }

    /**
     * Empty places: warning styling. The places text goes into the formatted state label. The
     * share button and button row both appear only on the user's own profile.
     */
    private fun configureEmptyPlacesStateView(date: String, subtitle: String, places: String) {
        statusDateLabel.text = date
        statusSubtitleLabel.setHidden(false)
        statusSubtitleLabel.text = subtitle
        statusView.setHidden(false)
        statusSubtitleLabel.setHidden(false)
        statusStateContainerView.setHidden(false)
        statusStateView.setBackgroundColor(Context.getColor(R.color.warning_20))
        statusStateLabel.text =
            Context.getString2(R.string.profile_matches_match_empty_places, places)
        statusStateLabel.setTextColor(Context.getColor(R.color.warning))
        statusStateImageView.setImage(R.drawable.ic_asset_alert_yellow)
        statusStateButtonsView.setHidden(!isOwnProfile)
        statusStateShareButton.setHidden(!isOwnProfile)
    }

    /**
     * Pending payment: red styling plus the court name and description. The button row stays
     * hidden from the reset whatever the profile.
     */
    private fun configurePendingPaymentStateView(
        date: String,
        subtitle: String,
        courtName: String,
        courtDescription: String
    ) {
        statusDateLabel.text = date
        statusSubtitleLabel.setHidden(false)
        statusSubtitleLabel.text = subtitle
        statusView.setHidden(false)
        statusSubtitleLabel.setHidden(false)
        statusStateContainerView.setHidden(false)
        statusStateView.setBackgroundColor(Context.getColor(R.color.red_pink_05))
        statusStateLabel.text =
            Context.getString2(R.string.profile_matches_match_payment_pending)
        statusStateLabel.setTextColor(Context.getColor(R.color.red_pink))
        statusStateImageView.setImage(R.drawable.ico_coins_assets_red_small)
        statusStateCourtInfoView.setHidden(false)
        statusStateCourtTitleLabel.text = courtName
        statusStateCourtSubtitleLabel.text = courtDescription
    }

    /**
     * Missing result: the subtitle stays hidden. The add-results action is offered only on the
     * user's own profile.
     */
    private fun configureAddResutlsStateView(date: String) {
        statusDateLabel.text = date
        statusView.setHidden(false)
        statusSubtitleLabel.setHidden(true)
        statusStateContainerView.setHidden(false)
        statusStateView.setBackgroundColor(Context.getColor(R.color.red_pink_05))
        statusStateLabel.text =
            Context.getString2(R.string.profile_matches_match_missing_result)
        statusStateLabel.setTextColor(Context.getColor(R.color.red_pink))
        statusStateImageView.setImage(R.drawable.alert_red_cards)
        statusStateAddResultsView.setHidden(!isOwnProfile)
    }

    /**
     * Results show the score panel instead of the status panel, since statusView stays hidden from
     * the reset.
     */
    private fun configureResultsStateView(
        date: String,
        rows: List<ProfileMatchesMatchRowItem>,
        state: ProfileMatchesResultState
    ) {
        resultsView.setHidden(false)
        timeLabel.text = date

        // Reloads the grid only when the rows changed, so an equal list keeps the current cells.
        // scoreRows must be assigned before reload because the delegate methods read it.
        if (scoreRows != rows) {
            scoreRows = rows
            gridView.reload()
        }

        configureResultStateView(state)
    }

    /**
     * Completed shows the title row and subtitle but no coloured state box, because
     * statusStateContainerView stays hidden from the reset.
     */
    private fun configureCompletedStateView(date: String, title: String, subtitle: String) {
        statusDateLabel.text = date
        statusTitleView.setHidden(false)
        statusTitleLabel.text = title
        statusSubtitleLabel.setHidden(false)
        statusSubtitleLabel.text = subtitle
        statusView.setHidden(false)
        statusSubtitleLabel.setHidden(false)

        statusStateButtonsView.setHidden(!isOwnProfile)
    }

    /**
     * The image, fade and confirm views are hidden first. Each branch below then reveals only its
     * own parts.
     */
    private fun configureResultStateView(state: ProfileMatchesResultState) {
        resultStatusImageView.setHidden(true)
        resultStatusFadeVidew.setHidden(true)
        resultStatusConfirmValidationView.setHidden(true)
        when (state) {
            ProfileMatchesResultState.withoutResult -> {
                resultStatusView.setHidden(false)
                resultStatusView.setBackgroundColor(Context.getColor(R.color.black_10))
                resultStatusLabel.setTextColor(Context.getColor(R.color.black))
                resultStatusLabel.setAlphaLevel(5)
                resultStatusLabel.text =
                    Context.getString2(R.string.profile_matches_match_without_result)
            }

            // The fade overlay is shown here, while the confirm view stays hidden.
            ProfileMatchesResultState.needsConfirmation -> {
                resultStatusView.setHidden(false)
                resultStatusView.setBackgroundColor(Context.getColor(R.color.warning_20))
                resultStatusLabel.setTextColor(Context.getColor(R.color.warning))
                resultStatusLabel.setAlphaLevel(1)
                resultStatusLabel.text =
                    Context.getString2(R.string.profile_matches_match_validating_result)
                resultStatusFadeVidew.setHidden(false)
                resultStatusConfirmValidationView.setHidden(true)
            }
            // A confirmed result shows neither a status box nor the vertical separator, so the
            // scores stand alone.
            ProfileMatchesResultState.confirmed -> {
                verticalSeparatorView.setHidden(true)
                resultStatusView.setHidden(true)
            }
            ProfileMatchesResultState.wrong -> {
                resultStatusView.setHidden(false)
                resultStatusView.setBackgroundColor(Context.getColor(R.color.warning_20))
                resultStatusLabel.setTextColor(Context.getColor(R.color.warning))
                resultStatusLabel.setAlphaLevel(1)
                resultStatusLabel.text =
                    Context.getString2(R.string.profile_matches_match_wrong_result)
                resultStatusImageView.setHidden(false)
                resultStatusImageView.setImage(R.drawable.ic_asset_alert_yellow)
            }
            // Same neutral colours as withoutResult, plus the drawn icon.
            ProfileMatchesResultState.draw -> {
                resultStatusView.setHidden(false)
                resultStatusView.setBackgroundColor(Context.getColor(R.color.black_10))
                resultStatusLabel.setTextColor(Context.getColor(R.color.black))
                resultStatusLabel.setAlphaLevel(5)
                resultStatusLabel.text =
                    Context.getString2(R.string.profile_matches_match_tied_result)
                resultStatusImageView.setHidden(false)
                resultStatusImageView.setImage(R.drawable.ico_drawn_grey_card)
            }
        }
    }

    /**
     * The title is written into the subtitle label; statusTitleView stays hidden from the reset.
     */
    private fun configureJoinRequestedStateView(
        date: String,
        title: String,
        state: ProfileMatchesJoinRequestState
    ) {
        statusDateLabel.text = date
        statusSubtitleLabel.setHidden(false)
        statusSubtitleLabel.text = title
        statusView.setHidden(false)
        statusSubtitleLabel.setHidden(false)
        statusStateContainerView.setHidden(false)
        when (state) {
            ProfileMatchesJoinRequestState.pending -> {
                statusStateView.setBackgroundColor(Context.getColor(R.color.warning_20))
                statusStateLabel.text =
                    getString(R.string.profile_matches_match_request_pending)
                statusStateLabel.setTextColor(Context.getColor(R.color.warning))
                statusStateImageView.setImage(R.drawable.ic_asset_add_slot_pending)
                // Share is shown for the user's own profile. Chat keeps its default visibility.
                statusStateShareButton.setHidden(!isOwnProfile)
            }
            ProfileMatchesJoinRequestState.approved -> {
                statusStateView.setBackgroundColor(Context.getColor(R.color.secondary_20))
                statusStateLabel.text =
                    getString(R.string.profile_matches_match_request_approved)
                statusStateLabel.setTextColor(Context.getColor(R.color.secondary))
                statusStateImageView.setImage(R.drawable.ic_asset_add_slot_accepted)
                // An approved request swaps chat for the join button, whatever the profile.
                statusStateChatButton.setHidden(true)
                statusStateJoinButton.setHidden(false)
            }
            ProfileMatchesJoinRequestState.rejected -> {
                statusStateView.setBackgroundColor(Context.getColor(R.color.black_10))
                statusStateLabel.text =
                    getString(R.string.profile_matches_match_request_rejected)
                statusStateLabel.setTextColor(Context.getColor(R.color.black_60))
                statusStateImageView.setImage(R.drawable.ic_asset_add_slot_rejected)
            }
        }
        // Unlike the other states, join requests show the button row regardless of isOwnProfile.
        statusStateButtonsView.setHidden(false)
    }

    /**
     * Sets one player slot. A null player hides all four views. Otherwise the avatar and name are
     * shown and the level starts hidden; only gardator and anonymous players show a level.
     */
    private fun configurePlayerView(
        view: GardatorUserView,
        emptyPlayerImageView: ImageView,
        nameLabel: TextView,
        levelLabel: TextView,
        item: ProfileMatchesMatchPlayerItem?
    ) {
        if (item == null) {
            view.setHidden(true)
            emptyPlayerImageView.setHidden(true)
            nameLabel.setHidden(true)
            levelLabel.setHidden(true)
        } else {
            view.setHidden(false)
            emptyPlayerImageView.setHidden(true)
            nameLabel.setHidden(false)
            levelLabel.setHidden(true)
            if (item is ProfileMatchesMatchPlayerItem.gardator) {
                view.configure(item.id, item.name, item.image)
                nameLabel.text = wordWrapping(item.name, 8)
                levelLabel.setHidden(false)
                levelLabel.text = item.levelDescription
            } else if (item is ProfileMatchesMatchPlayerItem.anonymous) {
                // Anonymous players get the avatar with a name but no id and no image.
                view.configure(name = item.name, image = null)
                nameLabel.text = wordWrapping(item.name, 8)
                levelLabel.setHidden(false)
                levelLabel.text = item.levelDescription
            } else if (item is ProfileMatchesMatchPlayerItem.emptyPlace) {
                emptyPlayerImageView.setHidden(false)
                view.setHidden(true)
                nameLabel.text =
                    item.description
                        ?: Context.getString2(R.string.match_players_slot_empty)
            }
        }
    }

    //region GridView delegate

    var scoreRows: List<ProfileMatchesMatchRowItem> = emptyList()

    /**
     * The item shown by the last configure call; used only to skip unchanged sections.
     */
    var previousItem: ProfileMatchesMatchItem? = null

    /**
     * Reuses score cell views by grid position across reloads. Result-image cells in column 0 are
     * not cached and are created fresh every time.
     */
    var scoreCellCache: MutableMap<CellIndex, ProfileMatchScoreCellView> = mutableMapOf()

    override fun numberOfColumns(gridView: GridView): Int {
        // One result-image column plus one column per score in the first row. For example, three
        // scores give 4 columns; no rows give 0. Every row is expected to have at least as many
        // scores as the first, since viewForCell indexes scores by column.
        return scoreRows.firstOrNull()?.let { it.scores.size + 1 } ?: 0
    }

    override fun numberOfRows(gridView: GridView): Int {
        return scoreRows.size
    }

    override fun viewForCell(gridView: GridView, index: CellIndex): View {
        val row = scoreRows[index.row]

        // Column 0 is the result image; columns 1 and up map to scores at column − 1.
        if (index.column > 0) {
            val scoreIndex = index.column - 1
            val cell = scoreCellCache[index] ?: ProfileMatchScoreCellView(itemView.context)
            scoreCellCache[index] = cell
            val score = row.scores[scoreIndex]
            // A score wins when no other row has a higher one in the same column
            val winnerScore = !scoreRows.map { it.scores[scoreIndex] }.removing(score)
                .contains { it > score }
            cell.configure(score, winnerScore)
            // A single score is aligned to the start; with several scores each is centred in its
            // column.
            if (row.scores.size <= 1) {
                cell.setGravity(Gravity.START or Gravity.CENTER_VERTICAL)
            } else {
                cell.setGravity(Gravity.CENTER)
            }
            return cell
        } else {
            val cell = ProfileMatchesResultCellView(itemView.context)
            cell.configure(row.resultImage)
            return cell
        }
    }

    /**
     * Returns a hidden empty view for every column, so the grid shows no column titles.
     */
    override fun viewForTitle(gridView: GridView, column: Int): View {
        return View(itemView.context).also {
            it.setHidden(true)
        }
    }

    //endregion
}
