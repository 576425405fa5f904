/*
 * Renders one selectable survey answer row with an optional comment field, and reports taps and
 * comment validity to its owner through two callbacks. setItem fills the label, hides the comment
 * area and sets up the text field so that each edit reruns validateComment. A tap only invokes
 * selectedOptionCallback; the selection changes only when selectedAnswer is assigned.
 * validateComment shows how many characters remain and reports false once the text is longer than
 * commentMaxLength.
 */
package com.gardator.modules.match.view.survey

import com.synedor.utils.getFormattedString

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.gardator.modules.match.R
import com.gardator.modules.match.databinding.MatchSurveyAnswerViewBinding
import com.gardator.modules.match.model.MatchSurveyAnswerItem
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.components.textfield.GardatorTextField
import com.synedor.extensions.setAlphaLevel
import com.synedor.extensions.setHidden
import com.synedor.extensions.applyTextAppearance
import com.synedor.utils.Context as AppContext

class MatchSurveyAnswerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), ConfigurableView<MatchSurveyAnswerItem> {
    companion object : ConfigurableViewProvider<MatchSurveyAnswerItem, MatchSurveyAnswerView>(MatchSurveyAnswerView::class.java)

    var item: MatchSurveyAnswerItem? = null
    val commentMaxLength = 160
    /**
     * The click listener is attached only when binding is first read, which happens through the
     * property getters, for example in setItem.
     */
    private val binding by lazy {
        MatchSurveyAnswerViewBinding.bind(this).apply {
            matchSurveyAnswerViewGroup.setOnClickListener { selectedOption() }
        }
    }

    override fun onViewBound() {
        super.onViewBound()
    }

    private val answerLabel : TextView
        get() = binding.matchSurveyAnswerTextView
    private val answerRadioImageView : ImageView
        get() = binding.matchSurveyAnswerImageView
    private val answerTextFieldView : View
        get() = binding.matchSurveyAnswerCommentsView
    val answerTextField : GardatorTextField
        get() = binding.matchSurveyAnswerCommentsTextField as GardatorTextField
    private val answerTextInfoLabel : TextView
        get() = binding.matchSurveyAnswerCommentsInfoTextView

    var selectedOptionCallback: ((MatchSurveyAnswerView) -> Unit)? = null

    var commentsValidatorCallback: ((Boolean) -> Unit)? = null

    val textFieldText: String
        get() = answerTextField.text.toString()

    var selectedAnswer: Boolean = false
        set(isSelected) {
            field = isSelected
            // Selecting reports the comment's validity again through commentsValidatorCallback,
            // but deselecting reports nothing.
            if (isSelected)
                validateComment()

            answerRadioImageView.setImageResource(if (isSelected)
                R.drawable.ico_radio_active_assets
            else
                R.drawable.ico_radio_normal_assets)

            // The comment area is visible only while the row is selected and item.showTextField is
            // true, so a null item keeps it hidden.
            answerTextFieldView.setHidden(!(isSelected && item?.showTextField == true))
        }

    override fun setItem(item : MatchSurveyAnswerItem) {
        this.item = item

        answerLabel.text = item.answer
        // This hides the comment area whatever selectedAnswer currently holds, until the setter
        // runs again.
        answerTextFieldView.setHidden(true)
        answerTextField.configure(GardatorTextField.InputType.text,
                hintResource = R.string.label,
                placeholderResource = R.string.match_survey_answer_comment_placeholder,
                maxLength = commentMaxLength,
                onTextChanged = ::validateComment)

        // This runs once up front so the count label is filled before any typing; empty text shows
        // 160.
        validateComment()
    }

    private fun selectedOption() {
        selectedOptionCallback?.invoke(this)
    }

    private fun validateComment() {
        // For example, 170 characters gives -10, which takes the false branch and the alternate
        // style.
        val commentLength = commentMaxLength.minus(textFieldText.length)
        answerTextInfoLabel.text = AppContext.getFormattedString(R.string.profile_edit_bio_info_label, commentLength.toString())

        if (commentLength >= 0) {
            commentsValidatorCallback?.invoke(true)
            answerTextInfoLabel.applyTextAppearance(R.style.body_s)
            answerTextInfoLabel.setAlphaLevel(3)
        } else {
            commentsValidatorCallback?.invoke(false)
            answerTextInfoLabel.applyTextAppearance(R.style.body_s_candy)
            answerTextInfoLabel.setAlphaLevel(1)
        }
    }
}
