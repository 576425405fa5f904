package com.dalsatia.general.json

/**
 * Pairs the factory for one J with the optional key holding the data.
 */
internal class JSONTransformer<J : JSONMappable>(
    internal val initObject: (JSONObject) -> J?
) {
    // Set this var to the key you want to read; null reads the top level
    internal var jsonKey: String? = null

}
