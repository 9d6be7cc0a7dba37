/*
 * Base model for list items. It carries an id, a title and a router, and tracks read state in one
 * companion list shared by all items. Compose observes that list, so every row showing the same
 * item updates together.
 */
package cn.com.elrotor.mobile.common.customview

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.text.AnnotatedString
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.mobile.common.services.Router

/**
 * A news list item with a title and a router; read items are remembered for the whole app.
 */
open class BaseViewModel : BaseComposableModel() {
    /**
     * Which BenKe list the item came from (3 = 个人号, 4 = 本刻视频).
     */
    @Transient
    @JvmField
    var benType: Int = 0

    /**
     * The channel id the item was listed under.
     */
    @Transient
    @JvmField
    var classId: String? = null

    var id: String? = null
    var title: String? = null
    var router: Router? = null

    @Transient
    var isHistory: Boolean = false

    @Transient
    var composeTagInlineTextContent: Map<String, InlineTextContent>? = null

    /**
     * The router's news id wins over the item's own id, so items from different lists that lead to
     * the same news share one read mark.
     */
    private fun readKey(): String? = router?.newsId ?: id

    /**
     * derivedStateOf reads the snapshot list, so a composable holding this State recomposes when
     * any item is saved as read.
     */
    fun isRead(): State<Boolean> = derivedStateOf { readIds.contains(readKey()) }

    fun saveReadHistory() {
        val key = readKey() ?: return
        // The contains check keeps each key once; an item with neither key is never recorded.
        if (!readIds.contains(key)) {
            readIds.add(key)
        }
    }

    open fun getComposeTitle(): AnnotatedString? = title?.let { AnnotatedString(it) }

    companion object {
        private val readIds = mutableStateListOf<String>()
    }
}
