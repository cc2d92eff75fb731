/*
 * Posts a caller-built JSON string to url with session-derived headers, passing the text reply to
 * listener or a failure to errorListener.
 */
package com.belvomex.tecnicosaitel.services

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.belvomex.tecnicosaitel.models.UserSession

class FotoHojaRutaRequest(
    url: String,
    private val jsonString: String,
    private val session: UserSession,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Method.POST, url, listener, errorListener) {

    override fun getBody(): ByteArray = jsonString.toByteArray()

    /**
     * A fresh map per call picks up the session's current usuario and sesion; app is always mapa.
     */
    override fun getHeaders(): MutableMap<String, String> {
        return mutableMapOf(
            "usuario" to session.usuario,
            "sesion"  to session.sesion,
            "app"     to "mapa",
            "Content-Type" to "application/json"
        )
    }

    override fun getBodyContentType(): String = "application/json"
}
