/*
 * Passes a topic type, a question image type and two hint-used flags through a Parcel.
 * writeToParcel stores the enums by name and each flag as an int. CREATOR reads them back in that
 * same order. Both flags default to false when the class is constructed directly.
 */
package com.pribevel.dataClasses

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.pribevel.enums.EQuestionImageType
import com.pribevel.enums.ETopicType

@Keep
class HintsDialogData(
    val eTopicType: ETopicType,
    val eQuestionImageType: EQuestionImageType,
    val isZoomHintUsed: Boolean = false,
    val isRemoveUnnecessaryLettersHintUsed: Boolean = false
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(eTopicType.name)
            writeString(eQuestionImageType.name)
            // Booleans are written as ints: true becomes 1 and false 0, and they are read back as
            // != 0.
            writeInt(if (isZoomHintUsed) 1 else 0)
            writeInt(if (isRemoveUnnecessaryLettersHintUsed) 1 else 0)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HintsDialogData> =
            object : Parcelable.Creator<HintsDialogData> {
                // Arguments are read in write order. An enum name that no constant matches makes
                // valueOf throw.
                override fun createFromParcel(parcel: Parcel) = HintsDialogData(
                    ETopicType.valueOf(parcel.readString()!!),
                    EQuestionImageType.valueOf(parcel.readString()!!),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )

                override fun newArray(size: Int) = arrayOfNulls<HintsDialogData>(size)
            }
    }
}
