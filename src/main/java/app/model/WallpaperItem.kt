package app.model

import kotlinx.serialization.Serializable

/** One wallpaper as the site's api lists it; its images lie under its folder and id. */
@Serializable
class WallpaperItem(
    @JvmField val id: Int,
    @JvmField val title: String,
    @JvmField val folder: String,
    @JvmField val views: Int
)
