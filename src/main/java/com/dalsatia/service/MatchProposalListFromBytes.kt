/*
 * Decodes a captured byte body into a list of MatchProposal and delivers it to the fulfill or
 * reject callback given to invoke. The array is read from the root or from under the receiver's
 * jsonKey, and each element goes through initObject and a cast. The work happens directly in
 * invoke, with no promise of its own.
 */
package com.dalsatia.service

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.match.MatchProposal
import com.gardator.foundation.logger.Log
import org.json.JSONObject

internal class MatchProposalListFromBytes(private val receiver: JSONTransformer<*>, private val bytes: ByteArray)
    : (((List<MatchProposal>) -> Unit), ((Exception) -> Unit)) -> Unit {
    override fun invoke(
        fulfill: (List<MatchProposal>) -> Unit,
        reject: (Exception) -> Unit
    ) {
        var list: List<MatchProposal>? = null

        // With no bytes there is nothing to parse, so reject is called with notMappable.
        if (bytes.isNotEmpty()) {
            try {
                val string = String(bytes, Charsets.UTF_8)
                // With a key set, the array sits under that key of a root object
                val array = if (receiver.jsonKey != null) {
                    JSONArray(JSONObject(string).getJSONArray(receiver.jsonKey ?: ""))
                } else {
                    JSONArray(org.json.JSONArray(string))
                }
                // A proposal that fails to build or cast is logged and left out, so an array of
                // four with one failure delivers three.
                list = array.mapNotNull { item ->
                    try {
                        receiver.initObject(item) as MatchProposal
                    } catch (e: Exception) {
                        Log.warning("JSONTransformer", "Can not instantiate object of type ${MatchProposal::class.simpleName} because ${e.cause}")
                        null
                    }
                }
            } catch (e: Exception) {
                Log.warning("JSONTransformer", "Can not transform array of type ${MatchProposal::class.simpleName} because $e")
            }
        }

        if (list != null) {
            fulfill(list)
        } else {
            reject(AnemoneException.notMappable)
        }
    }
}
