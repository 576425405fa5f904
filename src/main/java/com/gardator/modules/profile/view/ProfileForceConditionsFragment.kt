/*
 * Shows a conditions screen whose description links to the conditions, privacy and cookies pages,
 * with two buttons routed to the presenter. binding.button calls acceptConditions through retry,
 * and binding.secondButton calls showDeclineDialog through accept. isBackEnabled reports back as
 * disabled, and the presenter toggles a loading overlay while it works.
 */
package com.gardator.modules.profile.view

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gardator.modules.profile.Constants
import com.gardator.modules.profile.R
import com.gardator.modules.profile.databinding.ProfileForceConditionsFragmentBinding
import com.gardator.modules.profile.presenter.ProfileForceConditionsPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.extensions.setHtmlText
import com.synedor.extensions.setHidden
import com.synedor.utils.Context

internal class ProfileForceConditionsFragment : PresenterFragment<ProfileForceConditionsPresenter>(
    R.layout.profile_force_conditions_fragment
), IProfileForceConditionsView {
    private lateinit var binding: ProfileForceConditionsFragmentBinding
    private val descriptionLabel: TextView get() = binding.textView
    private val loadingView: View get() = binding.linearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            binding = ProfileForceConditionsFragmentBinding.bind(it)
            binding.button.setOnClickListener { retry() }
            binding.secondButton.setOnClickListener { accept() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(
            view,
            savedInstanceState
        )

        // HTML built from the conditions, privacy and cookies URLs.
        descriptionLabel.setHtmlText(
            Context.getFormattedString(
                R.string.S0,
                Constants.conditionsUrl,
                Constants.privacyUrl,
                Constants.cookiesUrl
            )
        )
        // Without LinkMovementMethod the links in the HTML text would render but not respond to
        // taps.
        descriptionLabel.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun retry() = presenter.acceptConditions()
    private fun accept() = presenter.showDeclineDialog()

    // region Gardator Views

    override val isBackEnabled: Boolean
        get() {
            // Fixed at false regardless of state.
            return false
        }

    override fun setLoading(loading: Boolean) {
        // setHidden takes the inverse, so loading true shows the overlay.
        loadingView.setHidden(!loading)
    }

    // endregion
}
