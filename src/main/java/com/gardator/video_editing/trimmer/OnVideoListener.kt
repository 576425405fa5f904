package com.gardator.video_editing.trimmer

/** Told when the trimmer's video is ready to play and its duration is known. */
interface OnVideoListener {
    fun onVideoPrepared()
}
