/*
 * Runs the social feed as a Compose screen driven by a presenter, acting both as the presenter's
 * ISocialFeedView and as the reducer for the Compose UI. Presenter callbacks and UI events both
 * end up in handleActionResult; UI events first pass through handleViewAction, which maps each
 * SocialFeedMVIViewAction to a SocialFeedMVIActionResult. A result either copies new values into
 * the single stateLiveData, which the Compose content observes, or calls a presenter method,
 * usually after haptic feedback. binding is set in onCreateView and read in onViewCreated, so that
 * lifecycle order is required.
 */
package com.gardator.modules.social.feed.compose.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import com.gardator.modules.social.R
import com.gardator.modules.social.databinding.SocialFeedComposeFragmentBinding
import com.gardator.modules.social.feed.model.SocialFeedListState
import com.gardator.modules.social.feed.presenter.SocialFeedPresenter
import com.gardator.modules.social.feed.view.ISocialFeedView
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.core.IView
import com.gardator.modules.social.extension.presenter

class SocialFeedComposeFragment : PresenterFragment<SocialFeedPresenter>(R.layout.f), ISocialFeedView {

  /**
   * Every write copies the current value, so the profile flags, the suggestions id and the feed
   * view state build up in one object. The Compose view sees loading until showFeed first runs.
   */
  private val stateLiveData = MutableLiveData(SocialFeedMVIViewState(viewState = FeedViewState.loading))

  private lateinit var binding: SocialFeedComposeFragmentBinding

  private val hapticFeedback = HapticFeedbackBehavior(this)

  override fun setFeedMode(isInProfile: Boolean, isMyProfile: Boolean, isPlainPostEnabled: Boolean) {
    // Only the two profile flags reach the state. addChildView later reads them to decide on
    // suggestions.
    handleActionResult(SocialFeedMVIActionResult.setUserProfile(isProfileTab = isInProfile, isMyProfile = isMyProfile))
  }

  override fun addChildView(view: IView) {
    // User suggestions are only shown on the user's own feed outside the profile tab
    if (stateLiveData.value?.isMyProfile == true && stateLiveData.value?.isProfileTab == false) {
      // This check reads the flags that setFeedMode stored. For example, isMyProfile true and
      // isProfileTab false sets the id, while isProfileTab true leaves the state as it was.
      handleActionResult(SocialFeedMVIActionResult.setUserSuggestions("userSuggestions"))
    }
  }

  override fun showFeed(state: SocialFeedListState) {
    // The other fields are kept and only the feed view state is replaced. Assigning LiveData.value
    // must happen on the main thread.
    stateLiveData.value = stateLiveData.value?.copy(viewState = state.toFeedViewState())
  }

  private fun handleViewAction(action: SocialFeedMVIViewAction) {
    when (action) {
      // The first appearance reloads without a reset, while a refresh reloads with reset set to
      // true.
      SocialFeedMVIViewAction.onViewAppear -> handleActionResult(SocialFeedMVIActionResult.loadAll(reset = false))
      SocialFeedMVIViewAction.refreshAll -> handleActionResult(SocialFeedMVIActionResult.loadAll(reset = true))
      // Paging is handled by presenter.observeActivities; no state is changed here.
      SocialFeedMVIViewAction.loadMorePosts -> handleActionResult(SocialFeedMVIActionResult.loadMore)
      is SocialFeedMVIViewAction.tapPostOptions -> handleActionResult(SocialFeedMVIActionResult.openPostOptions(action.item))
      is SocialFeedMVIViewAction.tapLikePost -> handleActionResult(SocialFeedMVIActionResult.toggleLike(action.item, action.imageIndex))
      is SocialFeedMVIViewAction.tapPost -> handleActionResult(SocialFeedMVIActionResult.openDetail(action.item))
      is SocialFeedMVIViewAction.tapActor -> handleActionResult(SocialFeedMVIActionResult.openActorProfile(action.userId, action.fromTag))
      is SocialFeedMVIViewAction.tapLink -> handleActionResult(SocialFeedMVIActionResult.openLink(action.post, action.url))
      is SocialFeedMVIViewAction.playedVideo -> handleActionResult(SocialFeedMVIActionResult.videoPlayed(action.post))
      is SocialFeedMVIViewAction.tapTenantDetails -> handleActionResult(SocialFeedMVIActionResult.openTenantDetails(action.tenantId))
      is SocialFeedMVIViewAction.tapPhotoNameEmptyCell -> handleActionResult(SocialFeedMVIActionResult.openEmptyStateProfile)
      SocialFeedMVIViewAction.tapCreateButton -> handleActionResult(SocialFeedMVIActionResult.openCreatePost)
    }
  }

  /**
   * The two profile results only copy values into stateLiveData. The load, paging and video
   * results call the presenter without haptics. Every other tap result performs long-press haptic
   * feedback before its presenter call.
   */
  private fun handleActionResult(result: SocialFeedMVIActionResult) {
    when (result) {
      is SocialFeedMVIActionResult.loadAll -> presenter.reload(result.reset)
      SocialFeedMVIActionResult.loadMore -> presenter.observeActivities()
      is SocialFeedMVIActionResult.setUserProfile -> stateLiveData.value = stateLiveData.value?.copy(
          isMyProfile = result.isMyProfile,
          isProfileTab = result.isProfileTab
      )
      is SocialFeedMVIActionResult.setUserSuggestions -> stateLiveData.value = stateLiveData.value?.copy(
          userSuggestionsViewId = result.viewId
      )
      is SocialFeedMVIActionResult.openPostOptions -> {
          hapticFeedback.performLongPressFeedback()
          presenter.openPostDetail(result.item)
      }
      is SocialFeedMVIActionResult.toggleLike -> {
          hapticFeedback.performLongPressFeedback()
          presenter.onImageShown(result.item, result.imageIndex)
      }
      is SocialFeedMVIActionResult.openDetail -> {
          hapticFeedback.performLongPressFeedback()
          presenter.onPostClicked(result.item)
      }
      is SocialFeedMVIActionResult.openLink -> {
          hapticFeedback.performLongPressFeedback()
          presenter.onLinkClicked(result.post, result.url)
      }
      is SocialFeedMVIActionResult.videoPlayed -> presenter.onVideoViewed(result.post)
      is SocialFeedMVIActionResult.openActorProfile -> {
          hapticFeedback.performLongPressFeedback()
          presenter.openUserProfileById(result.userId, result.fromTag)
      }
      is SocialFeedMVIActionResult.openTenantDetails -> {
          hapticFeedback.performLongPressFeedback()
          presenter.loadTenant(result.tenantId)
      }
      SocialFeedMVIActionResult.openEmptyStateProfile -> {
          hapticFeedback.performLongPressFeedback()
          presenter.openProfile()
      }
      SocialFeedMVIActionResult.openCreatePost -> {
          hapticFeedback.performLongPressFeedback()
          presenter.onCreatePostClicked()
      }
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
      // The view comes from the layout passed to the superclass. If super returns null, binding
      // stays unset, but the framework then skips onViewCreated.
      return super.onCreateView(inflater, container, savedInstanceState)?.also {
      binding = SocialFeedComposeFragmentBinding.bind(it)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
      // The LiveData itself is handed over rather than a snapshot, so later writes recompose the
      // feed. Every UI action goes back through handleViewAction.
      binding.composeView.setContent {
          SocialFeedComposeView(
              observableState = stateLiveData,
              dispatchAction = { action ->
                  handleViewAction(action)
              })
      }
  }

}
