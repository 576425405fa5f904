/*
 * Fetches and submits survey answers over the injected HTTP client and turns the response bytes
 * into SurveyAnswer models. Each public method sends one request, then uses flatMap to chain a
 * Promise that decodes the body and builds models through a JSONTransformer whose lambda calls a
 * private factory. The class holds no state besides the client. An empty body, or one that cannot
 * be parsed, leaves the result null, so the Promise is rejected with AnemoneException.notMappable.
 */
package com.dalsatia.service

import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.match.SurveyAnswer
import com.dalsatia.model.people.User
import com.dalsatia.service.request.SurveyAnswerRequest
import com.gardator.foundation.logger.Log
import com.gardator.foundation.promise.Promise

class SurveyService(private val httpClient: IHttpClient) : ISurveyService {

    private fun createSurveyAnswer(json: JSONObject) : SurveyAnswer {
        return SurveyAnswer(json)
    }

    private fun createSentSurveyAnswer(json: JSONObject) : SurveyAnswer {
        return SurveyAnswer(json)
    }

    /**
     * Asks for the answers to one match, filtered by User.me and an object type of "MATCH"; it
     * succeeds even when only some array elements can be built.
     */
    override fun fetchSurvey(matchId: MatchId): Promise<List<SurveyAnswer>> {

        val params: MutableMap<String, Any?> = mutableMapOf(
            "user_id" to User.me, "object_type" to "MATCH", "object_id" to matchId
        )

        val jsonTransformer = JSONTransformer<SurveyAnswer> {
            this.createSurveyAnswer(it)
        }

        return httpClient.get("/v1/survey_answers", params).flatMap { data ->
            Promise(executeInBackground = true, resolver = { fulfill, reject ->
                var items : List<SurveyAnswer>? = null
                if (data.isNotEmpty()){
                    try {
                        val responseAsString = String(data)
                        // When the transformer has a jsonKey, the array is read from that key of a
                        // top-level object; otherwise the body itself must be a JSON array. A body
                        // of the other shape throws and is caught by the outer catch.
                        val json = JSONArray(if (jsonTransformer.jsonKey != null) org.json.JSONObject(responseAsString).getJSONArray(jsonTransformer.jsonKey ?: "") else org.json.JSONArray(responseAsString))
                        // mapNotNull drops each element whose construction throws. With three
                        // elements and one failure, the Promise fulfils with two answers; if all
                        // of them fail, it fulfils with an empty list.
                        items = json.mapNotNull {
                            try {
                                jsonTransformer.initObject.invoke(it)
                            }
                            catch (ex : Exception) {
                                Log.warning("JSONTransformer", "Can not instantiate object of type ${SurveyAnswer::class.simpleName} because ${ex.cause}")
                                null
                            }
                        }
                    }
                    catch (ex : Exception){
                        Log.warning("JSONTransformer", "Can not transform array of type ${SurveyAnswer::class.simpleName} because ${ex}")
                    }
                }
                items?.let {
                    // This branch runs only when the whole array was decoded; otherwise items is
                    // still null and the call is rejected.
                    fulfill(items as List<SurveyAnswer>)
                } ?: run {
                    reject(
                        AnemoneException.notMappable
                    )
                }
            })
        }
    }

    /**
     * Posts the request map and expects a single answer object back; a failed construction rejects
     * the call, because there is no list to drop it from.
     */
    override fun answerSurvey(request : SurveyAnswerRequest): Promise<SurveyAnswer> {

        val jsonTransformer = JSONTransformer<SurveyAnswer> {
            this.createSentSurveyAnswer(it)
        }

        return httpClient.post("/v1/survey_answers", request.toMap()).flatMap { data ->
            Promise(executeInBackground = true, resolver = { fulfill, reject ->
                var item : SurveyAnswer? = null
                if (data.isNotEmpty()){
                    try {
                        val responseAsString = String(data)
                        // The body must be a JSON object; when jsonKey is set, the answer is read
                        // from the nested object under that key.
                        val json = JSONObject(org.json.JSONObject(responseAsString)).let {
                            if (jsonTransformer.jsonKey != null) it.getJSONObject(jsonTransformer.jsonKey!!) else it
                        }
                        item = try {
                            jsonTransformer.initObject.invoke(json)
                        }
                        catch (ex : Exception) {
                            Log.warning("JSONTransformer", "Can not instantiate object of type ${SurveyAnswer::class.simpleName} because ${ex.cause}")
                            null
                        }
                    }
                    catch (ex : Exception){
                        Log.warning("JSONTransformer", "Can not transform object of type ${SurveyAnswer::class.simpleName} because $ex")
                    }
                }
                item?.let{
                    fulfill(item as SurveyAnswer)
                } ?: run {
                    reject(
                        AnemoneException.notMappable
                    )
                }
            })
        }
    }

}
