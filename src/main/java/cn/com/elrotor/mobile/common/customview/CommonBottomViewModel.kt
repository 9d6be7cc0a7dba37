/*
 * Copies the bottom-bar fields out of one news row when built, so later changes to the row are not
 * seen; only the read count is held as Compose state. The helpers pick the ad label and decide
 * whether the channel and the read count show. A channel tap opens that account's home page
 * through a loaded service.
 */
package cn.com.elrotor.mobile.common.customview

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.common.db.tables.News_list
import cn.com.elrotor.mobile.common.services.IXinHuNanHaoService

/**
 * The bottom bar of an article row: ad label, channel, source, date, read and comment counts and
 * tags, taken from the news row.
 */
class CommonBottomViewModel(news: News_list) {
    val adType: Int = news.ad_type
    val adTag: String? = news.ad_tag
    private val channelId: String? = news.channel_id
    val channelName: String? = news.channel_name
    val channelIcon: String? = news.channel_icon
    val source: String? = news.source
    val dateText: String? = news.date_text
    val publishTime: Long = news.publish_time
    val readCount: State<String> = mutableStateOf(news.read_count ?: "")
    val commentCount: String? = news.comment_count
    val highlightTag: String? = news.highlight_tag
    val isWitness: Boolean = news.is_witness
    val showNotInterest: Boolean = true

    /**
     * A missing or empty tag falls back to the default label.
     */
    fun adLabelText(): String = if (adTag.isNullOrEmpty()) "广告" else adTag

    fun showChannel(): Boolean = !channelId.isNullOrEmpty()

    fun showReadCount(): Boolean = readCount.value.isNotEmpty()

    fun onChannelClick() {
        // A missing name or icon is passed as an empty string.
        VocServiceLoader.load(IXinHuNanHaoService::class.java)
            .openHomePage(channelId!!, channelName ?: "", channelIcon ?: "")
    }
}
