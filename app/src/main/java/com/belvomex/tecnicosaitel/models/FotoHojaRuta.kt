/*
 * Value object pairing a table id with a document name and its text content.
 */
package com.belvomex.tecnicosaitel.models

data class FotoHojaRuta(
    val idTabla: Int,
    val nombreDocumento: String,
    val documentoTexto: String
)
