/*
 * Base of every list item. Besides the data Gson fills, it carries the card index and two shared
 * states that the view model hands it when a page loads. Gson skips the @Transient fields when it
 * reads and writes JSON.
 */
package cn.com.elrotor.composebase.mvvm.composablemodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

/**
 * An item of a compose news list. The list that holds it hands it the screen's status and the
 * list's scroll state; Gson fills the subclasses' data fields from the server's items.
 */
open class BaseComposableModel {
    /**
     * Index of this item's card in the `composables` registry.
     */
    @Transient
    @JvmField
    var viewType: Int = 0

    @Transient
    var composableStatus: State<ComposableStatus> = mutableStateOf(ComposableStatus.ON_RESUMED)

    @Transient
    var listScrollStatus: State<ListScrollStatus> = mutableStateOf(ListScrollStatus.IDLE)

    /**
     * These are not transient, so Gson can fill them from JSON keys of the same names; otherwise
     * they stay false.
     */
    private var stickyHeader: Boolean = false
    private var twoInOneColumn: Boolean = false

    fun isStickyHeader(): Boolean = stickyHeader

    fun isTwoComposableInOneColumn(): Boolean = twoInOneColumn

    fun isListScrollInProgress(): State<ListScrollStatus> = listScrollStatus
}
