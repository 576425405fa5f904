/*
 * A three-way setting for the filter screen's user filter: on, off or disabled.
 */
package com.gardator.modules.activity.view

enum class ActivityFilterViewUserFilter {
    on, off, disabled
}
