/*
 * Holds one installation's details as an immutable value: address and location fields, network
 * settings, client contact data, billing flags, three cost amounts and stored credentials.
 */
package com.belvomex.tecnicosaitel.models

/**
 * As a data class, equality, hashCode and copy use every field, and only fechaFinCanje may be
 * null, so every other value must be supplied when an instance is built.
 */
data class DetalleInstalacion(
    val idInstalacion: Int,
    val direccionInstalacion: String,
    val ip: String,
    val tipoInstalacion: String,
    val modalidadPago: String,
    val telefono: String,
    val ruc: String,
    val estadoServicio: String,
    val cliente: String,
    val movilClaro: String,
    val movilMovistar: String,
    val facturaCredito: Boolean,
    val numeroInstalacion: String,
    val promocion: String,
    val sucursal: String,
    val transcurrido: Int,
    val emitirPrefactura: String,
    val motivoNoPrefactura: String,
    val esCanje: Boolean,
    val fechaFinCanje: String?,
    val solicitudNoEmitirPrefactura: String,
    val incluirEnComision: String,
    val provincia: String,
    val canton: String,
    val parroquia: String,
    val sector: String,
    val barrio: String,
    val plan: String,
    val costoInstalacion: Double,
    val costoFacturado: Double,
    val costoPendiente: Double,
    val mascara: String,
    val ipRadio: String,
    val usuarioPpoe: String,
    val clavePpoe: String,
    val claveDispositivo: String,
    val claveDispRegistrada: Boolean
)
