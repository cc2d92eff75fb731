/*
 * Immutable detail record: azimuth, inclination and height are Int, fecuancia is Double, and
 * coordinates stay strings.
 */
package com.belvomex.tecnicosaitel.models

data class DetalleAntena(
    val idAntenaAcoplada:Int, val nodo:String, val antenaAcoplada:String,
    val azimuth:Int, val inclinicacionMecanica:Int, val altura:Int, val latitudGps:String,
    val longitudGps:String, val codigoActivo:String, val fecuancia:Double)
