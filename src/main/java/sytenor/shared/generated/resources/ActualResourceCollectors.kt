/*
 * Builds name-to-resource lookup tables for the generated resources and exposes them as read-only
 * properties on Res. Each table is filled lazily, on first access, by the matching collector
 * function, and is the same instance for every later read. The string-array and plural tables have
 * no collector, so they are always empty.
 */
package sytenor.shared.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

@OptIn(InternalResourceApi::class)
private val allDrawableResourcesMap: Map<String, DrawableResource> by lazy {
    mutableMapOf<String, DrawableResource>().also {
        // Filling the map reads each drawable's own lazy property, so every drawable descriptor is
        // created at this point.
        _collectCommonMainDrawable0Resources(it)
    }
}

@OptIn(InternalResourceApi::class)
private val allStringResourcesMap: Map<String, StringResource> by lazy {
    mutableMapOf<String, StringResource>().also {
        _collectCommonMainString0Resources(it)
    }
}

/**
 * No collector is called here, so this map never gains entries.
 */
private val allStringArrayResourcesMap: Map<String, StringArrayResource> by lazy {
    mutableMapOf<String, StringArrayResource>()
}

private val allPluralStringResourcesMap: Map<String, PluralStringResource> by lazy {
    mutableMapOf<String, PluralStringResource>()
}

@OptIn(InternalResourceApi::class)
private val allFontResourcesMap: Map<String, FontResource> by lazy {
    mutableMapOf<String, FontResource>().also {
        _collectCommonMainFont0Resources(it)
    }
}

/**
 * The mutable map is returned typed as Map, so callers through this property cannot add entries.
 */
internal val Res.allDrawableResources: Map<String, DrawableResource>
    get() = allDrawableResourcesMap

internal val Res.allStringResources: Map<String, StringResource>
    get() = allStringResourcesMap

internal val Res.allStringArrayResources: Map<String, StringArrayResource>
    get() = allStringArrayResourcesMap

internal val Res.allPluralStringResources: Map<String, PluralStringResource>
    get() = allPluralStringResourcesMap

internal val Res.allFontResources: Map<String, FontResource>
    get() = allFontResourcesMap
