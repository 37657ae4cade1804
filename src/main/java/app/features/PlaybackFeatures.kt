package app.features

/**
 * The playback features the player announces with a playback request (the request's client
 * features, sent in the app capabilities header) once the player config switches them on: the
 * chapters and the content progress that the online process set resolves.
 */
val PlaybackFeatures: List<String> = listOf("chapters", "progress")
