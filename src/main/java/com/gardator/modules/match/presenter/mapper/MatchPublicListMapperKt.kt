/*
 * Registrations the player need not pay count as paid, like paid ones.
 */
package com.gardator.modules.match.presenter.mapper

import com.dalsatia.model.match.MatchRegistration

fun MatchRegistration.isPaid(): Boolean {
  return isPaid || !isPayableByPlayer
}
