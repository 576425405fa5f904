/*
 * Shows a match's join requests as item views in a container, with a message and a join button,
 * all driven by the state passed to setState. setState picks the message, rebuilds the list
 * through updateRequests and toggles the button, while votes, user taps and join clicks go back to
 * the presenter.
 */
package com.gardator.modules.match.view

import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.gardator.R
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.withoutRange
import com.gardator.modules.match.presenter.MatchDetailJoinRequestsPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.extensions.childViews
import com.synedor.extensions.setHidden
import com.synedor.utils.getString
import com.synedor.utils.getFormattedString

class MatchDetailJoinRequestsFragment : PresenterFragment<MatchDetailJoinRequestsPresenter>(R.layout.match_detail_join_requests_fragment), IMatchDetailJoinRequestsView {

    @BindView(R.id.match_detail_join_requests_message_label)
    internal lateinit var messageLabel: TextView
    @BindView(R.id.match_detail_join_requests_join_button)
    internal lateinit var joinButton: Button
    @BindView(R.id.match_detail_join_requests_container)
    internal lateinit var requestsContainer: LinearLayout


    override fun getDefaultNavigationAnimation(): NavigationAnimation {
        return NavigationAnimation.floatingBottom
    }

    @OnClick(R.id.match_detail_join_requests_join_button)
    fun join() {
        presenter.join()
    }


    private fun updateRequests(requests: List<MatchDetailJoinRequestItem>) {

        // Without an attached context no item view can be inflated, so the whole update is
        // skipped, including hiding leftovers.
        val context = context ?: return
        val containerContext = requestsContainer
        // The snapshot is taken before anything is appended, so views inflated below are not
        // counted in this pass; the safe cast drops children that are not item views.
        val existingRequests = containerContext.childViews.mapNotNullCatching { it as? MatchDetailJoinRequestItemView }

        // Reuse the existing item views first and inflate new ones only for the extra requests
        requests.forEachIndexed { index, item ->
            if (existingRequests.size > index) {
                // Example: with 3 existing views and 5 requests, views 0 to 2 are reconfigured and
                // shown, then views are inflated for requests 3 and 4.
                existingRequests[index].apply {
                    configure(item)
                    setHidden(false)
                }
            } else {
                // If no view can be built for a request, that request is simply not shown.
                MatchDetailJoinRequestItemView.viewFor(item, R.layout.match_detail_join_request_item_view, context)?.let {
                    // Callbacks are set only on inflation; a reused view keeps the ones it got
                    // then, which reach the same presenter.
                    it.onVote = { joinRequest, approved ->
                        if (approved) {
                            presenter.approve(joinRequest)
                        } else {
                            presenter.reject(joinRequest)
                        }
                    }

                    it.onUserSelected = { userId ->
                        presenter.openUserDetail(userId)
                    }
                    containerContext.addView(it)
                }
            }
        }

        // Hide the item views left over from a previous, longer list
        existingRequests.withoutRange(0, requests.size).forEach {
            it.setHidden(true)
        }
    }

    override fun setState(state: MatchDetailJoinRequestsState) {
        messageLabel.text = if (state.editable) {
            getString(R.string.match_join_request_open_description)
        } else {
            getString(R.string.match_join_request_closed_description)
        }
        updateRequests(state.requests)
        // A false joinEnabled hides the join button, so join() cannot be clicked in that state.
        joinButton.setHidden(!state.joinEnabled)
    }
}
