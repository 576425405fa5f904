/*
 * Defines exactly two modes, search and user, whose lowercase names are used as written.
 */
package com.gardator.modules.activity.model

enum class ActivityListMode {
    search, user
}
