/*
 * Gathers the data for one ticket of a rodamiento from the local database into public fields.
 * GenBuildTicket joins DETPLAN, TIQUETES and SUCS on the rodamiento, branch, prefix, ticket number
 * and type. It takes trip and sale details from the first row and looks up the vehicle's company
 * by plate. Every matching row adds one passenger and its seat, so a ticket covering several seats
 * ends with the count and a dash-joined seat list. Text values are quoted with their single quotes
 * doubled.
 */
package co.com.evberia.despachos.Docs;

import android.database.Cursor;
import android.util.Log;

import co.com.evberia.despachos.DataBaseManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class BuildAnticipo {

    public  String RODAMIENTO= null;
    public  String FECHA= null;
    public  String HORA= null;
    public  String PLACA= null;
    public  String NO_INTERNO= null;
    public  String FORMA_PAGO= null;
    public  String DESTINO= null;
    public  String ORIGEN= null;
    public  String NO_RUTA= null;
    public  String SILLAS= null;
    public  Double NUMERO= null;
    public  String HORA_VENTA= null;
    public  Double NO_APERTURA= null;
    public  String CD_USUARIO= null;
    public  String BENEFICIARIO= null;
    public  Double VALOR_UNITARIO= null;
    public  Integer NO_PASAJEROS= null;
    public  String PREFIJO= null;
    public String RAZON_SOCIAL;
    public String SERVICIO;
    public String CD_CIA_USO;
    public String NIT;
    public String ID;


    private DataBaseManager manager;
    public BuildAnticipo(DataBaseManager db) {
        this.manager = db;
    }
    /**
     * NO_TIQUETE must not be null; it is logged and placed unquoted in the SQL as its Double text,
     * e.g. 15.0.
     */
    public void GenBuildTicket (String RODAMIENTO_NO, String CD_SUCURSAL, Double NO_TIQUETE,String TIPO, String PREFIJO_TIQ)
    {
        Log.d("Preparando", RODAMIENTO_NO + " * "+CD_SUCURSAL + " * "+NO_TIQUETE.toString());
        String sql="SELECT DETPLAN.RODAMIENTO_NO, DETPLAN.FECHA, DETPLAN.HORA, DETPLAN.PLACA, DETPLAN.NO_INTERNO, " +
                "            DETPLAN.CIUDAD_ORIGEN, DETPLAN.NO_RUTA, SUCS.DESC_SUCURSAL, TIQUETES.* " +
                "       FROM DETPLAN, TIQUETES, SUCS " +
                "      WHERE (DETPLAN.RODAMIENTO_NO = TIQUETES.RODAMIENTO_NO) AND " +
                "              (DETPLAN.RODAMIENTO_NO = '"+String.valueOf(RODAMIENTO_NO).replace("'", "''")+"') AND " +
                "              (TIQUETES.CD_SUCURSAL = SUCS.CD_SUCURSAL) AND " +
                "              (TIQUETES.CD_SUCURSAL = '"+String.valueOf(CD_SUCURSAL).replace("'", "''")+"') AND " +
                "              (TIQUETES.PREFIJO = '"+String.valueOf(PREFIJO_TIQ).replace("'", "''")+"') AND " +
                "              (TIQUETES.NO_TIQUETE = " + NO_TIQUETE.toString() +") AND " +
                "              (TIQUETES.TIPO = '"+String.valueOf(TIPO).replace("'", "''")+"')";
        Cursor tc = manager.executeRawSql(sql);
        boolean ok = tc.moveToFirst();
        // Reset before the loop, so a reused instance counts only this ticket's rows; with no
        // rows, NO_PASAJEROS stays 0, SILLAS stays null and the other fields keep their earlier
        // values.
        NO_PASAJEROS=0;
        SILLAS=null;
        Integer i=0;
        while (ok) {
            // The header fields and the company lookup are filled only from the first row.
            if (i==0)
            {
                RODAMIENTO = tc.getString(tc.getColumnIndex("RODAMIENTO_NO"));
                FECHA = tc.getString(tc.getColumnIndex("FECHA"));
                HORA = tc.getString(tc.getColumnIndex("HORA"));
                PLACA = tc.getString(tc.getColumnIndex("PLACA"));
                NO_INTERNO = tc.getString(tc.getColumnIndex("NO_INTERNO"));
                NUMERO = tc.getDouble(tc.getColumnIndex("NO_TIQUETE"));
                VALOR_UNITARIO = tc.getDouble(tc.getColumnIndex("VALOR"));
                // ORIGEN comes from the branch description, not from DETPLAN.CIUDAD_ORIGEN.
                ORIGEN = tc.getString(tc.getColumnIndex("DESC_SUCURSAL"));
                DESTINO = tc.getString(tc.getColumnIndex("DESTINO"));
                CD_USUARIO = tc.getString(tc.getColumnIndex("CD_USUARIO"));
                NO_APERTURA = tc.getDouble(tc.getColumnIndex("NO_APERTURA"));
                HORA_VENTA = tc.getString(tc.getColumnIndex("HORA_VENTA"));
                FORMA_PAGO = tc.getString(tc.getColumnIndex("FORMA_PAGO"));
                BENEFICIARIO = tc.getString(tc.getColumnIndex("BENEFICIARIO"));
                NO_RUTA = tc.getString(tc.getColumnIndex("NO_RUTA"));
                PREFIJO = tc.getString(tc.getColumnIndex("PREFIJO"));
                DecimalFormatSymbols simbolos= new DecimalFormatSymbols();
                simbolos.setDecimalSeparator('.');
                // No decimal places, so ID prints as whole digits: 42.0 becomes "42".
                DecimalFormat xx = new DecimalFormat("############",simbolos);
                ID = xx.format(tc.getDouble(tc.getColumnIndex("ID")));

                // Only these two are cleared; SERVICIO and CD_CIA_USO keep their earlier values
                // when no company row matches.
                RAZON_SOCIAL=null;
                NIT=null;
                sql="SELECT VEHICULO.CD_EMPRESA, EMPRESA.NOMBRE_EMPRESA, EMPRESA.NIT_EMPRESA, VEHICULO.TIPO_SERVICIO, EMPRESA.CD_CIA_USO FROM VEHICULO, EMPRESA WHERE ((VEHICULO.CD_EMPRESA = EMPRESA.CD_EMPRESA) AND (VEHICULO.PLACA = '" + String.valueOf(PLACA).replace("'", "''") + "'));";
                Cursor tcCIA = manager.executeRawSql(sql);
                if (tcCIA.moveToFirst()) {
                    RAZON_SOCIAL=tcCIA.getString(tcCIA.getColumnIndex("NOMBRE_EMPRESA"));
                    CD_CIA_USO= tcCIA.getString(tcCIA.getColumnIndex("CD_CIA_USO"));
                    // A company without CD_CIA_USO gets "000".
                    if(CD_CIA_USO==null)
                    {
                        CD_CIA_USO="000";
                    }
                    NIT=tcCIA.getString(tcCIA.getColumnIndex("NIT_EMPRESA"));
                    SERVICIO=tcCIA.getString(tcCIA.getColumnIndex("TIPO_SERVICIO"));
                }
                tcCIA.close();
            }
            i++;
            NO_PASAJEROS++;
            // Seats from all rows are joined with '-': rows with PUESTO_NO 3, 7 and 8 give SILLAS
            // "3-7-8" and NO_PASAJEROS 3.
            if (SILLAS==null)
            {
                SILLAS=tc.getString(tc.getColumnIndex("PUESTO_NO"));
            }
            else
            {
                SILLAS=SILLAS+"-"+tc.getString(tc.getColumnIndex("PUESTO_NO"));
            }
            ok = tc.moveToNext();
        }
        tc.close();

    }
}
