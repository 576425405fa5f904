/*
 * Empty internal marker interface with no members, visible only inside this module.
 */
package com.gardator.modules.match.wizard.view.mvi

internal interface MatchWizardConfiguratorNavigationAction
