// Stand-in for the company's API, which cannot be had: a small server on 127.0.0.1 that answers
// sign-in on port 31000 (PUT /autenticar) and the paths MapService uses on port 32094 (see Api).
// Data comes from seed.json; the state it changes is kept in memory until reset().
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public final class ApiServer {

    public static final String HOST = "127.0.0.1";
    public static final int PUERTO_AUTH = 31000;
    public static final int PUERTO_API = 32094;

    /** Every request is answered while holding this lock, so the state changes one request at a time. */
    static final Object LOCK = new Object();

    private static JsonObject semilla;
    private static JsonObject datos;
    /** Session token -> user alias, filled by sign-in. */
    private static final Map<String, String> sesiones = new HashMap<>();
    private static boolean iniciado;

    private ApiServer() {}

    /** Starts both ports once per JVM, from the seed; later calls do nothing. */
    public static synchronized void start() {
        if (iniciado) return;
        semilla = leerSemilla();
        reset();
        try {
            escuchar(PUERTO_AUTH, ApiServer::autenticar);
            escuchar(PUERTO_API, Api::atender);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        iniciado = true;
    }

    /** Back to the seed state: the seed's data, no sessions. */
    public static void reset() {
        synchronized (LOCK) {
            datos = semilla.deepCopy();
            sesiones.clear();
        }
    }

    /**
     * The live in-memory data (the seed's collections as changed by requests, plus "eventos",
     * "soluciones" and "fotosHojaRuta"), for tests to read.
     */
    public static JsonObject state() {
        return datos;
    }

    public static void main(String[] args) {
        start();
        System.out.println("API stand-in listening on http://" + HOST + ":" + PUERTO_AUTH
                + " (auth) and :" + PUERTO_API + " (API)");
    }

    /** An answer other than 200: the status and the JSON {"message": ...} the app reads. */
    static final class ApiError extends RuntimeException {
        final int estado;

        ApiError(int estado, String mensaje) {
            super(mensaje);
            this.estado = estado;
        }
    }

    interface Atencion {
        JsonElement atender(String metodo, String ruta, Map<String, String> consulta, JsonObject cuerpo,
                            HttpExchange intercambio);
    }

    static JsonArray coleccion(String nombre) {
        return datos.getAsJsonArray(nombre);
    }

    static JsonObject mapa(String nombre) {
        return datos.getAsJsonObject(nombre);
    }

    /** The signed-in user whose headers usuario and sesion match a session, or a 401. */
    static JsonObject usuarioDeSesion(HttpExchange ex) {
        String usuario = ex.getRequestHeaders().getFirst("usuario");
        String sesion = ex.getRequestHeaders().getFirst("sesion");
        if (usuario == null || sesion == null || !usuario.equals(sesiones.get(sesion))) {
            throw new ApiError(401, "Sesión no válida o caducada");
        }
        return usuario(usuario);
    }

    static JsonObject usuario(String alias) {
        for (JsonElement e : coleccion("usuarios")) {
            if (e.getAsJsonObject().get("usuario").getAsString().equals(alias)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonElement autenticar(String metodo, String ruta, Map<String, String> consulta,
                                          JsonObject cuerpo, HttpExchange ex) {
        if (!metodo.equals("PUT") || !ruta.equals("/autenticar")) {
            throw new ApiError(404, "Ruta no encontrada: " + metodo + " " + ruta);
        }
        String alias = cuerpo.has("alias") ? cuerpo.get("alias").getAsString() : "";
        String clave = cuerpo.has("clave") ? cuerpo.get("clave").getAsString() : "";
        JsonObject u = usuario(alias);
        if (u == null || !u.get("clave").getAsString().equals(clave)) {
            throw new ApiError(401, "Usuario o clave incorrectos");
        }
        JsonObject emp = Api.empleado(u.get("idEmpleado").getAsInt());
        if (!emp.get("estado").getAsBoolean() || emp.get("eliminado").getAsBoolean()) {
            throw new ApiError(403, "El usuario está inactivo");
        }
        String sesion = UUID.randomUUID().toString();
        sesiones.put(sesion, alias);

        JsonObject r = new JsonObject();
        r.addProperty("usuario", alias);
        r.addProperty("sesion", sesion);
        r.addProperty("idEmpleado", emp.get("idEmpleado").getAsInt());
        r.addProperty("idSucursal", emp.get("idSucursal").getAsInt());
        r.add("perfil", u.get("perfil"));
        r.add("idPerfil", u.get("idPerfil"));
        r.add("foto", u.get("foto"));
        r.addProperty("idBodegaEmpleado", emp.get("idBodega").getAsInt());
        r.add("paginasAcceso", u.get("paginasAcceso").deepCopy());
        return r;
    }

    private static void escuchar(int puerto, Atencion atencion) throws IOException {
        HttpServer servidor = HttpServer.create(new InetSocketAddress(HOST, puerto), 0);
        servidor.createContext("/", ex -> responder(ex, atencion));
        servidor.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "api-stand-in-" + puerto);
            t.setDaemon(true);
            return t;
        }));
        servidor.start();
    }

    private static void responder(HttpExchange ex, Atencion atencion) throws IOException {
        int estado = 200;
        JsonElement respuesta;
        try {
            JsonObject cuerpo = leerCuerpo(ex);
            URI uri = ex.getRequestURI();
            synchronized (LOCK) {
                respuesta = atencion.atender(ex.getRequestMethod(), uri.getPath(), consulta(uri), cuerpo, ex);
            }
        } catch (ApiError e) {
            estado = e.estado;
            respuesta = mensaje(e.getMessage());
        } catch (RuntimeException e) {
            estado = 500;
            respuesta = mensaje("Error interno: " + e);
        }
        byte[] bytes = respuesta.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(estado, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static JsonObject mensaje(String texto) {
        JsonObject o = new JsonObject();
        o.addProperty("message", texto);
        return o;
    }

    private static JsonObject leerCuerpo(HttpExchange ex) throws IOException {
        String texto = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (texto.isBlank()) return new JsonObject();
        try {
            return JsonParser.parseString(texto).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw new ApiError(400, "El cuerpo no es un objeto JSON");
        }
    }

    private static Map<String, String> consulta(URI uri) {
        Map<String, String> q = new HashMap<>();
        String raw = uri.getRawQuery();
        if (raw == null) return q;
        for (String par : raw.split("&")) {
            int i = par.indexOf('=');
            String k = i < 0 ? par : par.substring(0, i);
            String v = i < 0 ? "" : par.substring(i + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static JsonObject leerSemilla() {
        try (Reader r = new InputStreamReader(
                ApiServer.class.getResourceAsStream("/apiserver/seed.json"), StandardCharsets.UTF_8)) {
            // parseReader reads leniently, so the seed's leading comment is accepted.
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
