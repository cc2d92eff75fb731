/*
 * Immutable data class holding one node's identifiers, location and Boolean flags, which compares
 * by all twenty-five properties and offers copy for changed instances.
 */
package com.belvomex.tecnicosaitel.models

data class DetalleNodo(
    val idSucursal: Int,
    val latitud: String,
    val longitud: String,
    val idNodo: Int,
    val tipo: String,
    val provincia: String,
    val canton: String,
    val nodo: String,
    val codCont: String,
    val codReg: String,
    val alturaMsnm: String,
    val alturaEstr: String,
    val localidad: String,
    val puestaTierra: Boolean,
    val pararrayos: Boolean,
    val otros: String,
    val lineaComercial: Boolean,
    val generador: Boolean,
    val bancoBaterias: Boolean,
    val respaldo: Boolean,
    val respGenerador: Boolean,
    val respBaterias: Boolean,
    val respUps: Boolean,
    val respOtro: String,
    val propietario: String
)
