/*
 * Screen contract for the tenant chooser, adding nothing beyond IView.
 */
package com.gardator.modules.suggestion.view

import com.synedor.core.IView

interface ISuggestTenantView : IView
