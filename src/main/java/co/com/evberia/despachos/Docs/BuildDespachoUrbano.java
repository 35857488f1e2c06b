/*
 * Loads everything needed to print an urban dispatch for one rodamiento number into public fields.
 * GenBuildDespacho runs four steps in order. First, the planning row joined to its driver fills
 * the header. Next, the plate read there selects the company and service type. Then tickets are
 * summed per type and sale point into ListTicket. Last, the TIQUETE division discounts are added
 * to the same list as type "D" lines. Callers read the fields and ListTicket after the call; every
 * query goes through the manager passed to the constructor.
 */
package co.com.evberia.despachos.Docs;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import co.com.evberia.despachos.Adapters.DetDespacho;
import co.com.evberia.despachos.DataBaseManager;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BuildDespachoUrbano {
    private DataBaseManager manager;
    public String DESPACHO;
    public Double NO_APERTURA;
    public String FECHA;
    public Double LIBRO_V;
    public String PLACA;
    public String NO_INTERNO;
    public String RODAMIENTO;
    public String NIT;
    public String RAZON_SOCIAL;
    public String NO_RUTA;
    public String VIA;
    public String ORIGEN;
    public String SERVICIO;
    public String DESTINO;
    public String CD_USUARIO;
    public String HORA;
    public String CONDUCTOR;
    public String ID_CONDUCTOR;
    /**
     * Holds the summary lines for printing. The class never clears it, so calling GenBuildDespacho
     * twice on one instance adds a second set of lines.
     */
    public ArrayList<DetDespacho> ListTicket = new ArrayList<>();

    public BuildDespachoUrbano(DataBaseManager manager) {
        this.manager = manager;
    }

    /**
     * Quotes a value for inlining into SQL through DatabaseUtils.sqlEscapeString, which wraps it
     * in single quotes and doubles any embedded quote, so O'Hara becomes 'O''Hara'. A null becomes
     * the text 'null' through String.valueOf.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    public void GenBuildDespacho(String RODAMIENTO_NO)
    {
        String sql = "SELECT DETPLAN.*, DATE(DETPLAN.FECHA) as FECHA1, CONDUCTORES.* FROM DETPLAN, CONDUCTORES      " +
                "WHERE (DETPLAN.ID_CONDUCTOR = CONDUCTORES.ID_CONDUCTOR) AND            (DETPLAN.RODAMIENTO_NO = " + sqlLiteral(RODAMIENTO_NO) + ")";
        // Prints whole numbers with no grouping or decimals. A driver ID stored as a real, such as
        // 79123456.0, comes out as "79123456" rather than Double's "7.9123456E7".
        DecimalFormat df = new DecimalFormat("##########");
        Log.d("Preparando det",sql);
        Cursor tc = manager.executeRawSql(sql);
        Boolean ok = tc.moveToFirst();
        Integer i = 0;
        while (ok) {
            // Only the first joined row fills the header and triggers the company lookup; further
            // rows are walked but ignored. With no rows, the header fields keep whatever values
            // they held before.
            if (i==0) {
                FECHA = tc.getString(tc.getColumnIndex("FECHA1"));
                PLACA = tc.getString(tc.getColumnIndex("PLACA"));
                DESPACHO = tc.getString(tc.getColumnIndex("DESPACHO_NO"));
                LIBRO_V = tc.getDouble(tc.getColumnIndex("LIBRO_VIAJE"));
                RODAMIENTO = tc.getString(tc.getColumnIndex("RODAMIENTO_NO"));
                ID_CONDUCTOR = df.format(tc.getDouble(tc.getColumnIndex("ID_CONDUCTOR")));
                NO_INTERNO = tc.getString(tc.getColumnIndex("NO_INTERNO"));
                HORA = tc.getString(tc.getColumnIndex("HORA"));
                CONDUCTOR = tc.getString(tc.getColumnIndex("NOMBRE_CONDUCTOR"));
                NO_RUTA = tc.getString(tc.getColumnIndex("NO_RUTA"));
                ORIGEN = tc.getString(tc.getColumnIndex("CIUDAD_ORIGEN"));
                DESTINO = tc.getString(tc.getColumnIndex("CIUDAD_DESTINO"));
                VIA = tc.getString(tc.getColumnIndex("VIA"));
                HORA = tc.getString(tc.getColumnIndex("HORA"));
                PLACA = tc.getString(tc.getColumnIndex("PLACA"));
                NO_INTERNO = tc.getString(tc.getColumnIndex("NO_INTERNO"));
                // Needs the PLACA just read from the plan row. If the plate has no vehicle or
                // company, RAZON_SOCIAL, NIT and SERVICIO are left untouched.
                sql = "SELECT VEHICULO.CD_EMPRESA, EMPRESA.NOMBRE_EMPRESA, EMPRESA.NIT_EMPRESA, VEHICULO.TIPO_SERVICIO " +
                        "FROM VEHICULO, EMPRESA WHERE ((VEHICULO.CD_EMPRESA = EMPRESA.CD_EMPRESA) AND (VEHICULO.PLACA = " + sqlLiteral(PLACA) + "));";
                Cursor tcCIA = manager.executeRawSql(sql);
                if (tcCIA.moveToFirst()) {
                    RAZON_SOCIAL = tcCIA.getString(tcCIA.getColumnIndex("NOMBRE_EMPRESA"));
                    NIT =  tcCIA.getString(tcCIA.getColumnIndex("NIT_EMPRESA"));
                    SERVICIO = tcCIA.getString(tcCIA.getColumnIndex("TIPO_SERVICIO"));
                }
                tcCIA.close();
            }
            ok = tc.moveToNext();
            i++;
        }
        tc.close();
        // Builds one line per ticket type and sale point: CANTIDAD counts the tickets and TOTAL
        // sums their VALOR. For example, three type A tickets of 2000 each at one point give
        // CANTIDAD 3 and TOTAL 6000. Tickets whose CD_PUNTO has no PUNTOS row drop out of this
        // join.
        String sql_t = " SELECT TIQUETES.TIPO,  PUNTOS.DESCRIPCION_PUNTO, count(TIQUETES.CD_PUNTO) AS CANTIDAD, sum(TIQUETES.VALOR) AS TOTAL " +
                "FROM TIQUETES, PUNTOS  " +
                "WHERE (TIQUETES.CD_PUNTO = PUNTOS.CD_PUNTO) AND  (TIQUETES.RODAMIENTO_NO = " + sqlLiteral(RODAMIENTO_NO) + ") " +
                "group BY TIQUETES.TIPO, PUNTOS.DESCRIPCION_PUNTO";
        Cursor tcTiq = manager.executeRawSql(sql_t);
        Boolean oktiq = tcTiq.moveToFirst();
        if (oktiq) {
            while (oktiq) {
                DetDespacho resultado = new DetDespacho();
                resultado.setTIPO(tcTiq.getString(tcTiq.getColumnIndex("TIPO")));
                resultado.setPUNTO(tcTiq.getString(tcTiq.getColumnIndex("DESCRIPCION_PUNTO")));
                resultado.setCANTIDAD(tcTiq.getInt(tcTiq.getColumnIndex("CANTIDAD")));
                resultado.setVALOR(tcTiq.getDouble(tcTiq.getColumnIndex("TOTAL")));
                ListTicket.add(resultado);
                oktiq = tcTiq.moveToNext();
            }
        }
        tcTiq.close();
        Log.d("Preparando", "Descuentos");
        // Reads the division rows first to decide whether any discount applies. The cursor stays
        // open so the inner loop below can rewind it.
        sql_t = " SELECT * FROM DIVISIONDT WHERE (CD_DIVISION = 'TIQUETE');";
        Cursor tcDV = manager.executeRawSql(sql_t);
        Boolean okdv = tcDV.moveToFirst();
        if (okdv){
            // Counts tickets per type across all points, without the PUNTOS join, to give the base
            // quantity for each discount.
            sql_t = " SELECT TIQUETES.TIPO,  COUNT(TIQUETES.CD_PUNTO) AS CANTIDAD, SUM(TIQUETES.VALOR) AS TOTAL " +
                    "FROM TIQUETES  WHERE (TIQUETES.RODAMIENTO_NO = " + sqlLiteral(RODAMIENTO_NO) + ") GROUP BY TIQUETES.TIPO";
            Cursor tcDC = manager.executeRawSql(sql_t);
            oktiq = tcDC.moveToFirst();
            if (oktiq) {
                // cada descuento por division se aplica a la cantidad de cada tipo de tiquete
                while (oktiq)
                {
                    // Rewinding the division cursor for every ticket type produces the full cross
                    // product. With 2 ticket types and 3 division rows, 6 "D" lines are added.
                    okdv = tcDV.moveToFirst();
                    while (okdv) {
                        DetDespacho resultado = new DetDespacho();
                        // The discount is the ticket count times the division's VALOR, so 12
                        // tickets with a VALOR of 500 give 6000. The line shows the division
                        // description in PUNTO and "D" in TIPO, so the ticket type it came from is
                        // not kept.
                        Double valor = tcDC.getDouble(tcDC.getColumnIndex("CANTIDAD")) * tcDV.getDouble(tcDV.getColumnIndex("VALOR"));
                        resultado.setTIPO("D");
                        resultado.setPUNTO(tcDV.getString(tcDV.getColumnIndex("DESCRIPCION_DIVISION")));
                        resultado.setCANTIDAD(tcDC.getInt(tcDC.getColumnIndex("CANTIDAD")));
                        resultado.setVALOR(valor);
                        ListTicket.add(resultado);
                        okdv = tcDV.moveToNext();
                    }
                    oktiq = tcDC.moveToNext();
                }
            }
            tcDC.close();
        }
        tcDV.close();
    }
}
