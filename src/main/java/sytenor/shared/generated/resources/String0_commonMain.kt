/*
 * Opts the whole file into the library's internal resource API, which ResourceItem,
 * ResourceContentHash and the collector function need. Each string key gets one lazily built
 * StringResource handle that points at a slice of a single shared strings file by byte offset and
 * size. A function then registers every handle in a caller's map under its key. UI code such as
 * the formatting bar passes these handles to stringResource and also uses them as map keys. The
 * slices run end to end in alphabetical key order, so the offsets form one chain, and the
 * collector lists the same keys in the same order.
 */
@file:OptIn(InternalResourceApi::class)

package sytenor.shared.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Every ResourceItem path below starts with this prefix, and all of them name the same
 * values/strings.commonMain.cvr file. Changing it redirects every string in this file at once.
 */
private const val MD: String = "composeResources/sytenor.shared.generated.resources/"

/**
 * Each property carries its own hash annotation next to its own offset and size, so the three
 * belong together and change together.
 */
@ResourceContentHash(-1416178625)
internal val Res.string.align_text: StringResource by lazy {
      // The two numbers are a byte offset and a length within the shared .cvr file, and each
      // entry's bytes follow the previous entry's with a one-byte gap. Here 10 + 26 = 36, so
      // bold_text starts at 37, and 37 + 25 = 62 puts bulleted_list_text at 63. Any change to that
      // file moves every later offset, so each pair must match the file's bytes exactly.
      StringResource("string:align_text", "align_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10, 26),
      ))
    }

/**
 * As in every entry here, the id is "string:" followed by the key, and the key alone is what the
 * collector function uses.
 */
@ResourceContentHash(-871818083)
internal val Res.string.bold_text: StringResource by lazy {
      // The empty qualifier set is the only variant listed, so this entry is used whatever
      // qualifiers are active.
      StringResource("string:bold_text", "bold_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 37, 25),
      ))
    }

/**
 * bulleted_list_text ends at byte 108; adding the one-byte gap, center_align_text starts at 63 +
 * 46 + 1 = 110.
 */
@ResourceContentHash(1035000764)
internal val Res.string.bulleted_list_text: StringResource by lazy {
      StringResource("string:bulleted_list_text", "bulleted_list_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 63, 46),
      ))
    }

/**
 * 110 + 41 + 1 = 152 gives close_text's offset. A size change here would shift every later offset
 * by the same amount.
 */
@ResourceContentHash(155303256)
internal val Res.string.center_align_text: StringResource by lazy {
      StringResource("string:center_align_text", "center_align_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 110, 41),
      ))
    }

/**
 * 152 + 26 + 1 = 179, document_text's offset.
 */
@ResourceContentHash(111733814)
internal val Res.string.close_text: StringResource by lazy {
      StringResource("string:close_text", "close_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 152, 26),
      ))
    }

/**
 * 179 + 33 + 1 = 213, edit_label's offset.
 */
@ResourceContentHash(1928720556)
internal val Res.string.document_text: StringResource by lazy {
      StringResource("string:document_text", "document_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 179, 33),
      ))
    }

/**
 * Built only on first read, and Kotlin's default lazy mode is synchronized, so concurrent first
 * reads still yield one object. Next offset: 213 + 26 + 1 = 240.
 */
@ResourceContentHash(-760963424)
internal val Res.string.edit_label: StringResource by lazy {
      StringResource("string:edit_label", "edit_label", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 213, 26),
      ))
    }

/**
 * 240 + 34 + 1 = 275, where image_text starts.
 */
@ResourceContentHash(1773113652)
internal val Res.string.highlight_text: StringResource by lazy {
      StringResource("string:highlight_text", "highlight_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 240, 34),
      ))
    }

/**
 * 275 + 26 + 1 = 302 for italic_text.
 */
@ResourceContentHash(29385179)
internal val Res.string.image_text: StringResource by lazy {
      StringResource("string:image_text", "image_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 275, 26),
      ))
    }

/**
 * 302 + 27 + 1 = 330 for justify_align_text.
 */
@ResourceContentHash(1861910110)
internal val Res.string.italic_text: StringResource by lazy {
      StringResource("string:italic_text", "italic_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 302, 27),
      ))
    }

/**
 * 330 + 46 + 1 = 377 for left_align_text.
 */
@ResourceContentHash(-2023628605)
internal val Res.string.justify_align_text: StringResource by lazy {
      StringResource("string:justify_align_text", "justify_align_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 330, 46),
      ))
    }

/**
 * 377 + 39 + 1 = 417 for link_text.
 */
@ResourceContentHash(-1131177701)
internal val Res.string.left_align_text: StringResource by lazy {
      StringResource("string:left_align_text", "left_align_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 377, 39),
      ))
    }

/**
 * The formatting bar both labels its link button with this resource and stores the button's bounds
 * under it. 417 + 25 + 1 = 443 for ordered_list_text.
 */
@ResourceContentHash(-2136529006)
internal val Res.string.link_text: StringResource by lazy {
      StringResource("string:link_text", "link_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 417, 25),
      ))
    }

/**
 * 443 + 41 + 1 = 485 for redo_text.
 */
@ResourceContentHash(-953470605)
internal val Res.string.ordered_list_text: StringResource by lazy {
      StringResource("string:ordered_list_text", "ordered_list_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 443, 41),
      ))
    }

/**
 * 485 + 25 + 1 = 511 for remove_label.
 */
@ResourceContentHash(-1667363902)
internal val Res.string.redo_text: StringResource by lazy {
      StringResource("string:redo_text", "redo_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 485, 25),
      ))
    }

/**
 * 511 + 28 + 1 = 540 for right_align_text.
 */
@ResourceContentHash(-1659116615)
internal val Res.string.remove_label: StringResource by lazy {
      StringResource("string:remove_label", "remove_label", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 511, 28),
      ))
    }

/**
 * 540 + 40 + 1 = 581 for strikethrough_text.
 */
@ResourceContentHash(-1782554130)
internal val Res.string.right_align_text: StringResource by lazy {
      StringResource("string:right_align_text", "right_align_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 540, 40),
      ))
    }

/**
 * 581 + 46 + 1 = 628, where the table strings begin with table_add_text.
 */
@ResourceContentHash(2019283440)
internal val Res.string.strikethrough_text: StringResource by lazy {
      StringResource("string:strikethrough_text", "strikethrough_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 581, 46),
      ))
    }

/**
 * 628 + 26 + 1 = 655 for table_clear_selection_text.
 */
@ResourceContentHash(2499327)
internal val Res.string.table_add_text: StringResource by lazy {
      StringResource("string:table_add_text", "table_add_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 628, 26),
      ))
    }

/**
 * 655 + 54 + 1 = 710 for table_delete_selection_text.
 */
@ResourceContentHash(280742703)
internal val Res.string.table_clear_selection_text: StringResource by lazy {
      StringResource("string:table_clear_selection_text", "table_clear_selection_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 655, 54),
      ))
    }

/**
 * 710 + 59 + 1 = 770 for table_merge_cells_text.
 */
@ResourceContentHash(2145970)
internal val Res.string.table_delete_selection_text: StringResource by lazy {
      StringResource("string:table_delete_selection_text", "table_delete_selection_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 710, 59),
      ))
    }

/**
 * 770 + 46 + 1 = 817, which matches table_selection_hint_text's offset.
 */
@ResourceContentHash(-1033166276)
internal val Res.string.table_merge_cells_text: StringResource by lazy {
      StringResource("string:table_merge_cells_text", "table_merge_cells_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 770, 46),
      ))
    }

/**
 * At 145 bytes this is the longest entry, so table_split_cell_text begins at 817 + 145 + 1 = 963.
 */
@ResourceContentHash(-1679605073)
internal val Res.string.table_selection_hint_text: StringResource by lazy {
      StringResource("string:table_selection_hint_text", "table_selection_hint_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 817, 145),
      ))
    }

/**
 * 963 + 45 + 1 = 1009 for table_synced_json_text.
 */
@ResourceContentHash(1130648849)
internal val Res.string.table_split_cell_text: StringResource by lazy {
      StringResource("string:table_split_cell_text", "table_split_cell_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 963, 45),
      ))
    }

/**
 * 1009 + 46 + 1 = 1056 for table_text, which sorts after table_synced_json_text and so comes after
 * it in the file.
 */
@ResourceContentHash(-2022386310)
internal val Res.string.table_synced_json_text: StringResource by lazy {
      StringResource("string:table_synced_json_text", "table_synced_json_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1009, 46),
      ))
    }

/**
 * 1056 + 26 + 1 = 1083 for table_toggle_header_text.
 */
@ResourceContentHash(250086081)
internal val Res.string.table_text: StringResource by lazy {
      StringResource("string:table_text", "table_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1056, 26),
      ))
    }

/**
 * 1083 + 52 + 1 = 1136 for text_color_text.
 */
@ResourceContentHash(-1831405200)
internal val Res.string.table_toggle_header_text: StringResource by lazy {
      StringResource("string:table_toggle_header_text", "table_toggle_header_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1083, 52),
      ))
    }

/**
 * The formatting bar stores its colour button's bounds under this resource. 1136 + 39 + 1 = 1176
 * for text_label.
 */
@ResourceContentHash(1260141480)
internal val Res.string.text_color_text: StringResource by lazy {
      StringResource("string:text_color_text", "text_color_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1136, 39),
      ))
    }

/**
 * 1176 + 26 + 1 = 1203 for type_text.
 */
@ResourceContentHash(659258956)
internal val Res.string.text_label: StringResource by lazy {
      StringResource("string:text_label", "text_label", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1176, 26),
      ))
    }

/**
 * 1203 + 29 + 1 = 1233 for underline_text.
 */
@ResourceContentHash(2078996466)
internal val Res.string.type_text: StringResource by lazy {
      StringResource("string:type_text", "type_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1203, 29),
      ))
    }

/**
 * 1233 + 34 + 1 = 1268 for undo_text.
 */
@ResourceContentHash(-196356757)
internal val Res.string.underline_text: StringResource by lazy {
      StringResource("string:underline_text", "underline_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1233, 34),
      ))
    }

/**
 * 1268 + 25 + 1 = 1294, url_label's offset.
 */
@ResourceContentHash(1080439948)
internal val Res.string.undo_text: StringResource by lazy {
      StringResource("string:undo_text", "undo_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1268, 25),
      ))
    }

/**
 * This is the last entry, ending at byte 1294 + 21 = 1315. A new string appended after it would
 * start at 1316.
 */
@ResourceContentHash(2649003)
internal val Res.string.url_label: StringResource by lazy {
      StringResource("string:url_label", "url_label", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1294, 21),
      ))
    }

/**
 * Fills the caller's map with every string declared here, keyed by the plain name. That name is
 * the second StringResource argument, without the "string:" prefix used in the id. Reading each
 * property also forces its lazy initializer to run.
 */
@InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  // `put` replaces any earlier value for the same key. The keys here are all distinct, so no entry
  // from this call overwrites another. A key the caller added before the call is replaced, though.
  map.put("align_text", Res.string.align_text)
  // Each key equals the second StringResource argument of the property it stores, so a lookup by
  // name returns the same object as reading the property.
  map.put("bold_text", Res.string.bold_text)
  map.put("bulleted_list_text", Res.string.bulleted_list_text)
  map.put("center_align_text", Res.string.center_align_text)
  map.put("close_text", Res.string.close_text)
  map.put("document_text", Res.string.document_text)
  map.put("edit_label", Res.string.edit_label)
  map.put("highlight_text", Res.string.highlight_text)
  map.put("image_text", Res.string.image_text)
  map.put("italic_text", Res.string.italic_text)
  map.put("justify_align_text", Res.string.justify_align_text)
  map.put("left_align_text", Res.string.left_align_text)
  map.put("link_text", Res.string.link_text)
  map.put("ordered_list_text", Res.string.ordered_list_text)
  map.put("redo_text", Res.string.redo_text)
  map.put("remove_label", Res.string.remove_label)
  map.put("right_align_text", Res.string.right_align_text)
  map.put("strikethrough_text", Res.string.strikethrough_text)
  map.put("table_add_text", Res.string.table_add_text)
  map.put("table_clear_selection_text", Res.string.table_clear_selection_text)
  map.put("table_delete_selection_text", Res.string.table_delete_selection_text)
  map.put("table_merge_cells_text", Res.string.table_merge_cells_text)
  // Byte length plays no part here; the longest entry is registered like any other.
  map.put("table_selection_hint_text", Res.string.table_selection_hint_text)
  map.put("table_split_cell_text", Res.string.table_split_cell_text)
  map.put("table_synced_json_text", Res.string.table_synced_json_text)
  map.put("table_text", Res.string.table_text)
  map.put("table_toggle_header_text", Res.string.table_toggle_header_text)
  map.put("text_color_text", Res.string.text_color_text)
  map.put("text_label", Res.string.text_label)
  map.put("type_text", Res.string.type_text)
  map.put("underline_text", Res.string.underline_text)
  map.put("undo_text", Res.string.undo_text)
  // After this last put, the call has added 33 keys, one for each property declared above.
  map.put("url_label", Res.string.url_label)
}
