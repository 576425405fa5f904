/*
 * Shows a league's detail screen as an MVI fragment. render turns each LeagueDetailLoadingState
 * into header text, images, pager pages, tab selection and call-to-action buttons. Taps and
 * lifecycle events go back as LeagueDetailAction values through dispatchAction. onCreateView
 * stores the binding and creates the pager adapter, and onViewCreated then sets up the tabs, the
 * app bar listener and a transparent toolbar before sending onCreate. The last league state and
 * the selected section are kept in fields, so updateCta can rebuild the buttons whenever either
 * one changes.
 */
package com.gardator.modules.league.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.gardator.modules.league.R
import com.gardator.modules.league.databinding.LeagueDetailFragmentBinding
import com.gardator.modules.league.model.LeagueDetailAction
import com.gardator.modules.league.model.LeagueDetailCtaViewStatus
import com.gardator.modules.league.model.LeagueDetailLoadingState
import com.gardator.modules.league.model.LeagueDetailSection
import com.gardator.modules.league.model.LeagueDetailState
import com.gardator.mozart.architecture.mvi.MVIFragment
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.components.tab.GardatorTabLayout
import com.synedor.components.viewpager.SwipableViewpager
import com.synedor.components.viewpager.SwipeDirection
import com.synedor.components.viewpager.ViewPagerAdapter
import com.synedor.extensions.formatDate
import com.synedor.extensions.setHidden
import com.synedor.extensions.setImageFromUrlWithPlaceholderRes
import com.synedor.extensions.setImageResourceOrClear
import com.synedor.foundation.tokens.SolidColorToken
import com.synedor.utils.Context
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow
import kotlin.math.abs

class LeagueDetailFragment : MVIFragment<LeagueDetailLoadingState, LeagueDetailAction>(
    R.layout.league_detail_fragment
), AppBarLayout.OnOffsetChangedListener {

    /**
     * Each view property reads through the current binding, so all of them return null before
     * onCreateView and after onDestroyView, and every use of them is null-safe.
     */
    private val appBarLayout: AppBarLayout? get() = binding?.appBarLayout
    private val descriptionView: TextView? get() = binding?.dateLabel
    private val infoView: TextView? get() = binding?.titleLabel
    private val enrollButton: Button? get() = binding?.joinButton
    private val logoView: ImageView? get() = binding?.headerImageView
    private val tenantImageView: ImageView? get() = binding?.logoImageView
    private val shadowContainer: LinearLayout? get() = binding?.infoLayout
    private val headerImageView: ImageView? get() = binding?.bannerImageView
    private val detailsView: TextView? get() = binding?.priceLabel
    private val leaveButton: Button? get() = binding?.inviteButton
    private val contentView: View? get() = binding?.footerLayout
    private val chatButton: Button? get() = binding?.registerButton
    private val tabLayout: GardatorTabLayout? get() = binding?.tabLayout
    private val toolbar: Toolbar? get() = binding?.toolbar
    private val titleView: TextView? get() = binding?.statusLabel
    private val viewPager: SwipableViewpager? get() = binding?.viewPager

    private var pagerAdapter: ViewPagerAdapter? = null
    /**
     * The order matters: the tabs are built from this list, and the tab callback maps a tapped
     * index back to a section by its position here.
     */
    private val sections = listOf(
        LeagueDetailSection.info,
        LeagueDetailSection.standings,
        LeagueDetailSection.matches
    )
    private val hapticBehavior = HapticFeedbackBehavior()
    /**
     * This is the collapsed fraction of the app bar above which the toolbar fades in; at 0.8 or
     * below it fades out.
     */
    private val toolbarThreshold = 0.8f
    private val animationDuration = 200L
    private var recyclerView: RecyclerView? = null
    private var binding: LeagueDetailFragmentBinding? = null
    private var currentSection: LeagueDetailSection? = null
    private var currentState: LeagueDetailState? = null
    /**
     * Records whether the toolbar was last faded in, so a fade runs only when the threshold is
     * crossed and not on every offset callback.
     */
    private var toolbarVisible = false

    /**
     * Stores the binding and wires the buttons; a null binding leaves everything untouched.
     * Several buttons share a handler, for example back and filter both call navigateBack. The
     * last three buttons send their actions directly, with no haptic feedback.
     */
    private fun bindClickListeners(value: LeagueDetailFragmentBinding?) {
        if (value == null) return
        binding = value
        value.backButton.setOnClickListener { navigateBack() }
        value.shareButton.setOnClickListener { openChat() }
        value.nextButton.setOnClickListener { share("League Detail") }
        value.previousButton.setOnClickListener { showOptions() }
        value.filterButton.setOnClickListener { navigateBack() }
        value.sortButton.setOnClickListener { openChat() }
        value.menuButton.setOnClickListener { share("League Detail") }
        value.searchButton.setOnClickListener { showOptions() }
        value.joinButton.setOnClickListener { dispatchAction(LeagueDetailAction.enrollLeague) }
        value.inviteButton.setOnClickListener { dispatchAction(LeagueDetailAction.leaveLeague) }
        value.registerButton.setOnClickListener { dispatchAction(LeagueDetailAction.share("Main CTA")) }
    }

    private fun selectSection(section: LeagueDetailSection) {
        // The tab move is animated only when a section was already chosen, so the first selection
        // jumps without animation.
        val animate = currentSection != null
        // Choosing the current section again only scrolls the list back to the top and skips the
        // pager, tab and CTA updates.
        if (section == currentSection) {
            recyclerView?.smoothScrollToPosition(0)
            return
        }
        // The page index follows the sections list: info is 0, standings is 1 and matches is 2,
        // and any other section falls back to page 0.
        viewPager?.setCurrentItem(
            when (section) {
                LeagueDetailSection.standings -> 1
                LeagueDetailSection.matches -> 2
                else -> 0
            }
        )
        currentSection = section
        tabLayout?.selectItem(tabItemFor(section), animate)
        // The buttons depend on the section, because updateCta applies the state-driven layout
        // only on info.
        updateCta()
    }

    /**
     * Adds one page per map entry in the map's iteration order, titled with the section name.
     * Swiping is turned off, so pages change only through selectSection. If the adapter is null
     * because there was no activity at onCreateView, no pages are added and the pager gets no
     * adapter.
     */
    private fun populatePager(sections: Map<LeagueDetailSection, Fragment>) {
        sections.forEach { (section, fragment) ->
            pagerAdapter?.addFragment(fragment, section.name)
        }
        viewPager?.allowedSwipeDirection = SwipeDirection.NONE
        viewPager?.adapter = pagerAdapter
    }

    /**
     * A null placeholder falls back to the shared image_placeholder drawable.
     */
    private fun loadTenantImage(address: String?, placeHolder: Int?) {
        tenantImageView?.setImageFromUrlWithPlaceholderRes(
            address,
            placeHolder ?: com.synedor.R.drawable.image_placeholder
        )
    }

    /**
     * share, showOptions and openChat all send their action first and then give long-press haptic
     * feedback.
     */
    private fun share(origin: String) {
        dispatchAction(LeagueDetailAction.share(origin))
        hapticBehavior.performLongPressFeedback()
    }

    private fun showOptions() {
        dispatchAction(LeagueDetailAction.showOptions)
        hapticBehavior.performLongPressFeedback()
    }

    /**
     * Fades v in from alpha 0 to 1 when visibility is View.VISIBLE, and out from 1 to 0 for any
     * other value; the view's visibility property is never changed. fillAfter keeps the final
     * alpha after the animation ends. A zero duration applies the end alpha at once, which is how
     * onViewCreated starts with a transparent toolbar.
     */
    private fun fadeView(v: View?, duration: Long, visibility: Int, listener: Animation.AnimationListener?) {
        val animation = if (visibility == View.VISIBLE) {
            AlphaAnimation(0f, 1f)
        } else {
            AlphaAnimation(1f, 0f)
        }
        animation.duration = duration
        animation.fillAfter = true
        animation.setAnimationListener(listener)
        v?.startAnimation(animation)
    }

    private fun updateCta() {
        val state = currentState
        // With no loaded state, or on any section other than info, all three flags are true.
        if (state == null || currentSection != LeagueDetailSection.info) {
            setCtaVisibility(visibleEnroll = true, visibleLeave = true, visibleChat = true)
            return
        }
        // The enroll button shows the state's price in a formatted string.
        enrollButton?.text = Context.getFormattedString(com.gardator.modules.league.R.string.league_detail_enroll_price, state.price)
        // Each status picks one set of the three flags. For example, an open league that is not
        // full and that the user has not joined passes false for enroll and true for leave and
        // chat.
        when (state.ctaStatus) {
            LeagueDetailCtaViewStatus.open -> when {
                !state.leagueFull && !state.userIsEnrolled -> setCtaVisibility(visibleEnroll = false, visibleLeave = true, visibleChat = true)
                state.userIsEnrolled && state.userIsCaptain -> setCtaVisibility(visibleEnroll = true, visibleLeave = false, visibleChat = true)
                else -> setCtaVisibility(visibleEnroll = true, visibleLeave = true, visibleChat = false)
            }

            LeagueDetailCtaViewStatus.playing -> when {
                state.leagueFull || state.userIsEnrolled -> setCtaVisibility(visibleEnroll = true, visibleLeave = true, visibleChat = false)
                // With more rounds ahead, the enroll flag takes isOnGapTime, so that button
                // follows the gap-time state while leave and chat stay true.
                state.hasNextRounds -> setCtaVisibility(state.isOnGapTime, visibleLeave = true, visibleChat = true)
                else -> setCtaVisibility(visibleEnroll = true, visibleLeave = true, visibleChat = false)
            }

            LeagueDetailCtaViewStatus.playingLast,
            LeagueDetailCtaViewStatus.played -> setCtaVisibility(visibleEnroll = true, visibleLeave = true, visibleChat = false)
            LeagueDetailCtaViewStatus.closed -> setCtaVisibility(visibleEnroll = true, visibleLeave = true, visibleChat = true)
        }
    }

    private fun navigateBack() {
        // Goes through the activity's back dispatcher, so registered back callbacks run before the
        // default behavior; when the fragment is detached nothing happens.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun openChat() {
        dispatchAction(LeagueDetailAction.chat)
        hapticBehavior.performLongPressFeedback()
    }

    /**
     * Called on every offset change, and toolbarVisible limits it to one fade per crossing. For
     * example, 0.85 with the toolbar hidden fades it in, and later calls at 0.85 do nothing until
     * the value drops to 0.8 or below.
     */
    private fun updateToolbarVisibility(percentage: Float) {
        if (percentage > toolbarThreshold) {
            if (!toolbarVisible) {
                fadeView(toolbar, animationDuration, View.VISIBLE, null)
                toolbarVisible = true
            }
            return
        }
        if (toolbarVisible) {
            fadeView(toolbar, animationDuration, View.INVISIBLE, null)
            toolbarVisible = false
        }
    }

    /**
     * Each flag is passed unchanged to setHidden on its button, so true becomes setHidden(true); a
     * missing button is skipped.
     */
    private fun setCtaVisibility(visibleEnroll: Boolean, visibleLeave: Boolean, visibleChat: Boolean) {
        enrollButton?.let { it.setHidden(visibleEnroll) }
        leaveButton?.let { it.setHidden(visibleLeave) }
        chatButton?.let { it.setHidden(visibleChat) }
    }

    // region | AppBarLayout.OnOffsetChangedListener

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // percentage is how far the app bar has collapsed, since verticalOffset is zero or
        // negative. For example, an offset of -150 with a scroll range of 300 gives 0.5, which
        // shows the logo and leaves the toolbar hidden.
        val totalScrollRange = appBarLayout?.totalScrollRange ?: -1
        val percentage = abs(verticalOffset).toFloat() / totalScrollRange
        // The logo appears once the bar is at least 10% collapsed and is removed from layout below
        // that.
        logoView?.visibility = if (percentage >= 0.1) View.VISIBLE else View.GONE
        updateToolbarVisibility(percentage)
    }

    // endregion | AppBarLayout.OnOffsetChangedListener

    // region | MVIFragment

    override fun render(state: LeagueDetailLoadingState) {
        when (state) {
            // Loading and error share this branch. It blanks the labels with a single space,
            // clears the banner, and reruns updateCta with the last stored currentState, which is
            // not cleared here.
            LeagueDetailLoadingState.loading, LeagueDetailLoadingState.error -> {
                contentView?.setHidden(false)
                headerImageView?.setImageDrawable(null)
                infoView?.text = " "
                detailsView?.text = " "
                descriptionView?.text = " "
                updateCta()
            }
            is LeagueDetailLoadingState.setSections -> populatePager(state.sections)
            is LeagueDetailLoadingState.setSelectedSection -> selectSection(state.section)
            is LeagueDetailLoadingState.setState -> {
                // The state is stored first so that the updateCta call at the end of this branch
                // reads it.
                currentState = state.state
                contentView?.setHidden(true)
                titleView?.text = state.state.name
                headerImageView?.setImageResourceOrClear(state.state.shieldImage)

                // The singular string is used for exactly one week, and the plural string for any
                // other count, including zero.
                val weekCount =
                    if (state.state.weeksDuration == 1) {
                        Context.getFormattedString(
                            com.gardator.modules.league.R.string.league_detail_week,
                            state.state.weeksDuration.toString()
                        )
                    } else {
                        Context.getFormattedString(
                            com.gardator.modules.league.R.string.league_detail_weeks,
                            state.state.weeksDuration.toString()
                        )
                    }
                // The start date is formatted as weekday, day and month in the tenant's time zone,
                // then upper-cased.
                val formattedDate = state.state.startDate.formatDate(
                    "E · dd MMM ",
                    state.state.tenant.address.timeZone
                ).uppercase()
                val date = Context.getFormattedString(
                    com.gardator.modules.league.R.string.league_detail_start_date,
                    formattedDate
                )
                // The duration and the start date are joined with a vertical bar.
                infoView?.text = "$weekCount | $date"
                detailsView?.text = state.state.name
                descriptionView?.text = state.state.tenant.name
                titleView?.text = state.state.name
                updateCta()
            }
            is LeagueDetailLoadingState.setTenantImage -> loadTenantImage(state.address, state.placeHolder)
        }
    }

    // endregion | MVIFragment

    // region | Fragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        super.onCreateView(inflater, container, savedInstanceState)?.also {
            // This runs only if the base class inflated a view. The adapter uses the activity's
            // fragment manager; with no activity the adapter stays null.
            bindClickListeners(LeagueDetailFragmentBinding.bind(it))
            activity?.supportFragmentManager?.let { manager ->
                pagerAdapter = ViewPagerAdapter(manager)
            }
        }

    override fun onPause() {
        super.onPause()
        // onDismiss is sent each time the fragment pauses, matching onAppear on resume.
        dispatchAction(LeagueDetailAction.onDismiss)
    }

    override fun onResume() {
        super.onResume()
        dispatchAction(LeagueDetailAction.onAppear)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding makes every view property return null once the view is gone.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.run {
            // Clears FLAG_LAYOUT_NO_LIMITS so content is laid out within the system bar limits,
            // and paints the status bar with the background token color.
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            window.statusBarColor = SolidColorToken.default.background.background1.color.toArgb()
        }
        tabLayout?.itemPadding = 20
        // The tabs start with nothing selected. A tap gives haptic feedback and sends
        // changeSection for the section at that index; the tab itself is selected later, when
        // render gets setSelectedSection.
        tabLayout?.configure(
            items = sections.map(::tabItemFor),
            selectedItem = null,
            changedCallback = { index ->
                hapticBehavior.performLongPressFeedback()
                dispatchAction(LeagueDetailAction.changeSection(sections[index]))
            }
        )
        tabLayout?.setStyles(
            com.synedor.R.style.tab_selected_text_appearance,
            com.synedor.R.style.tab_unselected_text_appearance
        )
        // Registers this fragment for the collapse updates that drive the logo and the toolbar.
        appBarLayout?.addOnOffsetChangedListener(this)
        // The toolbar starts transparent at once, matching toolbarVisible, which is already false.
        fadeView(toolbar, 0L, View.INVISIBLE, null)
        shadowContainer?.applyShadow(ShadowStyle.MEDIUM)
        // onCreate is sent last, so states rendered in response find the tabs, the listener and
        // the toolbar already set up.
        dispatchAction(LeagueDetailAction.onCreate)
    }

    // endregion | Fragment

}
