/*
 * Carries one flag about skipping the interstitial across a Parcel, where the boolean is stored as
 * the int 1 or 0.
 */
package com.pribevel.dataClasses.callbacks

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class LevelMcFinishDialogCallback(
    val shouldAvoidInterstitial: Boolean
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LevelMcFinishDialogCallback> {
            override fun createFromParcel(parcel: Parcel): LevelMcFinishDialogCallback {
                // Any nonzero int reads back as true, so the 1 written by writeToParcel gives true
                // and the 0 gives false.
                return LevelMcFinishDialogCallback(parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<LevelMcFinishDialogCallback?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (shouldAvoidInterstitial) 1 else 0)
    }
}
