/*
 * Shows a league's detail information from MVI state in a bound layout and reports user taps and
 * lifecycle events back as actions. `render` hands each league item to `bindViewItem`. That method
 * compares the item's sub-states with the previously bound item. It rebinds the teams,
 * description, how-it-works and timetable sections only when they changed, and rebinds tenant,
 * points, prizes and poster on every call. Every view accessor is a getter over the nullable
 * `binding`, which is set in `onCreateView` and cleared in `onDestroyView`, so view writes made
 * while no view exists are silently skipped. `onViewCreated` replays the stored item so those
 * skipped writes are applied once the views exist.
 */
package com.gardator.modules.league.view

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.gardator.foundation.extension.formatDecimal
import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.extension.capitalized
import com.gardator.modules.league.R
import com.gardator.modules.league.databinding.LeagueDetailInfoFragmentBinding
import com.gardator.modules.league.model.LeagueDetailInfoAction
import com.gardator.modules.league.model.LeagueDetailInfoDescriptionState
import com.gardator.modules.league.model.LeagueDetailInfoHIWState
import com.gardator.modules.league.model.LeagueDetailInfoPointsState
import com.gardator.modules.league.model.LeagueDetailInfoState
import com.gardator.modules.league.model.LeagueDetailInfoTeamsState
import com.gardator.modules.league.model.LeagueDetailInfoViewItem
import com.gardator.modules.league.model.LeagueDetailPlayerItem
import com.gardator.modules.league.model.LeagueDetailTeamItem
import com.gardator.modules.league.model.LeagueDetailTenantState
import com.gardator.modules.league.model.genderDrawableRes
import com.gardator.modules.league.model.hasMinimumTeams
import com.gardator.mozart.architecture.mvi.MVIFragment
import com.synedor.components.image.ImageViewer
import com.synedor.extensions.applyThemeBackground
import com.synedor.extensions.isHidden
import com.synedor.extensions.setHidden
import com.synedor.extensions.setHtmlText
import com.synedor.extensions.setImageFromUrl
import com.synedor.extensions.setImageResourceOrClear
import com.synedor.extensions.setWeight
import com.synedor.utils.Context

/**
 * The layout resource is passed to the `MVIFragment` constructor, and `onCreateView` builds the
 * view binding from whatever view the base class returns.
 */
class LeagueDetailInfoFragment : MVIFragment<LeagueDetailInfoState, LeagueDetailInfoAction>(
    R.layout.league_detail_info_fragment
) {

    /**
     * Non-null only between `onCreateView` and `onDestroyView`; every view getter below goes
     * through it, so they all yield null outside that window.
     */
    private var binding: LeagueDetailInfoFragmentBinding? = null
    /**
     * Read each time a player row reports a selection; while it is null those selections are
     * dropped by the safe call.
     */
    private var playerSelectedCallback: (
        (LeagueDetailPlayerItem) -> Unit
    )? = null

    /**
     * Last item passed to `bindViewItem`. It is the baseline for change detection and the source
     * of the team count in `openTeamList`, and it outlives the view because `onDestroyView` does
     * not clear it.
     */
    private var currentViewItem: LeagueDetailInfoViewItem? = null

    /**
     * The points getters go through the nested `pointsBinding`, so they are null when either the
     * fragment binding or that included layout binding is absent.
     */
    private val pointsBonusView: TextView?
        get() = binding?.pointsBinding?.infoText8

    private val pointsPenaltyView: TextView?
        get() = binding?.pointsBinding?.infoText11

    private val pointsTotalView: TextView?
        get() = binding?.pointsBinding?.infoText13

    private val pointsAdjustmentView: TextView?
        get() = binding?.pointsBinding?.infoText12

    private val pointsWinsView: TextView?
        get() = binding?.pointsBinding?.infoText9

    private val pointsLossesView: TextView?
        get() = binding?.pointsBinding?.infoText10

    private val posterLayout: ConstraintLayout?
        get() = binding?.bannerLayout

    private val posterImageView: ImageView?
        get() = binding?.cardIcon

    private val prizeView: TextView?
        get() = binding?.footerText

    private val welcomePackLayout: ConstraintLayout?
        get() = binding?.bottomLayout

    private val welcomePackView: TextView?
        get() = binding?.bottomText

    private val teamsActionView: TextView?
        get() = binding?.pointsText

    private val locationImageView: ImageView?
        get() = binding?.chartIcon

    private val locationTextView: TextView?
        get() = binding?.chartLabelText

    /**
     * Returns without adding a row when the fragment has no context.
     */
    private fun addPlayerView(player: LeagueDetailPlayerItem) {
        val context = context ?: return
        val playerView: LeagueDetailPlayerView =
            LeagueDetailPlayerView.createView(player, R.layout.league_detail_player_view, context)
        // The lambda reads `playerSelectedCallback` at tap time, so a callback assigned after the
        // row is built still receives selections.
        playerView.selectPlayerCallback = {
            playerSelectedCallback?.invoke(it)
        }
        // Only appends; `bindEnrolledTeams` empties the container before any rows are added, which
        // keeps rows from piling up across rebinds.
        listContainer?.addView(playerView)
    }

    private val teamCountView: TextView?
        get() = binding?.leaderboardText

    private val teamsContainerView: View?
        get() = binding?.leaderboardRowLayout

    private val teamsSectionView: View?
        get() = binding?.tabIndicator

    private val enrollmentCountView: TextView?
        get() = binding?.rewardValueText

    private val listContainer: ViewGroup?
        get() = binding?.leaderboardLayout

    private val teamsTitleView: TextView?
        get() = binding?.rewardLabelText

    private val tenantNameView: TextView?
        get() = binding?.timerText

    private val tenantMapsButton: View?
        get() = binding?.progressLayout

    private val tenantOpenButton: View?
        get() = binding?.progressDivider

    private val tenantTitleView: TextView?
        get() = binding?.progressTitleText

    private val timetableContainer: ViewGroup?
        get() = binding?.messageRowLayout

    private val descriptionView: TextView?
        get() = binding?.subtitleText

    private val spotsLeftView: TextView?
        get() = binding?.infoText

    private val toggleDescriptionButton: TextView?
        get() = binding?.chartValueText

    private val genderIconView: ImageView?
        get() = binding?.prizeIcon

    private val genderView: TextView?
        get() = binding?.prizeText

    private val priceView: TextView?
        get() = binding?.statsText

    private val rankView: TextView?
        get() = binding?.statsValueText

    private val scoreView: TextView?
        get() = binding?.chartText

    private val winsLabelView: TextView?
        get() = binding?.scoreText

    private val rankIconView: ImageView?
        get() = binding?.messageBadgeIcon

    private val lossesView: TextView?
        get() = binding?.rewardText

    private val scoreIconView: ImageView?
        get() = binding?.actionBadgeIcon

    private val playerCountView: TextView?
        get() = binding?.titleText

    private val titleView: TextView?
        get() = binding?.summaryText

    private val posterClickTarget: View?
        get() = binding?.dividerBottom

    private val pointsWonView: TextView?
        get() = binding?.pointsBinding?.infoText1

    private val pointsFirstView: TextView?
        get() = binding?.pointsBinding?.infoText2

    private val pointsSecondView: TextView?
        get() = binding?.pointsBinding?.infoText3

    private val pointsThirdView: TextView?
        get() = binding?.pointsBinding?.infoText4

    private val pointsFourthView: TextView?
        get() = binding?.pointsBinding?.infoText5

    private val pointsFifthView: TextView?
        get() = binding?.pointsBinding?.infoText6

    private val winsLayout: LinearLayout?
        get() = binding?.pointsBinding?.infoLayout1

    private val lossesLayout: LinearLayout?
        get() = binding?.pointsBinding?.infoLayout2

    private val pointsCreditView: TextView?
        get() = binding?.pointsBinding?.infoText7

    /**
     * Writes the level range into `titleView`. If either level is null it returns early, leaving
     * the previous text. For example, min 2, max 5 with `restrictiveLevel` true formats the
     * restricted string with "2" and "5"; false or null picks the plain range string.
     */
    private fun bindPrice(item: LeagueDetailInfoDescriptionState) {
        val minLevel = item.minLevel ?: return
        val maxLevel = item.maxLevel ?: return
        val rangeStr = if (item.restrictiveLevel == true) {
            Context.getFormattedString(
                R.string.league_detail_level_range_restricted,
                minLevel.toString(),
                maxLevel.toString()
            )
        } else {
            Context.getFormattedString(
                R.string.league_detail_level_range,
                minLevel.toString(),
                maxLevel.toString()
            )
        }
        // The title string and the formatted range are joined with a single space.
        titleView?.text = "${Context.getString2(R.string.league_detail_level_title)} $rangeStr"
    }

    private fun bindDescription(item: LeagueDetailInfoDescriptionState) {
        // The activity line needs both the sport name and its image; if either is missing, both
        // the text and the icon are hidden together.
        if (item.sportName == null || item.sportImage == null) {
            locationTextView?.setHidden(true)
            locationImageView?.setHidden(true)
        } else {
            // A team size of 0 or 1 yields the individual label and 2 or more the team label,
            // giving text such as "<sportName>, <team label>".
            val playerString =
                if (item.teamSize < 2) R.string.league_detail_individual else R.string.league_detail_team
            val activityText = "${item.sportName}, ${Context.getString2(playerString)}"

            locationTextView?.setHidden(false)
            locationTextView?.text = activityText
            locationImageView?.setHidden(false)
            locationImageView?.setImageResourceOrClear(item.sportImage)
        }

        bindPrice(item)
        // The label and `lastRegistration` are concatenated with no separator, so any spacing must
        // come from the string resource.
        playerCountView?.text = Context.getString2(R.string.league_detail_last_registration) + item.lastRegistration

        // A null gender sets null text and passes null to `setImageResourceOrClear`.
        genderView?.text = item.gender?.description?.capitalized()
        genderIconView?.setImageResourceOrClear(
            item.gender?.genderDrawableRes()
        )

        // Any duration of zero or below shows the not-set string instead of a formatted count.
        val durationString = if (item.duration > 0) {
            Context.getFormattedString(R.string.league_detail_duration_format, item.duration.toString())
        } else {
            Context.getString2(R.string.league_detail_duration_not_set)
        }
        spotsLeftView?.text = Context.getString2(R.string.league_detail_duration_title) + " $durationString"

        // A null description counts as length 0 and hides both views. A description of exactly 200
        // characters still takes the full-length branch.
        val descriptionLength = item.description?.length ?: 0
        if (descriptionLength == 0) {
            descriptionView?.setHidden(true)
            toggleDescriptionButton?.setHidden(true)
        } else if (descriptionLength > 200) {
            // long descriptions start collapsed and can be expanded with the toggle
            descriptionView?.setHidden(false)
            descriptionView?.text = item.description
            descriptionView?.maxLines = 5
            descriptionView?.ellipsize = TextUtils.TruncateAt.END
            toggleDescriptionButton?.text = Context.getString2(R.string.league_detail_show_more)
            toggleDescriptionButton?.setHidden(false)
        } else {
            descriptionView?.setHidden(false)
            descriptionView?.text = item.description
            descriptionView?.maxLines = Int.MAX_VALUE
            toggleDescriptionButton?.setHidden(true)
        }

        // Assigned on every description bind, replacing the previous listener rather than adding
        // another.
        toggleDescriptionButton?.setOnClickListener { toggleDescription() }
    }

    /**
     * Both branches format the same three counts; `singleEnrollment` only selects the ranked or
     * team wording of each string resource.
     */
    private fun bindHowItWorks(state: LeagueDetailInfoHIWState) {
        rankView?.text = state.groupsCount.toString()
        scoreView?.text = state.teamsPerGroupCount.toString()
        // The group icons show only for team leagues.
        rankIconView?.setHidden(state.singleEnrollment)
        scoreIconView?.setHidden(state.singleEnrollment)
        if (state.singleEnrollment) {
            priceView?.text =
                Context.getFormattedString(
                    R.string.league_detail_hiw_points_ranked,
                    state.roundsCount.toString(),
                )
            winsLabelView?.text =
                Context.getFormattedString(R.string.league_detail_hiw_wins_ranked, state.groupWinners.toString())
            lossesView?.text =
                Context.getFormattedString(R.string.league_detail_hiw_losses_ranked, state.groupLosers.toString())
        } else {
            priceView?.text =
                Context.getFormattedString(R.string.league_detail_hiw_points, state.roundsCount.toString())
            winsLabelView?.text =
                Context.getFormattedString(R.string.league_detail_hiw_wins, state.groupWinners.toString())
            lossesView?.text =
                Context.getFormattedString(R.string.league_detail_hiw_losses, state.groupLosers.toString())
        }
    }

    /**
     * The set and walkover values are written on every call. The scoring-specific values are
     * nullable, and a null value leaves its field with null text.
     */
    private fun bindPoints(state: LeagueDetailInfoPointsState) {
        pointsWonView?.text = state.points2SetsWinner.formatDecimal()
        pointsFirstView?.text = state.points2SetsLoser.formatDecimal()
        pointsSecondView?.text = state.points3SetsWinner.formatDecimal()
        pointsThirdView?.text = state.points3SetsLoser.formatDecimal()
        pointsWinsView?.text = state.walkoverWinner.formatDecimal()
        pointsLossesView?.text = state.walkoverLoser.formatDecimal()
        pointsFourthView?.text = state.doubleWalkover.formatDecimal()

        // Each scoring system shows its own points layout
        if (state.isSwedishSystem) {
            winsLayout?.setHidden(true)
            lossesLayout?.setHidden(false)
            pointsBonusView?.text = state.pointsSetWinner?.formatDecimal()
            pointsCreditView?.text = state.pointsSetLoser?.formatDecimal()
            pointsAdjustmentView?.text =
                state.pointsSetVirtualWinner?.formatDecimal()
            pointsPenaltyView?.text = state.pointsSetVirtualLoser?.formatDecimal()
            pointsTotalView?.text =
                state.pointsSetVirtualTied?.formatDecimal()

        } else {
            lossesLayout?.setHidden(true)
            winsLayout?.setHidden(false)
            pointsFifthView?.text = state.pointsTied?.formatDecimal()
        }
    }

    /**
     * A non-null poster loads the image and makes the click target open it. A null poster only
     * hides the layout, so an earlier click listener stays attached to the hidden views.
     */
    private fun bindPoster(poster: String?) {
        if (poster != null) {
            posterImageView?.setImageFromUrl(poster)
            // The listener captures this call's poster string, so each rebind with a new poster
            // replaces the target URL.
            posterClickTarget?.setOnClickListener { openPoster(poster) }
            posterLayout?.setHidden(false)
        } else {
            posterLayout?.setHidden(true)
        }
    }

    /**
     * A null prize string leaves whatever prize text was shown before; only the welcome pack
     * section is hidden on null.
     */
    private fun bindPrizes(prizeString: String?, welcomePackString: String?) {
        if (prizeString != null) {
            prizeView?.text = prizeString
        }

        if (welcomePackString != null) {
            welcomePackView?.text = welcomePackString
            welcomePackLayout?.setHidden(false)
        } else {
            welcomePackLayout?.setHidden(true)
        }
    }

    private fun bindTeams(item: LeagueDetailInfoTeamsState) {
        // Hidden when no teams are enrolled; `openTeamList` checks the count again, using the
        // stored view item.
        teamsActionView?.setHidden(item.numberOfTeams == 0)
        teamsActionView?.setOnClickListener {
            openTeamList()
        }

        if (item.isSingleEnrollment) {
            teamsTitleView?.text = Context.getString2(R.string.league_detail_players_title)
            enrollmentCountView?.setHtmlText(
                Context.getFormattedString(
                    R.string.league_detail_min_players,
                    item.minTeams.toString()
                )
            )
            // The count argument is built as "enrolled/max", for example 6 of 16 gives "6/16".
            teamCountView?.text =
                Context.getFormattedString(
                    R.string.league_detail_players_count,
                    "${item.numberOfTeams}/${item.maxTeams}"
                )
        } else {
            teamsTitleView?.text = Context.getString2(R.string.league_detail_teams_title)
            enrollmentCountView?.setHtmlText(
                Context.getFormattedString(
                    R.string.league_detail_min_teams,
                    item.minTeams.toString()
                )
            )
            teamCountView?.text =
                Context.getFormattedString(
                    R.string.league_detail_teams_count,
                    "${item.numberOfTeams}/${item.maxTeams}"
                )
        }

        bindEnrolledTeams(item.previewTeams, item.isSingleEnrollment)
        // `enrollmentProgress` is converted to a float and used as the layout weight of the
        // progress section, so its width share follows the progress value.
        teamsSectionView?.setWeight(item.enrollmentProgress.toFloat())

        // The minimum-reached background is applied only when `hasMinimumTeams()` is true for this
        // teams state.
        if (item.hasMinimumTeams()) {
            teamsSectionView?.applyThemeBackground(
                com.synedor.R.style.ProgressMinimumReached
            )
        }
    }

    /**
     * Both tenant taps only dispatch actions; what they open is decided by whatever receives
     * `dispatchAction`.
     */
    private fun bindTenant(item: LeagueDetailTenantState) {
        tenantTitleView?.text = item.tenantName
        tenantNameView?.text = item.tenantAddress

        tenantOpenButton?.setOnClickListener {
            dispatchAction(LeagueDetailInfoAction.openTenant)
        }

        tenantMapsButton?.setOnClickListener {
            dispatchAction(LeagueDetailInfoAction.openMaps)
        }
    }

    /**
     * Rebuilds the timetable from scratch, one `LeagueDayLabel` per item. Without an activity it
     * returns before clearing, so the labels from the last bind remain.
     */
    private fun bindTimetables(timetables: List<LeagueDetailTimetableViewItem>) {
        val activity = activity ?: return
        timetableContainer?.removeAllViews()
        timetables.forEach { item ->
            val label = LeagueDayLabel(activity).apply {
                bind(item)
            }
            timetableContainer?.addView(label)
        }
    }

    private fun openTeamList() {
        // A missing view item or teams state counts as zero teams, so no action is dispatched.
        if ((currentViewItem?.leagueDetailInfoTeamsState?.numberOfTeams.orDefault(0)) > 0) {
            dispatchAction(LeagueDetailInfoAction.openTeamList)
        }
    }

    /**
     * `isDescriptionCollapsed` is read twice, once before and once after `maxLines` changes.
     * Collapsed (5 lines) becomes unlimited, and the second read then sees expanded and shows the
     * less label. Expanded becomes 4 lines, and the second read then sees collapsed and shows the
     * more label.
     */
    private fun toggleDescription() {
        descriptionView?.maxLines = if (isDescriptionCollapsed()) {
            Int.MAX_VALUE
        } else 4

        toggleDescriptionButton?.text =
            if (isDescriptionCollapsed()) {
                Context.getString2(R.string.league_detail_show_more)
            } else {
                Context.getString2(R.string.league_detail_show_less)
            }
    }

    /**
     * Flattens the players of every team, in team order, into one list and adds one row per
     * player.
     */
    private fun bindPlayers(teams: List<LeagueDetailTeamItem>) {
        val players = mutableListOf<LeagueDetailPlayerItem>()
        teams.forEach { players.addAll(it.players) }
        players.forEach { addPlayerView(it) }
    }

    /**
     * Returns without adding any team rows when the fragment has no context.
     */
    private fun addTeamViews(teams: List<LeagueDetailTeamItem>) {
        val context = context ?: return

        teams.forEach { team ->
            val teamView: LeagueDetailTeamView =
                LeagueDetailTeamView.createView(team, R.layout.league_detail_team_view, context)
            listContainer?.addView(teamView)
        }
    }

    /**
     * The `?: return` inside the argument list leaves the function before the viewer opens or
     * `onPosterTapped` is dispatched when there is no activity.
     */
    private fun openPoster(posterAddress: String?) {
        if (posterAddress != null) {
            ImageViewer.showImage(
                posterAddress,
                withContext = activity ?: return
            )
            dispatchAction(LeagueDetailInfoAction.onPosterTapped)
        }
    }

    /**
     * Any finite line limit, whether 4 or 5, counts as collapsed; only `Int.MAX_VALUE` counts as
     * expanded.
     */
    private fun isDescriptionCollapsed() =
        descriptionView?.maxLines != Int.MAX_VALUE

    /**
     * A null value is ignored, so this can only set the binding; `onDestroyView` assigns null
     * directly.
     */
    private fun setBinding(value: LeagueDetailInfoFragmentBinding?) {
        if (value == null) {
            return
        }

        binding = value
    }

    /**
     * Each `!=` comparison uses `equals` on the sub-state. On the first call the old item is null,
     * so every non-null section binds. A null timetable compared with a null timetable is skipped.
     */
    private fun bindViewItem(state: LeagueDetailInfoViewItem) {
        val oldViewItem = currentViewItem
        // Stored before any binding so that taps handled afterwards, such as `openTeamList`, read
        // the new counts.
        currentViewItem = state

        if (oldViewItem?.leagueDetailInfoTeamsState != state.leagueDetailInfoTeamsState) {
            bindTeams(state.leagueDetailInfoTeamsState)
        }

        if (oldViewItem?.leagueDetailInfoDescriptionState != state.leagueDetailInfoDescriptionState) {
            bindDescription(state.leagueDetailInfoDescriptionState)
        }

        if (oldViewItem?.leagueDetailInfoHIWState != state.leagueDetailInfoHIWState) {
            bindHowItWorks(state.leagueDetailInfoHIWState)
        }

        if (oldViewItem?.timetable != state.timetable) {
            bindTimetables(state.timetable.orEmpty())
        }

        // A null tenant leaves the tenant views and listeners from the previous bind in place.
        state.tenant?.let { bindTenant(it) }

        bindPoints(state.leagueDetailInfoPointsState)
        bindPrizes(state.prizes, state.welcomepack)
        bindPoster(state.poster)
    }

    /**
     * The container is emptied first. The `teamsContainerView` is shown only when the preview list
     * is empty. Single enrollment renders player rows, and otherwise team rows.
     */
    private fun bindEnrolledTeams(teams: List<LeagueDetailTeamItem>, isSingleEnrollment: Boolean) {
        listContainer?.removeAllViews()
        if (teams.isNotEmpty()) {
            teamsContainerView?.setHidden(true)
            if (isSingleEnrollment) {
                bindPlayers(teams)
            } else {
                addTeamViews(teams)
            }
        } else {
            teamsContainerView?.setHidden(false)
        }
    }

    override fun render(state: LeagueDetailInfoState) {
        // The empty state changes nothing, so the last bound league stays on screen.
        when (state) {
            is LeagueDetailInfoState.league ->
                bindViewItem(state.item)
            LeagueDetailInfoState.empty -> Unit
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is created from the view returned by the base class. If that view is null,
        // no binding is set and all view writes are skipped.
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            setBinding(LeagueDetailInfoFragmentBinding.bind(this))
        }
    }

    override fun onPause() {
        // `onDismiss` is dispatched after the base pause, and `onAppear` after the base resume, so
        // the two actions pair with each pause and resume.
        super.onPause()
        dispatchAction(LeagueDetailInfoAction.onDismiss)
    }

    override fun onResume() {
        super.onResume()
        dispatchAction(LeagueDetailInfoAction.onAppear)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding prevents writes to destroyed views. `currentViewItem` is kept so
        // `onViewCreated` can replay it.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // a view item set before the views existed is bound again now that they do
        currentViewItem?.let {
            // Clearing it makes `bindViewItem` treat every section as changed, so the new views
            // receive the full item.
            currentViewItem = null
            bindViewItem(it)
        }
    }
}
