/*
 * Carries an alert dialog type across a Parcel by writing the enum constant's name and reading it
 * back with valueOf.
 */
package com.pribevel.dataClasses.callbacks

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.pribevel.enums.EAlertDialogType

@Keep
data class AlertDialogCallback(
    val alertDialogType: EAlertDialogType
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AlertDialogCallback> {
            override fun createFromParcel(parcel: Parcel): AlertDialogCallback {
                // This throws if the string is null or matches no EAlertDialogType constant, so
                // the written name must be a constant of the same enum.
                return AlertDialogCallback(parcel.readString()!!.let {EAlertDialogType.valueOf(it)})
            }

            override fun newArray(size: Int): Array<AlertDialogCallback?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(alertDialogType.name)
    }
}
