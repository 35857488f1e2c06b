/*
 * Shows the seat map of one trip as a five-column grid, lets the user pick seats and hands the
 * choice back to the calling activity. onCreate reads the trip data from the intent extras,
 * refreshes tickets in the background when online, loads availability for the current floor
 * through SeatsList and turns it into grid items with CrearItems. The adapter reports each toggle
 * to onSeatSelected, which rebuilds the Sillas string and the NO_SELECCIONADOS count that the
 * confirm button reads. On confirm, in online mode the seats are first blocked remotely, and the
 * block number is returned with the seats, count and floor through setResult.
 */
package co.com.evberia.despachos.Seat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.com.evberia.despachos.Adapters.SeatData;
import co.com.evberia.despachos.Adapters.SeatsList;
import co.com.evberia.despachos.DataBaseManager;
import co.com.evberia.despachos.Global;
import co.com.evberia.despachos.InterfaceCrud.CRUDBlockSeat;
import co.com.evberia.despachos.InterfaceCrud.CRUDLoadSeats;
import co.com.evberia.despachos.InterfaceCrud.CRUDLoadSeatsByQuery;
import co.com.evberia.despachos.InterfaceCrud.CRUDUnblockSeat;
import co.com.evberia.despachos.ModelCrud.BlocksSeat;
import co.com.evberia.despachos.ModelCrud.ErrorDTO;
import co.com.evberia.despachos.ModelCrud.SeatCrud;
import co.com.evberia.despachos.R;
import co.com.evberia.despachos.SoapEnviar;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.gson.JsonObject;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SeatsActivity extends AppCompatActivity implements OnSeatSelected {
    /**
     * Number of grid columns; CrearItems adds one item per cell, so positions with no seat number
     * become EmptyItem cells rather than being dropped.
     */
    private static final int COLUMNS = 5;
    private TextView txtSeatSelected;
    EditText infox;

    String RODAMIENTO_NO;
    String FECHA;
    Integer NO_ASIENTOS;
    String PLACA;
    String NO_RUTA;
    String CD_SUCURSAL;
    String CD_SUCURSAL_ORIG;
    Integer CD_DESTINO = 0;
    Integer SECUENCIA = 0;
    /**
     * The confirm button checks the count only when this is above zero, so the -1 default, or the
     * 0 that getInt gives for a missing extra, allows any number of seats.
     */
    Integer MAX_ASIENTOS = -1 ;
    /**
     * Taken from the count the adapter passes to onSeatSelected, not from numeros.size().
     */
    Integer NO_SELECCIONADOS = 0;
    /**
     * Seat numbers in the order they were picked, joined with dashes, e.g. "3-7-12".
     */
    String Sillas = "";
    DataBaseManager manager;
    /**
     * Current floor, 1 or 2; it is sent to SeatsList.Disponibilidad and returned as the PISO
     * extra.
     */
    Integer piso = 1;
    /**
     * Block number returned as NO_BLOQUEO: set by execBloquear online, 0.0 otherwise, and a
     * negative value stops the confirm.
     */
    Double dispX = -1.0;
    Button btSeat;
    Button btPiso;
    String PREFIJO ;
    /**
     * Picked seat numbers in selection order; it is the source for Sillas.
     */
    ArrayList<Integer> numeros = new ArrayList<>();
    Integer PISOS;

    CRUDBlockSeat crudBlockSeat;
    CRUDUnblockSeat crudUnblockSeat;
    List<SeatCrud> listcrud;

    /**
     * Sends an asynchronous request for the SeatCrud list; on success the body is stored in
     * listcrud, and on an HTTP error or failure only a log line is written.
     */
    private void getAll() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://203.0.113.10:8099/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        crudBlockSeat =retrofit.create(CRUDBlockSeat.class);
        Call<List<SeatCrud>> call = crudBlockSeat.getAll();
        call.enqueue(new Callback<List<SeatCrud>>() {
            @Override
            public void onResponse(Call<List<SeatCrud>> call, Response<List<SeatCrud>> response) {
                if (!response.isSuccessful()) {
                    Log.d("gallina",response.message());
                }else{
                    listcrud = response.body();
                    Log.d("gallina",listcrud.toString());
                }
            }
            @Override
            public void onFailure(Call<List<SeatCrud>> call, Throwable t) {
                Log.d("gallina",t.getMessage());
            }
        });
    }

    /**
     * Sends the trip and origin branch as a JSON string with Global.BaseDatos and waits for the
     * reply with call.execute(), so it must run off the main thread. A good reply is converted to
     * a JsonNode and logged, an HTTP error is decoded into an ErrorDTO and toasted with its
     * status, and any exception becomes a toast.
     */
    public void XCargarSillas(Context ctx, String RODAMIENTO_NOx, String CD_SUCURSAL_ORIGx) {

        // Without a configured URL no Retrofit instance is built and the user only sees a toast.
        if (Global.URL_WS_TOMCAT_DEFAULT == null) {
            Toast toast = Toast.makeText(ctx, "No tiene url configurada", Toast.LENGTH_LONG);
            toast.show();
            return;
        }
        Log.e("galleta","URL CARGADA " + Global.URL_WS_TOMCAT_DEFAULT);
        JsonNode jsonN ;
        ObjectMapper jsonNodes = new ObjectMapper();

        final ObjectNode node = jsonNodes.createObjectNode();
        node.put("RODAMIENTO_NO",RODAMIENTO_NOx);
        node.put("CD_SUCURSAL",CD_SUCURSAL_ORIGx);

        jsonN = node ;

        Log.e("galleta","nodo de prueba:"+jsonN.toString());
        // The body goes out as the text of the JSON object, e.g.
        // {"RODAMIENTO_NO":"…","CD_SUCURSAL":"…"}, with a text/plain media type.
        final RequestBody solicitudJson = RequestBody.create(jsonN.toString(), MediaType.parse("text/plain"));
         retrofit2.Retrofit retrofit = Global.GetRetrofit(Global.URL_WS_TOMCAT_DEFAULT);
        CRUDLoadSeats crudLoadSeat = retrofit.create(CRUDLoadSeats.class);
        Call<JsonObject> call = crudLoadSeat.create(Global.BaseDatos,solicitudJson);

        try {
            Response<JsonObject> jso = call.execute();
            if (!jso.isSuccessful()) {
                Log.e("galleta","Respuesta Errada");
                // The error body is decoded with the same Retrofit instance's converters, so
                // ErrorDTO must match the server's error JSON.
                retrofit2.Converter<ResponseBody, ErrorDTO> errorConverter =
                        retrofit.responseBodyConverter(ErrorDTO.class, new Annotation[0]);
                ErrorDTO error = errorConverter.convert(jso.errorBody());
                Log.e("galleta","Error Generado:"+ error.toString());
                Toast toast = Toast.makeText(ctx, error.getMESSAGE()+" HttpStatus:"+error.getHTTP_STATUS(), Toast.LENGTH_LONG);
                toast.show();

                return;
            }
            Log.e("galleta","Respuesta Jso:"+ jso.toString());
            JsonObject res = jso.body();
            JsonNode rs = Global.toJsonNode(res);
            Log.e("galleta","Respuesta JsonNode:"+ rs.toString());
        } catch (Exception e) {
            String msg = "Error en el WebService:"+e.getMessage();
            Log.e("galleta",msg);
            Toast toast = Toast.makeText(ctx, msg, Toast.LENGTH_LONG);
            toast.show();
        }
    }
    /**
     * Same flow as XCargarSillas, but the trip and branch go to CRUDLoadSeatsByQuery as separate
     * arguments instead of a JSON body.
     */
    public void XCargarSillasx(Context ctx, String RODAMIENTO_NOx, String CD_SUCURSAL_ORIGx) {

        if (Global.URL_WS_TOMCAT_DEFAULT == null) {
            Toast toast = Toast.makeText(ctx, "No tiene url configurada", Toast.LENGTH_LONG);
            toast.show();
            return;
        }
        Log.e("galleta","URL CARGADA " + Global.URL_WS_TOMCAT_DEFAULT);

        retrofit2.Retrofit retrofit = Global.GetRetrofit(Global.URL_WS_TOMCAT_DEFAULT);
        CRUDLoadSeatsByQuery crudLoadSeat = retrofit.create(CRUDLoadSeatsByQuery.class);
        Call<JsonObject> call = crudLoadSeat.create(Global.BaseDatos,RODAMIENTO_NOx,CD_SUCURSAL_ORIGx);

        try {
            Response<JsonObject> jso = call.execute();
            if (!jso.isSuccessful()) {
                Log.e("galleta", "Respuesta Errada");
                retrofit2.Converter<ResponseBody, ErrorDTO> errorConverter =
                        retrofit.responseBodyConverter(ErrorDTO.class, new Annotation[0]);
                ErrorDTO error = errorConverter.convert(jso.errorBody());
                Log.e("galleta", "Error Generado:" + error.toString());
                Toast toast = Toast.makeText(ctx, error.getMESSAGE() + " HttpStatus:" + error.getHTTP_STATUS(), Toast.LENGTH_LONG);
                toast.show();

                return;
            }
            Log.e("galleta", "Respuesta JsoX:" + jso.toString());
            JsonObject res = jso.body();
            JsonNode rs = Global.toJsonNode(res);
            Log.e("galleta", "Respuesta JsonNodeX:" + rs.toString());
        } catch (Exception e) {
            String msg = "Error en el WebService:" + e.getMessage();
            Log.e("galleta", msg);
            Toast toast = Toast.makeText(ctx, msg, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seats);
        this.setTitle("Distribucion Sillas");
        txtSeatSelected = findViewById(R.id.txt_seat_selected);
        infox = findViewById(R.id.infotexto);
        btSeat = findViewById(R.id.buttonSelSilla);
        btPiso = findViewById(R.id.btnPiso);
        // Shared by CrearItems and the floor button; it is cleared and refilled in place rather
        // than replaced.
        final List<AbstractItem> items = new ArrayList<>();
        manager = new DataBaseManager(this);


        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        if(b != null)
        {
            RODAMIENTO_NO = b.getString("RODAMIENTO_NO");
            FECHA = b.getString("FECHA");
            // The seat count arrives as a string, so a missing or non-numeric extra throws
            // NumberFormatException here.
            NO_ASIENTOS = Integer.parseInt(b.getString("NO_ASIENTOS"));
            PLACA = b.getString("PLACA");
            NO_RUTA = b.getString("NO_RUTA");
            CD_SUCURSAL = b.getString("CD_SUCURSAL");
            // getInt gives 0 for a missing key, so CD_DESTINO, SECUENCIA and MAX_ASIENTOS fall
            // back to 0.
            CD_DESTINO = b.getInt("CD_DESTINO");
            CD_SUCURSAL_ORIG = b.getString("CD_SUCURSAL_ORIG");
            SECUENCIA = b.getInt("SECUENCIA");
            MAX_ASIENTOS = b.getInt("MAX_ASIENTOS");
            PREFIJO = b.getString("PREFIJO");
        }
        // Tickets are refreshed only in online or dual mode; offline the seat map is built from
        // local data alone.
        if (Global.CONECTIVIDAD.equals(Global.CON_ON) || Global.CONECTIVIDAD.equals(Global.CON_DUAL)) {
            SoapEnviar WSTiq = new SoapEnviar(this, manager, Global.httptransporttime5Second, null, null, null);
            WSTiq.GetTicketsBackGround( FECHA, "%", RODAMIENTO_NO, true);
        }

        SeatsList  abc  = new SeatsList(manager);
        // The first load always uses floor 1, since piso starts at 1.
        abc.Disponibilidad(this,RODAMIENTO_NO, CD_SUCURSAL_ORIG, PLACA,NO_RUTA, piso);
        CrearItems(items,abc);

        PISOS = abc.getPISOS();
        // With a single floor the toggle button is disabled and hidden.
        if (PISOS == 1) {btPiso.setEnabled(false); btPiso.setVisibility(View.INVISIBLE); }

        // A one-element array lets the anonymous floor listener swap in a new adapter, because
        // captured locals must be effectively final.
        final AirplaneAdapter[] adapterl = new AirplaneAdapter[1];

        final GridLayoutManager managerGrid = new GridLayoutManager(this, COLUMNS);
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.lst_items);
        recyclerView.setLayoutManager(managerGrid);
        adapterl[0] = new AirplaneAdapter(this, items);
        recyclerView.setAdapter(adapterl[0]);

        btSeat.setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        Log.d("gallina","Selecciondo Sillas: " + Sillas + " Total: "+NO_ASIENTOS.toString()+ " Seleccionadas "+ NO_SELECCIONADOS.toString());
                        // When a limit is set the pick must match it exactly: with MAX_ASIENTOS 2
                        // and 3 seats picked, a toast is shown and the activity stays open.
                        if (  (MAX_ASIENTOS >0) && (MAX_ASIENTOS != NO_SELECCIONADOS) ) {
                            Toast toast = Toast.makeText(SeatsActivity.this,"Debe seleccionar unicamente " + MAX_ASIENTOS.toString()+ " sillas", Toast.LENGTH_LONG);
                            toast.show();
                            return;
                        }
                        // Only fully online mode blocks seats on the server; every other mode
                        // skips the call and returns block number 0.0.
                        if (Global.CONECTIVIDAD.equals(Global.CON_ON)) {

                            BlocksSeat blocksSeat = new BlocksSeat();
                            dispX = blocksSeat.execBloquear(SeatsActivity.this,RODAMIENTO_NO, CD_SUCURSAL_ORIG, CD_SUCURSAL, CD_DESTINO, Global.CD_USUARIO, PREFIJO, Sillas,NO_SELECCIONADOS);
                            Log.e("gallina","Conectividad en Linea");
                            // A negative result from execBloquear ends the click without setting a
                            // result, so the user can retry or change seats.
                            if (dispX < 0 ) {
                                return;
                            }

                        } else {
                            dispX = 0.0;
                            Log.e("gallina","Conectividad Dual");
                        }
                        Log.d("gallina:", RODAMIENTO_NO+ " Disp:" + dispX + " format:"+ Global.FormatNumber("############",dispX));
                        // Extras read by the caller: SILLAS as the dash-joined string, NO_ASIENTOS
                        // as a string count, PISO as an int and NO_BLOQUEO as a double.
                        Intent data = new Intent();
                        data.putExtra("SILLAS",Sillas);
                        data.putExtra("NO_ASIENTOS", NO_SELECCIONADOS.toString());
                        data.putExtra("PISO", piso);
                        data.putExtra("NO_BLOQUEO", dispX);
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }
                }
        );

        btPiso.setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // Changing floor discards the current pick, so no seat from the other
                        // floor stays in Sillas or the count.
                        numeros.clear();
                        txtSeatSelected.setText("");
                        NO_SELECCIONADOS = 0;
                        Sillas = "";

                        // Toggles 1 and 2 when there are two floors; otherwise it stays on floor
                        // 1.
                        if (PISOS > 1) {
                            if (piso == 1) {piso = 2;} else {piso = 1;}
                        } else {piso = 1;}
                        abc.Disponibilidad(SeatsActivity.this,RODAMIENTO_NO, CD_SUCURSAL_ORIG, PLACA,NO_RUTA, piso);
                        CrearItems(items,abc);
                        // A new adapter is built on the refilled list and set on the grid instead
                        // of notifying the old one.
                        adapterl[0] = new AirplaneAdapter(SeatsActivity.this, items);
                        recyclerView.setAdapter(adapterl[0]);
                    }
                }
        );
        
    }





    @Override
    public void onSeatSelected(int selected, int pos, int Nsilla, boolean checked) {
        int xi ;
        // A checked seat is appended; an unchecked one is removed by first finding its index,
        // since xi is an int and remove(int) removes by position, not by value.
        if (checked) {
            numeros.add(Nsilla);
        } else {
            xi = numeros.indexOf(Nsilla);
            if (xi >= 0) {
                numeros.remove(xi); Log.d("gallina ", "Silla encontrada " + String.format("%d",Nsilla) );
            }
        }
        // Rebuilt from scratch each time, e.g. numeros [3, 7, 12] gives "3-7-12" and an empty list
        // gives "".
        Sillas = "" ;
        for(int i= 0;i< numeros.size();i++){
            if (Sillas.length()>0)
                Sillas = Sillas +"-" + String.format("%d",numeros.get(i) );
            else
                Sillas = String.format("%d",numeros.get(i) );
        }
        NO_SELECCIONADOS = selected;
        Log.d("gallina","ZZ: "+ Sillas);
        txtSeatSelected.setText("Total Puestos:"+selected+ " #:"+ pos + " "+ checked + " Silla :"+ Nsilla + " Sillas: "+Sillas);
    }

    /**
     * Clears items and adds one grid item per availability row of the origin branch, in the order
     * of SeatsList.Disp, so each row decides one cell.
     */
    public void CrearItems(List<AbstractItem> items, SeatsList Disponibilidad) {


        items.clear();
        for (SeatData seatA:Disponibilidad.Disp ) {
            // Rows of other branches are skipped and add no cell.
            if (!seatA.getCD_SUCURSAL().equals(CD_SUCURSAL_ORIG)) {
                continue;
            }
            Log.d("galleta",seatA.getPUESTO_NO() + " tipo " + seatA.getTIPO());
            // A seat number of zero or less marks a cell with no seat, which becomes an EmptyItem.
            if (seatA.getPUESTO_NO() > 0) {
                boolean containsA = seatA.isOCUPADO();
                // The seat also counts as booked when it is occupied on a later stretch before the current sequence
                if (!containsA ) {
                    // Example: seat 5 is free at sequence 2, a row for seat 5 at sequence 3 is
                    // occupied and SECUENCIA is 4; since 3 >= 2 and 3 < 4, seat 5 is shown booked.
                    for (SeatData seatB : Disponibilidad.Disp) {
                        if (seatB.getPUESTO_NO().equals(seatA.getPUESTO_NO()) && seatB.getSECUENCIA() >= seatA.getSECUENCIA() && seatB.getSECUENCIA() < SECUENCIA) {
                            if (seatB.isOCUPADO()) {containsA = true; break;}
                        }
                    }
                }
                if (containsA) {
                    items.add(new BookedItem(String.valueOf(seatA.getPUESTO_NO()), String.valueOf(seatA.getPUESTO_NO()),seatA.getCOLOR(), seatA.getTIPO()));
                } else {

                    // Free seats whose POSICION contains P1 or P3 become EdgeItem cells, and every
                    // other free seat becomes a CenterItem.
                    if (seatA.getPOSICION().contains("P1") || seatA.getPOSICION().contains("P3")) {
                        items.add(new EdgeItem(String.valueOf(seatA.getPUESTO_NO()), String.valueOf(seatA.getPUESTO_NO()), seatA.getCOLOR(), seatA.getTIPO()));
                    } else {
                        items.add(new CenterItem(String.valueOf(seatA.getPUESTO_NO()), String.valueOf(seatA.getPUESTO_NO()),seatA.getCOLOR(), seatA.getTIPO()));
                    }
                }
            } else {
                items.add(new EmptyItem(String.valueOf(0), String.valueOf(0), seatA.getCOLOR(), seatA.getTIPO()));
            }
        }
    }

}
