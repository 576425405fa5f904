/*
 * Lists the two list modes, search and user, which carry no data.
 */
package com.gardator.common_utils.model

enum class ActivityListMode {
    search,
    user
}
