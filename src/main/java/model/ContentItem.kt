package model

/** An action of a content item (play, trailer, purchase, ...) as the detail screens show it. */
typealias ContentItem = app.content5.CallToAction
