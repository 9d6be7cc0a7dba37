/*
 * A list's view model sets this from its onResume, onPause and onDestroy.
 */
package cn.com.elrotor.composebase.mvvm.composablemodel

/**
 * Lifecycle state of the screen that shows a composable.
 */
enum class ComposableStatus {
    ON_CREATED,
    ON_RESUMED,
    ON_PAUSED,
    ON_DESTROYED
}
