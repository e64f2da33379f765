package com.telnolio.sytenor.ui.listlayout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.telnolio.sytenor.editor.core.piecetable.models.TextDecoratorModel
import com.telnolio.sytenor.theme.SyteNorTheme

/**
 * A paragraph of the viewer: its list decorator, if any, its text and the inline content (embed
 * chips) the text refers to.
 */
@Immutable
class SyteNorViewerBlock(
    val decorator: TextDecoratorModel?,
    val text: AnnotatedString,
    val inlineContent: Map<String, InlineTextContent>,
)

/**
 * One Text per paragraph; a list paragraph shows its marker, indented by its level.
 */
@Composable
fun SyteNorViewerBlocks(
    blocks: List<SyteNorViewerBlock>,
    baseStyle: TextStyle,
    modifier: Modifier = Modifier,
) {
    Column(modifier) {
        blocks.forEach { block ->
            val level = block.decorator?.level ?: 1
            Row(Modifier.padding(start = (ListItemVisualTransformation.LIST_INDENT * (level - 1)).dp)) {
                block.decorator?.let {
                    Text(TextDecoratorModel.createDecoratorString(it), Modifier.width(ListItemVisualTransformation.LIST_INDENT.dp), style = baseStyle)
                }
                Text(block.text, style = baseStyle, inlineContent = block.inlineContent)
            }
        }
    }
}

/**
 * The line metrics list paragraphs share, so markers and text sit on the same lines.
 */
fun withListLineMetrics(style: TextStyle): TextStyle = style.copy(
    lineHeight = 1.5.em,
    lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.None),
)

/**
 * An embed shown inline as a chip with its label.
 */
internal fun embedChip(label: String): InlineTextContent = InlineTextContent(
    Placeholder((label.length * 0.6 + 1).em, 1.4.em, PlaceholderVerticalAlign.TextCenter)
) {
    Box(
        Modifier.fillMaxSize().background(SyteNorTheme.colors.primaryContainer, RoundedCornerShape(6.dp)),
        contentAlignment = Alignment.Center,
    ) {
        Text(label, color = SyteNorTheme.colors.onPrimaryContainer, fontSize = 0.8.em, maxLines = 1)
    }
}
