/*
 * Models the two kinds of social post a client can create, a plain publish and a post tied to a
 * match, and turns either one into multipart pieces. buildBody gives the part named "body", and
 * its "verb" key tells the two kinds apart. buildImageParts gives one file part per image. Images
 * travel only in those parts, so sending a full post takes both calls.
 */
package com.dalsatia.service.request

import com.dalsatia.general.client.DataFile
import com.dalsatia.general.client.MultipartBodyParam
import com.dalsatia.general.client.MultipartDataFile
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.social.BaseTagParams
import com.dalsatia.model.social.SocialTagParams
import com.gardator.foundation.extension.mapNotNullCatching

sealed class SocialPostCreateRequest {

    data class publish(
        val text: String,
        val tags: List<BaseTagParams>,
        val videos: List<String>,
        val images: List<ByteArray>,
    ) : SocialPostCreateRequest()

    data class playMatch(
        val matchId: MatchId,
        val tags: List<SocialTagParams>,
        val text: String,
        val videos: List<String>,
        val images: List<ByteArray>
    ) : SocialPostCreateRequest()

    /**
     * Both kinds send text, tags and videos. Only playMatch adds match_id, and it uses the verb
     * play-match. Image bytes never enter this map.
     */
    fun buildBody(): MultipartBodyParam {
        return when (this) {
            is publish -> {
                MultipartBodyParam(
                    name = "body",
                    params = mapOf(
                        "verb" to "publish",
                        "text" to text,
                        "tags" to tags.mapNotNullCatching { it.paramMap },
                        "videos" to videos
                    )
                )
            }
            is playMatch -> {
                MultipartBodyParam(
                    name = "body",
                    params = mapOf(
                        "verb" to "play-match",
                        "match_id" to matchId,
                        "text" to text,
                        "tags" to tags.mapNotNullCatching { it.paramMap },
                        "videos" to videos
                    )
                )
            }
        }
    }

    /**
     * Indexes follow list order, so three images become image0, image1 and image2. An empty image
     * list gives no parts.
     */
    fun buildImageParts(): List<MultipartDataFile> {
        return when (this) {
            is publish -> {
                images.mapIndexed { index, image ->
                    toMultipartImage(image, index)
                }
            }
            is playMatch -> {
                images.mapIndexed { index, image ->
                    toMultipartImage(image, index)
                }
            }
        }
    }

    /**
     * Every image is labelled a JPEG, whatever its bytes hold. All parts share the name images and
     * differ only by file name.
     */
    private fun toMultipartImage(byteArray: ByteArray, index: Int): MultipartDataFile {
        return MultipartDataFile(
            name = "images",
            dataFile = DataFile.JpegPicture(
                fileName = "image$index",
                file = byteArray
            )
        )
    }
}
