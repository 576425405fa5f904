/*
 * Loads a sport's level configuration, chooses a leveling method and turns it into ordered
 * questionnaire items, which the caller answers and then turns into a confirmed level request.
 * getQuestionnaireItems must run first, because it caches the configuration and the chosen method
 * that answerItem, buildLevelRequest and submitLevelRequest read. Flow forms, and forms without
 * questions, start with one radio-button question whose answers are the configured level
 * descriptions. In a flow form, answering that first question replaces every later item with the
 * questions for the chosen level.
 */
package com.gardator.modules.level.levelQuestionnaire

import androidx.lifecycle.LiveData
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.level.Level
import com.dalsatia.model.level.LevelConfiguration
import com.dalsatia.model.level.LevelDescription
import com.dalsatia.model.level.LevelMethod
import com.dalsatia.model.level.LevelMethodType
import com.dalsatia.model.level.LevelQuestion
import com.dalsatia.model.level.LevelStatus
import com.dalsatia.service.ILevelService
import com.dalsatia.service.request.UserLevelCreateRequest
import com.gardator.foundation.extension.any
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.foundation.promise.Promise
import com.gardator.modules.level.R
import com.gardator.modules.level.levelQuestionnaire.model.LevelMethodTypeConfiguration
import com.gardator.modules.level.levelQuestionnaire.model.LevelQuestionnaireItem
import com.synedor.utils.Context
import java.math.BigDecimal

class LevelQuestionnaireInteractor(
    levelMethodTypeConfiguration: LevelMethodTypeConfiguration,
    private val sportId: SportId,
    private val levelService: ILevelService,
) : ILevelQuestionnaireInteractor {

    /**
     * Marks the synthetic level-description question, so buildLevelRequest can read its answer as
     * the level value and leave it out of the answer ids.
     */
    private val initialLevelDescriptionId: String = "initial_level_description"
    /**
     * May be null; the first leveling method is then used.
     */
    private val levelMethodType: LevelMethodType? = levelMethodTypeConfiguration.methodTypeFor(sportId)
    private val _configurationLiveData: ThreadMutableLiveData<LevelConfiguration?> = ThreadMutableLiveData()

    private val methodLiveData: LiveData<LevelMethod?>
        get() = _methodLiveData

    private val _methodLiveData: ThreadMutableLiveData<LevelMethod?> = ThreadMutableLiveData()

    private val configurationLiveData: LiveData<LevelConfiguration?>
        get() = _configurationLiveData

    private fun findDecimalAnswer(items: List<LevelQuestionnaireItem>, questionId: String): BigDecimal? {
        val item = items.firstOrNull { item -> item.question.id == questionId }
        // Answer ids of the description question are levelValue.toString(), so they parse back to
        // the level number; a non-numeric id makes BigDecimal throw.
        return item?.selectedAnswer?.id?.let { BigDecimal(it) }
    }

    private fun buildQuestionItems(configuration: LevelConfiguration): List<LevelQuestionnaireItem> {
        val levelingMethods = configuration.levelingMethods.orEmpty()
        // Defaults to the first method, or null when none is configured; overridden below when a
        // method matches the sport's configured type.
        _methodLiveData.value = levelingMethods.firstOrNull()

        levelMethodType?.also { methodTypeFor ->
            if (levelingMethods.any { it.type == methodTypeFor }) {
                _methodLiveData.value = levelingMethods.first { it.type == methodTypeFor }
            }
        }

        val method = methodLiveData.value

        // Flow forms, and forms without questions, start with the level description question
        val questionItems = if (method?.type != LevelMethodType.flowForm && !(method?.type == LevelMethodType.form && method?.questions.isNullOrEmpty())) {
            method?.questions?.mapIndexed { i: Int, question: LevelQuestion ->
                LevelQuestionnaireItem(i, LevelQuestionnaireItem.Question(question.id.value, question.text, question.levelValue, LevelQuestionnaireItem.QuestionType.fromLevelType(question.type)), question.answers.map { answer ->
                    LevelQuestionnaireItem.Answer(answer.id.value, answer.text)
                })
            } ?: emptyList<LevelQuestionnaireItem>()
        } else {
            // Answer ids hold each description's levelValue, so picking one both records the level
            // and, in a flow form, selects its follow-up questions.
            listOf(LevelQuestionnaireItem(0, LevelQuestionnaireItem.Question(initialLevelDescriptionId, Context.getString2(R.string.O), null, LevelQuestionnaireItem.QuestionType.radioButton), configuration.levelDescriptions.map { levelDescription: LevelDescription ->
                LevelQuestionnaireItem.Answer(id = levelDescription.levelValue.toString(), text = levelDescription.title)
            }))
        }

        // Orders items by their index field, not by list position.
        return questionItems.sortedBy { it.index }
    }

    private fun Level.applyConfiguration(levelConfiguration: LevelConfiguration?): Level = this.withConfiguration(levelConfiguration)

    override fun submitLevelRequest(levelRequest: UserLevelCreateRequest): Promise<Level> = levelService.createUserLevel(levelRequest).map { level: Level ->
        val configuration = configurationLiveData.value ?: level.levelConfiguration
        level.applyConfiguration(levelConfiguration = configuration)
    }

    override fun getQuestionnaireItems(): Promise<List<LevelQuestionnaireItem>> = levelService.fetchConfiguration(sportId)
        .flatMap { configuration ->
            _configurationLiveData.value = configuration
            Promise(buildQuestionItems(configuration))
        }
        .fail2 { _configurationLiveData.value = null }

    @Throws(
        LevelQuestionnaireInteractorException.invalidLevelingMethod::class,
        LevelQuestionnaireInteractorException.questionnaireItemNotFound::class,
    )
    override fun answerItem(index: Int, answer: LevelQuestionnaireItem.Answer?, items: List<LevelQuestionnaireItem>, currentItem: LevelQuestionnaireItem?): Pair<List<LevelQuestionnaireItem>, LevelQuestionnaireItem> {
        // Set only by buildQuestionItems, so this throws until getQuestionnaireItems has
        // succeeded.
        val method = methodLiveData.value ?: throw LevelQuestionnaireInteractorException.invalidLevelingMethod
        val item = items.firstOrNull { it.index == index } ?: throw LevelQuestionnaireInteractorException.questionnaireItemNotFound
        val updatedItem = item.copy(selectedAnswer = answer)

        var updatedItems = items.map { if (it.key == updatedItem.key) updatedItem else it }

        // In a flow form the first answer picks the level whose questions follow
        if (updatedItem.index == 0 && method.type == LevelMethodType.flowForm) {
            // Keeps only questions whose levelValue equals the chosen level and numbers them from
            // 1; with no answer, the list is empty.
            val mappedQuestions = answer?.id?.let { BigDecimal(it) }?.let { level -> method.questions?.filter { it.levelValue == level } }.orEmpty()
                .mapIndexed { index: Int, question ->
                    LevelQuestionnaireItem(index + 1, LevelQuestionnaireItem.Question(question.id.value, question.text, question.levelValue, LevelQuestionnaireItem.QuestionType.fromLevelType(question.type)), question.answers.map { answer -> LevelQuestionnaireItem.Answer(answer.id.value, answer.text) })
                }

            // Drops every earlier follow-up item, so changing the first answer resets the rest of
            // the questionnaire.
            updatedItems = listOf(updatedItem) + mappedQuestions
        }

        // Advances only when the answered item is the current one. getOrNull then takes the next
        // list position: answering index 0 of a flow form moves to the first new question. On the
        // last item it returns null, so the updated item is returned instead.
        val nextItem = currentItem?.takeIf { index == it.index }
            ?.let { updatedItems.getOrNull(it.index + 1) }
        return Pair(updatedItems, nextItem ?: updatedItem)
    }

    override fun buildLevelRequest(items: List<LevelQuestionnaireItem>): UserLevelCreateRequest? {
        val method = methodLiveData.value ?: return null
        val questions = items.filterNot { it.question.id == initialLevelDescriptionId }
        // Prefers the chosen description's level; otherwise uses the levelValue of the last item's
        // question, which may be null.
        val value = findDecimalAnswer(items, initialLevelDescriptionId) ?: items.lastOrNull()?.question?.levelValue
        // Unanswered items add no id.
        val answerIds = questions.mapNotNull { it.selectedAnswer?.id }

        return UserLevelCreateRequest(
            sportId = this@LevelQuestionnaireInteractor.sportId,
            status = LevelStatus.confirmed,
            levelMethod = method,
            levelValue = value,
            answers = answerIds.map { Id(it) }
        )
    }
}
