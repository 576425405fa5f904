/*
 * Single-method contract that LeagueStandingsPresenter drives with its loading, empty or loaded
 * state.
 */
package com.gardator.modules.league.view

import com.synedor.core.IView

interface ILeagueStandingsView : IView {
    fun setState(state: LeagueStandingsViewState)
}
