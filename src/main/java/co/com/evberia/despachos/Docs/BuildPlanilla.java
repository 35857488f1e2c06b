/*
 * Loads into the public fields of a BuildPlanilla everything needed to print a dispatch sheet for
 * one rodamiento number. GenBuildDespacho runs raw SQL through the shared DataBaseManager in this
 * order: the dispatch and driver row, then the vehicle's company, then the logo from the in-memory
 * Global.Cia list, then ticket totals by type and point, and last the discount lines from the
 * PLANILLA division. Callers must call GenBuildDespacho before reading the fields or ListTicket.
 */
package co.com.evberia.despachos.Docs;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.util.Log;

import co.com.evberia.despachos.Adapters.CiaData;
import co.com.evberia.despachos.DataBaseManager;
import co.com.evberia.despachos.Global;

import java.util.ArrayList;

public class BuildPlanilla {

    /**
     * Header values that GenBuildDespacho fills; a call that finds no matching row leaves whatever
     * an earlier call stored.
     */
    public String CD_EMPRESA, CD_USUARIO, CONDUCTOR,DESPACHO, DESTINO, FECHA, HORA, ID_CONDUCTOR, NIT, NO_INTERNO;
    public Double LIBRO_VIAJE, NO_APERTURA;
    /**
     * Reset to null before each lookup, so it stays null when no Global.Cia entry matches the
     * vehicle's company.
     */
    public Bitmap LOGO;
    public String RODAMIENTO, ORIGEN, PLACA, RAZON_SOCIAL, SERVICIO, VIA, TOTAL;
    public Integer NO_PASAJEROS;
    /**
     * Given by the constructor and used for every query, so it must be non-null before
     * GenBuildDespacho runs.
     */
    private DataBaseManager manager;
    //Coleccion con el tipo de punto y la cantidad de pasajeros

    public ArrayList<TotalTiquete> ListTicket = new ArrayList<TotalTiquete>();

    public BuildPlanilla(DataBaseManager manager) {
        this.manager = manager;
    }

    /**
     * One totals line: TIPO is the ticket type or D for a discount, PUNTO the point or division
     * description, CANTIDAD a ticket count and VALOR the summed or computed amount.
     */
    public static class TotalTiquete {

        private Integer CANTIDAD;
        private String PUNTO, TIPO;
        private Double VALOR;

        public void setTIPO(String TIPO) {
            this.TIPO = TIPO;
        }

        public void setPUNTO(String PUNTO) {
            this.PUNTO = PUNTO;
        }

        public void setCANTIDAD(Integer CANTIDAD) {
            this.CANTIDAD = CANTIDAD;
        }

        public void setVALOR(Double VALOR) {
            this.VALOR = VALOR;
        }

        public String getTIPO() {
            return TIPO;
        }

        public String getPUNTO() {
            return PUNTO;
        }

        public Integer getCANTIDAD() {
            return CANTIDAD;
        }

        public Double getVALOR() {
            return VALOR;
        }
    }

    // Escapa comillas simples para usar el valor dentro de un literal SQL
    private static String escapeSql(String value) {
        // For example O'HARA becomes O''HARA; null is returned as is, and string concatenation
        // then inserts the text null into the query.
        return value == null ? null : value.replace("'", "''");
    }

    public void GenBuildDespacho(String RODAMIENTO_NO) {
        String sql = "SELECT DETPLAN.*, " +
                      "CONDUCTORES.ID_CONDUCTOR, " +
                      "CONDUCTORES.NOMBRE_CONDUCTOR, " +
                      "CONDUCTORES.PLACAS_CONDUCTOR, " +
                      "CONDUCTORES.VENCE_LICENCIA " +
                      "    FROM DETPLAN, CONDUCTORES " +
                      "     WHERE (DETPLAN.ID_CONDUCTOR = CONDUCTORES.ID_CONDUCTOR) AND " +
                      "           (DETPLAN.RODAMIENTO_NO = '" + escapeSql(RODAMIENTO_NO) + "')";
        Log.d("Preparando det",sql);
        Cursor tc = manager.executeRawSql(sql);
        Integer i = 0;
        // Every row is visited but only the first (i == 0) is read, so extra DETPLAN rows for the
        // same rodamiento are ignored; the inner join also drops rows whose driver is absent from
        // CONDUCTORES.
        for (boolean ok = tc.moveToFirst(); ok; ok = tc.moveToNext()) {
            if (i == 0) {
                //Cargar datos del despacho en relacion al rodamiento suministrado
                FECHA = tc.getString(tc.getColumnIndex("FECHA"));
                PLACA = tc.getString(tc.getColumnIndex("PLACA"));
                DESPACHO = tc.getString(tc.getColumnIndex("DESPACHO_NO"));
                LIBRO_VIAJE = tc.getDouble(tc.getColumnIndex("LIBRO_VIAJE"));
                RODAMIENTO = tc.getString(tc.getColumnIndex("RODAMIENTO_NO"));
                // The id is read as a double and printed with no decimals, so 1234567.0 becomes
                // 1234567, and a fractional value such as 12.6 would round to 13.
                ID_CONDUCTOR = String.format("%.0f",tc.getDouble(tc.getColumnIndex("ID_CONDUCTOR")));
                NO_INTERNO = tc.getString(tc.getColumnIndex("NO_INTERNO"));
                HORA = tc.getString(tc.getColumnIndex("HORA"));
                CONDUCTOR = tc.getString(tc.getColumnIndex("NOMBRE_CONDUCTOR"));
                ORIGEN = tc.getString(tc.getColumnIndex("CIUDAD_ORIGEN"));
                DESTINO= tc.getString(tc.getColumnIndex("CIUDAD_DESTINO"));

                VIA = tc.getString(tc.getColumnIndex("VIA"));
                HORA = tc.getString(tc.getColumnIndex("HORA"));
                PLACA = tc.getString(tc.getColumnIndex("PLACA"));
                NO_INTERNO = tc.getString(tc.getColumnIndex("NO_INTERNO"));

                //Cargar datos de la companya
                sql = "SELECT VEHICULO.CD_EMPRESA, EMPRESA.NOMBRE_EMPRESA, EMPRESA.NIT_EMPRESA, VEHICULO.TIPO_SERVICIO " +
                                                       "FROM VEHICULO, EMPRESA " +
                                                       "WHERE ((VEHICULO.CD_EMPRESA = EMPRESA.CD_EMPRESA) AND " +
                                                       "(VEHICULO.PLACA = \'" + escapeSql(PLACA) + "\'));";
                // Uses the PLACA just read; if the plate has no vehicle or company match, the four
                // company fields keep their previous values.
                Cursor tcCIA = manager.executeRawSql(sql);
                if (tcCIA.moveToFirst()) {
                    RAZON_SOCIAL = tcCIA.getString(tcCIA.getColumnIndex("NOMBRE_EMPRESA"));
                    NIT = tcCIA.getString(tcCIA.getColumnIndex("NIT_EMPRESA"));
                    SERVICIO = tcCIA.getString(tcCIA.getColumnIndex("TIPO_SERVICIO"));
                    CD_EMPRESA = tcCIA.getString(tcCIA.getColumnIndex("CD_EMPRESA"));
                }
                tcCIA.close();

                //CargarLogo
                CiaData cia = new CiaData(CD_EMPRESA, null, null,null,
                                          null,null,null,null,null,
                                          null,null,null,null,null,
                                          null,null,null,null,null,
                                          null,null,null,null,null,
                                          null,null,null,null);
                // lastIndexOf compares with equals, so the probe built from only CD_EMPRESA finds
                // the last list entry that equals it.
                Integer idx = Global.Cia.lastIndexOf(cia);
                    LOGO = null;
                    if (idx>=0) LOGO = Global.Cia.get(idx).getLOGO();
            }
            i += 1;
        }
        tc.close();

        //TCCargar totales
        String sql_t = " SELECT TIQUETES.TIPO, " +
                    " PUNTOS.DESCRIPCION_PUNTO, " +
                    "count(TIQUETES.CD_PUNTO) AS CANTIDAD, " +
                    "sum(TIQUETES.VALOR) AS TOTAL " +
                    "FROM TIQUETES, PUNTOS " +
                    " WHERE (TIQUETES.CD_PUNTO = PUNTOS.CD_PUNTO) AND " +
                    " (TIQUETES.RODAMIENTO_NO = '" + escapeSql(RODAMIENTO_NO) + "') " +
                    "group BY TIQUETES.TIPO, PUNTOS.DESCRIPCION_PUNTO";
        // Emptied first so repeated calls do not pile up lines from earlier rodamientos; it is
        // cleared even when no ticket exists.
        ListTicket.clear();
        Cursor tcTiq = manager.executeRawSql(sql_t);
        boolean oktiq = tcTiq.moveToFirst();
        if (oktiq) {
            while(oktiq){
                TotalTiquete resultado = new TotalTiquete();
                resultado.setTIPO(tcTiq.getString(tcTiq.getColumnIndex("TIPO")));
                resultado.setPUNTO(tcTiq.getString(tcTiq.getColumnIndex("DESCRIPCION_PUNTO")));
                // Each row is one (TIPO, DESCRIPCION_PUNTO) group, so three type P tickets at one
                // point of 5000 each give CANTIDAD 3 and VALOR 15000.
                resultado.setCANTIDAD(tcTiq.getInt(tcTiq.getColumnIndex("CANTIDAD")));
                resultado.setVALOR(tcTiq.getDouble(tcTiq.getColumnIndex("TOTAL")));
                ListTicket.add(resultado);
                oktiq = tcTiq.moveToNext();
            }
        }
        tcTiq.close();
        //Cargar puntos de la division para efectos de descuento

        Log.d("Preparando","Descuentos");
        sql_t = " SELECT * FROM DIVISIONDT " +
                "WHERE (CD_DIVISION = 'PLANILLA');";
        // Discount lines are only built when the PLANILLA division has at least one detail row.
        Cursor tcDV = manager.executeRawSql(sql_t);
        if (tcDV.moveToFirst()) {
            sql_t = " SELECT TIQUETES.TIPO, " +
                    " COUNT(TIQUETES.CD_PUNTO) AS CANTIDAD, " +
                    "SUM(TIQUETES.VALOR) AS TOTAL " +
                    "FROM TIQUETES " +
                    " WHERE (TIQUETES.RODAMIENTO_NO = '" + escapeSql(RODAMIENTO_NO) + "') AND " +
                    "(TIQUETES.TIPO = 'P') " +
                    "GROUP BY TIQUETES.TIPO";
            // The filter TIPO = 'P' together with GROUP BY TIPO yields at most one row, so the
            // outer loop below runs at most once.
            Cursor tcDC = manager.executeRawSql(sql_t);
            oktiq = tcDC.moveToFirst();
            if (oktiq) {
                while (oktiq) {
                    // Rewinds the division cursor so every division row is applied to the ticket
                    // group.
                    boolean okdv = tcDV.moveToFirst();
                    while (okdv) {
                        TotalTiquete resultado = new TotalTiquete();
                        // The discount is ticket count times the division's VALOR, so 12 type P
                        // tickets and a VALOR of 500 give 6000, and one D line is added per
                        // division row.
                        Double valor = tcDC.getDouble(tcDC.getColumnIndex("CANTIDAD")) * tcDV.getDouble(tcDV.getColumnIndex("VALOR"));
                        resultado.setTIPO("D");
                        resultado.setPUNTO(tcDV.getString(tcDV.getColumnIndex("DESCRIPCION_DIVISION")));
                        resultado.setCANTIDAD(tcDC.getInt(tcDC.getColumnIndex("CANTIDAD")));
                        resultado.setVALOR(valor);
                        ListTicket.add(resultado);
                        okdv = tcDV.moveToNext();
                    }
                    tcDV.close();
                    oktiq = tcDC.moveToNext();
                }
            }
            tcDC.close();
        }
        tcDV.close();
    }
}
