/*
 * Shows the paged list of people who liked a post and passes user actions to its presenter. The
 * presenter drives the screen through showLikesStatus, which shows the loading header or replaces
 * the list, and through setPagingState, which decides whether the pagination footer is attached.
 * The footer's load-more callback goes to presenter.loadNextPage, and row taps go to
 * presenter.openUserById. The adapter lives as long as the fragment, while the binding exists only
 * between onCreateView and onDestroyView.
 */
package com.gardator.modules.social.feed.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gardator.modules.social.R
import com.gardator.modules.social.databinding.SocialFeedPostLikesFragmentBinding
import com.gardator.modules.social.feed.model.SocialFeedPostReactionItem
import com.gardator.modules.social.feed.presenter.SocialFeedPostLikesPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.components.recyclerview.adapters.SectionData
import com.synedor.components.recyclerview.adapters.SectionRecyclerViewAdapter
import com.synedor.components.recyclerview.footers.PaginationFooterView
import com.synedor.extensions.setHidden
import com.gardator.modules.social.extension.presenter

class SocialFeedPostLikesFragment :
    PresenterFragment<SocialFeedPostLikesPresenter>(R.layout.r),
    ISocialFeedPostLikesView {

    /**
     * The footer is built on first use and kept for the fragment's life.
     */
    private val footer by lazy {
        PaginationFooterView(
            context
                ?: requireContext(),
            true
        )
    }
    private var binding: SocialFeedPostLikesFragmentBinding? = null

    private val statusView: View? get() = binding?.headerLayout
    private val recyclerView: RecyclerView? get() = binding?.likesRecyclerView

    /**
     * The adapter is created with the fragment rather than the view, so its sections survive the
     * view being rebuilt.
     */
    private val adapter =
        SectionRecyclerViewAdapter<SocialFeedPostReactionItem, SocialFeedPostLikesCell>(
            SocialFeedPostLikesCell::class.java,
            R.layout.q
        )

    /**
     * Error only hides the header and leaves the list as it was. Results replaces the whole list
     * with one section that has no header.
     */
    override fun showLikesStatus(status: SocialFeedPostLikesStatus) {
        when (status) {
            is SocialFeedPostLikesStatus.Error -> {
                statusView?.setHidden(true)
            }
            is SocialFeedPostLikesStatus.Loading -> {
                statusView?.setHidden(false)
            }
            is SocialFeedPostLikesStatus.Results -> {
                adapter.sections = listOf(SectionData(null, status.likes))
                statusView?.setHidden(true)
            }
        }
    }

    /**
     * The footer stays while more pages exist or a page is loading, and is removed only when both
     * are false. For example, hasMorePages false with isLoadingNextPage true still shows it, in
     * its loading state.
     */
    override fun setPagingState(hasMorePages: Boolean, isLoadingNextPage: Boolean) {
        footer.setLoading(isLoadingNextPage)
        if (isLoadingNextPage || hasMorePages) {
            adapter.footerHolder = footer
        } else {
            adapter.footerHolder = null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        view?.let {
            binding = SocialFeedPostLikesFragmentBinding.bind(it)

            // Every bound row gets a user-tap callback that opens that user through the presenter.
            // The cast relies on the adapter building only SocialFeedPostLikesCell rows.
            adapter.cellBindListener = { cell, _ ->
                (cell as SocialFeedPostLikesCell).setOnUserClickListener {
                    presenter.openUserById(it)
                }
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter.recyclerView = recyclerView
        footer.setLoadMoreCallback { presenter.loadNextPage() }
    }

    override fun onDestroyView() {
        // The old list holds an observer on the adapter, so it is detached before it is dropped.
        recyclerView?.adapter = null
        adapter.recyclerView = null
        // With the binding gone, statusView and recyclerView read as null, so later
        // showLikesStatus calls update only the adapter.
        binding = null
        super.onDestroyView()
    }
}
