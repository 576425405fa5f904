/*
 * Lists the configurator steps an MVI action can result in.
 */
package com.gardator.modules.match.wizard.presenter.mvi

import com.gardator.mozart.architecture.mvi.ActionResult

enum class MatchWizardConfiguratorActionResult : ActionResult {
    tenantsStep, sportStep, levelStep, dateStep
}
