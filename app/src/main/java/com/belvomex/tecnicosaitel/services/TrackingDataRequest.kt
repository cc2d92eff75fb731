/*
 * Posts a JSONObject with caller-supplied headers, serializing it to text only when Volley reads
 * the body.
 */
package com.belvomex.tecnicosaitel.services

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import org.json.JSONObject

class TrackingDataRequest(
    url: String,
    private val headers: Map<String, String>,
    private val requestBody: JSONObject,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Method.POST, url, listener, errorListener) {

    override fun getHeaders(): Map<String, String> = headers

    /**
     * With no getBodyContentType override, the base Request's default body content type is used.
     */
    override fun getBody(): ByteArray = requestBody.toString().toByteArray()
}
