package com.belvomex.tecnicosaitel.services

import android.content.Context
import android.util.Log

import com.android.volley.Request
import com.android.volley.toolbox.JsonObjectRequest
import com.belvomex.tecnicosaitel.models.UserSession
import com.belvomex.tecnicosaitel.utils.Globals
import com.belvomex.tecnicosaitel.utils.VolleySingleton

import org.json.JSONObject

object AuthService {

    /**
     * The callback gets either a session with a null message, or a null session with a message.
     */
    fun login(context: Context, alias: String, clave: String, callback: (UserSession?, String?) -> Unit) {
        val url = Globals.urlBase + ":" + Globals.puertoAuth + "/autenticar"

        val jsonRequest = JSONObject().apply {
            put("alias", alias)
            put("clave", clave)
            put("app", "mapa") // Aquí dentro de jsonBody
        }

        val request = JsonObjectRequest(
            Request.Method.PUT, url, jsonRequest,
            { response ->
                try {
                    // Every field is required. A missing or mistyped one throws, and the caller
                    // gets only the generic processing error.
                    val usuario = response.getString("usuario")
                    val sesion = response.getString("sesion")
                    val idEmpleado = response.getInt("idEmpleado")
                    val idSucursal = response.getInt("idSucursal")
                    val perfil = response.getString("perfil")
                    val idPerfil = response.getInt("idPerfil")
                    // A JSON null foto means no photo, not the text "null".
                    val foto = response.getString("foto").takeUnless { response.isNull("foto") }
                    val idBodegaEmpleado = response.getInt("idBodegaEmpleado")

                    val paginasJsonArray = response.getJSONArray("paginasAcceso")
                    val paginas = List(paginasJsonArray.length()) { i -> paginasJsonArray.getString(i) }

                    // The entered clave is kept in the session along with the server fields.
                    val session = UserSession(
                        usuario, sesion, idEmpleado, idSucursal,
                        perfil, idPerfil, foto, clave,
                        idBodegaEmpleado, paginas
                    )
                    callback(session, null)
                } catch (e: Exception) {
                    callback(null, "Error al procesar respuesta del servidor")
                }
            },
            { error ->
                val message = try {
                    // A null networkResponse or a non-JSON body makes the parse below throw, so
                    // the message falls back to the network error text.
                    val errorBody = error.networkResponse?.data?.toString(Charsets.UTF_8)
                    val json = JSONObject(errorBody)
                    json.optString("message", "Error desconocido")
                } catch (e: Exception) {
                    "Error de red: ${error.message}"
                }
                Log.e("AuthService", "Error de autenticación: $message")
                callback(null, message)
            }
        )
        VolleySingleton.getInstance(context).addToRequestQueue(request)
    }
}
