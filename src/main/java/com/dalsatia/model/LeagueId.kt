/*
 * Subclass of Id for league ids that adds no members and inherits all behaviour from Id.
 */
package com.dalsatia.model

class LeagueId(value: Any): Id(value) {

}
