/*
 * Manages the player slots of a community match. Each slot holds a ContactSelection or null, and
 * its position in the list is its slot. Users can be added only after their levels are loaded, and
 * those loaded levels then drive the level range and the competitive-mode validation. Removing a
 * player clears its slot instead of shortening the list, so the other players keep their
 * positions. getSelectedPlayers drops the empty slots and caps the result at maxPlayers.
 */
package com.gardator.modules.match.interactor.community.players

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.level.Level
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.match.MatchLevelRangeInformation
import com.dalsatia.model.people.Contact
import com.dalsatia.model.people.User
import com.dalsatia.service.ILevelService
import com.gardator.common_utils.model.ContactSelection
import com.gardator.foundation.extension.any
import com.gardator.foundation.extension.findFirstIndexInList
import com.gardator.foundation.extension.findLastIndex
import com.gardator.foundation.extension.indexOfOrNull
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.promise.Promise

class CommunityAddPlayersInteractor (
    private val levelService: ILevelService,
    private val sportId: SportId,
    private var maxPlayers: Int,
    private var contactSelection: MutableList<ContactSelection?>,
    private var levels: MutableList<Level>,
    private var levelRangeInformation: MatchLevelRangeInformation
) {

    // region Properties

    fun getLevels(): List<Level> {
        return levels
    }

    // endregion

    // region Slots

    private fun findFirstEmptyIndex(): Int? {
        // An empty slot is stored as null, so the first empty slot is the first index that holds
        // null.
        return contactSelection.indexOfOrNull(null)
    }

    private fun countSelections(): Int? {
        // Returns the index of the last non-null slot, not the number of selections.
        return contactSelection.findLastIndex { it != null }
    }

    fun hasFreeSlots(): Boolean {
        val index = findFirstEmptyIndex()
        val count = countSelections()
        // Returns true only when an empty slot comes before the last filled slot, that is, when
        // there is a gap between selections. It returns false when either index is missing.
        return index !== null && count !== null && index < count
    }

    fun addContact(contact: Contact, position: Int) {
        // insertContact changes the current list in place, and toMutableList then replaces it with
        // a copy.
        contactSelection = insertContact(contact, position).toMutableList()
    }

    // endregion

    // region - Users

    private fun loadLevelsForUsers(userIds: List<Id>): Promise<Unit> {
        // Only users whose level has not been loaded yet
        val missingIds = userIds.toMutableList()
        // Drops the ids that already have a loaded level, so the same user's level is never
        // fetched twice.
        missingIds.removeAll { id -> levels.any { it.userId == id } }

        return if (missingIds.isEmpty()) {
            // If nothing is missing, it resolves at once without calling the level service.
            Promise(Unit)
        } else {
            // The fetched levels are added to the shared cache before the returned promise
            // completes.
            levelService.fetchLevels(sportId, missingIds).onFulfilled {
                levels.addAll(it)
            }.discard()
        }
    }

    fun addUser(user: User, position: Int): Promise<Unit> {
        // The user is placed into a slot only after that user's level is available, so any later
        // range or validation check can already see it.
        return loadLevelsForUsers(listOf(user.id)).onFulfilled {
            contactSelection = insertUser(user, position).toMutableList()
        }
    }

    // endregion

    // region - Selections

    fun getMaxPlayers() : Int {
        return maxPlayers
    }

    fun removeContact(contact: Contact) {
        // Clears the slot instead of removing it, which keeps the indices of the other slots
        // unchanged.
        contactSelection.findFirstIndexInList { it?.contact?.id == contact.id }?.let {
            contactSelection[it] = null
        }
    }

    fun removeUser(user: User) {
        contactSelection.findFirstIndexInList { it?.user?.id == user.id }?.let {
            contactSelection[it] = null
        }
    }

    // endregion

    // region - Computed

    private fun insertContact(contact: Contact, position: Int): MutableList<ContactSelection?> {
        val list = contactSelection
        // If the contact is already in another slot, that slot is emptied first, so the contact
        // ends up in only one place.
        list.findFirstIndexInList { it?.contact?.id == contact.id }?.let {
            list[it] = null
        }
        // A position past the end appends the contact instead of padding with empty slots. For
        // example, with three slots and position 5, the contact lands at index 3.
        if (position > list.lastIndex) {
            list.add(ContactSelection(contact, null))
        } else {
            list[position] = ContactSelection(contact, null)
        }

        return list
    }

    private fun insertUser(user: User, position: Int): MutableList<ContactSelection?> {
        val list = contactSelection
        // This mirrors insertContact but matches on the user id.
        list.findFirstIndexInList { it?.user?.id == user.id }?.let {
            list[it] = null
        }
        if (position > list.lastIndex) {
            list.add(ContactSelection(null, user))
        } else {
            list[position] = ContactSelection(null, user)
        }

        return list
    }

    // endregion

    // region - Getters

    fun getSelectedPlayers(): List<ContactSelection> {
        // Empty slots are skipped before the cap, so for [A, null, B, C] with maxPlayers 2 the
        // result is [A, B].
        return this.contactSelection.filterNotNull().take(maxPlayers)
    }

    fun getSelection(index: Int): ContactSelection? {
        return contactSelection.getOrNull(index)
    }

    // endregion

    // region - Setters

    fun setMaxPlayers(value: Int) {
        maxPlayers = value
    }

    // endregion

    // region Validations

    fun updateLevelRange(newValue : (minLevel: Double, maxLevel: Double) -> MatchLevelRangeInformation?) {
         // Only levels of users currently in a slot are used. Contacts and removed users do not
         // count.
         val levels = this.getLevelsWithSelection().map { it.levelValue.toDouble() }
        // The range defaults to 0.0 to 7.0 when no selected user has a level. If the callback
        // returns null, the current range is kept.
        newValue.invoke(
            levels.minOrNull() ?: 0.0,
            levels.maxOrNull() ?: 7.0
        )?.let {
            this.levelRangeInformation = it
        }
    }

    /**
     * Loads the levels of the given users and then validates the selections without changing the
     * slots. The checks run in order: a non-competitive match is always valid, a contact without a
     * user comes next, and a user without a level comes last.
     */
    fun addContacts(contactSelection: List<ContactSelection>): Promise<ContactsMatchTypeValidation> {
        return loadLevelsForUsers(selectionsUserIds(contactSelection)).map {
            return@map when {
                levelRangeInformation.competitionMode != MatchCompetitionMode.competitive -> ContactsMatchTypeValidation.valid
                contactSelection.any { it.user == null } -> ContactsMatchTypeValidation.contactSelected
                !contactSelection.all {level -> this.levels.any {it.userId == level.user?.id} } -> ContactsMatchTypeValidation.noLevel
                else -> ContactsMatchTypeValidation.valid
            }
        }
    }

    private fun getLevelsWithSelection() : List<Level> {
        return levels.filter {
            contactSelection.any { selection -> selection?.user?.id == it.userId }
        }
    }

    fun replaceSelections(contacts : List<ContactSelection?>) {
        this.contactSelection = contacts.toMutableList()
    }

    private fun selectionsUserIds(contactSelection: List<ContactSelection>): List<Id> {
        // Selections that have no user are skipped.
        return contactSelection.mapNotNullCatching { it.user?.id }
    }

    // endregion
}
