/*
 * Shows a leveling questionnaire as a stack of question views and keeps it in step with the
 * presenter. setQuestionItems builds one view per item, keyed by item id. updateQuestionItems then
 * only fades views in or out as item visibility changes, and scrolls to one of the changed
 * questions. Answers flow from each view's selectAnswerCallback to presenter.optionSelected with
 * the item id. The continue button calls presenter.confirm, and its enabled state doubles as the
 * completion flag.
 */
package com.gardator.modules.level.view

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import butterknife.BindView
import butterknife.OnClick
import com.gardator.R
import com.gardator.modules.level.model.LevelQuestionItem
import com.gardator.modules.level.presenter.LevelingFormQuestionnairePresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.components.textfield.GardatorTextField
import com.synedor.extensions.hideKeyboard
import com.synedor.extensions.isHidden
import com.synedor.extensions.onLaidOut

class LevelingFormQuestionnaireFragment :
    PresenterFragment<LevelingFormQuestionnairePresenter>(R.layout.leveling_form_questionnaire_fragment),
    ILevelingFormQuestionnaireView {

    @BindView(R.id.leveling_questionnaire_loading_view)
    lateinit var loadingView: View

    @BindView(R.id.leveling_questionnaire_scroll_view)
    lateinit var scrollView: ScrollView

    @BindView(R.id.leveling_questionnaire_view_group)
    lateinit var stackView: ViewGroup

    @BindView(R.id.leveling_form_questionnaire_continue_button)
    lateinit var continueButton: Button

    /**
     * Filled by setQuestionItems and read by updateQuestionItems; a later item with the same id
     * replaces the earlier entry here.
     */
    var questionViews = mutableMapOf<String, LevelingQuestionView>()

    @OnClick(R.id.leveling_form_questionnaire_continue_button)
    fun confirm() {
        presenter.confirm()
    }

    override var isLoading: Boolean
        get() = !loadingView.isHidden
        set(newValue) {
            loadingView.isHidden = !newValue
        }

    /**
     * No separate field backs this flag: reading it returns whatever enabled state the continue
     * button has.
     */
    override var isQuestionaireCompleted: Boolean
        get() = continueButton.isEnabled
        set(value) {
            continueButton.isEnabled = value
        }

    override fun setQuestionItems(items: List<LevelQuestionItem>) {
        // Returns without building anything while the fragment has no context.
        val context = context ?: return
        stackView.removeAllViews()

        items.forEach { item ->
            LevelingQuestionView.viewFor(item, R.layout.leveling_question_view, context)?.also { l ->
                l.selectAnswerCallback = {
                    presenter.optionSelected(item.id, it)
                }
                questionViews[item.id] = l
                val view = l as View
                stackView.addView(view)
                // Only a GardatorTextField answer receives the scroll view; other answer views are
                // left unchanged.
                l.textFieldAnswer?.let { view ->
                    (view as? GardatorTextField)?.setScrollView(scrollView)
                }
                // Initial state is set without animation; alpha is set to 0 for hidden items so
                // that a later fade-in starts from transparent.
                view.isHidden = !item.visible
                view.alpha = if (item.visible) 1f else 0f
            }
        }

    }

    override fun updateQuestionItems(items: List<LevelQuestionItem>) {
        // Keeps only views whose hidden state differs from the new visibility, for example hidden
        // with visible=true gives true != false, so the view is kept and changed; unchanged views
        // and unknown ids drop out.
        val questions = items.mapNotNull { item ->
            questionViews[item.id]?.takeIf { view ->
                view.isHidden != !item.visible
            }?.apply {
                // isHidden switches at once while alpha animates, so a fade-out is not seen if
                // isHidden removes the view from display.
                this.isHidden = !item.visible
                this.animate().alpha(if (item.visible) 1f else 0f).start()

                if (!item.visible) {
                    textFieldAnswer?.also {
                        it.hideKeyboard()
                    }
                }
            }
        }

        // Scroll to the changed question with the smallest visible bottom
        val bottomView = questions.firstOrNull()?.let {view ->
            var minBottomQuestion = view
            // For each changed view, getLocalVisibleRect fills the rect with its visible part in
            // its own coordinates. For example, bottoms of 120 and 40 select the second view.
            val hr = Rect()
            minBottomQuestion.getLocalVisibleRect(hr)
            var min = hr.bottom
            questions.drop(1).forEach { question ->
                val r = Rect()
                question.getLocalVisibleRect(r)
                if (min > r.bottom) {
                    min = r.bottom
                    minBottomQuestion = question
                }
            }
            minBottomQuestion
        }
        // When no question changed, bottomView is null and nothing scrolls; otherwise the 100 ms
        // delay and onLaidOut let the view's bottom be measured after the visibility change.
        Handler(Looper.getMainLooper()).postDelayed({
            bottomView?.let { minBottomQuestion ->
                minBottomQuestion.onLaidOut {
                    scrollView.smoothScrollTo(0, minBottomQuestion.bottom)
                }
            }
        }, 100)
    }

    override fun updateCTAButton(title: String) {
        continueButton.text = title
    }
}
