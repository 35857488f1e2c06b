package co.com.evberia.despachos;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;
import java.util.Calendar;
import java.util.Date;

public class DataBaseManager {
    private SQLiteDatabase db;

    /**
     * Builds a comma-separated dispatch record from the route and vehicle rows and hands it to
     * InsertarDespachoDp. Returns false, and inserts nothing, when either the route or the vehicle
     * is not found.
     */
    boolean AdicionarLocal(String NO_RUTA
            ,String CD_SUCURSAL
            ,String PLACA
            ,String NO_INTERNO
            ,String FECHA
            ,String HORA
            ,Double ID_CONDUCTOR
            ,String RODAMIENTO_NO
            ,String DESPACHO_NO
            ,String ENVIADO
            ,Double VALOR_FRECUENCIA
            ,Integer DOCUMENTO
            ,String HORA_DESPACHO
            ,String HORA_CONTROL
            ,String ANULADA
            ,String EST_LINEA
            ,String TIPO ) {


        Log.d("INSERTAR", "VENGO " + NO_RUTA + " " + PLACA + " " + NO_INTERNO);

        String MiSql = "SELECT NO_RUTA, CIUDAD_ORIGEN, CIUDAD_DESTINO FROM RUTAS "+
                "WHERE (NO_RUTA = ?)";
        Cursor tcRT = db.rawQuery(MiSql, new String[]{NO_RUTA});
        if (!tcRT.moveToFirst()) {
            tcRT.close();
            return false;
        }

        String MiArg;
        // Global.PLACA_MOVIL "P" means the vehicle is looked up by plate. Any other value looks it
        // up by NO_INTERNO.
        if (Global.PLACA_MOVIL.equals("P"))
        {
            MiSql = "SELECT PLACA, NO_INTERNO, CAPACIDAD_PASAJEROS, TIPO_SERVICIO "+
                    "FROM VEHICULO WHERE (PLACA = ?)";
            MiArg = PLACA;
        }
        else  {
            MiSql = "SELECT PLACA, NO_INTERNO, CAPACIDAD_PASAJEROS, TIPO_SERVICIO "+
                    "FROM VEHICULO WHERE (NO_INTERNO = ?)";
            MiArg = NO_INTERNO;
        }

        Cursor tcVH = db.rawQuery(MiSql, new String[]{MiArg});

        if (!tcVH.moveToFirst()) {
            tcVH.close();
            return false;
        }

        String CD_SUCURSAL_ANT="0";

        // The field order is positional, so a consumer splitting on commas depends on it. Any
        // field value containing a comma shifts every later field.
        String Trama = RODAMIENTO_NO+","+
                tcVH.getString(tcVH.getColumnIndex("PLACA"))+","+
                tcVH.getString(tcVH.getColumnIndex("NO_INTERNO"))+","+
                tcRT.getString(tcRT.getColumnIndex("NO_RUTA"))+","+
                tcRT.getString(tcRT.getColumnIndex("CIUDAD_ORIGEN"))+","+
                tcRT.getString(tcRT.getColumnIndex("CIUDAD_DESTINO"))+","+
                FECHA+","+
                HORA+","+
                tcVH.getInt(tcVH.getColumnIndex("CAPACIDAD_PASAJEROS"))+","+
                "0"+","+
                tcVH.getString(tcVH.getColumnIndex("TIPO_SERVICIO"))+","+
                CD_SUCURSAL+","+
                String.format("%.0f",ID_CONDUCTOR)+","+
                Global.CD_USUARIO+","+
                DESPACHO_NO+","+
                ENVIADO+","+
                "*"+","+
                VALOR_FRECUENCIA+","+
                DOCUMENTO+","+
                CD_SUCURSAL_ANT+","+
                HORA_DESPACHO+","+
                HORA_CONTROL+","+
                ANULADA+","+
                EST_LINEA+","+
                TIPO;

        Log.d("Fechas",Trama);
        InsertarDespachoDp(Trama);
        tcRT.close();
        tcVH.close();
        return true;

    }

    /**
     * Collects every failed check (vehicle, route, branch as intermediate stop, driver) into one
     * newline-separated message. If any check fails, it shows the message as a long Toast and
     * returns false.
     */
    boolean ValidarRodamiento(String PLACA, String NO_INTERNO, String NO_RUTA, String CD_SUCURSAL, Double ID_CONDUCTOR, Context context) {
        // Validar vehiculo

        String Msg= "";

        Log.d("Rodamiento","Placa/Movil: "+Global.PLACA_MOVIL+" "+String.format("%.0f",ID_CONDUCTOR));

        String MiSql;
        String MiArg;
        if (Global.PLACA_MOVIL.equals("P"))
        {
            MiSql = "SELECT PLACA, NO_INTERNO, CAPACIDAD_PASAJEROS, TIPO_SERVICIO "+
                    "FROM VEHICULO WHERE (PLACA = ?)";
            MiArg = PLACA;
        }
        else {
            MiSql = "SELECT PLACA, NO_INTERNO, CAPACIDAD_PASAJEROS, TIPO_SERVICIO "+
                    "FROM VEHICULO WHERE (NO_INTERNO = ?)";
            MiArg = NO_INTERNO;
        }
        Cursor tcVH = db.rawQuery(MiSql, new String[]{MiArg});

        if (!tcVH.moveToFirst()) {
            if (Msg.length() > 0) {
                Msg += "\n";
            }
            if (Global.PLACA_MOVIL.equals("P"))
            {
                Msg += "Placa no existe "+PLACA;}
                else  {
                    Msg += "Movil y/o numero interno no existe " +NO_INTERNO;
            }
        }

        MiSql = "SELECT NO_RUTA, CIUDAD_ORIGEN, CIUDAD_DESTINO, CD_SUCURSAL_INIC FROM RUTAS "+
                "WHERE (NO_RUTA = ?)";
        Cursor tcRT = db.rawQuery(MiSql, new String[]{NO_RUTA});
        if (!tcRT.moveToFirst()) {
            if (Msg.length() > 0) {
                Msg += "\n";
            }
            Msg += "Ruta no existe "+NO_RUTA;
        }
        else {
            // The branch check only runs when the route exists. Otherwise only "Ruta no existe" is
            // reported for the route.
            MiSql = "SELECT * FROM INTERMED WHERE ((NO_RUTA = ?) AND "+
                    "(CD_SUCURSAL = ?));";
            Cursor tcINTER = db.rawQuery(MiSql, new String[]{NO_RUTA, CD_SUCURSAL});
            if (!tcINTER.moveToFirst()) {
                if (Msg.length() > 0) {
                    Msg += "\n";
                }
                Msg +="No puede crear la ruta: "+NO_RUTA+" la sucusal "+CD_SUCURSAL+" y no figura como intermedia";
            }
            tcINTER.close();
        }


        MiSql = "SELECT ID_CONDUCTOR FROM CONDUCTORES WHERE (ID_CONDUCTOR = "+String.format("%.0f",ID_CONDUCTOR)+")";
        Cursor tcCOND = executeRawSql(MiSql);

        if (!tcCOND.moveToFirst()) {
            if (Msg.length() > 0) {
                Msg += "\n";
            }
            Msg += "Conductor no existe "+String.format("%.0f",ID_CONDUCTOR);
        }


        tcVH.close();
        tcCOND.close();
        tcRT.close();

        if (Msg.length() > 0) {
            int duration = Toast.LENGTH_LONG;
            Toast toast = Toast.makeText(context,Msg, duration);
            toast.show();
            return false;
        }

        return true;
    }

    /**
     * When the plate is unknown, CLASE_SERVICIO stays "NA", so the required-document list is
     * looked up for that class. Each mandatory document type must have a SEGUROS row for the plate
     * that has not expired.
     */
    public static boolean ValidDocsMovil(Context context, DataBaseManager manager, String PLACA, String FECHA){
        String Msg = null;
        Boolean Valid = true;
        Integer MsgVac = 0;
        String TIPO_SEGURO,FECHA_VENCE,CLASE_SERVICIO;
        String sql = "SELECT A.* FROM VEHICULO A WHERE (A.PLACA = ?);";
        CLASE_SERVICIO = "NA";
        Cursor tcVH = manager.db.rawQuery(sql, new String[]{PLACA});
        if (tcVH.moveToFirst()) {
            CLASE_SERVICIO = tcVH.getString(tcVH.getColumnIndex("CLASE_SERVICIO"));
        } else {
            Valid = false;
            String MsgTmp = "Vehiculo no existe "+PLACA;
            if (MsgVac == 0) { Msg = MsgTmp; MsgVac = 1;}
            else { Msg += "\n" + MsgTmp;}
        }
        tcVH.close();

        sql =       "SELECT A.* "+
                "       FROM REQVHDOCS A "+
                "       WHERE ((A.CLASE_SERVICIO = ?) AND "+
                "              (A.OBLIGATORIO = 'T'));";
        Cursor tc = manager.db.rawQuery(sql, new String[]{CLASE_SERVICIO});
        Boolean ok = tc.moveToFirst();
        while (ok) {
            TIPO_SEGURO = tc.getString(tc.getColumnIndex("TIPO_SEGURO"));
            sql = "SELECT A.* "+
                    "FROM SEGUROS A "+
                    "WHERE ((A.PLACA = ?) AND "+
                    "       (A.TIPO_SEGURO = ?));";
            Cursor tcSG = manager.db.rawQuery(sql, new String[]{PLACA, TIPO_SEGURO});
            if (tcSG.moveToFirst()) {
                FECHA_VENCE = tcSG.getString(tcSG.getColumnIndex("FECHA_VENCIMIENTO"));
                // Expiry is compared as strings, so FECHA and FECHA_VENCIMIENTO must use the same
                // zero-padded, year-first layout for the ordering to hold. A document expiring on
                // FECHA itself still counts as valid.
                if (FECHA_VENCE.compareTo(FECHA) < 0) {
                    String MsgTmp = TIPO_SEGURO+" vencido en la fecha "+FECHA_VENCE;
                    if (Msg == null) { Msg = MsgTmp; }
                    else { Msg += "\n" + MsgTmp;}
                    Valid = false;
                }
            } else {
                String MsgTmp = TIPO_SEGURO+" no existe";
                if (Msg == null) { Msg = MsgTmp; }
                else { Msg += "\n" + MsgTmp;}
                Valid = false;
            }
            tcSG.close();
            ok = tc.moveToNext();
        }

        tc.close();
        if (!Valid) {
            int duration = Toast.LENGTH_LONG;
            Toast toast = Toast.makeText(context,Msg, duration);
            toast.show();
        }
        return Valid;
    }

    void AdicionarTGPROD(String TIPO_DOCUMENTO,String PREFIJO,int NUMERO_DOCUMENTO,String NO_PREIMPRESO,String FECHA,String ID_TERCERO,String RAZON_SOCIAL,String DETALLE,String CD_CIA,String CD_USUARIO,double NO_APERTURA,String FECHA_APERTURA)
    {
        String MiSql = "INSERT INTO TGPROD"+
                " (TIPO_DOCUMENTO, PREFIJO, NUMERO_DOCUMENTO, NO_PREIMPRESO, FECHA,"+
                "DETALLE_GENERAL, NIT_BENEFICIARIO, NOMBRE_BENEFICIARIO, CD_CIA, CD_USUARIO, NO_APERTURA, FECHA_APERTURA)"+
                "VALUES(?,?,?,?,?"+
                ",?,?,?,?,?"+
                ",?,?)";
        Log.d("TGPROD","Insertando:"+ MiSql);
        db.execSQL(MiSql, new Object[]{TIPO_DOCUMENTO, PREFIJO, String.valueOf(NUMERO_DOCUMENTO), NO_PREIMPRESO, FECHA,
                DETALLE, ID_TERCERO, RAZON_SOCIAL, CD_CIA, CD_USUARIO,
                String.valueOf(NO_APERTURA), FECHA_APERTURA});
    }

    void AdicionarTDPROD(String TIPO_DOCUMENTO,String PREFIJO,int NUMERO_DOCUMENTO,String CD_ITEM,String FECHA,
                         String DETALLE,String CD_CIA,String ID_TERCERO,String PLACA,String REF,String ID_PROPIETARIO,
                         String ID_CONDUCTOR,String CD_SUCURSAL,String CD_CENTRO,int CD_OFICINA,Double VALOR)
    {
        // REF and the plate are written only when PLACA is present. Otherwise both columns get
        // null even if REF was given.
        String PLACA_TMP=null; String REF_TMP=null;
        if (PLACA != null) {
            PLACA_TMP = PLACA;
            REF_TMP = REF;
        }
        // NO_REGISTRO and CANTIDAD are fixed at '1.00' and TIPO_REGISTRO at 'N'. REF_TMP fills
        // both the CD and REF columns.
        String MiSql = "INSERT INTO TDPROD"+
                "(TIPO_DOCUMENTO, PREFIJO, NUMERO_DOCUMENTO, NO_REGISTRO,"+
                "CD_ITEM, DETALLE, NIT_TERCERO, PLACA, CD, ID_PROPIETARIO, ID_CONDUCTOR, FECHA_REF,"+
                "TIPO_REGISTRO, REF, CD_CIA, VALOR, CD_SUCURSAL, CD_CENTRO, CD_OFICINA, CANTIDAD)"+
                "VALUES(?,?,?,'1.00',?,?,"+
                "?,?,?,?,?,?,'N',"+
                "?,?,?,?,?,?,'1.00')";
        Log.d("TDPROD","Insertando:"+ MiSql);
        db.execSQL(MiSql, new Object[]{TIPO_DOCUMENTO, PREFIJO, String.valueOf(NUMERO_DOCUMENTO), CD_ITEM, DETALLE,
                ID_TERCERO, PLACA_TMP, REF_TMP, ID_PROPIETARIO, ID_CONDUCTOR, FECHA,
                REF_TMP, CD_CIA, VALOR.toString(), CD_SUCURSAL, CD_CENTRO, String.valueOf(CD_OFICINA)});
    }

    public ContentValues getRelevarMovil(String PLACA
            ,String NO_INTERNO
            ,Double ID_CONDUCTOR
            ,String HORA
            ,Integer NO_ASIENTOS
            ,String ENVIADO
            ,String RODAMIENTO_NO
            ,String CD_SUCURSAL
            ,String CD_SUCURSAL_ANT
            ,String NO_INTERNO_ORIG
            ,String FECHA_NOVEDAD
            ,String MOTIVO
            ,String AUTORIZADOR
            ,String HORA_CONTROL)
    {
        ContentValues valores = new ContentValues();
        valores.put("PLACA",PLACA);
        valores.put("NO_INTERNO",NO_INTERNO);
        valores.put("ID_CONDUCTOR",ID_CONDUCTOR);
        valores.put("HORA",HORA);
        valores.put("NO_ASIENTOS",NO_ASIENTOS);
        valores.put("RODAMIENTO_NO",RODAMIENTO_NO);
        valores.put("CD_SUCURSAL",CD_SUCURSAL);
        valores.put("CD_SUCURSAL_ANT",CD_SUCURSAL_ANT);
        valores.put("ENVIADO",ENVIADO);
        valores.put("NO_INTERNO_ORIG",NO_INTERNO_ORIG);
        valores.put("FECHA_NOVEDAD",FECHA_NOVEDAD);
        valores.put("MOTIVO",MOTIVO);
        valores.put("AUTORIZADOR",AUTORIZADOR);
        valores.put("HORA_CONTROL",HORA_CONTROL);
        return valores;

    }

    public void UpdateRelevarMovil(
            String PLACA
            ,String NO_INTERNO
            ,Double ID_CONDUCTOR
            ,String HORA
            ,Integer NO_ASIENTOS
            ,String ENVIADO
            ,String RODAMIENTO_NO
            ,String CD_SUCURSAL
            ,String CD_SUCURSAL_ANT
            ,String NO_INTERNO_ORIG
            ,String FECHA_NOVEDAD
            ,String MOTIVO
            ,String AUTORIZADOR
            ,String HORA_CONTROL)
    {

        String WHERE ="(RODAMIENTO_NO = ?)";
        // Updates every DETPLAN row with this RODAMIENTO_NO. If no row matches, nothing is
        // inserted.
        db.update("DETPLAN", getRelevarMovil(
                PLACA
                ,NO_INTERNO
                ,ID_CONDUCTOR
                ,HORA
                ,NO_ASIENTOS
                ,ENVIADO
                ,RODAMIENTO_NO
                ,CD_SUCURSAL
                ,CD_SUCURSAL_ANT
                ,NO_INTERNO_ORIG
                ,FECHA_NOVEDAD
                ,MOTIVO
                ,AUTORIZADOR
                ,HORA_CONTROL
        ), WHERE, new String[]{RODAMIENTO_NO});
    }

    /**
     * Upserts the current counter for a document type and prefix. NO_ACTUAL is written as a whole
     * number, and a null NO_ACTUAL fails at formatting.
     */
    void ActualizarConsecutivos(String TIPO_DOCUMENTO, String PREFIJO, Double NO_ACTUAL) {
        String MiSql = "SELECT * FROM CONSECS WHERE (TIPO_DOCUMENTO = ?) AND (PREFIJO = ?);";
        Cursor tcNO = db.rawQuery(MiSql, new String[]{TIPO_DOCUMENTO, PREFIJO});
        if (tcNO.moveToFirst()) {
            MiSql = "UPDATE CONSECS SET NUMERO_ACTUAL = "+ String.format("%.0f",NO_ACTUAL) +" "+
                    "WHERE (TIPO_DOCUMENTO = ?) AND (PREFIJO = ?);";
            db.execSQL(MiSql, new Object[]{TIPO_DOCUMENTO, PREFIJO});
        }
        else {
            MiSql = "INSERT INTO CONSECS(TIPO_DOCUMENTO,PREFIJO,NUMERO_ACTUAL)"+
                    "   VALUES (?,?,"+String.format("%.0f",NO_ACTUAL)+");";
            db.execSQL(MiSql, new Object[]{TIPO_DOCUMENTO, PREFIJO});
        }
        tcNO.close();
    }

    /**
     * Adds a signed cash movement to the daily balance row of a company, branch and office. A
     * positive VALOR is income, anything else is an expense.
     */
    void ActualizarSaldosCaja(String CD_CIA
            ,String CD_SUCURSAL
            ,Integer CD_OFICINA
            ,String FECHA
            ,Double VALOR) {
        Double INGRESOS = 0.0;
        Double EGRESOS = 0.0;

        // Balances are kept only when the SALDO_CAJA setting is "T". Otherwise every call is a
        // no-op.
        if (!Global.SALDO_CAJA.equals("T")) {
            return;
        }
        // Splits the signed amount into two non-negative parts. For example, VALOR 50.0 gives
        // INGRESOS 50, EGRESOS 0, and VALOR -30.0 gives INGRESOS 0, EGRESOS 30. Zero falls into
        // EGRESOS as 0.
        if (VALOR > 0.0) {
            INGRESOS = VALOR;
        }
        else {
            EGRESOS = -VALOR;
        }
        String MiSql = "SELECT A.* "+
                "FROM SDOSCAJA A "+
                "WHERE (A.CD_CIA = ?) AND "+
                "       (A.CD_SUCURSAL = ?) AND "+
                "       (A.CD_OFICINA = "+CD_OFICINA.toString()+") AND "+
                "       (A.FECHA = ?);";
        Cursor tcCJ = db.rawQuery(MiSql, new String[]{CD_CIA, CD_SUCURSAL, FECHA});
        Boolean ok = tcCJ.moveToFirst();
        if (ok) {
            // NS is adjusted by the same income minus expense as the totals, so it stays equal to
            // the opening balance plus INGRESOS minus EGRESOS.
            MiSql = "UPDATE SDOSCAJA "+
                    " SET INGRESOS = INGRESOS + "+INGRESOS+", "+
                    "     EGRESOS = EGRESOS + "+EGRESOS+", "+
                    "     NS = NS + "+INGRESOS+"-"+EGRESOS+" "+
                    "WHERE (CD_CIA = ?) AND "+
                    "       (CD_SUCURSAL = ?) AND "+
                    "       (CD_OFICINA = "+CD_OFICINA+") AND "+
                    "       (FECHA = ?);";
            db.execSQL(MiSql, new Object[]{CD_CIA, CD_SUCURSAL, FECHA});
        }

        tcCJ.close();
        // An existing row for FECHA has already been updated, so the gap-filling below runs only
        // when no row for that date exists.
        if (ok) {return;}

        // No balance row for the date: add one row per day from the last saved balance up to today,
        // carrying the last balance forward and applying the movement on today's row.
        Double NS = 0.0, sa = 0.0;
        Date d1,d2,d3;

        MiSql = "SELECT A.* "+
                "FROM SDOSCAJA A "+
                "WHERE (A.CD_CIA = ?) AND "+
                "       (A.CD_SUCURSAL = ?) AND "+
                "       (A.CD_OFICINA = "+CD_OFICINA+") "+
                " ORDER BY A.FECHA DESC LIMIT 1;";

        String hoy = Global.SimpleDateFormatString(Calendar.getInstance().getTime(),"yyyy-MM-dd");
        d2 = Global.StringToDate("yyyy-MM-dd",hoy);

        Cursor tcCJ1 = db.rawQuery(MiSql, new String[]{CD_CIA, CD_SUCURSAL});
        if (tcCJ1.moveToFirst()) {
            // The walk starts the day after the latest saved row. That row's NS becomes the
            // opening balance carried into the first new day.
            d1 = Global.sumarRestarFecha(Global.StringToDate("yyyy-MM-dd",tcCJ1.getString(tcCJ1.getColumnIndex("FECHA"))
            ),1,0,0);
            NS = tcCJ1.getDouble(tcCJ1.getColumnIndex("NS"));
        }
        else {
            d1 = d2;
        }

        tcCJ1.close();

        d3 = d1;
        // Walks one day at a time from d1 up to and including today (d2). When there is no earlier
        // row, d1 equals d2 and exactly one row is inserted. When the last saved row is dated
        // today or later, d1 is past d2 and nothing is inserted, so the movement is not recorded.
        while (d2.compareTo(d3) >= 0) {
            sa = NS;
            Double ingresos = 0.0, egresos = 0.0;
            // Only today's row gets the movement. Earlier gap days carry the balance unchanged (SA
            // = NS, zero ingresos and egresos).
            if (d2.compareTo(d3) == 0) {
                ingresos = INGRESOS;
                egresos = EGRESOS;
            }
            NS = sa+ingresos-egresos;
            String dia = Global.FormatFecha(d3.getTime(),"yyyy-MM-dd");
            MiSql = "INSERT INTO SDOSCAJA("+
                    "CD_CIA, CD_SUCURSAL, CD_OFICINA, FECHA, SA, INGRESOS, EGRESOS, NS"+
                    ")"+
                    "VALUES(?,?,'"+CD_OFICINA
                    +"',?,"+sa+","+ingresos+","+egresos+","+NS+")";
            db.execSQL(MiSql, new Object[]{CD_CIA, CD_SUCURSAL, dia});
            d3 = Global.sumarRestarFecha(d3,1,0,0);
        }
    }

    /**
     * Builds a rodamiento number from an explicit NUMERO, using the same layout as NumeroRod.
     * Global.getIdxCia must find CD_CIA, or the Cia lookup fails.
     */
    public String FormatRod(String TD,String CD_CIA,Integer NUMERO) {
        Integer idx = Global.getIdxCia(CD_CIA);
        String PREFIJO = Global.Cia.get(idx).getPREFIJO();
        String lformat = "%010d";
        // Prefixes of three or more characters shrink the zero padding so that prefix plus number
        // stays 12 characters long. For example, prefix "ABCD" gives %08d, so 42 becomes
        // "ABCD00000042". Shorter prefixes keep the 10-digit padding.
        if (PREFIJO.length() >= 3){
            Integer len =  12-PREFIJO.length();
            lformat = "%0" +len+"d";
        }
        String RODAMIENTO_NO=TD+ PREFIJO + String.format(lformat,NUMERO);
        return RODAMIENTO_NO;
    }

    /**
     * Like FormatRod, but the number comes from SiguienteNumero for TD and the company's prefix.
     * Sig is passed straight through to it.
     */
    public String NumeroRod(String TD,String CD_CIA, Boolean Sig) {
        Integer idx = Global.getIdxCia(CD_CIA);
        String PREFIJO = Global.Cia.get(idx).getPREFIJO();
        Integer NUMERO = SiguienteNumero(TD,PREFIJO,Sig);
        String lformat = "%010d";
        if (PREFIJO.length() >= 3){
            Integer len =  12-PREFIJO.length();
            lformat = "%0" +len+"d";
        }
        String RODAMIENTO_NO=TD+ PREFIJO + String.format(lformat,NUMERO);
        return RODAMIENTO_NO;
    }

    /**
     * Returns RUTA_CONEXION from the lowest-SECUENCIA intermediate stop of the route at this
     * branch, or null when there is none. Stops without a matching PUNTOS row are excluded by the
     * join.
     */
    public String RutaConexion(String NO_RUTA, String CD_SUCURSAL) {
        String sql;
        String Ruta = null;
        sql = "SELECT A.*, B.DESCRIPCION_PUNTO "+
                " FROM INTERMED A, PUNTOS B "+
                " WHERE ((A.CD_PUNTO = B.CD_PUNTO) AND "+
                "        (A.NO_RUTA = ?) AND "+
                "        (A.CD_SUCURSAL = ?))"+
                "  ORDER BY A.SECUENCIA LIMIT 1";
        Cursor tcSEC = db.rawQuery(sql, new String[]{NO_RUTA, CD_SUCURSAL});
        if (tcSEC.moveToFirst()) {
            Ruta = tcSEC.getString(tcSEC.getColumnIndex("RUTA_CONEXION"));
        }
        tcSEC.close();
        return Ruta;
    }

}
