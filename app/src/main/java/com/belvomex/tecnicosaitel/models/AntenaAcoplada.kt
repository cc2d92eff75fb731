/*
 * Immutable label-and-id pair with the same two fields as Antena, without coordinates.
 */
package com.belvomex.tecnicosaitel.models

data class AntenaAcoplada(
    val antenaAcoplada: String,
    val idAntenaAcoplada: Int
)
