/*
 * Immutable route sheet record; fecha and fechaFin are plain strings, and idTecnicoResp may be
 * null while tecnico may not.
 */
package com.belvomex.tecnicosaitel.models

data class HojaRuta(
    val idHojaRuta:Int,
    val idSucursal:Int,
    val numHojaRuta:Int,
    val fecha:String,
    val fechaFin:String,
    val idTecnicoResp:Int?,
    val tecnico:String,
    val estadoHoja:String,
    val observacion:String,
    val fotoSSOO:Boolean
)
