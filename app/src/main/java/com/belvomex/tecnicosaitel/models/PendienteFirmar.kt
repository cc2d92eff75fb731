/*
 * Holds one pendiente text value in an immutable, value-compared record.
 */
package com.belvomex.tecnicosaitel.models

data class PendienteFirmar(
    val pendiente : String
)
