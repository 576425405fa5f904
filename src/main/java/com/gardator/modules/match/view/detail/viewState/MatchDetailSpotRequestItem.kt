package com.gardator.modules.match.view.detail.viewState

data class MatchDetailSpotRequestItem(
    val userRequestStatus: UserRequestStatus,
    val requests: List<Request>
) {
    /**
     * The image may be null; id and name are always set.
     */
    data class Request(
        val id: String,
        val name: String,
        val image: String?
    )
}
