/*
 * Groups a list of EmpleadoHojaPuntos with the two boolean flags fotoSSOO and corresponsable.
 */
package com.belvomex.tecnicosaitel.models

data class EmpleadoPuntos( val puntos:List<EmpleadoHojaPuntos>, val fotoSSOO:Boolean, val corresponsable:Boolean)
