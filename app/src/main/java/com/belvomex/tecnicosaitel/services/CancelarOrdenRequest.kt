/*
 * Sends a PUT whose body is a caller-built JSON string, identified by session headers; Volley
 * calls the overrides while running the request and passes the text reply to listener.
 */
package com.belvomex.tecnicosaitel.services

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.belvomex.tecnicosaitel.models.UserSession

class CancelarOrdenRequest(
    url: String,
    private val jsonString: String,
    private val session: UserSession,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Request.Method.PUT, url, listener, errorListener) {

    /**
     * Kotlin's toByteArray encodes as UTF-8, and the string is sent as is; nothing here parses or
     * re-serializes it.
     */
    override fun getBody(): ByteArray = jsonString.toByteArray()

    /**
     * A new map is built on each call, so usuario and sesion are read from session when Volley
     * sends the request, not when it is constructed.
     */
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
