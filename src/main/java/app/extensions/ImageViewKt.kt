/*
 * Loads any Glide-supported source as a Bitmap and reports the outcome through ImageLoadCallback
 * instead of setting it on the view. An empty String returns early without calling either callback
 * method.
 */
package app.extensions

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import callbacks.ImageLoadCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

fun <T> ImageView.loadImageInto(data: T, callback: ImageLoadCallback) {
    if (data is String && data.isEmpty())
        return
    Glide.with(this.context)
        .asBitmap()
        .load(data)
        .into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                callback.onLoaded(resource)
            }
            // Clearing the request (onLoadCleared) notifies the callback of nothing.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                callback.onFailed()
            }
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
}
