/*
 * Reads the device address book through the contacts content provider and returns one LocalContact
 * per contact id, gated by the READ_CONTACTS permission. requestPermission asks for the permission
 * through PermissionActivity and records a refusal in permissionRefused. getPermissionStatus uses
 * that flag to tell denied apart from notDetermined. fetchContacts queries only when the status is
 * authorized, merging email and phone rows into contacts; it keeps only valid emails and formats
 * phone numbers with a country code taken from the SIM.
 */
package com.gardator.mozart.managers.contact

import android.Manifest
import android.provider.ContactsContract
import com.gardator.foundation.model.IContextProvider
import com.gardator.foundation.promise.Promise
import com.gardator.general.manager.contact.ContactManagerError
import com.gardator.general.manager.contact.IContactManager
import com.synedor.formatters.PhoneFormatter
import com.synedor.utils.PermissionActivity
import com.synedor.validators.EmailValidator
import com.synedor.validators.Validator
import unnamed.SimCard

/**
 * countryCodeProvider maps the SIM country code before it is upper-cased; the default returns it
 * unchanged.
 */
class ContactManager(private val contextProvider: IContextProvider,
					 private val countryCodeProvider: (String?) -> String? = { it },
					 private val phoneFormatter: PhoneFormatter = PhoneFormatter(contextProvider.getContext()),
					 private val emailValidator: Validator = EmailValidator()): IContactManager {

	companion object Defaults {
		private const val READ_CONTACTS_PERMISSION = Manifest.permission.READ_CONTACTS
	}

	// Set from the most recent permission request result; stays false until a request completes.
	private var permissionRefused = false

	override fun requestPermission(): Promise<Unit> {
		return Promise { fulfill, reject ->
			val activity = contextProvider.getActivity() ?: run {
				reject(IllegalStateException("No activity found"))
				return@Promise
			}
			// In the callback, permissionRefused becomes true when no value in the result is
			// granted, which includes an empty result.
			PermissionActivity.requestPermissions(activity, arrayOf(READ_CONTACTS_PERMISSION)) { result ->
				permissionRefused = result.values.none { it }
				// The outcome comes from getPermissionStatus(), read again after the request completes.
				if (getPermissionStatus() == ContactManagerPermission.authorized) {
					fulfill(Unit)
				} else {
					reject(ContactManagerError.denied)
				}
			}
		}
	}

	// Checks the status without prompting; notDetermined and denied both reject with
	// ContactManagerError.denied.
	override fun ensurePermission(): Promise<Unit> =
		if (getPermissionStatus() == ContactManagerPermission.authorized) Promise(Unit) else Promise(ContactManagerError.denied)

	override fun fetchContacts(): Promise<List<LocalContact>> {
		return when (getPermissionStatus()) {
			// Access has not been granted, so the promise fails without querying.
			ContactManagerPermission.notDetermined,
			ContactManagerPermission.denied ->  {
				Promise(error = ContactManagerError.denied)
			}
			ContactManagerPermission.authorized -> {
				// Asks for the query and the cursor loop to run in the background; the contacts
				// arrive through fulfill.
				Promise(executeInBackground = true) { fulfill, reject ->
					val projection = arrayOf(ContactsContract.CommonDataKinds.Phone.MIMETYPE,
							ContactsContract.CommonDataKinds.Email.CONTACT_ID,
							ContactsContract.Contacts.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER)
					// The Data table has one row per contact detail; only email and phone rows are
					// selected.
					val selection = "${ContactsContract.Data.MIMETYPE} in (?, ?)"
					val selectionArgs = arrayOf(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)

					val cursor = contextProvider.getContext()
							.contentResolver
							.query(ContactsContract.Data.CONTENT_URI, projection, selection, selectionArgs, null)
					if (cursor == null) {
						reject(IllegalStateException("Cursor null"))
						return@Promise
					}
					// Keyed by contact id, so all rows of one contact merge into a single
					// LocalContact, kept in order of first appearance.
					val result = mutableMapOf<String, LocalContact>()
					val mimeTypeColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.MIMETYPE)
					val idColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.CONTACT_ID)
					val displayNameColumn = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
					// Phone.NUMBER and Email.ADDRESS both map to the DATA1 column, so this one
					// column holds the value for both kinds of row.
					val dataColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)

					// Read once before the loop because the getter queries the SIM on every
					// access.
					val countryCode = this.countryCode
					try {
					while (cursor.moveToNext()) {
						val id = cursor.getString(idColumn)
						// The first row for an id creates the contact with its display name and
						// empty lists; later rows only add to it.
						var contact = result[id] ?: LocalContact(id!!, cursor.getString(displayNameColumn), listOf(), listOf())
						val value = cursor.getString(dataColumn).trim()
						when(cursor.getString(mimeTypeColumn)) {
							ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE -> {
								// Invalid or repeated addresses are dropped, so two rows with the
								// same address add it only once.
								if (emailValidator.validate(value) && !contact.emailAddresses.contains(value)) {
									contact = contact.copy(emailAddresses = contact.emailAddresses + value)
								}
							}
							ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE -> {
								// Numbers the formatter returns as null are dropped, and numbers
								// that format to the same string are added only once.
								val phoneNumber = phoneFormatter.format(value, countryCode)
								if (phoneNumber != null && !contact.phoneNumbers.contains(phoneNumber)) {
									contact = contact.copy(phoneNumbers = contact.phoneNumbers + phoneNumber)
								}
							}
						}

						// Written back after every row, because copy returns a new LocalContact.
						result[id] = contact
					}
					} finally {
						// Closes the cursor whether the loop finishes or throws.
						cursor.close()
					}
					fulfill(result.values.toList())
				}
			}
		}
	}

	override fun getPermissionStatus(): ContactManagerPermission
		{
			// Without an activity the permission cannot be checked, so the status is notDetermined
			// even after a refusal.
			val activity = contextProvider.getActivity() ?: return ContactManagerPermission.notDetermined
			return when {
				// A granted permission takes precedence over an earlier refusal flag.
				PermissionActivity.hasPermission(activity, READ_CONTACTS_PERMISSION) -> ContactManagerPermission.authorized
				permissionRefused -> ContactManagerPermission.denied
				else -> ContactManagerPermission.notDetermined
			}
		}

	// SIM country code passed through countryCodeProvider and then upper-cased; null when the
	// provider returns null.
	private val countryCode: String?
		get() {
			val simCard = SimCard.getSimCountryCode(contextProvider.getContext())
			return countryCodeProvider(simCard)?.uppercase()
		}
}
