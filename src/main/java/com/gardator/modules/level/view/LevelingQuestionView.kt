/*
 * Renders one leveling question from a LevelQuestionItem. configure sets the question text and
 * rebuilds the answer area: an optional warning first, then either one radio view per answer or a
 * single text field answer. Answers leave through selectAnswerCallback, which is read at the
 * moment of each answer, so it can be assigned after configure. Radio views behave as one group
 * through answersView.
 */
package com.gardator.modules.level.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import butterknife.BindView
import com.gardator.R
import com.gardator.foundation.extension.nonEmpty
import com.gardator.modules.level.model.LevelAnswerItem
import com.gardator.modules.level.model.LevelQuestionItem
import com.gardator.modules.level.model.LevelQuestionItemType
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider

class LevelingQuestionView : FrameLayout, ConfigurableView<LevelQuestionItem>{

    /**
     * Holds the item last passed to configure.
     */
    var item: LevelQuestionItem? = null

    companion object : ConfigurableViewProvider<LevelQuestionItem, LevelingQuestionView>(LevelingQuestionView::class.java)

    override fun onViewBound() {
        super.onViewBound()
    }

    constructor(context: Context): this(context, null, 0)
    constructor (context: Context, attrs: AttributeSet?): this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    @BindView(R.id.leveling_question_view_question_text_view)
    lateinit var questionLabel: TextView

    @BindView(R.id.leveling_question_answers_view_group)
    lateinit var answersStackView: ViewGroup

    /**
     * Radio answer views in the order they were added, used to mark exactly one as selected.
     */
    var answersView = mutableListOf<LevelingRadioAnswerView>()
    /**
     * Set to the text field's editText when a text field answer is built; the hosting fragment
     * uses it to attach the scroll view and to hide the keyboard.
     */
    var textFieldAnswer: View? = null

    /**
     * Gets the LevelAnswerItem for a radio answer, or the nonEmpty value of the typed text for a
     * text field answer.
     */
    var selectAnswerCallback: ((answer: Any?) -> Unit)? = null

    override fun configure(item: LevelQuestionItem) {
        this.item = item
        questionLabel.text = item.question

        // The warning view goes in first so that it sits above the answer views.
        answersStackView.removeAllViews()
        item.warning?.let{ warning ->
            addWarningView(warning)
        }
        val type = item.type
        when (type) {
            is LevelQuestionItemType.radio -> {
                for (answerItem in type.answers) {
                    addAnswerView(answerItem)
                }
            }
            LevelQuestionItemType.textField -> {
                addTextFieldView()
            }
        }
    }

    private fun addWarningView(warningText: String) {
        context?.let {
            LevelingWarningView.viewFor(warningText, R.layout.leveling_warning_view, context!!)?.also { v ->
                (v as View).also { view ->
                    answersStackView.addView(view)
                }
            }
        }
    }

    private fun addTextFieldView() {
        context?.let {
            LevelingTextfieldAnswerView.viewFor(Unit, R.layout.leveling_textfield_answer_view, context!!)?.apply {
                // Forwards the typed answer only when editing finishes, not on each keystroke.
                this.setFinishEditingCallback { answer ->
                    selectAnswerCallback?.invoke(answer.nonEmpty)
                }
                (this as View).also { view ->
                    answersStackView.addView(view)
                    textFieldAnswer = textField.editText
                }
            }
        }
    }

    private fun addAnswerView(answerItem: LevelAnswerItem) {
        context?.let { _ ->
            LevelingRadioAnswerView.viewFor(answerItem, R.layout.leveling_radio_answer_view, context!!)?.apply {
                // The callback fires first, then every radio updates its state: with answers A, B
                // and C, tapping B sets A false, B true and C false.
                setSelectedOptionCallback { radio ->
                    selectAnswerCallback?.invoke(answerItem)
                    answersView.forEach { it.setSelectedAnswer(it == radio) }
                }
            }?.also { v ->
                answersView.add(v)
                (v as View).also {
                    answersStackView.addView(it)
                }
            }
        }
    }
}
