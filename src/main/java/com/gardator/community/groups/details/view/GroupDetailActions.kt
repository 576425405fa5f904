/*
 * Sealed interface without members; subtypes are restricted to this package and module.
 */
package com.gardator.community.groups.details.view

sealed interface GroupDetailActions {
}
