/*
 * Lets the user type a report reason and submit it to the presenter, or close the screen.
 * onCreateView sets the binding and wires the submit and close listeners and a text watcher. The
 * watcher keeps submit enabled only while the trimmed text is non-empty. onViewCreated then
 * focuses the text field.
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
import com.gardator.modules.social.databinding.SocialFeedReportFragmentBinding
import com.gardator.modules.social.feed.presenter.SocialFeedReportPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.extensions.hideKeyboard
import com.gardator.modules.social.extension.presenter

class SocialFeedReportFragment : PresenterFragment<SocialFeedReportPresenter>(R.layout.social_feed_report_fragment),
    ISocialFeedReportView {

    private var binding: SocialFeedReportFragmentBinding? = null

    private fun getCancelButton(): ImageButton? = binding?.containerReportingCloseButton
    private fun getReportEditText(): EditText? = binding?.containerReportingReason
    private fun getSubmitButton(): Button? = binding?.containerReportingSubmitButton

    /**
     * Whitespace-only text counts as empty, for example "  " trims to "" and disables submit. With
     * no field present this returns false.
     */
    private fun isTextEmpty(): Boolean =
        getReportEditText()?.text?.trim()?.isEmpty() == true

    fun updateSubmitEnabled() {
        getSubmitButton()?.isEnabled = isTextEmpty().not()
    }

    fun submitReport() {
        // The untrimmed text is sent; trimming only decides whether submit is enabled.
        val reason = getReportEditText()?.text
        // The keyboard is hidden before the presenter is called, while the text field is still on
        // screen.
        hideKeyboard()
        presenter.submitReport(reason.toString())
    }

    override fun getNavigationAnimation(): NavigationAnimation =
        NavigationAnimation.floatingBottom

    //region Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            binding = SocialFeedReportFragmentBinding.bind(it)
            // Sets the initial state before any typing, so an empty field starts with submit
            // disabled.
            updateSubmitEnabled()
            getSubmitButton()?.setOnClickListener { submitReport() }
            getCancelButton()?.setOnClickListener { presenter.close() }
            // Recomputes the enabled state after every edit, including paste and delete.
            getReportEditText()?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable) {
                    updateSubmitEnabled()
                }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Focus is requested only once the view is created and the binding from onCreateView
        // exists.
        getReportEditText()?.requestFocus()
    }

    //endregion
}
