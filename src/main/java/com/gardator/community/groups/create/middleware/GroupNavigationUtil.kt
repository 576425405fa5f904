/*
 * Holds the route id the create flow dismisses by.
 */
package com.gardator.community.groups.create.middleware

class GroupNavigationUtil {
    companion object {
        val stepOneRoute = "group_create_step_1"
    }
}
