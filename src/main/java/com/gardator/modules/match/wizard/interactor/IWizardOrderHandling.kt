/*
 * Fallback sort order that MatchWizardOrderRead returns when the filters set no order.
 */
package com.gardator.modules.match.wizard.interactor

import com.gardator.modules.match.wizard.model.MatchWizardFilterOrder

val defaultOrder: MatchWizardFilterOrder = MatchWizardFilterOrder.byRelevance
