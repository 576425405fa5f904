/*
 * Asks the server for version-control status for this app build and device, and decodes the reply
 * into a single VersionControl. The app name is fixed when the service is built, while the version
 * is given on each call. The GET result is chained with flatMap into a Promise that parses the
 * body. An empty or unusable reply rejects the call with AnemoneException.notMappable.
 */
package com.dalsatia.service

import android.os.Build
import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.config.VersionControl
import com.gardator.foundation.logger.Log
import com.gardator.foundation.promise.Promise

class VersionControlService(private val appName : String, private val httpClient: IHttpClient): IVersionControlService {
    private fun createVersionControl(json: JSONObject) : VersionControl {
        return VersionControl(json)
    }

    /**
     * Sends the app name and version together with "android", the OS release string and the device
     * model taken from android.os.Build.
     */
    override fun checkVersion(appVersion : String): Promise<VersionControl> {
        val params: MutableMap<String, Any?> = hashMapOf(
            "app_name" to appName,
            "app_version" to appVersion,
            "platform" to "android",
            "os_version" to Build.VERSION.RELEASE,
            "device_model" to Build.MODEL
        )

        val jsonTransformer = JSONTransformer<VersionControl> {
            this.createVersionControl(it)
        }

        return httpClient.get("/v2/status/version_control", params).flatMap { data ->
            Promise(executeInBackground = true, resolver = { fulfill, reject ->
                var item : VersionControl? = null
                if (data.isNotEmpty()){
                    try {
                        val responseAsString = String(data)
                        // The body must be a JSON object; when jsonKey is set, the nested object
                        // under that key is used.
                        val json = JSONObject(org.json.JSONObject(responseAsString)).let {
                            if (jsonTransformer.jsonKey != null) it.getJSONObject(jsonTransformer.jsonKey!!) else it
                        }
                        // A constructor failure is logged and leaves item null, so the call is
                        // rejected rather than fulfilled with a partial model.
                        item = try {
                            jsonTransformer.initObject.invoke(json)
                        }
                        catch (ex : Exception) {
                            Log.warning("JSONTransformer", "Can not instantiate object of type ${VersionControl::class.simpleName} because ${ex.cause}")
                            null
                        }
                    }
                    catch (ex : Exception){
                        Log.warning("JSONTransformer", "Can not transform object of type ${VersionControl::class.simpleName} because $ex")
                    }
                }
                item?.let{
                    // Only a fully built VersionControl fulfils the Promise.
                    fulfill(item as VersionControl)
                } ?: run {
                    reject(
                        AnemoneException.notMappable
                    )
                }
            })
        }
    }
}
