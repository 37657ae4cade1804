/*
 * Turns a profile-list API response into ProfileData by parsing every color string with
 * Color.parseColor. toProfileList first builds the configured color palette, then maps avatars
 * through toAvatarModel and then each profile. All three use the same pattern, where a null or
 * unparseable string falls back to another color instead of throwing. The default color is white,
 * and its name comes from a string resource read once at construction.
 */
package app.di.factories2

import android.graphics.Color
import app.ui.compat.ResourceDelegateProvider
import no.amedia.direktesport.R
import no.tv2.android.lib.data.sumo.profiles.model.AvatarApi
import no.tv2.android.lib.data.sumo.profiles.model.ProfileListApi
import no.tv2.android.lib.internal.auth.domain.entities.profiles.AvatarModel
import no.tv2.android.lib.internal.auth.domain.entities.profiles.ProfileModel
import no.tv2.android.lib.sdk.session.entities.ProfileColor
import no.tv2.android.lib.sdk.session.entities.ProfileConfig
import profile2.ProfileData

class ProfileListMapper(
    stringProviderApi: ResourceDelegateProvider,
) {
    /**
     * The parsed avatar color falls back to the default color (white) when the API color is null
     * or cannot be parsed, while colorApi keeps the raw string either way.
     */
    fun toAvatarModel(data: AvatarApi) = AvatarModel(
        id = data.id,
        colorApi = data.color,
        url = data.url,
        color = defaultColor.color.let { blue ->
            data.color?.let { color ->
                try {
                    Color.parseColor(color)
                } catch (ignored: IllegalArgumentException) {
                    blue
                }
            } ?: blue
        }
    )

    /**
     * Initialized when the mapper is built, so the resource lookup runs once; hexColor is white
     * with its alpha, which is ffffffff.
     */
    val defaultColor = ProfileColor(
        stringProviderApi.getFormattedString(R.string.profile_default_color_name),
        Color.WHITE,
        Integer.toHexString(Color.WHITE)
    )

    fun toProfileList(profileListApi: ProfileListApi): ProfileData {
        val config = profileListApi.config
        // A palette entry with a null or bad value becomes white but keeps its raw value as
        // hexColor.
        val colors = config.colors.map { entity ->
            ProfileColor(
                name = entity.name,
                color = entity.value?.let { value ->
                    try {
                        Color.parseColor(value)
                    } catch (ignored: IllegalArgumentException) {
                        Color.WHITE
                    }
                } ?: Color.WHITE,
                hexColor = entity.value
            )
        }
        // Profiles fall back to the first configured color, or to the default color
        val fallbackColor = colors.getOrNull(0) ?: defaultColor
        return ProfileData(
            activeProfileId = profileListApi.activeProfileId,
            config = ProfileConfig(
                avatars = config.avatars?.map { entity -> toAvatarModel(entity) } ?: emptyList(),
                colors = colors,
                maxProfiles = config.maxProfiles
            ),
            profiles = profileListApi.profiles.map {
                ProfileModel(
                    id = it.id,
                    name = it.name,
                    kidsProfile = it.kidsProfile,
                    default = it.default,
                    color = it.color?.let { color ->
                        ProfileColor(
                            name = color.name,
                            color = color.value?.let { value ->
                                try {
                                    // A profile's own color string wins. A bad or missing value
                                    // takes the first palette color, or default white if the
                                    // palette is empty, and the name and raw hex stay the
                                    // profile's own.
                                    Color.parseColor(value)
                                } catch (ignored: IllegalArgumentException) {
                                    fallbackColor.color
                                }
                            } ?: fallbackColor.color,
                            hexColor = color.value
                        )
                    } ?: fallbackColor,
                    avatar = it.avatar?.let { avatar ->
                        toAvatarModel(avatar)
                    }
                )
            }
        )
    }

    companion object
}
