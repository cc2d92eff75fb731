/*
 * Issues a PUT carrying a prebuilt JSON string, identified by the session's usuario and sesion
 * headers and the fixed app value mapa; the reply text goes to listener.
 */
package com.belvomex.tecnicosaitel.services

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.belvomex.tecnicosaitel.models.UserSession

class IniciarOrdenRequest(
    url: String,
    private val jsonString: String,
    private val session: UserSession,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Request.Method.PUT, url, listener, errorListener) {

    /**
     * Encoded as UTF-8 by Kotlin's default; the string is not parsed or checked here.
     */
    override fun getBody(): ByteArray = jsonString.toByteArray()

    override fun getHeaders(): MutableMap<String, String> {
        val params = mutableMapOf<String, String>()

        params["usuario"] = session.usuario
        params["sesion"] = session.sesion
        params["app"] = "mapa"
        params["Content-Type"] = "application/json"

        return params
    }

    override fun getBodyContentType(): String = "application/json"
}
