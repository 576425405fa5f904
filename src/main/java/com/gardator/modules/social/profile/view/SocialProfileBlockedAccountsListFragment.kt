/*
 * Shows the list of blocked accounts with a search field. The presenter pushes a loading, loaded
 * or filtered state into showBlockedAccounts, which toggles the progress bar and the list
 * container and hands the items to the shared adapter. onCreateView stores the view binding and
 * every view getter reads it, so onViewCreated and any state rendering must come after it. Typing
 * restarts a 300 ms timer on a main-thread handler, and only when that timer fires is the text
 * passed to the presenter as the query; tapping a cell or the action text also goes to the
 * presenter.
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
import butterknife.OnClick
import com.gardator.modules.social.R
import com.gardator.modules.social.databinding.SocialProfileBlockedAccountsListFragmentBinding
import com.gardator.modules.social.profile.presenter.SocialProfileBlockedAccountsListPresenter
import com.gardator.modules.social.profile.view.cell.SocialProfileBlockedAccountsListCell
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.components.recyclerview.adapters.RecyclerViewAdapter
import com.synedor.extensions.setHidden
import com.synedor.utils.Context
import com.gardator.modules.social.extension.presenter

class SocialProfileBlockedAccountsListFragment :
    PresenterFragment<SocialProfileBlockedAccountsListPresenter>(R.layout.G),
    ISocialProfileBlockedAccountsListView {

    //region Variables
    private var binding: SocialProfileBlockedAccountsListFragmentBinding? = null
    /**
     * Posts on the main looper, so the delayed search runs on the UI thread where the EditText can
     * be read; searchDidChange clears every pending callback on it, so no other delayed work
     * should share it.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * A fragment field rather than a view field, so it outlives the view; its recyclerView is
     * attached in onViewCreated.
     */
    private val adapter =
        RecyclerViewAdapter(SocialProfileBlockedAccountsListCell::class.java, R.layout.F)
    //endregion Variables

    //region ISocialProfileBlockedAccountsListView
    override fun showBlockedAccounts(state: SocialProfileBlockedAccountsState) {
        // Every branch writes adapter.items, so the list always shows the presenter's latest
        // items, even while loading.
        when (state) {
            is SocialProfileBlockedAccountsState.loading -> {
                getProgressBar().setHidden(false)
                getListContainer().setHidden(true)

                adapter.items = state.items
            }
            is SocialProfileBlockedAccountsState.loaded -> {
                getProgressBar().setHidden(true)
                // Loaded and filtered differ only in the status text, which tells a search result
                // apart from the full list.
                getStatusText().text = Context.getString2(R.string.e1)

                getListContainer().setHidden(state.items.isNotEmpty())

                adapter.items = state.items
            }
            is SocialProfileBlockedAccountsState.filtered -> {
                getProgressBar().setHidden(true)
                getStatusText().text = Context.getString2(R.string.f1)

                getListContainer().setHidden(state.items.isNotEmpty())

                adapter.items = state.items
            }
        }
    }
    //endregion ISocialProfileBlockedAccountsListView

    //region LifeCycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The binding is stored only for a non-null view; if it stays null, the getters below fail
        // their casts.
        if (view != null) {
            binding = SocialProfileBlockedAccountsListFragmentBinding.bind(view)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bind the recycler view adapter
        adapter.cellBindListener = { cell, item: SocialProfileBlockedAccount ->
            (cell as SocialProfileBlockedAccountsListCell).clickCallback = { presenter.onAccountSelected(item) }
        }
        // The bind listener set just above gives each cell a click callback that captures the item
        // bound at that moment, so a recycled cell reports the item it currently shows.
        adapter.recyclerView = getRecyclerView()

        // Bind the search field and the action text
        getSearchField().addTextChangedListener(object : TextWatcher {
            // Only the final text matters, so the other two callbacks are empty and every edit
            // goes through the debounce.
            override fun afterTextChanged(s: Editable) = searchDidChange()
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        getActionText().setOnClickListener { presenter.openHelp() }
    }
    //endregion LifeCycle

    //region Properties
    private fun getListContainer(): View = binding?.headerLayout as View

    /**
     * These getters cast views from the nullable binding, so they are valid only after
     * onCreateView has stored it.
     */
    private fun getStatusText(): TextView = binding?.titleText as TextView

    private fun getActionText(): TextView = binding?.emptyText as TextView

    private fun getProgressBar(): View = binding?.loadingIndicator as View

    private fun getRecyclerView(): RecyclerView = binding?.accountList as RecyclerView

    private fun getSearchField(): EditText = binding?.searchInput as EditText
    //endregion Properties

    //region Search
    private fun performSearch() {
        // Reads the field when the timer fires rather than when the edit happened, so the query is
        // the latest text.
        presenter.setSearchQuery(getSearchField().text.toString())
    }

    // Debounces the search: it runs 300 ms after the last change
    @OnClick
    fun searchDidChange() {
        // Clearing pending posts before posting again collapses a burst of edits, e.g. changes at
        // 0, 100 and 250 ms produce a single search at 550 ms.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ performSearch() }, 300)
    }
    //endregion Search
}
