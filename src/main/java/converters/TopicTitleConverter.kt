package converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pribevel.db.models.GameTitleModel
import com.pribevel.db.models.GameTitleModelDummy
import com.pribevel.db.models.PointModel
import com.pribevel.db.models.PointModelDummy
import com.pribevel.db.models.TopicTitleModel
import com.pribevel.db.models.TopicTitleModelDummy

/**
 * Room text columns for list fields, stored as JSON in the short-key shape of the *Dummy models.
 * A null or empty column reads back as an empty list.
 */
object TopicTitleConverter {
    private val gson = Gson()

    private inline fun <reified T> parse(json: String?): List<T> =
        if (json.isNullOrEmpty()) listOf() else gson.fromJson(json, object : TypeToken<List<T>>() {}.type)

    @JvmStatic
    fun serializeMcAnswers(answers: List<String>): String? = gson.toJson(answers)

    @JvmStatic
    fun parseMcAnswers(json: String?): List<String> = parse(json)

    fun serializeFtdPoints(points: List<PointModel>): String? = gson.toJson(points.map {
        PointModelDummy().apply { x = it.x; y = it.y; imageSize = it.imageSize; isFound = it.isFound }
    })

    fun parseFtdPoints(json: String?): List<PointModel> = parse<PointModelDummy>(json).map {
        PointModel(it.x, it.y).apply { imageSize = it.imageSize; isFound = it.isFound }
    }

    fun serializeTapPoints(points: ArrayList<PointModel>): String? = serializeFtdPoints(points)

    fun parseTapPoints(json: String?): ArrayList<PointModel> = ArrayList(parseFtdPoints(json))

    fun toJson(titles: List<TopicTitleModel>): String? = gson.toJson(titles.map { TopicTitleModelDummy(it.code, it.name) })

    fun fromJson(json: String?): List<TopicTitleModel> = parse<TopicTitleModelDummy>(json).map { TopicTitleModel(it.code, it.name) }

    fun serializeGameTitles(titles: List<GameTitleModel>): String =
        gson.toJson(titles.map { GameTitleModelDummy(it.languageCode, it.countryCode, it.image, it.title) })

    fun parseGameTitles(json: String?): List<GameTitleModel> =
        parse<GameTitleModelDummy>(json).map { GameTitleModel(it.languageCode, it.countryCode, it.image, it.title) }
}
