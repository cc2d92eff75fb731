/*
 * Holds a location with its parent id and phone code; toString returns only the location text, so
 * printing the object shows just that text.
 */
package com.belvomex.tecnicosaitel.models

data class Ubicacion(
    val idUbicacion: Int,
    val idPadre: Int,
    val ubicacion: String,
    val codigoTelefono: String
) {
    override fun toString(): String {
        return ubicacion
    }
}
