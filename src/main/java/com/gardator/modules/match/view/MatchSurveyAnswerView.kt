/*
 * A LinearLayout row that shows one survey answer with a radio icon and a comment field that may
 * be hidden. setItem stores the item, hides the comment area, sets up the text field so each edit
 * runs validateComment, then runs that check once. Setting selectedAnswer swaps the radio image
 * and shows the comment area only while selected and the item has showTextField set. A tap passes
 * the view to selectedOptionCallback, and each length check reports the result to
 * commentsValidatorCallback.
 */
package com.gardator.modules.match.view

import com.synedor.utils.getFormattedString

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.gardator.R
import com.gardator.general.Constants
import com.gardator.modules.match.model.MatchSurveyAnswerItem
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.components.textfield.GardatorTextField
import com.synedor.extensions.setHidden
import com.synedor.extensions.setAlphaLevel
import com.synedor.extensions.applyTextAppearance

class MatchSurveyAnswerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr),
        ConfigurableView<MatchSurveyAnswerItem> {

    companion object : ConfigurableViewProvider<MatchSurveyAnswerItem, MatchSurveyAnswerView>(MatchSurveyAnswerView::class.java)

    @BindView(R.id.match_survey_answer_text_view) lateinit var answerLabel: TextView
    @BindView(R.id.match_survey_answer_image_view) lateinit var answerRadioImageView: ImageView
    @BindView(R.id.match_survey_answer_comments_text_field) lateinit var answerTextField: GardatorTextField
    @BindView(R.id.match_survey_answer_comments_view) lateinit var answerTextFieldView: View
    @BindView(R.id.match_survey_answer_comments_info_text_view) lateinit var answerTextInfoLabel: TextView

    /**
     * The comment limit reuses the bio maximum, so the remaining count and the error state both
     * follow that constant.
     */
    val commentMaxLength: Int = Constants.bioMaxLength

    var item: MatchSurveyAnswerItem? = null
    var commentsValidatorCallback : ((Boolean) -> Unit)? = null
    var selectedOptionCallback : ((MatchSurveyAnswerView) -> Unit)? = null

    override fun onViewBound() {
        super.onViewBound()
    }

    override fun setItem(item: MatchSurveyAnswerItem) {

        this.item = item

        answerLabel.text = item.answer
        // The comment area is hidden on every bind and only the selectedAnswer setter shows it
        // again, so a reused view starts collapsed.
        answerTextFieldView.setHidden(true)
        answerTextField.configure(
                inputType = GardatorTextField.InputType.text,
                label = R.string.label,
                placeholder = R.string.match_survey_answer_comment_placeholder,
                imeOptions = 3,
                callback = { validateComment() }
        )
        // Runs the check once so the counter label and callback match any existing text before the
        // first edit.
        validateComment()
    }

    val textFieldText: String
    get() {
       return answerTextField.text.toString()
    }

    var selectedAnswer: Boolean = false
    set(value) {
        field = value
        // Selecting re-runs the check so the callback reports this row's comment validity at once;
        // deselecting does not call it.
        if(value) validateComment()
        answerRadioImageView.setImageResource(if(value) R.drawable.ico_radio_active_assets else R.drawable.ico_radio_normal_assets)
        // If item is null, the area stays hidden even when selected.
        answerTextFieldView.setHidden(!value || !(item!=null && item!!.showTextField))
    }

    @OnClick(R.id.rootView)
    internal fun selectedOption() {
        // Passes this view itself so the listener can tell which answer row was tapped.
        selectedOptionCallback?.invoke(this)
    }

    private fun validateComment() {
        // With a limit of 500 and 510 typed characters, this gives -10. The label shows -10 and
        // the error branch runs.
        val commentLengthDifference = commentMaxLength - this.textFieldText.length
        answerTextInfoLabel.text = com.synedor.utils.Context.getFormattedString(R.string.profile_edit_bio_info_label, commentLengthDifference.toString())
        // Exactly zero characters left still counts as valid.
        if (commentLengthDifference >= 0) {
            commentsValidatorCallback?.invoke(true)
            answerTextInfoLabel.applyTextAppearance(R.style.text_regular)
            answerTextInfoLabel.setAlphaLevel(3)
        } else {
            commentsValidatorCallback?.invoke(false)
            answerTextInfoLabel.applyTextAppearance(R.style.text_error)
            answerTextInfoLabel.setAlphaLevel(1)
        }
    }

}
