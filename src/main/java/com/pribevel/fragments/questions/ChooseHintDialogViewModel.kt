/*
 * Builds the list of hint rows for a hint-choosing dialog and publishes it to whoever collects
 * eventFlow. A caller passes a HintsDialogData to loadHints, which picks rows from the topic type,
 * the question's image type and the flags for one-time hints already used. It then sends the
 * finished list as a single NotifyRecycler event through a private channel.
 */
package com.pribevel.fragments.questions

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.extensions.sendChannelEvent
import com.pribevel.dataClasses.HintRowItem
import com.pribevel.dataClasses.HintsDialogData
import com.pribevel.enums.EHint
import com.pribevel.enums.EQuestionImageType
import com.pribevel.enums.ETopicType
import models.ListItem
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

class ChooseHintDialogViewModel(application: Application) : ViewModel() {

    /**
     * This is a default Channel, which has no buffer. Through receiveAsFlow each event is consumed
     * by exactly one collector and is never replayed to later collectors.
     */
    private val eventChannel = Channel<ChooseHintEvent>()
    val eventFlow = eventChannel.receiveAsFlow()


    sealed class ChooseHintEvent {
        data class NotifyRecycler(val data: List<ListItem>) : ChooseHintEvent()
    }

    /**
     * Row order follows the order of the add calls. For example, TYPE_NORMAL with a zoom image,
     * zoom unused and remove-letters used gives REVEAL_ONE_LETTER, IMAGE_ZOOM_OUT, REVEAL_ANSWER.
     * A topic type without a branch below leaves the list empty.
     */
    fun loadHints(hintsDialogData: HintsDialogData) {
        val items = ArrayList<ListItem>()
        when (hintsDialogData.eTopicType) {

            ETopicType.TYPE_NORMAL -> {
                items.add(
                    ListItem.HintRow(
                        HintRowItem(
                            eHint = EHint.REVEAL_ONE_LETTER,
                        )
                    )
                )
                // Zoom-out is offered only for zoom-type images, and only while isZoomHintUsed is
                // false, so it disappears once taken.
                if (hintsDialogData.eQuestionImageType == EQuestionImageType.TYPE_ZOOM && !hintsDialogData.isZoomHintUsed) {
                    items.add(
                        ListItem.HintRow(
                            HintRowItem(
                                eHint = EHint.IMAGE_ZOOM_OUT,
                            )
                        )
                    )
                }
                // Remove-letters is dropped after it has been used once for this question.
                if (!hintsDialogData.isRemoveUnnecessaryLettersHintUsed) {
                    items.add(
                        ListItem.HintRow(
                            HintRowItem(
                                eHint = EHint.REMOVE_UNNECESSARY_LETTERS,
                            )
                        )
                    )
                }
                items.add(
                    ListItem.HintRow(
                        HintRowItem(
                            eHint = EHint.REVEAL_ANSWER,
                        )
                    )
                )
            }

            // Multiple-choice topics always get REMOVE_ONE_ANSWER, plus the same conditional zoom
            // row, and no reveal-answer row.
            ETopicType.TYPE_MC -> {
                items.add(
                    ListItem.HintRow(
                        HintRowItem(
                            eHint = EHint.REMOVE_ONE_ANSWER,
                        )
                    )
                )
                if (hintsDialogData.eQuestionImageType == EQuestionImageType.TYPE_ZOOM && !hintsDialogData.isZoomHintUsed) {
                    items.add(
                        ListItem.HintRow(
                            HintRowItem(
                                eHint = EHint.IMAGE_ZOOM_OUT,
                            )
                        )
                    )
                }
            }

            // FTD topics get two fixed rows, and no used-hint flag is checked.
            ETopicType.TYPE_FTD -> {
                items.add(
                    ListItem.HintRow(
                        HintRowItem(
                            eHint = EHint.REVEAL_ONE_DIFFERENCE,
                        )
                    )
                )
                items.add(
                    ListItem.HintRow(
                        HintRowItem(
                            eHint = EHint.REVEAL_ANSWER,
                        )
                    )
                )
            }
        }
        // The whole list goes out as one event, so each call replaces the list rather than sending
        // changes.
        viewModelScope.sendChannelEvent(
            eventChannel,
            ChooseHintEvent.NotifyRecycler(
                items
            )
        )
    }

}
