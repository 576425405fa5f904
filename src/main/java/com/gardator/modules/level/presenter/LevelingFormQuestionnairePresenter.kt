/*
 * Runs a leveling questionnaire screen that asks the user questions about their sport level and
 * then submits it. updateView must run first: it keeps the method's questions for the selected
 * level, drops any it can answer from the user's profile into autofilledAnswers, and shows only
 * the first remaining question. optionSelected stores each answer in answers and reveals the next
 * question as earlier ones are answered. confirm logs the text answers, writes an autofilled
 * gender back to the profile, creates or updates the user's level with the chosen answer ids, and
 * navigates to a confirmation or preview screen depending on the method type.
 */
package com.gardator.modules.level.presenter

import com.dalsatia.model.generic.Id
import com.dalsatia.model.level.Level
import com.dalsatia.model.level.LevelConfiguration
import com.dalsatia.model.level.LevelMethod
import com.dalsatia.model.level.LevelMethodType
import com.dalsatia.model.level.LevelQuestion
import com.dalsatia.model.level.LevelQuestionType
import com.dalsatia.model.level.LevelStatus
import com.dalsatia.model.people.Gender
import com.dalsatia.service.ILevelService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.UserLevelCreateRequest
import com.dalsatia.service.request.UserUpdateRequest
import com.dalsatia.service.userLevelFor
import com.gardator.R
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.mapValuesNotNull
import com.gardator.foundation.extension.set
import com.gardator.foundation.extension.yearsBetween
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.level.coordinator.ILevelCoordinator
import com.gardator.modules.level.model.LevelAnswerItem
import com.gardator.modules.level.model.LevelQuestionItem
import com.gardator.modules.level.model.LevelQuestionItemType
import com.gardator.modules.level.view.ILevelingFormQuestionnaireView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context
import java.math.BigDecimal
import java.util.Date

/**
 * completeCallback is never called here; it is only passed on to the intent built in confirm.
 */
class LevelingFormQuestionnairePresenter(
    val levelConfiguration: LevelConfiguration,
    val levelMethod: LevelMethod,
    val selectedLevel: BigDecimal,
    val coordinator: ILevelCoordinator,
    val appEventManager: IAppEventManager,
    val messageBarManager: IMessageBarManager,
    val navigationManager: INavigationManager,
    val levelService: ILevelService,
    val userService: IUserService,
    val completeCallback: (() -> Unit)?
) : Presenter<ILevelingFormQuestionnaireView>() {
    // Questions
    private var questions: List<LevelQuestion> = emptyList()
    /**
     * Values are LevelAnswerItem for radio questions and String for text fields. The setter
     * reports completion by comparing answered keys that are not skipped with questions that are
     * not skipped: with four questions where one chosen answer skips the third, three non-skipped
     * answers mark the form completed.
     */
    private var answers: Map<Id, Any> = mapOf()
    private set(newValue) {
        field = newValue

        val mappedSkippedQuestions = newValue.filter { entry -> skippedQuestionIds.contains(entry.key).not() }
        val addedQuestionCount = mappedSkippedQuestions.count()
        val requiredQuestionCount = questions.filterNot { question -> skippedQuestionIds.contains(question.id) }.count()

        view?.setQuestionaireCompleted(addedQuestionCount == requiredQuestionCount)
    }
    /**
     * Filled as a side effect of autofilledQuestion during updateView; these questions never
     * appear in answers.
     */
    private var autofilledAnswers: MutableMap<Id, LevelQuestion.Answer> = mutableMapOf()
    /**
     * Recomputed on every read from the skipQuestions of the radio answers currently chosen, so
     * changing an answer can un-skip questions.
     */
    private val skippedQuestionIds: List<Id>
        get() = answers.mapNotNullCatching { it.value as? LevelAnswerItem }
            .mapNotNullCatching { levelAnswer -> levelAnswer.data as? LevelQuestion.Answer }
            .mapNotNullCatching { it.skipQuestions }.flatten()

    override fun viewCreated() {
        super.viewCreated()
        updateView()
    }

    /**
     * Text answers are logged before the request is built, and the request goes out before the
     * submit event is sent.
     */
    fun confirm() {
        saveStringQuestions()

        val autofillQuestions = processAutoFillQuestions()
        val addedAnswersIds = answers.mapNotNullCatching { it.value as? LevelAnswerItem }
                                    .mapNotNullCatching { it.data as? LevelQuestion.Answer }
                                    .mapNotNullCatching { it.skipQuestions }
                                    .flatten()
        // Answer ids of chosen radio answers whose question is not skipped, plus the autofilled
        // answer ids; text answers give null here and are dropped.
        val formAnswersIds = answers.mapNotNullCatching { (key, value) ->
                                        if (addedAnswersIds.contains(key)) {
                                            return@mapNotNullCatching null
                                        }

                                        ((value as? LevelAnswerItem)?.data as? LevelQuestion.Answer)?.id
                                    } + autofilledAnswers.mapNotNullCatching { (_, autofilledQuestion) -> autofilledQuestion.id }
        // A flowForm method saves the level as confirmed, and any other type saves it as pending.
        val userLevelCreateRequest = UserLevelCreateRequest(levelConfiguration.sportId,
                                                            if (levelMethod.type == LevelMethodType.flowForm) LevelStatus.confirmed else LevelStatus.pending,
                                                            levelMethod,
                                                            selectedLevel,
                                                            formAnswersIds)

        view?.setLoading(true)

        // Navigation needs both the profile update and the level save to succeed; either failure
        // shows an error, and the loading state is cleared in every case.
        whenAll(autofillQuestions, setUserLevelPromise(userLevelCreateRequest)).onFulfilled { (_, userLevel) ->
            val intent = when (levelMethod.type) {
                LevelMethodType.flowForm -> coordinator.levelingConfirmationIntent(levelConfiguration, userLevel, completeCallback)
                else -> coordinator.levelingPreviewIntent(levelConfiguration, levelMethod, formAnswersIds, selectedLevel, userLevel, completeCallback)
            }

            navigationManager.show(intent)
        }.fail(messageBarManager::showError)
        .always { view?.setLoading(false) }

        // Sent as soon as the requests start, not after they finish.
        appEventManager.sendEvent(AppEvent.levelFormQuestionaireSubmit(levelConfiguration.sportId, selectedLevel))
    }

    /**
     * Builds the visible set from the non-skipped questions: a question shows if it is answered,
     * or if it is unanswered and the question before it is answered. With questions A, B, C and
     * only A answered, A and B show and C stays hidden. Skipped questions are never visible.
     */
    fun optionSelected(questionItemId: String, answer: Any?) {
        val questionId = Id(questionItemId)
        val updatedAnswers = answers.toMutableMap().apply { set(questionId, answer) }

        answers = updatedAnswers

        val mappedAnswers = questions.filterNot { question ->
            skippedQuestionIds.contains(question.id)
        }

        val updatedShowQuestionsAnswers = answers
            .filterNot { entry -> skippedQuestionIds.contains(entry.key) }
            .keys
            .toMutableList()

        val arr = mappedAnswers.mapIndexed { index, question ->
            val previousQuestion = mappedAnswers.elementAtOrNull(index -1)
            val shouldShowQuestion = updatedShowQuestionsAnswers.contains(question.id).not() && (previousQuestion != null && updatedShowQuestionsAnswers.contains(previousQuestion.id))
            if (shouldShowQuestion) return@mapIndexed question.id
            return@mapIndexed null
        }.filterNotNull()

        updatedShowQuestionsAnswers.addAll(arr)
        val questionItems = questions.map { question ->
            mapQuestionToItem(question, updatedShowQuestionsAnswers.contains(question.id))
        }

        view?.updateQuestionItems(questionItems)
    }

    fun updateView() {
        // If the method has no questions, nothing is shown and the button text is left unchanged.
        val newQuestions = levelMethod.questions?.filter { question -> question.levelValue == selectedLevel } ?: return
        // autofilledQuestion writes into autofilledAnswers, so every call of updateView refreshes
        // those entries.
        questions = newQuestions.filterNot { question -> autofilledQuestion(question) }

        // Only the first question starts visible; later ones are revealed by optionSelected.
        val questionItems = questions.mapIndexed { index, question -> mapQuestionToItem(question, index == 0) }

        view?.setQuestionItems(questionItems)

        val updateStringId = if (levelMethod.type == LevelMethodType.flowForm) R.string.confirm_button else R.string.leveling_form_questionnaire_button
        view?.updateCTAButton(Context.getString2(updateStringId))
    }

    /**
     * Only String answers, that is text-field answers, are kept and keyed by the question id's
     * description for the event.
     */
    private fun saveStringQuestions() {
        val questions = answers.mapValuesNotNull { value -> value as? String }
        val params = questions.mapKeys { (key) -> key.description }

        appEventManager.sendEvent(AppEvent.userLevelingTextFieldQuestions(levelConfiguration.sportId, params))
    }

    fun getPreviousUserLevel(): Level? {
        return userLevelFor(levelService, levelConfiguration.sportId, false)
    }

    /**
     * Updates the user's existing level for this sport if there is one, and otherwise creates a
     * new one.
     */
    private fun setUserLevelPromise(userLevelRequest: UserLevelCreateRequest): Promise<Level> {
        return getPreviousUserLevel()?.let { userLevel -> levelService.updateUserLevel(userLevel.id, userLevelRequest) }
            ?: levelService.createUserLevel(userLevelRequest)
    }

    private fun mapQuestionToItem(question: LevelQuestion, visible: Boolean): LevelQuestionItem {
        val questionDetailsText = question.text
        val advice = question.advise
        val ityType = mapQuestionTypeToItem(question)

        return LevelQuestionItem(id = question.id.value, data = question, detailsText = questionDetailsText, advice = advice, type = ityType, visible = visible)
    }

    private fun mapQuestionTypeToItem(question: LevelQuestion): LevelQuestionItemType {
        return when(question.type) {
            LevelQuestionType.radio -> {
                // The raw answer is kept as data, which is what skippedQuestionIds and confirm
                // cast back to LevelQuestion.Answer.
                val answers = question.answers.map { LevelAnswerItem(it, it.text, null) }

                LevelQuestionItemType.radio(answers)
            }
            LevelQuestionType.textfield -> LevelQuestionItemType.textField
        }
    }

    /**
     * Looks only at questions answered in the form that carry an autofill key and whose chosen
     * answer has an autofillValue. Only USER_GENDER leads to a request, and the promises are
     * combined; with no such questions, an already fulfilled empty list is returned.
     */
    private fun processAutoFillQuestions(): Promise<List<Unit>> {
        return levelMethod.questions?.filter { question -> question.levelValue == selectedLevel }?.mapNotNullCatching { question ->
            val autoFillKey = question.autofill
            val currentAutoAnserw = answers[question.id] as? LevelAnswerItem
            val autofillQuestion = currentAutoAnserw?.data as? LevelQuestion.Answer
            val autoFillValue = autofillQuestion?.autofillValue

            return@mapNotNullCatching if (autofillQuestion != null && autoFillKey != null && autoFillValue != null) {
                when (autoFillKey) {
                    "USER_GENDER" -> {
                        // A gender already set in the profile, other than hidden, is not
                        // overwritten by the form's answer.
                        val gender: Gender? = userService.getUser().value?.gender
                        if (gender != null && gender != Gender.hidden) {
                            return@mapNotNullCatching null
                        }

                        val autoFilledGender = Gender.fromRawValue(autoFillValue)
                        userService
                            .updateUser(UserUpdateRequest().withGender(autoFilledGender))
                            .map { user -> Unit }
                    }
                    else -> null
                }
            } else {
                null
            }
        }?.whenAll() ?: Promise(listOf())
    }

    /**
     * Returns true when the question should be hidden because it can be answered from the profile.
     * Keys other than USER_GENDER and USER_AGE are always asked.
     */
    private fun autofilledQuestion(question: LevelQuestion): Boolean {
        return when (question.autofill) {
            null -> false
            "USER_GENDER" -> autoFillGenderQuestion(question)
            "USER_AGE" -> autoFillAgeQuestion(question)
            else -> false
        }
    }

    private fun autoFillGenderQuestion(question: LevelQuestion): Boolean {
        val gender = userService.getUser().value?.gender ?: return false
        // The answer is matched by comparing its autofillValue with the profile gender's
        // description.
        val autofilledQuestion: LevelQuestion.Answer? = question.answers.firstOrNull { it.autofillValue == gender.description }

        // A hidden gender is treated as unknown, so the question stays in the form.
        return if (gender == Gender.hidden || autofilledQuestion == null) {
            false
        } else {
            autofilledAnswers[question.id] = autofilledQuestion
            true
        }
    }

    private fun autoFillAgeQuestion(question: LevelQuestion): Boolean {
        val birthDate = userService.getUser().value?.birthDate ?: return false
        val age = birthDate.yearsBetween(Date())
        // Autofill values are age ranges written as "min-max", with max exclusive
        val autofilledQuestion: LevelQuestion.Answer? = question.answers.firstOrNull {
            // For "18-25" and an age of 24, minAge 18 and maxAge 25 give 18 <= 24 < 25, so that
            // answer matches; an age of 25 would not.
            val range = it.autofillValue?.split("-")
            val minAge = range?.get(0)?.toInt()
            val maxAge = range?.get(1)?.toInt()
            range != null && minAge != null && maxAge != null && minAge <= age && age < maxAge
        }

        // Users under 18 are always asked this question, even if a range matches.
        return if (age < 18 || autofilledQuestion == null) {
            false
        } else {
            autofilledAnswers[question.id] = autofilledQuestion
            true
        }
    }
}
