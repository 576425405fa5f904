/*
 * Errors from the wizard. invalidSport marks a stored filter whose sport can't be resolved.
 */
package com.gardator.modules.match.wizard.interactor

sealed class MatchWizardError : Exception() {

    data object invalidSport: MatchWizardError()
}
