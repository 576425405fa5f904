/*
 * Drives a contact picker screen by merging user suggestions, phone contacts and query search
 * results from the interactor into one view state, which render() rebuilds from the presenter's
 * mutable fields after each change. A tap goes through selectItem: the interactor resolves the
 * item, the optional validator checks it, and trySelectItem and addSelection append it to
 * selections. addSelection then either reports at once to selectContactsCallback (embedded) or
 * dismisses when the list is full. The removal paths rewrite selections and re-render. onResume
 * starts loading when nothing has loaded yet and subscribes to the loading flags, and
 * onViewDetached releases those subscriptions.
 */
package com.gardator.modules.contact.presenter

import com.dalsatia.service.request.ChatThreadCreateOptions
import com.gardator.common_utils.model.ContactSelection
import com.gardator.foundation.extension.excluding
import com.gardator.foundation.extension.excludingElement
import com.gardator.foundation.extension.withoutRange
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.foundation.promise.Promise
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.contact.coordinator.ContactSelectionConfiguration
import com.gardator.modules.contact.coordinator.IContactCoordinator
import com.gardator.modules.contact.interactor.ContactSelectorInteractor
import com.gardator.modules.contact.model.ContactSelectorItem
import com.gardator.modules.contact.view.ContactSelectorViewItem
import com.gardator.modules.contact.view.ContactSelectorViewItemMode
import com.gardator.modules.contact.view.ContactSelectorViewSelection
import com.gardator.modules.contact.view.ContactSelectorViewState
import com.gardator.modules.contact.view.ContactSelectorViewStatus
import com.gardator.modules.contact.view.IContactSelectorView
import com.gardator.modules.contact.view.SelectionDisplayMode
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.contact.ContactManagerPermission
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.formatters.PhoneFormatter
import com.synedor.utils.Context
import com.synedor.utils.getFormattedString
import com.synedor.validators.EmailValidator

internal class ContactSelectorPresenter(
    private val configuration: ContactSelectionConfiguration,
    private val coordinator: IContactCoordinator,
    private val interactor: ContactSelectorInteractor,
    private val appEventManager: IAppEventManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val selectContactsCallback: (List<ContactSelection>) -> Unit
) : Presenter<IContactSelectorView>() {

    /**
     * Sets which suggestion source buildSuggestions prefers, and is the value it passes to
     * withoutRange.
     */
    private val suggestionLimit = 5
    /**
     * Holds the loading-flag observers added in onResume; it is emptied on each resume and on
     * detach so observers don't accumulate.
     */
    private val disposal = Disposal()

    private val emailValidator = EmailValidator()
    /**
     * Built once from the navigation manager's context; search uses it to read free text as a
     * phone number in the current user's country code.
     */
    private val phoneFormatter = PhoneFormatter(navigationManager.getContext())

    /**
     * Last query accepted by onQueryChanged; a search reply is applied only while this still
     * equals the text it was requested for.
     */
    private var query = ""
    /**
     * Set from dispatch until a matching reply arrives; resolveStatus reports loadingItems while
     * it is true.
     */
    private var searching = false
    /**
     * Results for the current query, cleared on every query change; when non-empty,
     * buildSuggestions shows them instead of any other suggestions.
     */
    private var searchResults = listOf<ContactSelectorItem>()
    /**
     * Current picks, seeded from configuration.selected; the add and remove paths replace it and,
     * when embedded, pass it to selectContactsCallback.
     */
    private var selections = configuration.selected
    /**
     * True while a validator runs; resolveStatus gives it priority, showing processing over any
     * loading state.
     */
    private var selecting = false
    private val filterPlayersValidator = configuration.filterPlayersValidator

    /**
     * Without anonymousAllowed, only items backed by a user can be picked; toViewItem and
     * trySelectItem both rely on this.
     */
    private fun isSelectable(item: ContactSelectorItem): Boolean {
        return configuration.anonymousAllowed || (item.user != null)
    }

    /**
     * Either id may be null; the item counts as selected when any selection's matches accepts the
     * pair.
     */
    private fun isSelected(item: ContactSelectorItem): Boolean {
        return selections.any { it.matches(item.remoteContact?.id, item.user?.id) }
    }

    /**
     * Ignores text of three characters or fewer, so "abc" sends no request. Emails go to
     * searchByEmail. Other text is formatted as a phone number: a result longer than five
     * characters goes to searchByPhone, and a null or shorter result goes to searchSuggestions.
     */
    private fun search(textQuery: String) {
        // start searching only when it reaches 4 characters
        if (textQuery.length <= 3) return

        val block = { items: List<ContactSelectorItem> ->
            if (textQuery == query) {
                searchResults = items
                searching = false
                render()
            }
        }

        // Set before dispatch so any render while the request is pending shows loadingItems.
        searching = true
        when {
            emailValidator.validate(textQuery) -> {
                interactor.searchByEmail(textQuery).thenReturn(listOf()).onFulfilled(block)
            }
            else -> {
                val user = interactor.getCurrentUser()
                val phone = phoneFormatter.format(textQuery, user?.countryCode)
                when {
                    phone == null || phone.length <= 5 -> {
                        interactor.searchSuggestions(textQuery).thenReturn(listOf()).onFulfilled(block)
                    }
                    else -> {
                        interactor.searchByPhone(phone).thenReturn(listOf()).onFulfilled(block)
                    }
                }
            }
        }
    }

    /**
     * Gives a formatted line with the local contact's name when the item has both a local name and
     * a user. A suggestion that has a local contact but no user gets a fixed string. Every other
     * case gets null.
     */
    private fun buildDetailText(item: ContactSelectorItem, isSuggestion: Boolean): String? {
        val localContactName = item.localContact?.fullName
        return when {
            localContactName != null && item.user != null -> Context.getFormattedString(2131952363, localContactName)
            isSuggestion && item.user == null && item.localContact != null -> Context.getString2(2131952384)
            else -> null
        }
    }

    /**
     * With a positive total(), each of matches, tournaments and lessons above zero is formatted
     * and joined with ", " into one string. For example, matches 2 and lessons 1 give two parts.
     * Otherwise a positive friends count gets its own string, and a missing relation gives null.
     */
    private fun buildRelationText(item: ContactSelectorItem): String? {
        val relation = item.relation ?: return null
        return when {
            relation.total() > 0 -> {
                val items = arrayListOf<String>()
                if (relation.matches > 0) items.add(getFormattedString(2131952375, "${relation.matches}"))
                if (relation.tournaments > 0) items.add(getFormattedString(2131952388, "${relation.tournaments}"))
                if (relation.lessons > 0) items.add(getFormattedString(2131952374, "${relation.lessons}"))
                getFormattedString(2131952364, items.joinToString(", "))
            }
            relation.friends > 0 -> getFormattedString(2131956343, "${relation.friends}")
            else -> null
        }
    }

    /**
     * When maxSelections is 1 or less, every row uses single mode with the configured addingMode,
     * whatever has been picked; otherwise the row follows isSelected.
     */
    private fun resolveMode(item: ContactSelectorItem): ContactSelectorViewItemMode {
        return when {
            configuration.maxSelections <= 1 -> ContactSelectorViewItemMode.single(configuration.addingMode)
            isSelected(item) -> ContactSelectorViewItemMode.selected
            else -> ContactSelectorViewItemMode.unselected
        }
    }

    /**
     * The row is enabled only when the item is selectable and has the contact details the
     * configuration requires.
     */
    private fun toViewItem(item: ContactSelectorItem, isSuggestion: Boolean): ContactSelectorViewItem {
        return ContactSelectorViewItem(
            item,
            item.user?.id?.value,
            item.displayName,
            item.user?.picture,
            item.user?.countryCode,
            buildRelationText(item),
            buildDetailText(item, isSuggestion),
            resolveMode(item),
            isSelectable(item) && hasContactDetails(item),
            item.user?.isPremium ?: false
        )
    }

    /**
     * The shown name falls back from the user's name to the contact's name, then to an empty
     * string.
     */
    private fun toSelectionViewItem(selection: ContactSelection): ContactSelectorViewSelection.item {
        return ContactSelectorViewSelection.item(
            selection,
            selection.user?.id?.value,
            selection.user?.fullName ?: selection.contact?.fullName ?: "",
            selection.user?.picture,
            selection.removable,
            selection.user?.isPremium ?: false
        )
    }

    /**
     * Returns null when maxSelections is 1 or less. Otherwise picks are padded with empty slots up
     * to maxSelections: max 4 with 1 pick gives 1 item and 3 empty slots. If picks already reach
     * the max, the range is empty and no slots are added.
     */
    private fun buildSelectionItems(): List<ContactSelectorViewSelection>? {
        return when (configuration.maxSelections <= 1) {
            true -> null
            else -> {
                val selectedList = selections.map { toSelectionViewItem(it) }
                val emptyList = (selectedList.size until configuration.maxSelections).map { ContactSelectorViewSelection.empty }
                selectedList + emptyList
            }
        }
    }

    private fun resolveStatus(): ContactSelectorViewStatus {
        return when {
            this.selecting -> ContactSelectorViewStatus.processing
            // A loading flag counts only when it is exactly true, so a null flag reads as not
            // loading.
            interactor.contactsLoading.value == true || interactor.suggestionsLoading.value == true || this.searching -> ContactSelectorViewStatus.loadingItems
            else -> ContactSelectorViewStatus.loaded
        }
    }

    /**
     * Chooses suggestion rows in order of priority, and search results always win.
     */
    private fun buildSuggestions(
        search: List<ContactSelectorItem>,
        users: List<ContactSelectorItem>,
        contacts: List<ContactSelectorItem>
    ): List<ContactSelectorItem> {
        when {
            search.isNotEmpty() -> return search
            // When at least five users carry a suggestionIndex, all of those users are returned,
            // which can be more than five.
            users.count { it.suggestionIndex != null } >= suggestionLimit -> return users.filter { it.suggestionIndex != null }
            // Otherwise, five or more users are passed through withoutRange(suggestionLimit) in
            // their given order.
            users.count() >= suggestionLimit -> return users.withoutRange(suggestionLimit)
            else -> {
                // With fewer than five users, contacts are ranked by descending computeRankScore
                // (negated inside compareBy), with ties broken by display name.
                val sortedContacts = contacts
                    .sortedWith(compareBy<ContactSelectorItem> { -it.computeRankScore() }.thenBy { it.displayName })
                    .withoutRange(suggestionLimit)
                // Users and the ranked contacts are combined, limited again, and re-sorted with
                // the same ordering.
                return (users + sortedContacts)
                    .withoutRange(suggestionLimit)
                    .sortedWith(compareBy<ContactSelectorItem> { -it.computeRankScore() }.thenBy { it.displayName })
            }
        }
    }

    /**
     * Handlers only change fields and call this; it recomputes everything, filtering users and
     * local contacts by the query and passing both lists through excluding(suggestions).
     */
    private fun render() {
        val users = filterItems(interactor.userSuggestionItems.value ?: listOf(), query)
        val local = when (configuration.showPhoneContacts) {
            // Keeps only phone contacts with no user attached, and only when showPhoneContacts is
            // set.
            true -> filterItems(interactor.localContactItems.value ?: listOf(), query).filter { it.user == null }
            else -> listOf()
        }
        val suggestions = buildSuggestions(searchResults, users, local)

        view?.render(
            ContactSelectorViewState(
                configuration.title,
                configuration.maxSelections > 1,
                interactor.contactPermission == ContactManagerPermission.authorized,
                resolveStatus(),
                query,
                suggestions.map { toViewItem(it, true) },
                users.excluding(suggestions).map { toViewItem(it, false) },
                local.excluding(suggestions).map { toViewItem(it, false) },
                buildSelectionItems(),
                if (configuration.selectionsCanScroll) SelectionDisplayMode.scroll else SelectionDisplayMode.fixed(configuration.maxSelections),
                configuration.embedded
            )
        )
    }

    /**
     * Already-selected items and items without a remote contact are skipped silently. Missing
     * required details or a non-selectable item shows an error. Only after these checks is a
     * selection built.
     */
    private fun trySelectItem(item: ContactSelectorItem) {
        when {
            isSelected(item) -> return
            item.remoteContact == null -> return
            hasContactDetails(item) == false -> messageBarManager.showError(2131952356)
            isSelectable(item) == false -> messageBarManager.showError(2131955427)
            else -> addSelection(ContactSelection(item.remoteContact, item.user))
        }
    }

    /**
     * Embedded pickers report every addition. Otherwise the view is dismissed once the count
     * reaches maxSelections with autoDismiss on: with max 3, the third pick dismisses the view and
     * then calls the callback.
     */
    private fun addSelection(selection: ContactSelection) {
        selections += selection

        when {
            configuration.embedded -> selectContactsCallback(selections)
            // Not full yet, or auto-dismiss is off: nothing is delivered here, and confirm() also
            // dismisses the view and hands over selections.
            selections.count() < configuration.maxSelections || configuration.autoDismiss == false -> {
            }
            else -> {
                view?.let {
                    navigationManager.dismiss(it, true)
                }

                selectContactsCallback(selections)
            }
        }
    }

    /**
     * A blank or whitespace-only query keeps every item; otherwise matching uses the trimmed text.
     */
    private fun filterItems(items: List<ContactSelectorItem>, query: String): List<ContactSelectorItem> {
        val trimmedQuery = query.trim()

        return when {
            trimmedQuery.isEmpty() -> items
            else -> items.filter { it.matchesQuery(trimmedQuery) }
        }
    }

    /**
     * Only restricts items when phoneRequired is set and neither the item nor its remote contact
     * has a user. Such items need a non-empty phone list on the remote or local contact; every
     * other item passes.
     */
    private fun hasContactDetails(item: ContactSelectorItem): Boolean {
        if (configuration.phoneRequired && (item.user == null) && (item.remoteContact?.userId == null)) {
            item.remoteContact?.let {
                when {
                    it.phones?.isNotEmpty() == true -> return true
                }
            }
            item.localContact?.let {
                when {
                    it.phoneNumbers?.isNotEmpty() == true -> return true
                }
            }
            return false
        }

        return true
    }

    /**
     * Multi-pick screens open the user's profile instead of selecting, posting the event only when
     * a user and an intent exist. Single-pick screens select at once.
     */
    fun onItemClick(viewItem: ContactSelectorViewItem, origin: String) {
        val item = viewItem.data as? ContactSelectorItem ?: return

        when {
            this.configuration.maxSelections > 1 -> {
                val user = item.user ?: return
                val intent = coordinator.createProfileIntent(user) ?: return
                navigationManager.show(intent)
                appEventManager.post(AppEvent.contactSelectorOpen(item, origin))
            }
            else -> selectItem(viewItem, origin)
        }
    }

    fun onRemoveItem(viewItem: ContactSelectorViewItem, origin: String) {
        val item = viewItem.data as? ContactSelectorItem ?: return
        if (isSelected(item) == false) return

        // Drops only the removable selections that match; a non-removable match stays, so the item
        // can remain selected.
        selections = selections.filterNot { it.matches(item.remoteContact?.id, item.user?.id) && it.removable }

        if (configuration.embedded) {
            selectContactsCallback(selections)
        }

        render()
        appEventManager.post(AppEvent.contactSelectorRemove(item, origin))
    }

    /**
     * Handles removal from the selection strip and ignores non-removable entries; the event
     * carries an item rebuilt from the selection's user and contact.
     */
    fun onSelectionRemoved(viewSelection: ContactSelectorViewSelection, origin: String) {
        val item = viewSelection as? ContactSelectorViewSelection.item ?: return
        val selection = item.data as? ContactSelection ?: return

        if (selection.removable == false) {
            return
        }

        selections = selections.excludingElement(selection).toList()

        if (configuration.embedded) {
            selectContactsCallback(selections)
        }

        render()
        appEventManager.post(AppEvent.contactSelectorRemove(ContactSelectorItem(selection.user, selection.contact, null, null), origin))
    }

    /**
     * Refreshing only asks the interactor for contacts permission.
     */
    fun onRefresh() {
        interactor.requestContactsPermission()
    }

    fun selectItem(viewItem: ContactSelectorViewItem, origin: String) {
        // A full list is rejected up front with an error, before the item is even read.
        if (selections.count() >= configuration.maxSelections) {
            messageBarManager.showError(Context.getString2(2131952355))
            return
        }

        val item = viewItem.data as? ContactSelectorItem ?: return

        // The item is resolved, optionally validated, and then handed to trySelectItem; failures
        // go to reportError, and always clears selecting and re-renders.
        interactor
            .resolveItem(item)
            .flatMap { item: ContactSelectorItem ->
                val validator = filterPlayersValidator

                when {
                    validator == null -> Promise(item)
                    else -> {
                        // Only set when a validator must run, so processing is shown just for that
                        // wait.
                        selecting = true
                        render()

                        validator
                            .validate(ContactSelection(item.remoteContact, item.user), selections)
                            .map { item }
                    }
                }
            }
            .onFulfilled {
                // trySelectItem still applies its own checks, so a resolved and validated item can
                // be rejected here.
                trySelectItem(it)
            }
            .fail2(messageBarManager::reportError)
            .always {
                selecting = false
                render()
            }

        when {
            // These events are posted at once with the tapped item, before resolving and
            // validation finish and whatever their outcome.
            this.configuration.maxSelections > 1 -> {
                appEventManager.post(AppEvent.contactSelectorSelect(item, origin))
                appEventManager.post(AppEvent.contactSelectorFindFriends())
            }
            else -> {
                appEventManager.post(AppEvent.contactSelectorOpen(item, origin))
            }
        }
    }

    /**
     * Opens a chat between the current user and the item's user; it stops quietly when either user
     * is missing or no intent is created.
     */
    fun onMessageClick(viewItem: ContactSelectorViewItem, origin: String) {
        val currentUser = interactor.getCurrentUser() ?: return
        val item = viewItem.data as? ContactSelectorItem ?: return
        val user = item.user ?: return
        val intent = coordinator.createChatThreadIntent(ChatThreadCreateOptions.user(currentUser.id, user.id)) ?: return
        navigationManager.show(intent)
        appEventManager.post(AppEvent.contactSelectorMessage(item, origin))
    }

    /**
     * Identical text is ignored. A new query clears old results and the pending flag before search
     * runs, so search can set searching again for long enough text.
     */
    fun onQueryChanged(textQuery: String) {
        when {
            textQuery == this.query -> return
        }

        this.query = textQuery
        this.searchResults = listOf()
        this.searching = false

        search(textQuery)
        render()
    }

    override fun onResume() {
        super.onResume()

        // Loading starts only while suggestionsLoading has no value yet, and the load event is
        // posted once refresh is fulfilled.
        if (interactor.suggestionsLoading.value == null) {
            interactor.refresh().onFulfilled {
                appEventManager.post(AppEvent.contactSelectorLoad(interactor))
            }
        }

        // The first emission is skipped because render() below already draws the current state.
        // Observers from an earlier resume are released first; these are released in onViewDetached.
        disposal.disposeAll()
        interactor.suggestionsLoading.observeSkippingFirst { render() }.addTo(disposal)
        interactor.contactsLoading.observeSkippingFirst { render() }.addTo(disposal)

        render()
    }

    override fun onViewDetached() {
        super.onViewDetached()

        disposal.disposeAll()
    }

    /**
     * Dismisses the view if one is attached and hands over the current selections, whatever their
     * count.
     */
    fun confirm() {
        view?.let {
            navigationManager.dismiss(it, true)
        }

        selectContactsCallback(selections)
    }
}
