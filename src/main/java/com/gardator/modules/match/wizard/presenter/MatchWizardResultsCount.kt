/*
 * Holds the per-search counts sent with the search results analytics event, filled positionally by
 * MatchWizardResultsPresenter.
 */
package com.gardator.modules.match.wizard.presenter

data class MatchWizardResultsCount(
    val available: Int,
    val news: Int,
    val forYourLevel: Int,
    val requestToJoin: Int,
    val flexible: Int,
    val suggested: Int,
    val golden: Int,
    val tenants: Int,
)
