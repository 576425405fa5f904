package com.gardator.modules.match.wizard.view

/**
 * The message shown in place of an empty results section.
 */
data class MatchWizardNoResultsItem(
    val message: String
)
