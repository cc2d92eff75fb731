/*
 * Immutable holder of an integer id, a port count and a text label.
 */
package com.belvomex.tecnicosaitel.models

data class AcopladoA(
    val idAcoplado: Int,
    val numeroPuertos: Int,
    val acoplado: String
)
