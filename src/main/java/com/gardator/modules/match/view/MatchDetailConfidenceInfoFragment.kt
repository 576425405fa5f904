/*
 * Fragment that shows the confidence info message in one label and opens with the floating-bottom
 * navigation animation. A presenter writes the message through confidenceInfoMessage, and the
 * setter renders it as HTML.
 */
package com.gardator.modules.match.view

import android.widget.TextView

import butterknife.BindView

import com.gardator.R
import com.gardator.modules.match.presenter.MatchDetailConfidenceInfoPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.extensions.setHtmlText

/**
 * The label is a lateinit field bound by ButterKnife, so reading or writing confidenceInfoMessage
 * before binding throws UninitializedPropertyAccessException.
 */
class MatchDetailConfidenceInfoFragment : PresenterFragment<MatchDetailConfidenceInfoPresenter>(R.layout.match_detail_confidence_info_fragment),
    IMatchDetailConfidenceInfoView {

    //region Reference Views
    @BindView(R.id.match_detail_confidence_info_message_text_view)
    lateinit var confidenceInfoMessageLabel: TextView
    //endregion


    override fun getNavigationAnimation(): NavigationAnimation = NavigationAnimation.floatingBottom

    //region IMatchDetailConfidenceInfoView
    override var confidenceInfoMessage:String
        get() = confidenceInfoMessageLabel.text.toString()
        set(newValue) {
            // The getter returns the label's current text, so after this HTML rendering it may not
            // equal the string that was passed in.
            confidenceInfoMessageLabel.setHtmlText(newValue)
        }
    //endregion

}
