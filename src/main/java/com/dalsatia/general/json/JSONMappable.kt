/*
 * Abstract base whose empty and JSONObject constructors store nothing.
 */
package com.dalsatia.general.json

abstract class JSONMappable {
    constructor()

    constructor(json: JSONObject)
}
