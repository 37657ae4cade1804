package imageloading

/** An image of the image service: its url and the location (crop) to ask for. */
typealias SumoImage = app.glide2.SumoImageUrl
