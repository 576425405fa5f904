/*
 * Lists the three filter kinds: sport, tenants and dates.
 */
package com.gardator.modules.match.wizard.view

internal enum class FilterTypes {
    sport, tenants, dates
}
