/*
 * Holds the filter choices for the classes list and converts them to and from JSON. The JSON
 * constructor reads the keys sport, date, type and status, and toJSONObject writes the same keys
 * with each value's raw string. A class type is resolved first against the model's own raw values,
 * then against API class type raw values, and otherwise becomes allClasses.
 */
package com.gardator.modules.academy.model.filters

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable
import com.dalsatia.model.academy.AcademyClassType
import com.dalsatia.model.config.SportId

class MyClassesListFilters : JSONMappable, JSONSerializable {
    val sport: SportId?
    val date: DateFilter?
    val classType: MyAcademyFilterClassTypeModel
    val status: StatusFilter?

    constructor(
        sport: SportId? = null,
        date: DateFilter? = null,
        classType: MyAcademyFilterClassTypeModel = MyAcademyFilterClassTypeModel.allClasses,
        status: StatusFilter? = null,
    ) : super() {
        this.sport = sport
        this.date = date
        this.classType = classType
        this.status = status
    }

    constructor(json: JSONObject) : super(json) {
        sport = json.getString("sport")?.let(::SportId)
        date = json.getString("date")?.let { DateFilter.fromRawValue(it) }
        // A missing type is read as an empty string. A value written by toJSONObject always
        // matches a model raw value, so it round-trips through the first lookup.
        classType = parseClassType(json.getString("type") ?: "")
        // A missing or unknown status becomes null, since no StatusFilter raw value is empty.
        status = StatusFilter.fromRawValue(json.getString("status") ?: "")
    }

    private fun mapClassType(jsonValue: String): MyAcademyFilterClassTypeModel = when (jsonValue) {
        AcademyClassType.public_.rawValue -> MyAcademyFilterClassTypeModel.publicClasses
        AcademyClassType.private_.rawValue -> MyAcademyFilterClassTypeModel.privateClasses
        AcademyClassType.course.rawValue -> MyAcademyFilterClassTypeModel.courseClasses
        else -> MyAcademyFilterClassTypeModel.allClasses
    }

    // Values that are not raw values of the model fall back to the API class type mapping
    private fun parseClassType(jsonValue: String): MyAcademyFilterClassTypeModel = MyAcademyFilterClassTypeModel.fromRawValue(
        jsonValue,
        mapClassType(jsonValue)
    )

    override fun toJSONObject(): JSONObject = JSONObject().apply {
        putString("sport", sport?.value)
        putString("date", date?.rawValue)
        putString("type", classType.rawValue)
        putString("status", status?.rawValue)
    }
}
