package com.belvomex.tecnicosaitel.models

/**
 * Every field except the two lists and firma must be supplied; those default to empty, so callers
 * with no materials, replaced equipment or signature yet can omit them. Ids, dates and speeds stay
 * plain strings, so nothing here checks their format.
 */
data class OrdenTrabajoSolucion(
    val idHojaRuta: String,
    val idOrdenTrabajo: String,
    val numOrden: String,
    val solucionado: String,
    val conformidad: String,
    val usuarioSolucion: String,
    val claveUsuario: String,
    val recomendacion: String,
    val atencion: String,
    val capacidadEfectiva: String,
    val velocidadCarga: String,
    val velocidadDescarga: String,
    val tipoTrabajo: String,
    val idPreinstalacion: String,
    val idSoporte: String,
    val idSucursal: String,
    val idInstalacion: String,
    val fechaInicioVisita: String,
    val horaInicioVisita: String,
    val idEmpleado: String,
    val otProcedente: String,
    val idBodegaEmpleado: String,
    val usuarioKey: String,
    val remoteAddr: String,
    val receptorAnterior: String,
    val macAnterior: String,
    val equiposRetirados: String,
    val equiposUtilizados: String,
    val instalacion: OTInstalacion,
    val fotoOrden: String,
    val nombreFotoOrden: String,
    val fotoInstalacion: String,
    val nombreFotoInstalacion: String,
    val ordenTrabajoMaterial: List<OrdenTrabajoMaterial> = emptyList(),
    val reposicionEquipos: List<ReposicionEquipo> = emptyList(),
    val firma: String = "",
)
