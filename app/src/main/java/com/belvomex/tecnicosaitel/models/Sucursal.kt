/*
 * Holds a branch with its Ubicacion list; toString gives just the branch name.
 */
package com.belvomex.tecnicosaitel.models

data class Sucursal(
    val idSucursal: Int,
    val sucursal: String,
    val provincias: List<Ubicacion>
) {
    override fun toString(): String {
        return sucursal
    }
}
