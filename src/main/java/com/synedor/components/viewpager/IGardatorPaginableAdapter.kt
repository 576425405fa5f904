/*
 * Contract for a source of page views that are counted and fetched by position.
 */
package com.synedor.components.viewpager

import android.view.ViewGroup

interface IGardatorPaginableAdapter {
    fun getPageView(position: Int): ViewGroup
    fun getCount(): Int
}
