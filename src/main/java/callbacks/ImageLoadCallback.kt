/*
 * Reports how an image load ended: the loaded bitmap, or a failure with no detail.
 */
package callbacks

import android.graphics.Bitmap

interface ImageLoadCallback {
    fun onLoaded(resource: Bitmap)
    fun onFailed()
}
