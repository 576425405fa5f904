/*
 * Displays the chat's option rows and a loading view, and passes taps on them to
 * ChatDetailOptionsPresenter. The presenter drives the screen through showOptions, which sets
 * every row's visibility from one ChatDetailOptionsViewState. Views come from binding, which is
 * set in onCreateView. Listeners are attached in onViewCreated and removed in onDestroyView. The
 * screen opens with the floatingBottom animation.
 */
package com.gardator.modules.chat.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gardator.R
import com.gardator.databinding.ChatDetailOptionsFragmentBinding
import com.gardator.modules.chat.presenter.ChatDetailOptionsPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.extensions.setHidden
import com.synedor.utils.Context
import com.gardator.modules.social.extension.presenter

class ChatDetailOptionsFragment : PresenterFragment<ChatDetailOptionsPresenter>(
    R.layout.chat_detail_options_fragment
), IChatDetailOptionsView {
    private lateinit var binding: ChatDetailOptionsFragmentBinding

    /**
     * These accessors give positional binding names their roles here and need binding to be set.
     */
    private val leaveChatView: View get() = binding.optionOneLayout
    private val lockChatView: View get() = binding.optionTwoLayout
    private val unlockChatView: View get() = binding.optionThreeLayout
    private val muteChatView: View get() = binding.optionFourLayout
    private val unmuteChatView: View get() = binding.optionFiveLayout
    private val loadingView: View get() = binding.optionsScroll

    override fun getNavigationAnimation(): NavigationAnimation = NavigationAnimation.floatingBottom
    
    /**
     * Every flag is applied on each call, so a new state fully replaces the previous visibility;
     * for example, lockEnabled false with unlockEnabled true shows unlock and hides lock.
     */
    override fun showOptions(state: ChatDetailOptionsViewState) {
        loadingView.setHidden(!state.isLoading)
        leaveChatView.setHidden(!state.leaveEnabled)
        lockChatView.setHidden(!state.lockEnabled)
        unlockChatView.setHidden(!state.unlockEnabled)
        muteChatView.setHidden(!state.muteEnabled)
        unmuteChatView.setHidden(!state.unmuteEnabled)
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If the superclass returns no view, binding stays unset and the accessors above would
        // fail.
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            binding = ChatDetailOptionsFragmentBinding.bind(it)
        }
    }
    
    override fun onDestroyView() {
        leaveChatView.setOnClickListener(null)
        lockChatView.setOnClickListener(null)
        unlockChatView.setOnClickListener(null)
        muteChatView.setOnClickListener(null)
        unmuteChatView.setOnClickListener(null)
        
        super.onDestroyView()
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Sets a dark status bar style, skipped when not attached to an activity.
        activity?.let { Context.setStatusBarStyle(it, Context.ToolbarStyle.DARK) }
        
        leaveChatView.setOnClickListener { presenter.leaveChat() }
        
        lockChatView.setOnClickListener { presenter.lock() }
        
        unlockChatView.setOnClickListener { presenter.unlock() }
        
        muteChatView.setOnClickListener { presenter.reportThread() }
        
        unmuteChatView.setOnClickListener { presenter.deleteChat() }
    }
}
