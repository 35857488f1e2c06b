/*
 * Loads one dispatch record, keyed by its rodamiento number, from a join of the plan detail,
 * driver, vehicle and company tables, and keeps its values in fields that the getters return.
 * Callers must run GenBuildConduce before reading any getter. If no row matches, the fields keep
 * their earlier values, which are null on a new instance.
 */
package co.com.evberia.despachos.Docs;

import android.database.Cursor;

import co.com.evberia.despachos.DataBaseManager;
import co.com.evberia.despachos.Global;

public class BuildConduce {

    private String RODAMIENTO_NO;
    private String RAZON_SOCIAL;
    private String NIT;
    private String CD_SUCURSAL;
    private String DESC_SUCURSAL;
    private String FECHA;
    private String HORA;
    private String PLACA;
    private String NO_INTERNO;
    private String NO_RUTA;
    private String ORIGEN;
    private String DESTINO;
    private String VIA;
    /**
     * Never read from the database; it is null until a row is found and 0.0 after that.
     */
    private Double TOTAL;
    private String SERVICIO;
    private DataBaseManager manager;

    /**
     * The manager runs the query for each GenBuildConduce call.
     */
    public BuildConduce(DataBaseManager manager) {
        this.manager = manager;
    }

    public String getRODAMIENTO_NO() { return RODAMIENTO_NO; }

    public String getRAZON_SOCIAL() { return RAZON_SOCIAL; }

    public String getNIT() { return NIT; }

    public String getCD_SUCURSAL() { return CD_SUCURSAL; }

    public String getDESC_SUCURSAL() { return DESC_SUCURSAL; }

    public String getFECHA() { return FECHA; }

    public String getHORA() { return HORA; }

    public String getPLACA() { return PLACA; }

    public String getNO_INTERNO() { return NO_INTERNO; }

    public String getNO_RUTA() { return NO_RUTA; }

    public String getORIGEN() { return ORIGEN; }

    public String getDESTINO() { return DESTINO; }

    public String getVIA() { return VIA; }

    public Double getTOTAL() { return TOTAL; }

    public String getSERVICIO() {return SERVICIO;}

    /**
     * Fills the fields from the first row that matches, so running it again with another number
     * overwrites the values of the last call.
     */
    public void GenBuildConduce (String Rodamiento) {
        // Escape single quotes so the value cannot break out of the SQL literal
        String safeRodamiento = Rodamiento == null ? null : Rodamiento.replace("'", "''");
        // The implicit join needs a matching driver, vehicle and company for the detail row, so a
        // row missing any of them gives an empty result.
        String q = "SELECT A.*, B.ID_CONDUCTOR, B.NOMBRE_CONDUCTOR, D.NOMBRE_EMPRESA, D.NIT_EMPRESA " +
                "     FROM DETPLAN A, CONDUCTORES B, VEHICULO C, EMPRESA D " +
                "     WHERE ((A.ID_CONDUCTOR = B.ID_CONDUCTOR) AND " +
                "            (A.PLACA = C.PLACA) AND " +
                "            (C.CD_EMPRESA = D.CD_EMPRESA) AND " +
                "            (A.RODAMIENTO_NO = '" + safeRodamiento + "'))";
        Cursor tc = manager.executeRawSql(q);
        // Any row after the first is ignored.
        if (tc.moveToFirst()) {
            RODAMIENTO_NO = tc.getString(tc.getColumnIndex("RODAMIENTO_NO"));
            FECHA = tc.getString(tc.getColumnIndex("FECHA"));
            RAZON_SOCIAL =  tc.getString(tc.getColumnIndex("NOMBRE_EMPRESA"));
            NIT =   tc.getString(tc.getColumnIndex("NIT_EMPRESA"));
            PLACA =   tc.getString(tc.getColumnIndex("PLACA"));
            NO_INTERNO =   tc.getString(tc.getColumnIndex("NO_INTERNO"));
            HORA = tc.getString(tc.getColumnIndex("HORA"));
            VIA =   tc.getString(tc.getColumnIndex("VIA"));
            NO_RUTA = tc.getString(tc.getColumnIndex("NO_RUTA"));
            ORIGEN = tc.getString(tc.getColumnIndex("CIUDAD_ORIGEN"));
            DESTINO =  tc.getString(tc.getColumnIndex("CIUDAD_DESTINO"));
            SERVICIO = tc.getString(tc.getColumnIndex("SERVICIO"));
            // The branch code and name come from the global state, not from the query.
            CD_SUCURSAL = Global.CD_SUCURSAL;
            DESC_SUCURSAL = Global.DESC_SUCURSAL;
            TOTAL = 0.0;
        }
        // Closed on both paths, including when no row matched.
        tc.close();
    }
}
