/*
 * Sealed marker interface with no members; implementations must share this package and module.
 */
package com.gardator.modules.player_activity.view.create

sealed interface CreatePlayerActivitySnackbar
