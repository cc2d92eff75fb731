/*
 * Wraps a PUT with a caller-built JSON body and session headers in a Volley StringRequest, so
 * queuing it sends the body and delivers the server's text reply to listener or the error to
 * errorListener.
 */
package com.belvomex.tecnicosaitel.services

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.belvomex.tecnicosaitel.models.UserSession

class ObservacionOrdenRequest(
    url: String,
    private val jsonString: String,
    private val session: UserSession,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Request.Method.PUT, url, listener, errorListener) {

    override fun getBody(): ByteArray = jsonString.toByteArray()

    /**
     * Header values are read from session on each call.
     */
    override fun getHeaders(): MutableMap<String, String> {
        val params = mutableMapOf<String, String>()
        params["usuario"] = session.usuario
        params["sesion"]  = session.sesion
        params["app"]     = "mapa"
        params["Content-Type"] = "application/json"
        return params
    }

    override fun getBodyContentType(): String = "application/json"
}
