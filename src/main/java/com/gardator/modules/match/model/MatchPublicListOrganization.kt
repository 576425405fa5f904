/*
 * Marks a list item's organization as community or gardator.
 */
package com.gardator.modules.match.model

enum class MatchPublicListOrganization {
    community,
    gardator
}
