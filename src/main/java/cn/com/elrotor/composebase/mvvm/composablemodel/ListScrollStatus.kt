/*
 * The view model derives it from its list state's isScrollInProgress.
 */
package cn.com.elrotor.composebase.mvvm.composablemodel

/**
 * Whether the list that shows a card is being scrolled.
 */
enum class ListScrollStatus {
    IDLE,
    SCROLLING
}
