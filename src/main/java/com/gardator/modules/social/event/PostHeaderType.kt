/*
 * Single-case enum pairing the open-matches header kind with its string label.
 */
package com.gardator.modules.social.event

enum class PostHeaderType(var rawValue: String) {
    openMatches("OpenMatches")
}
