/*
 * Hosts the match description configuration screen as a fragment shown with the floatingBottom
 * navigation animation. The base class inflates the layout from layoutId. The inflated view is
 * then bound, and its dismiss and confirm buttons are wired to the presenter's dismiss and confirm
 * calls.
 */
package com.gardator.modules.match.view.configure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gardator.modules.match.R
import com.gardator.modules.match.databinding.MatchConfigureDescriptionFragmentBinding
import com.gardator.modules.match.presenter.configure.MatchConfigureDescriptionPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation

internal class MatchConfigureDescriptionFragment :
    PresenterFragment<MatchConfigureDescriptionPresenter>(layoutId = R.layout.match_configure_description_fragment),
    IMatchConfigureDescriptionView {
    override fun getNavigationAnimation(): NavigationAnimation =
        NavigationAnimation.floatingBottom

    private var binding: MatchConfigureDescriptionFragmentBinding? = null

    /**
     * Stores the binding, then attaches the click listeners to it. Passing null only clears the
     * field, so no listeners are set.
     */
    private fun setBinding(value: MatchConfigureDescriptionFragmentBinding?) {
        binding = value
        binding?.dismissButton?.setOnClickListener { presenter.dismiss() }
        binding?.confirmButton?.setOnClickListener { presenter.confirm() }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = super.onCreateView(inflater, container, savedInstanceState)?.also {
        // Binds to the view the base class inflated. If the base returns null, no binding is made
        // and the buttons get no listeners.
        setBinding(MatchConfigureDescriptionFragmentBinding.bind(it))
    }

}
