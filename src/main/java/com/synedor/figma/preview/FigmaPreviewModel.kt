/*
 * Turns a design-file link into the link of a rendered PNG that Compose can observe. loadImage
 * takes the file id and node id from the link, requests a render at the given scale, reads the
 * whole body and posts it to the main looper. There handleResponse reads the JSON, stores the
 * node's image link in imageUrl and records currentUrl. loadImage does blocking network I/O, so it
 * runs off the main thread, as startLoadingImage arranges.
 */
package com.synedor.figma.preview

import android.os.Handler
import android.os.Looper

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

import org.json.JSONObject

class FigmaPreviewModel {
    /**
     * Compose state, so composables reading it recompose when handleResponse sets it.
     */
    var imageUrl by mutableStateOf("")

    /**
     * Written only in handleResponse, so a repeated request for an already loaded link returns at
     * once.
     */
    private var currentUrl = ""

    fun loadImage(figmaUrl: String, density: Float) {
        if (currentUrl == figmaUrl) {
            return
        }

        val urlObject = URL(figmaUrl)
        val urlPath = urlObject.path
        // For the path "/file/ABC/Name", the split gives ["", "file", "ABC", "Name"], so index 2
        // is "ABC". Each missing piece returns before any request.
        val fileId = urlPath.split("/").getOrNull(2) ?: return

        val urlQuery = urlObject.query ?: return
        val queries = urlQuery.split("&")
        val nodeIdQuery = queries.firstOrNull { it.contains("node-id=") } ?: return
        // For example, "node-id=1-2" yields "1-2".
        val nodeId = nodeIdQuery.split("=").getOrNull(1) ?: return

        val imagesConnection = URL(
            "https://api.figma.com/v1/images/" +
            "$fileId" +
            "?ids=$nodeId" +
            "&format=png" +
            "&use_absolute_bounds=true" +
            "&scale=$density"
        ).openConnection() as HttpURLConnection

        imagesConnection.requestMethod = "GET"
        imagesConnection.addRequestProperty("X-Figma-Token", "YOUR_FIGMA_TOKEN")

        imagesConnection.requestMethod = "GET"

        try {
            if (imagesConnection.responseCode == 200) {
                val reader = BufferedReader(InputStreamReader(imagesConnection.inputStream))
                val response = StringBuffer()
                try {
                    var inputLine: String?
                    inputLine = reader.readLine()
                    while (inputLine != null) {
                        response.append(inputLine)
                        inputLine = reader.readLine()
                    }
                } finally {
                    reader.close()
                }

                // Posting to the main looper keeps the Compose state writes on the UI thread.
                Handler(Looper.getMainLooper()).post {
                    handleResponse(response, nodeId, this, figmaUrl)
                }
            }
        } finally {
            imagesConnection.disconnect()
        }
    }

    private fun handleResponse(
        response : StringBuffer,
        nodeId: String,
        model: FigmaPreviewModel,
        url: String
    ){
        val fullResponse = JSONObject(response.toString())
        val images = fullResponse.optJSONObject("images")
        // The node is looked up with dashes turned into colons, so "1-2" becomes "1:2".
        images?.optString(nodeId.replace("-", ":"))?.let { model.imageUrl = it }
        model.currentUrl = url
    }
}
