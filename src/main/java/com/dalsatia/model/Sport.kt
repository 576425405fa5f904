/*
 * Describes a sport with its configurable properties and option warnings, built from JSON or from
 * direct values; equality and hashing use only the sport id.
 */
package com.dalsatia.model.config

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id

class Sport : JSONMappable {

    val id: SportId
    val name: String
    val properties: List<Property>
    val warnings: List<SportWarning>

    constructor(id: SportId, name: String, properties: List<Property>, warnings: List<SportWarning>) {
        this.id = id
        this.name = name
        this.properties = properties
        this.warnings = warnings
    }

    constructor(json: JSONObject) : super(json) {
        id = SportId(json.getAny("sport_id"))
        name = json.getString("name")
        // Properties whose constructor throws are dropped rather than failing the whole sport.
        properties = json.getJSONArray("properties").mapNotNull {
            try {
                Property(it)
            } catch (e: Exception) {
                null
            }
        }
        // Warnings are optional: a missing array gives an empty list, and unparsable entries are
        // skipped.
        warnings = json.optJSONArray("warnings")?.mapNotNull {
            try {
                SportWarning(it)
            } catch (e: Exception) {
                null
            }
        } ?: listOf()
    }

    /** Padel, tennis and pickleball are played with a racket. */
    val isRacket: Boolean get() = id == SportId.PADEL || id == SportId.TENNIS || id == SportId.PICKLEBALL

    fun propertyWithId(id: Id) : Property? = properties.firstOrNull { it.id == id }
    /**
     * Keeps the order of ids, drops unknown ids and repeats duplicates, so ids [a, x, a] with x
     * absent give [A, A].
     */
    fun propertiesFor(ids: List<Id>): List<Property> = ids.mapNotNull { propertyWithId(it) }

    /**
     * Returns the first warning matching both ids, or null.
     */
    fun warningFor(propertyId: Id, optionId: Id) = warnings.firstOrNull {
        it.propertyId == propertyId && it.optionId == optionId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return (other as? Sport)?.id == id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
