/*
 * Provides the editor text as a flow of strings chosen by setup. For direktesport, the
 * controller's AmediaData flow is mapped through EditorTextFlow, which formats each value's editor
 * as it arrives. Mygame gets a single-value flow built once from string resources. Every other
 * setup gets a single value that joins the play text and the mygame text with a newline.
 */
package app.holders

import app.controllers.AmediaController
import app.glide.generated.StringFormatter
import app.model.Setup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import no.amedia.direktesport.R
import no.tv2.android.domain.entities.AmediaData

class EditorTextUseCase(
  private val setup: Setup,
  private val stringFormatter: StringFormatter,
  private val amediaController: AmediaController,
) {
  fun editorText(): Flow<String> {
    return when {
      // Branches are tested in order, so a setup answering true to both checks gets this live
      // flow.
      setup.isDirektesport() -> EditorTextFlow(amediaController.amediaData)

      setup.isMygame() ->
        stringFormatter.formatString(R.string.text_editor, stringFormatter.formatString(R.string.text_editor_name_mygame))
          .let { flowOf(it) }

      else ->
        stringFormatter.formatString(R.string.text_editor_play, stringFormatter.formatString(R.string.text_editor_name_play)).plus(
          "\n"
        ).plus(
          stringFormatter.formatString(R.string.text_editor_mygame, stringFormatter.formatString(R.string.text_editor_name_mygame)),
        ).let { flowOf(it) }
    }
  }

  private inner class EditorTextFlow(
    private val source: Flow<AmediaData>
  ) : Flow<String> {
    override suspend fun collect(
      collector: FlowCollector<String>,
    ) {
      // Each collection wraps the downstream collector in a fresh emitter and suspends until the
      // source flow completes.
      source.collect(EditorTextEmitter(collector))
    }

    private inner class EditorTextEmitter(
      private val collector: FlowCollector<String>,
    ) : FlowCollector<AmediaData> {
      // Formats [AmediaData.editor] into the editor text.
      // Emits an empty string if [AmediaData.editor] is null.
      override suspend fun emit(value: AmediaData) {
        collector.emit(value.editor?.let { stringFormatter.formatString(R.string.text_editor, it) } ?: "")
      }
    }
  }
}
