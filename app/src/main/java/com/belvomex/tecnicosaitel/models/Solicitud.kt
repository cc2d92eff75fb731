/*
 * Holds one request's equipment text, request date, requester and addressee, all as strings.
 */
package com.belvomex.tecnicosaitel.models

data class Solicitud(
    val equipos: String,
    val fechaSolicitud: String,
    val solicitante: String,
    val dirigidoA: String
)
