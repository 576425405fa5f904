/*
 * Shows a list of users that can be followed or unfollowed, and sends each tap and the save button
 * to the presenter. The view binding is created in onCreateView, and the adapter is wired to the
 * recycler in onViewCreated. The presenter pushes results or a loading, empty or error status back
 * through setState. Every view accessor dereferences binding with !!, so each one only works after
 * onCreateView has bound a non-null view.
 */
package com.gardator.modules.social.interstitial.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gardator.modules.social.R
import com.gardator.modules.social.databinding.SocialInterstitialFollowingsFragmentBinding
import com.gardator.modules.social.interstitial.model.SocialInterstitialFollowingsState
import com.gardator.modules.social.interstitial.model.SocialInterstitialFollowingsViewItem
import com.gardator.modules.social.interstitial.model.ViewStatus
import com.gardator.modules.social.interstitial.presenter.SocialInterstitialFollowingsPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.components.recyclerview.adapters.RecyclerViewAdapter
import com.synedor.extensions.hideKeyboard
import com.synedor.extensions.setHidden
import com.gardator.modules.social.extension.presenter

class SocialInterstitialFollowingsFragment : PresenterFragment<SocialInterstitialFollowingsPresenter>(R.layout.social_interstitial_followings_fragment), ISocialInterstitialFollowingsView {

	private var binding: SocialInterstitialFollowingsFragmentBinding? = null
	private fun setBinding(value: SocialInterstitialFollowingsFragmentBinding?) {
		// A null view keeps the earlier binding and attaches no save listener, so the accessors
		// below would then throw.
		if (value == null) return
		binding = value

		// The saveButton getter reads binding, so this listener can only be set after binding has
		// been assigned on the line above.
		saveButton.setOnClickListener {
			done()
		}
	}
	private val recyclerView: RecyclerView get() = binding!!.recycler
	/**
	 * The adapter is built once, when the fragment is constructed, and can outlive a view; each
	 * cell is inflated from people_picker_cell.
	 */
	private val adapter = RecyclerViewAdapter<SocialInterstitialFollowingsViewItem, SocialInterstitialFollowingCell>(
		SocialInterstitialFollowingCell::class.java,
		R.layout.people_picker_cell
	)
	private val loadingView get(): RelativeLayout = binding!!.loadingView

	private val emptyResultsView: RelativeLayout get(): RelativeLayout = binding!!.emptyResultsView
	private val emptyResultsLabel: TextView get(): TextView = binding!!.emptyResultsLabel
	private val saveButton: Button get(): Button = binding!!.saveButton
	private val hapticFeedbackBehavior: HapticFeedbackBehavior = HapticFeedbackBehavior(this)

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val view = super.onCreateView(inflater, container, savedInstanceState)
		view?.let { setBinding(SocialInterstitialFollowingsFragmentBinding.bind(it)) }
		return view
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Every configured cell gets an onFollow callback that routes to toggleFollowUser, and
		// this is set up before the adapter is attached to the recycler.
		adapter.setOnConfigureCell { cell, _ ->
			cell.onFollow = {
				toggleFollowUser(it)
			}
		}
		adapter.setRecyclerView(recyclerView)
	}

	internal fun toggleFollowUser(item: SocialInterstitialFollowingsViewItem) {
		hapticFeedbackBehavior.notifySelection()

		// The item's followed flag picks the call: true asks the presenter to unfollow and false
		// asks it to follow. The item itself is not changed here.
		if (item.followed) presenter.unfollowUser(item) else presenter.followUser(item)
		hideKeyboard()
	}

	private fun done() {
		presenter.done()
	}

	/**
	 * A results state replaces the adapter items and hides both overlays. The loading and empty
	 * statuses each show one overlay and hide the other. Error hides both overlays and leaves the
	 * list as it is, and any other status changes nothing.
	 */
	override fun setState(state: SocialInterstitialFollowingsState) {
		when (state) {
			is SocialInterstitialFollowingsState.results -> {
				adapter.setItems(state.items)
				loadingView.setHidden(true)
				emptyResultsView.setHidden(true)
			}
			is SocialInterstitialFollowingsState.status -> {
				val status = state.status
				when (status) {
					ViewStatus.loading -> {
						emptyResultsView.setHidden(true)
						loadingView.setHidden(false)
					}
					ViewStatus.empty -> {
						loadingView.setHidden(true)
						emptyResultsView.setHidden(false)
						// The message is set again each time the empty view is shown.
						emptyResultsLabel.setText(R.string.social_picker_no_results_message)

					}
					ViewStatus.error -> {
						loadingView.setHidden(true)
						emptyResultsView.setHidden(true)
					}
					else -> {
					}
				}
			}
		}
	}
}
