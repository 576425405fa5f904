/*
 * Describes the three contexts the configure screen can open from: an existing match, a proposal,
 * or a community. Each context carries its own completion callback. Match and community report a
 * competition mode with optional level bounds, while proposal reports a Match. The extension
 * properties below resolve competitive permission, a warning message and the sport per context.
 * Match and proposal always allow competitive play and have no warning; community takes both from
 * its competitiveModeInfo.
 */
package com.gardator.modules.match.presenter.configure

import com.dalsatia.model.config.SportId
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.match.MatchProposal
import java.math.BigDecimal

sealed class MatchConfigureMode {

    data class match(
        val match: Match,
        val callback: (matchCompetitionMode: MatchCompetitionMode, levelRangeMin: BigDecimal?, levelRangeMax: BigDecimal?) -> Unit
    ) : MatchConfigureMode()

    data class proposal(
        val proposal: MatchProposal,
        val callback: (match: Match) -> Unit
    ) : MatchConfigureMode()

    data class community(
        val sportId: SportId,
        val competitiveModeInfo: MatchConfigureCompetitiveModeInfo,
        val showRangeInfo: Boolean,
        val callback: (matchCompetitionMode: MatchCompetitionMode, levelRangeMin: BigDecimal?, levelRangeMax: BigDecimal?) -> Unit
    ) : MatchConfigureMode()
}

internal val MatchConfigureMode.competitiveAllowed: Boolean
    get() = when (this) {

        is MatchConfigureMode.match -> true
        is MatchConfigureMode.proposal -> true
        is MatchConfigureMode.community -> this.competitiveModeInfo.allowed
    }

/**
 * Returns null whenever competitive play is allowed unconditionally. For community it passes
 * through the info's message as an Int.
 */
internal val MatchConfigureMode.competitiveNotAllowedMessage: Int?
    get() = when (this) {
        is MatchConfigureMode.match -> null
        is MatchConfigureMode.proposal -> null
        is MatchConfigureMode.community -> this.competitiveModeInfo.warningMessage
    }

/**
 * In the community branch, this.sportId resolves to the data class property, not to this
 * extension.
 */
internal val MatchConfigureMode.sportId: SportId
    get() = when (this) {
        is MatchConfigureMode.match -> match.sportId
        is MatchConfigureMode.proposal -> proposal.sportId
        is MatchConfigureMode.community -> this.sportId
    }
