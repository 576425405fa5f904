/*
 * Fragment that binds its views in onViewCreated, sends every search edit to the presenter and
 * draws whatever state reaches render. The adapter lives as long as the fragment, while the
 * binding lives only between onViewCreated and onDestroyView. Open, follow and unfollow taps in
 * each cell are routed back to the presenter.
 */
package com.gardator.modules.social.people.view

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import com.gardator.modules.social.R
import com.gardator.modules.social.databinding.SocialPeoplePickerFragmentBinding
import com.gardator.modules.social.extension.presenter
import com.gardator.modules.social.people.presenter.PeoplePickerPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.components.recyclerview.adapters.CustomRecyclerViewAdapter
import com.synedor.components.recyclerview.adapters.CustomizableCellResource
import com.synedor.extensions.setHidden
import com.synedor.extensions.showKeyboard
import com.synedor.extensions.startShimmerRecursively
import com.synedor.extensions.stopShimmerRecursively

/**
 * Finds people by name and lists suggested people, each with a follow button. While the query is
 * empty the suggestions show; otherwise the search results.
 */
class PeoplePickerFragment :
    PresenterFragment<PeoplePickerPresenter>(R.layout.social_people_picker_fragment),
    IPeoplePickerView {

    /**
     * Null outside the view's lifetime; render does nothing while it is null.
     */
    private var binding: SocialPeoplePickerFragmentBinding? = null

    /**
     * Every item maps to the same cell class and layout, so the resolver ignores its argument, and
     * the configurator's cast to PeoplePickerCell relies on that.
     */
    private val adapter = CustomRecyclerViewAdapter<PeoplePickerViewItem>(
        cellResolver = { CustomizableCellResource(PeoplePickerCell::class.java, R.layout.people_picker_cell) },
        cellConfigurator = { holder, item -> configureCell(holder as PeoplePickerCell, item) }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Views are wired before super.onViewCreated runs, so any render reached from that point
        // on finds the binding set.
        binding = SocialPeoplePickerFragmentBinding.bind(view).apply {
            pickerList.layoutManager = LinearLayoutManager(view.context)
            pickerList.adapter = adapter
            backButton.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
            // Called after each edit with the full text; a null Editable is sent as an empty
            // string.
            searchInput.doAfterTextChanged { presenter.setQuery(it?.toString().orEmpty()) }
        }
        super.onViewCreated(view, savedInstanceState)
        if (presenter.getAutoFocusEnabled()) {
            binding?.searchInput?.run {
                requestFocus()
                showKeyboard()
            }
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun render(state: PeoplePickerViewState) {
        val binding = binding ?: return
        // The shimmer shows and animates only in loading status. The empty container is hidden
        // while loading or when hasResults is true, so it appears only after loading ends with no
        // results. Example: a non-loading status with hasResults false hides the shimmer and shows
        // the empty container.
        val loading = state.status == PeoplePickerViewStatus.loading
        binding.shimmerLayout.setHidden(!loading)
        if (loading) binding.shimmerLayout.startShimmerRecursively() else binding.shimmerLayout.stopShimmerRecursively()
        adapter.items = if (state.isSearchMode) state.users else state.suggestedItems
        binding.emptyContainer.setHidden(loading || state.hasResults)
    }

    /**
     * Runs on every bind, so a recycled cell has its listeners replaced for its new item.
     */
    private fun configureCell(cell: PeoplePickerCell, item: PeoplePickerViewItem) {
        cell.setItem(item)
        cell.setOpenListener { presenter.openUserProfile(it) }
        cell.setFollowListener { presenter.followUser(it, fromSuggestions = !it.isAppearedInSearch) }
        cell.setUnfollowListener { presenter.unfollowUser(it) }
    }
}
