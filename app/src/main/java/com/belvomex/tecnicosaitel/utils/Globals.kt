/*
 * Holds app-wide settings that any caller can read: a mutable server address, ports and key, and
 * fixed maps from short codes to Spanish display labels.
 */
package com.belvomex.tecnicosaitel.utils

object Globals {
    var urlBase = "https://api.provider.example"
    var puerto = "32094"
    var puertoAuth = "31000" // Puerto Autenticación
    /**
     * Starts null, so readers must handle having no key.
     */
    var apiKey: String? = null
    val itemsConformidad = mapOf("e" to "Excelente", "b" to "Buena", "m" to "Mala")
    val itemsTipoInstalacion = mapOf("a" to "Inalámbrico (antena)", "n" to "Inalámbrico PYMES (antena)", "f" to "Fibra (punto a punto)", "g" to "Fibra Gpon")
    val itemsEstadoInstalacion = mapOf("i" to "Instalado", "e" to "Emitido")
    val itemsTipoReposicion = mapOf("0" to "Reposición por pérdida - Compra", "1" to "Reposición por reemplazo")
}
