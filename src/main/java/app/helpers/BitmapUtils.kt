/*
 * Turns drawables and remote images into bitmaps and views, and builds new bitmaps by drawing onto
 * a fresh Canvas: a background fill behind a bitmap, two bitmaps side by side, and centered text.
 * Each builder allocates a new bitmap and does not draw into its input bitmaps. saveToCacheUri
 * writes a bitmap as PNG to a fixed cache file and returns a content Uri from FileProvider, so a
 * bitmap from any builder can be passed on as a shareable Uri.
 */
package app.helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.extensions.dpToPx
import app.util.TimeFormatter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object BitmapUtils {

    fun loadDrawableBitmap(context: Context, drawableRes: Int): Bitmap? {
        return try {
            // A drawable without a fixed size, such as a plain color drawable, reports an
            // intrinsic width and height of -1; createBitmap then throws and the catch returns
            // null.
            val drawable = ContextCompat.getDrawable(context, drawableRes) ?: return null
            val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // Bounds must be set before draw, or the drawable paints into an empty rectangle.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            bitmap
        } catch (_: Exception) {
            null
        }
    }

    fun processBitmap(bitmap: Bitmap, color: Int): Bitmap? {
        return try {
            val tinted = Bitmap.createBitmap(
                bitmap.width, bitmap.height, bitmap.config
            )
            val canvas = Canvas(tinted)
            // The color fills every pixel first and the bitmap is drawn over it, so only
            // transparent or semi-transparent areas show the color; opaque pixels keep their own
            // value.
            canvas.drawColor(color)
            canvas.drawBitmap(bitmap, 0f, 0f, null)
            tinted
        } catch (_: Exception) {
            null
        }
    }

    fun loadImageInto(
        context: Context, imageView: ImageView, progressBar: ProgressBar?, imageUrl: String,
    ) {
        // dontAnimate shows the image at once, without a cross-fade.
        Glide.with(context).load(imageUrl).dontAnimate().listener(object : RequestListener<Drawable?> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable?>,
                isFirstResource: Boolean,
            ) = false

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable?>?,
                dataSource: DataSource,
                isFirstResource: Boolean,
            ): Boolean {
                // INVISIBLE rather than GONE keeps the bar's layout space. On a failed load the
                // bar is left as it is.
                progressBar?.visibility = View.INVISIBLE
                // Returning false lets Glide go on to put the drawable into imageView; true would
                // mean the listener handled it itself.
                return false
            }
        }).into(imageView)
    }

    fun mergeBitmaps(leftBitmap: Bitmap, rightBitmap: Bitmap): Bitmap {
        // Calculate the total width and height of the appended bitmap
        val width =
            if (leftBitmap.width > rightBitmap.width) leftBitmap.width + leftBitmap.width else rightBitmap.width + rightBitmap.width
        // Height follows the left bitmap only. Example: a left bitmap of 100x50 and a right one of
        // 80x70 give a 200x50 result, with the left drawn at x 0.
        val height = leftBitmap.height

        // Create a new bitmap with the total width and height
        val appendedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        // Create a canvas to draw the bitmaps
        val canvas = Canvas(appendedBitmap)

        // Draw the bitmaps onto the canvas
        canvas.drawBitmap(leftBitmap, 0f, 0f, null)
        // The right bitmap starts at half the total width plus 6 dp; in the 200 wide example that
        // is x 100 plus 6 dp converted to pixels.
        canvas.drawBitmap(rightBitmap, width.toFloat() / 2 + 6.dpToPx(), 0f, null)

        return appendedBitmap
    }

    fun saveToCacheUri(context: Context, image: Bitmap): Uri? {
        var uri: Uri? = null
        try {
            val cachePath = File(context.cacheDir, "images")
            cachePath.mkdirs()
            // The file name is fixed, so each call overwrites the image saved by the previous one.
            val stream = FileOutputStream("$cachePath/image.png")
            image.compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.close()

            val imagePath = File(context.cacheDir, "images")
            val newFile = File(imagePath, "image.png")
            // The authority must match a FileProvider declared in the manifest whose paths cover
            // the images folder of the cache directory. Only an IOException is caught here, and it
            // leaves uri null.
            uri = FileProvider.getUriForFile(context, "com.pribevel.superquizmc.fileprovider", newFile)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return uri
    }

    fun createEmojiBitmap(text: String?): Bitmap {
        val width = TimeFormatter.getScreenWidth()
        val height = width / 2

        // Example: a screen width of 1080 gives a 1080 by 540 bitmap.
        val bitmap = Bitmap.createBitmap(width.toInt(), height.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val textPaint = Paint().apply {
            this.isAntiAlias = true
            this.isSubpixelText = true
            this.style = Paint.Style.FILL
            this.textSize = 65.dpToPx().toFloat()
            this.color = Color.WHITE
            // With CENTER alignment, the x passed to drawText is the middle of the text, not its
            // left edge.
            this.textAlign = Paint.Align.CENTER
        }

        canvas.drawColor(Color.WHITE)

        val xPos = width / 2f
        // y is the text baseline, set at 60% of the height: 324 for a height of 540.
        val yPos = (height * 0.6f)
        // A null text throws here.
        canvas.drawText(text!!, xPos, yPos, textPaint)

        return bitmap
    }
}
