/*
 * Declares the banner drawable as a lazily created extension on Res.drawable and registers it by
 * name for the drawable lookup table.
 */
package sytenor.shared.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem

/**
 * Same prefix that Res uses in readBytes and getUri, so item paths resolve under that folder.
 */
private const val MD: String = "composeResources/sytenor.shared.generated.resources/"

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -1979728359)
internal val Res.drawable.text_kit_banner: DrawableResource by lazy {
      DrawableResource("drawable:text_kit_banner", setOf(
        ResourceItem(setOf(), "${MD}drawable/text_kit_banner.png", -1, -1),
      ))
    }

@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // The key drops the "drawable:" prefix that the resource id carries.
  map.put("text_kit_banner", Res.drawable.text_kit_banner)
}
