/*
 * Writes route GPX bytes into the shared Downloads folder and checks a work-order solution for
 * missing required fields. Neither function keeps state. The saver picks the MediaStore path or a
 * plain file write by platform version and turns every failure into null. The validator always
 * runs its common checks first, then uses esSi to choose between the unsolved and solved branches,
 * and only a solved order reaches the checks for its work type.
 */
package com.belvomex.tecnicosaitel.utils

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import com.belvomex.tecnicosaitel.models.OrdenTrabajoSolucion
import java.io.File

object Utils {

    /**
     * Saves bytes as nombre.gpx in the shared Downloads folder (through MediaStore from Android 10
     * on) and returns the file's path, or null when it could not be written.
     */
    fun guardarGPXEnDescargas(context: Context, nombre: String, bytes: ByteArray): String? {
        val archivo = "$nombre.gpx"
        // The Downloads directory is resolved before the branch because both branches build the
        // returned path from it; from Android 10 on, it is only used for that path and not for
        // writing.
        val descargas = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        return try {
            // MediaStore.Downloads exists only from API 29, and scoped storage stops direct writes
            // to the public folder there, so newer devices insert a row and write through the
            // resolver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // A generic type: the media store knows no GPX one and would otherwise guess it
                // from the name.
                val valores = ContentValues().apply {
                    put(MediaStore.Downloads.DISPLAY_NAME, archivo)
                    put(MediaStore.Downloads.MIME_TYPE, "application/octet-stream")
                    put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                }
                val resolver = context.contentResolver
                // A null uri or stream leaves the whole function with null at once, so no path is
                // returned and nothing is logged.
                val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, valores) ?: return null
                val salida = resolver.openOutputStream(uri) ?: return null
                // use closes the stream even when write throws; the exception then reaches the
                // catch below.
                salida.use { it.write(bytes) }
            } else {
                // mkdirs does nothing when the folder already exists, and its result is ignored: a
                // failure surfaces as an exception from writeBytes, which overwrites any file of
                // the same name.
                descargas.mkdirs()
                File(descargas, archivo).writeBytes(bytes)
            }
            File(descargas, archivo).absolutePath
        } catch (e: Exception) {
            Log.e("Utils", "No se pudo guardar $archivo", e)
            null
        }
    }

    /**
     * One message per required field the solution lacks; an empty list lets it be sent. Every order
     * needs whether it was solved and is procedente, and the order's photo. A solved order needs
     * what its work type changes: an installation (i) the new service's data, and the antenna's
     * for wireless ones (a, n); a support visit (s) the measured speeds; an equipment change (c) a
     * replacement; a removal (r) the removed equipment. An order not solved needs the observations
     * that say why.
     */
    fun validateSolucionByTipo(solucion: OrdenTrabajoSolucion?, tipoTrabajo: String?): List<String> {
        // A null solution gives one message and no field checks at all.
        if (solucion == null) return listOf("No se pudo leer la orden de trabajo")
        val errores = mutableListOf<String>()
        // isBlank counts whitespace as missing, so a value of "  " adds its field's message just
        // like an empty one.
        fun requerido(valor: String, campo: String) {
            if (valor.isBlank()) errores.add(campo)
        }

        requerido(solucion.solucionado, "Solucionado")
        requerido(solucion.otProcedente, "Procedente")
        requerido(solucion.fotoOrden, "Foto de la orden")
        // With a null or blank type the message is added, but the when below matches no branch, so
        // a solved order then needs only the common fields.
        if (tipoTrabajo.isNullOrBlank()) errores.add("Tipo de trabajo")
        // Without a solved answer neither branch can be chosen; for example, a blank solucionado
        // and a blank photo return ["Solucionado", "Foto de la orden"] and nothing more.
        if (solucion.solucionado.isBlank()) return errores

        // Any non-blank value outside esSi's set, such as "0" or "no", counts as not solved and
        // only asks for the observations.
        if (!esSi(solucion.solucionado)) {
            requerido(solucion.recomendacion, "Observaciones")
            return errores
        }
        val instalacion = solucion.instalacion
        when (tipoTrabajo) {
            "i" -> {
                requerido(instalacion.ip, "IP")
                requerido(instalacion.mac, "MAC del equipo instalado")
                requerido(instalacion.receptor, "Receptor instalado")
                // "0" counts as unset as well as blank, so an idSector of "0" adds "Sector".
                if (instalacion.idSector.isBlank() || instalacion.idSector == "0") errores.add("Sector")
                requerido(instalacion.fechaInstalacion, "Fecha de instalación")
                requerido(instalacion.tipoInstalacion, "Tipo de instalación")
                requerido(instalacion.latitudGps, "Latitud")
                requerido(instalacion.longitudGps, "Longitud")
                requerido(solucion.velocidadCarga, "Velocidad de carga")
                requerido(solucion.velocidadDescarga, "Velocidad de descarga")
                requerido(solucion.fotoInstalacion, "Foto de la instalación")
                if (instalacion.tipoInstalacion == "a" || instalacion.tipoInstalacion == "n") {
                    requerido(instalacion.antenaAcoplada, "Antena acoplada")
                    requerido(instalacion.alturaAntena, "Altura de la antena")
                    requerido(instalacion.porcentajeSenal, "Porcentaje de señal")
                }
            }
            "s" -> {
                requerido(solucion.velocidadCarga, "Velocidad de carga")
                requerido(solucion.velocidadDescarga, "Velocidad de descarga")
                requerido(solucion.capacidadEfectiva, "Capacidad efectiva")
            }
            "c" -> if (solucion.reposicionEquipos.isEmpty()) errores.add("Reposición de equipos")
            "r" -> requerido(solucion.equiposRetirados, "Equipos retirados")
        }
        return errores
    }

    /** The form's yes: "1", "true", "s" or "si". */
    private fun esSi(valor: String) = valor.trim().lowercase() in setOf("1", "true", "s", "si", "sí")
}
