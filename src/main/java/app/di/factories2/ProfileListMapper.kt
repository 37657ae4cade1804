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
import okhttp3.internal.Util
import profile2.ProfileData

class ProfileListMapper(
    stringProviderApi: ResourceDelegateProvider,
) {
    /**
     * colorPrimary falls back to defaultColor.c when the color is null or Color.parseColor rejects
     * it.
     */
    fun toAvatarModel(data: AvatarApi) = AvatarModel(
        id = data.getId(),
        color = data.getColor(),
        url = data.getUrl(),
        colorPrimary = defaultColor.c.let { blue ->
            data.getColor()?.let { color ->
                try {
                    Color.parseColor(color)
                } catch (ignored: IllegalArgumentException) {
                    blue
                }
            } ?: blue
        }
    )

    /**
     * Property initializers run at construction, so this is set before either mapping method runs.
     */
    val defaultColor = ProfileColor(
        stringProviderApi.getFormattedString(R.string.profile_default_color_name),
        Color.WHITE,
        Util.toHexString(Color.WHITE)
    )

    fun toProfileList(profileListApi: ProfileListApi): ProfileData {
        val config = profileListApi.getConfig()
        // A missing or unparseable value becomes Color.WHITE, while hexValue keeps the raw string,
        // which may be null.
        val colors = config.getColors().map { entity ->
            ProfileColor(
                name = entity.getName(),
                value = entity.getValue()?.let { value ->
                    try {
                        Color.parseColor(value)
                    } catch (ignored: IllegalArgumentException) {
                        Color.WHITE
                    }
                } ?: Color.WHITE,
                hexValue = entity.getValue()
            )
        }
        // Profiles fall back to the first configured color, or to the default color
        val fallbackColor = colors.getOrNull(0) ?: defaultColor
        return ProfileData(
            activeProfileId = profileListApi.getActiveProfileId(),
            config = ProfileConfig(
                avatars = config.getAvatars()?.map { entity -> toAvatarModel(entity) } ?: emptyList(),
                colors = colors,
                maxProfiles = config.getMaxProfiles()
            ),
            profiles = profileListApi.getProfiles().map {
                // A null or unparseable color value uses fallbackColor.c, but a missing color
                // object takes the whole fallbackColor, including its name and hexValue.
                ProfileModel(
                    id = it.getId(),
                    name = it.getName(),
                    kidsProfile = it.getKidsProfile(),
                    default = it.getDefault(),
                    color = it.getColor()?.let { color ->
                        ProfileColor(
                            name = color.getName(),
                            value = color.getValue()?.let { value ->
                                try {
                                    Color.parseColor(value)
                                } catch (ignored: IllegalArgumentException) {
                                    fallbackColor.c
                                }
                            } ?: fallbackColor.c,
                            hexValue = color.getValue()
                        )
                    } ?: fallbackColor,
                    avatar = it.getAvatar()?.let { avatar ->
                        toAvatarModel(avatar)
                    }
                )
            }
        )
    }

    companion object
}
