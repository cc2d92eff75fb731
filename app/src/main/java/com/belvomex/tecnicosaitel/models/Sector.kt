/*
 * Immutable record naming a sector with its integer id and sucursal id.
 */
package com.belvomex.tecnicosaitel.models

data class Sector(
    val idSector: Int,
    val idSucursal: Int,
    val sector: String
)
