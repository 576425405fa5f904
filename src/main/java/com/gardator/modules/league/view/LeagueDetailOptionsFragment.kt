package com.gardator.modules.league.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gardator.modules.league.R
import com.gardator.modules.league.databinding.LeagueDetailOptionsFragmentBinding
import com.gardator.modules.league.presenter.LeagueDetailOptionsPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.extensions.setHidden

/**
 * Bottom sheet of league options. The presenter shows or hides each row through the
 * ILeagueDetailOptionsView setters.
 */
class LeagueDetailOptionsFragment : PresenterFragment<LeagueDetailOptionsPresenter>(R.layout.e), ILeagueDetailOptionsView {


	override fun getNavigationAnimation(): NavigationAnimation = NavigationAnimation.floatingBottom
	private var binding: LeagueDetailOptionsFragmentBinding? = null

	/**
	 * Requests view model to open contact page
	 */
	private fun onFirstOptionClicked(view: View) {
		presenter.openContact()
	}

	/**
	 * Requests view model to open share league page
	 */
	private fun onSecondOptionClicked(view: View) {
		presenter.shareLeague()
	}

	/**
	 * Requests view model to resend tickets
	 */
	private fun onThirdOptionClicked(view: View) {
		presenter.resendTicket()
	}

	/**
	 * Requests view model to leave league
	 */
	private fun onFourthOptionClicked(view: View) {
		presenter.leaveLeague()
	}

	/**
	 * These getters do not follow the layout names either. fourthOptionView is thirdOptionLayout,
	 * the resend target, and secondOptionView is firstOptionLayout, the leave target.
	 */
	private val firstOptionView get() = binding?.progressBar
	private val secondOptionView get() = binding?.firstOptionLayout
	private val thirdOptionView get() = binding?.secondProgressBar
	private val fourthOptionView get() = binding?.thirdOptionLayout

	/**
	 * Updates binding and sets proper actions to each layout
	 */
	private fun setBinding(value: LeagueDetailOptionsFragmentBinding?) {
		// On null, no binding is kept and no listeners are registered.
		binding = value ?: return
		value.apply {
			// Layout ids and handler names do not line up. secondOptionLayout opens contact,
			// fifthOptionLayout shares, thirdOptionLayout resends tickets and firstOptionLayout
			// leaves the league.
			secondOptionLayout.setOnClickListener(::onFirstOptionClicked)
			fifthOptionLayout.setOnClickListener(::onSecondOptionClicked)
			thirdOptionLayout.setOnClickListener(::onThirdOptionClicked)
			firstOptionLayout.setOnClickListener(::onFourthOptionClicked)
		}
	}

	/**
	 * Requests view to toggle view depending on if private
	 */
	override fun setPublic(newValue: Boolean) {
		// Hides thirdOptionLayout when the league is not public.
		fourthOptionView?.setHidden(!newValue)
	}

	/**
	 * Requests view to toggle view
	 */
	override fun setCancellable(newValue: Boolean) {
		// Hides firstOptionLayout when the league is not cancellable.
		secondOptionView?.setHidden(!newValue)
	}

	/**
	 * Requests view to toggle view depending on if waitlist enabled
	 */
	override fun setWaitlistEnabled(newValue: Boolean) {
		// Hides progressBar when the waitlist is disabled.
		firstOptionView?.setHidden(!newValue)
	}

	/**
	 * Requests view to toggle view depending on if league full
	 */
	override fun setFull(newValue: Boolean) {
		// Hides secondProgressBar unless the league is full.
		thirdOptionView?.setHidden(!newValue)
	}


	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val view = super.onCreateView(inflater, container, savedInstanceState)
		if (view != null) {
			setBinding(LeagueDetailOptionsFragmentBinding.bind(view))
		}
		return view
	}
}
