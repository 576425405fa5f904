/*
 * Models one home advice in two shapes: a display item with action type, title and image resource,
 * and a stored record of id plus creation time. Only id and time_stamp pass through toJSONObject
 * and the JSON constructor, so a round trip drops itemType, title and image.
 */
package com.gardator.modules.home.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable
import com.gardator.foundation.extension.Dates
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HomeAdviceItem: JSONMappable, JSONSerializable {
    val id: Int
    var itemType: HomeAdviceItemActionType? = null
    var title: String? = null
    var image: Int = 0
    var timeStamp: String? = null

    constructor(id: Int, itemType: HomeAdviceItemActionType, title: String, image: Int) {
        this.id = id
        this.itemType = itemType
        this.title = title
        this.image = image
    }

    /**
     * When no timestamp is passed, it is taken at the moment the item is created, as UTC
     * "yyyy-MM-dd'T'HH:mm:ss" text (which sorts in time order).
     */
    constructor(id: Int, timestamp: String = nowInUtc()) {
        this.id = id
        this.timeStamp = timestamp
    }

    constructor(json: JSONObject) : super(json) {
        // Both keys are read with get rather than opt, unlike the optional reads in the filter
        // classes.
        this.timeStamp = json.getString("time_stamp")
        this.id = json.getInt("id")
    }

    override fun toJSONObject(): JSONObject {
        val json = JSONObject()
        json.putInt("id", this.id)
        json.putString("time_stamp", this.timeStamp)
        return json
    }

    /**
     * propertyName is the storage key that HomeAdvicesHandler writes. It equals the constant's
     * name except for findFriends, so renaming a constant keeps the key, while editing the string
     * changes it.
     */
    enum class HomeAdviceItemActionType(val propertyName: String) {
        personalChat("personalChat"),
        activityChat("activityChat"),
        splitPayment("splitPayment"),
        level("level"),
        addPlayers("addPlayers"),
        gardatorWallet("gardatorWallet"),
        offers("offers"),
        findFriends("findYourFriends"),
        extras("extras")
    }
}

private fun nowInUtc(): String =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = Dates.utc }.format(Date())
