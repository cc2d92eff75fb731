package com.belvomex.tecnicosaitel

import com.belvomex.tecnicosaitel.models.HojaRuta
import com.belvomex.tecnicosaitel.utils.Utils

internal class GpxDownloadCallback(
    private val activity: MapActivity,
    private val hoja: HojaRuta
) : (Boolean, ByteArray?, String?) -> Unit {
    override fun invoke(success: Boolean, fileData: ByteArray?, errorMessage: String?) {
        // A reported success without data is handled as a failure.
        if (success && fileData != null) {
            // The name joins branch id and sheet number, e.g. branch 3 and sheet 45 give
            // "ruta_3_45".
            val rutaArchivo = Utils.guardarGPXEnDescargas(
                activity,
                "ruta_${hoja.idSucursal}_${hoja.numHojaRuta}",
                fileData
            )
            // A null path means the file could not be saved.
            if (rutaArchivo != null) {
                android.widget.Toast.makeText(
                    activity,
                    "Archivo guardado en Descargas",
                    android.widget.Toast.LENGTH_LONG
                ).show()
            } else {
                android.widget.Toast.makeText(
                    activity,
                    "No se pudo guardar el archivo",
                    android.widget.Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            android.widget.Toast.makeText(
                activity,
                "Error: $errorMessage",
                android.widget.Toast.LENGTH_SHORT
            ).show()
        }
    }
}
