/*
 * Maps the view's level rating onto the survey review type, with CORRECT sent as equal.
 */
package com.gardator.modules.match.interactor

import com.dalsatia.model.match.SurveyAnswerLevelReviewType
import com.gardator.modules.match.view.p2peval.LevelRating

/**
 * The when is exhaustive, so each new LevelRating value needs a branch here.
 */
internal fun LevelRating.toSurveyAnswerType(): SurveyAnswerLevelReviewType {
    return when (this) {
        LevelRating.LOWER -> SurveyAnswerLevelReviewType.lower
        LevelRating.CORRECT -> SurveyAnswerLevelReviewType.equal
        LevelRating.HIGHER -> SurveyAnswerLevelReviewType.greater
    }
}
