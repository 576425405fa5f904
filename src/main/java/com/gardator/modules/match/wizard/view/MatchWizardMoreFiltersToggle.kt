/*
 * Names the two on/off filters that a changeToggleValue action can switch.
 */
package com.gardator.modules.match.wizard.view

enum class MatchWizardMoreFiltersToggle {
    onlyGardatorCourts, unavailableClubs
}
