/*
 * Handles the result of a GPX download for one route sheet. When it succeeds with data, the bytes
 * are written to Downloads through Utils and a toast reports whether saving worked. Otherwise the
 * error message is shown.
 */
package com.belvomex.tecnicosaitel

import android.widget.Toast
import com.belvomex.tecnicosaitel.models.HojaRuta
import com.belvomex.tecnicosaitel.utils.Utils

internal class GpxDownloadCallback(
    private val activity: MapActivity,
    private val hoja: HojaRuta
) : (Boolean, ByteArray?, String?) -> Unit {
    override fun invoke(success: Boolean, fileData: ByteArray?, errorMessage: String?) {
        if (success && fileData != null) {
            // The file name joins the sheet's branch id and sheet number; for example, idSucursal
            // 3 and numHojaRuta 12 give "ruta_3_12".
            val rutaArchivo = Utils.guardarGPXEnDescargas(
                activity,
                "ruta_${hoja.idSucursal}_${hoja.numHojaRuta}",
                fileData
            )
            if (rutaArchivo != null) {
                Toast.makeText(
                    activity,
                    "Archivo guardado en Descargas",
                    Toast.LENGTH_LONG
                ).show()
            } else {
                Toast.makeText(
                    activity,
                    "No se pudo guardar el archivo",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            // This branch also runs when success is true but fileData is null, in which case a
            // null errorMessage prints as "Error: null".
            Toast.makeText(
                activity,
                "Error: $errorMessage",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
