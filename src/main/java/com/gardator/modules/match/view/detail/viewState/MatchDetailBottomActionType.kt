package com.gardator.modules.match.view.detail.viewState

/**
 * Buttons that can be tapped in the match detail bottom actions
 */
enum class MatchDetailBottomActionType {
    splitPaymentAccept,
    splitPaymentReject,
    join,
    /**
     * One action serves both the add-results and review-results buttons.
     */
    addReviewResults,
    cancelRequest,
    createPost
}
