/*
 * Reads the order from the current filters. It falls back to defaultOrder when there are no
 * filters or they set no order.
 */
package com.gardator.modules.match.wizard.interactor

import com.gardator.foundation.extension.orDefault
import com.gardator.modules.match.wizard.model.MatchWizardFilterOrder

class MatchWizardOrderRead(private val interactor: IMatchWizardFilterInteractor) : IMatchWizardOrderRead {
    override val order: MatchWizardFilterOrder
        get() = interactor.filters?.order.orDefault(defaultOrder)
}
