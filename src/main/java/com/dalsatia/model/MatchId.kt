/*
 * Marks an Id as a match identifier, passing value to Id.
 */
package com.dalsatia.model

open class MatchId(value: Any): Id(value) { }
