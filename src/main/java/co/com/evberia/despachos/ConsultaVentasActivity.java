/*
 * Lets the user pick a date and a branch, downloads that day's dispatches and tickets from a SOAP
 * web service into the local database, then opens the dispatch list for that date and branch. The
 * query button shows a progress dialog and starts ThreadCons. ThreadCons runs SoapTraerRods only
 * when Global.CONECTIVIDAD is set, and then, on the UI thread, closes the dialog and starts
 * BuscarDespachosActivity. SoapTraerRods sends one dispatch request and stores its rows. It then
 * makes one ticket request per matching rodamiento and handles the reply in two passes: first it
 * frees seats of tickets whose change time is newer than the stored one, then it updates or
 * inserts each ticket. The branch code comes back from BuscarSucursalesActivity through
 * onActivityResult.
 */
package co.com.evberia.despachos;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Calendar;

public class ConsultaVentasActivity extends AppCompatActivity {
    /**
     * edFecha holds the date as yyyy-MM-dd text and edSuc holds the branch code; both are read on
     * the UI thread when the query starts.
     */
    EditText edFecha, edSuc;
    Button btQuery;
    DataBaseManager manager ;

    /**
     * One dialog helper is used by the button handler, by the worker's UI callback and by
     * onDestroy, so whichever runs last dismisses it.
     */
    ProgressHelper dlg = new ProgressHelper();
    ProgressBar determinateBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consulta_ventas);

        edFecha = (EditText)findViewById(R.id.edFechaVta);
        edSuc = (EditText)findViewById(R.id.edSucursalVta);
        btQuery = (Button)findViewById(R.id.btConsultarVta);
        determinateBar =(ProgressBar)findViewById(R.id.determinateBar);
        determinateBar.setVisibility(View.INVISIBLE);

        this.setTitle("Consulta de Ventas");

        manager = new DataBaseManager(this);

        // Opens the branch search with "%" for each of its three filters; the chosen code arrives
        // in onActivityResult under Global.RequestSucursal.
        edSuc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConsultaVentasActivity.this, BuscarSucursalesActivity.class);
                intent.putExtra("CD_SUCURSAL", "%");
                intent.putExtra("CD_MUNICIPIO", "%");
                intent.putExtra("RECIBE_ENT_GUIA", "%");
                startActivityForResult(intent, Global.RequestSucursal);
            }
        });

        // Defaults to today in the same yyyy-MM-dd form that the picker writes, so the SQL and the
        // request frames always get one date format.
        edFecha.setText(Global.SimpleDateFormatString(Calendar.getInstance().getTime(),"yyyy-MM-dd"));
        // With no key listener the field cannot be typed into, so the date only changes through
        // the picker.
        edFecha.setKeyListener(null);
        edFecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerFragment newFragmentDate = DatePickerFragment.newInstance(
                        new DatePickerDialog.OnDateSetListener() {

                            public void onDateSet(DatePicker view, int year, int month, int day) {
                                // DatePicker months are zero-based, so one is added and both parts
                                // are zero-padded; year Y, month 0, day 5 becomes "Y-01-05".
                                String selectedDate = year + "-" + String.format("%02d",(month + 1)) + "-" + String.format("%02d",(day));
                                edFecha.setText(selectedDate);
                            }
                        });

                newFragmentDate.show(getSupportFragmentManager(), "datePicker");
            }
        });

        btQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are copied here on the UI thread because the worker must not touch
                // the views; an empty branch is passed on as is.
                String FECHA = edFecha.getText().toString();
                String CD_SUCURSAL = edSuc.getText().toString();

                determinateBar.setVisibility(View.INVISIBLE);
                dlg.showDialog(ConsultaVentasActivity.this, "Espere Cargando despachos..");
                ThreadCons tr = new ThreadCons();
                // setData must come before start, because run reads Fecha and Suc straight away.
                tr.setData(FECHA,CD_SUCURSAL);
                tr.start();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The branch field changes only on RESULT_OK, so a cancelled search leaves the previous
        // value in place.
        if ((resultCode == RESULT_OK)){
            if (requestCode == Global.RequestSucursal) {
                String CD_SUCURSAL = data.getStringExtra("CD_SUCURSAL");
                edSuc.setText(CD_SUCURSAL);
            }
        }
    }


    /**
     * Runs on the worker thread and blocks on each web call. Its parameter order (branch, date) is
     * the reverse of ThreadCons.setData (date, branch).
     */
    void SoapTraerRods(String CD_SUCURSAL, String FECHA){
        ArrayList<String> Rutas = new ArrayList<>();

        String sql = "SELECT DISTINCT NO_RUTA " +
                "FROM INTERMED A " +
                "WHERE (CD_SUCURSAL = " + DatabaseUtils.sqlEscapeString(CD_SUCURSAL) + ")" ;

        // Each cursor loop stops when moveToFirst or moveToNext returns false, so an empty result
        // just skips the body.
        Cursor tc = manager.executeRawSql(sql) ;
        for(boolean ok = tc.moveToFirst() ; ok ; ok = tc.moveToNext()) {
            Rutas.add(tc.getString(tc.getColumnIndex("NO_RUTA")));
        }
        tc.close() ;

        String Rods = "";

        String CondId;
        // When SERVICE is "T", plans for every conductor are read; otherwise only rows for the
        // logged-in user.
        if (Global.SERVICE.equals("T"))
            CondId = "(ID_CONDUCTOR >= 0)";
        else
            CondId = "(ID_CONDUCTOR = " + Global.ID_USUARIO + ")";

        String sql1 = "SELECT * FROM DETPLAN WHERE (FECHA = "+ DatabaseUtils.sqlEscapeString(FECHA) + ") AND "+ CondId + " ORDER BY HORA;";

        tc = manager.executeRawSql(sql1);
        for(boolean ok = tc.moveToFirst() ; ok ; ok = tc.moveToNext()) {
            // The rodamientos for the date are joined with "-" in HORA order, for example R1, R2,
            // R3 gives "R1-R2-R3". With no rows the string stays empty.
            if (Rods.equals("")){
                Rods = tc.getString(tc.getColumnIndex("RODAMIENTO_NO"));
            }else {
                Rods = Rods + "-" +tc.getString(tc.getColumnIndex("RODAMIENTO_NO"));
            }
        }
        tc.close();

        String CondId1;
        // The conductor field of the request is "0" in the all-conductors mode and the user id
        // otherwise, matching the filter used above.
        if (Global.SERVICE.equals("T"))
            CondId1 = "0";
        else
            CondId1 = Global.ID_USUARIO;

        // The frame is comma-separated in fixed positions: command, serial, database, 0, branch,
        // rodamientos, conductor, date, "T". A comma inside any value would shift every later
        // field, which is why the rodamientos are joined with "-".
        String[] evUsers = {Global.evcCargarRods +","+ Global.SERIAL +","+ Global.BaseDatos + ",0,"+ CD_SUCURSAL + "," +
                    Rods +","+ CondId1 +","+ FECHA + "," + "T"};

        Log.d("Trama", "Consumiendo Ventas Ws:"+ evUsers[0]);

        Soap WSoap = new Soap() ;
        // The dispatch reply uses Global.httptransporttime600Second as its timeout, and its rows
        // are separated by ";".
        String result = WSoap.CallWebServicex(evUsers[0],Global.httptransporttime600Second);
        String[] data_array = result.split(";");
        for (int w = 0; w < data_array.length ; w++) {
            Log.d("Trama", w +"-"+ data_array[w] );

            // ",*" is appended before storing, matching the ticket rows below. Each row that fails
            // to insert is only logged, so the rest are still stored.
            data_array[w] = data_array[w] + ",*";
            try {
                manager.InsertarDespachoDp(data_array[w]);
            }catch (Exception ex){
                Log.e("Trama", "Error Insertando" + data_array[w]);
            }
        }

        // Runs after the dispatch rows are stored, so it picks up newly downloaded plans. Only
        // non-annulled rodamientos whose plate joins to VEHICULO and EMPRESA and whose route
        // belongs to the branch are included.
        String sql2 ="SELECT DISTINCT DETPLAN.RODAMIENTO_NO   " +
                "FROM DETPLAN, VEHICULO, EMPRESA, INTERMED\n " +
                " WHERE (DETPLAN.PLACA = VEHICULO.PLACA) AND " +
                "         (VEHICULO.CD_EMPRESA = EMPRESA.CD_EMPRESA) AND" +
                "         (DETPLAN.NO_RUTA = INTERMED.NO_RUTA) AND" +
                "         (DETPLAN.ANULADA = 'F') AND" +
                "         (INTERMED.CD_SUCURSAL = " + DatabaseUtils.sqlEscapeString(CD_SUCURSAL) + ") AND" +
                "        (DETPLAN.FECHA = " + DatabaseUtils.sqlEscapeString(FECHA) + ") ORDER BY DETPLAN.FECHA, DETPLAN.HORA";


        Cursor tc1 = manager.executeRawSql(sql2) ;
        for(boolean ok1 = tc1.moveToFirst() ; ok1 ; ok1 = tc1.moveToNext()) {
            String rod = tc1.getString(tc1.getColumnIndex("RODAMIENTO_NO"));
            // Sends one ticket request per rodamiento with a 5-second timeout, and includes the
            // app's VERSION_CODE.
            String Trama = Global.evTraerTiquetes + "," + Global.SERIAL + "," + Global.BaseDatos + "," +
                    rod + "," + CD_SUCURSAL + "," + FECHA +","+ Global.VERSION_CODE;
            String result1 = WSoap.CallWebServicex(Trama,Global.httptransporttime5Second);
            String[] data_result = result1.split(";");

            for (int w = 0; w < data_result.length; w++) {
                // Adding ",*" stops String.split from dropping trailing empty fields, so "a,,"
                // becomes 4 fields instead of 1. Both passes append to the same array elements, so
                // the second pass sees ",*,*". For a server row of 32 fields, the first pass sees
                // 33 and the second sees 34, which is why the thresholds differ by one.
                data_result[w] = data_result[w] + ",*";

                String[] data_reg = data_result[w].split(",");
                Log.d("rata","Limpiando" + data_result[w]) ;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

                // Rows with fewer than 33 fields, or an empty seat field, are ignored, since fields
                // 31 and 32 are read directly below.
                if ((data_reg.length>=33) && (!data_reg[2].isEmpty())){

                    String HORA_CAMBIO;
                    // Field 30 is the change time, and an empty value becomes "0" to mean that no
                    // change was recorded.
                    HORA_CAMBIO = data_reg[30];
                    if (HORA_CAMBIO == null){
                        HORA_CAMBIO = "0";
                    }else if(HORA_CAMBIO.equals("")){
                        HORA_CAMBIO = "0";
                    }

                    Log.d("Gatoxx", "01=>> " + HORA_CAMBIO + " id " + data_reg[31]);
                    // Field 31 is the ticket id used for the local lookup, and field 32 is the
                    // check-in time.
                    String ID_TIQUETE = data_reg[31];
                    String HORA_CHECKING = data_reg[32];
                    if (HORA_CHECKING != null) {
                        if (HORA_CHECKING.equals("")) {
                        }
                    }
                    Log.d("Gatoxx", "02=>>" + HORA_CAMBIO + " id "  + ID_TIQUETE+ " len " + data_reg.length );
                    if (HORA_CAMBIO == null){
                        Log.d("Gatoxx", "03xxx=>> hora (" + HORA_CAMBIO + ") " + ID_TIQUETE);
                    }

                    // A ticket whose change time is newer than the stored one frees the seat it held before
                    if (!HORA_CAMBIO.equals("0")){
                        Log.d("Gatoxx", "03=>> hora (" + HORA_CAMBIO + ") " + ID_TIQUETE);
                        long mill = 0;
                        // The server change time is parsed as yyyy-MM-dd HH:mm:ss into
                        // milliseconds so it can be compared with the stored one.
                        if (!HORA_CAMBIO.equals("0")) mill = Global.StringToDate("yyyy-MM-dd HH:mm:ss", HORA_CAMBIO).getTime();

                        String sqltq = "SELECT A.*   FROM TIQUETES A   WHERE (A.ID_TIQUETE = " + DatabaseUtils.sqlEscapeString(ID_TIQUETE) + ")";

                        Log.d("Gatoxx", "04=>>" + sqltq);

                        Cursor tctq = manager.executeRawSql(sqltq);
                        // Looks at every local ticket with this id, reading the rodamiento and
                        // change time it was stored with.
                        for (boolean ok2 = tctq.moveToFirst(); ok2; ok2 = tctq.moveToNext()) {
                            String ROD_ANT = tctq.getString(tctq.getColumnIndex("RODAMIENTO_NO"));
                            String HORA_CAMBIO_ANT = tctq.getString(tctq.getColumnIndex("HORA_CAMBIO"));
                            Log.d("Gatoxx", "05=>>" + ROD_ANT + " Id.Tiquete:" + ID_TIQUETE);

                            long mill_ant = 0;
                            // A stored null change time counts as 0, so any parsed server time
                            // after the epoch is newer and frees the seat.
                            if (HORA_CAMBIO_ANT != null)
                                mill_ant = Global.StringToDate("yyyy-MM-dd HH:mm:ss", HORA_CAMBIO_ANT).getTime();
                            boolean okdel = false;

                            Log.d("Gatoxx", "06=>>" + ROD_ANT +"mill_ant " + String.format("%d", mill_ant) + "mill " + String.format("%d", mill));
                            if (mill > mill_ant)
                                okdel = true;
                            if (okdel) {
                                Log.d("GatoBorrando", "Borrando " + ROD_ANT + " Id.Tiquete:" + ID_TIQUETE);
                                // Called with the stored rodamiento and seat, null ticket data and
                                // a final false; this is the step the "Borrando" log names.
                                manager.InsertarTiquete(ROD_ANT, tctq.getInt(tctq.getColumnIndex("PUESTO_NO")),null, null,null, null, (double) 0,null,
                                        "F", "F", null, null, "T","T", null,null,"E", null, null, null, (double) 0,null, (double) 0, null, 0, null,  null, "0", "F", null,null,null,null,
                                        null, null, null, null, false);
                            }
                        }
                        tctq.close();
                    }
                }
            }
            // The second pass decides each row's action: "U" updates an existing ticket, "I"
            // inserts a new one, and "N" leaves the row alone.
            for (int w = 0; w < data_result.length; w++) {
                data_result[w] = data_result[w] + ",*";

                String[] data_reg = data_result[w].split(",");

                Log.d("rata","Actualizando " + data_result[w]) ;

                // Rows with fewer than 34 fields (counting the second ",*"), or no seat number in
                // field 2, are skipped, since fields 31 to 33 are read below.
                if ((data_reg.length>=34) && (!data_reg[2].isEmpty())){

                    // Positions used below: 28 rodamiento, 2 seat, 30 change time, 23 prefix, 3
                    // ticket number, 18 original seat, 31 ticket id, 32 check-in, 33 serial. A
                    // non-numeric seat throws NumberFormatException, which is not caught in this
                    // method.
                    String RODAMIENTO_NO = data_reg[28];
                    int PUESTO_NO = Integer.parseInt(data_reg[2]);
                    String HORA_CAMBIO = data_reg[30];

                    String okUpdate = "N";
                    String prefijo = data_reg[23];
                    String noTiquete = data_reg[3];
                    Integer PUESTO_ORIG = Integer.parseInt(data_reg[18]);
                    String ID_TIQUETE = data_reg[31];
                    String HORA_CHECKING = data_reg[32];
                    String COND_TIQ = "NO_TIQUETE IS NULL";
                    String SERIAL = data_reg[33];

                    // An empty serial becomes null before it is handed to InsertarTiquete.
                    if (SERIAL != null)
                        if (SERIAL.equals("")) SERIAL = null;

                    String sqltq = "SELECT A.PUESTO_NO, A.VALOR, A.ANULADO   FROM TIQUETES A   WHERE (A.ID_TIQUETE = "+ DatabaseUtils.sqlEscapeString(ID_TIQUETE) + ")";
                    Cursor tctq = manager.executeRawSql(sqltq);
                    // An existing ticket is marked for update only when its value (field 7) or its
                    // annulled flag (field 9) differs from the server; otherwise okUpdate stays
                    // "N" and nothing is written. An update then also has to match the ticket
                    // number.
                    if (tctq.moveToFirst()) {
                        if (Double.valueOf(tctq.getDouble(tctq.getColumnIndex("VALOR")))!=Double.parseDouble(data_reg[7])){
                            okUpdate = "U";
                            COND_TIQ = "NO_TIQUETE = "+numeroSql(data_reg[3]);
                        }else {
                            String anul = data_reg[9];
                            if (!anul.equals(tctq.getString(tctq.getColumnIndex("ANULADO")))) {
                                okUpdate = "U";
                                COND_TIQ = "NO_TIQUETE = " + numeroSql(data_reg[3]);
                            }
                        }
                    }else{
                        // No local row has this id, so the ticket will be inserted, after first
                        // checking whether its seat is already taken on that rodamiento.
                        okUpdate = "I";
                        String sqltq1 = "SELECT A.PUESTO_NO   FROM TIQUETES A   WHERE ((A.RODAMIENTO_NO = " + DatabaseUtils.sqlEscapeString(RODAMIENTO_NO) + ") AND " +
                                "         (A.PUESTO_NO = " + Integer.toString(PUESTO_NO) + "))";

                        // Seat already taken: move the new ticket past the highest seat number
                        Cursor tctq1 = manager.executeRawSql(sqltq1);
                        if (tctq1.moveToFirst()){
                            String sqltq2 = "SELECT MAX(A.PUESTO_NO) AS PUESTO_NO   FROM TIQUETES A   WHERE (A.RODAMIENTO_NO = " + DatabaseUtils.sqlEscapeString(RODAMIENTO_NO) + ");";
                            Cursor tcSec = manager.executeRawSql(sqltq2);
                            if (tcSec.moveToFirst()) {
                                // For example, if seat 5 is taken and the highest seat on the
                                // rodamiento is 40, the new ticket is stored at seat 90.
                                PUESTO_NO = tcSec.getInt(tcSec.getColumnIndex("PUESTO_NO")) + 50;
                            }
                            tcSec.close();
                        }
                        tctq1.close();
                    }

                    tctq.close();

                    // Optional text fields become the SQL literal NULL when empty and an escaped
                    // quoted string otherwise. These same prepared strings are used in the UPDATE
                    // and passed to InsertarTiquete.
                    String CD_ITEM = "NULL";
                    if (data_reg[25].length()>0)
                        CD_ITEM = DatabaseUtils.sqlEscapeString(data_reg[25]);

                    String TELEFONOS = "NULL";
                    if (data_reg[17].length()>0)
                        TELEFONOS = DatabaseUtils.sqlEscapeString(data_reg[17]);

                    String DESTINO_INT = "NULL";
                    if (data_reg[19].length()>0)
                        DESTINO_INT = DatabaseUtils.sqlEscapeString(data_reg[19]);

                    // An empty integration value defaults to "0.00", so both numeroSql and
                    // Double.parseDouble get a valid number.
                    String VALOR_INT = "0.00";
                    if (data_reg[20].length()>0)
                        VALOR_INT = data_reg[20];

                    String CD_SUCURSAL_INT = "NULL";
                    if (data_reg[21].length()>0)
                        CD_SUCURSAL_INT = DatabaseUtils.sqlEscapeString(data_reg[21]);

                    Log.d("Gato", "Tiquete:" + data_reg[3] + " Valor:" + data_reg[7] + " Update " + okUpdate + " id " + ID_TIQUETE);

                    if (okUpdate.equals("U")) {

                        Log.d("Gato", "Insert:" + data_reg[3] + " Valor:" + data_reg[7] + " id " + ID_TIQUETE);
                        String HORA_CAMBIO1;
                        // Only values longer than one character are kept, so a single "0" or an
                        // empty change time is written as NULL.
                        if (HORA_CAMBIO.length()>1)
                            HORA_CAMBIO1 = DatabaseUtils.sqlEscapeString(HORA_CAMBIO);
                        else
                            HORA_CAMBIO1 = "NULL";

                        String HORA_CHECKING1;
                        if (HORA_CHECKING.length()>1)
                            HORA_CHECKING1 = "'" + HORA_CHECKING + "'";

                        Log.d("GatoZ", "Update " + RODAMIENTO_NO + " Id.Tiquete:" + ID_TIQUETE);

                        // Numeric fields go through numeroSql and are embedded unquoted, while
                        // text fields are escaped. The row is matched by rodamiento, seat and
                        // ticket number, those three columns are left unchanged, and ENVIADO is
                        // set to 'T'.
                        String MiSql = "UPDATE TIQUETES " +
                                "  SET CD_SUCURSAL = " + DatabaseUtils.sqlEscapeString(data_reg[1]) + ",   " +
                                "     NO_TIQUETE = " + numeroSql(data_reg[3]) + " , " +
                                "     BENEFICIARIO = " + DatabaseUtils.sqlEscapeString(data_reg[4]) + " , " +
                                "     CD_PUNTO = " + numeroSql(data_reg[5]) + " , " +
                                "     DESTINO = " + DatabaseUtils.sqlEscapeString(data_reg[6]) + " , " +
                                "     VALOR = " + numeroSql(data_reg[7]) + " , " +
                                "     HORA_VENTA = " + DatabaseUtils.sqlEscapeString(data_reg[8]) + " , " +
                                "     ANULADO = " + DatabaseUtils.sqlEscapeString(data_reg[9]) + " , " +
                                "     VENDIDO = " + DatabaseUtils.sqlEscapeString(data_reg[10]) + " , " +
                                "     CD_USUARIO = " + DatabaseUtils.sqlEscapeString(data_reg[11]) + " , " +
                                "     NO_APERTURA = " + numeroSql(data_reg[12]) + " , " +
                                "     TIPO = " + DatabaseUtils.sqlEscapeString(data_reg[13]) + " , " +
                                "     TIQUETES = " + DatabaseUtils.sqlEscapeString(data_reg[14]) + " , " +
                                "     ID = " + numeroSql(data_reg[15]) + " , " +
                                "     FORMA_PAGO = " + DatabaseUtils.sqlEscapeString(data_reg[16]) + " , " +
                                "   " +
                                "     TELEFONOS = " + TELEFONOS + " , " +
                                "     PUESTO_ORIG = " + numeroSql(data_reg[18]) + " , " +
                                "     DESTINO_INT = " + DESTINO_INT + " , " +
                                "     VALOR_INT = " + numeroSql(VALOR_INT) + " , " +
                                "     CD_SUCURSAL_INT = " + CD_SUCURSAL_INT + " , " +
                                "     ID_CRED = " + numeroSql(data_reg[22]) + " , " +
                                "     PREFIJO = " + DatabaseUtils.sqlEscapeString(prefijo) + " , " +
                                "     CD_OFICINA = " + numeroSql(data_reg[24]) + " , " +
                                "     CD_ITEM = " + CD_ITEM + " , " +
                                "     CD_SUCURSAL_ORIG = " + DatabaseUtils.sqlEscapeString(data_reg[26]) + " , " +
                                "     CD_FORMA_PAGO = " + DatabaseUtils.sqlEscapeString(data_reg[27]) + " , " +
                                "     RODAMIENTO_ANT = " + DatabaseUtils.sqlEscapeString(data_reg[29]) + " , " +
                                "     HORA_CAMBIO = " + HORA_CAMBIO1 + " , " +
                                "     ID_TIQUETE  = " + DatabaseUtils.sqlEscapeString(ID_TIQUETE) + " , " +
                                "     SERIAL      = " + DatabaseUtils.sqlEscapeString(String.valueOf(SERIAL)) + " , " +
                                "     ENVIADO = 'T' " +
                                "WHERE ((RODAMIENTO_NO = " + DatabaseUtils.sqlEscapeString(RODAMIENTO_NO) + ") AND " +
                                "        (PUESTO_NO = " + Integer.toString(PUESTO_NO) + ") AND " +
                                "        (" + COND_TIQ + "));";

                        Log.d("Tiquetes_sql", MiSql);
                        manager.Sql(MiSql);

                    }else  if (okUpdate.equals("I")){
                        // An empty or "0" change time or check-in time is stored as null on
                        // insert, while real timestamps are kept.
                        if (HORA_CAMBIO != null)
                            if ((HORA_CAMBIO.equals("")) || (HORA_CAMBIO.equals("0"))) {
                                HORA_CAMBIO = null;
                            }

                        if (HORA_CHECKING != null)
                            if ((HORA_CHECKING.equals("")) || (HORA_CHECKING.equals("0"))) {
                                HORA_CHECKING = null;
                            }

                        Log.d("GatoZ", "Insertando " + RODAMIENTO_NO + " Id.Tiquete:" + ID_TIQUETE + " Puesto " + PUESTO_ORIG);
                        // The insert uses the seat number that may have been moved above. Fields
                        // 3, 5, 7, 12, 15, 18, 22 and 24 are parsed as numbers, so a non-numeric
                        // value in any of them throws before anything is inserted.
                        manager.InsertarTiquete(RODAMIENTO_NO, PUESTO_NO, Double.parseDouble(data_reg[3]), data_reg[4], Integer.parseInt(data_reg[5]),
                                data_reg[6], Double.parseDouble(data_reg[7]), data_reg[8], data_reg[9], data_reg[10], data_reg[11], Double.parseDouble(data_reg[12]),
                                data_reg[13], data_reg[14], data_reg[1], Double.parseDouble(data_reg[15]), data_reg[16], TELEFONOS, null, Integer.parseInt(data_reg[18]), Double.parseDouble(VALOR_INT),
                                CD_SUCURSAL_INT, Double.parseDouble(data_reg[22]), data_reg[23], Integer.parseInt(data_reg[24]), CD_ITEM, data_reg[26],
                                data_reg[27], "T",HORA_CHECKING, data_reg[29], HORA_CAMBIO, ID_TIQUETE, "N", null, SERIAL, (double) 0, true);
                    }
                }
            }
        }
    }

    /**
     * Checks that the text parses as a double, throwing NumberFormatException otherwise, and
     * returns the original text unchanged so it can be placed unquoted in SQL: "12.5" returns
     * "12.5", while "" throws.
     */
    private static String numeroSql(String valor) {
        Double.parseDouble(valor);
        return valor;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so it is not left attached to a destroyed activity.
        dlg.dismissDialog();
    }

    /**
     * Worker thread that does the download off the UI thread; Fecha and Suc are set once through
     * setData before start.
     */
    private class ThreadCons extends Thread {
        String Fecha, Suc;

        public void setData(String afecha, String aSuc){
            Fecha = afecha;
            Suc = aSuc;
        }
        @Override
        public void run() {
            super.run();

            // Without connectivity the download is skipped, but the list screen still opens using
            // whatever is already in the local database.
            if (Global.CONECTIVIDAD!=null) {
                SoapTraerRods(Suc, Fecha);
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    String suc = Suc;
                    // An empty branch is sent as "%" to the list screen, while the download above
                    // received the empty value as is.
                    if (Suc.equals("")) suc="%";

                    dlg.dismissDialog();
                    determinateBar.setVisibility(View.INVISIBLE);

                    Intent intent = new Intent(ConsultaVentasActivity.this, BuscarDespachosActivity.class);
                    intent.putExtra("FECHA", Fecha);
                    intent.putExtra("CD_SUCURSAL", suc);
                    // The list screen gets the date, the branch and Global.RequestVtaRodamiento as
                    // its request code, and is started without expecting a result.
                    intent.putExtra("REQUEST", Global.RequestVtaRodamiento);
                    startActivity(intent);
                }
            });
        }

        @Override
        public Thread.State getState() {
            // Logs the state on every query and then returns the normal Thread state.
            Log.d("rata",super.getState().toString());

            return super.getState();
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            Log.d("rata","finalice");
        }

    }
}
