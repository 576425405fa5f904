/*
 * Empty sealed interface; any implementations must live in this package and module.
 */
package com.gardator.community.groups.details.view

sealed interface EventActions {
}
