package com.belvomex.tecnicosaitel

import com.belvomex.tecnicosaitel.models.Sector

// Orders sectors by their name
class MapActivitySectorComparator : Comparator<Sector> {

    /**
     * compareValues puts a null name before any non-null one.
     */
    override fun compare(a: Sector, b: Sector): Int = compareValues(a.sector, b.sector)

}
