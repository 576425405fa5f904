/*
 * Sealed marker interface grouping the actions of the group members screen.
 */
package com.gardator.community.groups.details.view.members

sealed interface MembersActions
