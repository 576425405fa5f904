/*
 * Marker contract for the tour view; it adds nothing beyond IView.
 */
package com.gardator.modules.ranking.view

import com.synedor.core.IView

interface IRankingTourView : IView
