/*
 * Lets the user choose between a single and a team tournament registration. onCreateView binds the
 * inflated layout and wires the two option rows and the divider to presenter calls. The presenter
 * then pushes a TournamentRegistrationTypeSelectorState into showSelectorState, which shows the
 * same user in both rows along with the two prices. Each tap goes to the presenter first and then
 * plays haptic feedback.
 */
package com.gardator.modules.tournament.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gardator.modules.tournament.R
import com.gardator.modules.tournament.databinding.TournamentRegistrationTypeSelectorFragmentBinding
import com.gardator.modules.tournament.presenter.TournamentRegistrationTypeSelectorPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.setHidden

class TournamentRegistrationTypeSelectorFragment :
    PresenterFragment<TournamentRegistrationTypeSelectorPresenter>(R.layout.tournament_registration_type_selector_fragment),
    ITournamentRegistrationTypeSelectorView {

    /**
     * Only bindViews sets this, so it stays null until onCreateView has produced a view, and
     * nothing in this class clears it.
     */
    private var binding: TournamentRegistrationTypeSelectorFragmentBinding? = null
    private val hapticFeedback = HapticFeedbackBehavior()

    override fun getNavigationAnimation(): NavigationAnimation =
        NavigationAnimation.floatingBottom

    /**
     * Each getter casts a field of the nullable binding to a non-null type, so reading one before
     * bindViews has stored a binding throws instead of yielding null. showSelectorState therefore
     * needs onCreateView to have run first.
     */
    private val titleView: TextView get() = binding?.titleLabel as TextView
    private val singleUserView: GardatorUserView get() = binding?.firstUserView as GardatorUserView
    private val teamSection: View get() = binding?.dividerView as View
    private val teamPriceView: TextView get() = binding?.optionSubtitleLabel as TextView
    private val teamUserView: GardatorUserView get() = binding?.secondUserView as GardatorUserView

    /**
     * A null binding leaves both the field and the listeners untouched. The safe calls skip any
     * option view the binding lacks.
     */
    private fun bindViews(binding: TournamentRegistrationTypeSelectorFragmentBinding?) {
        binding?.also {
            this.binding = it
            it.firstOptionLayout?.setOnClickListener { selectSingle() }
            this.binding?.secondOptionLayout?.setOnClickListener { selectTeam() }
            this.binding?.dividerView?.setOnClickListener { dismissTeamSelection() }
        }
    }

    /**
     * Both rows are bound to the same user, and a null name is shown as an empty string.
     */
    override fun showSelectorState(state: TournamentRegistrationTypeSelectorState) {
        state.run {
            singleUserView.bind(
                id = userId,
                name = userName.orEmpty(),
                image = userPicture,
            )
            teamUserView.bind(
                id = userId,
                name = userName.orEmpty(),
                image = userPicture,
            )
            // The single price goes into the title label and the team price into the option
            // subtitle label.
            titleView.text = singlePrice
            teamPriceView.text = teamPrice
            // The divider section's visibility is driven directly by teamEnabled through
            // setHidden.
            teamSection.setHidden(teamEnabled)
        }
    }

    private fun selectSingle() {
        (requirePresenter())
            .onSingleRegistrationClick()
        hapticFeedback.performLongPressFeedback()
    }

    private fun selectTeam() {
        (requirePresenter())
            .onMultipleRegistrationClick()
        hapticFeedback.performLongPressFeedback()
    }

    private fun dismissTeamSelection() {
        (requirePresenter())
            .showMessage()
        // A divider tap gives the lighter virtual-key feedback, while the two option rows give
        // long-press feedback.
        hapticFeedback.performVirtualKeyFeedback()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Binding happens only when the superclass returns a view; if it returns null, bindViews
        // never runs and binding stays null.
        return super.onCreateView(inflater, container, savedInstanceState)
            ?.also { bindViews(TournamentRegistrationTypeSelectorFragmentBinding.bind(it)) }
    }
}
