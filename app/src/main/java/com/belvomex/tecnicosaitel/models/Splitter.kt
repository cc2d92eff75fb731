/*
 * Holds a splitter's id, name and GPS coordinates, the coordinates kept as strings.
 */
package com.belvomex.tecnicosaitel.models

data class Splitter(
    val idSpliter: Int,
    val nombreSpliter: String,
    val latitudGps: String,
    val longitudGps: String
)
