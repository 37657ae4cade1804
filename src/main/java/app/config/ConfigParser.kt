package app.config

import app.config2.CategoryType
import no.tv2.config.firebase.CategoryRemote
import serialization2.Codec

class ConfigParser(val json: Codec) {
    companion object {
        // Maps a remote category to the app model; icon names get the ".svg" extension.
        fun toCategory(category: CategoryRemote): Category =
            Category(
                id = category.id,
                title = category.title,
                icon = "${category.icon}.svg",
                iconActive = "${category.iconActive}.svg",
                style = when (category.type) {
                    // This when has no else branch, so adding a CategoryType value breaks
                    // compilation until it is mapped here.
                    CategoryType.DEFAULT -> CategoryStyle.DEFAULT
                    CategoryType.BRANDING -> CategoryStyle.BRANDING
                }
            )
    }
}
