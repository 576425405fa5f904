/*
 * Shows a form where the user writes a reason for reporting a post and hands it to the presenter.
 * onCreateView binds the inflated layout and wires the buttons and a text watcher. The watcher
 * keeps the send button enabled only while the trimmed text is non-empty. send hides the keyboard
 * before passing the text on.
 */
package com.gardator.modules.social.feed.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import com.gardator.modules.social.R
import com.gardator.modules.social.databinding.SocialFeedReportPostFragmentBinding
import com.gardator.modules.social.feed.presenter.SocialFeedReportPostPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.extensions.hideSoftKeyboard
import com.gardator.modules.social.extension.presenter

class SocialFeedReportPostFragment
    : PresenterFragment<SocialFeedReportPostPresenter>(R.layout.social_feed_report_post_fragment),
    ISocialFeedReportPostView {

    override val defaultNavigationAnimation get() = NavigationAnimation.floatingBottom

    // These accessors read through the current binding on each access, so they only reach views
    // after onCreateView has assigned it.
    private val postEditText: EditText? get() = binding?.socialFeedReportPostEditText as EditText
    private val sendButton: Button? get() = binding?.socialFeedReportPostSendButton as Button
    private val backButton: ImageButton? get() = binding?.socialFeedReportPostBackImagebutton as ImageButton

    // Assigning null is ignored, so once a binding is set it stays in place for the fragment's
    // lifetime.
    private var binding: SocialFeedReportPostFragmentBinding? = null
        set(value) {
            value?.let { field = it }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        view?.let {
            // Configure view binding
            binding = SocialFeedReportPostFragmentBinding.bind(view)

            // Sets the starting state, since the text watcher attached below only reacts to later
            // edits.
            sendButton?.isEnabled = !isPostTextFieldEmpty()

            sendButton?.setOnClickListener { send() }

            backButton?.setOnClickListener { presenter.dismiss() }

            // Only afterTextChanged matters, and it re-checks emptiness on every edit; the other
            // two callbacks are required by the interface.
            postEditText?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    postTextFieldDidChange()
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }
            })
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Focus is requested once the view exists, so the field is ready for typing when the
        // fragment opens.
        postEditText?.requestFocus()
    }

    // region Actions

    private fun isPostTextFieldEmpty(): Boolean {
        // Whitespace-only input counts as empty: "   " trims to length 0, so the send button stays
        // disabled.
        return postEditText?.text?.trim()?.length == 0
    }

    fun postTextFieldDidChange() {
        // Only allow sending when there is non-blank text
        sendButton?.isEnabled = !isPostTextFieldEmpty()
    }

    fun send() {
        val message = postEditText?.text
        hideSoftKeyboard()
        // The raw text is sent, surrounding whitespace included; trimming only decides whether
        // sending is allowed.
        presenter.report(message.toString())
    }

    // endregion
}
