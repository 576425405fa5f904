/*
 * View contract for the more-filters screen that adds nothing to IView.
 */
package com.gardator.modules.match.wizard.view

import com.synedor.core.IView

interface IMatchWizardMoreFiltersView : IView
