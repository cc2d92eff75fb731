/*
 * Immutable record pairing a spliter id and port number with status text.
 */
package com.belvomex.tecnicosaitel.models

data class PuertosConetado(
    val idSpliter : Int,
    val puerto : Int,
    val txtEstadoServicio : String
)
