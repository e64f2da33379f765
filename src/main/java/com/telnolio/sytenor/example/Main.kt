/*
 * A desktop Compose program that opens one window holding a formatting bar, the editor, a mention
 * popup and, below a divider, a viewer. All of them share a single editor state, so the viewer
 * shows whatever the editor holds. While an embed is opened, a dialog shows its display text and
 * raw data. When the window closes, the state's JSON is printed to standard output before the
 * program exits.
 */
package com.telnolio.sytenor.example

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import androidx.compose.ui.window.rememberWindowState
import com.telnolio.sytenor.editor.models.SyteNorTrigger
import com.telnolio.sytenor.editor.models.createSyteNorConfiguration
import com.telnolio.sytenor.theme.SyteNorTheme
import com.telnolio.sytenor.ui.SyteNorEditor
import com.telnolio.sytenor.ui.SyteNorFormattingBar
import com.telnolio.sytenor.ui.SyteNorMentionPopup
import com.telnolio.sytenor.ui.SyteNorViewer
import com.telnolio.sytenor.ui.model.SyteNorTokenSuggestion
import com.telnolio.sytenor.ui.state.SyteNorState
import com.telnolio.sytenor.ui.state.rememberSyteNorFormattingBarState
import com.telnolio.sytenor.ui.state.rememberSyteNorState
import com.telnolio.sytenor.ui.utils.SyteNorPickerPallete
import java.io.File

/**
 * These fixed suggestions are the only candidates the mention popup offers.
 */
private val candidates = listOf(
    SyteNorTokenSuggestion("u1", "Ana"),
    SyteNorTokenSuggestion("u2", "Andrés"),
    SyteNorTokenSuggestion("u3", "Bruno"),
)

/**
 * The example: the JSON file named by the first argument (an empty document without one) in the
 * editor, with the formatting bar, and in the viewer below; closing the window prints its JSON.
 */
fun main(args: Array<String>) {
    // The file is read before the window opens; with no argument or a blank one, json is null.
    val json = args.firstOrNull()?.takeIf { it.isNotBlank() }?.let { File(it).readText() }
    // Kept outside the composition so the close handler can reach the state; it is reassigned at
    // each composition.
    var state: SyteNorState? = null
    application {
        Window(
            onCloseRequest = {
                state?.let { println(it.getJson()) }
                exitApplication()
            },
            title = "SyteNor",
            state = rememberWindowState(width = 900.dp, height = 800.dp),
        ) {
            SyteNorTheme(darkTheme = false) {
                val configuration = remember {
                    // remember builds the configuration once, with a mention trigger that uses its
                    // default key '@'.
                    createSyteNorConfiguration { addTrigger { SyteNorTrigger.SyteNorMentionTrigger() } }
                }
                val editorState = rememberSyteNorState(json, configuration).also { state = it }
                Surface(Modifier.fillMaxSize()) {
                    Column(Modifier.padding(16.dp)) {
                        SyteNorFormattingBar(
                            state = rememberSyteNorFormattingBarState(SyteNorPickerPallete.defaultPallete),
                            editorState = editorState,
                        )
                        SyteNorEditor(editorState, Modifier.fillMaxWidth().padding(vertical = 8.dp))
                        SyteNorMentionPopup(editorState, candidates)
                        HorizontalDivider()
                        // This uses the same state as the editor, so it shows the document being
                        // edited, and it scrolls on its own.
                        SyteNorViewer(editorState, Modifier.padding(top = 8.dp).verticalScroll(rememberScrollState()))
                    }
                }
                // The dialog shows while an embed is open; dismissing it and pressing OK both call
                // closeEmbed, which hides it.
                editorState.openedEmbed?.let { embed ->
                    AlertDialog(
                        onDismissRequest = editorState::closeEmbed,
                        confirmButton = { TextButton(onClick = editorState::closeEmbed) { Text("OK") } },
                        title = { Text(editorState.displayTextOf(embed, embed.embedIndex)) },
                        text = { Text(embed.piece.embed?.raw.toString()) },
                    )
                }
            }
        }
    }
}
