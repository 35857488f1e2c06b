/*
 * Screen that pulls reference data from a server into the local database. Each ticked checkbox
 * becomes one WSkSoap background task whose request is a comma-joined string of an event code, the
 * device serial and the database name. Tasks are started with AsyncTask.execute, so they run one
 * after another on the shared serial executor: first the device-ID event, then the ticked events
 * in the order written. Each task clears the tables tied to its event, splits the reply into
 * records separated by ';' and fields separated by ',', and hands every record to a
 * DataBaseManager insert method while publishing percent, count and error totals. When a task
 * ends, its event code comes back as the first field of the result and unticks the matching
 * checkbox. LoadRutas is a separate blocking path that fetches routes as JSON over Retrofit and
 * inserts them the same way.
 */
package co.com.evberia.despachos;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import co.com.evberia.despachos.InterfaceCrud.CRUDLoadRutas;
import co.com.evberia.despachos.ModelCrud.ErrorDTO;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.google.gson.JsonObject;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Activity that owns the checkboxes, the database helper and the inner task class; every WSkSoap
 * instance reads these fields directly, so they must be set in onCreate before the button can
 * start any task.
 */
public class CargarActivity extends AppCompatActivity {
    /**
     * Database helper created in onCreate and shared by CargarConfig, LoadRutas and every WSkSoap
     * task; it stays null until onCreate has run.
     */
    DataBaseManager manager;
    /**
     * Log tag under which doInBackground writes the exception message of every record that fails
     * to load.
     */
    String TAG_CARGA = "CARGAR_DATOS";
    /**
     * One checkbox per load event. onClick reads them to decide which tasks to start, and
     * onPostExecute unticks the one whose event code the finished task returns.
     */
    CheckBox chCargarUsers, chCargarSucursales, chCargarEmpresas, chCargarConductores, chCargarPuntos,
            chCargarRutas, chCargarMoviles, chCargarTarifas, chCargarIntermedias, chCargarItems, chCargarParametros,
            chCargarDivisiones, chCargarDatosMant, chCargarTerceros, chCargarMunicipios, chCargarFormasPago,
            chCargarTarifasCarga, chCargarProductos, chCargarServiciosConfig, chCargarPaises, chCargarEstados,
            chCargarTpDocsVh, chCargarDocsVh, chCargarTD;
    /**
     * Single trigger for the load; nothing disables it, so each click queues a new batch of tasks
     * even while an earlier batch is still waiting on the serial executor.
     */
    Button btCargar;

    /**
     * Inflates the layout, fixes portrait orientation, builds the database helper and binds every
     * checkbox by id before wiring the button, so the click handler and the tasks find all fields
     * set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cargar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Cargar Datos Servidor");
        manager = new DataBaseManager(this);
        // View ids do not always match the field names; for example chCargarFormasPago is bound to
        // R.id.chCargarFpago, chCargarTpDocsVh to R.id.chCargarDocsTpVhs and chCargarTD to
        // R.id.chCargarTdoc.
        chCargarParametros = (CheckBox) findViewById(R.id.chCargarParametros);
        chCargarUsers = (CheckBox) findViewById(R.id.chCargarUsuarios);
        chCargarConductores = (CheckBox) findViewById(R.id.chCargarConductores);
        chCargarEmpresas = (CheckBox) findViewById(R.id.chCargarEmpresas);
        chCargarMoviles = (CheckBox) findViewById(R.id.chCargarMoviles);
        chCargarRutas = (CheckBox) findViewById(R.id.chCargarRutas);
        chCargarIntermedias = (CheckBox) findViewById(R.id.chCargarIntermedias);
        chCargarTarifas = (CheckBox) findViewById(R.id.chCargarTarifas);
        chCargarItems = (CheckBox) findViewById(R.id.chCargarItems);
        chCargarSucursales = (CheckBox) findViewById(R.id.chCargarSucursales);
        chCargarPuntos = (CheckBox) findViewById(R.id.chCargarPuntos);
        chCargarDivisiones = (CheckBox) findViewById(R.id.chCargarDivisiones);
        chCargarDatosMant = (CheckBox) findViewById(R.id.chCargarDatosMant);
        chCargarTerceros = (CheckBox) findViewById(R.id.chCargarTerceros);
        chCargarMunicipios = (CheckBox) findViewById(R.id.chCargarMunicipios);
        chCargarFormasPago = (CheckBox) findViewById(R.id.chCargarFpago);
        chCargarTarifasCarga = (CheckBox) findViewById(R.id.chCargarTarifasCarga);
        chCargarProductos = (CheckBox) findViewById(R.id.chCargarProductosCarga);
        chCargarServiciosConfig = (CheckBox) findViewById(R.id.chCargarServiciosConf);
        chCargarPaises = (CheckBox) findViewById(R.id.chCargarPaises);
        chCargarEstados = (CheckBox) findViewById(R.id.chCargarEstados);
        chCargarTpDocsVh = (CheckBox) findViewById(R.id.chCargarDocsTpVhs);
        chCargarDocsVh = (CheckBox) findViewById(R.id.chCargarDocsVhs);
        chCargarTD = (CheckBox) findViewById(R.id.chCargarTdoc);
        btCargar = (Button) findViewById(R.id.btCargardatos);
        btCargar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getApplicationContext();
                // The device-ID event is queued first on every click and has no checkbox, so it
                // always runs and onPostExecute unticks nothing for it. Its request carries
                // serial, database, SIM serial, IMEI, phone number and version code after the
                // event code, in that order.
                WSkSoap WSId = new WSkSoap();
                //-Cargar ID con Información del Equipo
                String[] evId = {Global.evEnviarID + "," + Global.SERIAL + "," + Global.BaseDatos + "," + Global.SERIAL_SIMCARD + "," + Global.IMEI + "," + Global.NUMERO_TELEFONO + "," + Global.VERSION_CODE};
                WSId.execute(evId);

                // Every block below follows the same pattern: a new task, because one AsyncTask
                // instance can only be executed once, and a one-element array holding the
                // comma-joined request. Since execute uses the serial executor, the order of these
                // blocks is the order in which the loads run.
                if (chCargarParametros.isChecked()) {
                    WSkSoap WSParametros = new WSkSoap();
                    // Parameters add a fourth field of -1 after the database name; each record of
                    // the reply is applied through CargarConfig rather than a table insert.
                    String[] evParametros = {Global.evCargarParametros + "," + Global.SERIAL + "," + Global.BaseDatos + ",-1"};
                    WSParametros.execute(evParametros);
                }
                if (chCargarUsers.isChecked()) {
                    WSkSoap WSUsers = new WSkSoap();
                    // Users add 14 as a fourth field; the reply replaces every local user except
                    // the one with code ADMIN, as set up in doInBackground.
                    String[] evUsers = {Global.evCargarUsers + "," + Global.SERIAL + "," + Global.BaseDatos + ",14"};
                    WSUsers.execute(evUsers);
                }
                if (chCargarSucursales.isChecked()) {
                    WSkSoap WSSucs = new WSkSoap();
                    // Branches send the app version code as the fourth field, the same value the
                    // device-ID request ends with.
                    String[] evSucs = {Global.evCargarSucursales + "," + Global.SERIAL + "," + Global.BaseDatos + "," + Global.VERSION_CODE};
                    WSSucs.execute(evSucs);
                }
                if (chCargarConductores.isChecked()) {
                    WSkSoap WSConduct = new WSkSoap();
                    // Drivers add -1 and Global.ORIGEN_CONDUCT, giving five comma-separated fields
                    // in the form EVENT,SERIAL,DB,-1,ORIGIN.
                    String[] evConduct = {Global.evCargarConductores + "," + Global.SERIAL + "," + Global.BaseDatos + ",-1,"+Global.ORIGEN_CONDUCT};
                    WSConduct.execute(evConduct);
                }
                if (chCargarEmpresas.isChecked()) {
                    WSkSoap WSEmpresa = new WSkSoap();
                    String[] evEmpresa = {Global.evCargarEmpresas + "," + Global.SERIAL + "," + Global.BaseDatos};
                    WSEmpresa.execute(evEmpresa);
                }
                if (chCargarMoviles.isChecked()) {
                    WSkSoap WSMovil = new WSkSoap();
                    // Vehicles add 0 and M as extra fields; their reply also carries seat layouts,
                    // so doInBackground rebuilds both VEHICULO and PUESTOS for this event.
                    String[] evMovil = {Global.evCargarMoviles + "," + Global.SERIAL + "," + Global.BaseDatos + ",0,M"};
                    WSMovil.execute(evMovil);
                }
                if (chCargarPuntos.isChecked()) {
                    WSkSoap WSPuntos = new WSkSoap();
                    String[] evPuntos = {Global.evCargarPuntos + "," + Global.SERIAL + "," + Global.BaseDatos};
                    WSPuntos.execute(evPuntos);
                }
                if (chCargarRutas.isChecked()) {
                    WSkSoap WSRutas = new WSkSoap();
                    String[] evRutas = {Global.evCargarRutas + "," + Global.SERIAL + "," + Global.BaseDatos};
                    WSRutas.execute(evRutas);
                }
                if (chCargarIntermedias.isChecked()) {
                    WSkSoap WSInter = new WSkSoap();
                    String[] evInter = {Global.evCargarIntermedias + "," + Global.SERIAL + "," + Global.BaseDatos};
                    WSInter.execute(evInter);
                }
                if (chCargarTarifas.isChecked()) {
                    WSkSoap WSTarifas = new WSkSoap();
                    String[] evTarifas = {Global.evCargarTarifas + "," + Global.SERIAL + "," + Global.BaseDatos};
                    WSTarifas.execute(evTarifas);
                }
                if (chCargarItems.isChecked()) {
                    WSkSoap WSItems = new WSkSoap();
                    // Items end with a literal % field, as do the vehicle documents and ID
                    // document types further down.
                    String[] evItems = {Global.evCargarItems + "," + Global.SERIAL + "," + Global.BaseDatos + ",%"};
                    WSItems.execute(evItems);
                }
                if (chCargarDivisiones.isChecked()) {
                    WSkSoap WSDivisiones = new WSkSoap();
                    String[] evDivisiones = {Global.evCargarDivisiones + "," + Global.SERIAL + "," + Global.BaseDatos+","+Global.VERSION_CODE};
                    WSDivisiones.execute(evDivisiones);
                }
                if (chCargarTerceros.isChecked()) {
                    WSkSoap WSTerceros = new WSkSoap();
                    String[] evTerceros = {Global.evCargarTerceros + "," + Global.SERIAL + "," + Global.BaseDatos + ",0"};
                    WSTerceros.execute(evTerceros);
                }
                if (chCargarMunicipios.isChecked()) {
                    WSkSoap WSMunicip = new WSkSoap();
                    String[] evMunicip = {Global.evSCargarMunicipios + "," + Global.SERIAL + "," + Global.BaseDatos};
                    WSMunicip.execute(evMunicip);
                }

                // The next three blocks reuse the local names WSCargarFP and evCargarFP; each if
                // block is its own scope, so every one creates a separate task and array.
                if (chCargarFormasPago.isChecked()) {
                    WSkSoap WSCargarFP=new WSkSoap();
                    String[] evCargarFP = {Global.evCargarFormaPago+","+Global.SERIAL+","+Global.BaseDatos};
                    WSCargarFP.execute(evCargarFP);
                }
                if (chCargarTarifasCarga.isChecked()) {
                    WSkSoap WSCargarFP=new WSkSoap();
                    String[] evCargarFP={Global.evCargarTarifasCarga+","+Global.SERIAL+","+Global.BaseDatos};
                    WSCargarFP.execute(evCargarFP);
                }
                if (chCargarProductos.isChecked()) {
                    WSkSoap WSCargarFP=new WSkSoap();
                    String[] evCargarFP={Global.evCargarProductosCarga+","+Global.SERIAL+","+Global.BaseDatos};
                    WSCargarFP.execute(evCargarFP);
                }
                if (chCargarDatosMant.isChecked()) {
                    WSkSoap WSMant = new WSkSoap();
                    String[] evMant = {Global.evCargarDatosMant + "," + Global.SERIAL + "," + Global.BaseDatos};
                    WSMant.execute(evMant);
                }
                // Several later blocks reuse the names WSServ, evMant, evPais and evClDocsVh in
                // the same way; only the event constant in the array decides which load runs.
                if (chCargarServiciosConfig.isChecked()) {
                    WSkSoap WSServ= new WSkSoap();
                    String[] evMant = {Global.evCargarServiciosConfig + "," + Global.SERIAL + "," + Global.BaseDatos};
                    WSServ.execute(evMant);
                }
                if (chCargarPaises.isChecked()) {
                    WSkSoap WSServ= new WSkSoap();
                    String[] evPais = {Global.evCargarPaises + "," + Global.SERIAL + "," + Global.BaseDatos};
                    WSServ.execute(evPais);
                }
                if (chCargarEstados.isChecked()) {
                    WSkSoap WSServ= new WSkSoap();
                    String[] evPais = {Global.evCargarEstados + "," + Global.SERIAL + "," + Global.BaseDatos};
                    WSServ.execute(evPais);
                }
                // evCargarClDocsVh feeds REQVHDOCS through InsertarTiposSeguros, while
                // evCargarDocsVh below feeds SEGUROS through InsertarSeguros.
                if (chCargarTpDocsVh.isChecked()) {
                    WSkSoap WSServ= new WSkSoap();
                    String[] evClDocsVh = {Global.evCargarClDocsVh + "," + Global.SERIAL + "," + Global.BaseDatos};
                    WSServ.execute(evClDocsVh);
                }
                if (chCargarDocsVh.isChecked()) {
                    WSkSoap WSServ= new WSkSoap();
                    String[] evClDocsVh = {Global.evCargarDocsVh + "," + Global.SERIAL + "," + Global.BaseDatos + ",%"};
                    WSServ.execute(evClDocsVh);
                }
                if (chCargarTD.isChecked()) {
                    WSkSoap WSServ= new WSkSoap();
                    String[] evClDocsVh = {Global.evCargarTD + "," + Global.SERIAL + "," + Global.BaseDatos + ",%"};
                    WSServ.execute(evClDocsVh);
                }
            }
        });
    }

    /**
     * Writes the single CONFIG row with id 1 from one parameter record. It does nothing unless
     * Global.SERIAL is set and is neither empty nor NA, and unless the record splits into at least
     * 15 comma fields. Fields 2, 3, 12 and 13 go through Integer.parseInt, so a non-numeric value
     * throws NumberFormatException to the caller, which in doInBackground counts it in errores.
     */
    public void CargarConfig(String Trama) {
        if (Global.SERIAL == null) {
            Log.d("serial", "No puede actualizar configuracion con serial nulo");
            return;
        }
        if (Global.SERIAL.equals("") || Global.SERIAL.equals("NA")) {
            Log.d("serial", "No puede actualizar configuracion con serial en blanco o NA");
            return;
        }
        // Records arrive from doInBackground with ',*' appended, so a reply record of exactly 15
        // fields splits into 16 elements here and passes the check; the extra element is never
        // read.
        String[] data = Trama.split(",");
        if (data.length < 15) {
            Log.d("serial", "Parametros incorrectos serial " + Global.SERIAL + " longitud menor a 15 (" + Trama + ")");
            return;
        }
        // Field positions are fixed: index 0 is the database, 1 the branch code, 12 the offline
        // minutes, 13 the thread time and 14 the driver origin, so any change in the server's
        // field order shifts every value below.
        String bd = data[0];
        String cd_sucursal = data[1];
        Integer rfid = Integer.parseInt(data[2]);
        Integer reporte = Integer.parseInt(data[3]);
        String control = data[4];
        String placa_movil = data[5];
        String conectividad = data[6];
        String device = data[7];
        String servicio = data[8];
        String saldo_caja = data[9];
        String modo_avion = data[10];
        String placa_movil_u = data[11];
        Integer minutos_offline = Integer.parseInt(data[12]);
        Integer tiempo_thread = Integer.parseInt(data[13]);
        String origen_conduct = data[14];

        // Defaults used when no CONFIG row exists yet: insert stays true, AUTORIZADO starts as F
        // and the URLs come from Global.
        Boolean insert = true;
        String autorizado = "F";
        String obs = null;
        String url_app = Global.URL_APPx;
        String url_ws_default = Global.URL_WS_DEFAULT;
        String url_ws = Global.URL_WS_DEFAULT1;
        String ultimo_acceso = null;
        String device_prt = null;
        String url_ws_tomcat = null;
        String sql = "SELECT A.* FROM CONFIG A WHERE (ID_CONFIG = 1)";
        // Values the server record does not carry (authorization, last access, notes, the URLs,
        // DEVICE_PARAMETERS and the Tomcat URL) are read back from the existing row so that
        // writing it again keeps them; finding the row also switches insert to false.
        Cursor tc = manager.executeRawSql(sql);
        if (tc.moveToFirst()) {
            insert = false;
            autorizado = tc.getString(tc.getColumnIndex("AUTORIZADO"));
            ultimo_acceso = tc.getString(tc.getColumnIndex("ULTIMO_ACCESO"));
            obs = tc.getString(tc.getColumnIndex("OBS"));
            url_app = tc.getString(tc.getColumnIndex("URL_APP"));
            url_ws_default = tc.getString(tc.getColumnIndex("URL_WS_DEFAULT"));
            url_ws = tc.getString(tc.getColumnIndex("URL_WS"));
            device_prt = tc.getString(tc.getColumnIndex("DEVICE_PARAMETERS"));
            url_ws_tomcat = tc.getString(tc.getColumnIndex("URL_WS_TOMCAT"));
        }
        // Closed before the write so the cursor is not held open across InsertarConfig.
        tc.close();
        // The server can send the text null for the branch; it is turned into a real null before
        // being stored.
        if (cd_sucursal != null) {
            if (cd_sucursal.equals("null")) cd_sucursal = null;
        }
        // The last argument passes on the insert decision made above: true only when no row with
        // id 1 was found.
        manager.InsertarConfig(1, bd, cd_sucursal, rfid, reporte,
                control, placa_movil, placa_movil_u, conectividad, device,
                device_prt, servicio, autorizado, obs, Global.SERIAL, saldo_caja,
                modo_avion, url_app, url_ws_default, url_ws, minutos_offline,
                ultimo_acceso, tiempo_thread, origen_conduct, url_ws_tomcat, insert);
    }

    /**
     * Fetches routes from the Tomcat service twice: first through Global.PrepararCrudGenerico,
     * whose reply is only logged, then through a Retrofit client whose result objects are stored
     * with InsertarRuta. Both calls use execute, which blocks the calling thread until the reply
     * arrives. The returned value is -1.0 on every path, success included, so a caller cannot tell
     * the outcomes apart from it.
     */
    public Double LoadRutas(Context ctx){
        Double dispX=-1.0;

        // Without a base URL neither call can be built, so a toast is shown and the method ends
        // before any network work.
        if (Global.URL_WS_TOMCAT_DEFAULT==null){
            String msg="No tiene url configurada";
            Toast toast= Toast.makeText(ctx,msg,Toast.LENGTH_LONG);
            toast.show();
            return dispX;
        }

        //Invocación usando el CRUD genérico
        Map<String, Object> datos = new HashMap<String, Object>();
        // The same filter map, CD_SUCURSAL set to %, is sent by both calls below.
        datos.put("CD_SUCURSAL", "%");
        String URLR="getRutas";
        //registrar el end point y obtener el objeto de llamado
        Call<JsonObject> callRutas = Global.PrepararCrudGenerico(CRUDLoadRutas.class, URLR, datos);

        try {
            //hacer la llamada al end point del CRUD
            Response<JsonObject> jsox = callRutas.execute();
            //verificar respuesta y estado, si no hubo error
            if (jsox.isSuccessful()) {
                Log.e("galleta", "res globalxy:" + jsox.toString());
                JsonObject resx = jsox.body();
                JsonNode rsx = Global.toJsonNode(resx);
                // A result that is missing or is not an array throws here or in the loop, and the
                // outer catch turns that into the toast below.
                ArrayNode rutasx = (ArrayNode) rsx.get("result");
                for (JsonNode node : rutasx) {
                    // Non-object entries are skipped; objects are only logged in this first pass
                    // and nothing is written to the database.
                    if (!node.isObject()) {
                        continue;
                    }
                    Log.e("galletin", node.toString());
                }
            } else {
                //no es correcto entonces buscar el error en el formato indicado
                ObjectMapper mapper=null;
                ErrorDTO errorDto=null;
                try {
                    if (jsox.errorBody() != null) {
                        mapper = new ObjectMapper();
                        //transformar el error en un objeto y mostrarlo
                        errorDto = mapper.readValue(jsox.errorBody().string(), ErrorDTO.class);
                    } else {
                        errorDto = new ErrorDTO(0, "Error desconocido del servidor", 0);
                    }
                    Log.e("galletin", "Error API: " + errorDto.getMESSAGE());
                    return dispX;
                } catch (Exception e) { // en caso de no poder transformar el error
                    String msg="Error en el WebService:"+e.getMessage();
                    Log.e("galleta", msg);
                    Toast toast= Toast.makeText(ctx,msg,Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        } catch (Exception e) { // en caso de no poder conectar
            String msg="Error en el WebService:"+e.getMessage();
            Log.e("galleta", msg);
            Toast toast= Toast.makeText(ctx,msg,Toast.LENGTH_LONG);
            toast.show();
        }

        //Invocación usando Retrofit
        // - obtener la representación retrofit de la dirección base
        Retrofit retrofit = Global.GetRetrofit(Global.URL_WS_TOMCAT_DEFAULT);

        // - Registrar la interface para que Retrofit pueda crear la clase de invocación
        CRUDLoadRutas crudGetRutas = retrofit.create(CRUDLoadRutas.class);
        Call<JsonObject> call = crudGetRutas.getRutas(Global.BaseDatos,datos);

        try {
            // - definir un objeto Response para recibir la respuesta del servicio
            Response<JsonObject> jso = call.execute();
            // - Si no fue una respuesta correcta, genera los registros de error segun el estandar del servicio
            if (!jso.isSuccessful()){
                Log.e("galleta", "Respuesta Errada");
                Converter<ResponseBody, ErrorDTO> errorConverter=retrofit.responseBodyConverter(ErrorDTO.class,new Annotation[0]);
                ErrorDTO error=errorConverter.convert(jso.errorBody());
                Log.e("galleta", "Error Generado:" + error.toString());
                String msg=error.getMESSAGE()+" HttpStatus:"+error.getHTTP_STATUS();
                Toast toast= Toast.makeText(ctx,msg,Toast.LENGTH_LONG);
                toast.show();
                return dispX;
            }
            // - Si la respuesta fue valida, se leen las rutas desde "result"
            Log.e("galleta", "res globalx:" + jso.toString());
            JsonObject res = jso.body();
            JsonNode rs = Global.toJsonNode(res);

            // As in the first pass, a result that is missing or not an array throws and ends in
            // the catch below, with no rows inserted.
            ArrayNode rutas= (ArrayNode) rs.get("result");
            for (JsonNode node : rutas) {
                if (!node.isObject()) {
                    continue;
                }

                // Each field is read with path, which returns a missing node instead of null for
                // an absent key; isNull only matches an explicit JSON null, so these checks turn
                // only explicit nulls into null.
                DataBaseManager manager = this.manager;
                String noRuta=(node.path("NO_RUTA").isNull()?null:node.path("NO_RUTA").asText());
                // For the integer codes the key given to path is null when the field holds JSON
                // null and the field name otherwise, and asInt then reads whatever node that key
                // finds.
                Integer cdOrigenq=node.path(node.path("CD_ORIGEN").isNull()?null:"CD_ORIGEN").asInt();
                Integer cdDestinoq=node.path(node.path("CD_DESTINO").isNull()?null:"CD_DESTINO").asInt();
                Integer cdOficinaSaleq=node.path(node.path("CD_OFICINA_SALE").isNull()?null:"CD_OFICINA_SALE").asInt();
                Integer cdOficinaLlegaq=node.path(node.path("CD_OFICINA_LLEGA").isNull()?null:"CD_OFICINA_LLEGA").asInt();
                String via=(node.path("VIA").isNull()?null:node.path("VIA").asText());
                String cdSucursalInic=(node.path("CD_SUCURSAL_INIC").isNull()?null:node.path("CD_SUCURSAL_INIC").asText());
                String cdSucursalInt=(node.path("CD_SUCURSAL_INT").isNull()?null:node.path("CD_SUCURSAL_INT").asText());
                String aplTiquetes=(node.path("APL_TIQUETES").isNull()?null:node.path("APL_TIQUETES").asText());
                String oficinaSale=(node.path("OFICINA_SALE").isNull()?null:node.path("OFICINA_SALE").asText());
                String oficinaLlega=(node.path("OFICINA_LLEGA").isNull()?null:node.path("OFICINA_LLEGA").asText());
                String ciudadOrigen=(node.path("CIUDAD_ORIGEN").isNull()?null:node.path("CIUDAD_ORIGEN").asText());
                String ciudadDestino=(node.path("CIUDAD_DESTINO").isNull()?null:node.path("CIUDAD_DESTINO").asText());
                String noRutaAlt=(node.path("NO_RUTA_ALT").isNull()?null:node.path("NO_RUTA_ALT").asText());
                // The rotation interval follows the same scheme: the key becomes null when the
                // field is JSON null, and asInt on the node it finds supplies the last
                // InsertarRuta argument.
                String intervaloCampo = "INTERVALO_ROTACION";
                if (node.path("INTERVALO_ROTACION").isNull()) {
                    intervaloCampo = null;
                }
                // Rows are added without clearing RUTAS first, unlike the evCargarRutas task,
                // which deletes the table before inserting; one failing insert ends the loop
                // through the catch below, leaving earlier rows in place.
                manager.InsertarRuta(noRuta, cdOrigenq, cdDestinoq, cdOficinaSaleq, cdOficinaLlegaq, via, cdSucursalInic, cdSucursalInt, aplTiquetes,
                        oficinaSale, oficinaLlega, ciudadOrigen, ciudadDestino, noRutaAlt,node.path(intervaloCampo).asInt());
                Log.e("galletappp", node.toString());
            }
        } catch (Exception e) { // en caso de no poder conectar
            String msg = "Error en el WebService:" + e.getMessage();
            Log.e("galleta", msg);
            Toast toast = Toast.makeText(ctx, msg, Toast.LENGTH_LONG);
            toast.show();
        }

        return dispX;
    }

    /**
     * Background task that runs one load event: the request goes to Soap.CallWebService off the
     * main thread, records are written to the database there, and progress and the final result
     * come back on the UI thread. All tasks look up the same progress bar and text views, so the
     * output of a finished task is replaced by the next one.
     */
    private class WSkSoap extends AsyncTask<String,Integer,String> {
        /**
         * Looked up in onPreExecute, which runs on the UI thread before doInBackground, so
         * onProgressUpdate and onPostExecute can use them.
         */
        ProgressBar pbCargar;
        TextView txCargar,txMessage;
        Soap WSoap;

        /**
         * Each task gets its own Soap client, built when the task is created in onClick.
         */
        WSkSoap(){
            WSoap=new Soap();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pbCargar=(ProgressBar)findViewById(R.id.pbCargar);
            txCargar=(TextView)findViewById(R.id.txProgress);
            txMessage=(TextView)findViewById(R.id.txMessageCargar);
            // Every task restarts the bar at 0 of 100 and clears the last message before its own
            // work starts.
            pbCargar.setMax(100);
            pbCargar.setProgress(0);
            txMessage.setText("");
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            pbCargar.setProgress(values[0]);
            txCargar.setText("Cargando: "+values[0]+"% Cantidad:"+values[1]+" Errores:"+values[2]);
            pbCargar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            String[] res = result.split(",");
            txMessage.setText(result);
            Log.d("001", "Terminando Proceso " + result);
            if (res[0].equals(Global.evCargarParametros)) {
                chCargarParametros.setChecked(false);
            }
            if (res[0].equals(Global.evCargarUsers)) {
                chCargarUsers.setChecked(false);
            }
            if (res[0].equals(Global.evCargarSucursales)) {
                chCargarSucursales.setChecked(false);
            }
            if (res[0].equals(Global.evCargarConductores)) {
                chCargarConductores.setChecked(false);
            }
            if (res[0].equals(Global.evCargarEmpresas)) {
                chCargarEmpresas.setChecked(false);
            }
            if (res[0].equals(Global.evCargarMoviles)) {
                chCargarMoviles.setChecked(false);
            }
            if (res[0].equals(Global.evCargarRutas)) {
                chCargarRutas.setChecked(false);
            }
            if (res[0].equals(Global.evCargarTarifas)) {
                chCargarTarifas.setChecked(false);
            }
            if (res[0].equals(Global.evCargarItems)) {
                chCargarItems.setChecked(false);
            }
            if (res[0].equals(Global.evCargarIntermedias)) {
                chCargarIntermedias.setChecked(false);
            }
            if (res[0].equals(Global.evCargarPuntos)) {
                chCargarPuntos.setChecked(false);
            }
            if (res[0].equals(Global.evCargarDivisiones)) {
                chCargarDivisiones.setChecked(false);
            }
            if (res[0].equals(Global.evCargarDatosMant)) {
                chCargarDatosMant.setChecked(false);
            }
            if (res[0].equals(Global.evCargarTerceros)) {
                chCargarTerceros.setChecked(false);
            }
            if (res[0].equals(Global.evSCargarMunicipios)) {
                chCargarMunicipios.setChecked(false);
            }
            if (res[0].equals(Global.evCargarFormaPago)) {
                chCargarFormasPago.setChecked(false);
            }
            if (res[0].equals(Global.evCargarTarifasCarga)) {
                chCargarTarifasCarga.setChecked(false);
            }
            if (res[0].equals(Global.evCargarProductosCarga)) {
                chCargarProductos.setChecked(false);
            }
            if (res[0].equals(Global.evCargarServiciosConfig)) {
                chCargarServiciosConfig.setChecked(false);
            }
            if (res[0].equals(Global.evCargarPaises)) {
                chCargarPaises.setChecked(false);
            }
            if (res[0].equals(Global.evCargarEstados)) {
                chCargarEstados.setChecked(false);
            }
            if (res[0].equals(Global.evCargarClDocsVh)) {
                chCargarTpDocsVh.setChecked(false);
            }
            if (res[0].equals(Global.evCargarDocsVh)) {
                chCargarDocsVh.setChecked(false);
            }
            if (res[0].equals(Global.evCargarTD)) {
                chCargarTD.setChecked(false);
            }
            // The bar returns to 0 when the task ends, ready for the next queued task.
            pbCargar.setProgress(0);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected String doInBackground(String... params) {
            Integer porcent = 0;
            Integer [] ev = new Integer[3];
            Integer errores=0;

            // params[0] is the whole request; its first comma field is the event code that picks
            // the delete statement, the insert branch and, through the result, the checkbox to
            // untick.
            String [] evento = params[0].split(",");
            Log.d("EventoWS","Iniciando");
            Log.d("EventoWS",params[0]);
            // The call uses the timeout constant Global.httptransporttime600Second with the
            // activity as context and blocks this background thread until the reply comes back.
            String result=WSoap.CallWebService(params[0],Global.httptransporttime600Second,CargarActivity.this);
            Log.d("ResultadoWS",result);
            // The reply is a list of records separated by ';' whose fields are separated by ','; a
            // first record whose first field is false means there is no data, and its second field
            // carries the message.
            String [] data_array = result.split(";");
            String [] data_reg0 = data_array[0].split(",");
            // This check comes before the deletes, so a no-data reply leaves the local tables
            // unchanged; the bar jumps to 100 with zero records and errors, and the result carries
            // -1 and the message.
            if(data_reg0[0].equals("false")){
                Log.d ("Evento 002","Sin datos:"+ data_reg0[1]);
                ev[0]=100;
                ev[1]=0;
                ev[2]=0;
                publishProgress(ev) ;
                return evento[0]+",-1,"+data_reg0[1];
            }
            if (data_array.length>0){
                // SqlDel holds at most one statement; events that clear several tables run their
                // deletes right away and reset SqlDel to null so the shared call at the end does
                // not run them again.
                String SqlDel=null;
                if(evento[0].equals(Global.evCargarUsers)){
                    // The user with code ADMIN is kept; every other user is replaced by the
                    // records of the reply.
                    SqlDel="DELETE FROM USERS WHERE (CD_USUARIO <> 'ADMIN');";
                }
                if(evento[0].equals(Global.evCargarSucursales)){
                    SqlDel="DELETE FROM SUCS;";
                }
                if(evento[0].equals(Global.evCargarConductores)){
                    SqlDel="DELETE FROM CONDUCTORES;";
                }
                if(evento[0].equals(Global.evCargarEmpresas)){
                    SqlDel="DELETE FROM EMPRESA;";
                }
                if(evento[0].equals(Global.evCargarPuntos)){
                    SqlDel="DELETE FROM PUNTOS;";
                }
                if(evento[0].equals(Global.evCargarRutas)){
                    SqlDel="DELETE FROM RUTAS;";
                }
                if(evento[0].equals(Global.evCargarIntermedias)){
                    SqlDel="DELETE FROM INTERMED;";
                }
                if(evento[0].equals(Global.evCargarFormaPago)){
                    SqlDel="DELETE FROM FORMAPAGO;";
                }
                // Vehicles and their seats are cleared together because the vehicle records carry
                // the seat rows in field 8.
                if(evento[0].equals(Global.evCargarMoviles)){
                    SqlDel="DELETE FROM VEHICULO;";
                    manager.Sql(SqlDel);
                    SqlDel="DELETE FROM PUESTOS;";
                    manager.Sql(SqlDel);
                    SqlDel=null;
                }
                if(evento[0].equals(Global.evCargarTarifas)){
                    SqlDel="DELETE FROM TARIFASTK;";
                }
                if(evento[0].equals(Global.evCargarItems)){
                    SqlDel="DELETE FROM ITEMS;";
                }
                if(evento[0].equals(Global.evCargarDivisiones)){
                    SqlDel="DELETE FROM DIVISIONDT;";
                }
                if(evento[0].equals(Global.evCargarTerceros)){
                    SqlDel="DELETE FROM TERCEROS;";
                }
                if(evento[0].equals(Global.evSCargarMunicipios)){
                    SqlDel="DELETE FROM MUNICIP;";
                }
                // The two tables cleared here match the G and D record types loaded further down.
                if(evento[0].equals(Global.evCargarTarifasCarga)){
                    SqlDel="DELETE FROM TARIFAS;";
                    manager.Sql(SqlDel);
                    SqlDel="DELETE FROM TARIFASDET;";
                    manager.Sql(SqlDel);
                    SqlDel=null;
                }
                // All three maintenance tables are cleared because one reply mixes A, B and C
                // records for them.
                if(evento[0].equals(Global.evCargarDatosMant)){
                    SqlDel="DELETE FROM MNTSISTEMA;";
                    manager.Sql(SqlDel);
                    SqlDel="DELETE FROM MNTSUBSISTEMA;";
                    manager.Sql(SqlDel);
                    SqlDel="DELETE FROM MNTACTIVIDAD;";
                    manager.Sql(SqlDel);
                    SqlDel=null;
                }
                if(evento[0].equals(Global.evCargarProductosCarga)){
                    SqlDel="DELETE FROM PRODUCTOS;";
                }
                if(evento[0].equals(Global.evCargarServiciosConfig)){
                    SqlDel="DELETE FROM SERVICIOSCONFIG;";
                }
                if(evento[0].equals(Global.evCargarPaises)){
                    SqlDel="DELETE FROM PAISES;";
                }
                if(evento[0].equals(Global.evCargarEstados)){
                    SqlDel="DELETE FROM ESTADOS;";
                }
                if(evento[0].equals(Global.evCargarClDocsVh)){
                    SqlDel="DELETE FROM REQVHDOCS;";
                }
                if(evento[0].equals(Global.evCargarDocsVh)){
                    SqlDel="DELETE FROM SEGUROS;";
                }
                if(evento[0].equals(Global.evCargarTD)){
                    SqlDel="DELETE FROM NODOCS;";
                }
                // Parameters and the device-ID event set no statement, so nothing is deleted for
                // them; parameters overwrite the CONFIG row instead.
                if (SqlDel!=null) {
                    Log.e("Borrar",SqlDel);
                    manager.Sql(SqlDel);
                }
            }
            // Progress uses integer division over the record count: with 3 records, w = 0, 1 and 2
            // give 33, 66 and 100.
            for (int w=0;w<data_array.length;w++){
                porcent=((w+1)*100)/data_array.length;
                Log.d("Evento:"+evento[0]+"-"+w,data_array[w]);
                // Appending ',*' keeps trailing empty fields, because String.split drops trailing
                // empty strings: A,B, splits into A and B, while A,B,,* splits into A, B, an empty
                // field and the marker. Length checks below count the marker as one extra element.
                data_array[w]=data_array[w]+",*";
                String [] data_reg = data_array[w].split(",");
                //Actualizar Parametros
                if(evento[0].equals(Global.evCargarParametros)){
                    try {
                        Log.d("serial",data_array[w]);
                        CargarConfig(data_array[w]);

                    }catch (Exception e){
                        Log.e(TAG_CARGA,e.getMessage());
                        Log.e("Error Parametros",data_array[w]);
                        errores=errores+1;
                    }
                }
                //Cargar Empresas
                if(evento[0].equals(Global.evCargarEmpresas)){
                    // Fields 8 and 12 to 18 are read only when the record is long enough, and from
                    // field 18 on an empty string is stored as null.
                    String OBS=null;
                    try {
                        if (data_reg.length >= 9){
                            OBS=data_reg[8];
                        }
                        String RCC_NO=null;
                        if(data_reg.length>=13){
                            RCC_NO=data_reg[12];
                        }
                        String RCC_VENCE=null;
                        if(data_reg.length>=14){
                            RCC_VENCE=data_reg[13];
                        }

                        String RCE_NO=null,RCE_VENCE=null;
                        if(data_reg.length>=15){
                            RCE_NO=data_reg[14];
                        }
                        if(data_reg.length>=16){
                            RCE_VENCE=data_reg[15];
                        }

                        String NIT_ASEGURADORA=null,NOMBRE_ASEGURADORA=null;
                        if(data_reg.length>=17){
                            NIT_ASEGURADORA=data_reg[16];
                        }
                        if(data_reg.length>=18){
                            NOMBRE_ASEGURADORA=data_reg[17];
                        }

                        String URL_CONTRATO_TRS=null;
                        if(data_reg.length>=19){
                            if(!data_reg[18].equals("")){
                                URL_CONTRATO_TRS=data_reg[18];
                            }
                        }
                        // Fields 19 to 28 are read without a length check, so a record with fewer
                        // elements throws ArrayIndexOutOfBoundsException and is counted in
                        // errores.
                        String PREFIJO=null;
                        if (!data_reg[19].equals("")) PREFIJO=data_reg[19];
                        String CD_FACTURADOR=null;
                        if (!data_reg[20].equals("")) CD_FACTURADOR=data_reg[20];
                        String URL_DIAN=null;
                        if (!data_reg[21].equals("")) URL_DIAN=data_reg[21];
                        String URL_MILENIUM=null;
                        if (!data_reg[22].equals("")) URL_MILENIUM=data_reg[22];
                        String PIN_DIAN = null;
                        if (!data_reg[23].equals("")) PIN_DIAN=data_reg[23];
                        String ID_SOFTWARE_DIAN = null;
                        if (!data_reg[24].equals("")) ID_SOFTWARE_DIAN=data_reg[24];
                        String UBL_VERSION=null;
                        if (!data_reg[25].equals("")) UBL_VERSION=data_reg[25];
                        String TEST_ID_DIAN=null;
                        if (!data_reg[26].equals("")) TEST_ID_DIAN=data_reg[26];
                        String EN_PRUEBA=null;
                        if (!data_reg[27].equals("")) EN_PRUEBA=data_reg[27];
                        String URL_DIAN_DOC=null;
                        if (!data_reg[28].equals("")) URL_DIAN_DOC=data_reg[28];
                        String XML_CARNET=null;
                        // With the marker, a record with 30 real fields splits into 31 elements,
                        // so length of at least 31 means index 29 came from the server rather than
                        // being the marker; the next two checks follow the same rule.
                        if(data_reg.length>=31){
                            if (!data_reg[29].equals("")) XML_CARNET=data_reg[29];
                        }
                        String URL_MILENIUM_MOVIL=null;
                        if(data_reg.length>=32){
                            if (!data_reg[30].equals("")) URL_MILENIUM_MOVIL=data_reg[30];
                        }

                        String CLAVE_SICOV=null;
                        if(data_reg.length>=33){
                            if (!data_reg[31].equals("")) CLAVE_SICOV=data_reg[31];
                        }

                        manager.InsertarEmpresa(data_reg[0],data_reg[1],data_reg[2], data_reg[3],data_reg[4],data_reg[5],data_reg[6],data_reg[7],OBS,data_reg[9],data_reg[10],data_reg[11], RCC_NO, RCC_VENCE, RCE_NO, RCE_VENCE, NIT_ASEGURADORA,NOMBRE_ASEGURADORA,URL_CONTRATO_TRS,PREFIJO,CD_FACTURADOR,URL_DIAN,URL_MILENIUM,PIN_DIAN,ID_SOFTWARE_DIAN,UBL_VERSION,TEST_ID_DIAN,EN_PRUEBA,URL_DIAN_DOC,XML_CARNET,URL_MILENIUM_MOVIL,CLAVE_SICOV);
                    }catch (Exception e){
                        Log.e(TAG_CARGA,e.getMessage());
                        Log.e("Evento Error Empresas",data_array[w]);
                        errores=errores+1;
                    }
                }
                //Cargar Tipos de Seguros
                if(evento[0].equals(Global.evCargarClDocsVh)){
                    try {
                        // Vehicle document classes take the first three fields as they come.
                        manager.InsertarTiposSeguros(data_reg[0],data_reg[1],data_reg[2]);
                    }catch (Exception e){
                        Log.e(TAG_CARGA,e.getMessage());
                        Log.e("Error Clase Seguros",data_array[w]);
                        errores=errores+1;
                    }
                }
                //Cargar Seguros
                if(evento[0].equals(Global.evCargarDocsVh)){
                    try {
                        manager.InsertarSeguros(data_reg[0],data_reg[1],data_reg[2], data_reg[3],data_reg[4]);
                    }catch (Exception e){
                        Log.e(TAG_CARGA,e.getMessage());
                        Log.e("ErrorSeg",data_array[w]);
                        errores=errores+1;
                    }
                }
                //Cargar Puntos
                if(evento[0].equals(Global.evCargarPuntos)){
                    try {
                        // The point code must parse as an integer or the record is counted as an
                        // error.
                        manager.InsertarPuntos(Integer.parseInt(data_reg[0]),data_reg[1]);
                    }catch (Exception e){
                        Log.e(TAG_CARGA,e.getMessage());
                        Log.e("Error Puntos",data_array[w]);
                        errores=errores+1;
                    }

                }
                //Cargar Rutas
                if(evento[0].equals(Global.evCargarRutas)){
                    try {
                        // Route records need at least 15 fields; fields 1 to 4 and 14 are
                        // integers, so a blank or text value there throws NumberFormatException
                        // and the record counts as an error.
                        manager.InsertarRuta(  data_reg[0],
                                Integer.parseInt(data_reg[1]),
                                Integer.parseInt(data_reg[2]),
                                Integer.parseInt(data_reg[3]),
                                Integer.parseInt(data_reg[4]),
                                data_reg[5],
                                data_reg[6],
                                data_reg[7],
                                data_reg[8],
                                data_reg[9],
                                data_reg[10],
                                data_reg[11],
                                data_reg[12],
                                data_reg[13],
                                Integer.parseInt(data_reg[14])
                        );
                    }catch (Exception e){
                        Log.e(TAG_CARGA,e.getMessage());
                        Log.e("Error Rutas",data_array[w]);
                        errores=errores+1;
                    }

                }
                //Cargar Intermedias
                if(evento[0].equals(Global.evCargarIntermedias)){
                    try {
                        // Intermediate stops parse fields 1, 2 and 5 as integers and pass the rest
                        // as text.
                        manager.InsertarIntermedias(  data_reg[0],
                                Integer.parseInt(data_reg[1]),
                                Integer.parseInt(data_reg[2]),
                                data_reg[3],
                                data_reg[4],
                                Integer.parseInt(data_reg[5]),
                                data_reg[6],
                                data_reg[7]
                        );
                    }catch (Exception e){
                        Log.e(TAG_CARGA,e.getMessage());
                        Log.e("Intermedia",data_array[w]);
                        errores=errores+1;
                    }
                }
                //Cargar Usuarios
                if(evento[0].equals(Global.evCargarUsers)){
                    try {
                        // Fields 2 and 3 are passed in swapped order, and field 7 must parse as an
                        // integer.
                        manager.InsertarUsuario(data_reg[0], data_reg[1], data_reg[3], data_reg[2], data_reg[4], data_reg[5], data_reg[6], Integer.parseInt(data_reg[7]));
                    }catch (Exception e){
                        Log.e(TAG_CARGA,e.getMessage());
                        Log.e("Error Usuarios",data_array[w]);
                        errores=errores+1;
                    }
                }
                //Cargar Conductores
                if(evento[0].equals(Global.evCargarConductores)){
                    try {
                        // As for users, fields 2 and 3 are passed in swapped order.
                        manager.InsertarConductor(data_reg[0],data_reg[1],data_reg[3],data_reg[2],data_reg[4],data_reg[5],data_reg[6],data_reg[7]);
                    }catch (Exception e){
                        Log.e(TAG_CARGA,e.getMessage());
                        Log.e("Error Conductores",data_array[w]);
                        errores=errores+1;
                    }
                }
                //Cargar Vehiculos
                if(evento[0].equals(Global.evCargarMoviles)){
                    try {
                        // Arguments do not follow field order: field 12 goes fourth, field 8 is
                        // left out because it holds the seats, field 4 and 13 are integers and
                        // fields 5, 6, 10 and 11 are doubles.
                        manager.InsertarVehiculo(
                                data_reg[0],
                                data_reg[1],
                                data_reg[2],
                                data_reg[12],
                                data_reg[3],
                                Integer.parseInt(data_reg[4]),
                                Double.parseDouble(data_reg[5]),
                                Double.parseDouble(data_reg[6]),
                                data_reg[7],
                                data_reg[9],
                                Double.parseDouble(data_reg[10]),
                                Double.parseDouble(data_reg[11]),
                                Integer.parseInt(data_reg[13])
                            );
                    }catch (Exception e){
                        Log.e(TAG_CARGA,e.getMessage());
                        Log.e("Error Moviles",data_array[w]);
                        errores=errores+1;
                    }
                    //Puestos del vehículo: filas separadas por % y campos por /
                    if (data_reg.length > 8 && !data_reg[8].equals("NA")) {
                        String[] data_ptos = data_reg[8].split("%");
                        for (int f = 0; f < data_ptos.length; f++) {
                            String[] data_fila = data_ptos[f].split("/");
                            try {
                                manager.InsertarSillas(data_reg[0], Integer.parseInt(data_fila[0]), Integer.parseInt(data_fila[6]), data_fila[1], data_fila[2], data_fila[3], data_fila[4], data_fila[5]);
                            } catch (Exception e) {
                                Log.e(TAG_CARGA, e.getMessage());
                                Log.e("Error Puestos", data_ptos[f]);
                                errores = errores + 1;
                            }
                        }
                    }
                }
                //Cargar Tarifas
                if(evento[0].equals(Global.evCargarTarifas)){
                    try {
                        // Arguments follow InsertarTarifasTK rather than the record: fields 3, 7
                        // and 2 as integers, then 5, 4 and 6 as floats.
                        manager.InsertarTarifasTK(  data_reg[0],
                                data_reg[1],
                                Integer.parseInt(data_reg[3]),
                                Integer.parseInt(data_reg[7]),
                                Integer.parseInt(data_reg[2]),
                                Float.parseFloat(data_reg[5]),
                                Float.parseFloat(data_reg[4]),
                                Float.parseFloat(data_reg[6])
                        );
                    }catch (Exception e){
                        Log.e(TAG_CARGA,e.getMessage());
                        Log.e("Error Tarifas",data_array[w]);
                        errores=errores+1;
                    }
                }
                //Cargar Items
                if(evento[0].equals(Global.evCargarItems)){
                    try {
                        // Items pass nine text fields straight through, so a record needs at least
                        // nine elements.
                        manager.InsertarItems(  data_reg[0],
                                data_reg[1],
                                data_reg[2],
                                data_reg[3],
                                data_reg[4],
                                data_reg[5],
                                data_reg[6],
                                data_reg[7],
                                data_reg[8]);
                    }catch (Exception e){
                        Log.e(TAG_CARGA,e.getMessage());
                        Log.e("Error Items",data_array[w]);
                        errores=errores+1;
                    }
                }

                //Cargar Divisiones
                if(evento[0].equals(Global.evCargarDivisiones)){
                    try {
                        // Divisions pass 19 fields, with fields 2 and 6 parsed as floats.
                        manager.InsertarDivisiones(
                                data_reg[0],
                                data_reg[1],
                                Float.parseFloat(data_reg[2]),
                                data_reg[3],
                                data_reg[4],
                                data_reg[5],
                                Float.parseFloat(data_reg[6]),
                                data_reg[7],
                                data_reg[8],
                                data_reg[9],
                                data_reg[10],
                                data_reg[11],
                                data_reg[12],
                                data_reg[13],
                                data_reg[14],
                                data_reg[15],
                                data_reg[16],
                                data_reg[17],
                                data_reg[18]
                        );
                    }catch (Exception e){
                        Log.e(TAG_CARGA,e.getMessage());
                        Log.e("Divisiones",data_array[w]);
                        errores=errores+1;
                    }
                }

                //Cargar Sucursales
                if(evento[0].equals(Global.evCargarSucursales)){
                    String OBS=null;
                    try {
                        // Field 2 is not passed; fields 5, 7 and 21 parse as integers and 16 and
                        // 18 as doubles, so a record needs at least 25 elements.
                        if (data_reg.length>=16) OBS=data_reg[15];
                        manager.InsertarSucursal(data_reg[0], data_reg[1], data_reg[3], data_reg[4], Integer.parseInt(data_reg[5]), data_reg[6], Integer.parseInt(data_reg[7]), data_reg[8], data_reg[9], data_reg[10], data_reg[11], data_reg[12], data_reg[13], data_reg[14], OBS, Double.parseDouble(data_reg[16]), data_reg[17], Double.parseDouble(data_reg[18]), data_reg[19], data_reg[20], Integer.parseInt(data_reg[21]), data_reg[22], data_reg[23], data_reg[24]);
                    }catch (Exception e){
                        Log.e(TAG_CARGA,e.getMessage());
                        Log.e("Sucursales",data_array[w]);
                        errores=errores+1;
                    }
                }
                //Cargar Terceros
                if(evento[0].equals(Global.evCargarTerceros)){
                    try {
                        // Arguments are reordered as fields 0, 2, 8 to 11, 1, 3 to 6, then null
                        // and field 7, ending with the fixed value T.
                        manager.InsertarTercero(data_reg[0],data_reg[2],data_reg[8],data_reg[9],data_reg[10],data_reg[11],data_reg[1],data_reg[3],data_reg[4],data_reg[5],data_reg[6],null,data_reg[7],"T");
                    }catch (Exception e){
                        Log.e(TAG_CARGA,e.getMessage());
                        Log.e("Error Terceros",data_array[w]);
                        errores=errores+1;
                    }
                }
                //Municipios
                if(evento[0].equals(Global.evSCargarMunicipios)){
                    try {
                        // Unlike the other branches, the second error log here prints the
                        // exception message rather than the record.
                        manager.InsertarMunicipio(data_reg[0],data_reg[1],data_reg[2]);
                    }catch (Exception e){
                        Log.e(TAG_CARGA,e.getMessage());
                        Log.e("Error", "Municipios :" + e.getMessage());
                        errores=errores+1;
                    }
                }
                //Cargar Formas de Pago
                if(evento[0].equals(Global.evCargarFormaPago)){
                    try {
                        manager.InsertarFormaPago(data_reg[0],data_reg[1],data_reg[2],data_reg[3],data_reg[4],data_reg[5]);
                    }catch (Exception e){
                        Log.e(TAG_CARGA,e.getMessage());
                        Log.e("Error Formas de Pago",data_array[w]);
                        errores=errores+1;
                    }
                }
                //Cargar Datos Mantenimiento
                if (evento[0].equals(Global.evCargarDatosMant)){
                    try {
                        // The first field picks the target: A records go to InsertarMntSistema, B
                        // to InsertarMntSubSistema and C to InsertarMntActividad; any other letter
                        // is skipped without counting an error.
                        if (data_reg[0].equals("A")){

                            manager.InsertarMntSistema(Integer.parseInt(data_reg[1]), data_reg[2],Float.parseFloat(data_reg[3]), Float.parseFloat(data_reg[4]),data_reg[5]);
                        }
                        if (data_reg[0].equals("B")){
                            manager.InsertarMntSubSistema(Integer.parseInt(data_reg[1]),data_reg[2]);
                        }
                        if (data_reg[0].equals("C")){
                            manager.InsertarMntActividad(Integer.parseInt(data_reg[1]),
                                    data_reg[2],
                                    Integer.parseInt(data_reg[3]),
                                    Integer.parseInt(data_reg[4]),
                                    Float.parseFloat(data_reg[5]),
                                    Float.parseFloat(data_reg[6]),
                                    data_reg[7],
                                    data_reg[8],
                                    data_reg[9],
                                    data_reg[10],
                                    data_reg[11]
                            );
                        }
                    }catch (Exception e){
                        Log.e(TAG_CARGA,e.getMessage());
                        Log.e("Error Datos Mto",data_array[w]);
                        errores=errores+1;
                    }
                }
                //Cargar Tarifas de Carga
                if (evento[0].equals(Global.evCargarTarifasCarga)){
                    try {
                        // G records go to InsertarTarifasCarga and D records, with one integer and
                        // five doubles, to InsertarTarifasCargaDet; failures are logged under the
                        // same tag as the maintenance data.
                        if (data_reg[0].equals("G")){
                            manager.InsertarTarifasCarga(data_reg[1],data_reg[2],data_reg[3],data_reg[4]);
                        }
                        if (data_reg[0].equals("D")){
                            manager.InsertarTarifasCargaDet(data_reg[1],
                                    data_reg[2],
                                    Integer.parseInt(data_reg[3]),
                                    Double.parseDouble(data_reg[4]),
                                    Double.parseDouble(data_reg[5]),
                                    Double.parseDouble(data_reg[6]),
                                    Double.parseDouble(data_reg[7]),
                                    Double.parseDouble(data_reg[8])
                            );
                        }
                    }catch (Exception e){
                        Log.e(TAG_CARGA,e.getMessage());
                        Log.e("Error Datos Mto",data_array[w]);
                        errores=errores+1;
                    }
                }
                //Cargar Productos
                if (evento[0].equals(Global.evCargarProductosCarga)){
                    try {
                        manager.InsertarProductos(data_reg[0],data_reg[1]);
                    }catch (Exception e){
                        Log.e(TAG_CARGA,e.getMessage());
                        Log.e("Evento Error Productos",data_array[w]);
                        errores=errores+1;
                    }
                }
                //Cargar ServiciosConfig
                if (evento[0].equals(Global.evCargarServiciosConfig)){
                    try {
                        manager.InsertarServiciosConfig(data_reg[0],data_reg[1],data_reg[2],data_reg[3],data_reg[4]);
                    }catch (Exception e){
                        Log.e(TAG_CARGA,e.getMessage());
                        Log.e("Evento ServiciosConfig",data_array[w]);
                        errores=errores+1;
                    }
                }
                //Cargar Paises
                if (evento[0].equals(Global.evCargarPaises)){
                    try {
                        manager.InsertarPaises(data_reg[0],data_reg[1],data_reg[2],data_reg[3]);
                    }catch (Exception e){
                        Log.e(TAG_CARGA,e.getMessage());
                        Log.e("Evento Paises",data_array[w]);
                        errores=errores+1;
                    }
                }
                //Cargar Estados
                if (evento[0].equals(Global.evCargarEstados)){
                    try {
                        manager.InsertarEstados(data_reg[0],data_reg[1],data_reg[2],data_reg[3],data_reg[4]);
                    }catch (Exception e){
                        Log.e(TAG_CARGA,e.getMessage());
                        Log.e("Evento Estados",data_array[w]);
                        errores=errores+1;
                    }
                }
                //Cargar Tipode Documentos de Id
                if (evento[0].equals(Global.evCargarTD)){
                    try {
                        // The third field must parse as an integer.
                        manager.InsertarTd(data_reg[0],data_reg[1],Integer.parseInt(data_reg[2]));
                    }catch (Exception e){
                        Log.e(TAG_CARGA,e.getMessage());
                        Log.e("Error NODOCS", data_array[w]);
                        errores=errores+1;
                    }
                }

                // Progress is published after every record, failed ones included; the same ev
                // array is filled again for each update.
                ev[0]=porcent;
                ev[1]=data_array.length;
                ev[2]=errores;
                publishProgress(ev);
            }
            // Reaching this point reports code 0 and OK even when errores is above zero; the error
            // count is only visible through the last progress update.
            return evento[0]+",0,OK";
        }
    }

}
