/*
 * Reports a sent request's outcome. It shows a toast, posts both flags under "solicitudKey" to the
 * parent fragment manager, closes the form on success and re-enables the save button.
 */
package com.belvomex.tecnicosaitel.ui

import android.os.Bundle
import android.widget.Button
import android.widget.Toast

class SolicitudEnviadaCallback(

    private val fragment: FormularioSolicitudFragment,
    private val btnGuardarSolicitud: Button

) : (Boolean, String?) -> Unit {

    override fun invoke(
        success: Boolean,
        mensaje: String?
    ) {

        // A server message, when present, replaces the default success or failure text.
        Toast.makeText(
            fragment.requireContext(),
            mensaje ?: if (success)
                "Solicitud enviada correctamente"
            else
                "Error al enviar solicitud",
            Toast.LENGTH_SHORT
        ).show()

        val result = Bundle().apply {

            putBoolean("solicitudExitosa", success)

            putBoolean("reabrirFormulario", success)
        }

        fragment.parentFragmentManager
            .setFragmentResult(
                "solicitudKey",
                result
            )

        // A refused request keeps the form open, so it can be corrected and sent again.
        if (success) fragment.dismiss()

        // The button is re-enabled in both cases, so another send stays possible.
        btnGuardarSolicitud.isEnabled = true
    }
}
