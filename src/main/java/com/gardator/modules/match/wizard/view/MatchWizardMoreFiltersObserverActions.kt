/*
 * This is an empty sealed marker, so its implementations must share this module and package.
 */
package com.gardator.modules.match.wizard.view

sealed interface MatchWizardMoreFiltersObserverActions
