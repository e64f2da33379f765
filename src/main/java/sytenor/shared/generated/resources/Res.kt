/*
 * Root namespace for the generated resources. It offers byte and URI access by relative path, and
 * provides empty nested objects that the per-type files extend with resource properties.
 */
package sytenor.shared.generated.resources

import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

public object Res {
  /**
   * The path is appended directly, so callers pass a path relative to the folder, for example
   * "drawable/text_kit_banner.png".
   */
  public suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/sytenor.shared.generated.resources/" + path)

  public fun getUri(path: String): String =
      getResourceUri("composeResources/sytenor.shared.generated.resources/" + path)

  public object drawable

  public object string

  public object array

  public object plurals

  public object font
}
