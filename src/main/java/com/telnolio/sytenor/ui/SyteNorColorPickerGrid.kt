package com.telnolio.sytenor.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.telnolio.sytenor.theme.SyteNorTheme
import com.telnolio.sytenor.ui.utils.SyteNorPickerPallete

/**
 * SyteNorColorPickerGrid displays a grid of selectable colors.
 * The grid contains a list of colors and can be customized with properties such as the number of columns.
 * The grid can be modified by passing a modifier. In most cases, it's recommended to use the
 * [Modifier.fillMaxSize] modifier to make the grid fill the available space.
 * If you use a non-full-screen modifier like modifier.fillMaxWidth(), to limit the width of the grid,
 * you'll need to either provide a bounded height in the layout constraints,
 * or set the height of the grid component to dynamic height
 * by using modifier like: modifier.heightIn(min = 25.dp, max = 7 * 75.dp + 2 * 5.dp)
 *
 * @param modifier The modifier to be applied to the SyteNorColorPickerGrid component, defaults to [Modifier].
 * @param colors The list of selectable colors to display on the grid.
 * @param columns the number of columns to be used.
 * @param selected the selected color.
 * @param onColorSelected a callback called with the new selected color.
 * */
@Composable
fun SyteNorColorPickerGrid(
  colors: List<Color>,
  selected: Color?,
  onColorSelected: (Color?) -> Unit,
  modifier: Modifier = Modifier,
  columns: Int = 8,
) {
  // Square cells make CircleShape a true circle. Clipping before background and clickable keeps
  // both the fill and the ripple inside it.
  val itemModifier = Modifier
    .aspectRatio(1f)
    .clip(CircleShape)
  // Theme colors style only the "no color" cell. Palette cells use fixed black and light gray
  // borders.
  val selectedIndicator = SyteNorTheme.colors.primary
  val unselectedIndicator = SyteNorTheme.colors.outlineVariant

  // GridCells.Fixed rejects a columns value of zero or less.
  LazyVerticalGrid(
    columns = GridCells.Fixed(columns),
    modifier = modifier,
    contentPadding = PaddingValues(6.dp),
    verticalArrangement = Arrangement.spacedBy(6.dp),
    horizontalArrangement = Arrangement.spacedBy(6.dp),
  ) {
    // The "no color" cell appears only when there are colors to choose from, so an empty list
    // shows an empty grid. When present, it takes the first cell and every palette color moves one
    // cell along.
    if (colors.isNotEmpty()) {
      item {
        // A null selection highlights this cell, so "no color" is always a possible state for the
        // caller.
        val isSelected = selected == null
        val backgroundModifier = itemModifier.background(Color.White)

        val cellModifier = if (isSelected) {
          backgroundModifier.border(
            width = 2.dp,
            color = selectedIndicator,
            shape = CircleShape,
          )
        } else {
          backgroundModifier.border(
            width = 1.dp,
            color = unselectedIndicator,
            shape = CircleShape,
          )
        }
        Box(
          modifier = cellModifier.clickable {
            onColorSelected(null)
          }
        ) {
          // nullable item
          Canvas(Modifier.fillMaxSize()) {
            // Draws a bottom-left to top-right slash marking "no color". The Box clip trims its
            // ends to the circle.
            drawLine(
              color = Color.Red,
              start = Offset(0f, size.height),
              end = Offset(size.width, 0f),
              strokeWidth = 2.dp.toPx(),
              cap = StrokeCap.Round
            )
          }
        }
      }
    }
    // Colors are compared by value, so a duplicate palette entry shows a selected border on every
    // copy.
    items(colors) { color ->
      val isSelected = color == selected
      val backgroundModifier = itemModifier.background(color)

      val cellModifier = if (isSelected) {
        backgroundModifier.border(
          width = 2.dp,
          color = Color.Black,
          shape = CircleShape,
        )
      } else {
        backgroundModifier.border(
          width = 1.dp,
          color = Color.LightGray,
          shape = CircleShape,
        )
      }

      Box(
        modifier = cellModifier.clickable {
          onColorSelected(color)
        },
      )
    }
  }
}

@Preview(widthDp = 340, heightDp = 280, showBackground = true, backgroundColor = 0xFFEFEFEF)
@Composable
private fun ColorPickerGridPreview() {
  // Holds the selection in local state, so taps in the preview move the highlight.
  var selected by remember {
    mutableStateOf<Color?>(Color.Red)
  }
  SyteNorTheme {
    SyteNorColorPickerGrid(
      colors = SyteNorPickerPallete.defaultPallete,
      selected = selected,
      onColorSelected = { selected = it },
      modifier = Modifier
        .padding(8.dp)
    )
  }
}
