/*
 * Immutable value pair of an Int id and a String.
 */
package com.belvomex.tecnicosaitel.models

data class  ItemNodo(
    val idNodo: Int,
    val nodo: String
)
