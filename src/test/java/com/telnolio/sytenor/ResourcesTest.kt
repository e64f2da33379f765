/*
 * Checks that the generated string resources match an expected label table exactly, both in which
 * keys exist and in the text each key resolves to. The test compares the key sets first, then
 * loads every resource with getString inside runBlocking and compares the whole resulting map with
 * the table.
 */
package com.telnolio.sytenor

import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.getString
import sytenor.shared.generated.resources.Res
import sytenor.shared.generated.resources.allStringResources
import kotlin.test.Test
import kotlin.test.assertEquals

class ResourcesTest {
    /**
     * Expected text for each resource key. Both assertions compare the full map, so adding,
     * renaming or removing a string resource needs a matching change here.
     */
    private val labels = mapOf(
        "align_text" to "Align", "bold_text" to "Bold", "bulleted_list_text" to "Bulleted list",
        "center_align_text" to "Align center", "close_text" to "Close", "document_text" to "Document",
        "edit_label" to "Edit", "highlight_text" to "Highlight", "image_text" to "Image", "italic_text" to "Italic",
        "justify_align_text" to "Align justify", "left_align_text" to "Align left", "link_text" to "Link",
        "ordered_list_text" to "Ordered list", "redo_text" to "Redo", "remove_label" to "Remove",
        "right_align_text" to "Align right", "strikethrough_text" to "Strikethrough", "table_add_text" to "Add",
        "table_clear_selection_text" to "Clear selection", "table_delete_selection_text" to "Delete selection",
        "table_merge_cells_text" to "Merge cells",
        "table_selection_hint_text" to "Click a cell, then shift-click another cell to select a range to merge or to clear.",
        "table_split_cell_text" to "Split cell", "table_synced_json_text" to "Synced JSON", "table_text" to "Table",
        "table_toggle_header_text" to "Toggle header", "text_color_text" to "Text color", "text_label" to "Text",
        "type_text" to "Type here", "underline_text" to "Underline", "undo_text" to "Undo", "url_label" to "URL",
    )

    @Test
    fun `every string resource loads its label`() = runBlocking {
        // Comparing keys first makes an added or dropped resource fail on the key sets, before any
        // string is loaded.
        assertEquals(labels.keys, Res.allStringResources.keys)
        assertEquals(labels, Res.allStringResources.mapValues { getString(it.value) })
    }
}
