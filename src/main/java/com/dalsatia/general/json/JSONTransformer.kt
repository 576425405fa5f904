package com.dalsatia.general.json

import com.gardator.foundation.promise.Promise

/**
 * Pairs the factory for one J with the optional key holding the data.
 */
class JSONTransformer<J : JSONMappable>(
    internal val initObject: (JSONObject) -> J?
) {
    // Set this var to the key you want to read; null reads the top level
    internal var jsonKey: String? = null

    /**
     * Builds J through its constructor that takes one JSONObject.
     */
    constructor(clazz: Class<J>) : this({ json -> clazz.getDeclaredConstructor(JSONObject::class.java).newInstance(json) })

    /**
     * Parses in the background; rejects with notMappable when the bytes give no J.
     */
    fun mapObject(bytes: ByteArray): Promise<J> =
        Promise<Any>(0.0, true, JSONTransformerMapObject(erased(), bytes)).map { cast(it) }

    /**
     * Parses in the background; items that fail are dropped.
     */
    fun mapArray(bytes: ByteArray): Promise<List<J>> =
        Promise<List<Any>>(0.0, true, JSONTransformerMapArray(erased(), bytes)).map { list -> list.map { cast(it) } }

    /**
     * The same parsing as mapObject, here and now; null when it fails.
     */
    fun transformObject(bytes: ByteArray): J? {
        var result: J? = null
        JSONTransformerMapObject(erased(), bytes).invoke({ result = cast(this) }, {})
        return result
    }

    /**
     * The same parsing as mapArray, here and now; null when it fails.
     */
    fun transformArray(bytes: ByteArray): List<J>? {
        var result: List<J>? = null
        JSONTransformerMapArray(erased(), bytes).invoke({ result = map { cast(it) } }, {})
        return result
    }

    @Suppress("UNCHECKED_CAST")
    private fun erased() = this as JSONTransformer<JSONMappable>

    @Suppress("UNCHECKED_CAST")
    private fun cast(value: Any) = value as J
}
