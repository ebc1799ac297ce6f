/*
 * Carries event dialog content through a Parcel. writeToParcel writes the five fields in a fixed
 * order, and CREATOR reads them back in that same order to rebuild the instance.
 */
package com.pribevel.dataClasses

import android.os.Parcel
import android.os.Parcelable

import com.pribevel.enums.EEventDialogType

data class EventDialogData(
    val type: EEventDialogType,
    val title: String,
    val message: String,
    val colorResId: Int,
    val rewardAmount: Int
) : Parcelable {
    /**
     * The enum is stored by its name string, so renaming a constant breaks reading parcels written
     * earlier. Field order here must match createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(type.name)
            writeString(title)
            writeString(message)
            writeInt(colorResId)
            writeInt(rewardAmount)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventDialogData> =
            object : Parcelable.Creator<EventDialogData> {
                // Fields are read in write order. valueOf throws on an unknown name, and the !!
                // throws if a null string was read.
                override fun createFromParcel(parcel: Parcel) = EventDialogData(
                    EEventDialogType.valueOf(parcel.readString()!!), parcel.readString()!!,
                    parcel.readString()!!, parcel.readInt(), parcel.readInt()
                )

                override fun newArray(size: Int) = arrayOfNulls<EventDialogData>(size)
            }
    }
}
