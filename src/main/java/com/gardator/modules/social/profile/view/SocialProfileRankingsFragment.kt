/*
 * Shows a profile's rankings section as hidden, as a loading shimmer, or as one ranking view per
 * item whose tap asks the presenter to open that ranking. setState hides all sections first and
 * then shows the one for the state. The layout is bound in onViewCreated, and the last drawn list
 * is kept so that an equal list does not rebuild the views.
 */
package com.gardator.modules.social.profile.view

import android.os.Bundle
import android.view.View

import com.gardator.modules.social.R
import com.gardator.modules.social.databinding.SocialProfileRankingsFragmentBinding
import com.gardator.modules.social.profile.presenter.SocialProfileRankingsPresenter
import com.gardator.modules.social.profile.view.cell.SocialProfileRankingsRankingView
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.extensions.setHidden
import com.gardator.modules.social.extension.presenter

class SocialProfileRankingsFragment : PresenterFragment<SocialProfileRankingsPresenter>(R.layout.social_profile_rankings_fragment), ISocialProfileRankingsView {

    private var _binding: SocialProfileRankingsFragmentBinding? = null
    /**
     * Throws if read before onViewCreated binds the layout.
     */
    private val binding get() = _binding!!
    private fun setBinding(value: SocialProfileRankingsFragmentBinding?) {
        value?.let {
            _binding = it
        }
    }

    private val titleLabel get() = binding.profileRankingsTitleLabel
    private val rankingsContainerView get() = binding.profileRankingsContainerView
    private val loadedView get() = binding.profileRankingsLoadedView
    private val loadingView get() = binding.profileRankingsLoadingView

    // region Fragment
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setBinding(SocialProfileRankingsFragmentBinding.bind(view))
        // Resets the cache because a new view has an empty container, forcing the next loaded
        // state to rebuild.
        items = listOf()
    }
    // endregion

    // region Content
    private var items: List<SocialProfileRankingsStateItem> = listOf()
    private fun addRankingViews(isOwnProfile: Boolean, items: List<SocialProfileRankingsStateItem>) {
        // Only items is compared, so a change in isOwnProfile alone keeps the existing views with
        // their old flag.
        if (items == this.items) { return }

        context?.let { context ->
            rankingsContainerView.removeAllViews()
            items.forEach { item ->
                val view = SocialProfileRankingsRankingView.viewFor(item, R.layout.social_profile_rankings_ranking_view, context)
                // viewFor can return null; that item gets no view yet still counts in the stored
                // list.
                view?.let {
                    it.isOwnProfile = isOwnProfile
                    it.openRankingCallback = {
                        presenter.showRanking(item)
                    }
                    rankingsContainerView.addView(it)
                }
            }

            this.items = items
        }
    }
    // endregion

    // region Public
    override fun setState(state: SocialProfileRankingsState) {
        loadedView.setHidden(true)
        loadingView.stopShimmer()
        loadingView.setHidden(true)
        titleLabel.setHidden(false)
        when (state) {
            SocialProfileRankingsState.disabled -> {
                // Disabled hides the title as well, leaving the whole section blank.
                titleLabel.setHidden(true)
            }
            SocialProfileRankingsState.loading -> {
                loadingView.setHidden(false)
                loadingView.startShimmer()
            }
            is SocialProfileRankingsState.loaded -> {
                loadedView.setHidden(false)
                addRankingViews(state.isOwnProfile, state.items)
            }
        }
    }
    // endregion

}
