/*
 * Marker type for results of the court-selection presenter; this file declares no subtypes.
 */
package com.gardator.modules.location.presenter.community.court

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class CommunityLocationSelectCourtActionResult : ActionResult
