/*
 * Shows a bottom sheet with camera, gallery and location choices. The owner registers one optional
 * callback per choice, and a tap runs that callback, if set, then dismisses the sheet. The layout
 * is inflated and attached at construction, so callbacks and cameraVisible can be set before or
 * after show().
 */
package com.gardator.modules.chat.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.gardator.databinding.ChatAttachmentOptionsBottomSheetDialogBinding
import com.synedor.extensions.setHidden

class ChatAttachmentOptionsBottomSheetDialog(context: Context) :
    BottomSheetDialog(context) {
    private val binding = ChatAttachmentOptionsBottomSheetDialogBinding.inflate(LayoutInflater.from(context))
    /**
     * Assigning false hides the camera button. The initial true goes straight into the backing
     * field, so the setter does not run at construction and the button keeps its layout
     * visibility.
     */
    var cameraVisible: Boolean = true
        set(newValue) {
            field = newValue
            cameraButton.setHidden(!newValue)
        }

    /**
     * A choice with no callback still dismisses the sheet when tapped.
     */
    private var onCameraSelected: (() -> Unit)? = null
    private var onGallerySelected: (() -> Unit)? = null
    private var onLocationSelected: (() -> Unit)? = null
    private val cameraButton: Button get() = binding.firstButton
    private val galleryButton: Button get() = binding.secondButton
    private val locationButton: Button get() = binding.thirdButton
    
    fun setOnCameraSelected(onCameraSelected: (() -> Unit)?) {
        this.onCameraSelected = onCameraSelected
    }
    fun setOnGallerySelected(onGallerySelected: (() -> Unit)?) {
        this.onGallerySelected = onGallerySelected
    }
    fun setOnLocationSelected(onLocationSelected: (() -> Unit)?) {
        this.onLocationSelected = onLocationSelected
    }
    
    init {
        setContentView(binding.root)
        
        cameraButton.setOnClickListener { selectCamera() }
        galleryButton.setOnClickListener { selectGallery() }
        locationButton.setOnClickListener { selectLocation() }
    }
    
    private fun selectCamera() {
        onCameraSelected?.invoke()
        dismiss()
    }
    private fun selectGallery() {
        onGallerySelected?.invoke()
        dismiss()
    }
    private fun selectLocation() {
        onLocationSelected?.invoke()
        dismiss()
    }
}
