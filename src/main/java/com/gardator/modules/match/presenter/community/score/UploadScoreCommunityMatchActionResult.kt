/*
 * Results the upload-score presenter emits after changing the interactor, each telling reduce
 * which part of the view state to rebuild. Only updateLoading carries data, the loading flag.
 */
package com.gardator.modules.match.presenter.community.score

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class UploadScoreCommunityMatchActionResult : ActionResult {
    object locationFilled : UploadScoreCommunityMatchActionResult()

    object sportFilled : UploadScoreCommunityMatchActionResult()

    object playersFilled : UploadScoreCommunityMatchActionResult()

    object dateTimeFilled : UploadScoreCommunityMatchActionResult()

    object updateLevels : UploadScoreCommunityMatchActionResult()

    object updatedLevelRestriction : UploadScoreCommunityMatchActionResult()
    data class updateLoading(val isLoading: Boolean) : UploadScoreCommunityMatchActionResult()
}
