/*
 * View contract through which four boolean display flags are set: full, cancellable, waitlist
 * enabled and public.
 */
package com.gardator.modules.league.view

import com.synedor.core.IView

interface ILeagueDetailOptionsView : IView {
    fun setFull(value: Boolean)
    fun setCancellable(value: Boolean)
    fun setWaitlistEnabled(value: Boolean)
    fun setPublic(value: Boolean)
}
