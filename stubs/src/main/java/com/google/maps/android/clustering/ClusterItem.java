// Stand-in for the Maps SDK utility library's ClusterItem (the maps client libraries are not
// served): what a clustered map item tells about itself.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();

    String getTitle();

    String getSnippet();
}
