/*
 * Immutable record for one splitter: its branch, location and address, asset code, type as code
 * plus text, port count, GPS coordinates kept as strings, coupling and connected ports.
 */
package com.belvomex.tecnicosaitel.models

data class DetalleSplitter(
    val idSpliter: Int,
    val nombreSpliter: String,
    val sucursal: String,
    val txtProvincia: String,
    val txtCanton: String,
    val txtParroquia: String,
    val sector: String,
    val direccion: String,
    val codigoActivo: String,
    val descripcion: String?,
    val tipoSpliter: String,
    val txtTipoSpliter: String,
    val numeroPuertos: Int,
    val latitudGps: String,
    val longitudGps: String,
    val idAcoplado: Int,
    val acopladoA: AcopladoA,
    val puertosConetados: List<PuertosConetado>
)
