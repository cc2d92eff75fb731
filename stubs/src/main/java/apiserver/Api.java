// Stand-in for the company's API: the paths MapService calls on port 32094. Every answer is
// computed from the request and the in-memory state that ApiServer keeps (seeded from seed.json).
// Errors are a status other than 200 with a JSON {"message": ...}, as the app reads them.
package apiserver;

import apiserver.ApiServer.ApiError;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import static apiserver.ApiServer.coleccion;
import static apiserver.ApiServer.mapa;
import static apiserver.ApiServer.mensaje;

final class Api {

    private Api() {}

    /** One request: query parameters, body, signed-in user and that user's employee record. */
    private record Ctx(Map<String, String> q, JsonObject b, JsonObject u, JsonObject e) {
        int idEmpleado() {
            return e.get("idEmpleado").getAsInt();
        }
    }

    private static final Map<String, Function<Ctx, JsonElement>> RUTAS = Map.ofEntries(
            Map.entry("GET /hojaruta/puntos/tecnico", Api::puntosTecnico),
            Map.entry("GET /hojaruta/puntos", Api::puntosHoja),
            Map.entry("GET /hojaruta/gpx", Api::gpx),
            Map.entry("GET /hojaruta/detalle", Api::detalleHoja),
            Map.entry("POST /hojaruta/foto", Api::fotoHoja),
            Map.entry("GET /hojasruta", Api::hojas),
            Map.entry("GET /ubicaciones", Api::ubicaciones),
            Map.entry("GET /sucursales", Api::sucursales),
            Map.entry("GET /sectores", Api::sectores),
            Map.entry("GET /empleados/hoja", Api::empleadosHoja),
            Map.entry("GET /empleados/solicitud", Api::empleadosSolicitud),
            Map.entry("GET /nodos/items", Api::itemsNodo),
            Map.entry("GET /nodos", Api::nodos),
            Map.entry("GET /nodos/detalle", Api::detalleNodo),
            Map.entry("GET /splitters", Api::splitters),
            Map.entry("GET /splitters/detalle", Api::detalleSplitter),
            Map.entry("GET /ordenes/detalle", Api::detalleOrden),
            Map.entry("PUT /ordenes/iniciar", Api::iniciar),
            Map.entry("PUT /ordenes/cancelar", Api::cancelar),
            Map.entry("PUT /ordenes/reagendar", Api::reagendar),
            Map.entry("PUT /ordenes/observacion", Api::observacion),
            Map.entry("PUT /ordenes/solucionar", Api::solucionar),
            Map.entry("POST /tracking", Api::tracking),
            Map.entry("GET /tracking/ubicaciones", Api::trackingUbicaciones),
            Map.entry("GET /tracking/tecnicos", Api::trackingTecnicos),
            Map.entry("GET /activos/cliente", Api::activosCliente),
            Map.entry("GET /activos/tecnico", Api::activosTecnico),
            Map.entry("GET /materiales", Api::materiales),
            Map.entry("GET /solicitudes/detalle", Api::detalleSolicitud),
            Map.entry("GET /solicitudes/pendientes", Api::pendientes),
            Map.entry("POST /solicitudes", Api::crearSolicitud),
            Map.entry("PUT /solicitudes/firmar", Api::firmarSolicitud));

    static JsonElement atender(String metodo, String ruta, Map<String, String> q, JsonObject b, HttpExchange ex) {
        // The route between two points (drawRoute) is asked without a session.
        if (metodo.equals("GET") && ruta.equals("/ruta")) return ruta(q);
        Function<Ctx, JsonElement> f = RUTAS.get(metodo + " " + ruta);
        if (f == null) throw new ApiError(404, "Ruta no encontrada: " + metodo + " " + ruta);
        JsonObject u = ApiServer.usuarioDeSesion(ex);
        return f.apply(new Ctx(q, b, u, empleado(u.get("idEmpleado").getAsInt())));
    }

    // ---- route sheets ----

    private static JsonElement puntosTecnico(Ctx c) {
        tipo(c.q);
        int id = entero(c.q, "idEmpleado");
        empleado(id);
        JsonObject hoja = null;
        for (JsonObject h : objetos("hojasRuta")) {
            boolean resp = h.get("idTecnicoResp").getAsInt() == id;
            if (!h.get("estadoHoja").getAsString().equals("A")) continue;
            // A sheet the employee is responsible for wins over one where they only assist.
            if (resp || contiene(h.getAsJsonArray("corresponsables"), id)) {
                if (hoja == null || resp) hoja = h;
            }
        }
        if (hoja == null) throw new ApiError(404, "El empleado no tiene una hoja de ruta abierta");
        JsonArray puntos = new JsonArray();
        for (JsonObject o : ordenesDeHoja(hoja.get("idHojaRuta").getAsInt())) {
            JsonObject p = punto(o);
            p.add("idHojaRuta", hoja.get("idHojaRuta"));
            p.add("estadoVisita", o.get("estadoVisita"));
            puntos.add(p);
        }
        JsonObject r = new JsonObject();
        r.add("puntos", puntos);
        r.add("fotoSSOO", hoja.get("fotoSSOO"));
        r.addProperty("corresponsable", hoja.get("idTecnicoResp").getAsInt() != id);
        return r;
    }

    private static JsonElement puntosHoja(Ctx c) {
        tipo(c.q);
        JsonArray r = new JsonArray();
        for (JsonObject o : ordenesDeHoja(hoja(entero(c.q, "idHojaRuta")).get("idHojaRuta").getAsInt())) {
            r.add(punto(o));
        }
        return r;
    }

    private static JsonElement gpx(Ctx c) {
        JsonObject h = hoja(entero(c.q, "idHojaRuta"));
        StringBuilder wpt = new StringBuilder();
        StringBuilder rte = new StringBuilder();
        for (JsonObject o : ordenesDeHoja(h.get("idHojaRuta").getAsInt())) {
            JsonObject inst = instalacion(o);
            if (inst.get("latitudGps").getAsString().isBlank()) continue;
            String attrs = " lat=\"" + inst.get("latitudGps").getAsString() + "\" lon=\""
                    + inst.get("longitudGps").getAsString() + "\"><name>" + xml(o.get("numeroOrden").getAsString()) + "</name>";
            wpt.append("  <wpt").append(attrs).append("<desc>").append(xml(inst.get("razonSocial").getAsString()))
                    .append(" - ").append(xml(inst.get("direccionInstalacion").getAsString())).append("</desc></wpt>\n");
            rte.append("    <rtept").append(attrs).append("</rtept>\n");
        }
        String documento = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<gpx version=\"1.1\" creator=\"api-stand-in\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n"
                + wpt + "  <rte><name>Hoja de ruta " + h.get("numHojaRuta").getAsInt() + "</name>\n" + rte
                + "  </rte>\n</gpx>\n";
        JsonObject r = new JsonObject();
        r.addProperty("documento", Base64.getEncoder().encodeToString(documento.getBytes(StandardCharsets.UTF_8)));
        r.addProperty("mime", "application/gpx+xml");
        r.addProperty("ext", "gpx");
        return r;
    }

    private static JsonElement detalleHoja(Ctx c) {
        JsonObject h = hoja(entero(c.q, "idHojaRuta"));
        JsonArray ordenes = new JsonArray();
        int num = 0;
        for (JsonObject o : ordenesDeHoja(h.get("idHojaRuta").getAsInt())) {
            JsonObject inst = instalacion(o);
            JsonObject r = new JsonObject();
            r.add("idOrdenTrabajo", o.get("idOrdenTrabajo"));
            r.add("idInstalacion", o.get("idInstalacion"));
            r.addProperty("tipoTrabajo", mapa("tiposTrabajo").get(o.get("tipoTrabajo").getAsString()).getAsString());
            r.addProperty("num", String.valueOf(++num));
            r.add("direccion", inst.get("direccionInstalacion"));
            r.add("numeroOrden", o.get("numeroOrden"));
            r.add("sector", buscar("sectores", "idSector", inst.get("idSector").getAsInt()).get("sector"));
            r.add("ip", inst.get("ip"));
            r.add("cliente", inst.get("razonSocial"));
            r.add("idTecnicoResp", h.get("idTecnicoResp"));
            // Newest request first: the app decides the order's request state from the first one.
            JsonArray solicitudes = new JsonArray();
            for (JsonObject s : objetos("solicitudes")) {
                if (s.get("idOrdenTrabajo").getAsInt() != o.get("idOrdenTrabajo").getAsInt()
                        || s.get("eliminado").getAsBoolean()) continue;
                JsonObject se = new JsonObject();
                for (String k : List.of("idEmpleadoSolicitud", "idOrdenTrabajoSolicitud", "estado", "idEmpleadoDirigidoA")) {
                    se.add(k, s.get(k));
                }
                solicitudes.add(se);
            }
            JsonArray alReves = new JsonArray();
            for (int i = solicitudes.size() - 1; i >= 0; i--) alReves.add(solicitudes.get(i));
            r.add("solicitudes", alReves);
            ordenes.add(r);
        }
        JsonObject r = new JsonObject();
        r.add("ordenes", ordenes);
        r.add("fotoSsoo", h.get("fotoSSOO"));
        return r;
    }

    private static JsonElement fotoHoja(Ctx c) {
        JsonObject h = hoja(entero(c.b, "idTabla"));
        if (!participa(h, c.idEmpleado())) throw new ApiError(403, "El técnico no pertenece a esta hoja de ruta");
        String documento = texto(c.b, "documentoTexto");
        try {
            if (documento.isBlank() || Base64.getMimeDecoder().decode(documento).length == 0) {
                throw new IllegalArgumentException();
            }
        } catch (IllegalArgumentException e) {
            throw new ApiError(400, "La foto no es una imagen en base64");
        }
        JsonObject foto = c.b.deepCopy();
        foto.addProperty("idEmpleado", c.idEmpleado());
        foto.addProperty("registrado", hoy() + " " + ahora());
        coleccion("fotosHojaRuta").add(foto);
        h.addProperty("fotoSSOO", true);
        return mensaje("Foto de seguridad registrada");
    }

    private static JsonElement hojas(Ctx c) {
        int idSucursal = entero(c.q, "idSucursal", 0);
        int idEmpleado = entero(c.q, "idEmpleado", 0);
        String estado = c.q.getOrDefault("estado", "");
        String desde = c.q.containsKey("fechaInicio") && !c.q.get("fechaInicio").isBlank() ? fecha(c.q.get("fechaInicio")) : "";
        String hasta = c.q.containsKey("fechaFin") && !c.q.get("fechaFin").isBlank() ? fecha(c.q.get("fechaFin")) : "";
        JsonArray r = new JsonArray();
        for (JsonObject h : objetos("hojasRuta")) {
            String f = h.get("fecha").getAsString();
            if (idSucursal != 0 && h.get("idSucursal").getAsInt() != idSucursal) continue;
            if (idEmpleado != 0 && !participa(h, idEmpleado)) continue;
            if (!estado.isBlank() && !h.get("estadoHoja").getAsString().equalsIgnoreCase(estado)) continue;
            if (!desde.isEmpty() && f.compareTo(desde) < 0 || !hasta.isEmpty() && f.compareTo(hasta) > 0) continue;
            JsonObject o = new JsonObject();
            for (String k : List.of("idHojaRuta", "idSucursal", "numHojaRuta", "fecha", "fechaFin", "idTecnicoResp",
                    "estadoHoja", "observacion", "fotoSSOO")) {
                o.add(k, h.get(k));
            }
            o.addProperty("tecnico", nombre(empleado(h.get("idTecnicoResp").getAsInt())));
            r.add(o);
        }
        return r;
    }

    // ---- places, branches, employees ----

    private static JsonElement ubicaciones(Ctx c) {
        int idPadre = entero(c.q, "idPadre");
        if (idPadre != 0) requerir("ubicaciones", "idUbicacion", idPadre, "Ubicación no encontrada");
        JsonArray r = new JsonArray();
        for (JsonObject u : objetos("ubicaciones")) {
            if (u.get("idPadre").getAsInt() == idPadre) r.add(u.deepCopy());
        }
        return r;
    }

    private static JsonElement sucursales(Ctx c) {
        JsonArray r = new JsonArray();
        for (JsonObject s : objetos("sucursales")) {
            JsonObject o = new JsonObject();
            o.add("idSucursal", s.get("idSucursal"));
            o.add("sucursal", s.get("sucursal"));
            JsonArray provincias = new JsonArray();
            for (JsonElement id : s.getAsJsonArray("provincias")) {
                provincias.add(buscar("ubicaciones", "idUbicacion", id.getAsInt()).deepCopy());
            }
            o.add("provincias", provincias);
            r.add(o);
        }
        return r;
    }

    private static JsonElement sectores(Ctx c) {
        int idSucursal = sucursal(entero(c.q, "idSucursal")).get("idSucursal").getAsInt();
        JsonArray r = new JsonArray();
        for (JsonObject s : objetos("sectores")) {
            if (s.get("idSucursal").getAsInt() == idSucursal) r.add(s.deepCopy());
        }
        return r;
    }

    private static JsonElement empleadosHoja(Ctx c) {
        int idSucursal = sucursal(entero(c.q, "idSucursal")).get("idSucursal").getAsInt();
        JsonArray activos = new JsonArray();
        JsonArray ex = new JsonArray();
        for (JsonObject e : objetos("empleados")) {
            if (e.get("idSucursal").getAsInt() != idSucursal) continue;
            JsonObject b = new JsonObject();
            b.add("idEmpleado", e.get("idEmpleado"));
            b.addProperty("empleado", nombre(e));
            (activo(e) ? activos : ex).add(b);
        }
        JsonObject r = new JsonObject();
        r.add("activos", activos);
        r.add("exEmpleados", ex);
        return r;
    }

    /** Who a request can be addressed to: the active colleagues of the caller's branch. */
    private static JsonElement empleadosSolicitud(Ctx c) {
        JsonArray r = new JsonArray();
        for (JsonObject e : objetos("empleados")) {
            if (!activo(e) || e.get("idEmpleado").getAsInt() == c.idEmpleado()
                    || e.get("idSucursal").getAsInt() != c.e.get("idSucursal").getAsInt()) continue;
            JsonObject o = new JsonObject();
            for (String k : List.of("idEmpleado", "nombre", "apellido", "sexo", "documento", "idDepartamento", "estado", "eliminado")) {
                o.add(k, e.get(k));
            }
            r.add(o);
        }
        return r;
    }

    // ---- nodes and splitters ----

    private static JsonElement itemsNodo(Ctx c) {
        JsonArray r = new JsonArray();
        for (JsonObject n : objetos("nodos")) {
            JsonObject o = new JsonObject();
            o.add("idNodo", n.get("idNodo"));
            o.add("nodo", n.get("nodo"));
            r.add(o);
        }
        return r;
    }

    private static JsonElement nodos(Ctx c) {
        int idNodo = entero(c.q, "idNodo", 0);
        JsonArray r = new JsonArray();
        for (JsonObject n : objetos("nodos")) {
            if (idNodo != 0 && n.get("idNodo").getAsInt() != idNodo || !enFiltro(n, c.q)) continue;
            JsonObject o = new JsonObject();
            for (String k : List.of("idNodo", "nodo", "tipo", "latitud", "longitud")) o.add(k, n.get(k));
            r.add(o);
        }
        return r;
    }

    private static JsonElement detalleNodo(Ctx c) {
        JsonObject n = requerir("nodos", "idNodo", entero(c.q, "idNodo"), "Nodo no encontrado");
        JsonObject r = n.deepCopy();
        JsonObject canton = padre(n.get("idParroquia").getAsInt());
        r.add("canton", canton.get("ubicacion"));
        r.add("provincia", padre(canton.get("idUbicacion").getAsInt()).get("ubicacion"));
        return r;
    }

    private static JsonElement splitters(Ctx c) {
        JsonArray r = new JsonArray();
        for (JsonObject s : objetos("splitters")) {
            if (!enFiltro(s, c.q)) continue;
            JsonObject o = new JsonObject();
            for (String k : List.of("idSpliter", "nombreSpliter", "latitudGps", "longitudGps")) o.add(k, s.get(k));
            r.add(o);
        }
        return r;
    }

    private static JsonElement detalleSplitter(Ctx c) {
        JsonObject s = requerir("splitters", "idSpliter", entero(c.q, "idSpliter"), "Splitter no encontrado");
        JsonObject r = new JsonObject();
        for (String k : List.of("idSpliter", "nombreSpliter", "direccion", "codigoActivo", "descripcion", "tipoSpliter",
                "numeroPuertos", "latitudGps", "longitudGps", "idAcoplado")) {
            r.add(k, s.get(k));
        }
        JsonObject parroquia = buscar("ubicaciones", "idUbicacion", s.get("idParroquia").getAsInt());
        JsonObject canton = padre(parroquia.get("idUbicacion").getAsInt());
        r.add("sucursal", sucursal(s.get("idSucursal").getAsInt()).get("sucursal"));
        r.add("txtProvincia", padre(canton.get("idUbicacion").getAsInt()).get("ubicacion"));
        r.add("txtCanton", canton.get("ubicacion"));
        r.add("txtParroquia", parroquia.get("ubicacion"));
        r.add("sector", buscar("sectores", "idSector", s.get("idSector").getAsInt()).get("sector"));
        r.add("txtTipoSpliter", mapa("tiposSpliter").get(s.get("tipoSpliter").getAsString()));
        // A secondary splitter hangs from another splitter; a primary one from its node.
        JsonObject acoplado = new JsonObject();
        int idAcoplado = s.get("idAcoplado").getAsInt();
        if (idAcoplado != 0) {
            JsonObject arriba = requerir("splitters", "idSpliter", idAcoplado, "Splitter no encontrado");
            acoplado.addProperty("idAcoplado", idAcoplado);
            acoplado.add("numeroPuertos", arriba.get("numeroPuertos"));
            acoplado.add("acoplado", arriba.get("nombreSpliter"));
        } else {
            JsonObject nodo = requerir("nodos", "idNodo", s.get("idNodo").getAsInt(), "Nodo no encontrado");
            acoplado.add("idAcoplado", nodo.get("idNodo"));
            acoplado.addProperty("numeroPuertos", 0);
            acoplado.add("acoplado", nodo.get("nodo"));
        }
        r.add("acopladoA", acoplado);
        JsonArray puertos = new JsonArray();
        for (JsonElement el : s.getAsJsonArray("puertos")) {
            JsonObject p = el.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("idSpliter", s.get("idSpliter"));
            o.add("puerto", p.get("puerto"));
            o.add("txtEstadoServicio", buscar("instalaciones", "idInstalacion", p.get("idInstalacion").getAsInt()).get("estadoServicio"));
            puertos.add(o);
        }
        r.add("puertosConetados", puertos);
        return r;
    }

    // ---- work orders ----

    private static JsonElement detalleOrden(Ctx c) {
        JsonObject o = requerir("ordenes", "idOrdenTrabajo", entero(c.q, "idOrdenTrabajo"), "Orden de trabajo no encontrada");
        JsonObject r = instalacion(o).deepCopy();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) r.add(e.getKey(), e.getValue().deepCopy());
        r.add("txtTipoTrabajo", mapa("tiposTrabajo").get(o.get("tipoTrabajo").getAsString()));
        r.add("txtTipoInstalacion", mapa("tiposInstalacion").get(r.get("tipoInstalacion").getAsString()));
        return r;
    }

    private static JsonElement iniciar(Ctx c) {
        JsonObject o = ordenPropia(c);
        coordenadas(c.b);
        if (!o.get("fechaInicioVisita").isJsonNull()) throw new ApiError(409, "La visita ya fue iniciada");
        o.addProperty("fechaInicioVisita", hoy());
        o.addProperty("horaInicioVisita", ahora());
        o.addProperty("estadoVisita", "i");
        evento(c, o, "inicio", null);
        return mensaje("Visita iniciada");
    }

    /** Cancelling a started visit undoes the start: the order waits for another visit. */
    private static JsonElement cancelar(Ctx c) {
        JsonObject o = ordenPropia(c);
        String comentario = comentario(c.b);
        coordenadas(c.b);
        if (o.get("fechaInicioVisita").isJsonNull()) throw new ApiError(409, "La visita no ha sido iniciada");
        o.add("fechaInicioVisita", JsonNull.INSTANCE);
        o.add("horaInicioVisita", JsonNull.INSTANCE);
        o.addProperty("estadoVisita", "c");
        o.addProperty("comentarioVisita", comentario);
        evento(c, o, "cancelacion", null);
        return mensaje("Orden cancelada");
    }

    private static JsonElement reagendar(Ctx c) {
        JsonObject o = ordenPropia(c);
        String comentario = comentario(c.b);
        String fecha = fecha(texto(c.b, "fecha"));
        coordenadas(c.b);
        if (!o.get("fechaInicioVisita").isJsonNull()) throw new ApiError(409, "La visita ya fue iniciada");
        o.addProperty("estadoVisita", "r");
        o.addProperty("fechaReagendada", fecha);
        o.addProperty("comentarioVisita", comentario);
        evento(c, o, "reagendamiento", fecha);
        return mensaje("Orden reagendada para el " + fecha);
    }

    private static JsonElement observacion(Ctx c) {
        JsonObject o = ordenPropia(c);
        String comentario = comentario(c.b);
        String fecha = fecha(texto(c.b, "fecha"));
        coordenadas(c.b);
        if (!o.get("fechaInicioVisita").isJsonNull()) throw new ApiError(409, "La visita ya fue iniciada");
        o.addProperty("estadoVisita", "o");
        o.addProperty("comentarioVisita", comentario);
        evento(c, o, "observacion", fecha);
        return mensaje("Observación registrada");
    }

    private static final List<String> CAMPOS_INSTALACION = List.of("ip", "mac", "receptor", "direccionInstalacion",
            "fechaInstalacion", "tipoInstalacion", "antenaAcoplada", "alturaAntena", "altura", "latitud", "longitud",
            "latitudGps", "longitudGps");

    private static JsonElement solucionar(Ctx c) {
        String firma = texto(c.b, "firma");
        if (firma.isBlank()) throw new ApiError(400, "Debe ingresar la clave de firma");
        if (!firma.equals(c.u.get("claveFirma").getAsString())) throw new ApiError(403, "Clave de firma incorrecta");
        JsonObject o = ordenPropia(c);
        if (o.get("fechaInicioVisita").isJsonNull()) throw new ApiError(409, "La visita no ha sido iniciada");
        boolean solucionado = si(texto(c.b, "solucionado"));
        o.addProperty("solucionado", solucionado);
        o.addProperty("otProcedente", si(texto(c.b, "otProcedente")));
        o.addProperty("fechaFinVisita", hoy());
        o.addProperty("estadoVisita", solucionado ? "s" : "n");
        if (!solucionado) {
            // Closed without a solution: the order stays open for another visit.
            o.add("fechaInicioVisita", JsonNull.INSTANCE);
            o.add("horaInicioVisita", JsonNull.INSTANCE);
        }
        if (solucionado && c.b.has("instalacion") && c.b.get("instalacion").isJsonObject()) {
            JsonObject datos = c.b.getAsJsonObject("instalacion");
            JsonObject inst = instalacion(o);
            for (String k : CAMPOS_INSTALACION) {
                if (!texto(datos, k).isBlank()) inst.addProperty(k, texto(datos, k));
            }
            if (o.get("tipoTrabajo").getAsString().equals("i")) {
                inst.addProperty("estadoInstalacion", "i");
                inst.addProperty("estadoServicio", "Activo");
            }
        }
        JsonObject solucion = c.b.deepCopy();
        solucion.addProperty("idEmpleadoSolucion", c.idEmpleado());
        solucion.addProperty("registrado", hoy() + " " + ahora());
        coleccion("soluciones").add(solucion);
        return mensaje(solucionado ? "Orden solucionada" : "Orden cerrada sin solución");
    }

    // ---- tracking ----

    private static JsonElement tracking(Ctx c) {
        JsonObject h = hoja(entero(c.b, "idHojaRuta"));
        int idEmpleado = c.idEmpleado();
        if (!participa(h, idEmpleado)) throw new ApiError(403, "El técnico no pertenece a esta hoja de ruta");
        double latitud = decimal(c.b, "latitud");
        double longitud = decimal(c.b, "longitud");
        int idEstado = entero(c.b, "idEstado");
        requerir("trackingUbicaciones", "idTrackingUbicacion", idEstado, "Estado de seguimiento no encontrado");
        String comentario = texto(c.b, "comentario");

        JsonElement ordenEnVisita = JsonNull.INSTANCE;
        for (JsonObject o : ordenesDeHoja(h.get("idHojaRuta").getAsInt())) {
            if (o.get("idEmpleado").getAsInt() == idEmpleado && !o.get("fechaInicioVisita").isJsonNull()
                    && !o.get("solucionado").getAsBoolean()) {
                ordenEnVisita = o.get("idOrdenTrabajo");
            }
        }
        // Only the newest position of each technician stays active.
        for (JsonObject t : objetos("tracking")) {
            if (!t.get("idEmpleado").isJsonNull() && t.get("idEmpleado").getAsInt() == idEmpleado) t.addProperty("activo", false);
        }
        int id = siguiente("tracking", "idHojaRutaTracking");
        JsonObject t = new JsonObject();
        t.addProperty("idHojaRutaTracking", id);
        t.add("idHojaRuta", h.get("idHojaRuta"));
        t.addProperty("fechaTracking", hoy());
        t.addProperty("horaTracking", ahora());
        t.addProperty("latitudGps", latitud);
        t.addProperty("longitudGps", longitud);
        t.addProperty("idTrackingUbicacion", idEstado);
        t.add("idOrdenTrabajo", ordenEnVisita);
        t.add("observacion", comentario.isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(comentario));
        t.addProperty("idEmpleado", idEmpleado);
        t.addProperty("activo", true);
        coleccion("tracking").add(t);
        JsonObject r = mensaje("Ubicación registrada");
        r.addProperty("idHojaRutaTracking", id);
        return r;
    }

    private static JsonElement trackingUbicaciones(Ctx c) {
        return coleccion("trackingUbicaciones").deepCopy();
    }

    /** The active position of each technician whose route sheet is in the caller's branch. */
    private static JsonElement trackingTecnicos(Ctx c) {
        JsonArray r = new JsonArray();
        for (JsonObject t : objetos("tracking")) {
            if (!t.get("activo").getAsBoolean()) continue;
            if (buscar("hojasRuta", "idHojaRuta", t.get("idHojaRuta").getAsInt()).get("idSucursal").getAsInt()
                    != c.e.get("idSucursal").getAsInt()) continue;
            JsonObject o = t.deepCopy();
            JsonObject u = null;
            for (JsonObject x : objetos("usuarios")) {
                if (!t.get("idEmpleado").isJsonNull() && x.get("idEmpleado").getAsInt() == t.get("idEmpleado").getAsInt()) u = x;
            }
            o.addProperty("usuarioRealizacion", u == null ? "" : u.get("usuario").getAsString());
            o.addProperty("fotoUsuarioRealizacion", u == null ? "" : u.get("foto").getAsString());
            r.add(o);
        }
        return r;
    }

    // ---- equipment and materials ----

    private static JsonElement activosCliente(Ctx c) {
        int id = requerir("instalaciones", "idInstalacion", entero(c.q, "idInstalacion"), "Instalación no encontrada")
                .get("idInstalacion").getAsInt();
        return activos("idInstalacion", id, c.q.getOrDefault("texto", ""));
    }

    private static JsonElement activosTecnico(Ctx c) {
        int id = empleado(entero(c.q, "idEmpleado")).get("idEmpleado").getAsInt();
        return activos("idEmpleado", id, c.q.getOrDefault("texto", ""));
    }

    private static JsonArray activos(String dueno, int id, String texto) {
        String t = texto.trim().toLowerCase();
        JsonArray r = new JsonArray();
        for (JsonObject a : objetos("activos")) {
            if (a.get(dueno).isJsonNull() || a.get(dueno).getAsInt() != id) continue;
            if (!a.get("codigoActivo").getAsString().toLowerCase().contains(t)
                    && !a.get("descripcion").getAsString().toLowerCase().contains(t)) continue;
            JsonObject o = new JsonObject();
            for (String k : List.of("idActivo", "codigoActivo", "descripcion", "valorCompra", "valorDepreciado", "idFacturaVenta")) {
                o.add(k, a.get(k));
            }
            r.add(o);
        }
        return r;
    }

    /** The materials in stock in the caller's warehouse. */
    private static JsonElement materiales(Ctx c) {
        String bodega = c.e.get("idBodega").getAsString();
        JsonArray r = new JsonArray();
        for (JsonObject m : objetos("materiales")) {
            JsonElement stock = m.getAsJsonObject("stock").get(bodega);
            if (stock == null || stock.getAsInt() <= 0) continue;
            JsonObject o = new JsonObject();
            for (String k : List.of("descripcion", "idMaterial", "idProducto", "limiteGasto", "precioActual")) o.add(k, m.get(k));
            o.add("stock", stock);
            r.add(o);
        }
        return r;
    }

    // ---- equipment requests ----

    private static JsonElement detalleSolicitud(Ctx c) {
        JsonObject s = solicitud(entero(c.q, "idOrdenTrabajoSolicitud"));
        JsonObject sol = new JsonObject();
        sol.add("equipos", s.get("equipos"));
        sol.add("fechaSolicitud", s.get("fechaSolicitud"));
        sol.addProperty("solicitante", nombre(empleado(s.get("idEmpleadoSolicitud").getAsInt())));
        sol.addProperty("dirigidoA", nombre(empleado(s.get("idEmpleadoDirigidoA").getAsInt())));
        JsonArray activos = new JsonArray();
        for (String codigo : s.get("equipos").getAsString().split(",")) {
            JsonObject a = activo(codigo.trim());
            if (a == null) continue;
            JsonObject o = new JsonObject();
            o.add("descripcion", a.get("descripcion"));
            o.add("codigoActivo", a.get("codigoActivo"));
            activos.add(o);
        }
        JsonObject r = new JsonObject();
        r.add("solicitud", sol);
        r.add("activos", activos);
        return r;
    }

    /** Requests still waiting for the caller's signature. */
    private static JsonElement pendientes(Ctx c) {
        JsonArray r = new JsonArray();
        for (JsonObject s : objetos("solicitudes")) {
            if (s.get("idEmpleadoDirigidoA").getAsInt() != c.idEmpleado() || !s.get("estado").getAsString().equals("g")
                    || s.get("eliminado").getAsBoolean()) continue;
            JsonObject o = new JsonObject();
            o.addProperty("pendiente", "Solicitud de equipos N° " + s.get("numSolicitud").getAsInt() + " de "
                    + nombre(empleado(s.get("idEmpleadoSolicitud").getAsInt())));
            r.add(o);
        }
        return r;
    }

    private static JsonElement crearSolicitud(Ctx c) {
        if (!texto(c.b, "claveFirma").equals(c.u.get("claveFirma").getAsString())) {
            throw new ApiError(403, "Clave de firma incorrecta");
        }
        if (entero(c.b, "idEmpleadoSolicitud") != c.idEmpleado()) {
            throw new ApiError(403, "La solicitud debe hacerla el empleado de la sesión");
        }
        JsonObject orden = requerir("ordenes", "idOrdenTrabajo", entero(c.b, "idOrdenTrabajo"), "Orden de trabajo no encontrada");
        if (orden.get("idInstalacion").getAsInt() != entero(c.b, "idInstalacion")) {
            throw new ApiError(400, "La instalación no corresponde a la orden");
        }
        JsonObject dirigidoA = empleado(entero(c.b, "idEmpleadoDirigidoA"));
        if (!activo(dirigidoA) || dirigidoA.get("idEmpleado").getAsInt() == c.idEmpleado()) {
            throw new ApiError(400, "El destinatario no puede recibir solicitudes");
        }
        String equipos = texto(c.b, "equipos");
        if (equipos.isBlank()) throw new ApiError(400, "Debe elegir al menos un equipo");
        for (String codigo : equipos.split(",")) {
            if (activo(codigo.trim()) == null) throw new ApiError(404, "Equipo no encontrado: " + codigo.trim());
        }
        for (JsonObject s : objetos("solicitudes")) {
            if (s.get("idOrdenTrabajo").equals(orden.get("idOrdenTrabajo")) && s.get("estado").getAsString().equals("g")
                    && !s.get("eliminado").getAsBoolean()) {
                throw new ApiError(409, "La orden ya tiene una solicitud pendiente");
            }
        }
        int id = siguiente("solicitudes", "idOrdenTrabajoSolicitud");
        JsonObject s = new JsonObject();
        s.addProperty("idOrdenTrabajoSolicitud", id);
        s.addProperty("numSolicitud", siguiente("solicitudes", "numSolicitud"));
        s.add("idInstalacion", orden.get("idInstalacion"));
        s.add("idOrdenTrabajo", orden.get("idOrdenTrabajo"));
        s.addProperty("idEmpleadoSolicitud", c.idEmpleado());
        s.add("idEmpleadoDirigidoA", dirigidoA.get("idEmpleado"));
        s.addProperty("fechaSolicitud", hoy());
        s.addProperty("horaSolicitud", ahora());
        s.add("fechaAceptacion", JsonNull.INSTANCE);
        s.add("horaAceptacion", JsonNull.INSTANCE);
        s.addProperty("equipos", equipos);
        s.addProperty("idPersonalizacion", entero(c.b, "idPersonalizacion"));
        s.add("motivoRechazo", JsonNull.INSTANCE);
        s.addProperty("estado", "g");
        s.addProperty("eliminado", false);
        coleccion("solicitudes").add(s);
        JsonObject r = s.deepCopy();
        r.addProperty("message", "Solicitud N° " + s.get("numSolicitud").getAsInt() + " enviada");
        return r;
    }

    /** Accepting hands the requested equipment over to the requester; rejecting needs a reason. */
    private static JsonElement firmarSolicitud(Ctx c) {
        JsonObject s = solicitud(entero(c.b, "idOrdenTrabajoSolicitud"));
        if (entero(c.b, "idEmpleado") != c.idEmpleado() || s.get("idEmpleadoDirigidoA").getAsInt() != c.idEmpleado()) {
            throw new ApiError(403, "La solicitud no está dirigida a este empleado");
        }
        if (!s.get("estado").getAsString().equals("g")) throw new ApiError(409, "La solicitud ya fue firmada");
        if (!texto(c.b, "clave").equals(c.u.get("claveFirma").getAsString())) {
            throw new ApiError(403, "Clave de firma incorrecta");
        }
        if (!c.b.has("aceptado") || !c.b.get("aceptado").isJsonPrimitive()) {
            throw new ApiError(400, "Falta el campo aceptado");
        }
        boolean aceptado = c.b.get("aceptado").getAsBoolean();
        String comentario = texto(c.b, "comentario");
        if (!aceptado && comentario.isBlank()) throw new ApiError(400, "Debe indicar el motivo del rechazo");
        s.addProperty("estado", aceptado ? "a" : "r");
        s.addProperty("fechaAceptacion", hoy());
        s.addProperty("horaAceptacion", ahora());
        s.add("motivoRechazo", aceptado ? JsonNull.INSTANCE : new JsonPrimitive(comentario));
        if (aceptado) {
            for (String codigo : s.get("equipos").getAsString().split(",")) {
                JsonObject a = activo(codigo.trim());
                if (a != null) {
                    a.add("idEmpleado", s.get("idEmpleadoSolicitud"));
                    a.add("idInstalacion", JsonNull.INSTANCE);
                }
            }
        }
        return mensaje(aceptado ? "Solicitud aprobada" : "Solicitud rechazada");
    }

    // ---- the route between two points ----

    /** A path of evenly spaced points from origen to destino, both "lat,lng". */
    private static JsonElement ruta(Map<String, String> q) {
        double[] a = latLng(q.get("origen"));
        double[] b = latLng(q.get("destino"));
        int tramos = 8;
        JsonArray puntos = new JsonArray();
        for (int i = 0; i <= tramos; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("latitud", a[0] + (b[0] - a[0]) * i / tramos);
            p.addProperty("longitud", a[1] + (b[1] - a[1]) * i / tramos);
            puntos.add(p);
        }
        JsonObject r = new JsonObject();
        r.add("puntos", puntos);
        return r;
    }

    private static double[] latLng(String texto) {
        try {
            String[] partes = texto.split(",");
            if (partes.length != 2) throw new IllegalArgumentException();
            double lat = Double.parseDouble(partes[0].trim());
            double lng = Double.parseDouble(partes[1].trim());
            if (Math.abs(lat) > 90 || Math.abs(lng) > 180) throw new IllegalArgumentException();
            return new double[]{lat, lng};
        } catch (RuntimeException e) {
            throw new ApiError(400, "Punto no válido: " + texto);
        }
    }

    // ---- lookups ----

    static JsonObject empleado(int id) {
        return requerir("empleados", "idEmpleado", id, "Empleado no encontrado");
    }

    private static JsonObject hoja(int id) {
        return requerir("hojasRuta", "idHojaRuta", id, "Hoja de ruta no encontrada");
    }

    private static JsonObject sucursal(int id) {
        return requerir("sucursales", "idSucursal", id, "Sucursal no encontrada");
    }

    private static JsonObject solicitud(int id) {
        return requerir("solicitudes", "idOrdenTrabajoSolicitud", id, "Solicitud no encontrada");
    }

    private static JsonObject instalacion(JsonObject orden) {
        return buscar("instalaciones", "idInstalacion", orden.get("idInstalacion").getAsInt());
    }

    private static JsonObject padre(int idUbicacion) {
        return buscar("ubicaciones", "idUbicacion",
                buscar("ubicaciones", "idUbicacion", idUbicacion).get("idPadre").getAsInt());
    }

    private static JsonObject activo(String codigo) {
        for (JsonObject a : objetos("activos")) {
            if (a.get("codigoActivo").getAsString().equalsIgnoreCase(codigo)) return a;
        }
        return null;
    }

    /** The order named in the body, if it is the caller's and not solved yet. */
    private static JsonObject ordenPropia(Ctx c) {
        JsonObject o = requerir("ordenes", "idOrdenTrabajo", entero(c.b, "idOrdenTrabajo"), "Orden de trabajo no encontrada");
        if (o.get("idEmpleado").getAsInt() != c.idEmpleado()) {
            throw new ApiError(403, "La orden no está asignada a este técnico");
        }
        if (o.get("solucionado").getAsBoolean()) throw new ApiError(409, "La orden ya fue solucionada");
        return o;
    }

    private static List<JsonObject> ordenesDeHoja(int idHojaRuta) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : objetos("ordenes")) {
            if (o.get("idHojaRuta").getAsInt() == idHojaRuta) r.add(o);
        }
        return r;
    }

    /** An order's map point; an installation without coordinates gives nulls. */
    private static JsonObject punto(JsonObject orden) {
        JsonObject inst = instalacion(orden);
        JsonObject p = new JsonObject();
        for (String k : List.of("latitudGps", "longitudGps")) {
            String v = inst.get(k).getAsString();
            p.add(k, v.isBlank() ? JsonNull.INSTANCE : new JsonPrimitive(Double.parseDouble(v)));
        }
        p.add("idOrdenTrabajo", orden.get("idOrdenTrabajo"));
        return p;
    }

    private static boolean participa(JsonObject hoja, int idEmpleado) {
        return hoja.get("idTecnicoResp").getAsInt() == idEmpleado || contiene(hoja.getAsJsonArray("corresponsables"), idEmpleado);
    }

    /** Branch, province, canton and parish filters of the filter sheet; 0 or absent matches all. */
    private static boolean enFiltro(JsonObject x, Map<String, String> q) {
        int parroquia = x.get("idParroquia").getAsInt();
        int canton = padre(parroquia).get("idUbicacion").getAsInt();
        int provincia = padre(canton).get("idUbicacion").getAsInt();
        int[][] pares = {{entero(q, "idSucursal", 0), x.get("idSucursal").getAsInt()},
                {entero(q, "idProvincia", 0), provincia}, {entero(q, "idCanton", 0), canton},
                {entero(q, "idParroquia", 0), parroquia}};
        for (int[] p : pares) {
            if (p[0] != 0 && p[0] != p[1]) return false;
        }
        return true;
    }

    private static void evento(Ctx c, JsonObject orden, String tipo, String fecha) {
        JsonObject e = new JsonObject();
        e.add("idOrdenTrabajo", orden.get("idOrdenTrabajo"));
        e.addProperty("tipo", tipo);
        e.addProperty("comentario", texto(c.b, "comentario"));
        e.addProperty("fecha", fecha);
        e.addProperty("latitud", texto(c.b, "latitud"));
        e.addProperty("longitud", texto(c.b, "longitud"));
        e.addProperty("idEmpleado", c.idEmpleado());
        e.addProperty("registrado", hoy() + " " + ahora());
        coleccion("eventos").add(e);
    }

    // ---- small helpers ----

    private static List<JsonObject> objetos(String nombre) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : coleccion(nombre)) r.add(e.getAsJsonObject());
        return r;
    }

    static JsonObject buscar(String nombre, String campo, int id) {
        for (JsonObject o : objetos(nombre)) {
            if (o.get(campo).getAsInt() == id) return o;
        }
        return null;
    }

    private static JsonObject requerir(String nombre, String campo, int id, String siFalta) {
        JsonObject o = buscar(nombre, campo, id);
        if (o == null) throw new ApiError(404, siFalta);
        return o;
    }

    private static int siguiente(String nombre, String campo) {
        int max = 0;
        for (JsonObject o : objetos(nombre)) max = Math.max(max, o.get(campo).getAsInt());
        return max + 1;
    }

    private static boolean contiene(JsonArray ids, int id) {
        for (JsonElement e : ids) {
            if (e.getAsInt() == id) return true;
        }
        return false;
    }

    private static boolean activo(JsonObject empleado) {
        return empleado.get("estado").getAsBoolean() && !empleado.get("eliminado").getAsBoolean();
    }

    private static String nombre(JsonObject empleado) {
        return empleado.get("nombre").getAsString() + " " + empleado.get("apellido").getAsString();
    }

    private static boolean si(String valor) {
        return Set.of("1", "true", "s", "si", "sí").contains(valor.trim().toLowerCase());
    }

    private static void tipo(Map<String, String> q) {
        String tipo = q.getOrDefault("tipo", "");
        if (!tipo.equals("hojaruta")) throw new ApiError(400, "Tipo no válido: " + tipo);
    }

    private static int entero(Map<String, String> q, String k) {
        if (!q.containsKey(k)) throw new ApiError(400, "Falta el parámetro " + k);
        return entero(q, k, 0);
    }

    private static int entero(Map<String, String> q, String k, int siFalta) {
        String v = q.get(k);
        if (v == null || v.isBlank()) return siFalta;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "Parámetro no válido: " + k);
        }
    }

    /** An int field of the body, given as a number or as text. */
    private static int entero(JsonObject b, String k) {
        try {
            return Integer.parseInt(b.get(k).getAsString().trim());
        } catch (RuntimeException e) {
            throw new ApiError(400, "Campo no válido: " + k);
        }
    }

    private static double decimal(JsonObject b, String k) {
        try {
            return Double.parseDouble(b.get(k).getAsString().trim());
        } catch (RuntimeException e) {
            throw new ApiError(400, "Campo no válido: " + k);
        }
    }

    private static String texto(JsonObject b, String k) {
        JsonElement v = b.get(k);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static String comentario(JsonObject b) {
        String comentario = texto(b, "comentario");
        if (comentario.isBlank()) throw new ApiError(400, "Debe ingresar un comentario");
        return comentario;
    }

    private static void coordenadas(JsonObject b) {
        double lat = decimal(b, "latitud");
        double lng = decimal(b, "longitud");
        if (Math.abs(lat) > 90 || Math.abs(lng) > 180) throw new ApiError(400, "Coordenadas no válidas");
    }

    /** A date as yyyy-MM-dd; dd/MM/yyyy is taken too. */
    private static String fecha(String texto) {
        try {
            return LocalDate.parse(texto.trim()).toString();
        } catch (DateTimeParseException e) {
            try {
                return LocalDate.parse(texto.trim(), DateTimeFormatter.ofPattern("dd/MM/yyyy")).toString();
            } catch (DateTimeParseException e2) {
                throw new ApiError(400, "Fecha no válida: " + texto);
            }
        }
    }

    private static String hoy() {
        return LocalDate.now().toString();
    }

    private static String ahora() {
        return LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"));
    }

    private static String xml(String texto) {
        return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
