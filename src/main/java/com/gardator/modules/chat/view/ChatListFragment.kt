/*
 * Displays the chat thread list and sends user actions to ChatListPresenter. onCreateView binds
 * the inflated layout, and onViewCreated wires the adapter callbacks and the pagination footer. It
 * also adds the create-group button when chat is enabled. The IChatListView methods then update
 * the toolbar, the rows, the loading view and the footer. The empty-state check in showItems reads
 * the loading view's visibility, so it depends on the last setLoadingState call.
 */
package com.gardator.modules.chat.view

import com.synedor.extensions.isHidden

import com.synedor.extensions.setHidden

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.UiThread
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.gardator.R
import com.gardator.databinding.ChatListFragmentBinding
import com.gardator.modules.chat.model.ChatListItem
import com.gardator.modules.chat.presenter.ChatListPresenter
import com.gardator.modules.chat.view.cell.ChatListCell
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.components.recyclerview.adapters.RecyclerViewAdapter
import com.synedor.components.recyclerview.footers.PaginationFooterView
import com.synedor.components.toolbar.GardatorToolbar
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.space32
import com.synedor.extensions.isHidden
import com.gardator.modules.social.extension.presenter

class ChatListFragment : PresenterFragment<ChatListPresenter>(R.layout.chat_list_fragment), IChatListView {
	/**
	 * Assigned in onCreateView; the view getters below read through it, so they can only be used
	 * after that point.
	 */
	private lateinit var binding: ChatListFragmentBinding

	private val toolbar: GardatorToolbar
		get() = binding.toolbar
	private val recyclerView: RecyclerView
		get() = binding.recycler
	private val createGroupContainer: ViewGroup
		get() = binding.scroll
	private val emptyResultsView: View
		get() = binding.emptyRl
	private val loadingView: View
		get() = binding.loading

	private val adapter = RecyclerViewAdapter<ChatListItem, ChatListCell>(
		ChatListCell::class.java,
		R.layout.chat_list_cell
	)

	/**
	 * Built on first access, which happens in onViewCreated, so a context is available by then.
	 */
	private val paginationFooterLazy: PaginationFooterView by lazy { createPaginationFooter() }
	private val paginationFooter: PaginationFooterView
		get() = paginationFooterLazy

	private val hapticFeedback = HapticFeedbackBehavior(this)

	//region create views
	@SuppressLint("InflateParams")
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return super.onCreateView(inflater, container, savedInstanceState)?.apply {
			// Binding is only set when the base class returns an inflated view.
			binding = ChatListFragmentBinding.bind(this)

			binding.section.setOnClickListener { onStartChatClick(it) }
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Callbacks are set before the RecyclerView is attached, so rows are bound with them in
		// place.
		adapter.itemClickListener = ::onChatItemClick
		// Rows are matched across list updates by their id.
		adapter.diffKeyProvider = ::getItemName
		adapter.swipeActionProvider = ::getItemLongClickAction
		adapter.recyclerView = recyclerView
		paginationFooter.setLoadMoreCallback(::onLoadMoreClick)

		// When chat is disabled, the create-group button is never added.
		if (presenter.isChatEnabled()) {
			addCreateGroupButton()
		}
	}

	@SuppressLint("InflateParams")
	private fun addCreateGroupButton() {
		// Adds nothing if the fragment is not attached to a context.
		val context = context ?: return
		this.createGroupContainer.addView(ComposeView(context).apply {
			setContent {
				Column(modifier = Modifier.padding(bottom = space32)) {
					GardatorButton(
						text = com.synedor.utils.getString(R.string.chat_start_group),
						style = ButtonStyle.EnergyPrimaryS,
						icon = GardatorIcon.navigationAdd24,
						onClick = { presenter.openChatSettings() }
					)
				}
			}
		})
	}
	//endregion

	//region custom views
	private fun createPaginationFooter(): PaginationFooterView {
		// requireContext throws when there is no context, so this never returns a footer without
		// one.
		val context = context ?: requireContext()
		return PaginationFooterView(context)
	}
	//endregion

	//region click handlers
	@UiThread
	private fun onStartChatClick(@Suppress("UNUSED_PARAMETER") view: View) {
		presenter.onNewChat()
	}

	@UiThread
	private fun onChatItemClick(item: ChatListItem) {
		presenter.onThreadClicked(item)
		// A plain tap triggers the long-press haptic.
		hapticFeedback.performLongPressFeedback()
	}

	private fun getItemName(item: ChatListItem): String {
		return item.id
	}


	private fun getItemLongClickAction(item: ChatListItem): (() -> Unit)? {
		// For example, an item with canDelete false gets no swipe action, so the adapter receives
		// null for that row.
		return if (item.canDelete) {
			{ onItemLongClick(item) }
		} else {
			null
		}
	}

	@UiThread
	private fun onItemLongClick(item: ChatListItem) {
		// Hides the thread in the presenter and plays the keyboard-tap haptic.
		presenter.hideThread(item)
		hapticFeedback.performKeyboardTapFeedback()
	}

	@UiThread
	private fun onLoadMoreClick() {
		presenter.loadMore()
	}
	//endregion

	//region interface implementation
	override fun showItems(items: List<*>, isEmbeddedView: Boolean) {
		toolbar.setHidden(isEmbeddedView)
		// Entries that are not ChatListItem are dropped before they reach the adapter.
		adapter.items = items.filterIsInstance<ChatListItem>()
		// The empty view shows only when the list is empty and the loading view is hidden. An
		// empty list while loading keeps it hidden.
		emptyResultsView.setHidden(items.isNotEmpty() || !this.loadingView.isHidden())
	}

	override fun setPaginationState(hasMorePages: Boolean, isLoadingNextPage: Boolean) {
		paginationFooter.setLoading(isLoadingNextPage)
		// The footer is removed only when no page is loading and none remain. For example,
		// hasMorePages false with isLoadingNextPage true keeps the footer so its loading state
		// still shows.
		if (!isLoadingNextPage && !hasMorePages) {
			adapter.footerHolder = null
		} else {
			adapter.footerHolder = paginationFooter
		}
	}

	override fun setLoadingState(loading: Boolean, isEmbeddedView: Boolean) {
		this.loadingView.setHidden(!loading)
		this.toolbar.setHidden(isEmbeddedView)
	}
	//endregion
}
