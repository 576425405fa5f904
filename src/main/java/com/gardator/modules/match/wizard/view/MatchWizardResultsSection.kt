/*
 * Paging, loading and expansion flags for one typed list of results.
 */
package com.gardator.modules.match.wizard.view

data class MatchWizardResultsSection<Type>(
    val loading: Boolean,
    val hasMorePages: Boolean,
    val isExpanded: Boolean,
    val results: List<Type>,
)
