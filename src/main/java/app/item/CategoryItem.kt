package app.item

import kotlinx.serialization.Serializable

/** One category as the site's api/getCategories lists it. */
@Serializable
class CategoryItem(
    @JvmField val id: Int,
    @JvmField val name: String,
    val slug: String,
    @JvmField val description: String
)
