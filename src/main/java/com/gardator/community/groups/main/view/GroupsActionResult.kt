/*
 * Sealed base type for results that the groups presenter reduces into view state.
 */
package com.gardator.community.groups.main.view

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class GroupsActionResult : ActionResult
