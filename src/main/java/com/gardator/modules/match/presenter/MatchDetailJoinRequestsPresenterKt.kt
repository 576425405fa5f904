/*
 * Exposes a join-request item's raw id as a typed Id, under the name userId.
 */
package com.gardator.modules.match.presenter

import com.dalsatia.model.generic.Id
import com.gardator.modules.match.view.MatchDetailJoinRequestItem

/**
 * A new Id is built from id on every access, not cached.
 */
internal val MatchDetailJoinRequestItem.userId get() = Id(id)
