package responses

import com.google.gson.annotations.SerializedName

/**
 * The games feed (games_data.json): our games by game id. The entry of this app's game id lists,
 * in gameIds, the games it offers.
 */
data class GamesResponse(@SerializedName("ourGames") val ourGames: Map<String, Game>?) {

    data class Game(
        @SerializedName("supportedGamesIds") val gameIds: List<String>?,
        @SerializedName("image") val image: String,
        @SerializedName("titles") val titles: List<Title>,
        @SerializedName("rewardAmount") val rewardAmount: Int,
        @SerializedName("android") val info: Info,
    )

    data class Title(
        @SerializedName("lang") val lang: String,
        @SerializedName("country") val country: String,
        @SerializedName("image") val image: String,
        @SerializedName("title") val title: String,
    )

    data class Info(
        @SerializedName("package") val packageName: String,
        @SerializedName("available") val isEnabled: Boolean,
    )
}
