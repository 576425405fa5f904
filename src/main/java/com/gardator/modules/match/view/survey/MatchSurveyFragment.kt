/*
 * Runs a match survey screen that moves through panels: a first question with promoter, detractor
 * and passive choices, a follow-up question with answer rows, a player review, and a closing
 * panel. Taps go straight to the presenter, which calls back through showMoreInfoQuestion,
 * setPlayerInfo, showFinishView and setLoading to change which panel shows. Each change fades
 * outgoing panels and slides them down by their own height, while incoming panels fade in and
 * slide back to zero offset. The binding is set in onCreateView, before onViewCreated, because
 * every view accessor reads it through !!.
 */
package com.gardator.modules.match.view.survey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.gardator.modules.match.R
import com.gardator.modules.match.databinding.MatchSurveyFragmentBinding
import com.gardator.modules.match.model.MatchSurveyAnswerItem
import com.gardator.modules.match.presenter.MatchSurveyPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.components.player.GardatorPlayerView
import com.synedor.extensions.isHidden
import com.synedor.extensions.setHidden

class MatchSurveyFragment : PresenterFragment<MatchSurveyPresenter>(R.layout.match_survey_fragment), IMatchSurveyView {

    override fun getNavigationAnimation(): NavigationAnimation =
        NavigationAnimation.floatingBottom

    /**
     * Back asks the presenter to dismiss, then returns false to the base class's back handling.
     */
    override fun handleBackPress(): Boolean {
        presenter.dismiss()

        return false
    }

    /**
     * Null until onCreateView binds the inflated layout; the accessors below throw if read while
     * it is null.
     */
    private var binding: MatchSurveyFragmentBinding? = null

    /**
     * Answer rows for the current follow-up question; showMoreInfoQuestion replaces the list, and
     * the selection callback uses it to unmark the other rows.
     */
    private var answerViews = mutableListOf<MatchSurveyAnswerView>()

    private val questionView: View get() = binding!!.matchSurveyQuestionView
    private val moreInfoQuestionView: View get() = binding!!.matchSurveyInfoQuestionView
    private val playerReviewView: View get() = binding!!.matchSurveyPlayerReviewView
    private val successView: View get() = binding!!.matchSurveySuccessView
    private val loadingView: View get() = binding!!.loadingView

    private val moreInfoQuestionLabel: TextView get() = binding!!.matchSurveyInfoQuestionTextView
    private val moreInfoQuestionImageView: ImageView get() = binding!!.matchSurveyInfoQuestionImageView
    private val moreInfoAnswerStackView: ViewGroup get() = binding!!.matchSurveyInfoQuestionAnswersViewGroup

    /**
     * The cast throws if the layout holds a different view type at this id.
     */
    private val playerView: GardatorPlayerView get() = binding!!.matchSurveyReviewPlayersPlayerView as GardatorPlayerView

    private val sendButton: Button get() = binding!!.matchSurveySendButton
    private val resultsButton: Button get() = binding!!.matchSurveyResultsButton

    /**
     * Setting a row enables sending and clearing it disables sending; the comments validator can
     * later change the enabled state on its own.
     */
    var selectedAnswer: MatchSurveyAnswerView? = null
        set(newValue) {
            field = newValue
            sendButton.isEnabled = field != null
        }

    /**
     * Only called with a non-null binding: sendButton and resultsButton read it through !!, so a
     * null value would throw there.
     */
    private fun setBinding(value: MatchSurveyFragmentBinding?) {
        binding = value

        value?.toolbarBackButton?.setOnClickListener { dismiss() }

        binding?.macthSurveyNpsPromoterImageView?.setOnClickListener { promoter() }
        binding?.macthSurveyNpsDetractorImageView?.setOnClickListener { detractor() }
        binding?.macthSurveyNpsPassiveImageView?.setOnClickListener { passive() }

        binding?.matchSurveyPlayerReviewLessButton?.setOnClickListener { reviewLess() }
        binding?.matchSurveyPlayerReviewEqualButton?.setOnClickListener { reviewEqual() }
        binding?.matchSurveyPlayerReviewMoreButton?.setOnClickListener { reviewMore() }
        binding?.matchSurveyPlayerReviewSkipButton?.setOnClickListener { skipReview() }

        sendButton.setOnClickListener { send() }

        resultsButton.setOnClickListener { results() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class inflates the layout given in the constructor; the binding is made only if
        // a view came back.
        val view = super.onCreateView(inflater, container, savedInstanceState)

        if (view != null) {
            setBinding(MatchSurveyFragmentBinding.bind(view))
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starting state: only the first question panel is visible, and the send button stays
        // disabled and hidden until a follow-up question arrives.
        sendButton.isEnabled = false
        sendButton.setHidden(true)
        questionView.setHidden(false)
        moreInfoQuestionView.setHidden(true)
        successView.setHidden(true)
        loadingView.setHidden(true)
        playerReviewView.setHidden(true)

        playerView.setSize(GardatorPlayerView.Size.large)
    }

    private fun dismiss() {
        presenter.dismiss()
    }

    private fun promoter() {
        presenter.promoter()
    }

    private fun detractor() {
        presenter.detractor()
    }

    private fun passive() {
        presenter.passive()
    }

    /**
     * The three review buttons send -1, 0 and 1 for less, equal and more.
     */
    private fun reviewLess() {
        presenter.review(-1)
    }

    private fun reviewEqual() {
        presenter.review(0)
    }

    private fun reviewMore() {
        presenter.review(1)
    }

    private fun skipReview() {
        presenter.skip()
    }

    /**
     * Does nothing when no row is selected; the row's comment text is passed along and may be
     * null.
     */
    private fun send() {
        selectedAnswer?.item?.also {
            presenter.save(it, selectedAnswer?.answerTextField?.text)
        }
    }

    private fun results() {
        presenter.showResults()
    }

    /**
     * Loading state is not stored separately; it is read back from the loading view's visibility.
     */
    override fun isLoading(): Boolean {
        return !loadingView.isHidden()
    }

    override fun setLoading(newValue: Boolean) {
        loadingView.setHidden(!newValue)
    }

    override fun showMoreInfoQuestion(question: String, image: Int?, answers: List<MatchSurveyAnswerItem>) {
        // Assigning null through the setter also disables the send button until a new row is
        // picked.
        moreInfoAnswerStackView.removeAllViews()
        answerViews = mutableListOf()
        selectedAnswer = null

        // Hidden flags only change in the end actions, so an isHidden check made while an
        // animation runs still sees the old state.
        if (!questionView.isHidden()) {
            questionView.animate()
                .alpha(0f)
                .translationY(questionView.height.toFloat())
                .withEndAction { questionView.setHidden(true) }
        }

        if (moreInfoQuestionView.isHidden()) {
            moreInfoQuestionView.animate()
                .alpha(1f)
                .translationY(0f)
                .withEndAction { moreInfoQuestionView.setHidden(false) }
        }

        if (sendButton.isHidden()) {
            sendButton.animate()
                .alpha(1f)
                .translationY(0f)
                .withEndAction { sendButton.setHidden(false) }
        }

        for (item in answers) {
            // If the fragment has no context, this returns from the whole method, so the remaining
            // rows, the label and the image are not set.
            val context = this.context ?: return
            // viewFor may return null, and apply is skipped for such items, so they get no row.
            val view = MatchSurveyAnswerView.viewFor(item, R.layout.match_survey_answer_view, context)

            view?.apply {
                setSelectedOptionCallback { selected ->
                    this@MatchSurveyFragment.selectedAnswer = selected

                    // Only the chosen answer stays marked as selected
                    for (it in answerViews) {
                        it.setSelectedAnswer(it == selected)
                    }
                }

                // Enables or disables sending directly from the row's comment check, without
                // changing selectedAnswer.
                setCommentsValidatorCallback {
                    sendButton.isEnabled = it
                }

                answerViews.add(this)
                moreInfoAnswerStackView.addView(this)
            }
        }

        moreInfoQuestionLabel.text = question

        // A null image clears the drawable so the previous question's picture does not stay on
        // screen.
        if (image != null) {
            moreInfoQuestionImageView.setImageResource(image)
        } else {
            moreInfoQuestionImageView.setImageDrawable(null)
        }
    }

    /**
     * Replaces the follow-up question and send button with the review panel and fills the player
     * view; the first question panel is left as it is.
     */
    override fun setPlayerInfo(name: String, image: String?, levelProgress: Double, levelDescription: String) {
        if (!moreInfoQuestionView.isHidden()) {
            moreInfoQuestionView.animate()
                .alpha(0f)
                .translationY(moreInfoQuestionView.height.toFloat())
                .withEndAction { moreInfoQuestionView.setHidden(true) }
        }

        if (!sendButton.isHidden()) {
            sendButton.animate()
                .alpha(0f)
                .translationY(sendButton.height.toFloat())
                .withEndAction { sendButton.setHidden(true) }
        }

        if (playerReviewView.isHidden()) {
            playerReviewView.animate()
                .alpha(1f)
                .translationY(0f)
                .withEndAction { playerReviewView.setHidden(false) }
        }

        playerView.configure(
            name = name,
            image = image,
            levelProgress = levelProgress,
            levelLabel = levelDescription
        )
    }

    /**
     * Fades out whichever of the four earlier panels is still visible and brings in the closing
     * panel.
     */
    override fun showFinishView(success: Boolean, showResultsButton: Boolean) {
        if (!questionView.isHidden()) {
            questionView.animate()
                .alpha(0f)
                .translationY(questionView.height.toFloat())
                .withEndAction { questionView.setHidden(true) }
        }

        if (!moreInfoQuestionView.isHidden()) {

            moreInfoQuestionView.animate()
                .alpha(0f)
                .translationY(moreInfoQuestionView.height.toFloat())
                .withEndAction { moreInfoQuestionView.setHidden(true) }
        }

        if (!sendButton.isHidden()) {
            sendButton.animate()
                .alpha(0f)
                .translationY(sendButton.height.toFloat())
                .withEndAction { sendButton.setHidden(true) }
        }

        if (!playerReviewView.isHidden()) {
            playerReviewView.animate()
                .alpha(0f)
                .translationY(playerReviewView.height.toFloat())
                .withEndAction { playerReviewView.setHidden(true) }
        }

        if (successView.isHidden()) {
            successView.animate()
                .alpha(1f)
                .translationY(0f)
                .withEndAction { successView.setHidden(false) }
        }

        // Animates only when the current hidden state differs from the wanted one. With
        // showResultsButton true and the button hidden, true != false, so it fades in to offset 0
        // and is unhidden. With showResultsButton false and the button visible, false != true, so
        // it slides down by its height and is hidden. When the states already match, nothing runs.
        if (resultsButton.isHidden() != !showResultsButton) {
            resultsButton.animate()
                .alpha(if (!showResultsButton) 0f else 1f)
                .translationY(if (!showResultsButton) resultsButton.height.toFloat() else 0f)
                .withEndAction { resultsButton.setHidden(!showResultsButton) }
        }
    }
}
