/*
 * Declares two font resources, an italic and a regular variable font, each created lazily on first
 * access. The collector function adds both to the font lookup table under their bare names. Each
 * resource has exactly one file with no qualifiers, so the same font file applies in every
 * configuration.
 */
package sytenor.shared.generated.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem

private const val MD: String = "composeResources/sytenor.shared.generated.resources/"

/**
 * The delegate annotation holds a content hash, tying this lazy value to the font file's contents.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 753519378)
internal val Res.font.noto_sans_italic_variable_font: FontResource by lazy {
      // The id "font:..." differs from the map key used below, which omits the "font:" prefix.
      FontResource("font:noto_sans_italic_variable_font", setOf(
        ResourceItem(setOf(), "${MD}font/noto_sans_italic_variable_font.ttf", -1, -1),
      ))
    }

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -661831935)
internal val Res.font.noto_sans_variable_font: FontResource by lazy {
      FontResource("font:noto_sans_variable_font", setOf(
        ResourceItem(setOf(), "${MD}font/noto_sans_variable_font.ttf", -1, -1),
      ))
    }

@InternalResourceApi
internal fun _collectCommonMainFont0Resources(map: MutableMap<String, FontResource>) {
  // Calling this reads both lazy properties, so both descriptors are built once the font table is
  // first accessed.
  map.put("noto_sans_italic_variable_font", Res.font.noto_sans_italic_variable_font)
  map.put("noto_sans_variable_font", Res.font.noto_sans_variable_font)
}
