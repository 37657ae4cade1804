/*
 * Extends BaseHost, imported here as ConfigSource, with accessors for a settings view model and a
 * data-source view model.
 */
package app.config3

import app.config5.BaseHost as ConfigSource
import garrinia.DefaultMultistreamViewModel
import fenlaro.DefaultSeldenixViewModel

interface ConfigProvider : ConfigSource {
    fun getSettings(): DefaultSeldenixViewModel
    fun getDataSource(): DefaultMultistreamViewModel
}
