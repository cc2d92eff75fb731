/*
 * Immutable id and equipment-name pair, compared field by field as a data class.
 */
package com.belvomex.tecnicosaitel.models

data class AntenaSplitter(
    val id:Int,
    val nombreEquipo:String,
)
