/*
 * Builds an Android Bundle from key-value pairs. It tests each value's runtime type in a fixed
 * order and calls the matching typed put method. Branch order decides the storage form when a
 * value fits several types, so more specific types come first and Serializable is the fallback.
 * Values that no branch accepts raise IllegalArgumentException naming the key, including binder
 * and size types on API levels below their gates.
 */
package app.bundle

import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import java.io.Serializable

/**
 * The Bundle is created with capacity for exactly pairs.size entries, and a repeated key is
 * overwritten by the later pair.
 */
public fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = Bundle(pairs.size).apply {
    for ((key, value) in pairs) {
        // Bundle is checked before Parcelable because a Bundle is itself Parcelable, and the array
        // branches must precede the Serializable branch.
        when (value) {
            // The key is still present with a null value, so containsKey reports true for it.
            null -> putString(key, null) // Any nullable type will suffice.

            // Scalars
            is Boolean -> putBoolean(key, value)
            is Byte -> putByte(key, value)
            is Char -> putChar(key, value)
            is Double -> putDouble(key, value)
            is Float -> putFloat(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Short -> putShort(key, value)

            // References
            is Bundle -> putBundle(key, value)
            is CharSequence -> putCharSequence(key, value)
            is Parcelable -> putParcelable(key, value)

            // Scalar arrays
            is BooleanArray -> putBooleanArray(key, value)
            is ByteArray -> putByteArray(key, value)
            is CharArray -> putCharArray(key, value)
            is DoubleArray -> putDoubleArray(key, value)
            is FloatArray -> putFloatArray(key, value)
            is IntArray -> putIntArray(key, value)
            is LongArray -> putLongArray(key, value)
            is ShortArray -> putShortArray(key, value)

            // Reference arrays
            is Array<*> -> {
                // The array's runtime component type picks the branch, not its elements. An
                // Array<Any> holding only strings has component Object, matches none of the checks
                // and throws.
                val componentType = value::class.java.componentType!!
                @Suppress("UNCHECKED_CAST") // Checked by reflection.
                when {
                    Parcelable::class.java.isAssignableFrom(componentType) -> {
                        putParcelableArray(key, value as Array<Parcelable>)
                    }
                    // String is tested before CharSequence so that a String array keeps the
                    // dedicated string-array form.
                    String::class.java.isAssignableFrom(componentType) -> {
                        putStringArray(key, value as Array<String>)
                    }
                    CharSequence::class.java.isAssignableFrom(componentType) -> {
                        putCharSequenceArray(key, value as Array<CharSequence>)
                    }
                    // Boxed numeric arrays land here. For example, Array<Int> has component
                    // Integer, which is Serializable, so the whole array is stored as one
                    // serializable value.
                    Serializable::class.java.isAssignableFrom(componentType) -> {
                        putSerializable(key, value)
                    }
                    else -> {
                        val valueType = componentType.canonicalName
                        throw IllegalArgumentException(
                            "Illegal value array type $valueType for key \"$key\"",
                        )
                    }
                }
            }

            // Last resort. Also we must check this after Array<*> as all arrays are serializable.
            is Serializable -> putSerializable(key, value)

            else -> {
                // canonicalName can be null for anonymous or local classes, and then the message
                // shows "null".
                val valueType = value.javaClass.canonicalName
                when {
                    // Each gate matches the API level that added the put method, and below it the
                    // value falls through to the exception.
                    Build.VERSION.SDK_INT >= 18 && value is IBinder -> {
                        putBinder(key, value)
                    }
                    Build.VERSION.SDK_INT >= 21 && value is Size -> {
                        putSize(key, value)
                    }
                    Build.VERSION.SDK_INT >= 21 && value is SizeF -> {
                        putSizeF(key, value)
                    }
                    else -> throw IllegalArgumentException(
                        "Illegal value type $valueType for key \"$key\"",
                    )
                }
            }
        }
    }
}
