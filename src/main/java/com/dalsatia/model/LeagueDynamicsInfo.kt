/*
 * Holds a league's competition rules: meeting and round counts, how many teams move up or down,
 * and the points given for each match outcome, walkover and, optionally, each set. One constructor
 * takes every value directly. The other reads them from a JSON object. In that path the required
 * fields use get* readers, and only the nullable set-based fields use opt* readers, so only those
 * may be absent from the payload. Every property is a val, so an instance cannot change once
 * built.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import java.math.BigDecimal

class LeagueDynamicsInfo: JSONMappable {
	val numberOfMeetings: Int
	val numberOfRounds: Int
	val movingUpTeams: Int
	val movingDownTeams: Int
	val pointsWinner2Sets: BigDecimal
	val pointsLoser2Sets: BigDecimal
	val pointsWinner3Sets: BigDecimal
	val pointsLoser3Sets: BigDecimal
	val walkover: BigDecimal
	val doubleWalkover: BigDecimal
	/**
	 * The flag from points_by_set is stored separately from the nullable per-set fields below, so
	 * a true flag with absent set values is not rejected here.
	 */
	val pointsBySet: Boolean
	val pointsTied: BigDecimal?
	val pointsSetWinner: BigDecimal?
	val pointsSetLoser: BigDecimal?
	val pointsSetVirtualWinner: BigDecimal?
	val pointsSetVirtualTied: BigDecimal?
	val pointsSetVirtualLoser: BigDecimal?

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
	): super() {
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
	/**
	 * A missing or mistyped required key makes its get* reader fail the whole construction; each
	 * decimal read passes 2 as its second argument.
	 */
	constructor(json: JSONObject): super() {
		numberOfMeetings = json.getInt("number_of_meetings")
		numberOfRounds = json.getInt("number_of_rounds")
		movingUpTeams = json.getInt("moving_up_teams")
		movingDownTeams = json.getInt("moving_down_teams")
		pointsWinner2Sets = json.getDecimal("points_winner_2_sets", 2)
		pointsWinner3Sets = json.getDecimal("points_winner_3_sets", 2)
		pointsLoser2Sets = json.getDecimal("points_loser_2_sets", 2)
		pointsLoser3Sets = json.getDecimal("points_loser_3_sets", 2)
		walkover = json.getDecimal("walkover", 2)
		doubleWalkover = json.getDecimal("double_walkover", 2)
		pointsBySet = json.getBoolean("points_by_set")
		// The key read is points_tied_match, not points_tied, so a payload that uses the shorter
		// name leaves this null.
		pointsTied = json.optDecimal("points_tied_match", 2)
		pointsSetWinner = json.optDecimal("points_set_winner", 2)
		pointsSetLoser = json.optDecimal("points_set_loser", 2)
		pointsSetVirtualWinner = json.optDecimal("points_set_virtual_winner", 2)
		pointsSetVirtualTied = json.optDecimal("points_set_virtual_tied", 2)
		pointsSetVirtualLoser = json.optDecimal("points_set_virtual_loser", 2)
	}
}
