/*
 * Carries a topic, level and question position as a Parcelable, with -1 as the default for unset
 * ids and numbers. writeToParcel and createFromParcel handle the seven fields in one fixed order,
 * so changing one without the other misreads every later field.
 */
package com.pribevel.dataClasses

import android.os.Parcel
import android.os.Parcelable
import com.pribevel.enums.ETopicType

data class QuestionArgs(
    val topicId: Int = -1,
    val topicType: ETopicType = ETopicType.TYPE_NORMAL,
    val topicTitle: String = "",
    val levelNum: Int = -1,
    val totalQuestions: Int = 0,
    val questionId: Int = -1,
    val questionNum: Int = -1
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(topicId)
        // The enum is stored by name and rebuilt with valueOf, so renaming a constant makes
        // reading fail.
        out.writeString(topicType.name)
        out.writeString(topicTitle)
        out.writeInt(levelNum)
        out.writeInt(totalQuestions)
        out.writeInt(questionId)
        out.writeInt(questionNum)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuestionArgs> {

        override fun createFromParcel(parcel: Parcel) = QuestionArgs(
            parcel.readInt(),
            ETopicType.valueOf(parcel.readString()!!),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<QuestionArgs?> = arrayOfNulls(size)
    }

}
