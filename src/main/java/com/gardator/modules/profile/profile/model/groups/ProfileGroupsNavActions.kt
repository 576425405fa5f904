/*
 * Marker interface for the showGroupDetail, showAllGroups and startCreateGroup view actions.
 */
package com.gardator.modules.profile.profile.model.groups

sealed interface ProfileGroupsNavActions
