/*
 * Holds a user's session values: employee, branch, profile and warehouse ids, the list of
 * accessible pages, and a photo and key that may be null.
 */
package com.belvomex.tecnicosaitel.models

data class UserSession(
    val usuario: String,
    val sesion: String,
    val idEmpleado: Int,
    val idSucursal: Int,
    val perfil: String,
    val idPerfil: Int,
    val foto: String?,
    val clave: String?,
    val idBodegaEmpleado: Int,
    val paginasAcceso: List<String>
)
