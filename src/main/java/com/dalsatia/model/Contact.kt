/*
 * Models an address book contact that belongs to one user and may be linked to a registered user.
 * It is read from JSON, written back with the same keys, and kept in history as CONTACT items.
 * Identity rests on the contact id alone.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class Contact : JSONMappable, HistorySerializable {
    override val historyType: HistoryItemType = HistoryItemType.CONTACT

    val id: Id
    val ownerUserId: Id
    val userId: Id?
    val fullName: String
    val emails: List<String>
    val phones: List<String>
    val deviceContactId: String?

    constructor(id: Id, ownerUserId: Id, userId: Id?, fullName: String, phones: List<String>, emails: List<String>, deviceContactId: String?) : super() {
        this.id = id
        this.ownerUserId = ownerUserId
        this.userId = userId
        this.fullName = fullName
        this.phones = phones
        this.emails = emails
        this.deviceContactId = deviceContactId
    }

    constructor(json: JSONObject) : super(json) {
        this.id = Id(json.getAny("contact_id"))
        this.ownerUserId = Id(json.getAny("owner_user_id"))

        // Any failure while reading user_id, including a missing key, leaves the contact unlinked.
        this.userId = try {
            Id(json.getAny("user_id"))
        } catch (ex: Exception) {
            null
        }

        this.fullName = json.getString("full_name")
        // Missing email or phone arrays become empty lists.
        this.emails = json.optStringArray("emails") ?: emptyList()
        this.phones = json.optStringArray("phones") ?: emptyList()
        this.deviceContactId = json.optString("device_contact_id")
    }

    override fun toJson(): JSONObject {
        val result = JSONObject()
        result.setString("contact_id", id.value)
        result.setString("owner_user_id", ownerUserId.value)
        // user_id is left out when null, so reading the output back again gives a null userId.
        userId?.let { result.setString("user_id", it.value) }
        result.setString("full_name", fullName)
        result.setStringArray("emails", emails)
        result.setStringArray("phones", phones)
        result.setString("device_contact_id", deviceContactId)
        return result
    }

    override fun replaces(item: HistorySerializable): Boolean {
        // Because equals compares only ids, a newer copy of the same contact replaces the older
        // history item even if other fields changed.
        return item == this
    }

    override fun equals(other: Any?): Boolean {
        // Two contacts with the same id but different names or phones count as equal. hashCode
        // uses the id to match.
        return (other as? Contact)?.id == id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
