/*
 * Combines a caller-built JSON string with headers drawn from session, so the request always
 * carries usuario, sesion, app mapa and a JSON content type; Volley passes the text reply to
 * listener.
 */
package com.belvomex.tecnicosaitel.services

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.belvomex.tecnicosaitel.models.UserSession

/**
 * Solicitud PUT con cuerpo JSON para solucionar una orden.
 */
class SolucionarOrdenRequest(
    url: String,
    private val jsonString: String,
    private val session: UserSession,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Method.PUT, url, listener, errorListener) {

    override fun getBody(): ByteArray = jsonString.toByteArray()

    /**
     * Rebuilt on each call, so session changes made before dispatch are picked up.
     */
    override fun getHeaders(): MutableMap<String, String> {
        val params = mutableMapOf<String, String>()
        params["usuario"] = session.usuario
        params["sesion"] = session.sesion
        params["app"] = "mapa"
        params["Content-Type"] = "application/json"
        return params
    }

    override fun getBodyContentType(): String {
        return "application/json"
    }
}
