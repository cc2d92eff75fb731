/*
 * Posts a JSONObject, serialized to UTF-8 text when Volley reads the body, with a header map
 * supplied entirely by the caller; no session values are added here.
 */
package com.belvomex.tecnicosaitel.services

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import org.json.JSONObject

class SolicitudEquiposRequest(
    url: String,
    private val headers: Map<String, String>,
    private val requestBody: JSONObject,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Method.POST, url, listener, errorListener) {

    override fun getHeaders(): Map<String, String> = headers

    override fun getBody(): ByteArray = requestBody.toString().toByteArray(Charsets.UTF_8)

    override fun getBodyContentType(): String = "application/json"
}
