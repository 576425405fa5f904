/*
 * Marker interface with no members; the dismiss action implements it.
 */
package com.gardator.modules.match.wizard.view

interface MatchWizardMoreFiltersViewNavigationActions
