/*
 * Keeps one global registry of card composables. registerComposable appends a card and returns its
 * index, which models carry as viewType. Each entry wraps its card in a full-width Box aligned as
 * the list asks.
 */
package cn.com.elrotor.composebase.newslist.basenewslist

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel

/**
 * A registered card: [get] gives it drawn in the list row with the given alignment.
 */
class ComposableEntry(private val card: @Composable (BaseComposableModel) -> Unit) {
    fun get(alignment: Alignment): @Composable (BaseComposableModel) -> Unit = { model ->
        Box(Modifier.fillMaxWidth(), contentAlignment = alignment) {
            card(model)
        }
    }
}

/**
 * The cards of the news lists, indexed by their models' viewType.
 */
val composables = ArrayList<ComposableEntry>()

/**
 * Adds a card to [composables] and gives the view type its models carry.
 */
@Suppress("UNCHECKED_CAST")
fun <T : BaseComposableModel> registerComposable(card: @Composable (T) -> Unit): Int {
    // The cast is unchecked: a model of another type under the same viewType fails only when the
    // card uses it.
    composables.add(ComposableEntry { model -> card(model as T) })
    // Example: the first registration returns 0 and the third returns 2.
    return composables.size - 1
}
