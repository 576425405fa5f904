/*
 * Shows one text block, filled by MatchDetailConfidenceInfoPresenter through setInfoText, in a
 * fragment that opens with the floating-bottom navigation animation. The view binding is made from
 * the inflated root in onCreateView and dropped in onDestroyView, so setInfoText works only
 * between those two calls.
 */
package com.gardator.modules.match.view.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gardator.modules.match.R
import com.gardator.modules.match.databinding.MatchDetailConfidenceInfoFragmentBinding
import com.gardator.modules.match.presenter.MatchDetailConfidenceInfoPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.extensions.setHtmlText

class MatchDetailConfidenceInfoFragment : PresenterFragment<MatchDetailConfidenceInfoPresenter>(R.layout.match_detail_confidence_info_fragment), IMatchDetailConfidenceInfoView {

    /**
     * Throws when binding is null, before onCreateView has bound it or after onDestroyView has
     * cleared it, because the null result fails the cast.
     */
    private val infoText : TextView
        get() = binding?.confidenceInfoText as TextView

    /**
     * Passes the string to setHtmlText on the bound text view, so the value is treated as HTML
     * markup, not plain text.
     */
    override fun setInfoText(newValue: String) {
        infoText.setHtmlText(newValue)
    }

    private var binding : MatchDetailConfidenceInfoFragmentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is built from whatever root the superclass inflates; when that is null no
        // binding is made and infoText will throw.
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            binding = MatchDetailConfidenceInfoFragmentBinding.bind(it)
        }
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment stops holding views that are being torn down.
        binding = null
        super.onDestroyView()
    }

    override fun getNavigationAnimation(): NavigationAnimation = NavigationAnimation.floatingBottom
}
