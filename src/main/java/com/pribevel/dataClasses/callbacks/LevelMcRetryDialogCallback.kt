/*
 * Carries a level number and a navigate flag across a Parcel as two ints, which are read back in
 * the order they were written.
 */
package com.pribevel.dataClasses.callbacks

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class LevelMcRetryDialogCallback(
    val levelNum: Int,
    val shouldNavigate: Boolean
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LevelMcRetryDialogCallback> {
            override fun createFromParcel(parcel: Parcel): LevelMcRetryDialogCallback {
                // Kotlin evaluates the arguments left to right, so levelNum is read first and then
                // the flag, matching writeToParcel; for example, 5 then 1 gives levelNum 5 and
                // shouldNavigate true.
                return LevelMcRetryDialogCallback(parcel.readInt(), parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<LevelMcRetryDialogCallback?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(levelNum)
        out.writeInt(if(shouldNavigate) 1 else 0)
    }
}
