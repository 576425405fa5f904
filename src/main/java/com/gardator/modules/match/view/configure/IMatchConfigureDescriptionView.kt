/*
 * Declares the view contract for the match description configuration screen.
 */
package com.gardator.modules.match.view.configure

import com.synedor.core.IView

interface IMatchConfigureDescriptionView : IView
