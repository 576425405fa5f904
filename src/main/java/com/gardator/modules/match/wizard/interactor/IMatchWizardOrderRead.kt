/*
 * Read-only access to the sort order used for wizard results.
 */
package com.gardator.modules.match.wizard.interactor

import com.gardator.modules.match.wizard.model.MatchWizardFilterOrder

interface IMatchWizardOrderRead {
    val order: MatchWizardFilterOrder
}
