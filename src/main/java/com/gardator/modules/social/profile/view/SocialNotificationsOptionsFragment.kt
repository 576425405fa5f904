/*
 * A floating bottom sheet that lists options supplied by the presenter and reports the selected
 * one back to it. onCreateView stores the binding and the click handler. onViewCreated adds the
 * separator rule and attaches the adapter to the list. After that, the presenter fills the list
 * through showOptions.
 */
package com.gardator.modules.social.profile.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gardator.modules.social.R
import com.gardator.modules.social.databinding.SocialNotificationsOptionsFragmentBinding
import com.gardator.modules.social.profile.presenter.SocialNotificationsOptionsPresenter
import com.gardator.modules.social.shared.model.SocialOptionItem
import com.gardator.modules.social.shared.view.SocialOptionCell
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.components.recyclerview.adapters.RecyclerViewAdapter
import com.gardator.modules.social.extension.presenter

class SocialNotificationsOptionsFragment :
    PresenterFragment<SocialNotificationsOptionsPresenter>(R.layout.social_notifications_options_fragment), ISocialNotificationOptionsView {

    /**
     * Set in bindViews and read with !! by recyclerView, so it must not be null from onCreateView
     * onward.
     */
    private var binding: SocialNotificationsOptionsFragmentBinding? = null
    private val recyclerView: RecyclerView
        get() = binding!!.socialNotificationsOptionsList
    private val adapter = RecyclerViewAdapter<SocialOptionItem, SocialOptionCell>(SocialOptionCell::class.java, R.layout.social_option_cell)

    private fun bindViews(value: SocialNotificationsOptionsFragmentBinding) {
        adapter.itemClickListener = {
            presenter.onOptionSelected(it)
        }
        binding = value
    }

    /**
     * Entries that are not SocialOptionItem, including nulls, are discarded. For example, [option,
     * null, "x"] shows one row.
     */
    override fun showOptions(options: List<Any?>) {
        adapter.items = options.filterIsInstance<SocialOptionItem>()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            bindViews(SocialNotificationsOptionsFragmentBinding.bind(it))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the cell whose item equals, by ==, the first item in the list shows a separator.
        // The rule is installed before the adapter is attached, so it applies from the first bind.
        adapter.cellBindListener = { cell, item -> (cell as SocialOptionCell).setSeparatorVisible(adapter.items.first() == item)  }
        adapter.recyclerView = recyclerView
    }

    override fun getNavigationAnimation(): NavigationAnimation {
        return NavigationAnimation.floatingBottom
    }

}
