/*
 * Builds a multi-line summary of device and app version details, one "label: value" entry per
 * line, with labels taken from string resources.
 */
package app.holders

import android.os.Build
import app.glide.generated.DeviceModelFlags
import app.glide.generated.StringFormatter
import app.model.Setup
import no.amedia.direktesport.R

class VersionInfoText(
  private val setup: Setup,
  private val stringFormatter: StringFormatter,
  private val deviceInfoExt: DeviceModelFlags,
) {
  fun buildVersionText(): String {
    val formatName: (Int) -> String = { stringFormatter.formatString(it) }

    // The app version value combines name and code, for example name 1.2 and code 34 give "1.2 (
    // 34 )".
    val list = listOf(
      formatName(R.string.settings_version_producer) to Build.MANUFACTURER,
      formatName(R.string.settings_version_model) to Build.MODEL,
      formatName(R.string.settings_version_brand) to Build.BRAND,
      formatName(R.string.settings_version_app_version) to "${setup.buildVersionName} ( ${setup.buildVersionCode} )",
      formatName(R.string.settings_version_os_version) to Build.VERSION.RELEASE,
    )

    val sb = StringBuilder()
    list.forEachIndexed { index, (name, value) ->
      // In compact mode the model entry shares its line with the brand entry.
      if (deviceInfoExt.deviceInfo.compactVersionInfo && index == 1) {
        sb.append("$name: $value, ")
      } else {
        sb.appendLine("$name: $value")
      }
    }
    // trimIndent drops the trailing blank line left by the last appendLine, along with any indent
    // shared by every line.
    return sb.toString().trimIndent()
  }
}
