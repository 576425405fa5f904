/*
 * Represents a contact saved by an owner user, optionally linked to a registered user, and writes
 * it back to JSON under the same keys it reads. As a history item it reports the CONTACT type. It
 * matches another item only when equals holds, and equals compares ids alone. So two snapshots of
 * one contact with different names or phones count as the same item.
 */
package com.dalsatia.model.people

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.HistoryItemType
import com.dalsatia.model.generic.HistorySerializable
import com.dalsatia.model.generic.Id

class Contact: JSONMappable, HistorySerializable {
    
    override val itemType = HistoryItemType.CONTACT
    
    val id: Id
    val ownerUserId: Id
    val userId: Id?
    val fullName: String
    val phones: List<String>
    /**
     * Private, yet still read from and written to JSON, so it survives a round trip.
     */
    private val emails: List<String>
    val deviceContactId: String?
    
    constructor(
        id: Id,
        ownerUserId: Id,
        userId: Id?,
        fullName: String,
        phones: List<String>,
        emails: List<String>,
        deviceContactId: String?
    ) {
        this.id = id
        this.ownerUserId = ownerUserId
        this.userId = userId
        this.fullName = fullName
        this.phones = phones
        this.emails = emails
        this.deviceContactId = deviceContactId
    }
    
    constructor(json: JSONObject) : super(json) {
        this.id = Id(json.getIdString("contact_id"))
        this.ownerUserId = Id(json.getIdString("owner_user_id"))
        // Any failure reading user_id, including a missing key, leaves the contact unlinked with
        // userId null.
        this.userId = try {
            Id(json.getIdString("user_id"))
        } catch (e: Exception) {
            null
        }
        this.fullName = json.getString("full_name")
        // Absent lists become empty, so toJSONObject always writes both keys even when the input
        // lacked them.
        this.emails = json.optStringList("emails") ?: emptyList()
        this.phones = json.optStringList("phones") ?: emptyList()
        this.deviceContactId = json.optString("device_contact_id")
    }
    
    override fun equals(other: Any?): Boolean {
        return other is Contact && other.id == this.id
    }
    
    override fun matchesItem(item: HistorySerializable): Boolean {
        return item == this
    }
    
    override fun hashCode(): Int {
        return this.id.hashCode()
    }
    
    override fun toJSONObject(): JSONObject {
        val json = JSONObject()
        json.putValue("contact_id", this.id.value)
        json.putValue("owner_user_id", this.ownerUserId.value)
        // The user_id key is left out entirely for an unlinked contact rather than written as
        // null.
        this.userId?.let { json.putValue("user_id", it.value) }
        json.putValue("full_name", this.fullName)
        json.putStringList("emails", this.emails)
        json.putStringList("phones", this.phones)
        json.putValue("device_contact_id", this.deviceContactId)
        return json
    }
    
}
