package com.dalsatia.model.league

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import java.math.BigDecimal

/**
 * Scoring and promotion rules for a league. The win, loss and walkover points are required. The
 * tied-match and set-based points are optional and stay null when absent.
 */
class LeagueDynamicsInfo : JSONMappable {
    // / Number of times that each game is played.
    private val numberOfMeetings: Int
    
    // / Number of rounds.
    private val numberOfRounds: Int
    
    // / Number of teams moving up within the league.
    val movingUpTeams: Int
    
    // / Number of teams moving down within the league.
    val movingDownTeams: Int
    
    // / Points for winning in 2 sets.
    val pointsWinner2Sets: BigDecimal
    
    // / Points for losing in 2 sets.
    val pointsLoser2Sets: BigDecimal
    
    // / Number of points for winning in 3 sets.
    val pointsWinner3Sets: BigDecimal
    
    // / Points for losing in 3 sets.
    val pointsLoser3Sets: BigDecimal
    
    // / Points for a walkover.
    val walkover: BigDecimal
    
    // / Points for a double walkover.
    val doubleWalkover: BigDecimal
    
    // / If points are awarded for each set won.
    val pointsBySet: Boolean
    
    // / Number of points for a tied match.
    val pointsTied: BigDecimal?
    
    // / Number of points sets when the team wins.
    val pointsSetWinner: BigDecimal?
    
    // / Number of points sets when the team loses.
    val pointsSetLoser: BigDecimal?
    
    // / Number of points virtual sets when the team wins.
    val pointsSetVirtualWinner: BigDecimal?
    
    // / Number of points virtual sets when there is a draw.
    val pointsSetVirtualTied: BigDecimal?
    
    // / Number of points virtual sets when the team loses.
    val pointsSetVirtualLoser: BigDecimal?

    constructor(json: JSONObject) {
        // numberOfMeetings and numberOfRounds are kept private but are still required, so a league
        // without them fails to parse.
        this.numberOfMeetings = json.getInt("number_of_meetings")
        this.numberOfRounds = json.getInt("number_of_rounds")
        this.movingUpTeams = json.getInt("moving_up_teams")
        this.movingDownTeams = json.getInt("moving_down_teams")
        // Every point value is read with two decimal places, and a missing key throws.
        this.pointsWinner2Sets = json.getBigDecimal("points_winner_2_sets", 2)
        this.pointsWinner3Sets = json.getBigDecimal("points_winner_3_sets", 2)
        this.pointsLoser2Sets = json.getBigDecimal("points_loser_2_sets", 2)
        this.pointsLoser3Sets = json.getBigDecimal("points_loser_3_sets", 2)
        this.walkover = json.getBigDecimal("walkover", 2)
        this.doubleWalkover = json.getBigDecimal("double_walkover", 2)
        // Read strictly, so an absent flag fails parsing instead of defaulting to false.
        this.pointsBySet = json.getBoolean("points_by_set")
        // The JSON key here is "points_tied_match" while the property is pointsTied. All six
        // optional values stay null when absent.
        this.pointsTied = json.optBigDecimal("points_tied_match", 2)
        this.pointsSetWinner = json.optBigDecimal("points_set_winner", 2)
        this.pointsSetLoser = json.optBigDecimal("points_set_loser", 2)
        this.pointsSetVirtualWinner = json.optBigDecimal("points_set_virtual_winner", 2)
        this.pointsSetVirtualTied = json.optBigDecimal("points_set_virtual_tied", 2)
        this.pointsSetVirtualLoser = json.optBigDecimal("points_set_virtual_loser", 2)
    }

    /**
     * The parameter order differs from the JSON constructor: loser2Sets comes before winner3Sets.
     * Use named arguments so that same-typed BigDecimals are not swapped.
     */
    constructor(
        numberOfMeetings: Int,
        numberOfRounds: Int,
        movingUpTeams: Int,
        movingDownTeams: Int,
        pointsWinner2Sets: BigDecimal,
        pointsLoser2Sets: BigDecimal,
        pointsWinner3Sets: BigDecimal,
        pointsLoser3Sets: BigDecimal,
        walkover: BigDecimal,
        doubleWalkover: BigDecimal,
        pointsBySet: Boolean,
        pointsTied: BigDecimal?,
        pointsSetWinner: BigDecimal?,
        pointsSetLoser: BigDecimal?,
        pointsSetVirtualWinner: BigDecimal?,
        pointsSetVirtualTied: BigDecimal?,
        pointsSetVirtualLoser: BigDecimal?
    ) {
        this.numberOfMeetings = numberOfMeetings
        this.numberOfRounds = numberOfRounds
        this.movingUpTeams = movingUpTeams
        this.movingDownTeams = movingDownTeams
        this.pointsWinner2Sets = pointsWinner2Sets
        this.pointsLoser2Sets = pointsLoser2Sets
        this.pointsWinner3Sets = pointsWinner3Sets
        this.pointsLoser3Sets = pointsLoser3Sets
        this.walkover = walkover
        this.doubleWalkover = doubleWalkover
        this.pointsBySet = pointsBySet
        this.pointsTied = pointsTied
        this.pointsSetWinner = pointsSetWinner
        this.pointsSetLoser = pointsSetLoser
        this.pointsSetVirtualWinner = pointsSetVirtualWinner
        this.pointsSetVirtualTied = pointsSetVirtualTied
        this.pointsSetVirtualLoser = pointsSetVirtualLoser
    }
}
