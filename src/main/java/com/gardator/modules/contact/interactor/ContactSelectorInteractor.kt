/*
 * Builds the contact selector's two lists: device contacts matched to remote contacts, and user
 * suggestions assembled from user searches, people suggestions and interactions. refresh is the
 * entry point: it raises both loading flags, fetches the two source lists, then runs the
 * local-contact and suggestion pipelines side by side, each clearing its own flag when it ends.
 * The local pipeline is started first and publishes its sorted list before any request, so the
 * suggestion pipeline can later fill users into those same cached items. Search results reuse
 * items already in userSuggestionItems, and resolveItem mutates the item it receives, so changes
 * appear in whichever published list holds that instance.
 */
package com.gardator.modules.contact.interactor

import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.Contact
import com.dalsatia.model.people.PeopleInteraction
import com.dalsatia.model.people.User
import com.dalsatia.service.IPeopleService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.PeopleInteractionFetchOptions
import com.dalsatia.service.request.PeopleSuggestionsFetchOptions
import com.gardator.foundation.extension.associateWithIndex
import com.gardator.foundation.extension.firstNotNullResult
import com.gardator.foundation.extension.groupBy
import com.gardator.foundation.extension.groupByAll
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.getNonEmpty
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.general.manager.contact.IContactManager
import com.gardator.modules.contact.model.ContactSelectorItem
import com.gardator.modules.contact.model.fromPeopleInteraction
import com.gardator.modules.contact.model.fromUserRelations
import com.gardator.mozart.managers.contact.ContactManagerPermission
import com.gardator.mozart.managers.contact.LocalContact

/**
 * Interactor for the contact selector flow. Loads local and remote contacts, builds user
 * suggestions, exposes searches by email, phone and name, and can create a remote [Contact] for a
 * chosen [com.gardator.modules.contact.model.ContactSelectorItem].
 */
class ContactSelectorInteractor(
    private val contactManager: IContactManager,
    private val peopleService: IPeopleService,
    private val userService: IUserService,
    private val suggestionsEnabled: Boolean,
) {
    /**
     * Loading state for the call to [loadLocalContactItems]
     */
    val contactsLoading = ThreadMutableLiveData<Boolean>()

    /**
     * Loading state for the call to [loadUserSuggestions]
     */
    val suggestionsLoading = ThreadMutableLiveData<Boolean>()

    /**
     * Latest loaded list of user suggestions
     */
    val userSuggestionItems = ThreadMutableLiveData<List<ContactSelectorItem>>()

    /**
     * Latest loaded list of local contact items
     */
    val localContactItems = ThreadMutableLiveData<List<ContactSelectorItem>>()

    /**
     * Permission state for reading device contacts.
     */
    val contactPermission: ContactManagerPermission
        get() = contactManager.getPermissionStatus()

    /**
     * Returns the cached current user or null if not yet loaded.
     */
    fun getCurrentUser(): User? =
        userService.user.value

    /**
     * Requests contacts read permission, unless already authorized, and reloads once the request
     * is fulfilled.
     */
    fun requestContactsPermission() {
        // Already authorized means no prompt and no reload; callers get nothing back to wait on in
        // either case.
        if (contactPermission == ContactManagerPermission.authorized) {
            return
        }

        // The reload runs only when the permission request is fulfilled, so a rejected request
        // leaves the current lists as they are.
        contactManager.requestPermission().onFulfilled { refresh() }
    }

    /**
     * Finds the cached suggestion item in [userSuggestionItems] for [user].
     */
    private fun findSuggestionItem(user: User): ContactSelectorItem? =
        userSuggestionItems.value?.find { it.user?.id == user.id }

    /**
     * Searches the backend for a user with [email]
     */
    fun searchByEmail(email: String): Promise<List<ContactSelectorItem>> {
        // Each returned user becomes a row, reusing the cached suggestion item when one exists, so
        // a search result carries that item's relation and contacts.
        return userService
            .searchUsers(emails = listOf(email))
            .map { users -> users.toSelectorItemsForEmail() }
    }

    /**
     * Searches the backend for a user with [phone]
     */
    fun searchByPhone(phone: String): Promise<List<ContactSelectorItem>> {
        return userService
            .searchUsers(phones = listOf(phone))
            .map { users -> users.toSelectorItemsForPhone() }
    }

    /**
     * Searches for user suggestions by [name] via people suggestions service
     */
    fun searchSuggestions(name: String): Promise<List<ContactSelectorItem>> {
        // With suggestions disabled the promise is already resolved with an empty list, and no
        // request is made.
        if (!suggestionsEnabled) {
            return Promise(emptyList())
        }

        // Results are capped at 20 users per request and mapped to rows the same way as the email
        // and phone searches.
        return peopleService
            .fetchSuggestions(
                options = PeopleSuggestionsFetchOptions.ofPlay().withName(name),
                pagination = PaginationOptions().withSize(20),
            )
            .map { users -> users.toSelectorItemsForSuggestions() }
    }

    /**
     * Reloads local contacts and user suggestions.
     */
    fun refresh(): Promise<List<ContactSelectorItem>> {
        // Both flags go up before any request starts; loadContactsAndSuggestions lowers each one
        // separately as its own load ends.
        suggestionsLoading.setValueIfChanged(true)
        contactsLoading.setValueIfChanged(true)

        // The two fetches run together, and the pair is destructured in order: the first result
        // becomes localContacts, the second remoteContacts.
        return whenAll(
            contactManager.fetchContacts()
                .thenReturn(emptyList()),
            peopleService.fetchCurrentUser()
                .thenReturn(emptyList()),
        ).flatMapInternal(inBackground = true) { (localContacts, remoteContacts) ->
            loadContactsAndSuggestions(localContacts, remoteContacts)
        }
    }

    /**
     * Creates a remote [Contact] for [item] if it is not already linked; otherwise returns [item]
     * unchanged.
     */
    fun resolveItem(item: ContactSelectorItem): Promise<ContactSelectorItem> {
        // An item that already has a remote contact is returned as is, with no request.
        val remoteContact = item.remoteContact
        if (remoteContact != null) {
            return Promise(item)
        }

        // Phones, emails and the local id come from the device contact when there is one; an item
        // without a device contact sends empty lists and a null local id.
        return peopleService
            .createContact(
                userId = item.user?.id,
                fullName = item.displayName,
                phones = item.localContact?.phoneNumbers ?: emptyList(),
                emails = item.localContact?.emailAddresses ?: emptyList(),
                localContactId = item.localContact?.id,
            )
            .flatMap { contact -> item.attachContact(contact) }
    }

    /**
     * Links [contact] to the item and fetches its user when the item has none yet.
     */
    private fun ContactSelectorItem.attachContact(contact: Contact): Promise<ContactSelectorItem> {
        // The item is changed in place, so any published list holding this instance now shows the
        // new remote contact.
        remoteContact = contact

        val contactUserId = contact.userId
        // A user is fetched only when the contact names one and the item has none yet; an item
        // that already has a user keeps it.
        if (contactUserId != null && user == null) {
            return userService.fetchUser(contactUserId).map { hydratedUser ->
                user = hydratedUser
                this
            }
        }

        // Without a fetch the same instance comes back in an already resolved promise.
        return Promise(this)
    }

    /**
     * Loads local contact items and user suggestions concurrently.
     */
    private fun loadContactsAndSuggestions(
        localContacts: List<LocalContact>,
        remoteContacts: List<Contact>,
    ): Promise<List<ContactSelectorItem>> {
        // Each branch clears only its own loading flag in always, so one slow or failed branch
        // does not keep the other's flag raised.
        val localContactsLoading = loadLocalContactItems(localContacts, remoteContacts)
            .always { contactsLoading.setValueIfChanged(false) }

        val userSuggestionsLoading = loadUserSuggestions(localContacts, remoteContacts)
            .always { suggestionsLoading.setValueIfChanged(false) }

        // The combined result lists local contact items first, then suggestion items.
        return listOf(localContactsLoading, userSuggestionsLoading).whenAll()
            .map { loadedItemLists -> loadedItemLists.flatten() }
    }

    /**
     * Matches [localContacts] with [remoteContacts] by device contact id, publishes the
     * alphabetically sorted list, then enriches each item with [PeopleInteraction] data when it
     * arrives.
     */
    private fun loadLocalContactItems(
        localContacts: List<LocalContact>,
        remoteContacts: List<Contact>,
    ): Promise<List<ContactSelectorItem>> {
        // Only remote contacts with a device id can match a local contact, and only these are
        // later used to ask for interactions.
        val contactsWithDeviceId = remoteContacts.filter { it.deviceContactId != null }
        // When several remote contacts share a device id, the item below takes the first of them.
        val contactByLocalId = contactsWithDeviceId.groupBy { it.deviceContactId ?: "" }

        // Items whose display name is empty are dropped before sorting, so they never reach
        // localContactItems.
        return localContacts
            .map { localContact ->
                ContactSelectorItem(
                    remoteContact = contactByLocalId[localContact.id]?.firstOrNull(),
                    localContact = localContact,
                )
            }
            .filter { it.displayName.isNotEmpty() }
            .sortedBy { it.displayName }
            .let { localContactsData ->
                // Publish the sorted list before the interactions are fetched
                localContactItems.setValue(localContactsData)

                // Interaction ids come from every remote contact with a device id, including those
                // that matched no local contact.
                val interactionIds = contactsWithDeviceId.map { it.id }
                val fetchOptions = PeopleInteractionFetchOptions
                    .ofUserIds(emptyList())
                    .withContactIds(interactionIds)

                // The interactions are applied to the same list instance that was just published.
                peopleService
                    .fetchInteractions(fetchOptions)
                    .thenReturn(emptyList())
                    .mapInternal(inBackground = true) { interactions -> applyInteractions(localContactsData, interactions) }
            }
    }

    /**
     * Sets the relation of items whose remote contact has a [PeopleInteraction] and republishes
     * the items.
     */
    private fun applyInteractions(
        localContactsWithInteractions: List<ContactSelectorItem>,
        interactions: List<PeopleInteraction>,
    ): List<ContactSelectorItem> {
        // With no interactions the list is returned without a second publish.
        if (interactions.isEmpty()) {
            return localContactsWithInteractions
        }

        // Only items with a remote contact can receive a relation, so the rest are left out of the
        // lookup.
        val contactsById = localContactsWithInteractions
            .filter { it.remoteContact != null }
            .groupBy { it.contactIdOrNull() }

        // Interactions without a contact id or without a matching item are skipped; if two
        // interactions hit the same item, the later one's relation stays. Example: items A (remote
        // c1) and B (none) with interactions for c1 and c9 set only A's relation.
        interactions.forEach { interaction ->
            val contactId = interaction.contactId
            val contact = contactsById[contactId]?.firstOrNull()
            if (contactId != null && contact != null) {
                contact.relation = interaction.fromPeopleInteraction()
            }
        }

        // The items were changed in place, so the same list is published again to push the new
        // relations to observers.
        localContactItems.setValue(localContactsWithInteractions)

        return localContactsWithInteractions
    }

    /**
     * Searches users matching local phones, local emails and remote contacts, fetches suggestions
     * and interactions, and builds the user suggestion items from them.
     */
    private fun loadUserSuggestions(
        localContacts: List<LocalContact>,
        remoteContacts: List<Contact>,
    ): Promise<List<ContactSelectorItem>> {
        // Each non-empty phone number of a contact serves as a key, so a contact can appear under
        // several numbers and a shared number can list several contacts.
        val localContactsByPhone = localContacts
            .groupByAll { contact -> contact.phoneNumbers.filter { it.isNotEmpty() } }

        val localContactsByEmail = localContacts
            .groupByAll { contact -> contact.emailAddresses.filter { it.isNotEmpty() } }

        // User ids of remote contacts feed the third search below, which runs alongside the phone
        // and email searches.
        val remoteUserIds = remoteContacts.mapNotNullCatching { contact -> contact.userId }

        // Only the map keys are sent, so a number shared by several contacts is searched once.
        val matchesFromPhoneSearch = userService
            .searchUsers(
                phones = localContactsByPhone.keys.mapNotNullCatching { it.getNonEmpty() },
            )
            .thenReturn(emptyList())

        val matchesFromEmailSearch = userService
            .searchUsers(
                emails = localContactsByEmail.keys.mapNotNullCatching { it.getNonEmpty() },
            )
            .thenReturn(emptyList())

        val contactsUsers = userService
            .searchUsers(userIds = remoteUserIds)
            .thenReturn(emptyList())

        // Three sources are awaited together: users found by phone, email and remote-contact id;
        // people suggestions; and the current user's interactions.
        return whenAll(
            listOf(matchesFromPhoneSearch, matchesFromEmailSearch, contactsUsers).whenAll()
                .map { usersPerQuery -> usersPerQuery.flatten() }
                .onFulfilledInternal(inBackground = true) { flattenUsers -> hydrateLocalContacts(flattenUsers) },
            when {
                // With suggestions disabled this branch yields an empty list at once, so every
                // user then gets a null suggestionIndex.
                suggestionsEnabled -> peopleService
                    .fetchSuggestions(
                        options = PeopleSuggestionsFetchOptions.ofPlay(),
                        pagination = PaginationOptions().withSize(20)
                    )
                    .thenReturn(emptyList())
                else -> Promise(emptyList())
            },
            peopleService
                .fetchInteractions(PeopleInteractionFetchOptions.ofCurrentUser())
                .thenReturn(emptyList()),
        ).flatMapInternal(inBackground = true) { (fetchedUsers, suggestions, interactions) ->
            val fetchedUsersByIds = fetchedUsers.groupBy { user -> user.id }
            // Each suggested user id maps to its position in the suggestions list, which later
            // sorts suggested users ahead of all others.
            val suggestionsRanks = suggestions.map { user -> user.id }.associateWithIndex()
            val interactionsByUserId = interactions.groupBy { it.userId ?: Id("") }

            // Only users who appear through an interaction but were neither found by the searches
            // nor suggested need this extra lookup.
            val interactionUserIds = interactionsByUserId
                .keys
                .filter { userId ->
                    fetchedUsersByIds[userId] == null && suggestionsRanks[userId] == null
                }

            val remoteContactsByUserId = remoteContacts.groupBy { it.userId ?: Id("") }

            // The extra users are found first, then all sources are merged into the final
            // suggestion list.
            userService
                .searchUsers(userIds = interactionUserIds)
                .thenReturn(emptyList())
                .mapInternal(inBackground = true) { usersFromInteraction ->
                    createUserSuggestionItems(
                        fetchedUsers = fetchedUsers,
                        suggestions = suggestions,
                        remoteContactsByUserId = remoteContactsByUserId,
                        interactionsByUserId = interactionsByUserId,
                        suggestionsRanks = suggestionsRanks,
                        usersFromInteraction = usersFromInteraction,
                        localContactsByPhone = localContactsByPhone,
                        localContactsByEmail = localContactsByEmail,
                    )
                }
        }
    }

    /**
     * Groups the users by id, builds one item per user and publishes the items sorted by
     * suggestion index, rank score and display name to [userSuggestionItems].
     */
    private fun createUserSuggestionItems(
        fetchedUsers: List<User>,
        suggestions: List<User>,
        remoteContactsByUserId: Map<Id, List<Contact>>,
        interactionsByUserId: Map<Id, List<PeopleInteraction>>,
        suggestionsRanks: Map<Id, Int>,
        usersFromInteraction: List<User>,
        localContactsByPhone: Map<String, List<LocalContact>>,
        localContactsByEmail: Map<String, List<LocalContact>>,
    ): List<ContactSelectorItem> {
        // Grouping the three lists by id merges a user who came from several sources into a single
        // row.
        val usersByUserId = (fetchedUsers + suggestions + usersFromInteraction)
            .groupBy { user -> user.id }

        // The copies of one user are ordered by descending userSortOrder, so the first copy is the
        // preferred one.
        val userSuggestions = usersByUserId.keys
            .map { userId ->
                val sortedUserSuggestionsByUserId = usersByUserId[userId]
                    ?.sortedBy { -it.userSortOrder() }
                    ?: emptyList()

                // Each copy's phone is looked up before its email, and the first device contact
                // found is the one attached to the row.
                val combinedLocalContactsList = sortedUserSuggestionsByUserId
                    .flatMap { suggestion ->
                        (localContactsByPhone[suggestion.phone ?: ""] ?: emptyList()) +
                            (localContactsByEmail[suggestion.email ?: ""] ?: emptyList())
                    }

                val match = sortedUserSuggestionsByUserId.firstOrNull()
                val remoteContact = remoteContactsByUserId[userId]?.firstOrNull()
                val contact = combinedLocalContactsList.firstOrNull()
                val interaction = interactionsByUserId[userId]?.firstOrNull()

                // A relation from an interaction wins; otherwise the first copy carrying user
                // relations supplies it.
                val relation = interaction
                    ?.let { it.fromPeopleInteraction() }
                    ?: sortedUserSuggestionsByUserId
                        .firstNotNullResult { it.userRelations }
                        ?.let { it.fromUserRelations() }

                ContactSelectorItem(
                    user = match,
                    remoteContact = remoteContact,
                    localContact = contact,
                    relation = relation,
                    suggestionIndex = suggestionsRanks[userId],
                )
            }

        // Suggested users come first by index, users without one follow ordered by higher rank
        // score, then by name. Example: index 0, then (no index, score 9), then (no index, score
        // 5).
        val sortedSuggestions = userSuggestions.sortedWith(
            compareBy<ContactSelectorItem> { it.suggestionIndex ?: Int.MAX_VALUE }
                .thenBy { -it.computeRankScore() }
                .thenBy { it.displayName }
        )

        // This publish happens on every load, so userSuggestionItems is replaced as a whole.
        userSuggestionItems.setValue(sortedSuggestions)

        return sortedSuggestions
    }

    /**
     * Sets a [User] from [fetchUsers] on cached [localContactItems] that have none, matching by
     * remote contact user id, then by email and phone.
     */
    private fun hydrateLocalContacts(fetchUsers: List<User>) {
        // Nothing is done until the local pipeline has published its list.
        val localContacts = localContactItems.value ?: return
        val usersById = fetchUsers.groupBy { user -> user.id }
        val usersByEmail = fetchUsers.groupBy { user -> user.email }
        val usersByPhone = fetchUsers.groupBy { user -> user.phone ?: "" }

        // Items that already have a user are left alone, and matching by the remote contact's user
        // id comes before matching by email or phone.
        localContacts.forEach { item ->
            if (item.user != null) {
                return@forEach
            }

            val remoteContact = item.remoteContact
            val hydratedUser = remoteContact?.userId?.let { usersById[it]?.firstOrNull() }

            if (hydratedUser != null) {
                item.user = hydratedUser
                return@forEach
            }

            // Items without a device contact cannot be matched by email or phone and keep no user.
            val localContact = item.localContact ?: return@forEach
            val hydratedUserByEmail = localContact.emailAddresses
                .filter { it.isNotEmpty() }
                .flatMap { usersByEmail[it] ?: emptyList() }

            val hydratedUserByPhone = localContact.phoneNumbers
                .filter { it.isNotEmpty() }
                .flatMap { usersByPhone[it] ?: emptyList() }

            // sortedBy is ascending and stable, so the last element is the highest userSortOrder,
            // and on a tie a phone match wins over an email match. Example: email match at order 2
            // and phone match at order 5 yield the phone match.
            val bestUser = (hydratedUserByEmail + hydratedUserByPhone)
                .sortedBy { it.userSortOrder() }
                .lastOrNull()

            // Users are set on the cached items in place; localContactItems itself is not
            // published again here.
            item.user = bestUser
        }
    }

    /**
     * Maps users from email search results to selector rows, reusing cached suggestion items.
     */
    private fun List<User>.toSelectorItemsForEmail(): List<ContactSelectorItem> = map { user ->
        findSuggestionItem(user) ?: ContactSelectorItem(user = user)
    }

    /**
     * Maps users from suggestion search results to selector rows, reusing cached suggestion items.
     */
    private fun List<User>.toSelectorItemsForSuggestions(): List<ContactSelectorItem> = map { user ->
        findSuggestionItem(user) ?: ContactSelectorItem(user = user)
    }

    /**
     * Maps users from phone search results to selector rows, reusing cached suggestion items.
     */
    private fun List<User>.toSelectorItemsForPhone(): List<ContactSelectorItem> = map { user ->
        findSuggestionItem(user) ?: ContactSelectorItem(user = user)
    }

    /**
     * Gives each item a grouping key in applyInteractions; that method passes in only items that
     * have a remote contact.
     */
    private fun ContactSelectorItem.contactIdOrNull(): Id =
        remoteContact?.id ?: Id("")
}
