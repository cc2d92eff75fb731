/*
 * Sends a PUT carrying a ready JSON string and session headers; all request data is fixed at
 * construction except the session fields, which are read when Volley asks for headers.
 */
package com.belvomex.tecnicosaitel.services

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.belvomex.tecnicosaitel.models.UserSession

class ReagendarOrdenRequest(
    url: String,
    private val jsonString: String,
    private val session: UserSession,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Request.Method.PUT, url, listener, errorListener) {
    override fun getBody(): ByteArray = jsonString.toByteArray()
    override fun getHeaders(): MutableMap<String, String> =
        mutableMapOf(
            "usuario" to session.usuario,
            "sesion"  to session.sesion,
            "app"     to "mapa",
            "Content-Type" to "application/json"
        )
    /**
     * Gives Volley the JSON body type, matching the Content-Type entry in the header map.
     */
    override fun getBodyContentType(): String = "application/json"
}
