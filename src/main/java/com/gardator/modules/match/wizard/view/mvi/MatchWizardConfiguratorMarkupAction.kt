/*
 * Empty marker interface; being internal, only this module can implement it.
 */
package com.gardator.modules.match.wizard.view.mvi

internal interface MatchWizardConfiguratorMarkupAction
