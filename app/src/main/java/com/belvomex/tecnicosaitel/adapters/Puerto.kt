/*
 * Holds one splitter port: the splitter id, the port number and its service-state text.
 */
package com.belvomex.tecnicosaitel.adapters

data class Puerto(
    val idSpliter: Int,
    val puerto: Int,
    val txtEstadoServicio: String
)
