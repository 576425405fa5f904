/*
 * View contract for the configurator screen that adds nothing to IView.
 */
package com.gardator.modules.match.wizard.view

import com.synedor.core.IView

interface IMatchWizardConfiguratorView : IView
