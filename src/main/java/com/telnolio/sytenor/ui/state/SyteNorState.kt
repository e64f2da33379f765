package com.telnolio.sytenor.ui.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import com.telnolio.sytenor.editor.models.SyteNorConfiguration
import com.telnolio.sytenor.editor.models.createSyteNorConfiguration

@Composable
fun rememberSyteNorState(
    json: String? = "{}",
    configuration: SyteNorConfiguration? = remember { createSyteNorConfiguration() }
): SyteNorState {
    return rememberSaveable(
        saver = SyteNorState.saver(configuration)
    ) {
        // This initializer runs only when there is no saved state, so json and setup() apply just
        // on first creation.
        SyteNorState(
            json = json,
            configuration = configuration,
        ).apply {
            setup()
        }
    }
}
