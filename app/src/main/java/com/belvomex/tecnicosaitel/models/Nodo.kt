/*
 * Holds one record; latitud and longitud are Strings, while idNodo is an Int.
 */
package com.belvomex.tecnicosaitel.models

data class Nodo (
    val idNodo: Int,
    val nodo: String,
    val tipo: String,
    val latitud: String,
    val longitud: String
)
