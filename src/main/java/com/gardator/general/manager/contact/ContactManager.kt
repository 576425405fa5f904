/*
 * Reads the device address book through the Android contacts provider and turns its rows into
 * LocalContact values, with phone numbers run through PhoneFormatter and email addresses
 * de-duplicated. ContactManager offers three routes: checking and requesting the READ_CONTACTS
 * permission through PermissionActivity, picking one contact with GardatorContactSelector (whose
 * result URI goes through processContactResult and processContact), and a bulk fetchContacts that
 * scans the Data table in a promise built with background = true. The default country for phone
 * formatting comes from the SIM and falls back to the current user's country code.
 */
package com.gardator.general.manager.contact

import android.Manifest
import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.telephony.TelephonyManager

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.service.IUserService
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.getNonEmpty
import com.gardator.foundation.extension.distinct
import com.gardator.foundation.model.IContextProvider
import com.gardator.foundation.promise.PendingPromise
import com.gardator.foundation.promise.Promise
import com.gardator.general.manager.contact.model.ContactManagerPermission
import com.gardator.general.manager.contact.model.LocalContact
import com.synedor.components.contact.GardatorContactSelector
import com.synedor.formatters.PhoneFormatter
import com.synedor.utils.PermissionActivity
import com.synedor.validators.EmailValidator
import com.synedor.validators.Validator

import java.util.ArrayList

/**
 * The emailValidator is consulted only by fetchContacts, and deviceId is only handed to the
 * contact selector.
 */
class ContactManager(
    val contextProvider: IContextProvider,
    val deviceId: String,
    val userService: IUserService,
    val emailValidator: Validator = EmailValidator()
) : IContactManager {

    /**
     * Lazy, so the formatter is first built when a phone number is formatted, always from the
     * application context rather than the current activity.
     */
    private val phoneFormatter: PhoneFormatter by lazy {
        PhoneFormatter(contextProvider.applicationContext)
    }

    override fun getPermission(): ContactManagerPermission {
        // With no current activity the state is reported as notDetermined, not denied.
        val context = contextProvider.currentActivity ?: return ContactManagerPermission.notDetermined

        return when {
            // Checks run in order: a granted permission wins, then a permission the system can
            // still prompt for counts as notDetermined, and only otherwise denied.
            PermissionActivity.hasPermission(context as Context, permission) -> ContactManagerPermission.authorized
            PermissionActivity.canRequestPermission(context as Activity, permission) -> ContactManagerPermission.notDetermined
            else -> ContactManagerPermission.denied
        }
    }

    override fun selectContact(phoneRequired: Boolean, emailRequired: Boolean): Promise<LocalContact> {
        // The promise is returned still pending and settled later by the selector callbacks, or at
        // once when there is no activity.
        val promise = PendingPromise<LocalContact>()

        val context = contextProvider.currentActivity
        if (context != null) {
            val selector = GardatorContactSelector(context, deviceId)
            selector.setFulfillCallback {
                try {
                    // Any exception while resolving the picked URI rejects the promise instead of
                    // escaping the callback.
                    promise.fulfill(processContactResult(uri = it))
                } catch (e: Exception) {
                    promise.reject(e)
                }
            }
            selector.setErrorCallback {
                promise.reject(it)
            }
        } else {
            promise.reject(AnemoneException.notFound)
        }

        return promise
    }

    override fun fetchContacts(): Promise<List<LocalContact>> {
        // The permission is checked synchronously, so a missing grant yields a promise built from
        // ContactManagerError.denied without any query.
        if (getPermission() != ContactManagerPermission.authorized) {
            return Promise(ContactManagerError.denied)
        }

        return Promise(background = true) { fulfill, reject ->
            val projection = arrayOf(
                ContactsContract.Data.MIMETYPE,
                ContactsContract.Data.CONTACT_ID,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Nickname.NAME
            )
            // Only email and phone rows are returned, so each row carries exactly one address or
            // one number in its value column.
            val selection = "${ContactsContract.Data.MIMETYPE} in (?, ?)"
            val selectionArgs = arrayOf(
                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
            )
            val mimeTypeColumnIndex: Int
            val contactIdColumnIndex: Int
            val displayNameColumnIndex: Int
            val contentValueColumnIndex: Int

            val cursor = contextProvider.applicationContext.contentResolver
                .query(ContactsContract.Data.CONTENT_URI, projection, selection, selectionArgs, null) ?: run {
                reject(IllegalStateException("Cursor null"))
                return@Promise
            }

            mimeTypeColumnIndex = cursor.getColumnIndex(ContactsContract.Data.MIMETYPE)
            contactIdColumnIndex = cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID)
            displayNameColumnIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
            // Nickname.NAME in the projection is the same data1 column as Data.DATA1, which is why
            // this index resolves.
            contentValueColumnIndex = cursor.getColumnIndex(ContactsContract.Data.DATA1)

            // Keyed by contact id, because one contact spans many rows, one per email or phone.
            val contactsMap = mutableMapOf<String, LocalContact>()
            // Resolved once before the loop, so every number in the scan uses the same country.
            val defaultCountry = getDefaultCountryIsoCode()

            try {
            while (cursor.moveToNext()) {
                val mimeType = cursor.getString(mimeTypeColumnIndex)
                val contactId = cursor.getString(contactIdColumnIndex)

                // The display name is read only from the first row seen for a contact, and later
                // rows reuse that entry.
                var contact = contactsMap[contactId] ?: run {
                    val displayName = cursor.getString(displayNameColumnIndex)
                    LocalContact(
                        id = contactId,
                        name = displayName,
                        phoneNumbers = emptyList(),
                        emailAddresses = emptyList()
                    )
                }

                val content = cursor.getString(contentValueColumnIndex).trim()

                when(mimeType) {
                    ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE -> {
                        if (emailValidator.isValid(content) && !contact.emailAddresses.contains(content)) {
                            contact = contact.copy(emailAddresses = contact.emailAddresses + content)
                        }
                    }
                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE -> {
                        // A null result from the formatter drops the number, and duplicates are
                        // compared after formatting, so two raw entries that format to the same
                        // string keep only one.
                        val formattedPhone = phoneFormatter.format(content, defaultCountry)
                        if (formattedPhone != null && !contact.phoneNumbers.contains(formattedPhone)) {
                            contact = contact.copy(phoneNumbers = contact.phoneNumbers + formattedPhone)
                        }
                    }
                }

                // copy returns a new value, so the entry must be written back on every row, even
                // when nothing was added.
                contactsMap[contactId] = contact
            }
            } finally {
                // Closed in finally so the cursor is released even if a read throws mid-scan.
                cursor.close()
            }

            // mutableMapOf keeps insertion order, so contacts appear in the order of their first
            // row.
            val result = contactsMap.values.toList()

            fulfill(result)
        }
    }

    override fun requestPermission(): Promise<Unit> {
        return Promise { fulfill, reject ->
            val activity = contextProvider.currentActivity ?: run {
                reject(IllegalStateException("No activity found"))
                return@Promise
            }
            // The callback re-reads the state after the dialog, so a grant is judged by
            // getPermission, and a missing activity at that point also ends in
            // ContactManagerError.denied.
            PermissionActivity.requestPermissions(activity as Context, arrayOf(permission)) {
                if (getPermission() == ContactManagerPermission.authorized) {
                    fulfill(Unit)
                } else {
                    reject(ContactManagerError.denied)
                }
            }
        }
    }

    /**
     * The picked URI is queried with every column, and only its first row is used.
     */
    private fun processContactResult(uri: Uri): LocalContact {
        val contactResultCursor = contextProvider.applicationContext.contentResolver
            .query(uri, null, null, null, null)
            ?: throw IllegalStateException("Cursor is null")
        return try {
            contactResultCursor.moveToFirst()

            processContact(contactResultCursor)
        } finally {
            contactResultCursor.close()
        }
    }

    private fun processContact(cursor: Cursor): LocalContact {
        // Expects a row from the Contacts table, since _ID, DISPLAY_NAME and HAS_PHONE_NUMBER are
        // read by name.
        val contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
        val contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))

        // HAS_PHONE_NUMBER is parsed as an integer, and the per-contact phone query runs only when
        // it is above zero.
        val phoneNumbers: List<String> = if (Integer.parseInt(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
            // Each raw number is formatted with the default country, and formatting happens before
            // distinct, so equal formatted numbers collapse.
            processPhoneNumbers(contactId = contactId).mapNotNullCatching { phoneFormatter.format(it, getDefaultCountryIsoCode()) }.distinct()
        } else {
            listOf()
        }

        // Unlike fetchContacts, picked addresses are not run through the email validator.
        val emailAddresses = processEmailAddresses(contactId).distinct()

        return LocalContact(
            id = contactId,
            name = contactName,
            phoneNumbers = phoneNumbers,
            emailAddresses = emailAddresses
        )
    }

    private fun getDefaultCountryIsoCode(): String? {
        val telephonyManager = contextProvider.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

        // The SIM country is used when getNonEmpty returns one, otherwise the user's country code,
        // and null when neither is available.
        return telephonyManager?.simCountryIso?.getNonEmpty() ?: userService.user.value?.countryCode
    }

    private fun processPhoneNumbers(contactId: String): List<String> {
        val phoneNumbers = ArrayList<String>()
        // Queries the phone table for this contact id only, and a null cursor gives an empty list.
        val phoneCursor = contextProvider.applicationContext.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            null,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
            arrayOf(contactId),
            null
        ) ?: return listOf()

        while (phoneCursor.moveToNext()) {
            phoneNumbers.add(phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.Data.DATA1)))
        }
        phoneCursor.close()

        return phoneNumbers
    }

    private fun processEmailAddresses(contactId: String): List<String> {
        val addresses = ArrayList<String>()
        // Same pattern as the phone lookup, against the email table, with raw addresses kept in
        // cursor order.
        val emailCursor = contextProvider.applicationContext.contentResolver.query(
            ContactsContract.CommonDataKinds.Email.CONTENT_URI,
            null,
            ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
            arrayOf(contactId),
            null
        ) ?: return listOf()

        while (emailCursor.moveToNext()) {
            addresses.add(emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.Data.DATA1)))
        }
        emailCursor.close()

        return addresses
    }

    companion object Defaults {
        /**
         * The one permission that getPermission checks and requestPermission asks for.
         */
        private val permission = Manifest.permission.READ_CONTACTS
    }

}
