/*
 * Shows a bottom-floating options panel for a tournament and forwards its four taps (share, chat,
 * resend ticket, cancel enrollment) to the presenter. The binding is created from the view in
 * onCreateView and released in onDestroyView, and its setter wires the click listeners whenever it
 * is set. The presenter drives the panel back through the four Boolean view properties, each of
 * which shows or hides one view. Those properties read the binding with !!, so they only work
 * between onCreateView and onDestroyView.
 */
package com.gardator.modules.tournament.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gardator.modules.tournament.R
import com.gardator.modules.tournament.databinding.TournamentDetailOptionsFragmentBinding
import com.gardator.modules.tournament.presenter.TournamentDetailOptionsPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.extensions.isHidden
import com.synedor.extensions.setHidden

class TournamentDetailOptionsFragment :
    PresenterFragment<TournamentDetailOptionsPresenter>(R.layout.tournament_detail_options_fragment),
    ITournamentDetailOptionsView {


    private var binding: TournamentDetailOptionsFragmentBinding? = null
        set(value) {
            // Assigning null clears the binding and sets no listeners. Listeners are attached
            // again on every non-null bind.
            field = value
            value?.apply {
                tournamentDetailOptionsShareView.setOnClickListener { shareTournament() }
            }
            this.binding?.apply {
                tournamentDetailOptionsChatView.setOnClickListener { chat() }
            }
            this.binding?.apply {
                tournamentDetailOptionsResendOrderView.setOnClickListener { resendTicket() }
            }
            this.binding?.apply {
                tournamentDetailOptionsCancelEnrollmentView.setOnClickListener { cancelEnrollment() }
            }
        }

    /**
     * Each of these accessors throws a NullPointerException while the binding is null, meaning
     * before the view is created or after it is destroyed.
     */
    private val cancelEnrollmentView: View
        get() = binding?.tournamentDetailOptionsCancelEnrollmentView!!

    private val resendOrderView: View
        get() = binding?.tournamentDetailOptionsResendOrderView!!

    private val resendOrderLoadingView: View
        get() = binding?.tournamentDetailOptionsResendOrderLoadingView!!

    private val cancelEnrollmentLoadingView: View
        get() = binding?.tournamentDetailOptionsCancelEnrollmentLoadingView!!

    override val defaultNavigationAnimation: NavigationAnimation
        get() = NavigationAnimation.floatingBottom

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding, and with it the listeners, is only created when the superclass returns a
        // view; a null result leaves the binding null.
        return super.onCreateView(inflater, container, savedInstanceState)?.also { view ->
            binding = TournamentDetailOptionsFragmentBinding.bind(view)
        }
    }

    override fun onDestroyView() {
        // Cleared before calling super so the fragment stops referencing the destroyed view
        // hierarchy and its listeners.
        binding = null
        super.onDestroyView()
    }

    private fun shareTournament() {
        // Each tap handler only delegates; all behaviour, including what happens to the visibility
        // flags below, lives in the presenter.
        presenter.shareTournament()
    }

    private fun chat() {
        presenter.chat()
    }

    private fun resendTicket() {
        presenter.resendTicket()
    }

    private fun cancelEnrollment() {
        presenter.cancelEnrollment()
    }

    /*
       View
   */

    override var showResendOrder: Boolean
        get() = !resendOrderView.isHidden
        set(value) {
            // The flag is inverted for setHidden: true shows the row, false hides it, and the
            // getter reads the view's real state back.
            resendOrderView.setHidden(!value)
        }

    override var isResendOrderLoading: Boolean
        get() = !resendOrderLoadingView.isHidden
        set(value) {
            // The loading indicator is toggled on its own; this setter does not change
            // resendOrderView, so the presenter sets both if it wants to swap them.
            resendOrderLoadingView.setHidden(!value)
        }

    override var showCancelEnrollment: Boolean
        get() = !cancelEnrollmentView.isHidden
        set(value) {
            cancelEnrollmentView.setHidden(!value)
        }

    override var isCanceling: Boolean
        get() = !cancelEnrollmentLoadingView.isHidden
        set(value) {
            // As with the resend row, this only switches the cancel loading view and leaves
            // cancelEnrollmentView as it is.
            cancelEnrollmentLoadingView.setHidden(!value)
        }
}
