// Stand-in for Cloud Storage for Firebase (com.google.firebase:firebase-storage, not served): files
// are written under a folder of the JVM's temporary directory, and a file's download URL is its
// file:// URI.
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File

class FirebaseStorage private constructor() {
    internal val root = File(System.getProperty("java.io.tmpdir"), "firebase-storage")

    val reference: StorageReference
        get() = StorageReference(this, "")

    companion object {
        private val shared by lazy { FirebaseStorage() }

        @JvmStatic
        fun getInstance(): FirebaseStorage = shared
    }
}

class StorageReference internal constructor(private val storage: FirebaseStorage, val path: String) {

    private val file: File
        get() = File(storage.root, path)

    fun child(pathString: String): StorageReference =
        StorageReference(storage, listOf(path, pathString).filter { it.isNotEmpty() }.joinToString("/") { it.trim('/') })

    /**
     * Unlike the SDK, whose putBytes returns an UploadTask with a TaskSnapshot, this stub writes
     * at once and returns an already finished task holding the reference.
     */
    fun putBytes(bytes: ByteArray): Task<StorageReference> = try {
        file.parentFile?.mkdirs()
        file.writeBytes(bytes)
        Tasks.forResult(this)
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    fun delete(): Task<Void> =
        if (file.delete()) Tasks.forResult(null) else Tasks.forException(java.io.FileNotFoundException(path))

    val downloadUrl: Task<Uri>
        get() = if (file.exists()) Tasks.forResult(Uri.fromFile(file)) else Tasks.forException(java.io.FileNotFoundException(path))
}
