/*
 * Summarizes interactions with one person, identified by contact or user id, as a total event
 * count plus counts per interaction type. TypeCount maps each per-type entry, and the outer JSON
 * constructor collects these entries.
 */
package com.dalsatia.model

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class PeopleInteraction : JSONMappable
{
    class TypeCount : JSONMappable
    {
        val objectType: PeopleInteractionType
        val count: Int

        constructor(objectType: PeopleInteractionType, count: Int)
        {
            this.objectType = objectType
            this.count = count
        }

        constructor(json: JSONObject) : super(json)
        {
            // An object_type outside PeopleInteractionType throws AnemoneException.notMappable.
            objectType = json.getString("object_type")
                .let { PeopleInteractionType.fromRawValue(it) }
                ?: throw AnemoneException.notMappable
            count = json.getInt("count")
        }
    }

    val contactId: Id?
    val userId: Id?
    val eventsCount: Int
    val eventTypes: List<TypeCount>

    constructor(contactId: Id?, userId: Id?, eventsCount: Int, eventTypes: List<TypeCount>)
    {
        this.contactId = contactId
        this.userId = userId
        this.eventsCount = eventsCount
        this.eventTypes = eventTypes
    }

    constructor(json: JSONObject) : super(json)
    {
        // Either id may be null; a throw while reading or converting it is swallowed.
        contactId = try { Id(json.getAny("contact_id")) } catch (e: Exception) { null }
        userId = try { Id(json.getAny("user_id")) } catch (e: Exception) { null }
        eventsCount = json.getInt("interaction_events_count")
        // An entry whose TypeCount mapping throws, such as one with an unknown type, becomes null
        // here instead of failing the whole interaction.
        eventTypes = json.getJSONArray("interaction_event_types")
            .flatMap { try { TypeCount(it) } catch (e: Exception) { null } }
    }
}
