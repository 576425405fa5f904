/*
 * Marker interface with no members; the filterChanged action implements it.
 */
package com.gardator.modules.match.wizard.view

interface MatchWizardMoreFiltersViewMarkupActions
