/*
 * Builds the passenger list for one rodamiento and branch as a single ListDespachoData header that
 * carries its tickets. GenBuildListaPsg first takes the dispatch number from DESPACHOS. It then
 * builds the header from the first planning row joined with vehicle, company and driver. Finally
 * it reads the branch's tickets in seat order and attaches them to that header. Callers read the
 * result from ListPsg after the call.
 */
package co.com.evberia.despachos.Docs;

import android.database.Cursor;
import android.database.DatabaseUtils;

import co.com.evberia.despachos.Adapters.CiaData;
import co.com.evberia.despachos.Adapters.DetDespacho;
import co.com.evberia.despachos.Adapters.ListDespachoData;
import co.com.evberia.despachos.DataBaseManager;
import co.com.evberia.despachos.Global;

import java.util.ArrayList;

public class BuildListaPsg  {
    private DataBaseManager manager;
    /**
     * Not cleared between calls: a second call adds another header, but tickets are always
     * attached to the first element only.
     */
    public ArrayList<ListDespachoData> ListPsg = new ArrayList<>();

    public BuildListaPsg(DataBaseManager manager) {
        this.manager = manager;
    }

    /**
     * Quotes the value through DatabaseUtils.sqlEscapeString; a null becomes the text 'null'.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    public Boolean GenBuildListaPsg(String RODAMIENTO_NO, String CD_SUCURSAL)
    {
        // Stays null when DESPACHOS has no row for this rodamiento and branch; the header is still
        // built, with a null dispatch number.
        String NO_DESPACHO = null;
        String sql = "SELECT A.* FROM DESPACHOS A  " +
                " WHERE ((A.RODAMIENTO_NO = " + sqlLiteral(RODAMIENTO_NO) + ") AND " +
                "        (A.CD_SUCURSAL = " + sqlLiteral(CD_SUCURSAL) + "))";
        Cursor tcDS = manager.executeRawSql(sql);
        Boolean okDS = tcDS.moveToFirst();
        if (okDS) {
            NO_DESPACHO = tcDS.getString( tcDS.getColumnIndex("DESPACHO_NO"));
        }
        tcDS.close();

        // Uses inner joins, so the header is built only when the plan row has a vehicle, the
        // vehicle has a company and the plan has a driver. Otherwise this call adds nothing to
        // ListPsg.
        sql = "SELECT DETPLAN.*, VEHICULO.CD_EMPRESA, EMPRESA.NOMBRE_EMPRESA, EMPRESA.NIT_EMPRESA, VEHICULO.TIPO_SERVICIO, VEHICULO.ID_PROPIETARIO, CONDUCTORES.NOMBRE_CONDUCTOR " +
                "    FROM DETPLAN, VEHICULO, EMPRESA, CONDUCTORES  " +
                "    WHERE (DETPLAN.RODAMIENTO_NO = " + sqlLiteral(RODAMIENTO_NO) + ") AND " +
                "           (DETPLAN.PLACA = VEHICULO.PLACA) AND " +
                "           (VEHICULO.CD_EMPRESA = EMPRESA.CD_EMPRESA) AND " +
                "           (DETPLAN.ID_CONDUCTOR = CONDUCTORES.ID_CONDUCTOR)";
        Cursor tcDP = manager.executeRawSql(sql);
        if (tcDP.moveToFirst()) {
            String CD_EMPRESA = tcDP.getString(tcDP.getColumnIndex("CD_EMPRESA"));
            // Builds a probe holding only CD_EMPRESA. lastIndexOf compares it with the Global.Cia
            // entries through CiaData.equals and returns -1 when none matches.
            CiaData cia = new CiaData(CD_EMPRESA,null,null,null,
                    null,null,null,null,null,null,
                    null,null,null,null,null,null,
                    null,null,null,null,null,null,
                    null,null,null,null,null,null);
            // If the company is not in Global.Cia, the name and NIT are taken from the query row.
            Integer idx = Global.Cia.lastIndexOf(cia);
            ListDespachoData ldp = new ListDespachoData( null,
                    NO_DESPACHO,
                    idx >= 0 ? Global.Cia.get(idx).getNOMBRE_EMPRESA() : tcDP.getString(tcDP.getColumnIndex("NOMBRE_EMPRESA")),
                    idx >= 0 ? Global.Cia.get(idx).getNIT_EMPRESA() : tcDP.getString(tcDP.getColumnIndex("NIT_EMPRESA")),
                    tcDP.getString(tcDP.getColumnIndex("PLACA")),
                    tcDP.getString(tcDP.getColumnIndex("NO_INTERNO")),
                    null,
                    null,
                    null,
                    RODAMIENTO_NO,
                    tcDP.getString(tcDP.getColumnIndex("HORA")),
                    tcDP.getString(tcDP.getColumnIndex("FECHA")),
                    null,
                    null,
                    null,
                    null,
                    tcDP.getString(tcDP.getColumnIndex("CIUDAD_ORIGEN")),
                    tcDP.getString(tcDP.getColumnIndex("CIUDAD_DESTINO")),
                    CD_SUCURSAL,
                    Global.DESC_SUCURSAL,
                    null,
                    null,
                    null,
                    null);
            ListPsg.add(ldp);
        }
        tcDP.close();
        
        ArrayList<DetDespacho> DtPsg = new ArrayList<>();
        // Leaves out type 'S' tickets. The branch filter uses LIKE, so a '%' or '_' in CD_SUCURSAL
        // acts as a wildcard. Ordering by PUESTO_ORIG lists the passengers by seat.
        String sql1 = " SELECT A.PUESTO_ORIG, A.BENEFICIARIO, A.TELEFONOS, A.DESTINO, A.VALOR  " +
                "FROM TIQUETES A WHERE (A.RODAMIENTO_NO = " + sqlLiteral(RODAMIENTO_NO) + ") AND " +
                "        (A.TIPO <> 'S') AND " +
                "       (A.CD_SUCURSAL_ORIG LIKE " + sqlLiteral(CD_SUCURSAL) + ") " +
                " ORDER BY A.PUESTO_ORIG";
        Cursor tcPsg = manager.executeRawSql(sql1);
        Boolean ok = tcPsg.moveToFirst();
        while (ok) {
            // Each ticket is one passenger, so the quantity is fixed at 1 and VALOR is that
            // ticket's price; the seat number is read with getInt.
            DetDespacho psg = new DetDespacho(null, null, null, null,
                    tcPsg.getString(tcPsg.getColumnIndex("DESTINO")),
                    1,
                    tcPsg.getDouble(tcPsg.getColumnIndex("VALOR")),
                    tcPsg.getString(tcPsg.getColumnIndex("BENEFICIARIO")),
                    tcPsg.getString(tcPsg.getColumnIndex("TELEFONOS")),
                    tcPsg.getInt(tcPsg.getColumnIndex("PUESTO_ORIG"))
                    );
            DtPsg.add(psg);
            ok = tcPsg.moveToNext();
        }
        tcPsg.close();
        // Requires the header added above; with no DETPLAN row the list is empty and no tickets
        // are attached.
        if (!ListPsg.isEmpty()) {
            ListPsg.get(0).setListTicket(DtPsg);
        }
        // Always returns true. An empty result shows only as an empty ListPsg or a header without
        // tickets, never in the return value.
        return true;
    }
}
