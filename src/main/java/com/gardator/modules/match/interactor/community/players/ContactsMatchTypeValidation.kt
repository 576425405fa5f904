package com.gardator.modules.match.interactor.community.players

/**
 * Holds the results of validating chosen players against the match's competition mode.
 */
enum class ContactsMatchTypeValidation {
    valid,
    contactSelected,
    noLevel
}
