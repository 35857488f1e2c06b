/*
 * Lets a user move sold tickets from one rodamiento to another one picked at this branch, seat by
 * seat. onCreate reads the source rodamiento from the intent, shows its DETPLAN header and fills
 * DataPasajeros through CargarRods. Choosing a target in BuscarDespachosActivity returns through
 * launchDesp, which calls NuevoRod to check seat availability and build RelevoTiqData, a per-seat
 * list of old seat to new seat. The move button then rewrites the TIQUETES rows, logs each move,
 * queues one background SOAP send per ticket and closes the screen. The steps share state through
 * fields, chiefly DataPasajeros, RelevoTiqData, PUESTOS_LIBRES and the *_NEW strings.
 */
package co.com.evberia.despachos;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.com.evberia.despachos.Adapters.DespachosData;
import co.com.evberia.despachos.Adapters.ItemDecoration;
import co.com.evberia.despachos.Adapters.PasajerosAdapter;
import co.com.evberia.despachos.Adapters.PasajerosData;
import co.com.evberia.despachos.Adapters.RelevoTiqueteData;
import co.com.evberia.despachos.Adapters.SeatData;
import co.com.evberia.despachos.Adapters.SeatsList;

import java.util.ArrayList;

/**
 * Registers itself as the PasajerosAdapter listener, but its selection callback does no work. What
 * the user selects is read back only from the SELECT flag on each PasajerosData.
 */
public class RelevoPorSucursalActivity extends AppCompatActivity implements PasajerosAdapter.OnPasajerosSelectedListener  {

    /**
     * MiSql holds each query string in turn. The tc cursor is reused by onCreate and CargarRods,
     * and each one closes it before moving on.
     */
    String MiSql;
    Cursor tc, tcVH;
    EditText edMovil, edRuta, edFecha, edhora, edRodRel;
    String MOVIL_PLACA;
    String RODAMIENTO_NO, PLACA, NO_INTERNO, CD_SUCURSAL, NO_RUTA,
            PLACA_ANT, NO_INTERNO_ANT;
    Button btRelevar, btnSearchRodRel;

    /**
     * Set only by NuevoRod, from the target's free-seat total. It stays 0 until a target is
     * picked, so the move click reports no free seats.
     */
    Integer PUESTOS_LIBRES = 0;
    /**
     * Filled from the extras returned by BuscarDespachosActivity and passed on to NuevoRod.
     */
    String NO_RUTA_NEW, RODAMIENTO_NEW, PLACA_NEW, NO_INTERNO_NEW, FECHA_NEW;

    String Msg;
    DataBaseManager manager;
    private PasajerosAdapter mAdapter;
    private RecyclerView recyclerView;
    /**
     * One entry per ticket, merged by CargarRods. Lookups pass indexOf a probe PasajerosData that
     * carries only the ticket number, plus the prefix in CargarRods.
     */
    final ArrayList<PasajerosData> DataPasajeros = new ArrayList<>();
    /**
     * One entry per seat of each selected ticket, rebuilt on every NuevoRod call. movido == false
     * marks an entry that still has to be moved or sent.
     */
    final ArrayList<RelevoTiqueteData> RelevoTiqData = new ArrayList<>();
    private SearchView searchView;

    DespachosData despacho = null;


    /**
     * Registered at field initialisation, so it exists before the activity starts, as the Activity
     * Result API requires. Only a RESULT_OK result that carries data starts validation.
     */
    ActivityResultLauncher<Intent> launchDesp = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {

                        Intent data = result.getData();
                        if (data != null) {
                            NO_INTERNO_NEW = data.getStringExtra("NO_INTERNO");
                            PLACA_NEW = data.getStringExtra("PLACA");
                            NO_RUTA_NEW = data.getStringExtra("NO_RUTA");
                            RODAMIENTO_NEW = data.getStringExtra("RODAMIENTO_NO");
                            FECHA_NEW = data.getStringExtra("FECHA");

                            edRodRel.setText(RODAMIENTO_NEW);
                            // Passes CD_SUCURSAL from this screen's extras, not
                            // Global.CD_SUCURSAL. NuevoRod may already have shown the button, and
                            // these two lines then apply its final verdict.
                            boolean valido = NuevoRod (RODAMIENTO_NEW, CD_SUCURSAL, PLACA_NEW, NO_RUTA_NEW, FECHA_NEW);
                            btRelevar.setEnabled(valido);
                            btRelevar.setVisibility(valido ? View.VISIBLE : View.INVISIBLE);
                        }
                    }
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_relevo_por_sucursal);

        edMovil = (EditText) findViewById(R.id.edMovilCR);
        edRuta = (EditText) findViewById(R.id.edRutaCR);
        edFecha = (EditText) findViewById(R.id.edFechaRod);
        edhora = (EditText) findViewById(R.id.edHoraCR);

        edRodRel = (EditText) findViewById(R.id.edRodRel);

        btRelevar = (Button) findViewById(R.id.btRelevarSuc);

        btnSearchRodRel = (Button) findViewById(R.id.btnSearchRodRel);

        setTitle("Relevar Vehiculo/Sucursal");

        manager = new DataBaseManager(this);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Without extras nothing below runs: no listeners, no passenger list and no recycler
        // adapter.
        if (extras != null) {
            RODAMIENTO_NO = extras.getString("RODAMIENTO_NO");
            PLACA_ANT = extras.getString("PLACA");
            NO_INTERNO_ANT = extras.getString("NO_INTERNO");
            CD_SUCURSAL = extras.getString("CD_SUCURSAL");
            NO_RUTA = extras.getString("NO_RUTA");

            despacho = extras.getParcelable("RECORD");

            // The three *_NEW arguments are still null at this point, and CargarRods does not read
            // them.
            CargarRods (RODAMIENTO_NO, PLACA_ANT, NO_RUTA, RODAMIENTO_NEW, PLACA_NEW, NO_RUTA_NEW, CD_SUCURSAL);

            MiSql = "SELECT * FROM DETPLAN WHERE (RODAMIENTO_NO = " + sqlText(RODAMIENTO_NO) + ");";
            tc = manager.executeRawSql(MiSql);
            // If DETPLAN has no row for the rodamiento, the header fields stay empty.
            if (tc.moveToFirst()){
                // Global.PLACA_MOVIL set to "P" shows the plate; any other value shows the
                // internal number.
                if (Global.PLACA_MOVIL.equals("P")) {
                    MOVIL_PLACA = tc.getString(tc.getColumnIndex("PLACA"));
                }else {
                    MOVIL_PLACA =tc.getString(tc.getColumnIndex("NO_INTERNO"));
                }

                edMovil.setText(MOVIL_PLACA);
                edRuta.setText(tc.getString(tc.getColumnIndex("NO_RUTA")));
                edhora.setText(tc.getString(tc.getColumnIndex("HORA")));
                edFecha.setText(tc.getString(tc.getColumnIndex("FECHA")));

            }
            tc.close();

            btnSearchRodRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The search uses the date shown in edFecha and Global.CD_SUCURSAL, not the
                    // branch from the extras.
                    Intent intent = new Intent(RelevoPorSucursalActivity.this, BuscarDespachosActivity.class);
                    intent.putExtra("FECHA", edFecha.getText().toString());
                    intent.putExtra("CD_SUCURSAL", Global.CD_SUCURSAL);
                    intent.putExtra("REQUEST", Global.RequestRodamiento);
                    launchDesp.launch(intent);

                }
            });

            // The move button stays hidden and disabled until NuevoRod assigns a destination seat
            // to every selected passenger seat.
            btRelevar.setEnabled(false);
            btRelevar.setVisibility(View.INVISIBLE);
            btRelevar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // First pass: copies each ticket's current SELECT flag onto its RelevoTiqData
                    // entries. tiqs_mover counts seat entries, not tickets, so a ticket with two
                    // selected seats adds 2.
                    int tiqs_mover = 0;
                    //  Valida si hay puestos suficientes y Cuantos tiquetes hay marcados
                    for (int w =0; w < RelevoTiqData.size(); w++){
                        Double aa = RelevoTiqData.get(w).getNo_tiquete();
                        // This probe carries only the ticket number; prefix and all other fields
                        // are null.
                        PasajerosData pd = new PasajerosData(R.drawable.eye_yes,
                                null, null, null, null, null, null, null,null,null,
                                null, null, aa, null, null, null, null, null, null,
                                null, null, null, null, false, false);
                        // Entries whose ticket is not found in DataPasajeros keep the movido value
                        // they already had.
                        Integer idxp = DataPasajeros.indexOf(pd);
                        if (idxp >= 0){
                            if (!DataPasajeros.get(idxp).getSELECT()) {
                                RelevoTiqData.get(w).setMovido(true);
                                Log.e("carreta", "Tiquete Desactivado manual:" + aa + " " + RelevoTiqData.get(w).isMovido() + " " + RelevoTiqData.get(w).getSillas());
                            }else{
                                RelevoTiqData.get(w).setMovido(false);
                                tiqs_mover ++;
                                Log.e("carreta", "Tiquete esta bien:" + aa + " " + RelevoTiqData.get(w).isMovido() + " " + RelevoTiqData.get(w).getSillas());
                            }

                        }

                    }
                    String Msg = null;
                    // The checks run in this order and only the first failure is shown. Example:
                    // PUESTOS_LIBRES 3 and tiqs_mover 4 give the "not enough seats" message, and
                    // nothing is written.
                    if (PUESTOS_LIBRES == 0) {
                        Msg = "No hay puestos libres en el rodamiento";
                    }else if (tiqs_mover == 0) {
                            Msg = "No tiene seleccionados tiquetes para trasladar";
                    }else if (PUESTOS_LIBRES < tiqs_mover) {
                        Msg = "No hay sificientes sillas en el rodamiento destino Libres:" + PUESTOS_LIBRES  + " sillas a mover:" + tiqs_mover;
                    }
                    if (Msg != null) {
                        Toast toast = Toast.makeText(RelevoPorSucursalActivity.this, Msg, Toast.LENGTH_LONG);
                        toast.show();
                        return;
                    }
                    // One timestamp is shared by every update, log entry and SOAP send of this
                    // move.
                    String  HORA_CAMBIO = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");

                    String FECHA = null;
                    for (int w =0; w < RelevoTiqData.size(); w++) {
                        if ((RelevoTiqData.get(w).isMovido()==false) ) {
                            String rod = RelevoTiqData.get(w).getOldRod();
                            Integer pto = RelevoTiqData.get(w).getOldPuesto();
                            Double tiq = RelevoTiqData.get(w).getNo_tiquete();
                            String newrod = RelevoTiqData.get(w).getNewRod();
                            Integer newpto = RelevoTiqData.get(w).getNewPuesto();

                            if (FECHA == null){
                                FECHA = RelevoTiqData.get(w).getNewFecha();
                                newrod  = RelevoTiqData.get(w).getNewRod();
                            }
                            Log.e("carreta", "Moviendo:" + tiq);
                            // newSec starts from the highest PUESTO_NO already on the target
                            // rodamiento, so moved rows are numbered after it. For example, a
                            // maximum of 12 makes the next moved row 13.
                            MiSql =     "SELECT MAX(PUESTO_NO) AS PUESTO_NO " +
                                    "  FROM TIQUETES A " +
                                    "  WHERE (A.RODAMIENTO_NO = " + sqlText(newrod) + ");";
                            Cursor tctq = manager.executeRawSql(MiSql);
                            Integer newSec = 0;
                            if (tctq.moveToFirst()) {
                                newSec = tctq.getInt(tctq.getColumnIndex("PUESTO_NO"));
                            }
                            tctq.close();
                            // Selects the rows of this ticket seat on the old rodamiento, matched
                            // by ticket number and original seat.
                            MiSql = "SELECT A.* " +
                                    "  FROM TIQUETES A " +
                                    "  WHERE ((A.RODAMIENTO_NO = " + sqlText(rod) + ") AND" +
                                    "          (A.NO_TIQUETE = "  +  tiq + ") AND" +
                                    "          (A.PUESTO_ORIG = "+ pto +"));";
                            Cursor tctq1 = manager.executeRawSql(MiSql);
                            boolean ok = tctq1.moveToFirst();
                            while (ok) {
                                Log.e("carreta", "Actualizando:" + tiq);
                                newSec ++;
                                String rodpto = rod+"-"+pto;
                                // Moves the row to the new rodamiento and seat. It stores the old
                                // location as "rod-seat" in RODAMIENTO_ANT, for example "ABC-7",
                                // and sets ENVIADO to 'F'. The WHERE uses the same keys as the
                                // select, so when rod differs from newrod the first pass already
                                // moves every matching row.
                                String sqlup = "UPDATE TIQUETES " +
                                        " SET RODAMIENTO_NO = " + sqlText(newrod) + ","  +
                                        "     PUESTO_NO = "      + newSec   + ","  +
                                        "     PUESTO_ORIG = "    + newpto   + ","  +
                                        "     HORA_CAMBIO = "   + sqlText(HORA_CAMBIO) + "," +
                                        "     RODAMIENTO_ANT = " + sqlText(rodpto) + "," +
                                        "     ENVIADO        = 'F'" +
                                        " WHERE (RODAMIENTO_NO = "      + sqlText(rod) + ") AND" +
                                        "        (PUESTO_ORIG = "        + pto + ") AND" +
                                        "        (NO_TIQUETE = "         + tiq + ")";

                                manager.Sql(sqlup);

                                // Each pass of the loop also writes a log line under the current
                                // user, apertura and branch.
                                String OBS = "Mover desde rod: " + rod + " a " + newrod + " tiquete #:" +
                                                Global.FormatNumberDec("############", tiq) +
                                                " de la silla:" + pto + " a " + newpto;
                                manager.InsertarLogs (OBS, HORA_CAMBIO, Global.CD_USUARIO, Global.NO_APERTURA,
                                        Global.CD_SUCURSAL);

                                ok = tctq1.moveToNext();

                            }
                            tctq1.close();
                        }
                    }
                    //SOAPMoverTiquetes ==================================================================================
                    for (int j =0; j < RelevoTiqData.size(); j++) {
                        if ((RelevoTiqData.get(j).isMovido()==false) ) {
                            String oldrod = RelevoTiqData.get(j).getOldRod();
                            String newrod = RelevoTiqData.get(j).getNewRod();

                            String sillas = RelevoTiqData.get(j).getSillas();
                            // The seat count sent is the number of seats in the ticket's full
                            // Sillas string.
                            String[] silla = sillas.split("-");

                            Double tiq = RelevoTiqData.get(j).getNo_tiquete();
                            String newSillas = null;
                            for (int n =0; n < RelevoTiqData.size(); n++) {
                                if (RelevoTiqData.get(n).getNo_tiquete() == tiq) {
                                    RelevoTiqData.get(n).setMovido(true);
                                    if (newSillas == null) {
                                        newSillas = RelevoTiqData.get(n).getNewPuesto().toString();
                                    } else {
                                        newSillas += "-" + RelevoTiqData.get(n).getNewPuesto();
                                    }
                                }
                            }
                            // A new SoapEnviar is built for each ticket, and the send goes through
                            // SendMoverTiquetesBackGround.
                            SoapEnviar WSMoverTiq = new SoapEnviar(RelevoPorSucursalActivity.this, manager, Global.httptransporttime5Second, null, null, null);
                            WSMoverTiq.SendMoverTiquetesBackGround(oldrod, Global.CD_SUCURSAL, newrod, tiq, newSillas, silla.length, HORA_CAMBIO, false);

                        }
                    }
                    // Closes the screen right after queuing the sends, without waiting for them to
                    // finish.
                    RelevoPorSucursalActivity.this.finish();
                }

            });

            recyclerView = findViewById(R.id.recycler_view_pasajeros);

            // The adapter holds the same DataPasajeros list, so NuevoRod's flag changes appear
            // after notifyDataSetChanged.
            mAdapter = new PasajerosAdapter(RelevoPorSucursalActivity.this, DataPasajeros, RelevoPorSucursalActivity.this, true);

            whiteNotificationBar(recyclerView);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.addItemDecoration(new ItemDecoration(RelevoPorSucursalActivity.this, 1, 36));
            recyclerView.setAdapter(mAdapter);

        }
    }

    /**
     * Checks a target rodamiento and plans the seats. It queries the target's availability, flags
     * each passenger as movable or disabled, then gives each seat of a selected ticket a
     * destination. The same-numbered seat is used when it is free; otherwise the first free SEAT
     * of Global.CD_SUCURSAL is taken. Returns false when no seat passes the check or when any seat
     * cannot be placed.
     */
    private Boolean NuevoRod(String RODAMIENTO_NO_NEW, String CD_SUCURSAL_NEW, String PLACA_NEW, String NO_RUTA_NEW, String FECHA_NEW) {
        // Cleared so that picking another target does not add entries on top of the previous plan.
        RelevoTiqData.clear();
        SeatsList seatsNew = new SeatsList(manager);
        seatsNew.Disponibilidad(RelevoPorSucursalActivity.this,
                RODAMIENTO_NO_NEW, CD_SUCURSAL_NEW, PLACA_NEW, NO_RUTA_NEW, 1);
        PUESTOS_LIBRES = seatsNew.getTOTAL_LIBRES();

        int idxp = 0;
        int idxvalid = 0;
        // idxp counts along the loop so that DataPasajeros.get(idxp) is the current ticket.
        for (PasajerosData tiq : DataPasajeros) {
            String Sillas = tiq.getSILLAS();
            String[] silla = Sillas.split("-");
            for (int w = 0; w < silla.length; w++) {
                // A negative SeatDisp result rejects that seat for this route, destination and
                // origin branch. The flags are set once per seat, so the last seat decides SELECT,
                // while DISABLE stays true once any seat fails. Example: seats "3-4" with 3
                // rejected and 4 accepted end with SELECT true and DISABLE true.
                Integer zz = seatsNew.SeatDisp(NO_RUTA_NEW, tiq.getCD_DESTINO(), tiq.getCD_SUCURSAL_ORIG(), Integer.parseInt(silla[w]));
                if (zz < 0) {
                    DataPasajeros.get(idxp).setSELECT(false);
                    DataPasajeros.get(idxp).setDISABLE(true);
                } else {
                    DataPasajeros.get(idxp).setSELECT(true);
                    idxvalid++;
                }
                Log.d("rataw", "resultado " + zz);
            }
            idxp++;
        }
        mAdapter.notifyDataSetChanged();
        // idxvalid counts accepted seats across all tickets; with none, the plan is abandoned.
        if (idxvalid <= 0) {
            return false; // ninguna selección fue válida
        }

        btRelevar.setEnabled(true);
        btRelevar.setVisibility(View.VISIBLE);

        String xy;
        for (PasajerosData tiq : DataPasajeros) {
            if (tiq.getSELECT()) {
                // The probe carries the passenger's current rodamiento, origin branch and then
                // each seat number, and indexOf looks for it in seatsNew.Disp.
                SeatData seatKey = new SeatData(tiq.getRODAMIENTO_NO(), null, tiq.getCD_SUCURSAL_ORIG(),
                        null, null, null, null, null, null, null, true, null, null, null);
                String Sillas = tiq.getSILLAS();
                String[] silla = Sillas.split("-");
                for (int w = 0; w < silla.length; w++) {

                    Integer idSilla = Integer.parseInt(silla[w]);

                    seatKey.setPUESTO_NO(idSilla);
                    Integer idx = seatsNew.Disp.indexOf(seatKey);

                    // The new seat starts as 0, which means not yet assigned for the fallback pass
                    // below.
                    RelevoTiqueteData pp = new RelevoTiqueteData(tiq.getNO_TIQUETE(),
                            tiq.getRODAMIENTO_NO(), idSilla, RODAMIENTO_NO_NEW, FECHA_NEW, 0, Sillas, silla.length, false);

                    if (idx >= 0) {
                        // NO_TIQUETE 0 marks a free seat. Writing the ticket number into it
                        // reserves the seat, so a later passenger cannot claim the same one.
                        if (seatsNew.Disp.get(idx).getNO_TIQUETE() == 0) {
                            xy = "Puesto Libre <<" + seatsNew.Disp.get(idx).getPUESTO_NO() + ">>";
                            Log.e("carreta", xy);

                            pp.setNewPuesto(idSilla);
                            seatsNew.Disp.get(idx).setNO_TIQUETE(tiq.getNO_TIQUETE());

                        } else {
                            xy = "Puesto Ocupado <<" + seatsNew.Disp.get(idx).getPUESTO_NO() + ">> Tiquete " + seatsNew.Disp.get(idx).getNO_TIQUETE().toString();
                            Log.e("carreta", xy);
                        }
                    } else {
                        Log.e("carreta", "Vh sin puesto " + idx);
                    }
                    // Every seat of a selected ticket is added, whether or not it got a new seat
                    // here.
                    RelevoTiqData.add(pp);
                }
            }
        }
        String cierre = ">>";
        Log.e("carreta", "Puestos total :" + RelevoTiqData.size() + " arra " + seatsNew.Disp.size());
        String Msg = null;
        String MsgTmp = null;

        // Fallback for seats still at 0: takes the first Disp entry of type "SEAT" that belongs to
        // Global.CD_SUCURSAL and has no ticket, then reserves it the same way.
        for (int w =0; w < RelevoTiqData.size(); w++){
            Boolean ok;
            if (RelevoTiqData.get(w).getNewPuesto() == 0) {
                ok = false;
                for (int k = 0; k < seatsNew.Disp.size(); k++) {
                    if (seatsNew.Disp.get(k).getTIPO_SEAT() != null) {
                        if (seatsNew.Disp.get(k).getTIPO_SEAT().equals("SEAT")) {
                            if (seatsNew.Disp.get(k).getCD_SUCURSAL().equals(Global.CD_SUCURSAL)) {
                                if (seatsNew.Disp.get(k).getNO_TIQUETE() == 0) {
                                    Integer sil = seatsNew.Disp.get(k).getPUESTO_NO();
                                    RelevoTiqData.get(w).setNewPuesto(sil);
                                    seatsNew.Disp.get(k).setNO_TIQUETE(RelevoTiqData.get(w).getNo_tiquete());
                                    xy = "Puesto Libre Nuevo <<" +  sil + " Ant:" + RelevoTiqData.get(w).getOldPuesto() + cierre;
                                    Log.e("carreta", xy);
                                    ok = true;
                                    break;
                                } else {
                                    Double tk = seatsNew.Disp.get(k).getNO_TIQUETE();
                                    Integer ss = seatsNew.Disp.get(k).getPUESTO_NO();

                                    // The null defaults are used only for the log message.
                                    if (tk == null) {
                                        tk = -1.0;
                                    }
                                    if (ss == null) {
                                        ss = 0;
                                    }
                                    Log.e("carreta", "Puesto ya con tiquete " + tk + " Puesto:" + ss);
                                }
                            }
                        }
                    }
                }
                // Old seat numbers that could not be placed are joined with commas. Example: seats
                // 5 and 8 give "No pudo asignar Silla(s)5,8".
                if (ok == false) {
                    MsgTmp = RelevoTiqData.get(w).getOldPuesto().toString();
                    if (Msg == null) {
                        Msg = MsgTmp;
                    }else{
                        Msg += ("," + MsgTmp);
                    }
                }
            }
        }
        // A single unplaced seat rejects the whole target, although RelevoTiqData keeps the
        // partial plan.
        if (Msg != null )
        {
            Msg= "No pudo asignar Silla(s)" + Msg;
            Toast toast = Toast.makeText(RelevoPorSucursalActivity.this, Msg, Toast.LENGTH_LONG);
            toast.show();
            Log.e("carreta", Msg);
            return false;

        }
        return true;
    }

    /**
     * Loads tickets of types T, M and S with positive numbers, sold at the given branch on the
     * source rodamiento. The query returns one grouped row per ticket and original seat. Rows with
     * the same prefix and ticket number are merged into one PasajerosData: totals and counts are
     * summed and each seat is appended with a dash. Example: seats 4 then 7 give SILLAS "4-7".
     */
    private void CargarRods(String RODAMIENTO_NO, String PLACA, String NO_RUTA,
                            String RODAMIENTO_NO_NEW, String PLACA_NEW, String NO_RUTA_NEW, String CD_SUCURSAL) {
        MiSql = "SELECT DETPLAN.RODAMIENTO_NO, DETPLAN.NO_RUTA, DETPLAN.FECHA, DETPLAN.PLACA, DETPLAN.NO_INTERNO, " +
                "            TIQUETES.CD_SUCURSAL_ORIG, TIQUETES.CD_SUCURSAL, TIQUETES.PREFIJO, TIQUETES.DESTINO, " +
                "            DETPLAN.HORA, TIQUETES.NO_TIQUETE, TIQUETES.CD_PUNTO, " +
                "            TIQUETES.ID, TIQUETES.BENEFICIARIO, TIQUETES.TELEFONOS, TIQUETES.EMAIL, TIQUETES.CD_USUARIO, " +
                "            TIQUETES.TIPO, TIQUETES.HORA_VENTA, TIQUETES.PUESTO_ORIG, " +
                "            SUM(TIQUETES.VALOR) AS TOTAL, " +
                "            COUNT(TIQUETES.NO_TIQUETE) AS CANTIDAD\n" +
                "  FROM DETPLAN, TIQUETES\n" +
                "  WHERE (DETPLAN.RODAMIENTO_NO = TIQUETES.RODAMIENTO_NO) AND " +
                "        (DETPLAN.RODAMIENTO_NO LIKE "    + sqlText(RODAMIENTO_NO) + ") AND "+
                "        (TIQUETES.CD_SUCURSAL = " + sqlText(CD_SUCURSAL)   + ") AND "+
                "        (TIQUETES.NO_TIQUETE > 0) AND " +
                "        ((TIQUETES.TIPO = 'T') OR (TIQUETES.TIPO = 'M') OR (TIQUETES.TIPO = 'S'))\n" +
                "  GROUP BY DETPLAN.RODAMIENTO_NO, DETPLAN.NO_RUTA, DETPLAN.FECHA, DETPLAN.PLACA, DETPLAN.NO_INTERNO, " +
                "           TIQUETES.CD_SUCURSAL_ORIG, TIQUETES.CD_SUCURSAL, TIQUETES.PREFIJO, TIQUETES.DESTINO, DETPLAN.HORA, " +
                "           TIQUETES.NO_TIQUETE, TIQUETES.CD_PUNTO, TIQUETES.ID, TIQUETES.BENEFICIARIO, TIQUETES.TELEFONOS, TIQUETES.EMAIL, " +
                "           TIQUETES.CD_USUARIO, TIQUETES.TIPO, TIQUETES.HORA_VENTA, " +
                "          TIQUETES.PUESTO_ORIG";
        tc = manager.executeRawSql(MiSql);
        boolean ok = tc.moveToFirst();
        while (ok) {
            Integer puesto = tc.getInt(tc.getColumnIndex("PUESTO_ORIG"));
            Integer cantidad = tc.getInt(tc.getColumnIndex("CANTIDAD"));
            Double total = tc.getDouble(tc.getColumnIndex("TOTAL"));
            Double notiquete = tc.getDouble(tc.getColumnIndex("NO_TIQUETE"));
            String prefijo = tc.getString(tc.getColumnIndex("PREFIJO"));
            Boolean selected = false;
            Boolean disabled = false;
            PasajerosData pd = new PasajerosData(R.drawable.eye_yes,
                    null, null, null, null, null, null, null, null, null, null,
                    prefijo, notiquete, null, null,  null, null, null, null, null, null,
                    null, null, selected, disabled);

            // The probe matches an existing entry by prefix and ticket number only.
            Integer idx = DataPasajeros.indexOf(pd);
            if (idx >= 0) {

                Double total1 = total + DataPasajeros.get(idx).getVALOR_TOTAL();
                Integer cantidad1 = cantidad + DataPasajeros.get(idx).getCANTIDAD();
                String sillas = DataPasajeros.get(idx).getSILLAS() + "-" + puesto;

                DataPasajeros.get(idx).setVALOR_TOTAL(total1);
                DataPasajeros.get(idx).setCANTIDAD(cantidad1);
                DataPasajeros.get(idx).setSILLAS(sillas);

            } else {

                String cdSucursalOrig = tc.getString(tc.getColumnIndex("CD_SUCURSAL_ORIG"));
                String cdSucursal = tc.getString(tc.getColumnIndex("CD_SUCURSAL"));
                String rodamientoNo = tc.getString(tc.getColumnIndex("RODAMIENTO_NO"));
                String placa = tc.getString(tc.getColumnIndex("PLACA"));
                String noInterno = tc.getString(tc.getColumnIndex("NO_INTERNO"));
                String noRuta = tc.getString(tc.getColumnIndex("NO_RUTA"));
                Integer cdPunto = tc.getInt(tc.getColumnIndex("CD_PUNTO"));
                String destino = tc.getString(tc.getColumnIndex("DESTINO"));
                String fecha = tc.getString(tc.getColumnIndex("FECHA"));
                String hora = tc.getString(tc.getColumnIndex("HORA"));
                String prefijoPasajero = tc.getString(tc.getColumnIndex("PREFIJO"));
                Double noTiquete = tc.getDouble(tc.getColumnIndex("NO_TIQUETE"));
                // ID is read as a double and printed with no decimals. For example, 12345678.0
                // becomes "12345678".
                String idText = String.format("%.0f", tc.getDouble(tc.getColumnIndex("ID")));
                String beneficiario = tc.getString(tc.getColumnIndex("BENEFICIARIO"));
                String telefonos = tc.getString(tc.getColumnIndex("TELEFONOS"));
                String email = tc.getString(tc.getColumnIndex("EMAIL"));
                String cdUsuario = tc.getString(tc.getColumnIndex("CD_USUARIO"));
                String tipo = tc.getString(tc.getColumnIndex("TIPO"));
                String horaVenta = tc.getString(tc.getColumnIndex("HORA_VENTA"));
                String sillaPuesto = puesto.toString();
                // A newly added ticket starts selected and enabled; NuevoRod may change both flags
                // later.
                Boolean selectedNuevo = true;
                Boolean disabledNuevo = false;
                PasajerosData pd1 = new PasajerosData(R.drawable.eye_yes,
                        cdSucursalOrig, cdSucursal, rodamientoNo, placa, noInterno,
                        noRuta, cdPunto, destino, fecha, hora, prefijoPasajero, noTiquete, idText, beneficiario,
                        telefonos, email, total, cantidad, cdUsuario, tipo, horaVenta, sillaPuesto,
                        selectedNuevo, disabledNuevo);

                DataPasajeros.add(pd1);

            }
            ok = tc.moveToNext();
        }
        tc.close();
    }

    @Override
    public void OnPasajerosSelected(PasajerosData contact) {
        Intent data = new Intent();
    }

    /**
     * Returns a quoted SQL literal with any inner quotes doubled, for example O'Neil becomes
     * 'O''Neil'. String.valueOf turns a null value into the text 'null'.
     */
    private static String sqlText(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * On API 23 and later, sets the light-status-bar flag on the given view and paints the status
     * bar white. Older versions are left as they are.
     */
    private void whiteNotificationBar(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = view.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
            getWindow().setStatusBarColor(Color.WHITE);
        }
    }
}
