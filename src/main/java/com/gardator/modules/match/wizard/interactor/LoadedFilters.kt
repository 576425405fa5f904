/*
 * Pairs a filter with the user it was loaded for. Data class equality lets refreshFilters detect
 * changes.
 */
package com.gardator.modules.match.wizard.interactor

import com.dalsatia.model.generic.Id
import com.gardator.modules.match.wizard.model.MatchWizardFilter

internal data class LoadedFilters(val filters: MatchWizardFilter, val userId: Id)
