/*
 * Exposes a LatLng, title and snippet through ClusterItem getters so the Maps utility clustering
 * can group these markers.
 */
package com.belvomex.tecnicosaitel.models

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

data class MapClusterItem(
    private val position: LatLng,
    private val title: String,
    private val snippet: String
) : ClusterItem {
    override fun getPosition(): LatLng = position
    override fun getTitle(): String = title
    override fun getSnippet(): String = snippet
}
