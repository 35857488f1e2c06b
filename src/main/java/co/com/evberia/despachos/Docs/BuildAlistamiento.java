/*
 * Loads one vehicle inspection (revision) from the local database into public fields.
 * GenBuildAlistamiento reads the header row from MNTREVISION, then the owning company by plate
 * from VEHICULO and EMPRESA. Finally it reads every checklist row from MNTDETREVISION into
 * ListItems as TotalItems. Each text value put into SQL has its single quotes doubled, so it stays
 * one literal. Callers build it with a DataBaseManager, call GenBuildAlistamiento, then read the
 * fields.
 */
package co.com.evberia.despachos.Docs;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import co.com.evberia.despachos.DataBaseManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;

public class BuildAlistamiento {

    public  String FECHA= null;
    public  String REVISION= null;
    public  String ID_CONDUCTOR= null;
    public Bitmap FIRMA= null;
    public  String OBS= null;
    public  String KILOMETRAJE= null;
    public  String PLACA= null;
    public  String CD_USUARIO= null;
    public  String NO_INTERNO= null;
    private DataBaseManager manager;
    public String RAZON_SOCIAL;
    public String NIT;
    /**
     * Filled by GenBuildAlistamiento and never cleared, so a second call on the same instance
     * appends to the items already loaded.
     */
    public ArrayList<TotalItems> ListItems = new ArrayList<>();

    public BuildAlistamiento(DataBaseManager db) {
        this.manager = db;
    }

    public void GenBuildAlistamiento (String NO_REVISION)
    {
        DecimalFormatSymbols simbolos= new DecimalFormatSymbols();
        simbolos.setDecimalSeparator('.');
        // Plain digits with '.' as the decimal separator, up to two decimals and no grouping:
        // 1234567890.0 becomes "1234567890" and 12.5 becomes "12.5".
        DecimalFormat xx = new DecimalFormat("############.##",simbolos);
        String sql=
                "SELECT MNTREVISION.*" +
                        "      FROM MNTREVISION" +
                        "      WHERE (MNTREVISION.NO_REVISION = '"+String.valueOf(NO_REVISION).replace("'", "''")+"')";
        Log.d("Preparando det", sql);
        // Both the header cursor and the company cursor opened inside the loop are closed before
        // the detail query runs.
        Cursor tc = manager.executeRawSql(sql);
        boolean ok = tc.moveToFirst();
        Integer i=0;
        while (ok) {
            // Only the first matching row fills the fields; any further rows are only counted.
            if (i==0){
                FECHA = tc.getString(tc.getColumnIndex("FECHA_REVISION"));
                PLACA = tc.getString(tc.getColumnIndex("PLACA"));
                REVISION = tc.getString(tc.getColumnIndex("NO_REVISION"));
                ID_CONDUCTOR = xx.format(tc.getDouble(tc.getColumnIndex("ID_CONDUCTOR")));
                NO_INTERNO = tc.getString(tc.getColumnIndex("NO_INTERNO"));
                CD_USUARIO = tc.getString(tc.getColumnIndex("CD_USUARIO"));
                OBS = tc.getString(tc.getColumnIndex("OBSERVACIONES_REVISION"));
                byte[] imagearray = tc.getBlob(tc.getColumnIndex("FIRMA"));
                // A null blob leaves FIRMA unchanged; BitmapFactory returns null for bytes it
                // cannot decode.
                if (imagearray != null) {
                    FIRMA = BitmapFactory.decodeByteArray(imagearray, 0, imagearray.length);
                }
                sql="SELECT VEHICULO.CD_EMPRESA, EMPRESA.NOMBRE_EMPRESA, EMPRESA.NIT_EMPRESA, VEHICULO.TIPO_SERVICIO FROM VEHICULO, EMPRESA WHERE ((VEHICULO.CD_EMPRESA = EMPRESA.CD_EMPRESA) AND (VEHICULO.PLACA = '" + String.valueOf(PLACA).replace("'", "''") + "'));";
                Cursor tcCIA = manager.executeRawSql(sql);
                // RAZON_SOCIAL and NIT are set only when the plate matches a company; otherwise
                // they keep their earlier values, which are null on a new instance.
                if (tcCIA.moveToFirst()) {
                    RAZON_SOCIAL=tcCIA.getString(tcCIA.getColumnIndex("NOMBRE_EMPRESA"));
                    NIT = tcCIA.getString(tcCIA.getColumnIndex("NIT_EMPRESA"));
                }
                tcCIA.close();
            }
            i++;
            ok = tc.moveToNext();
        }
        tc.close();
        Log.d("Impresion1", "FECHA " + FECHA);

        String sql_t=
                " SELECT MNTDETREVISION.*"+
                        " FROM MNTDETREVISION "+
                        " WHERE (MNTDETREVISION.NO_REVISION = '"+String.valueOf(NO_REVISION).replace("'", "''")+"')";
        Cursor tcTiq = manager.executeRawSql(sql_t);
        boolean oktiq = tcTiq.moveToFirst();
        // With no detail rows, ListItems is left as it was.
        if (oktiq){
            while (oktiq) {
                TotalItems resultado = new TotalItems();
                resultado.setDESC_SISTEMA(tcTiq.getString(tcTiq.getColumnIndex("DESCRIPCION_SISTEMA")));
                resultado.setDESC_SUB_SISTEMA(tcTiq.getString(tcTiq.getColumnIndex("DESCRIPCION_SUBSISTEMA")));
                resultado.setDESC_ACTIVIDAD(tcTiq.getString(tcTiq.getColumnIndex("DESCRIPCION_ACTIVIDAD")));
                resultado.setAPROBADO(tcTiq.getString(tcTiq.getColumnIndex("APROBADO")));
                ListItems.add(resultado);
                oktiq = tcTiq.moveToNext();
            }
        }
        tcTiq.close();
    }
//*****************************************************************************
//***  Clase para el manejo de los items revisados en el alistamiento       ***
//*****************************************************************************
    public static class TotalItems {
        /**
         * One checklist row: system, subsystem, activity and the APROBADO value, all kept as the
         * raw column strings.
         */
        private String  DESC_SISTEMA, DESC_SUB_SISTEMA, DESC_ACTIVIDAD, APROBADO;


        public void setDESC_SISTEMA(String DESC_SISTEMA) {
            this.DESC_SISTEMA = DESC_SISTEMA;
        }
        public void setDESC_SUB_SISTEMA(String DESC_SUB_SISTEMA) {
            this.DESC_SUB_SISTEMA = DESC_SUB_SISTEMA;
        }
        public void setDESC_ACTIVIDAD(String DESC_ACTIVIDAD) {
            this.DESC_ACTIVIDAD = DESC_ACTIVIDAD;
        }
        public void setAPROBADO(String APROBADO) {
            this.APROBADO = APROBADO;
        }

        public String getDESC_SISTEMA() {
            return DESC_SISTEMA;
        }

        public String getDESC_SUB_SISTEMA() {
            return DESC_SUB_SISTEMA;
        }

        public String getDESC_ACTIVIDAD() {
            return DESC_ACTIVIDAD;
        }
        public String getAPROBADO() {
            return APROBADO;
        }

    }
}
