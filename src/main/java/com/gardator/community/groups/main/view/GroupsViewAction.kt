/*
 * Sealed base type for actions that the groups screen dispatches to its presenter.
 */
package com.gardator.community.groups.main.view

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class GroupsViewAction: ViewAction
