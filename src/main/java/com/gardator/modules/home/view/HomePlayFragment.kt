/*
 * Renders the home play screen: four tappable cards whose clicks go to the presenter, plus badges
 * and titles refreshed from HomePlayState. onCreateView binds the layout and hands the cards and
 * badges to a lazily built appearance animator. It then calls setBinding, which applies card
 * shadows, badge elevation and click listeners. onViewCreated starts the animation only on a fresh
 * creation. setState formats the badge and title texts and hides every badge left without text.
 */
package com.gardator.modules.home.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gardator.foundation.extension.getNonEmpty
import com.gardator.modules.home.R
import com.gardator.modules.home.databinding.HomePlayFragmentBinding
import com.gardator.modules.home.presenter.HomePlayPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.animations.AppearanceAnimationBehavior
import com.synedor.extensions.dpToPixel
import com.synedor.extensions.isHidden
import com.synedor.utils.ShadowStyle
import com.synedor.utils.getString
import com.synedor.utils.setGardatorShadow

class HomePlayFragment : PresenterFragment<HomePlayPresenter>(R.layout.home_play_fragment), IHomePlayView {

    private var binding: HomePlayFragmentBinding? = null

    /**
     * The animator is built with no views. onCreateView must call setViews before onViewCreated
     * calls animate. The initial delay of 1.1, the 40dp horizontal start offset and the zero
     * vertical offset are fixed.
     */
    private val animator by lazy {
        AppearanceAnimationBehavior(emptyList()).apply {
            initialDelay = 1.1f
            fromOffsetY = 0
            fromOffsetX = dpToPixel(40)
            animationDelay = 0.04f
        }
    }

    private val matchesBadge get() = binding?.homePlayMatchesBadge
    private val matchesBadgeLabel get() = binding?.homePlayMatchesBadgeLabel

    private val lessonsBadge get() = binding?.homePlayLessonsBadge
    private val lessonsBadgeLabel get() = binding?.homePlayLessonsBadgeLabel
    private val lessonsTitleLabel get() = binding?.homePlayLessonsTitle

    private val tournamentsBadge get() = binding?.homePlayTournamentsBadge
    private val tournamentsBadgeLabel get() = binding?.homePlayTournamentsBadgeLabel
    private val tournamentsTitleLabel get() = binding?.homePlayTournamentsTitle

    /**
     * Null is ignored. The binding is stored first because the badge getters used below read it
     * through this.binding.
     */
    private fun setBinding(value: HomePlayFragmentBinding?) {
        value?.let { binding ->
            this.binding = binding

            val shadow = ShadowStyle.card
            binding.homePlayReservationsContainer.setGardatorShadow(shadow)
            binding.homePlayMatchesContainer.setGardatorShadow(shadow)
            binding.homePlayLessonsContainer.setGardatorShadow(shadow)
            binding.homePlayTournamentsContainer.setGardatorShadow(shadow)

            // The shadow elevation is converted from dp to pixels and given to each badge, so the
            // badges share the shadowed cards' elevation.
            val shadowDp = dpToPixel(shadow.elevation)
            matchesBadge?.setElevation(shadowDp)
            lessonsBadge?.setElevation(shadowDp)
            tournamentsBadge?.setElevation(shadowDp)

            binding.homePlayReservationsContainer.setOnClickListener {
                openReservations()
            }

            binding.homePlayMatchesContainer.setOnClickListener {
                openMatches()
            }

            binding.homePlayLessonsContainer.setOnClickListener {
                openLessons()
            }

            binding.homePlayTournamentsContainer.setOnClickListener {
                openTournaments()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            val binding = HomePlayFragmentBinding.bind(it)
            // The animated list holds the four cards, each followed by its badge when it has one;
            // the reservations card has no badge.
            animator.setViews(listOf(
                binding.homePlayReservationsContainer,
                binding.homePlayMatchesContainer,
                binding.homePlayMatchesBadge,
                binding.homePlayLessonsContainer,
                binding.homePlayLessonsBadge,
                binding.homePlayTournamentsContainer,
                binding.homePlayTournamentsBadge
            ))
            setBinding(binding)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A non-null saved state means the view is being restored, so the entrance animation is
        // not replayed.
        if (savedInstanceState == null) {
            animator.animate()
        }
    }

    private fun openReservations() {
        presenter.openReservations()
    }

    private fun openMatches() {
        presenter.openMatches()
    }

    private fun openLessons() {
        presenter.openLessons()
    }

    private fun openTournaments() {
        presenter.openTournaments()
    }

    /**
     * Appends the count in parentheses when there is one. Count 3 gives "<title> (3)", null gives
     * the plain title, and 0 still appends "(0)".
     */
    private fun title(res: Int, count: Int?): String {
        val title = getString(res)
        return count?.let {
            "$title ($count)"
        } ?: title
    }

    /**
     * Null and non-positive counts give no text, 1 uses the singular string, and any higher count
     * is formatted into the plural string; for example, 5 passes "5".
     */
    private fun badge(count: Int?): String? {
        return when {
            count == null || count <= 0 -> null
            count == 1 -> getString(R.string.home_play_badge_1_new)
            else -> getString(R.string.home_play_badge_new, count.toString())
        }
    }

    override fun setState(state: HomePlayState) {
        // Each badge is hidden when badge() returned null, leaving its label without non-empty
        // text. A missing or zero count of new items therefore hides the badge.
        matchesBadgeLabel?.text = badge(state.matchesNew)
        matchesBadge?.isHidden = matchesBadgeLabel?.text?.getNonEmpty() == null

        lessonsBadgeLabel?.text = badge(state.lessonsNew)
        lessonsBadge?.isHidden = lessonsBadgeLabel?.text?.getNonEmpty() == null
        // The matches card has no title label here; only the lessons and tournaments titles show
        // their counts.
        lessonsTitleLabel?.text = title(R.string.home_play_lessons, state.lessonsCount)

        tournamentsBadgeLabel?.text = badge(state.tournamentsNew)
        tournamentsBadge?.isHidden = tournamentsBadgeLabel?.text?.getNonEmpty() == null
        tournamentsTitleLabel?.text = title(R.string.home_play_tournaments, state.tournamentsCount)
    }
}
