/*
 * Pairs any data value with a display name and a selected flag.
 */
package com.gardator.modules.match.view.edit

data class MatchSocialAddResultFeedVisibilityTypeItems(val data: Any, val name : String, val selected : Boolean)
