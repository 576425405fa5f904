/*
 * Shows a modal survey whose panels are swapped by an external presenter: an opening rating
 * question, a follow-up question with selectable answers, a player-review card and a finish panel.
 * Button taps are forwarded one-for-one to the presenter, which answers by calling the view
 * methods. Those methods fade panels out or in, starting an animation only when a panel's current
 * hidden state differs from the one wanted. The chosen answer is tracked in selectedAnswer, which
 * also enables or disables the send button.
 */
package com.gardator.modules.match.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.gardator.R
import com.gardator.modules.match.model.MatchSurveyAnswerItem
import com.gardator.modules.match.presenter.MatchSurveyPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.components.player.GardatorPlayerView
import com.synedor.extensions.isHidden
import com.synedor.extensions.setHidden

class MatchSurveyFragment : PresenterFragment<MatchSurveyPresenter>(R.layout.match_survey_fragment),IMatchSurveyView{

    @BindView(R.id.loading_view) lateinit var loadingView:View
    /**
     * Loading is not stored separately; it is read from and written to the loading view's hidden
     * state.
     */
    override var isLoading: Boolean
        get()=!loadingView.isHidden()
        set(newValue){
            loadingView.setHidden(!newValue)
        }

    @BindView(R.id.match_survey_question_view) lateinit var questionView:View

    @BindView(R.id.match_survey_info_question_view) lateinit var moreInfoQuestionView:View
    @BindView(R.id.match_survey_info_question_image_view) lateinit var moreInfoQuestionImageView:ImageView
    @BindView(R.id.match_survey_info_question_text_view) lateinit var moreInfoQuestionLabel:TextView
    @BindView(R.id.match_survey_info_question_answers_view_group) lateinit var moreInfoAnswerStackView:ViewGroup

    @BindView(R.id.match_survey_player_review_view) lateinit var playerReviewView:View
    @BindView(R.id.match_survey_review_players_player_view) lateinit var playerView:GardatorPlayerView

    @BindView(R.id.match_survey_success_view) lateinit var successView:View

    @BindView(R.id.match_survey_send_button) lateinit var sendButton:Button
    @BindView(R.id.match_survey_results_button) lateinit var resultsButton:Button

    /**
     * Replaced by a fresh list each time a follow-up question is shown, so selection callbacks
     * only walk the current question's answers.
     */
    private var answerViews:MutableList<MatchSurveyAnswerView> = mutableListOf()

    /**
     * Setting this to null disables send, so a new question cannot be sent until an answer is
     * picked again.
     */
    var selectedAnswer:MatchSurveyAnswerView?=null
        set(newValue){
            field=newValue
            sendButton.setEnabled(field !=null)
        }

    override fun getDefaultNavigationAnimation(): NavigationAnimation {
        return NavigationAnimation.floatingBottom
    }

    override fun handleBackPress(): Boolean {
        presenter.dismiss()
        return false
    }

    /**
     * Sets the starting layout: only the opening question is shown, and send starts hidden and
     * disabled.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendButton.setEnabled(false)
        sendButton.setHidden(true)

        questionView.setHidden(false)
        moreInfoQuestionView.setHidden(true)
        successView.setHidden(true)
        loadingView.setHidden(true)
        playerReviewView.setHidden(true)

        playerView.size=GardatorPlayerView.Size.large
    }

    @OnClick(R.id.match_survey_modal_background_view) internal fun dismiss(){
        presenter.dismiss()
    }

    @OnClick(R.id.match_survey_promoter_button) internal fun promoter(){
        presenter.promoter()
    }

    @OnClick(R.id.match_survey_detractor_button) internal fun detractor(){
        presenter.detractor()
    }

    @OnClick(R.id.match_survey_passive_button) internal fun passive(){
        presenter.passive()
    }

    /**
     * The three review buttons pass -1, 0 and 1 to the presenter for less, equal and more.
     */
    @OnClick(R.id.match_survey_review_players_review_less_button) internal fun reviewLess(){
        presenter.review(-1)
    }

    @OnClick(R.id.match_survey_review_players_review_equal_button) internal fun reviewEqual(){
        presenter.review(0)
    }

    @OnClick(R.id.match_survey_review_players_review_more_button) internal fun reviewMore(){
        presenter.review(1)
    }

    @OnClick(R.id.match_survey_review_players_skip_button) internal fun skipReview(){
        presenter.skip()
    }

    /**
     * Does nothing when no answer is selected; the comment text may be null if the answer view has
     * no text field.
     */
    @OnClick(R.id.match_survey_send_button) internal fun send(){
        selectedAnswer?.item?.also{ item ->
            presenter.save(item, selectedAnswer?.answerTextField?.text)
        }
    }

    @OnClick(R.id.match_survey_results_button) internal fun results(){
        presenter.showResults()
    }

    /**
     * Clears the previous answers and selection first, so repeated calls never stack answer views
     * or keep an earlier choice.
     */
    override fun showMoreInfoQuestion(question: String, image:Int?, answers:List<MatchSurveyAnswerItem>){
        moreInfoAnswerStackView.removeAllViews()
        answerViews= mutableListOf()
        selectedAnswer=null

        // Fade-outs also slide the panel down by its own height; fade-ins slide it back to zero,
        // and the hidden flag is set when the animation ends.
        if(!questionView.isHidden())questionView.animate().alpha(0f).translationY(questionView.height.toFloat()).withEndAction { questionView.setHidden(true) }

        if(moreInfoQuestionView.isHidden())moreInfoQuestionView.animate().alpha(1f).translationY(0f).withEndAction {  moreInfoQuestionView.setHidden(false) }

        if(sendButton.isHidden())sendButton.animate().alpha(1f).translationY(0f).withEndAction {  sendButton.setHidden(false) }

        answers.forEach { answer->
            val answerView:MatchSurveyAnswerView= MatchSurveyAnswerView.viewFor(answer, R.layout.match_survey_answer_view, context ?: return) ?: return@forEach
            // Selecting one answer marks it and unmarks every other view in answerViews, so at
            // most one appears selected.
            answerView.selectedOptionCallback={
                selectedAnswer=it
                answerViews.forEach { view->
                    view.setSelectedAnswer(view==it)
                }
            }
            // Comment validation sets the send button's enabled state directly and can override
            // the enabling done by selectedAnswer.
            answerView.commentsValidatorCallback ={
                sendButton.isEnabled=it
            }
            answerViews.add(answerView)
            moreInfoAnswerStackView.addView(answerView)
        }

        moreInfoQuestionLabel.text=question
        // A null image resource clears the image, so a picture from an earlier question is not
        // left behind.
        image?.let{
            moreInfoQuestionImageView.setImageResource(it)
        }?:kotlin.run {
            moreInfoQuestionImageView.setImageDrawable(null)
        }
    }

    /**
     * Hides the follow-up question and send button, shows the review card, then fills the player
     * view with the given details.
     */
    override fun setPlayerInfo(name: String, image: String?, levelProgress: Double, levelDescription: String) {
        if(!moreInfoQuestionView.isHidden())moreInfoQuestionView.animate().alpha(0f).translationY(moreInfoQuestionView.height.toFloat()).withEndAction {moreInfoQuestionView.setHidden(true) }

        if(!sendButton.isHidden())sendButton.animate().alpha(0f).translationY(sendButton.height.toFloat()).withEndAction { sendButton.setHidden(true) }

        if(playerReviewView.isHidden()){
            playerReviewView.animate().alpha(1f).translationY(0f).withEndAction { playerReviewView.setHidden(false) }
        }
        playerView.configure(name = name, image = image, levelProgress = levelProgress, levelDescription = levelDescription)
    }

    /**
     * Fades out every survey panel that is still visible and shows the success panel; the success
     * argument is not read here.
     */
    override fun showFinishView(success: Boolean, showResultsButton:Boolean) {
        if(!questionView.isHidden())questionView.animate().alpha(0f).translationY(questionView.height.toFloat()).withEndAction { questionView.setHidden(true)}

        if(!moreInfoQuestionView.isHidden())moreInfoQuestionView.animate().alpha(0f).translationY(moreInfoQuestionView.height.toFloat()).withEndAction {moreInfoQuestionView.setHidden(true) }

        if(!sendButton.isHidden())sendButton.animate().alpha(0f).translationY(sendButton.height.toFloat()).withEndAction { sendButton.setHidden(true) }

        if(!playerReviewView.isHidden())playerReviewView.animate().alpha(0f).translationY(playerReviewView.height.toFloat()).withEndAction {playerReviewView.setHidden(true) }

        if(successView.isHidden())successView.animate().alpha(1f).translationY(0f).withEndAction { successView.setHidden(false) }
        // Animates only when the current state differs from the request: hidden with
        // showResultsButton true gives true != false, so it fades in; visible with true gives
        // false != false, so nothing runs.
        if(resultsButton.isHidden()!=!showResultsButton)resultsButton.animate().alpha(if(showResultsButton) 1f else 0f).translationY(if(showResultsButton) 0f else resultsButton.height.toFloat()).withEndAction { resultsButton.setHidden(!showResultsButton) }
    }
}
