/*
 * Immutable record whose 26 fields are all Strings, so numbers, coordinates and dates arrive
 * unparsed and unchecked.
 */
package com.belvomex.tecnicosaitel.models

/**
 * As a data class, equality compares every field; changes need copy, and latitud/longitud are kept
 * apart from latitudGps/longitudGps.
 */
data class OTInstalacion(
    val idInstalacion: String,
    val idCliente: String,
    val idSector: String,
    val ruc: String,
    val razonSocial: String,
    val direccionInstalacion: String,
    val estadoInstalacion: String,
    val numInstalacion: String,
    val fechaInstalacion: String,
    val ip: String,
    val altura: String,
    val alturaAntena: String,
    val antenaAcoplada: String,
    val tipoInstalacion: String,
    val idPlanEstablecido: String,
    val receptor: String,
    val mac: String,
    val conformidadInstalacion: String,
    val conformidadAtencion: String,
    val puestaTierra: String,
    val porcentajeSenal: String,
    val latitud: String,
    val longitud: String,
    val latitudGps: String,
    val longitudGps: String,
    val setDeviceClave: String
)
