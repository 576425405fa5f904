/*
 * Contract for the holder of the current match wizard filter: it exposes the filter with an
 * observable load state and a setter.
 */
package com.gardator.modules.match.wizard.interactor

import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.modules.match.wizard.model.MatchWizardFilter

interface IMatchWizardFilterInteractor {
    val filters: MatchWizardFilter?
    val state: ThreadMutableLiveData<MatchWizardFilterInteractor.State>
    fun setFilters(filters: MatchWizardFilter)
}
