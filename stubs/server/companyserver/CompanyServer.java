/*
 * Stand-in for the company server the app talks to (SOAP "eftppos_Transaction" at
 * <base>/consultas/ws_tiquetesv4.php and the JSON CRUD calls the app makes through Retrofit).
 * It answers from the plain-text catalogue files in its data directory and keeps what the app
 * sends in its store directory; shared/gaps/protocol.md is the specification it follows.
 * JDK only (com.sun.net.httpserver + the JDK's XML parser). Binds 127.0.0.1.
 *
 *   java stubs/server/companyserver/CompanyServer.java <port> [dataDir] [storeDir]
 *
 * Data files: one record a line, fields separated by ',', exactly as the app reads them;
 * blank lines and lines starting with '#' are skipped; "{b64:text}" inside a line is sent as
 * the Base64 of text (for the fields the app decodes).
 */
package companyserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class CompanyServer {

    static final String SOAP_PATH = "/consultas/ws_tiquetesv4.php";
    static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    /** A seat block stops counting after this time. */
    static final long BLOCK_MILLIS = 15 * 60 * 1000L;
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Pattern B64 = Pattern.compile("\\{b64:(.*?)\\}");

    // Store files (storeDir)
    static final String S_RODS = "rodamientos.txt";      // 93 rows (19 fields), key RODAMIENTO_NO
    static final String S_TIQ = "tiquetes.txt";          // 96 rows (31 fields + SERIAL), key = the app's group
    static final String S_DOCS = "documentos.txt";       // 94 frames without CODE,SERIAL,BD
    static final String S_GUIAS = "guias.txt";           // 109 records (75 fields), key NO_REMESA
    static final String S_CUMPL = "cumplidos.txt";       // 119 frames without CODE,SERIAL,BD (image on one line)
    static final String S_ESTADOS = "estados_guia.txt";  // 121 frames without CODE,SERIAL,BD
    static final String S_ALIST = "alistamientos.txt";   // 97 revision records
    static final String S_TERC = "terceros.txt";         // 132 rows converted to the 81 layout
    static final String S_FOTOS = "fotos_conductores.txt"; // 125: ID_CONDUCTOR,<Base64>
    static final String S_CHECK = "checkings.txt";       // 128 rows
    static final String S_SCANS = "scans.txt";           // 107 frames
    static final String S_APERT = "aperturas.txt";       // 129 rows
    static final String S_CIERRES = "cierres.txt";       // 391 closings
    static final String S_MODIF = "modificaciones.txt";  // 99, 118, 122 logged as received
    static final String S_EQUIPOS = "equipos.txt";       // 00 and 131 frames, key SERIAL
    static final String S_DSN = "dsn.txt";               // 135/136 (seeded from data/dsn.txt)
    static final String S_CONSEC = "contadores.txt";     // TIPO_DOCUMENTO,PREFIJO,NUMERO_ACTUAL (seeded from data/consecutivos.txt)
    static final String S_NUMS = "numeros.txt";          // internal numbers: NAME,NUMBER
    static final String S_BLOQ = "bloqueos.txt";         // NO_BLOQUEO,ROD,SUC_ORIG,SUC,CD_DESTINO,CD_USUARIO,PREFIJO,SILLAS,N,EPOCH_MS

    final Path data;
    final Path store;
    final Object lock = new Object();
    /** This server's own address as the app reaches it, for {BASE} in the remote SQL statements. */
    volatile String base = "";

    CompanyServer(Path data, Path store) {
        this.data = data;
        this.store = store;
    }

    // ------------------------------------------------------------------ start-up

    /** Starts the stand-in on 127.0.0.1:port (0 = any free port) and returns the running server. */
    public static HttpServer start(int port, Path dataDir, Path storeDir) throws IOException {
        Files.createDirectories(storeDir);
        CompanyServer s = new CompanyServer(dataDir, storeDir);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", s::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "company-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return http;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        Path store = Paths.get(args.length > 2 ? args[2] : "stubs/server/store");
        HttpServer http = start(port, data, store);
        String base = "http://127.0.0.1:" + http.getAddress().getPort();
        System.out.println("Company server stand-in listening on " + base);
        System.out.println("  SOAP  " + base + SOAP_PATH + "   (URL_WS_DEFAULT = " + base + ")");
        System.out.println("  REST  " + base + "/crud/   (URL_WS_TOMCAT)");
        System.out.println("  data  " + data.toAbsolutePath() + "   store " + store.toAbsolutePath());
    }

    // ------------------------------------------------------------------ HTTP

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            base = "http://" + ex.getRequestHeaders().getFirst("Host");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.endsWith(SOAP_PATH)) {
                if (!"POST".equals(ex.getRequestMethod())) {
                    send(ex, 405, "text/plain; charset=utf-8", "POST a SOAP 1.1 envelope");
                    return;
                }
                send(ex, 200, "text/xml; charset=utf-8", soap(body));
            } else {
                rest(ex, path, body);
            }
        } catch (Exception e) {
            try {
                send(ex, 500, "application/json; charset=utf-8", error(0, "Error en el servidor: " + e, 500));
            } catch (IOException ignored) {
                // the client has gone
            }
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    // ------------------------------------------------------------------ SOAP

    String soap(byte[] body) {
        String ns = "urn:consultas";
        String text;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document doc = f.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(body));
            Element op = find(doc.getDocumentElement(), "eftppos_Transaction");
            if (op == null) {
                text = "false,Operacion no soportada: se espera eftppos_Transaction";
            } else {
                if (op.getNamespaceURI() != null) ns = op.getNamespaceURI();
                Element trama = find(op, "Trama");
                if (trama == null) {
                    text = "false,Falta el parametro Trama";
                } else {
                    String t = trama.getTextContent();
                    synchronized (lock) {
                        text = event(t == null ? "" : t.trim());
                    }
                }
            }
        } catch (Exception e) {
            text = "false,Error en el servidor: " + e.getMessage();
        }
        if (text == null || text.isEmpty()) text = "false,Sin respuesta";
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"" + SOAP_ENV + "\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
                + "<SOAP-ENV:Body><ns1:eftppos_TransactionResponse xmlns:ns1=\"" + xml(ns) + "\">"
                + "<return xsi:type=\"xsd:string\">" + xml(text) + "</return>"
                + "</ns1:eftppos_TransactionResponse></SOAP-ENV:Body></SOAP-ENV:Envelope>";
    }

    static Element find(Element e, String localName) {
        String ln = e.getLocalName() != null ? e.getLocalName() : e.getTagName();
        if (localName.equals(ln)) return e;
        NodeList kids = e.getChildNodes();
        for (int i = 0; i < kids.getLength(); i++) {
            Node n = kids.item(i);
            if (n instanceof Element) {
                Element r = find((Element) n, localName);
                if (r != null) return r;
            }
        }
        return null;
    }

    static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** One frame in, one reply text out (protocol.md section 2). */
    String event(String trama) throws IOException {
        String[] recs = trama.split(";", -1);
        String[] h = recs[0].split(",", -1);
        String code = h[0].trim();
        switch (code) {
            case "00": return deviceId(h);
            case "100": return one("parametros.txt", "parametros");
            case "35": return catalog("usuarios.txt");
            case "42": return catalog("sucursales.txt");
            case "31": return drivers(h);
            case "28": return catalog("empresas.txt");
            case "27": return catalog("vehiculos.txt");
            case "34": return catalog("puntos.txt");
            case "29": return catalog("rutas.txt");
            case "30": return catalog("intermedias.txt");
            case "33": return catalog("tarifas.txt");
            case "14": return catalog("items.txt");
            case "32": return catalog("divisiones.txt");
            case "81": return thirdParties(h);
            case "108": return catalog("municipios.txt");
            case "110": return catalog("formas_pago.txt");
            case "112": return catalog("tarifas_carga.txt");
            case "113": return catalog("productos.txt");
            case "95": return catalog("mantenimiento.txt");
            case "116": return catalog("servicios_config.txt");
            case "117": return catalog("paises.txt");
            case "120": return catalog("estados.txt");
            case "123": return catalog("tipos_seguro.txt");
            case "124": return insurances(h);
            case "126": return catalog("tipos_documento.txt");
            case "02": return trips(h);
            case "105": return tickets(h);
            case "93": return uploadTrips(recs);
            case "96": return uploadTickets(recs);
            case "94": return uploadDocument(h);
            case "97": return uploadChecklists(recs);
            case "109": return uploadGuide(recs);
            case "119": return uploadDelivery(h);
            case "121": return uploadGuideState(h);
            case "132": return uploadThirdParties(recs);
            case "99": return replaceVehicle(h);
            case "118": return moveTickets(h);
            case "122": return reverseDispatch(h);
            case "129": return uploadOpenings(recs);
            case "125": return uploadDriverPhoto(h);
            case "128": return uploadCheckins(recs);
            case "107": return scan(h);
            case "114": return guides(h);
            case "102": return consecutives(h);
            case "115": return nextNumber(h);
            case "89": return sale(h);
            case "90": return dispatch(h);
            case "101": return createTrip(h);
            case "391": return cashClosing(h);
            case "111": return remoteSql();
            case "135": return dsnList();
            case "136": return dsnUpdate(h);
            case "131": return validateDevice(h);
            default: return "false,Evento " + code + " no soportado por el servidor";
        }
    }

    // ------------------------------------------------------------------ catalogues (2.1, 2.2)

    String catalog(String file) throws IOException {
        List<String> r = records(file);
        return r.isEmpty() ? "false,Sin datos (" + file + ")" : String.join(";", r);
    }

    String one(String file, String what) throws IOException {
        List<String> r = records(file);
        return r.isEmpty() ? "false,Sin " + what : r.get(0);
    }

    String deviceId(String[] h) throws IOException {
        String serial = at(h, 1);
        LinkedHashMap<String, String> m = storeMap(S_EQUIPOS, CompanyServer::equipoKey);
        m.put("00|" + serial, String.join(",", h) + "," + now());
        storeWrite(S_EQUIPOS, m.values());
        return "true,Equipo " + serial + " registrado";
    }

    /** 00 frames carry SERIAL in field 1, 131 frames in field 2. */
    static String equipoKey(String[] f) {
        return f[0] + "|" + (f[0].equals("131") ? at(f, 2) : at(f, 1));
    }

    /** 31: "-1" = all drivers, otherwise one driver by id; a photo sent with 125 replaces FOTO. */
    String drivers(String[] h) throws IOException {
        String id = at(h, 3);
        Map<String, String> photos = new HashMap<>();
        for (String l : storeLines(S_FOTOS)) {
            int c = l.indexOf(',');
            if (c > 0) photos.put(num(l.substring(0, c)), l.substring(c + 1));
        }
        List<String> out = new ArrayList<>();
        for (String r : records("conductores.txt")) {
            String[] f = r.split(",", -1);
            if (!id.equals("-1") && !id.isEmpty() && !num(f[0]).equals(num(id))) continue;
            String photo = photos.get(num(f[0]));
            if (photo != null && f.length > 4) {
                f[4] = photo;
                r = String.join(",", f);
            }
            out.add(r);
        }
        return out.isEmpty() ? "false,Conductor " + id + " no existe" : String.join(";", out);
    }

    /** 81: "0" = all third parties (data + those sent with 132), otherwise one by id. */
    String thirdParties(String[] h) throws IOException {
        String id = at(h, 3);
        LinkedHashMap<String, String> all = new LinkedHashMap<>();
        for (String r : records("terceros.txt")) all.put(num(r.split(",", -1)[0]), r);
        for (String r : storeLines(S_TERC)) all.put(num(r.split(",", -1)[0]), r);
        if (id.equals("0") || id.isEmpty() || id.equals("%")) {
            return all.isEmpty() ? "false,Sin terceros" : String.join(";", all.values());
        }
        String r = all.get(num(id));
        return r == null ? "false,Tercero " + id + " no existe" : r;
    }

    /** 124: "%" = all insurance records, otherwise those of one plate. */
    String insurances(String[] h) throws IOException {
        String placa = at(h, 3);
        List<String> out = new ArrayList<>();
        for (String r : records("seguros.txt")) {
            if (like(r.split(",", -1)[0], placa)) out.add(r);
        }
        return out.isEmpty() ? "false,Sin seguros para " + placa : String.join(";", out);
    }

    // ------------------------------------------------------------------ trips and tickets (2.3)

    /** 02,SERIAL,BD,0,CD_SUCURSAL,RODS,COND,FECHA,FLAG */
    String trips(String[] h) throws IOException {
        String suc = at(h, 4), cond = at(h, 6), fecha = at(h, 7);
        Map<String, String[]> veh = byKey("vehiculos.txt", 0);
        Map<String, String[]> rutas = byKey("rutas.txt", 0);
        List<String> out = new ArrayList<>();
        for (String line : storeLines(S_RODS)) {
            String[] r = line.split(",", -1);
            if (r.length < 19) continue;
            if (!fecha.isEmpty() && !fecha.equals("%") && !r[3].equals(fecha)) continue;
            if (!cond.isEmpty() && !cond.equals("0") && !num(r[4]).equals(num(cond))) continue;
            if (!suc.isEmpty() && !suc.equals("%") && !tripTouchesBranch(r, suc)) continue;
            String[] ruta = rutas.get(r[1]);
            if (ruta == null) continue;
            String[] v = veh.get(r[0]);
            out.add(tripRecord(r, v, ruta));
        }
        return out.isEmpty() ? "false,Sin rodamientos" : String.join(";", out);
    }

    String tripRecord(String[] r, String[] v, String[] ruta) throws IOException {
        String[] o = new String[25];
        o[0] = r[8];
        o[1] = r[0];
        o[2] = v != null ? v[1] : orDefault(r[12], "0");
        o[3] = r[1];
        o[4] = ruta[11];
        o[5] = ruta[12];
        o[6] = r[3];
        o[7] = r[2];
        o[8] = v != null ? num(v[4]) : "0";
        o[9] = String.valueOf(soldSeats(r[8]));
        o[10] = v != null ? v[2] : "";
        o[11] = r[5];
        o[12] = numOr(r[4], "0");
        o[13] = r[7];
        o[14] = orDefault(r[9], "0");
        o[15] = "T";
        o[16] = "*";
        o[17] = numOr(r[6], "0");
        o[18] = "null";
        o[19] = orDefault(r[16], "0");
        o[20] = orDefault(r[10], "0");
        o[21] = orDefault(r[17], "0");
        o[22] = "F";
        o[23] = orDefault(r[18], "N");
        o[24] = "N";
        return String.join(",", o);
    }

    boolean tripTouchesBranch(String[] r, String suc) throws IOException {
        if (r[5].equals(suc) || r[16].equals(suc)) return true;
        for (String[] i : intermed(r[1])) if (at(i, 3).equals(suc)) return true;
        return false;
    }

    int soldSeats(String rod) throws IOException {
        int n = 0;
        for (String l : storeLines(S_TIQ)) {
            String[] t = l.split(",", -1);
            if (t.length >= 31 && t[0].equals(rod) && t[26].equals("F")) n += seats(t[3]).size();
        }
        return n;
    }

    /** 105,SERIAL,BD,RODAMIENTO_NO,CD_SUCURSAL,FECHA,VERSION: one record per seat of the stored 96 rows. */
    String tickets(String[] h) throws IOException {
        String rod = at(h, 3), suc = at(h, 4);
        List<String> out = new ArrayList<>();
        for (String l : storeLines(S_TIQ)) {
            String[] t = l.split(",", -1);
            if (t.length < 31 || !t[0].equals(rod) || !like(t[14], suc)) continue;
            List<String> seats = seats(t[3]);
            String[] ids = t[25].split("/", -1);
            for (int k = 0; k < seats.size(); k++) {
                String id = k < ids.length ? ids[k] : ids[ids.length - 1];
                out.add(ticketRecord(t, seats.get(k), id));
            }
        }
        return out.isEmpty() ? "false,Sin tiquetes para " + rod : String.join(";", out);
    }

    static String ticketRecord(String[] t, String seat, String idTiquete) {
        String[] o = new String[34];
        o[0] = t[0];
        o[1] = t[14];
        o[2] = seat;
        o[3] = num(t[2]);
        o[4] = nn(t[13]);
        o[5] = numOr(t[6], "0");
        o[6] = nn(t[7]);
        o[7] = numOr(t[1], "0");
        o[8] = nn(t[17]);
        o[9] = t[26];
        o[10] = "T";
        o[11] = t[16];
        o[12] = numOr(t[18], "0");
        o[13] = t[10];
        o[14] = "F";
        o[15] = numOr(t[8], "0");
        o[16] = nn(t[11]);
        o[17] = nn(t[28]);
        o[18] = seat;
        o[19] = nn(t[20]);
        o[20] = nn(t[22]).isEmpty() ? "" : numOr(t[22], "0");
        o[21] = nn(t[21]);
        o[22] = numOr(t[9], "0");
        o[23] = prefixOf(idTiquete);
        o[24] = numOr(t[5], "0");
        o[25] = nn(t[30]);
        o[26] = t[15];
        o[27] = nn(t[12]);
        o[28] = t[0];
        o[29] = nn(t[23]);
        o[30] = nn(t[24]);
        o[31] = idTiquete;
        o[32] = nn(t[27]);
        o[33] = t.length > 31 ? t[31] : "";
        return String.join(",", o);
    }

    /** PREFIJO-<n>-<seat>, A-PREFIJO-..., P-<branch>-... */
    static String prefixOf(String id) {
        String[] p = id.split("-", -1);
        if (p.length >= 4 && (p[0].equals("A") || p[0].equals("P"))) return p[1];
        return p[0];
    }

    // ------------------------------------------------------------------ uploads (2.4)

    /** 93 header;rows of 19 fields → one "0,<RODAMIENTO_NO>" per stored row. */
    String uploadTrips(String[] recs) throws IOException {
        if (recs.length < 2) return "false,Sin rodamientos en la trama";
        Map<String, String[]> rutas = byKey("rutas.txt", 0);
        LinkedHashMap<String, String> m = storeMap(S_RODS, f -> at(f, 8));
        List<String> out = new ArrayList<>();
        for (int i = 1; i < recs.length; i++) {
            String[] r = recs[i].split(",", -1);
            if (r.length < 19) {
                out.add("-1," + at(r, 8) + ",Registro incompleto (" + r.length + " campos)");
                continue;
            }
            if (!rutas.containsKey(r[1])) {
                out.add("-2," + r[8] + ",Ruta " + r[1] + " no existe");
                continue;
            }
            m.put(r[8], String.join(",", Arrays.copyOf(r, 19)));
            bumpTripCounter(r[8]);
            out.add("0," + r[8]);
        }
        storeWrite(S_RODS, m.values());
        return String.join(";", out);
    }

    static String ticketKey(String[] t) {
        return t[0] + "|" + num(t[2]) + "|" + t[10] + "|" + num(t[18]) + "|" + t[16] + "|" + t[14] + "|" + t[15] + "|" + num(t[1]);
    }

    /** 96 header;rows of 31 fields → one "0,<msg>,<ROD>,<NO_TIQUETE>,<VALOR>" per row. */
    String uploadTickets(String[] recs) throws IOException {
        if (recs.length < 2) return "false,Sin tiquetes en la trama";
        String serial = at(recs[0].split(",", -1), 1);
        LinkedHashMap<String, String> m = storeMap(S_TIQ, CompanyServer::ticketKey);
        List<String> out = new ArrayList<>();
        for (int i = 1; i < recs.length; i++) {
            String[] t = recs[i].split(",", -1);
            if (t.length < 31) {
                out.add("-1,Registro incompleto," + at(t, 0) + "," + numOr(at(t, 2), "0") + "," + numOr(at(t, 1), "0"));
                continue;
            }
            String[] row = Arrays.copyOf(t, 32);
            row[31] = serial;
            m.put(ticketKey(t), String.join(",", row));
            for (String id : t[25].split("/")) bumpTicketCounter(id, num(t[2]));
            out.add("0,Tiquete registrado," + t[0] + "," + num(t[2]) + "," + num(t[1]));
        }
        storeWrite(S_TIQ, m.values());
        return String.join(";", out);
    }

    /** 94,SERIAL,BD,TD,PREFIJO,NUMERO,... one document line per call. */
    String uploadDocument(String[] h) throws IOException {
        if (h.length < 23) return "false,Documento incompleto (" + h.length + " campos)";
        String[] d = Arrays.copyOfRange(h, 3, 23);
        for (int i = 0; i < d.length; i++) d[i] = d[i].trim();
        String line = String.join(",", d);
        LinkedHashMap<String, String> m = storeMap(S_DOCS, f -> String.join(",", f));
        m.put(line, line);
        storeWrite(S_DOCS, m.values());
        bumpCounter(d[0], d[1], num(d[2]));
        return "true," + d[0] + "," + d[1] + "," + num(d[2]);
    }

    /** 97,SERIAL,BD;revision*detail*detail;... */
    String uploadChecklists(String[] recs) throws IOException {
        LinkedHashMap<String, String> m = storeMap(S_ALIST, f -> at(f, 0) + "|" + at(f, 2));
        int n = 0;
        for (int i = 1; i < recs.length; i++) {
            if (recs[i].isEmpty()) continue;
            String[] f = recs[i].split("\\*", -1)[0].split(",", -1);
            m.put(at(f, 0) + "|" + at(f, 2), recs[i]);
            n++;
        }
        storeWrite(S_ALIST, m.values());
        return "true," + n + " revisiones recibidas";
    }

    /** 109,SERIAL,BD;<75 fields> → true,<NO_REMESA> */
    String uploadGuide(String[] recs) throws IOException {
        if (recs.length < 2) return "false,Guia sin datos";
        String[] g = recs[1].split(",", -1);
        if (g.length < 75) return "false,Guia incompleta (" + g.length + " campos)";
        LinkedHashMap<String, String> m = storeMap(S_GUIAS, f -> f[0]);
        m.put(g[0], recs[1]);
        storeWrite(S_GUIAS, m.values());
        return "true," + g[0];
    }

    /** 119,SERIAL,BD,NO_REMESA,NO_REGISTRO,<image>,CD_USUARIO_ENTREGA,NO_APERTURA_ENTREGA,FECHA_ENTREGA,TIPO_IMAGEN */
    String uploadDelivery(String[] h) throws IOException {
        if (h.length < 10) return "false,Cumplido incompleto";
        String[] d = Arrays.copyOfRange(h, 3, 10);
        d[2] = d[2].replaceAll("\\s", "");
        LinkedHashMap<String, String> m = storeMap(S_CUMPL, f -> f[0] + "|" + num(at(f, 1)));
        m.put(d[0] + "|" + num(d[1]), String.join(",", d));
        storeWrite(S_CUMPL, m.values());
        return "true," + d[0];
    }

    /** 121,SERIAL,BD,NO_DOCUMENTO,NO_REGISTRO,CD_SUCURSAL,CD_ESTADO,DESC_ESTADO,MODULO,PROCESO,HORA_ESTADO,CD_USUARIO */
    String uploadGuideState(String[] h) throws IOException {
        if (h.length < 12) return "false,Estado incompleto";
        String[] d = Arrays.copyOfRange(h, 3, 12);
        LinkedHashMap<String, String> m = storeMap(S_ESTADOS, f -> f[0] + "|" + num(at(f, 1)));
        m.put(d[0] + "|" + num(d[1]), String.join(",", d));
        storeWrite(S_ESTADOS, m.values());
        return "true," + d[0] + "," + d[1];
    }

    /** 132 header;ID,DV,TIPO_DOC,TIPO_PERSONA,REGIMEN,NOMBRE,DIRECCION,TELEFONOS,CD_PAIS,CD_MUNICIPIO,CD_DEPTO,EMAIL */
    String uploadThirdParties(String[] recs) throws IOException {
        LinkedHashMap<String, String> m = storeMap(S_TERC, f -> num(f[0]));
        int n = 0;
        for (int i = 1; i < recs.length; i++) {
            String[] t = recs[i].split(",", -1);
            if (t.length < 12 || t[0].isEmpty()) continue;
            // stored in the 81 layout: ID,NOMBRE,TIPO_DOC,DIRECCION,TELEFONOS,CD_MUNICIPIO,EMAIL,CD_PAIS,DV,REGIMEN,TIPO_PERSONA,CD_CIUU
            String row = String.join(",", num(t[0]), t[5], t[2], t[6], t[7], t[9], t[11], t[8], t[1], t[4], t[3], "0");
            m.put(num(t[0]), row);
            n++;
        }
        storeWrite(S_TERC, m.values());
        return "true," + n + " terceros recibidos";
    }

    /** 99,SERIAL,BD,ROD,PLACA,NO_INTERNO,ID_CONDUCTOR,NO_ASIENTOS,NO_INTERNO_ANT,FECHA_NOVEDAD,RELEVO_POS,CD_USUARIO,HORA */
    String replaceVehicle(String[] h) throws IOException {
        logModification(h);
        String rod = at(h, 3), placa = at(h, 4);
        if (!byKey("vehiculos.txt", 0).containsKey(placa)) return "-2,Vehiculo " + placa + " no existe en el servidor";
        LinkedHashMap<String, String> m = storeMap(S_RODS, f -> at(f, 8));
        String line = m.get(rod);
        if (line == null) return "-1,Rodamiento " + rod + " no existe en el servidor";
        String[] r = line.split(",", -1);
        r[0] = placa;
        r[2] = at(h, 12);
        r[4] = num(at(h, 6));
        r[12] = at(h, 8);
        r[13] = at(h, 9);
        r[14] = at(h, 10);
        r[15] = at(h, 11);
        r[17] = now();
        m.put(rod, String.join(",", r));
        storeWrite(S_RODS, m.values());
        return "0,Relevo registrado " + rod + " " + placa;
    }

    /** 118,SERIAL,BD,ROD_OLD,CD_SUCURSAL,ROD_NEW,NO_TIQUETE,SEATS,CANTIDAD,HORA_CAMBIO,VERSION */
    String moveTickets(String[] h) throws IOException {
        logModification(h);
        String old = at(h, 3), nuevo = at(h, 5), no = num(at(h, 6)), seats = at(h, 7), hora = at(h, 9);
        LinkedHashMap<String, String> m = storeMap(S_TIQ, CompanyServer::ticketKey);
        LinkedHashMap<String, String> out = new LinkedHashMap<>();
        int moved = 0;
        for (String line : m.values()) {
            String[] t = line.split(",", -1);
            if (t[0].equals(old) && num(t[2]).equals(no) && t[26].equals("F")) {
                t[0] = nuevo;
                if (!seats.isEmpty()) t[3] = seats;
                t[23] = old;
                t[24] = hora;
                moved++;
            }
            String l2 = String.join(",", t);
            out.put(ticketKey(t), l2);
        }
        if (moved == 0) return "false," + old + "," + no + ",Tiquete no existe en el servidor";
        storeWrite(S_TIQ, out.values());
        return "true," + old + "," + no + ",Tiquete movido a " + nuevo;
    }

    /** 122,SERIAL,BD,ROD,CD_SUCURSAL,CD_SUCURSAL_ANT */
    String reverseDispatch(String[] h) throws IOException {
        logModification(h);
        String rod = at(h, 3);
        LinkedHashMap<String, String> m = storeMap(S_RODS, f -> at(f, 8));
        String line = m.get(rod);
        if (line == null) return "false,Rodamiento " + rod + " no existe en el servidor";
        String[] r = line.split(",", -1);
        r[5] = at(h, 4);
        r[16] = at(h, 5);
        r[17] = now();
        r[18] = "N";
        m.put(rod, String.join(",", r));
        storeWrite(S_RODS, m.values());
        return "true," + rod + ",Despacho reversado";
    }

    void logModification(String[] h) throws IOException {
        List<String> l = storeLines(S_MODIF);
        l.add(now() + "," + String.join(",", h));
        storeWrite(S_MODIF, l);
    }

    /** 129,SERIAL,BD,VERSION;NO_APERTURA,CD_SUCURSAL,CD_USUARIO,... */
    String uploadOpenings(String[] recs) throws IOException {
        LinkedHashMap<String, String> m = storeMap(S_APERT, f -> num(f[0]) + "|" + at(f, 1) + "|" + at(f, 2));
        int n = 0;
        for (int i = 1; i < recs.length; i++) {
            String[] a = recs[i].split(",", -1);
            if (a.length < 3) continue;
            a[0] = num(a[0]);
            m.put(a[0] + "|" + a[1] + "|" + a[2], String.join(",", a));
            n++;
        }
        storeWrite(S_APERT, m.values());
        return "true," + n + " aperturas recibidas";
    }

    /** 125,SERIAL,BD,ID_CONDUCTOR,<Base64|null> */
    String uploadDriverPhoto(String[] h) throws IOException {
        String id = num(at(h, 3));
        String img = at(h, 4).replaceAll("\\s", "");
        LinkedHashMap<String, String> m = storeMap(S_FOTOS, f -> num(f[0]));
        if (img.isEmpty() || img.equals("null")) m.remove(id);
        else m.put(id, id + "," + img);
        storeWrite(S_FOTOS, m.values());
        return "true," + id;
    }

    /** 128,SERIAL,BD;ROD,NO_TIQUETE,PUESTO_ORIG,CHECKING;... also marks the stored tickets. */
    String uploadCheckins(String[] recs) throws IOException {
        LinkedHashMap<String, String> log = storeMap(S_CHECK, f -> at(f, 0) + "|" + num(at(f, 1)) + "|" + at(f, 2));
        LinkedHashMap<String, String> tiq = storeMap(S_TIQ, CompanyServer::ticketKey);
        int n = 0;
        for (int i = 1; i < recs.length; i++) {
            String[] c = recs[i].split(",", -1);
            if (c.length < 4) continue;
            log.put(c[0] + "|" + num(c[1]) + "|" + c[2], recs[i]);
            for (Map.Entry<String, String> e : tiq.entrySet()) {
                String[] t = e.getValue().split(",", -1);
                if (t[0].equals(c[0]) && num(t[2]).equals(num(c[1]))) {
                    t[27] = c[3];
                    e.setValue(String.join(",", t));
                }
            }
            n++;
        }
        storeWrite(S_CHECK, log.values());
        storeWrite(S_TIQ, tiq.values());
        return "true," + n + " registros";
    }

    /** 107,SERIAL,BD,VERSION,ROD,NO_TIQUETE,TIME */
    String scan(String[] h) throws IOException {
        List<String> l = storeLines(S_SCANS);
        l.add(String.join(",", h));
        storeWrite(S_SCANS, l);
        String rod = at(h, 4), no = num(at(h, 5));
        for (String line : storeLines(S_TIQ)) {
            String[] t = line.split(",", -1);
            if (t[0].equals(rod) && num(t[2]).equals(no)) return "true,Tiquete " + no + " valido";
        }
        return "false,Tiquete " + no + " no existe en " + rod;
    }

    // ------------------------------------------------------------------ guides download (114)

    /** 114,SERIAL,BD,NO_GUIA,CD_SUCURSAL_ORIG,CD_SUCURSAL_DEST,DESDE,HASTA,CUMPLIDO(T/F/%) */
    String guides(String[] h) throws IOException {
        String no = at(h, 3), orig = at(h, 4), dest = at(h, 5), desde = at(h, 6), hasta = at(h, 7), cumplido = at(h, 8);
        Map<String, String[]> deliveries = new HashMap<>();
        for (String l : storeLines(S_CUMPL)) {
            String[] c = l.split(",", -1);
            deliveries.put(c[0], c);
        }
        List<String> out = new ArrayList<>();
        for (String line : storeLines(S_GUIAS)) {
            String[] g = line.split(",", -1);
            if (g.length < 75) continue;
            if (!like(g[0], no) || !like(g[2], orig) || !like(g[72], dest)) continue;
            String fecha = g[1].length() >= 10 ? g[1].substring(0, 10) : g[1];
            if (!desde.isEmpty() && !desde.equals("%") && fecha.compareTo(desde) < 0) continue;
            if (!hasta.isEmpty() && !hasta.equals("%") && fecha.compareTo(hasta) > 0) continue;
            String[] c = deliveries.get(g[0]);
            String usrEnt = c != null ? nn(c[3]) : nn(g[69]);
            String apEnt = c != null ? c[4] : g[70];
            String fEnt = c != null ? nn(c[5]) : nn(g[71]);
            boolean delivered = !usrEnt.isEmpty();
            if (cumplido.equals("T") && !delivered) continue;
            if (cumplido.equals("F") && delivered) continue;
            out.add(guideRecord(g, delivered ? usrEnt : "null", delivered ? numOr(apEnt, "0") : "null", delivered ? fEnt : "null"));
        }
        return out.isEmpty() ? "false,Sin guias" : String.join(";", out);
    }

    /** The 109 record (75 fields) rearranged in InsertarGuia order (55 fields). */
    static String guideRecord(String[] g, String usrEnt, String apEnt, String fEnt) {
        double neto = dbl(g[32]) + dbl(g[54]) + dbl(g[55]) + dbl(g[56]) - dbl(g[48]);
        List<String> o = new ArrayList<>(Arrays.asList(Arrays.copyOfRange(g, 0, 31))); // 0..30 same order
        o.add(g[35]);        // 31 FORMA_PAGO
        o.add(g[45]);        // 32 OBS
        o.add(g[38]);        // 33 CD_USUARIO
        o.add(g[39]);        // 34 NO_APERTURA
        o.add(g[40]);        // 35 CD_CENTRO
        o.add(numOr(g[42], "0")); // 36 SEDE_REMITENTE
        o.add(numOr(g[43], "0")); // 37 SEDE_DESTINATARIO
        o.add(g[44]);        // 38 FECHA_APERTURA
        o.add(g[46]);        // 39 ORIGEN
        o.add(g[47]);        // 40 DESTINO
        o.add(g[49]);        // 41 TIPO_SERVICIO
        o.add(g[50]);        // 42 MEDIO_TRANSPORTE
        o.add(numOr(g[31], "0")); // 43 VALOR_DECLARADO
        o.add(numOr(g[32], "0")); // 44 BRUTO
        o.add(numOr(g[54], "0")); // 45 REEXPEDICION
        o.add(numOr(g[55], "0")); // 46 DOMICILIO
        o.add(numOr(g[56], "0")); // 47 SEGURO
        o.add(plain(neto));  // 48 NETO
        o.add(g[58]);        // 49 TIPO_REMESA
        o.add(g[72]);        // 50 CD_SUCURSAL_DEST
        o.add(g[36]);        // 51 NO_MANIFIESTO
        o.add(usrEnt);       // 52 CD_USUARIO_ENTREGA
        o.add(apEnt);        // 53 NO_APERTURA_ENTREGA
        o.add(fEnt);         // 54 FECHA_ENTREGA
        for (int i : new int[]{5, 11, 17, 27, 30}) o.set(i, numOr(o.get(i), "0"));
        return String.join(",", o);
    }

    // ------------------------------------------------------------------ numbering (2.5)

    /** 102,SERIAL,BD,PREFIJO (a prefix, '%' or a '-' list) → TIPO_DOCUMENTO,PREFIJO,NUMERO_ACTUAL records. */
    String consecutives(String[] h) throws IOException {
        String pref = at(h, 3);
        List<String> wanted = Arrays.asList(pref.split("-"));
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Long> e : counters().entrySet()) {
            String[] k = e.getKey().split(",", -1);
            boolean ok = pref.isEmpty() || wanted.contains(k[1]) || like(k[1], pref);
            if (ok) out.add(k[0] + "," + k[1] + "," + e.getValue());
        }
        if (out.isEmpty()) out.add("TK," + (pref.isEmpty() || pref.contains("%") ? "0" : pref) + ",0");
        return String.join(";", out);
    }

    /** 115,SERIAL,BD,TD,PREFIJO,CD_SUCURSAL,TIPO → next number for TD+PREFIJO. */
    String nextNumber(String[] h) throws IOException {
        String td = at(h, 3), pref = at(h, 4);
        if (td.isEmpty()) return "false,Falta el tipo de documento";
        long n = nextCounter(td, pref);
        return n + "," + td + "," + pref;
    }

    LinkedHashMap<String, Long> counters() throws IOException {
        if (!Files.exists(store.resolve(S_CONSEC))) {
            List<String> seed = new ArrayList<>();
            for (String r : records("consecutivos.txt")) {
                String[] f = r.split(",", -1);
                if (f.length >= 3) seed.add(f[0] + "," + f[1] + "," + num(f[2]));
            }
            storeWrite(S_CONSEC, seed);
        }
        LinkedHashMap<String, Long> m = new LinkedHashMap<>();
        for (String l : storeLines(S_CONSEC)) {
            String[] f = l.split(",", -1);
            if (f.length >= 3) m.put(f[0] + "," + f[1], lng(f[2]));
        }
        return m;
    }

    void saveCounters(Map<String, Long> m) throws IOException {
        List<String> l = new ArrayList<>();
        for (Map.Entry<String, Long> e : m.entrySet()) l.add(e.getKey() + "," + e.getValue());
        storeWrite(S_CONSEC, l);
    }

    long nextCounter(String td, String pref) throws IOException {
        LinkedHashMap<String, Long> m = counters();
        long n = m.getOrDefault(td + "," + pref, 0L) + 1;
        m.put(td + "," + pref, n);
        saveCounters(m);
        return n;
    }

    /** Keeps the counter at least at a number the app used. */
    void bumpCounter(String td, String pref, String number) throws IOException {
        if (td.isEmpty() || !number.matches("\\d+")) return;
        LinkedHashMap<String, Long> m = counters();
        long n = Long.parseLong(number);
        if (m.getOrDefault(td + "," + pref, -1L) < n) {
            m.put(td + "," + pref, n);
            saveCounters(m);
        }
    }

    void bumpTicketCounter(String idTiquete, String number) throws IOException {
        String[] p = idTiquete.split("-", -1);
        if (p.length == 3) bumpCounter("TK", p[0], number);
        else if (p.length >= 4 && p[0].equals("A")) bumpCounter("AN", p[1], number);
    }

    /** RD/DS + company prefix + zero-padded number (DataBaseManager.FormatRod). */
    void bumpTripCounter(String rod) throws IOException {
        for (String[] e : table("empresas.txt")) {
            String pref = at(e, 19);
            for (String td : new String[]{"RD", "DS"}) {
                String head = td + pref;
                if (!pref.isEmpty() && rod.startsWith(head) && rod.substring(head.length()).matches("\\d+")) {
                    bumpCounter(td, pref, String.valueOf(Long.parseLong(rod.substring(head.length()))));
                }
            }
        }
    }

    static String formatRod(String td, String pref, long n) {
        int width = pref.length() >= 3 ? 12 - pref.length() : 10;
        return td + pref + String.format("%0" + width + "d", n);
    }

    long nextInternal(String name) throws IOException {
        LinkedHashMap<String, String> m = storeMap(S_NUMS, f -> f[0]);
        long n = m.containsKey(name) ? lng(m.get(name).split(",")[1]) + 1 : 1;
        m.put(name, name + "," + n);
        storeWrite(S_NUMS, m.values());
        return n;
    }

    // ------------------------------------------------------------------ sale, dispatch, trip creation (2.8)

    /** 89 sale → code,msg,NO_TIQUETE,SEATS('-'); stored as a 96 row. */
    String sale(String[] h) throws IOException {
        if (h.length < 31) return "-1,Trama de venta incompleta,0,";
        String rod = h[3];
        String line = storeMap(S_RODS, f -> at(f, 8)).get(rod);
        if (line == null) return "-1,Rodamiento " + rod + " no existe,0,";
        String[] r = line.split(",", -1);
        String[] v = byKey("vehiculos.txt", 0).get(r[0]);
        int cap = v != null ? (int) lng(v[4]) : 0;
        int cant = (int) Math.max(1, lng(h[7]));
        int start = (int) Math.max(1, lng(h[6]));
        String usuario = h[4];
        TreeSet<Integer> taken = new TreeSet<>();
        for (Occ o : occupied(rod, usuario)) taken.add(o.seat);
        List<String> chosen = new ArrayList<>();
        // NO_RESERVA (field 28) names the seller's REST block: its seats are the ones sold
        for (String[] k : activeBlocks()) {
            if (lng(h[28]) > 0 && lng(k[0]) == lng(h[28]) && k[1].equals(rod)) {
                for (String s : seats(k[7])) chosen.add(s);
            }
        }
        for (int s = start; s <= cap && chosen.size() < cant; s++) {
            if (!taken.contains(s)) chosen.add(String.valueOf(s));
        }
        for (int s = 1; s < start && chosen.size() < cant; s++) {
            if (!taken.contains(s)) chosen.add(String.valueOf(s));
        }
        if (chosen.size() < cant) return "-2,No hay " + cant + " sillas disponibles en " + rod + ",0,";
        String td = h[25].isEmpty() || h[25].equals("null") ? "TK" : h[25];
        String pref = h[26];
        long no = nextCounter(td, pref);
        List<String> ids = new ArrayList<>();
        for (String s : chosen) ids.add((h[15].equals("A") ? "A-" : "") + pref + "-" + no + "-" + s);
        String[] t = new String[32];
        t[0] = rod; t[1] = num(h[10]); t[2] = String.valueOf(no); t[3] = String.join("-", chosen);
        t[4] = String.valueOf(cant); t[5] = h[12]; t[6] = h[8]; t[7] = h[9]; t[8] = num(h[13]);
        t[9] = num(h[14]); t[10] = h[15]; t[11] = h[18]; t[12] = h[19]; t[13] = h[17]; t[14] = h[11];
        t[15] = h[29]; t[16] = usuario; t[17] = now(); t[18] = num(h[5]); t[19] = "0"; t[20] = h[22];
        t[21] = h[24]; t[22] = numOr(h[23], "0"); t[23] = ""; t[24] = ""; t[25] = String.join("/", ids);
        t[26] = "F"; t[27] = ""; t[28] = h[20]; t[29] = h[30]; t[30] = ""; t[31] = h[1];
        LinkedHashMap<String, String> m = storeMap(S_TIQ, CompanyServer::ticketKey);
        m.put(ticketKey(t), String.join(",", t));
        storeWrite(S_TIQ, m.values());
        releaseBlocks(rod, usuario);
        return "0,Venta registrada," + no + "," + String.join("-", chosen);
    }

    /** 90,SERIAL,BD,ROD,CD_SUCURSAL,CD_USUARIO,NO_APERTURA → 0,<msg>,<DESPACHO_NO>,<next CD_SUCURSAL of the route> */
    String dispatch(String[] h) throws IOException {
        String rod = at(h, 3), suc = at(h, 4);
        LinkedHashMap<String, String> m = storeMap(S_RODS, f -> at(f, 8));
        String line = m.get(rod);
        if (line == null) return "false,Rodamiento " + rod + " no existe";
        String[] r = line.split(",", -1);
        if (!orDefault(r[9], "0").equals("0")) return "0,Rodamiento ya despachado," + r[9] + "," + r[5];
        long n = nextInternal("DESPACHO-" + suc);
        String despacho = suc + String.format("%06d", n);
        String ts = now();
        r[5] = nextBranch(r[1], suc);
        r[9] = despacho;
        r[10] = ts;
        r[16] = suc;
        r[17] = ts;
        m.put(rod, String.join(",", r));
        storeWrite(S_RODS, m.values());
        return "0,Despacho emitido," + despacho + "," + r[5];
    }

    /** The first branch after suc among the route's intermediate points by SECUENCIA; the last branch keeps suc. */
    String nextBranch(String ruta, String suc) throws IOException {
        int from = span(ruta, suc, "")[0], best = Integer.MAX_VALUE;
        String next = suc;
        for (String[] i : intermed(ruta)) {
            int seq = (int) lng(i[1]);
            String b = at(i, 3);
            if (seq > from && seq < best && !b.isEmpty() && !b.equals("0") && !b.equals(suc)) {
                best = seq;
                next = b;
            }
        }
        return next;
    }

    /** 101 create trip → code,msg,RODAMIENTO_NO,NO_RUTA,NO_APERTURA,NUMERO */
    String createTrip(String[] h) throws IOException {
        if (h.length < 18) return "-1,Trama incompleta,,,0,0";
        String placa = h[3], ruta = h[4], hora = h[5], fecha = h[6], pref = h[7];
        String apert = numOr(h[14], "0");
        if (!byKey("vehiculos.txt", 0).containsKey(placa)) return "-2,Vehiculo " + placa + " no existe,,," + apert + ",0";
        if (!byKey("rutas.txt", 0).containsKey(ruta)) return "-3,Ruta " + ruta + " no existe,,," + apert + ",0";
        LinkedHashMap<String, Long> c = counters();
        long n = Math.max(c.getOrDefault("RD," + pref, 0L) + 1, lng(h[17]));
        LinkedHashMap<String, String> m = storeMap(S_RODS, f -> at(f, 8));
        while (m.containsKey(formatRod("RD", pref, n))) n++;
        String rod = formatRod("RD", pref, n);
        c.put("RD," + pref, n);
        saveCounters(c);
        String[] r = {placa, ruta, hora, fecha, num(h[8]), h[9], numOr(h[10], "0"), h[12], rod, "0", "null",
                "F", "", "", "", "", "0", now(), "N"};
        m.put(rod, String.join(",", r));
        storeWrite(S_RODS, m.values());
        return "0,Rodamiento creado," + rod + "," + ruta + "," + apert + "," + n;
    }

    // ------------------------------------------------------------------ cash closing (2.6)

    /** 391,SERIAL,BD,CD_USUARIO,NO_APERTURA,BASE,TOTAL,CD_SUCURSAL,CD_USUARIO,F_AP,H_AP,F_CIE,H_CIE,ANDROID_ID */
    String cashClosing(String[] h) throws IOException {
        String user = at(h, 3), apert = num(at(h, 4)), suc = at(h, 7);
        BigDecimal total = BigDecimal.ZERO;
        for (String l : storeLines(S_TIQ)) {
            String[] t = l.split(",", -1);
            if (t.length < 31 || !t[16].equals(user) || !num(t[18]).equals(apert) || !t[14].equals(suc)) continue;
            if (t[10].equals("S")) continue;
            total = total.add(dec(t[1]).multiply(dec(t[4])));
        }
        List<String> out = new ArrayList<>();
        out.add("true," + total.stripTrailingZeros().toPlainString());
        for (String l : storeLines(S_DOCS)) {
            String[] d = l.split(",", -1);
            if (d.length < 20 || !d[9].equals(user) || !num(d[10]).equals(apert) || d[0].equals("TK")) continue;
            out.add(d[0] + "," + d[1] + "," + num(d[2]) + "," + numOr(d[16], "0"));
        }
        if (!at(h, 11).isEmpty()) {
            LinkedHashMap<String, String> m = storeMap(S_CIERRES, f -> f[0] + "|" + at(f, 1));
            m.put(user + "|" + apert, user + "," + apert + "," + suc + "," + at(h, 9) + "," + at(h, 10) + ","
                    + at(h, 11) + "," + at(h, 12) + "," + at(h, 6) + "," + total.toPlainString());
            storeWrite(S_CIERRES, m.values());
        }
        return String.join(";", out);
    }

    // ------------------------------------------------------------------ administration (2.7, 131)

    String remoteSql() throws IOException {
        List<String> r = new ArrayList<>();
        for (String sql : records("sql_remoto.txt")) r.add(sql.replace("{BASE}", base));
        return r.isEmpty() ? "false,Sin sentencias" : String.join(";", r);
    }

    LinkedHashMap<String, String> dsn() throws IOException {
        if (!Files.exists(store.resolve(S_DSN))) storeWrite(S_DSN, records("dsn.txt"));
        return storeMap(S_DSN, f -> f[0] + "|" + at(f, 1) + "|" + num(at(f, 2)));
    }

    String dsnList() throws IOException {
        Collection<String> r = dsn().values();
        return r.isEmpty() ? "false" : String.join(";", r);
    }

    /** 136,SERIAL,BD,CD_BASE,TIPO_BASE,SECUENCIA,ALIAS,INTRBASE,USER,PASSWORD,IP,PUERTO */
    String dsnUpdate(String[] h) throws IOException {
        if (h.length < 12) return "false,DSN incompleto";
        LinkedHashMap<String, String> m = dsn();
        String[] d = Arrays.copyOfRange(h, 3, 12);
        d[2] = numOr(d[2], "0");
        d[8] = numOr(d[8], "0");
        m.put(d[0] + "|" + d[1] + "|" + d[2], String.join(",", d));
        storeWrite(S_DSN, m.values());
        return "true,DSN " + d[0] + " actualizado";
    }

    /** 131,BD,SERIAL,... → AUT(always F),OBS,URL_APP,URL_WS ({BASE} = this server),PSW,FECHA,MINUTOS_OFFLINE */
    String validateDevice(String[] h) throws IOException {
        String serial = at(h, 2);
        LinkedHashMap<String, String> m = storeMap(S_EQUIPOS, CompanyServer::equipoKey);
        m.put("131|" + serial, String.join(",", h) + "," + now());
        storeWrite(S_EQUIPOS, m.values());
        List<String> r = records("dispositivo.txt");
        if (r.isEmpty()) return "false,Sin datos de dispositivo";
        String[] d = r.get(0).split(",", -1);
        return "F," + at(d, 0) + "," + at(d, 1) + "," + at(d, 2).replace("{BASE}", base) + "," + at(d, 3) + "," + now() + "," + numOr(at(d, 4), "0");
    }

    // ------------------------------------------------------------------ REST (protocol.md section 3)

    void rest(HttpExchange ex, String path, byte[] body) throws IOException {
        String method = ex.getRequestMethod();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String json;
        int status = 200;
        synchronized (lock) {
            try {
                if (path.endsWith("/rutas") && method.equals("POST")) {
                    json = restRoutes(parseObject(body));
                } else if (path.endsWith("/sillas/ocupadas") && method.equals("POST")) {
                    Map<String, Object> b = parseObject(body);
                    json = restSeats(str(b.get("RODAMIENTO_NO")), str(b.get("CD_SUCURSAL")));
                } else if (path.endsWith("/sillas/ocupadas") && method.equals("GET")) {
                    json = restSeats(q.getOrDefault("RODAMIENTO_NO", ""), q.getOrDefault("CD_SUCURSAL", ""));
                } else if (path.endsWith("/bloqueos") && method.equals("POST")) {
                    json = restBlock(parseObject(body));
                } else if (path.endsWith("/bloqueos") && method.equals("GET")) {
                    json = restBlockList();
                } else if (path.matches(".*/bloqueos/\\d+") && method.equals("DELETE")) {
                    json = restUnblock(lng(path.substring(path.lastIndexOf('/') + 1)));
                } else {
                    throw new RestError(404, "Recurso no encontrado: " + method + " " + path);
                }
            } catch (RestError e) {
                status = e.status;
                json = error(e.code, e.getMessage(), e.status);
            } catch (IllegalArgumentException e) {
                status = 400;
                json = error(400, "Solicitud invalida: " + e.getMessage(), 400);
            }
        }
        send(ex, status, "application/json; charset=utf-8", json);
    }

    static final class RestError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status, code;

        RestError(int status, String msg) {
            this(status, status, msg);
        }

        RestError(int status, int code, String msg) {
            super(msg);
            this.status = status;
            this.code = code;
        }
    }

    /** ErrorDTO as JSON: {"CODE":..,"MESSAGE":..,"HTTP_STATUS":..} */
    static String error(int code, String message, int status) {
        return "{\"CODE\":" + code + ",\"MESSAGE\":" + jstr(message) + ",\"HTTP_STATUS\":" + status + "}";
    }

    String restRoutes(Map<String, Object> b) throws IOException {
        String suc = str(b.getOrDefault("CD_SUCURSAL", "%"));
        StringBuilder sb = new StringBuilder("{\"result\":[");
        boolean first = true;
        for (String[] r : table("rutas.txt")) {
            boolean ok = like(r[6], suc);
            if (!ok) for (String[] i : intermed(r[0])) if (like(at(i, 3), suc) && !at(i, 3).equals("0")) ok = true;
            if (!ok) continue;
            if (!first) sb.append(',');
            first = false;
            sb.append("{\"NO_RUTA\":").append(jstr(r[0]))
                    .append(",\"CD_ORIGEN\":").append(lng(r[1]))
                    .append(",\"CD_DESTINO\":").append(lng(r[2]))
                    .append(",\"CD_OFICINA_SALE\":").append(lng(r[3]))
                    .append(",\"CD_OFICINA_LLEGA\":").append(lng(r[4]))
                    .append(",\"VIA\":").append(jstr(r[5]))
                    .append(",\"CD_SUCURSAL_INIC\":").append(jstr(r[6]))
                    .append(",\"CD_SUCURSAL_INT\":").append(jstr(r[7]))
                    .append(",\"APL_TIQUETES\":").append(jstr(r[8]))
                    .append(",\"OFICINA_SALE\":").append(jstr(r[9]))
                    .append(",\"OFICINA_LLEGA\":").append(jstr(r[10]))
                    .append(",\"CIUDAD_ORIGEN\":").append(jstr(r[11]))
                    .append(",\"CIUDAD_DESTINO\":").append(jstr(r[12]))
                    .append(",\"NO_RUTA_ALT\":").append(jstr(r[13]))
                    .append(",\"INTERVALO_ROTACION\":").append(lng(r[14]))
                    .append('}');
        }
        return sb.append("]}").toString();
    }

    String restSeats(String rod, String suc) throws IOException {
        if (rod.isEmpty()) throw new RestError(400, "Falta RODAMIENTO_NO");
        StringBuilder sb = new StringBuilder("{\"RODAMIENTO_NO\":").append(jstr(rod)).append(",\"result\":[");
        boolean first = true;
        for (Occ o : occupied(rod, null)) {
            if (!first) sb.append(',');
            first = false;
            sb.append(o.json());
        }
        return sb.append("]}").toString();
    }

    /** Stores a block on the seats if none of them is taken on the same stretch; returns its number. */
    String restBlock(Map<String, Object> b) throws IOException {
        String rod = str(b.get("RODAMIENTO_NO"));
        String sucOrig = str(b.get("CD_SUCURSAL_ORIG"));
        String user = str(b.get("CD_USUARIO"));
        long dest = lng(str(b.get("CD_DESTINO")));
        List<String> sillas = seats(str(b.get("SILLAS")));
        if (rod.isEmpty() || sillas.isEmpty()) throw new RestError(400, "Faltan RODAMIENTO_NO o SILLAS");
        String ruta = routeOfTrip(rod);
        if (ruta == null) throw new RestError(404, "Rodamiento " + rod + " no existe en el servidor");
        String placa = storeMap(S_RODS, f -> at(f, 8)).get(rod).split(",", -1)[0];
        String[] v = byKey("vehiculos.txt", 0).get(placa);
        for (String s : sillas) {
            if (v != null && (Integer.parseInt(s) < 1 || Integer.parseInt(s) > lng(v[4]))) {
                throw new RestError(400, "La silla " + s + " no existe en el vehiculo " + placa);
            }
        }
        int[] span = span(ruta, sucOrig, String.valueOf(dest));
        for (Occ o : occupied(rod, user)) {
            if (!sillas.contains(String.valueOf(o.seat))) continue;
            int[] os = span(ruta, o.suc, String.valueOf(o.punto));
            if (os[0] < span[1] && span[0] < os[1]) {
                throw new RestError(409, "La silla " + o.seat + " ya esta ocupada en " + rod);
            }
        }
        releaseBlocks(rod, user);
        long no = nextInternal("BLOQUEO");
        List<String> l = storeLines(S_BLOQ);
        l.add(no + "," + rod + "," + sucOrig + "," + str(b.get("CD_SUCURSAL")) + "," + dest + "," + user + ","
                + str(b.get("PREFIJO")) + "," + String.join("-", sillas) + "," + sillas.size() + "," + System.currentTimeMillis());
        storeWrite(S_BLOQ, l);
        return "{\"NO_BLOQUEO\":" + no + ",\"RODAMIENTO_NO\":" + jstr(rod) + ",\"SILLAS\":" + jstr(String.join("-", sillas)) + "}";
    }

    String restBlockList() throws IOException {
        StringBuilder sb = new StringBuilder("[");
        boolean first = true;
        for (String[] k : activeBlocks()) {
            for (String s : seats(k[7])) {
                if (!first) sb.append(',');
                first = false;
                sb.append("{\"NO_BLOQUEO\":").append(k[0]).append(",\"RODAMIENTO_NO\":").append(jstr(k[1]))
                        .append(",\"PUESTO_NO\":").append(s).append(",\"CD_SUCURSAL\":").append(jstr(k[2]))
                        .append(",\"CD_PUNTO\":").append(lng(k[4])).append(",\"CD_USUARIO\":").append(jstr(k[5]))
                        .append(",\"HORA\":").append(jstr(LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(lng(k[9])),
                                java.time.ZoneId.systemDefault()).format(TS))).append('}');
            }
        }
        return sb.append(']').toString();
    }

    String restUnblock(long no) throws IOException {
        List<String> keep = new ArrayList<>();
        boolean found = false;
        for (String l : storeLines(S_BLOQ)) {
            if (l.split(",", -1)[0].equals(String.valueOf(no))) found = true;
            else keep.add(l);
        }
        if (!found) throw new RestError(404, "Bloqueo " + no + " no existe");
        storeWrite(S_BLOQ, keep);
        return "{\"NO_BLOQUEO\":" + no + ",\"result\":[]}";
    }

    // ------------------------------------------------------------------ seats

    static final class Occ {
        int seat;
        String tipo, suc;
        long punto;
        String noTiquete;
        long noDisp;

        String json() {
            return "{\"PUESTO_NO\":" + seat + ",\"TIPO\":" + jstr(tipo) + ",\"CD_PUNTO\":" + punto
                    + ",\"CD_SUCURSAL\":" + jstr(suc) + ",\"NO_TIQUETE\":" + noTiquete + ",\"NO_DISPONIBILIDAD\":" + noDisp + "}";
        }
    }

    /** Seats held on a trip by valid tickets and by live blocks (except those of exceptUser). */
    List<Occ> occupied(String rod, String exceptUser) throws IOException {
        List<Occ> out = new ArrayList<>();
        for (String l : storeLines(S_TIQ)) {
            String[] t = l.split(",", -1);
            if (t.length < 31 || !t[0].equals(rod) || !t[26].equals("F")) continue;
            for (String s : seats(t[3])) {
                Occ o = new Occ();
                o.seat = Integer.parseInt(s);
                o.tipo = t[10];
                o.punto = lng(t[6]);
                o.suc = t[15].isEmpty() || t[15].equals("null") ? t[14] : t[15];
                o.noTiquete = numOr(t[2], "0");
                out.add(o);
            }
        }
        for (String[] k : activeBlocks()) {
            if (!k[1].equals(rod) || (exceptUser != null && k[5].equals(exceptUser))) continue;
            for (String s : seats(k[7])) {
                Occ o = new Occ();
                o.seat = Integer.parseInt(s);
                o.tipo = "B";
                o.punto = lng(k[4]);
                o.suc = k[2];
                o.noTiquete = "0";
                o.noDisp = lng(k[0]);
                out.add(o);
            }
        }
        return out;
    }

    List<String[]> activeBlocks() throws IOException {
        long limit = System.currentTimeMillis() - BLOCK_MILLIS;
        List<String[]> out = new ArrayList<>();
        for (String l : storeLines(S_BLOQ)) {
            String[] k = l.split(",", -1);
            if (k.length >= 10 && lng(k[9]) >= limit) out.add(k);
        }
        return out;
    }

    void releaseBlocks(String rod, String user) throws IOException {
        List<String> keep = new ArrayList<>();
        for (String l : storeLines(S_BLOQ)) {
            String[] k = l.split(",", -1);
            if (!(k.length >= 6 && k[1].equals(rod) && k[5].equals(user))) keep.add(l);
        }
        storeWrite(S_BLOQ, keep);
    }

    String routeOfTrip(String rod) throws IOException {
        String line = storeMap(S_RODS, f -> at(f, 8)).get(rod);
        return line == null ? null : line.split(",", -1)[1];
    }

    /** [sequence of the boarding branch, sequence of the destination point) on the route. */
    int[] span(String ruta, String suc, String punto) throws IOException {
        int from = 0, to = Integer.MAX_VALUE;
        for (String[] i : intermed(ruta)) {
            int seq = (int) lng(i[1]);
            if (at(i, 3).equals(suc) && (from == 0 || seq < from)) from = seq;
            if (i[2].equals(punto)) to = seq;
        }
        return new int[]{from, to};
    }

    List<String[]> intermed(String ruta) throws IOException {
        List<String[]> out = new ArrayList<>();
        for (String[] i : table("intermedias.txt")) if (i[0].equals(ruta)) out.add(i);
        return out;
    }

    static List<String> seats(String s) {
        List<String> out = new ArrayList<>();
        for (String p : s.split("-")) {
            p = p.trim();
            if (p.matches("\\d+")) out.add(String.valueOf(Integer.parseInt(p)));
        }
        return out;
    }

    // ------------------------------------------------------------------ files

    /** Data records of a catalogue file, with {b64:...} expanded. */
    List<String> records(String file) throws IOException {
        Path p = data.resolve(file);
        List<String> out = new ArrayList<>();
        if (!Files.exists(p)) return out;
        for (String l : Files.readAllLines(p, StandardCharsets.UTF_8)) {
            l = l.strip();
            if (l.isEmpty() || l.startsWith("#")) continue;
            Matcher m = B64.matcher(l);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                String enc = Base64.getEncoder().encodeToString(m.group(1).getBytes(StandardCharsets.UTF_8));
                m.appendReplacement(sb, Matcher.quoteReplacement(enc));
            }
            m.appendTail(sb);
            out.add(sb.toString());
        }
        return out;
    }

    List<String[]> table(String file) throws IOException {
        List<String[]> out = new ArrayList<>();
        for (String r : records(file)) out.add(r.split(",", -1));
        return out;
    }

    Map<String, String[]> byKey(String file, int field) throws IOException {
        Map<String, String[]> m = new LinkedHashMap<>();
        for (String[] f : table(file)) m.put(at(f, field), f);
        return m;
    }

    List<String> storeLines(String file) throws IOException {
        Path p = store.resolve(file);
        List<String> out = new ArrayList<>();
        if (!Files.exists(p)) return out;
        for (String l : Files.readAllLines(p, StandardCharsets.UTF_8)) if (!l.isEmpty()) out.add(l);
        return out;
    }

    LinkedHashMap<String, String> storeMap(String file, Function<String[], String> key) throws IOException {
        LinkedHashMap<String, String> m = new LinkedHashMap<>();
        for (String l : storeLines(file)) m.put(key.apply(l.split(",", -1)), l);
        return m;
    }

    void storeWrite(String file, Collection<String> lines) throws IOException {
        Files.createDirectories(store);
        Path tmp = store.resolve(file + ".tmp");
        StringBuilder sb = new StringBuilder();
        for (String l : lines) sb.append(l.replace("\r", "").replace("\n", "")).append('\n');
        Files.writeString(tmp, sb.toString(), StandardCharsets.UTF_8);
        Files.move(tmp, store.resolve(file), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    // ------------------------------------------------------------------ small helpers

    static String at(String[] f, int i) {
        return i < f.length ? f[i].trim() : "";
    }

    static String nn(String s) {
        return s == null || s.equals("null") ? "" : s;
    }

    static String orDefault(String s, String def) {
        return s == null || s.isEmpty() || s.equals("null") ? def : s;
    }

    /** " 123" → "123", "12.0" → "12", "15000.50" → "15000.5"; other text trimmed as is. */
    static String num(String s) {
        if (s == null) return "";
        String t = s.trim();
        try {
            return new BigDecimal(t).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return t;
        }
    }

    static String numOr(String s, String def) {
        String n = num(s);
        try {
            new BigDecimal(n);
            return n;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static BigDecimal dec(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    static double dbl(String s) {
        return dec(s).doubleValue();
    }

    static long lng(String s) {
        return dec(s == null ? "" : s).longValue();
    }

    static String plain(double d) {
        return new BigDecimal(d).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    static String now() {
        return LocalDateTime.now().format(TS);
    }

    /** SQL-like match: '%' any text, '_' one character; an empty pattern matches everything. */
    static boolean like(String value, String pattern) {
        if (pattern == null || pattern.isEmpty() || pattern.equals("%")) return true;
        StringBuilder re = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            if (c == '%') re.append(".*");
            else if (c == '_') re.append('.');
            else re.append(Pattern.quote(String.valueOf(c)));
        }
        return value != null && value.matches(re.toString());
    }

    static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            String v = i < 0 ? "" : kv.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    static String str(Object o) {
        if (o == null) return "";
        if (o instanceof BigDecimal) return ((BigDecimal) o).stripTrailingZeros().toPlainString();
        return o.toString();
    }

    static String jstr(String s) {
        if (s == null) return "null";
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    // ------------------------------------------------------------------ minimal JSON reader

    @SuppressWarnings("unchecked")
    static Map<String, Object> parseObject(byte[] body) {
        String s = new String(body, StandardCharsets.UTF_8).trim();
        if (s.isEmpty()) return new LinkedHashMap<>();
        Object v = new Json(s).value();
        if (!(v instanceof Map)) throw new IllegalArgumentException("se espera un objeto JSON");
        return (Map<String, Object>) v;
    }

    static final class Json {
        final String s;
        int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            ws();
            if (i >= s.length()) throw new IllegalArgumentException("JSON incompleto");
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                ws();
                if (peek('}')) return m;
                do {
                    ws();
                    String k = string();
                    ws();
                    expect(':');
                    m.put(k, value());
                    ws();
                } while (next(','));
                expect('}');
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                ws();
                if (peek(']')) return l;
                do {
                    l.add(value());
                    ws();
                } while (next(','));
                expect(']');
                return l;
            }
            if (c == '"') return string();
            if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
            if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            int st = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            if (st == i) throw new IllegalArgumentException("valor JSON invalido en " + st);
            return new BigDecimal(s.substring(st, i));
        }

        String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            while (i < s.length() && s.charAt(i) != '"') {
                char c = s.charAt(i++);
                if (c == '\\') {
                    char e = s.charAt(i++);
                    switch (e) {
                        case 'n': sb.append('\n'); break;
                        case 't': sb.append('\t'); break;
                        case 'r': sb.append('\r'); break;
                        case 'b': sb.append('\b'); break;
                        case 'f': sb.append('\f'); break;
                        case 'u': sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                        default: sb.append(e);
                    }
                } else {
                    sb.append(c);
                }
            }
            expect('"');
            return sb.toString();
        }

        void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        boolean peek(char c) {
            if (i < s.length() && s.charAt(i) == c) {
                i++;
                return true;
            }
            return false;
        }

        boolean next(char c) {
            ws();
            return peek(c);
        }

        void expect(char c) {
            ws();
            if (i >= s.length() || s.charAt(i) != c) throw new IllegalArgumentException("se esperaba '" + c + "' en " + i);
            i++;
        }
    }
}
