/*
 * Sends a PUT whose body is the given JSONObject serialized to UTF-8 text, using exactly the
 * header map the caller supplies; the server's text reply reaches listener.
 */
package com.belvomex.tecnicosaitel.services

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import org.json.JSONObject

class FirmarSolicitudEquiposRequest(
    url: String,
    private val headers: Map<String, String>,
    private val requestBody: JSONObject,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Method.PUT, url, listener, errorListener) {

    override fun getHeaders(): Map<String, String> = headers

    override fun getBody(): ByteArray = requestBody.toString().toByteArray(Charsets.UTF_8)

    override fun getBodyContentType(): String = "application/json"
}
