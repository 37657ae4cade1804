package app.component2

/** What a feature lists as its settings: the components it registers. */
typealias ComponentSettings = Component

typealias ComponentSetting = Component
