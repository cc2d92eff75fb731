/*
 * Holds one point with nullable GPS coordinates, so a position may be absent, plus its work order,
 * route sheet and visit state.
 */
package com.belvomex.tecnicosaitel.models

data class EmpleadoHojaPuntos( val latitudGps:Double?, val longitudGps:Double?,  val idOrdenTrabajo:Int, val idHojaRuta:Int, val estadoVisita:String)
