/*
 * Immutable value with an asset's description, id, bodega and code; equality compares all four.
 */
package com.belvomex.tecnicosaitel.models

data class EquipoUtilizado( val descripcion:String, val idActivo:Int, val bodega:String, val codigoActivo:String)
