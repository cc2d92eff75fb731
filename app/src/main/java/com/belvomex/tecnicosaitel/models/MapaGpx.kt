/*
 * Immutable record of three strings: documento plus its mime and ext values.
 */
package com.belvomex.tecnicosaitel.models

data class MapaGpx(
    val documento: String,
    val mime: String,
    val ext: String
)
