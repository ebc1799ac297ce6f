package models

import com.pribevel.dataClasses.*

/** One row of any list screen: the view models emit these and the adapters bind them. */
sealed class ListItem {
    data class LoadingItem(val item: LoadingStateItem) : ListItem()
    data class HeaderModel(val item: AboutHeaderItem) : ListItem()
    data class RowModel(val item: AboutRowItem) : ListItem()
    data class DbTypeModel(val item: DbTypeItem) : ListItem()
    data class HintRow(val item: HintRowItem) : ListItem()
    data class McAnswerRow(val item: McAnswerItem) : ListItem()
    data class QuestionUiModel(val item: QuestionItem) : ListItem()
    data class SettingsItemRow(val item: SettingsRowItem) : ListItem()
    data class TopicHeaderEntry(val item: StatisticsTopicHeaderItem) : ListItem()
    data class HeaderEntry(val item: StatisticsHeaderItem) : ListItem()
    data class RowEntry(val item: StatisticsRowItem) : ListItem()
    data class GameProgressModel(val item: StatisticsGameProgressItem) : ListItem()
    data class TopicOpen(val item: TopicOpenItem) : ListItem()
    data class TopicLock(val item: TopicLockItem) : ListItem()
    object SoonTopic : ListItem()
    data class OpenListItem(val item: LevelOpenItem) : ListItem()
    data class LockListItem(val item: LevelLockItem) : ListItem()
    data class McOpenListItem(val item: LevelMcOpenItem) : ListItem()
    data class McLockListItem(val item: LevelMcLockItem) : ListItem()
    object SoonListItem : ListItem()
    data class HeaderItem(val marketHeaderItem: MarketHeaderItem) : ListItem()
    data class OurGameRowItem(val marketOurGameRowItem: MarketOurGameRowItem) : ListItem()
    data class NormalRowItem(val marketNormalRowItem: MarketNormalRowItem) : ListItem()
    data class PremiumRowItem(val marketPremiumRowItem: MarketPremiumRowItem) : ListItem()
    data class IabRowItem(val marketIabRowItem: MarketIabRowItem) : ListItem()
    object RateUsRowItem : ListItem()
}
