/*
 * Shows a profile's followers and following lists as tabs above a searchable, paged list, and
 * passes user actions to the presenter. The presenter pushes a whole
 * SocialProfileFollowersListState into showFollowers. That method rebuilds the tabs, then shows a
 * loading state, an empty message or the users for the selected section. Every view lookup goes
 * through binding, which is set in onCreateView, so the view accessors and the setup in
 * onViewCreated must run after it. Text edits are debounced on a main-thread handler before the
 * query reaches the presenter, and closing the keyboard clears focus from the search field.
 */
package com.gardator.modules.social.profile.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardator.foundation.extension.nullIfEmpty
import com.gardator.modules.social.R
import com.gardator.modules.social.databinding.SocialProfileFollowersListFragmentBinding
import com.gardator.modules.social.profile.presenter.SocialProfileFollowersListPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.triggers.KeyboardTriggerBehavior
import com.synedor.components.recyclerview.adapters.RecyclerViewAdapter
import com.synedor.components.recyclerview.footers.PaginationFooterView
import com.synedor.components.tab.GardatorTabLayout
import com.synedor.components.tab.TabSelectorItem
import com.synedor.components.toolbar.GardatorToolbar
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.setHidden
import com.synedor.utils.Context
import com.gardator.modules.social.extension.presenter

class SocialProfileFollowersListFragment :
    PresenterFragment<SocialProfileFollowersListPresenter>(R.layout.social_profile_followers_list_fragment),
    ISocialProfileFollowersListView {

    // The adapter callbacks are wired each time the binding is assigned
    private var binding: SocialProfileFollowersListFragmentBinding? = null
        set(value) {
            // The setter runs on any assignment, including null. The cast relies on the adapter
            // producing cells of the class it was built with.
            adapter.cellBindListener = { cell, item -> bindFollowerCell(cell as SocialProfileFollowerCell, item) }
            adapter.itemClickListener = ::onFollowerLongPressed
            field = value
        }
    /**
     * Created on first access; onViewCreated reads it early, so the load-more callback is attached
     * before showFollowers installs it as the footer.
     */
    private val footerLazy = lazy(::createFooterView)
    /**
     * Bound to the main looper so the debounced search runs on the UI thread, where searchField is
     * read.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val adapter = RecyclerViewAdapter<SocialFollower, SocialProfileFollowerCell>(
        SocialProfileFollowerCell::class.java,
        R.layout.social_profile_follower_cell
    )

    /**
     * Each accessor reads binding; before onCreateView assigns it, casting null to a non-null type
     * throws.
     */
    private val emptyText: TextView get() = binding?.countText as TextView
    private val contentContainer: View get() = binding?.filterRow as View
    private val loadingContainer: View get() = binding?.summaryRow as View
    private val emptyContainer: ViewGroup get() = binding?.searchBar as ViewGroup
    private val searchField: EditText get() = binding?.searchInput as EditText
    private val tabLayout: GardatorTabLayout get() = binding?.tabLayout as GardatorTabLayout
    private val recyclerView: RecyclerView get() = binding?.followerList as RecyclerView
    private val toolbar: GardatorToolbar get() = binding?.toolbar as GardatorToolbar

    private var keyboardBehavior: KeyboardTriggerBehavior? = null

    /**
     * Runs on every bind: the follow button leads to presenter.toggleFollow and the remove button
     * leads to presenter.openFollowerProfile.
     */
    private fun bindFollowerCell(cell: SocialProfileFollowerCell, item: SocialFollower) {
        cell.setOnFollowClicked(::onFollowerClicked)
        cell.setOnRemoveClicked(::onFollowerMenuRequested)
    }

    private fun onFollowerClicked(follower: SocialFollower) {
        selectFollower(follower)
    }

    private fun onFollowerMenuRequested(follower: SocialFollower) {
        requestFollowerAction(follower)
    }

    /**
     * Wired as the adapter's item click listener in the binding setter.
     */
    private fun onFollowerLongPressed(follower: SocialFollower) {
        presenter.openUserFromFollower(follower)
    }

    private fun selectFollower(user: SocialFollower) {
        presenter.toggleFollow(user)
    }

    /**
     * Supplies the follower id as the adapter's diff key; it is set in onViewCreated.
     */
    private fun getFollowerKey(item: SocialFollower): String {
        return item.id
    }

    private fun onLoadMoreRequested() {
        presenter.loadMore()
    }

    /**
     * Only CLOSED does anything, dropping focus from the search field; every other status is
     * ignored.
     */
    private fun onKeyboardStatusChanged(status: KeyboardTriggerBehavior.Status) {
        when (status) {
            KeyboardTriggerBehavior.Status.CLOSED -> {
                clearSearchFocus()
            }

            else -> {
            }
        }
    }

    private fun requestFollowerAction(user: SocialFollower) {
        presenter.openFollowerProfile(user)
    }

    private fun createFooterView(): PaginationFooterView {
        return PaginationFooterView(context ?: requireContext(), true)
    }

    /**
     * Target of the post in searchDidChange, so it runs 300 ms after the last edit.
     */
    private fun runDelayedSearch() {
        performSearch()
    }

    fun clearSearchFocus() {
        searchField.clearFocus()
    }

    private fun performSearch() {
        // Sends the whole current text, which may be empty.
        presenter.search(searchField.text.toString())
    }

    /**
     * Title and tabs are rebuilt on every call. The tab callback indexes this call's sections
     * list, so tab order must match that list.
     */
    override fun showFollowers(state: SocialProfileFollowersListState) {
        toolbar.setTitle(state.userName)
        val selectedSection = state.sections.find { it.state.isSelected }
        tabLayout.configure(
            GardatorTabLayout.GardatorTabLayoutMode.proportional,
            state.sections.map { it.toTabItem() },
            selectedSection?.toTabItem()
        ) { index ->
            presenter.selectSection(state.sections[index])
        }
        // With no selected section, only the title and tabs change; the list area keeps its
        // previous state.
        val followerSection = selectedSection ?: return
        when (val status = followerSection.state.status) {
            // Loading only reveals the loading container; the list, empty message and footer stay
            // as they were.
            SocialProfileFollowersSectionStateStatus.loading -> {
                loadingContainer.setHidden(false)
            }

            is SocialProfileFollowersSectionStateStatus.loaded -> {
                loadingContainer.setHidden(true)
                // With no users the adapter items are left unchanged; only the list is hidden and
                // the empty message shown.
                if (status.users.isEmpty()) {
                    contentContainer.setHidden(false)
                    recyclerView.setHidden(true)
                    when (followerSection) {
                        is SocialProfileFollowersSection.followers -> {
                            emptyText.text =
                                Context.getString2(R.string.social_profile_followers_empty)
                        }

                        is SocialProfileFollowersSection.following -> {
                            emptyText.text =
                                Context.getString2(R.string.social_profile_followers_empty)
                        }
                    }
                } else {
                    contentContainer.setHidden(true)
                    recyclerView.setHidden(false)
                    adapter.items = status.users
                }
                // For example, hasMorePages false with isLoadingNextPage true still shows the
                // footer; it is removed only when both are false.
                if (status.isLoadingNextPage || status.hasMorePages) {
                    adapter.footerHolder = footerLazy.value
                } else {
                    adapter.footerHolder = null
                }
                // The search bar is hidden only when there are no users and no search text
                emptyContainer.setHidden(status.users.isEmpty() && searchField.text.isNullOrEmpty())
            }
        }
    }

    /**
     * Binds to the view the superclass inflates from the layout given in the constructor; if that
     * is null, binding stays unset.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        super.onCreateView(inflater, container, savedInstanceState)?.also { view ->
            binding =
                SocialProfileFollowersListFragmentBinding.bind(
                    view
                )
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Relies on binding from onCreateView, because recyclerView reads it.
        adapter.recyclerView = recyclerView
        adapter.diffKeyProvider = ::getFollowerKey
        footerLazy.value.setLoadMoreCallback(::onLoadMoreRequested)
        searchField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) = searchDidChange()
        })
        // Without an attached activity the keyboard behavior is skipped; otherwise it observes
        // with viewLifecycleOwner, using 100 dp converted to pixels.
        val context = activity ?: return
        keyboardBehavior =
            KeyboardTriggerBehavior(context, 100.dpToPxInt()).also {
                it.observe(viewLifecycleOwner, ::onKeyboardStatusChanged)
            }
    }

    // Debounces the search so the presenter is only queried once typing pauses
    fun searchDidChange() {
        // Clearing all pending messages and then reposting means that typing "abc" with under 300
        // ms between keys yields one search, for "abc".
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(::runDelayedSearch, 300L)
    }
}

/**
 * The first argument is the tab id; the label is the count, a space and a localized word, so a
 * count of 12 gives "12 " plus the followers string.
 */
private fun SocialProfileFollowersSection.toTabItem(): TabSelectorItem = when (this) {
    is SocialProfileFollowersSection.followers -> TabSelectorItem(
        "followers",
        sectionState.count.toString() + " " + Context.getString2(R.string.social_profile_followers),
        null
    )

    is SocialProfileFollowersSection.following -> TabSelectorItem(
        "following",
        sectionState.count.toString() + " " + Context.getString2(R.string.social_profile_following),
        null
    )
}
