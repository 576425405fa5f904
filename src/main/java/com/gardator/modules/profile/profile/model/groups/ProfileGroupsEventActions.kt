/*
 * Marker interface for the showAllGroups and startCreateGroup view actions.
 */
package com.gardator.modules.profile.profile.model.groups

sealed interface ProfileGroupsEventActions
