package app.list.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * Diffs oldItems against newItems. areItemsSame tells whether two items are the same entry;
 * equals tells whether its contents changed.
 */
fun calculateDiff(oldItems: List<*>, newItems: List<*>, areItemsSame: (Any?, Any?) -> Boolean): DiffUtil.DiffResult =
    DiffUtil.calculateDiff(CustomDiffCallback(areItemsSame, oldItems, newItems, oldItems, newItems))
