/*
 * Five dialog event kinds, covering levels, topics and the whole game, with no data.
 */
package com.pribevel.enums

enum class EEventDialogType {
    LEVEL_UNLOCK,
    LEVEL_FINISH,
    TOPIC_UNLOCK,
    TOPIC_FINISH,
    GAME_FINISH
}
