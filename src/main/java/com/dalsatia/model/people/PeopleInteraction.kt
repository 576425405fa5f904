/*
 * Summarises interactions with one contact or user as a total event count plus a per-type
 * breakdown parsed from JSON. Both ids are optional and become null when unreadable. The count and
 * the type array are required, so missing either one makes construction throw.
 */
package com.dalsatia.model.people

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id

class PeopleInteraction: JSONMappable {
    
    val contactId: Id?
    val userId: Id?
    private val eventsCount: Int
    val eventTypes: List<TypeCount>
    
    constructor(
        contactId: Id?,
        userId: Id?,
        eventsCount: Int,
        eventTypes: List<TypeCount>
    ) {
        this.contactId = contactId
        this.userId = userId
        this.eventsCount = eventsCount
        this.eventTypes = eventTypes
    }
    
    constructor(json: JSONObject) : super(json) {
        this.contactId = try {
            Id(json.getIdString("contact_id"))
        } catch (e: Exception) {
            null
        }
        this.userId = try {
            Id(json.getIdString("user_id"))
        } catch (e: Exception) {
            null
        }
        this.eventsCount = json.getInt("interaction_events_count")
        val eventTypes = json.getJSONArray("interaction_event_types")
        // Entries with an unknown type or no count are dropped, so the breakdown may hold fewer
        // types than the array and its counts need not sum to eventsCount.
        val eventTypesMapped = eventTypes.mapNotNull {
            parseTypeCount(it)
        }
        this.eventTypes = eventTypesMapped
    }
    
    companion object {
        private fun parseTypeCount(json: JSONObject): TypeCount? {
            return try {
                TypeCount(json)
            } catch (e: Exception) {
                null
            }
        }
    }
    
    class TypeCount: JSONMappable {
        
        val objectType: PeopleInteractionType
        val count: Int
        
        constructor(objectType: PeopleInteractionType, count: Int) {
            this.objectType = objectType
            this.count = count
        }
        
        constructor(json: JSONObject) : super(json) {
            
            // An object_type outside MATCH, TOURNAMENT and LESSON throws notMappable, which
            // parseTypeCount turns into a dropped entry.
            this.objectType = PeopleInteractionType.fromRawValue(json.getString("object_type"))
                ?: throw AnemoneException.notMappable
            this.count = json.getInt("count")
        }
    }
}
