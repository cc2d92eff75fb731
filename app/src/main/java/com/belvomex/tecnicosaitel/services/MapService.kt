/*
 * Turns the technicians' backend calls into typed Kotlin callbacks. A read builds a path and goes
 * through getLista or getObjeto, which wrap sesionRequest, queue it with enviar and turn the text
 * into models through parse and the private JSONObject extensions at the end of the file. A write
 * builds a JSON body, wraps it in one of this package's Request classes with url, and turns the
 * answer into a message with mensajeRespuesta or mensajeError. Every request goes onto the shared
 * VolleySingleton queue, so the callback always runs after the public method has returned. The
 * only state held is the context.
 */
package com.belvomex.tecnicosaitel.services

import android.content.Context
import android.net.Uri
import android.util.Base64
import android.util.Log

import com.android.volley.Request
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.belvomex.tecnicosaitel.models.AcopladoA
import com.belvomex.tecnicosaitel.models.Activo
import com.belvomex.tecnicosaitel.models.ActivoMac
import com.belvomex.tecnicosaitel.models.DetalleHojaRuta
import com.belvomex.tecnicosaitel.models.DetalleNodo
import com.belvomex.tecnicosaitel.models.DetalleSplitter
import com.belvomex.tecnicosaitel.models.Empleado
import com.belvomex.tecnicosaitel.models.EmpleadoBase
import com.belvomex.tecnicosaitel.models.EmpleadoHoja
import com.belvomex.tecnicosaitel.models.EmpleadoHojaPuntos
import com.belvomex.tecnicosaitel.models.EmpleadoPuntos
import com.belvomex.tecnicosaitel.models.FotoHojaRuta
import com.belvomex.tecnicosaitel.models.HojaRuta
import com.belvomex.tecnicosaitel.models.HojaRutaOrden
import com.belvomex.tecnicosaitel.models.ItemNodo
import com.belvomex.tecnicosaitel.models.MapPoint
import com.belvomex.tecnicosaitel.models.MaterialUsado
import com.belvomex.tecnicosaitel.models.Nodo
import com.belvomex.tecnicosaitel.models.OrdenTrabajo
import com.belvomex.tecnicosaitel.models.OrdenTrabajoSolucion
import com.belvomex.tecnicosaitel.models.PendienteFirmar
import com.belvomex.tecnicosaitel.models.PuertosConetado
import com.belvomex.tecnicosaitel.models.Sector
import com.belvomex.tecnicosaitel.models.Solicitud
import com.belvomex.tecnicosaitel.models.SolicitudDetalle
import com.belvomex.tecnicosaitel.models.SolicitudEquipos
import com.belvomex.tecnicosaitel.models.Splitter
import com.belvomex.tecnicosaitel.models.Sucursal
import com.belvomex.tecnicosaitel.models.TrackingTecnico
import com.belvomex.tecnicosaitel.models.TrackingUbicacion
import com.belvomex.tecnicosaitel.models.Ubicacion
import com.belvomex.tecnicosaitel.models.UserSession
import com.belvomex.tecnicosaitel.utils.Globals
import com.belvomex.tecnicosaitel.utils.VolleySingleton
import com.google.android.gms.maps.model.LatLng

import org.json.JSONArray
import org.json.JSONObject

/**
 * The company's API. Every URL is built from Globals when the call is made, and every call but
 * getRoute sends the session headers. Loads that fail reach their callback as an empty list or a
 * null (the cause is logged); PUT and POST calls report success and the server's message.
 */
class MapService(private val context: Context) {

    // ---- route sheets ----

    /**
     * The open route sheet of an employee, as map points; null when the employee has none or the
     * call fails.
     */
    fun loadRoutePointsTecnico(idEmpleado: Int, tipo: String, session: UserSession, callback: (EmpleadoPuntos?) -> Unit) {
        // tipo goes through Uri.encode because it is free text, while the numeric id needs no
        // encoding. toEmpleadoPuntos reads the puntos array and the fotoSSOO and corresponsable
        // flags, and any missing required field makes the whole result null.
        getObjeto("/hojaruta/puntos/tecnico?idEmpleado=$idEmpleado&tipo=${Uri.encode(tipo)}", session, callback) { it.toEmpleadoPuntos() }
    }

    fun loadRoutePoints(idHojaRuta: Int, tipo: String, session: UserSession, callback: (List<MapPoint>) -> Unit) {
        // A point whose coordinates are absent or JSON null keeps null latitude and longitude
        // through doubleOrNull instead of failing. A point without idOrdenTrabajo, however,
        // empties the whole list.
        getLista("/hojaruta/puntos?idHojaRuta=$idHojaRuta&tipo=${Uri.encode(tipo)}", session, callback) { it.toMapPoint() }
    }

    /**
     * The route sheet's GPX file, decoded from the base64 `documento` of the answer.
     */
    fun descargarArchivoGPX(context: Context, session: UserSession, idHojaRuta: Int, callback: (Boolean, ByteArray?, String?) -> Unit) {
        // This uses the context passed in rather than the class's own to reach the queue. The
        // request is assembled here because the answer is a JSON object carrying a base64 payload,
        // not a model.
        val request = sesionRequest(Request.Method.GET, "/hojaruta/gpx?idHojaRuta=$idHojaRuta", session, { response ->
            val bytes = try {
                // A missing documento raises JSONException and malformed base64 raises
                // IllegalArgumentException. Both fall to the catch and leave bytes null.
                Base64.decode(JSONObject(response).getString("documento"), Base64.DEFAULT)
            } catch (e: Exception) {
                Log.e(TAG, "GPX ilegible", e)
                null
            }
            // On success the message slot is null. A parse failure reports the fixed text, and a
            // network failure passes on the text built by mensajeError.
            if (bytes != null) callback(true, bytes, null) else callback(false, null, "Error al procesar respuesta del servidor")
        }, { mensaje -> callback(false, null, mensaje) })
        VolleySingleton.getInstance(context).addToRequestQueue(request)
    }

    fun loadHojasRuta(
        session: UserSession, idSucursal: Int, idEmpleado: Int, estado: String,
        fechaInicio: String, fechaFin: String, callback: (List<HojaRuta>) -> Unit
    ) {
        // Only the text parameters are encoded. The dates are sent in exactly the format the
        // caller gives them.
        val path = "/hojasruta?idSucursal=$idSucursal&idEmpleado=$idEmpleado&estado=${Uri.encode(estado)}" +
            "&fechaInicio=${Uri.encode(fechaInicio)}&fechaFin=${Uri.encode(fechaFin)}"
        getLista(path, session, callback) { it.toHojaRuta() }
    }

    fun getDetalleHojaRuta(idHojaRuta: Int, session: UserSession, callback: (DetalleHojaRuta?) -> Unit) {
        // The answer must carry fotoSsoo and an ordenes array, and every order in it needs a
        // solicitudes array; otherwise the result is null.
        getObjeto("/hojaruta/detalle?idHojaRuta=$idHojaRuta", session, callback) { it.toDetalleHojaRuta() }
    }

    /** Uploads the route sheet's safety (SSOO) photo; foto.idTabla is the route sheet's id. */
    fun postFotoHojaRuta(foto: FotoHojaRuta, session: UserSession, callback: (Boolean, String) -> Unit) {
        // The body's keys are the model's own field names. The request class receives the body
        // already turned into a string.
        val body = JSONObject().apply {
            put("idTabla", foto.idTabla)
            put("nombreDocumento", foto.nombreDocumento)
            put("documentoTexto", foto.documentoTexto)
        }
        // Success means only that Volley reached the response listener. The answer's content is
        // not checked, only reduced to a message by mensajeRespuesta.
        enviar(FotoHojaRutaRequest(url("/hojaruta/foto"), body.toString(), session,
            { response -> callback(true, mensajeRespuesta(response)) },
            { error -> callback(false, mensajeError(error)) }))
    }

    // ---- places, branches, employees ----

    /** The places whose parent is idPadre (0 gives the provinces). */
    fun loadUbicaciones(session: UserSession, idPadre: Int, callback: (List<Ubicacion>) -> Unit) {
        getLista("/ubicaciones?idPadre=$idPadre", session, callback) { it.toUbicacion() }
    }

    fun loadSucursales(session: UserSession, callback: (List<Sucursal>) -> Unit) {
        // Each branch's provincias are converted inside the same parse call as the branches, so a
        // single malformed province empties the whole branch list.
        getLista("/sucursales", session, callback) { json ->
            Sucursal(json.getInt("idSucursal"), json.getString("sucursal"), json.getJSONArray("provincias").map { it.toUbicacion() })
        }
    }

    fun loadSectores(session: UserSession, idSucursal: Int, callback: (List<Sector>) -> Unit) {
        getLista("/sectores?idSucursal=$idSucursal", session, callback) {
            Sector(it.getInt("idSector"), it.getInt("idSucursal"), it.getString("sector"))
        }
    }

    /** A branch's employees, current and former; both lists are empty when the call fails. */
    fun loadEmpleadosHoja(session: UserSession, idSucursal: Int, callback: (EmpleadoHoja) -> Unit) {
        // The explicit EmpleadoHoja? type lets getObjeto infer T while this lambda replaces a
        // failed load's null with two empty lists. The trailing lambda is the converter.
        getObjeto("/empleados/hoja?idSucursal=$idSucursal", session, { hoja: EmpleadoHoja? ->
            callback(hoja ?: EmpleadoHoja(emptyList(), emptyList()))
        }) { json ->
            EmpleadoHoja(json.getJSONArray("activos").map { it.toEmpleadoBase() }, json.getJSONArray("exEmpleados").map { it.toEmpleadoBase() })
        }
    }

    /** The colleagues an equipment request can be addressed to. */
    fun loadEmpleadosSolicitud(session: UserSession, callback: (List<Empleado>) -> Unit) {
        getLista("/empleados/solicitud", session, callback) {
            // The fields go to Empleado by position, so their order must follow its constructor.
            // sexo, estado and eliminado are read as booleans.
            Empleado(
                it.getInt("idEmpleado"), it.getString("nombre"), it.getString("apellido"), it.getBoolean("sexo"),
                it.getString("documento"), it.getInt("idDepartamento"), it.getBoolean("estado"), it.getBoolean("eliminado")
            )
        }
    }

    // ---- nodes and splitters ----

    fun loadItemNodo(session: UserSession, callback: (List<ItemNodo>) -> Unit) {
        getLista("/nodos/items", session, callback) { ItemNodo(it.getInt("idNodo"), it.getString("nodo")) }
    }

    /** Nodes matching the filter; an id of 0 (or a null node) leaves that filter out. */
    fun loadNodos(
        session: UserSession, idSucursal: Int, idProvincia: Int, idCanton: Int, idParroquia: Int,
        idNodo: Int?, callback: (List<Nodo>) -> Unit
    ) {
        // A null idNodo is sent as 0, which is the same as no filter. For example, loadNodos(s, 3,
        // 0, 0, 0, null) requests
        // /nodos?idSucursal=3&idProvincia=0&idCanton=0&idParroquia=0&idNodo=0.
        val path = "/nodos?" + filtroUbicacion(idSucursal, idProvincia, idCanton, idParroquia) + "&idNodo=${idNodo ?: 0}"
        getLista(path, session, callback) {
            // Coordinates stay strings: as the server sends them, or as getString renders a
            // number.
            Nodo(it.getInt("idNodo"), it.getString("nodo"), it.getString("tipo"), it.getString("latitud"), it.getString("longitud"))
        }
    }

    fun getDetalleNodo(idNodo: Int, session: UserSession, callback: (DetalleNodo?) -> Unit) {
        getObjeto("/nodos/detalle?idNodo=$idNodo", session, callback) { it.toDetalleNodo() }
    }

    /** Splitters matching the filter; an id of 0 leaves that filter out. */
    fun loadSplitters(
        session: UserSession, idSucursal: Int, idProvincia: Int, idCanton: Int, idParroquia: Int,
        callback: (List<Splitter>) -> Unit
    ) {
        getLista("/splitters?" + filtroUbicacion(idSucursal, idProvincia, idCanton, idParroquia), session, callback) {
            // The keys must match the answer's idSpliter and nombreSpliter spelling exactly. Any
            // other name makes every element fail and the list come back empty.
            Splitter(it.getInt("idSpliter"), it.getString("nombreSpliter"), it.getString("latitudGps"), it.getString("longitudGps"))
        }
    }

    fun getDetalleSplitter(idSpliter: Int, session: UserSession, callback: (DetalleSplitter?) -> Unit) {
        getObjeto("/splitters/detalle?idSpliter=$idSpliter", session, callback) { it.toDetalleSplitter() }
    }

    // ---- work orders ----

    fun getOrderDetail(idOrdenTrabajo: Int, session: UserSession, callback: (OrdenTrabajo?) -> Unit) {
        getObjeto("/ordenes/detalle?idOrdenTrabajo=$idOrdenTrabajo", session, callback) { it.toOrdenTrabajo() }
    }

    fun putIniciarOrden(idOrdenTrabajo: Int, latitud: String, longitud: String, session: UserSession, callback: (Boolean, String) -> Unit) {
        // ubicacionOrden supplies the id and position that every order-state body shares. The
        // cancel, reschedule and observation calls append their own fields to it.
        val body = ubicacionOrden(idOrdenTrabajo, latitud, longitud)
        enviar(IniciarOrdenRequest(url("/ordenes/iniciar"), body.toString(), session,
            { response -> callback(true, mensajeRespuesta(response)) },
            { error -> callback(false, mensajeError(error)) }))
    }

    fun putCancelarOrden(
        idOrdenTrabajo: Int, comentario: String, latitud: String, longitud: String,
        session: UserSession, callback: (Boolean, String) -> Unit
    ) {
        // JSONObject.put returns the same object, so the extra fields chain directly onto the
        // shared body.
        val body = ubicacionOrden(idOrdenTrabajo, latitud, longitud).put("comentario", comentario)
        enviar(CancelarOrdenRequest(url("/ordenes/cancelar"), body.toString(), session,
            { response -> callback(true, mensajeRespuesta(response)) },
            { error -> callback(false, mensajeError(error)) }))
    }

    fun putReagendarOrden(
        idOrdenTrabajo: Int, comentario: String, fecha: String, latitud: String, longitud: String,
        session: UserSession, callback: (Boolean, String) -> Unit
    ) {
        // This body has the same shape as the observation call below; only the request class and
        // the path differ.
        val body = ubicacionOrden(idOrdenTrabajo, latitud, longitud).put("comentario", comentario).put("fecha", fecha)
        enviar(ReagendarOrdenRequest(url("/ordenes/reagendar"), body.toString(), session,
            { response -> callback(true, mensajeRespuesta(response)) },
            { error -> callback(false, mensajeError(error)) }))
    }

    fun putObservacionOrden(
        idOrdenTrabajo: Int, comentario: String, fecha: String, latitud: String, longitud: String,
        session: UserSession, callback: (Boolean, String) -> Unit
    ) {
        val body = ubicacionOrden(idOrdenTrabajo, latitud, longitud).put("comentario", comentario).put("fecha", fecha)
        enviar(ObservacionOrdenRequest(url("/ordenes/observacion"), body.toString(), session,
            { response -> callback(true, mensajeRespuesta(response)) },
            { error -> callback(false, mensajeError(error)) }))
    }

    fun putSolucionarOrden(solucion: OrdenTrabajoSolucion, session: UserSession, callback: (Boolean, String) -> Unit) {
        // The whole solution is serialized by toJson at the end of this file, including its
        // installation, materials and replaced equipment.
        enviar(SolucionarOrdenRequest(url("/ordenes/solucionar"), solucion.toJson().toString(), session,
            { response -> callback(true, mensajeRespuesta(response)) },
            { error -> callback(false, mensajeError(error)) }))
    }

    fun loadMateriales(session: UserSession, callback: (List<MaterialUsado>) -> Unit) {
        // limiteGasto and precioActual are read as doubles and stock as an int. A material missing
        // any field empties the whole list.
        getLista("/materiales", session, callback) {
            MaterialUsado(
                it.getString("descripcion"), it.getInt("idMaterial"), it.getInt("idProducto"),
                it.getDouble("limiteGasto"), it.getInt("stock"), it.getDouble("precioActual")
            )
        }
    }

    /** The client's equipment at an installation whose code or description contains texto. */
    fun getMacCliente(idInstalacion: Int, texto: String, session: UserSession, callback: (List<ActivoMac>) -> Unit) {
        // Uri.encode stops spaces, & or = in texto from breaking the query. For example, "ONU 1"
        // is sent as ONU%201.
        getLista("/activos/cliente?idInstalacion=$idInstalacion&texto=${Uri.encode(texto)}", session, callback) { it.toActivoMac() }
    }

    /** The equipment in a technician's custody whose code or description contains texto. */
    fun getMacTecnico(idEmpleado: Int, texto: String, session: UserSession, callback: (List<ActivoMac>) -> Unit) {
        getLista("/activos/tecnico?idEmpleado=$idEmpleado&texto=${Uri.encode(texto)}", session, callback) { it.toActivoMac() }
    }

    // ---- tracking ----

    fun postTrackingData(
        idHojaRuta: Int, latitud: Double, longitud: Double, idEstado: Int, comentario: String,
        session: UserSession, callback: (Boolean, String) -> Unit
    ) {
        // Coordinates go as JSON numbers here, unlike the order bodies, which send them as
        // strings.
        val body = JSONObject().apply {
            put("idHojaRuta", idHojaRuta)
            put("latitud", latitud)
            put("longitud", longitud)
            put("idEstado", idEstado)
            put("comentario", comentario)
        }
        // TrackingDataRequest takes the header map and the JSONObject itself, not the session and
        // a body string.
        enviar(TrackingDataRequest(url("/tracking"), headers(session), body,
            { response -> callback(true, mensajeRespuesta(response)) },
            { error -> callback(false, mensajeError(error)) }))
    }

    /** The tracking states a technician can choose from. */
    fun loadTrackingUbicaciones(session: UserSession, callback: (List<TrackingUbicacion>) -> Unit) {
        getLista("/tracking/ubicaciones", session, callback) {
            TrackingUbicacion(it.getInt("idTrackingUbicacion"), it.getString("ubicacion"), it.getString("tag"))
        }
    }

    /** The latest position of each technician of the session's branch. */
    fun loadTrackingTecnicos(session: UserSession, callback: (List<TrackingTecnico>) -> Unit) {
        getLista("/tracking/tecnicos", session, callback) { it.toTrackingTecnico() }
    }

    // ---- equipment requests ----

    fun getObtenerDetalleSolicitud(context: Context, session: UserSession, idOrdenTrabajoSolicitud: Int, callback: (SolicitudDetalle?) -> Unit) {
        // Like descargarArchivoGPX, this queues on the given context. A network error and an
        // answer lacking solicitud or activos both reach the callback as null.
        val request = sesionRequest(Request.Method.GET, "/solicitudes/detalle?idOrdenTrabajoSolicitud=$idOrdenTrabajoSolicitud", session, { response ->
            callback(parse(response) { JSONObject(it).toSolicitudDetalle() })
        }, { mensaje ->
            Log.e(TAG, "getObtenerDetalleSolicitud: $mensaje")
            callback(null)
        })
        VolleySingleton.getInstance(context).addToRequestQueue(request)
    }

    /** The requests waiting for the session's employee to sign them. */
    fun loadPendientesFirmar(session: UserSession, callback: (List<PendienteFirmar>) -> Unit) {
        getLista("/solicitudes/pendientes", session, callback) { PendienteFirmar(it.getString("pendiente")) }
    }

    /**
     * equipos is a comma-separated list of equipment codes; claveFirma is the requester's signing
     * key.
     */
    fun postSolicitudEquipos(
        idInstalacion: Int, idOrdenTrabajo: Int, idEmpleadoSolicitud: Int, idEmpleadoDirigidoA: Int,
        equipos: String, idPersonalizacion: Int, claveFirma: String, session: UserSession,
        callback: (Boolean, String?) -> Unit
    ) {
        // equipos is sent as the single string the caller joined, and claveFirma travels in the
        // body next to the ids.
        val body = JSONObject().apply {
            put("idInstalacion", idInstalacion)
            put("idOrdenTrabajo", idOrdenTrabajo)
            put("idEmpleadoSolicitud", idEmpleadoSolicitud)
            put("idEmpleadoDirigidoA", idEmpleadoDirigidoA)
            put("equipos", equipos)
            put("idPersonalizacion", idPersonalizacion)
            put("claveFirma", claveFirma)
        }
        // Although the callback type allows a null message, both branches here always give text.
        enviar(SolicitudEquiposRequest(url("/solicitudes"), headers(session), body,
            { response -> callback(true, mensajeRespuesta(response)) },
            { error -> callback(false, mensajeError(error)) }))
    }

    /** Accepts (aceptado) or rejects, with comentario as the reason, a request; clave signs it. */
    fun putFirmarSolicitudEquipos(
        idOrdenTrabajoSolicitud: Int, idEmpleado: Int, aceptado: Boolean, comentario: String, clave: String,
        session: UserSession, callback: (Boolean, String?) -> Unit
    ) {
        val body = JSONObject().apply {
            put("idOrdenTrabajoSolicitud", idOrdenTrabajoSolicitud)
            put("idEmpleado", idEmpleado)
            put("aceptado", aceptado)
            put("comentario", comentario)
            put("clave", clave)
        }
        enviar(FirmarSolicitudEquiposRequest(url("/solicitudes/firmar"), headers(session), body,
            { response -> callback(true, mensajeRespuesta(response)) },
            { error -> callback(false, mensajeError(error)) }))
    }

    // ---- the route between two points ----

    /** A drivable path from origen to destino; empty when none could be had. */
    fun getRoute(origen: LatLng, destino: LatLng, callback: (List<LatLng>) -> Unit) {
        // Coordinates use Double's own string form, and the comma is not encoded. For origen
        // (-0.2, -78.5) the query begins origen=-0.2,-78.5.
        val path = "/ruta?origen=${origen.latitude},${origen.longitude}&destino=${destino.latitude},${destino.longitude}"
        // The puntos array must hold objects with numeric latitud and longitud. One malformed
        // point makes parse return null, and the callback then receives an empty route.
        enviar(sesionRequest(Request.Method.GET, path, null, { response ->
            callback(parse(response) { texto ->
                JSONObject(texto).getJSONArray("puntos").map { LatLng(it.getDouble("latitud"), it.getDouble("longitud")) }
            } ?: emptyList())
        }, { mensaje ->
            Log.e(TAG, "getRoute: $mensaje")
            callback(emptyList())
        }))
    }

    // ---- plumbing ----

    private fun url(path: String) = Globals.urlBase + ":" + Globals.puerto + path

    /** The session headers, the same the Request classes of this package send. */
    private fun headers(session: UserSession): Map<String, String> = mapOf(
        "usuario" to session.usuario,
        "sesion" to session.sesion,
        "app" to "mapa",
        "Content-Type" to "application/json"
    )

    /**
     * This queues on the class's own context; descargarArchivoGPX and getObtenerDetalleSolicitud
     * bypass it with their own.
     */
    private fun enviar(request: Request<*>) {
        VolleySingleton.getInstance(context).addToRequestQueue(request)
    }

    /** A request without body whose answer is read as text; a null session sends no headers. */
    private fun sesionRequest(
        method: Int, path: String, session: UserSession?,
        onResponse: (String) -> Unit, onError: (String) -> Unit
    ): StringRequest = object : StringRequest(method, url(path), { response -> onResponse(response) }, { error ->
        onError(mensajeError(error))
    }) {
        // Volley asks for the headers when it sends the request, so a fresh map is built then.
        // Without a session the map is empty, and no Content-Type is set either.
        override fun getHeaders(): MutableMap<String, String> =
            session?.let { headers(it).toMutableMap() } ?: mutableMapOf()
    }

    /**
     * A network failure and a parse failure both end in an empty list, just like a genuinely empty
     * answer. Only the log, which names the path, tells these cases apart.
     */
    private fun <T> getLista(path: String, session: UserSession, callback: (List<T>) -> Unit, convertir: (JSONObject) -> T) {
        // The answer must be a top-level JSON array. An object answer makes the JSONArray
        // constructor throw, which also gives an empty list.
        enviar(sesionRequest(Request.Method.GET, path, session, { response ->
            callback(parse(response) { JSONArray(it).map(convertir) } ?: emptyList())
        }, { mensaje ->
            Log.e(TAG, "$path: $mensaje")
            callback(emptyList())
        }))
    }

    /**
     * This is the single-object counterpart of getLista. A null result covers a network error, an
     * answer that is not an object and a missing required field alike.
     */
    private fun <T> getObjeto(path: String, session: UserSession, callback: (T?) -> Unit, convertir: (JSONObject) -> T) {
        enviar(sesionRequest(Request.Method.GET, path, session, { response ->
            callback(parse(response) { convertir(JSONObject(it)) })
        }, { mensaje ->
            Log.e(TAG, "$path: $mensaje")
            callback(null)
        }))
    }

    /**
     * Maps the answer onto a model. Every model field is required, as in AuthService, so a missing
     * or mistyped one gives null.
     */
    private fun <T> parse(response: String, convertir: (String) -> T): T? = try {
        // Any exception from the converter is caught, not only JSONException, so a converter that
        // throws for any reason also yields null.
        convertir(response)
    } catch (e: Exception) {
        Log.e(TAG, "Respuesta ilegible: $response", e)
        null
    }

    /** The server's `message`, or the whole answer when it has none. */
    private fun mensajeRespuesta(response: String): String = try {
        // For example, {"message":"Orden iniciada"} gives Orden iniciada and {"ok":true} gives the
        // whole text. A non-JSON answer such as Listo fails to parse and is returned as it came.
        JSONObject(response).optString("message", response)
    } catch (e: Exception) {
        response
    }

    /** Read as AuthService reads it: the JSON body's `message`, else the network error text. */
    private fun mensajeError(error: VolleyError): String = try {
        // When no server answer arrived, networkResponse is null and so errorBody is null.
        // JSONObject("") then throws, and the result is the network-error text.
        val errorBody = error.networkResponse?.data?.toString(Charsets.UTF_8)
        // A JSON error body without message gives the fixed unknown-error text. A body that is not
        // JSON falls to the catch.
        JSONObject(errorBody ?: "").optString("message", "Error desconocido")
    } catch (e: Exception) {
        "Error de red: ${error.message}"
    }

    /**
     * Latitude and longitude go as strings here, exactly as the caller passes them.
     */
    private fun ubicacionOrden(idOrdenTrabajo: Int, latitud: String, longitud: String) = JSONObject().apply {
        put("idOrdenTrabajo", idOrdenTrabajo)
        put("latitud", latitud)
        put("longitud", longitud)
    }

    /**
     * All four ids are always sent, 0 included.
     */
    private fun filtroUbicacion(idSucursal: Int, idProvincia: Int, idCanton: Int, idParroquia: Int) =
        "idSucursal=$idSucursal&idProvincia=$idProvincia&idCanton=$idCanton&idParroquia=$idParroquia"

    private companion object {
        const val TAG = "MapService"
    }
}

// ---- JSON onto the models ----

private fun <T> JSONArray.map(transform: (JSONObject) -> T): List<T> = List(length()) { transform(getJSONObject(it)) }

/**
 * isNull is true both for an absent name and for JSON null, so either becomes Kotlin null. Any
 * other value goes through getString, which renders numbers as text.
 */
private fun JSONObject.stringOrNull(name: String): String? = if (isNull(name)) null else getString(name)

/**
 * A present value that is neither a number nor a numeric string still throws, which fails the
 * whole parse.
 */
private fun JSONObject.intOrNull(name: String): Int? = if (isNull(name)) null else getInt(name)

private fun JSONObject.doubleOrNull(name: String): Double? = if (isNull(name)) null else getDouble(name)

/**
 * The point list and the two flags must all be present; inside each point only the coordinates may
 * be missing.
 */
private fun JSONObject.toEmpleadoPuntos() = EmpleadoPuntos(
    getJSONArray("puntos").map {
        EmpleadoHojaPuntos(
            it.doubleOrNull("latitudGps"), it.doubleOrNull("longitudGps"),
            it.getInt("idOrdenTrabajo"), it.getInt("idHojaRuta"), it.getString("estadoVisita")
        )
    },
    getBoolean("fotoSSOO"),
    getBoolean("corresponsable")
)

private fun JSONObject.toMapPoint() = MapPoint(doubleOrNull("latitudGps"), doubleOrNull("longitudGps"), getInt("idOrdenTrabajo"))

/**
 * codigoTelefono is required, so a place without it empties the whole list it belongs to,
 * including a branch's provinces.
 */
private fun JSONObject.toUbicacion() = Ubicacion(getInt("idUbicacion"), getInt("idPadre"), getString("ubicacion"), getString("codigoTelefono"))

private fun JSONObject.toEmpleadoBase() = EmpleadoBase(getInt("idEmpleado"), getString("empleado"))

/**
 * Only idFacturaVenta may be absent; both money values are read as doubles.
 */
private fun JSONObject.toActivoMac() = ActivoMac(
    getInt("idActivo"), getString("codigoActivo"), getString("descripcion"),
    getDouble("valorCompra"), getDouble("valorDepreciado"), intOrNull("idFacturaVenta")
)

/**
 * Named arguments keep this mapping independent of HojaRuta's parameter order. idTecnicoResp is
 * the only field that may be null.
 */
private fun JSONObject.toHojaRuta() = HojaRuta(
    idHojaRuta = getInt("idHojaRuta"),
    idSucursal = getInt("idSucursal"),
    numHojaRuta = getInt("numHojaRuta"),
    fecha = getString("fecha"),
    fechaFin = getString("fechaFin"),
    idTecnicoResp = intOrNull("idTecnicoResp"),
    tecnico = getString("tecnico"),
    estadoHoja = getString("estadoHoja"),
    observacion = getString("observacion"),
    fotoSSOO = getBoolean("fotoSSOO")
)

/**
 * Each order carries its own solicitudes array, which must be present even when it is empty.
 */
private fun JSONObject.toDetalleHojaRuta() = DetalleHojaRuta(
    getJSONArray("ordenes").map { o ->
        HojaRutaOrden(
            idOrdenTrabajo = o.getInt("idOrdenTrabajo"),
            idInstalacion = o.getInt("idInstalacion"),
            tipoTrabajo = o.getString("tipoTrabajo"),
            num = o.getString("num"),
            direccion = o.getString("direccion"),
            numeroOrden = o.getString("numeroOrden"),
            sector = o.getString("sector"),
            ip = o.getString("ip"),
            cliente = o.getString("cliente"),
            idTecnicoResp = o.getInt("idTecnicoResp"),
            solicitudes = o.getJSONArray("solicitudes").map {
                SolicitudEquipos(it.getInt("idEmpleadoSolicitud"), it.getInt("idOrdenTrabajoSolicitud"), it.getString("estado"), it.getInt("idEmpleadoDirigidoA"))
            }
        )
    },
    getBoolean("fotoSsoo")
)

/**
 * Every field is required. getString also accepts numbers, so coordinates and heights may arrive
 * in numeric form.
 */
private fun JSONObject.toDetalleNodo() = DetalleNodo(
    idSucursal = getInt("idSucursal"),
    latitud = getString("latitud"),
    longitud = getString("longitud"),
    idNodo = getInt("idNodo"),
    tipo = getString("tipo"),
    provincia = getString("provincia"),
    canton = getString("canton"),
    nodo = getString("nodo"),
    codCont = getString("codCont"),
    codReg = getString("codReg"),
    alturaMsnm = getString("alturaMsnm"),
    alturaEstr = getString("alturaEstr"),
    localidad = getString("localidad"),
    puestaTierra = getBoolean("puestaTierra"),
    pararrayos = getBoolean("pararrayos"),
    otros = getString("otros"),
    lineaComercial = getBoolean("lineaComercial"),
    generador = getBoolean("generador"),
    bancoBaterias = getBoolean("bancoBaterias"),
    respaldo = getBoolean("respaldo"),
    respGenerador = getBoolean("respGenerador"),
    respBaterias = getBoolean("respBaterias"),
    respUps = getBoolean("respUps"),
    respOtro = getString("respOtro"),
    propietario = getString("propietario")
)

private fun JSONObject.toDetalleSplitter(): DetalleSplitter {
    // acopladoA must be a JSON object. If it is absent or null, getJSONObject throws and the whole
    // detail comes back null.
    val acoplado = getJSONObject("acopladoA")
    return DetalleSplitter(
        idSpliter = getInt("idSpliter"),
        nombreSpliter = getString("nombreSpliter"),
        sucursal = getString("sucursal"),
        txtProvincia = getString("txtProvincia"),
        txtCanton = getString("txtCanton"),
        txtParroquia = getString("txtParroquia"),
        sector = getString("sector"),
        direccion = getString("direccion"),
        codigoActivo = getString("codigoActivo"),
        descripcion = stringOrNull("descripcion"),
        tipoSpliter = getString("tipoSpliter"),
        txtTipoSpliter = getString("txtTipoSpliter"),
        numeroPuertos = getInt("numeroPuertos"),
        latitudGps = getString("latitudGps"),
        longitudGps = getString("longitudGps"),
        idAcoplado = getInt("idAcoplado"),
        acopladoA = AcopladoA(acoplado.getInt("idAcoplado"), acoplado.getInt("numeroPuertos"), acoplado.getString("acoplado")),
        puertosConetados = getJSONArray("puertosConetados").map {
            // Each connected port needs its splitter id, port number and status text; a port
            // missing one of them fails the whole detail.
            PuertosConetado(it.getInt("idSpliter"), it.getInt("puerto"), it.getString("txtEstadoServicio"))
        }
    )
}

/**
 * idSoporte is read as a Long while the other ids are ints. capacidadEfectiva, emailAtencion and
 * three of the visit fields are the only optional ones.
 */
private fun JSONObject.toOrdenTrabajo() = OrdenTrabajo(
    idOrdenTrabajo = getInt("idOrdenTrabajo"),
    idCliente = getInt("idCliente"),
    tipoTrabajo = getString("tipoTrabajo"),
    txtTipoTrabajo = getString("txtTipoTrabajo"),
    idInstalacion = getInt("idInstalacion"),
    numeroOrden = getString("numeroOrden"),
    ruc = getString("ruc"),
    razonSocial = getString("razonSocial"),
    numInstalacion = getString("numInstalacion"),
    fechaInstalacion = getString("fechaInstalacion"),
    alturaAntena = getString("alturaAntena"),
    tipoInstalacion = getString("tipoInstalacion"),
    idPlanEstablecido = getString("idPlanEstablecido"),
    conformidadInstalacion = getString("conformidadInstalacion"),
    conformidadAtencion = getString("conformidadAtencion"),
    idSucursal = getInt("idSucursal"),
    idSoporte = getLong("idSoporte"),
    estadoInstalacion = getString("estadoInstalacion"),
    solucionado = getBoolean("solucionado"),
    otProcedente = getBoolean("otProcedente"),
    puestaTierra = getBoolean("puestaTierra"),
    idSector = getInt("idSector"),
    ip = getString("ip"),
    txtTipoInstalacion = getString("txtTipoInstalacion"),
    plan = getString("plan"),
    direccionInstalacion = getString("direccionInstalacion"),
    mac = getString("mac"),
    receptor = getString("receptor"),
    deviceclave = getString("deviceclave"),
    setDeviceClave = getBoolean("setDeviceClave"),
    pocentajeSenal = getDouble("pocentajeSenal"),
    antenaAcoplada = getString("antenaAcoplada"),
    latitud = getString("latitud"),
    longitud = getString("longitud"),
    latitudGps = getString("latitudGps"),
    longitudGps = getString("longitudGps"),
    altura = getString("altura"),
    capacidadEfectiva = stringOrNull("capacidadEfectiva"),
    diagnosticoTecnico = getString("diagnosticoTecnico"),
    telefono = getString("telefono"),
    movilClaro = getString("movilClaro"),
    movilMovistar = getString("movilMovistar"),
    usuarioRealizacion = getString("usuarioRealizacion"),
    idEmpleado = getInt("idEmpleado"),
    emailAtencion = stringOrNull("emailAtencion"),
    fechaInicioVisita = stringOrNull("fechaInicioVisita"),
    horaInicioVisita = stringOrNull("horaInicioVisita"),
    fechaFinVisita = stringOrNull("fechaFinVisita"),
    estadoVisita = getString("estadoVisita")
)

/**
 * Coordinates here are doubles, unlike the string coordinates of the order and node models.
 * idOrdenTrabajo, observacion and idEmpleado may be absent.
 */
private fun JSONObject.toTrackingTecnico() = TrackingTecnico(
    idHojaRutaTracking = getInt("idHojaRutaTracking"),
    idHojaRuta = getInt("idHojaRuta"),
    fechaTracking = getString("fechaTracking"),
    horaTracking = getString("horaTracking"),
    latitudGps = getDouble("latitudGps"),
    longitudGps = getDouble("longitudGps"),
    idTrackingUbicacion = getInt("idTrackingUbicacion"),
    idOrdenTrabajo = intOrNull("idOrdenTrabajo"),
    observacion = stringOrNull("observacion"),
    idEmpleado = intOrNull("idEmpleado"),
    activo = getBoolean("activo"),
    usuarioRealizacion = getString("usuarioRealizacion"),
    fotoUsuarioRealizacion = getString("fotoUsuarioRealizacion")
)

private fun JSONObject.toSolicitudDetalle(): SolicitudDetalle {
    // The nested solicitud object and the activos array are both required, so a detail without
    // either becomes null.
    val solicitud = getJSONObject("solicitud")
    return SolicitudDetalle(
        Solicitud(solicitud.getString("equipos"), solicitud.getString("fechaSolicitud"), solicitud.getString("solicitante"), solicitud.getString("dirigidoA")),
        getJSONArray("activos").map { Activo(it.getString("descripcion"), it.getString("codigoActivo")) }
    )
}

// ---- the solution onto JSON ----

private fun OrdenTrabajoSolucion.toJson(): JSONObject = JSONObject().apply {
    // In org.json, put with a null value removes the name. Any field that is null here is
    // therefore left out of the body rather than sent as JSON null.
    put("idHojaRuta", idHojaRuta)
    put("idOrdenTrabajo", idOrdenTrabajo)
    put("numOrden", numOrden)
    put("solucionado", solucionado)
    put("conformidad", conformidad)
    put("usuarioSolucion", usuarioSolucion)
    put("claveUsuario", claveUsuario)
    put("recomendacion", recomendacion)
    put("atencion", atencion)
    put("capacidadEfectiva", capacidadEfectiva)
    put("velocidadCarga", velocidadCarga)
    put("velocidadDescarga", velocidadDescarga)
    put("tipoTrabajo", tipoTrabajo)
    put("idPreinstalacion", idPreinstalacion)
    put("idSoporte", idSoporte)
    put("idSucursal", idSucursal)
    put("idInstalacion", idInstalacion)
    put("fechaInicioVisita", fechaInicioVisita)
    put("horaInicioVisita", horaInicioVisita)
    put("idEmpleado", idEmpleado)
    put("otProcedente", otProcedente)
    put("idBodegaEmpleado", idBodegaEmpleado)
    put("usuarioKey", usuarioKey)
    put("remoteAddr", remoteAddr)
    put("receptorAnterior", receptorAnterior)
    put("macAnterior", macAnterior)
    put("equiposRetirados", equiposRetirados)
    put("equiposUtilizados", equiposUtilizados)
    // The installation goes as a nested object under instalacion, built from the solution's own
    // instalacion field.
    put("instalacion", JSONObject().apply {
        put("idInstalacion", instalacion.idInstalacion)
        put("idCliente", instalacion.idCliente)
        put("idSector", instalacion.idSector)
        put("ruc", instalacion.ruc)
        put("razonSocial", instalacion.razonSocial)
        put("direccionInstalacion", instalacion.direccionInstalacion)
        put("estadoInstalacion", instalacion.estadoInstalacion)
        put("numInstalacion", instalacion.numInstalacion)
        put("fechaInstalacion", instalacion.fechaInstalacion)
        put("ip", instalacion.ip)
        put("altura", instalacion.altura)
        put("alturaAntena", instalacion.alturaAntena)
        put("antenaAcoplada", instalacion.antenaAcoplada)
        put("tipoInstalacion", instalacion.tipoInstalacion)
        put("idPlanEstablecido", instalacion.idPlanEstablecido)
        put("receptor", instalacion.receptor)
        put("mac", instalacion.mac)
        put("conformidadInstalacion", instalacion.conformidadInstalacion)
        put("conformidadAtencion", instalacion.conformidadAtencion)
        put("puestaTierra", instalacion.puestaTierra)
        put("porcentajeSenal", instalacion.porcentajeSenal)
        put("latitud", instalacion.latitud)
        put("longitud", instalacion.longitud)
        put("latitudGps", instalacion.latitudGps)
        put("longitudGps", instalacion.longitudGps)
        put("setDeviceClave", instalacion.setDeviceClave)
    })
    put("fotoOrden", fotoOrden)
    put("nombreFotoOrden", nombreFotoOrden)
    put("fotoInstalacion", fotoInstalacion)
    put("nombreFotoInstalacion", nombreFotoInstalacion)
    // Each material becomes a JSONObject, and the JSONArray collection constructor takes them as
    // its elements.
    put("ordenTrabajoMaterial", JSONArray(ordenTrabajoMaterial.map {
        JSONObject()
            .put("idProducto", it.idProducto)
            .put("idMaterial", it.idMaterial)
            .put("cantidad", it.cantidad)
            .put("precioActual", it.precioActual)
            .put("detalle", it.detalle)
            .put("gastoadicional", it.gastoadicional)
    }))
    // Each replacement pairs the current and the new asset, each by id and label, with the kind of
    // replacement.
    put("reposicionEquipos", JSONArray(reposicionEquipos.map {
        JSONObject()
            .put("idActivoActual", it.idActivoActual)
            .put("equipoActual", it.equipoActual)
            .put("idActivoNuevo", it.idActivoNuevo)
            .put("equipoNuevo", it.equipoNuevo)
            .put("tipoReposicion", it.tipoReposicion)
    }))
    put("firma", firma)
}
