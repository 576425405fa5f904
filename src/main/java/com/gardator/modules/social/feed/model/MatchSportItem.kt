/*
 * Sport kind for a match post, produced by toMatchSportItem in ListItemExtraContent.
 */
package com.gardator.modules.social.feed.model

enum class MatchSportItem {
    Padel,
    Tennis,
    Other
}
