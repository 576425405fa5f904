/*
 * Renders a match's join requests. The presenter pushes a state through setState, and the state
 * setter rebuilds the whole request list whenever that state changes. The list shows the accepted
 * and rejected status rows first. If there are pending requests, it then adds an optional
 * separator, a pending header and one row per request, whose reject, accept and user taps call
 * back into the presenter. The binding exists only between onCreateView and onDestroyView, and the
 * view accessors cast from it, so a state can be applied only inside that window.
 */
package com.gardator.modules.match.view.detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.gardator.modules.match.R
import com.gardator.modules.match.databinding.MatchDetailJoinRequestsFragmentBinding
import com.gardator.modules.match.presenter.MatchDetailJoinRequestsPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.components.separator.GardatorHorizontalSeparatorView
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.setHidden
import com.synedor.utils.getString
import com.synedor.utils.getFormattedString

internal class MatchDetailJoinRequestsFragment :
    PresenterFragment<MatchDetailJoinRequestsPresenter>(R.layout.match_detail_join_requests_fragment), IMatchDetailJoinRequestsView {

    override fun getNavigationAnimation(): NavigationAnimation = NavigationAnimation.floatingBottom

    private var binding: MatchDetailJoinRequestsFragmentBinding? = null
        set(value) {
            field = value
            if (value == null) return

            joinButton.setOnClickListener {
                presenter.join()
            }
        }

    private var state: MatchDetailJoinRequestsState? = null
        set(value) {
            // States are data classes, so an equal state arriving again skips the rebuild. Only a
            // change in some field clears and refills the container.
            if (field == value) return

            field = value
            if (value == null) return

            // Message
            messageLabel.text = if (value.editable) {
                getString(R.string.match_join_request_open_description)
            } else {
                getString(R.string.match_join_request_closed_description)
            }

            // Join button
            joinButtonContainer.setHidden(!value.joinEnabled)

            // Requests
            requestsContainer.removeAllViews()

            // The order of adds sets the on-screen order: accepted status, then rejected status,
            // then the pending section.
            val acceptedItem = value.acceptedRequests
            updateStatusRequests(acceptedItem)

            val rejectedItem = value.rejectedRequests
            updateStatusRequests(rejectedItem)

            val pendingItems = value.pendingRequests
            // True only if at least one of the two lists is non-null and non-empty. For example,
            // accepted null and rejected empty give false, so no separator is drawn.
            val hasPreviousRequests = rejectedItem.playersUserInfo?.isNotEmpty() == true
                || acceptedItem.playersUserInfo?.isNotEmpty() == true
            updatePendingRequests(pendingItems, hasPreviousRequests)
        }

    /**
     * These casts resolve against the current binding. With a null binding, "null as TextView"
     * throws, so they are usable only while the view exists.
     */
    private val messageLabel: TextView get() = binding?.matchDetailJoinRequestsMessageLabel as TextView
    private val requestsContainer: LinearLayout get() = binding?.matchDetailJoinRequestsContainer as LinearLayout
    private val joinButton: Button get() = binding?.matchDetailJoinRequestsJoinButton as Button
    private val joinButtonContainer: ViewGroup get() = binding?.matchDetailJoinRequestsButtonContainer as ViewGroup

    // ----------------------------------------
    // Lifecycle
    // ----------------------------------------

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // If the superclass creates no view, binding stays unset and no listeners are attached.
        val view = super.onCreateView(inflater, container, savedInstanceState) ?: return null
        binding = MatchDetailJoinRequestsFragmentBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing state before binding means that after the view is recreated, the next setState
        // is not skipped by the equality check and refills the new container. Assigning null
        // touches no views.
        state = null
        binding = null
    }

    private fun updatePendingRequests(
        items: List<MatchDetailPendingJoinRequestItem>,
        hasPreviousRequests: Boolean
    ) {
        val context = context ?: return

        // An empty list adds nothing, not even the separator or the pending header.
        if (items.isEmpty()) return

        if (hasPreviousRequests) {
            val separator = context.run {
                // Dimension resources come back as floats and are truncated to ints for the
                // separator margins.
                val sideMargin = resources.getDimension(R.dimen.horizontal).toInt()
                val separatorThickness = 1.dpToPxInt()
                val topMargin = resources.getDimension(R.dimen.vertical).toInt()
                val bottomMargin = resources.getDimension(R.dimen.small_vertical).toInt()

                GardatorHorizontalSeparatorView(this, separatorThickness, sideMargin,topMargin, bottomMargin)
            }

            requestsContainer.addView(separator)
        }

        // The header count uses items.size, so it also counts requests whose row view later comes
        // back null.
        val pendingStatus = MatchDetailStatusJoinRequestItem.pending(items.size)
        val pendingStatusView = MatchDetailStatusJoinRequestView.viewFor(pendingStatus, R.layout.match_detail_status_join_request_view, context)
        if (pendingStatusView != null) requestsContainer.addView(pendingStatusView)

        items.forEach { pendingRequest ->
            val pendingRequestView = MatchDetailPendingJoinRequestView.viewFor(pendingRequest, R.layout.match_detail_pending_join_request_view, context)
            // A request with no view is skipped, and the loop continues with the next one.
            if (pendingRequestView == null) return@forEach

            // Reject and approve pass the user id together with that request's numberOfVotes to
            // the presenter.
            pendingRequestView.setOnRejected { presenter.reject(it.userInfo.id, it.numberOfVotes) }
            pendingRequestView.setOnAccepted { presenter.approve(it.userInfo.id, it.numberOfVotes) }
            pendingRequestView.setOnUserTapped { presenter.openUserDetail(it.userInfo.id) }
            requestsContainer.addView(pendingRequestView)
        }
    }

    private fun updateStatusRequests(item: MatchDetailStatusJoinRequestItem) {
        val context = context ?: return

        // A row is skipped only for a non-null empty list. A null list still builds a status row.
        if (item.playersUserInfo != null && item.playersUserInfo.isEmpty()) return

        val pendingStatusView = MatchDetailStatusJoinRequestView.viewFor(item, R.layout.match_detail_status_join_request_view, context)
        if (pendingStatusView != null) requestsContainer.addView(pendingStatusView)
    }

    // ----------------------------------------
    // IMatchDetailJoinRequestsView
    // ----------------------------------------

    override fun setState(state: MatchDetailJoinRequestsState) {
        this.state = state
    }
}
