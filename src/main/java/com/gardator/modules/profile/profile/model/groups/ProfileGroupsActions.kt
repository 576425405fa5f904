/*
 * Marker interface for the subscribe, unsubscribe and loadGroups view actions.
 */
package com.gardator.modules.profile.profile.model.groups

sealed interface ProfileGroupsActions
