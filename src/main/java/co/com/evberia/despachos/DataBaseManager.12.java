package co.com.evberia.despachos;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;
import co.com.evberia.despachos.Adapters.IntermedData;
import co.com.evberia.despachos.Adapters.SeccionRutaData;
import java.util.ArrayList;

public class DataBaseManager {

    // Builds the route sections (tramos) between Orig and Dest, each with its fare for SERVICIO
    public ArrayList<SeccionRutaData> TramosRuta(IntermedData Orig, IntermedData Dest, String SERVICIO, String TAGX) {

        IntermedData O = null;
        IntermedData D = null;
        String sql;

        String CONEXX = "F";
        String OrigRuta = null;
        Integer p = 0;
        Double VALOR_TRAMO = 0.0;
        Integer TT = 0;

        Log.e(TAGX, "Origen" +
                " RUTA:" + Orig.getNO_RUTA() +
                " TRAMO:" + Orig.getNO_TRAMO() +
                " SUC:" + Orig.getCD_SUCURSAL() +
                " RUTACONEX:" + Orig.getRUTA_CONEX() +
                " PUNTO:" + Orig.getDESC_PUNTO() +

                " Dest.RUTA:" + Dest.getNO_RUTA() +
                " Dest.TRAMO:" + Dest.getNO_TRAMO() +
                " Dest.SUC:" + Dest.getCD_SUCURSAL() +
                " Dest.RUTACONEX:" + Dest.getRUTA_CONEX() +
                " Dest.PUNTO:" + Dest.getDESC_PUNTO());


        Cursor tcTR = null;
        Cursor tcTR1 = null;
        Cursor tcSUC = null;
        Cursor tcTAR = null;

        Integer Sec;
        Integer cd_punto;
        String desc_punto;

        String RUTA_CONEXION;

        String DESC_SUCURSAL;

        String CD_SUC;
        String sqlsuc;

        ArrayList<SeccionRutaData> secs = new ArrayList<>();


        // Tramo codes containing '-' are excluded here. The later per-tramo lookups use LIKE
        // '%code%', so they can still match rows whose code contains this one, hyphenated codes
        // included.
        sql = "SELECT DISTINCT A.NO_TRAMO " +
                " FROM INTERMED A " +
                " WHERE ((A.NO_RUTA = " + sqlText(Orig.getNO_RUTA()) + ") AND" +
                "         (A.NO_TRAMO NOT LIKE '%-%') AND" +
                "         (A.SECUENCIA >= " + Orig.getSECUENCIA() + ") AND" +
                "         (A.SECUENCIA <= " + Dest.getSECUENCIA() + ")) " +
                " ORDER BY A.SECUENCIA";




        Log.e("GALLETASQL", "SQL");
        Log.e("GALLETASQL", "SQL " + sql);

        Cursor tc = executeRawSql(sql);


        for (Boolean ok = tc.moveToFirst(); ok; ok = tc.moveToNext()) {
            String NO_TRAMO = tc.getString(tc.getColumnIndex("NO_TRAMO"));
            SeccionRutaData secRuta;

            // OrigRuta is the first point of the first tramo found. It is set once and shared by
            // every section built below.
            if (OrigRuta == null) {

                sql = "SELECT DISTINCT B.DESCRIPCION_PUNTO " +
                        " FROM INTERMED A, PUNTOS B " +
                        " WHERE ((A.CD_PUNTO = B.CD_PUNTO) AND" +
                        "         (A.NO_RUTA = " + sqlText(Orig.getNO_RUTA()) + ") AND" +
                        "         (A.NO_TRAMO LIKE " + sqlText("%" + NO_TRAMO + "%") + ")) " +
                        " ORDER BY A.SECUENCIA ASC " +
                        " LIMIT 1";

                Cursor tcINIC = executeRawSql(sql);

                if (tcINIC.moveToFirst())
                    OrigRuta = tcINIC.getString(tcINIC.getColumnIndex("DESCRIPCION_PUNTO"));
                tcINIC.close();
            }


            // Only the first section's origin comes from the database, as the lowest-SECUENCIA row
            // of its tramo. If that row is missing, O stays null.
            if (p == 0) {
                Log.e(TAGX, "entro por P=0 " + Orig.getNO_RUTA() + " tramo:" + NO_TRAMO);
                sql = "SELECT A.CD_SUCURSAL, A.CD_PUNTO, A.SECUENCIA, A.TIEMPO_MINUTOS, B.DESCRIPCION_PUNTO, 'NA' AS DESC_SUCURSAL " +
                        " FROM INTERMED A, PUNTOS B " +
                        " WHERE ((A.CD_PUNTO = B.CD_PUNTO) AND" +
                        "         (A.NO_RUTA = " + sqlText(Orig.getNO_RUTA()) + ") AND" +
                        "         (A.NO_TRAMO LIKE " + sqlText("%" + NO_TRAMO + "%") + ")) " +
                        " ORDER BY A.SECUENCIA ASC " +
                        " LIMIT 1";

                Cursor tcTR2 = executeRawSql(sql);
                if (tcTR2.moveToFirst()) {
                    Log.e(TAGX, "entro por P=0 >>> " + tcTR2.getString(tcTR2.getColumnIndex("DESCRIPCION_PUNTO")));
                    Log.e(TAGX, "entro por P=0 >>> " + sql);

                    O = new IntermedData(Orig.getNO_RUTA(),
                            tcTR2.getInt(tcTR2.getColumnIndex("CD_PUNTO")),
                            tcTR2.getString(tcTR2.getColumnIndex("CD_SUCURSAL")),
                            Orig.getDESC_SUCURSAL(),
                            tcTR2.getInt(tcTR2.getColumnIndex("SECUENCIA")),
                            tcTR2.getString(tcTR2.getColumnIndex("DESCRIPCION_PUNTO")),
                            NO_TRAMO,
                            0.0,
                            tcTR2.getInt(tcTR2.getColumnIndex("TIEMPO_MINUTOS")),
                            Orig.getSECUENCIA_FIN(),
                            0,
                            Orig.getRUTA_CONEX());
                }
                tcTR2.close();

                // This resets the connection flag from Orig for the first tramo only. Later tramos
                // can only turn it to "T", never back to "F".
                if (Orig.getRUTA_CONEX() != null) CONEXX = "T";
                else CONEXX = "F";

                Log.e(TAGX, "Seccion: " + Orig.getNO_RUTA() +
                        " Ruta_Conex:" + Orig.getRUTA_CONEX() +
                        " Tramo:" + Orig.getNO_TRAMO() +
                        " TramoStr:" + NO_TRAMO +
                        " Punto:" + Orig.getCD_PUNTO() + "-" + Orig.getDESC_PUNTO());


            } else {
                Log.e(TAGX, "entro por P #  de 0:" + p);

                // These values default to the previous section's destination. They are overwritten
                // by the first row of this tramo when one exists, so a tramo with no rows starts
                // where the last one ended.
                Sec = secs.get(p - 1).getDESTINO().getSECUENCIA();
                cd_punto = secs.get(p - 1).getDESTINO().getCD_PUNTO();
                desc_punto = secs.get(p - 1).getDESTINO().getDESC_PUNTO();

                sql = "SELECT DISTINCT A.CD_SUCURSAL, A.CD_PUNTO, A.SECUENCIA, A.TIEMPO_MINUTOS, B.DESCRIPCION_PUNTO, 'NA' AS DESC_SUCURSAL " +
                        " FROM INTERMED A, PUNTOS B " +
                        " WHERE ((A.CD_PUNTO = B.CD_PUNTO) AND" +
                        "         (A.NO_RUTA = " + sqlText(Orig.getNO_RUTA()) + ") AND" +
                        "         (A.NO_TRAMO LIKE " + sqlText("%" + NO_TRAMO + "%") + ")) " +
                        " ORDER BY A.SECUENCIA ASC " +
                        " LIMIT 1";

                tcTR1 = executeRawSql(sql);
                if (tcTR1.moveToFirst()) {
                    Sec = tcTR1.getInt(tcTR1.getColumnIndex("SECUENCIA"));
                    cd_punto = tcTR1.getInt(tcTR1.getColumnIndex("CD_PUNTO"));
                    desc_punto = tcTR1.getString(tcTR1.getColumnIndex("DESCRIPCION_PUNTO"));
                }
                tcTR1.close();

                // The origin keeps the previous destination's route, sucursal, fare and minutes.
                // Only the point and sequence can come from this tramo.
                O = new IntermedData(secs.get(p - 1).getDESTINO().getNO_RUTA(),
                        cd_punto,
                        secs.get(p - 1).getDESTINO().getCD_SUCURSAL(),
                        secs.get(p - 1).getDESTINO().getDESC_SUCURSAL(),
                        Sec,
                        desc_punto,
                        secs.get(p - 1).getDESTINO().getNO_TRAMO(),
                        secs.get(p - 1).getDESTINO().getVALOR_TRAMO(),
                        secs.get(p - 1).getDESTINO().getMINUTOS(),
                        secs.get(p - 1).getDESTINO().getSECUENCIA_FIN(),
                        0,
                        secs.get(p - 1).getDESTINO().getRUTA_CONEX());
            }

            // The tramo code is overwritten because the p > 0 branch copied the previous
            // destination's code.
            O.setNO_TRAMO(NO_TRAMO);

            // The destination is the highest-SECUENCIA row of the tramo, the mirror of the origin
            // lookup above.
            sql = "SELECT DISTINCT A.CD_SUCURSAL, A.CD_PUNTO, A.SECUENCIA, A.TIEMPO_MINUTOS, B.DESCRIPCION_PUNTO, 'NA' AS DESC_SUCURSAL, A.RUTA_CONEXION " +
                    " FROM INTERMED A, PUNTOS B " +
                    " WHERE ((A.CD_PUNTO = B.CD_PUNTO) AND" +
                    "         (A.NO_RUTA = " + sqlText(Orig.getNO_RUTA()) + ") AND" +
                    "         (A.NO_TRAMO LIKE " + sqlText("%" + NO_TRAMO + "%") + ")) " +
                    " ORDER BY A.SECUENCIA DESC " +
                    " LIMIT 1";
            Log.e(TAGX, "Destino " + sql);
            tcTR = executeRawSql(sql);
            if (tcTR.moveToFirst()) {
                TT = tcTR.getInt(tcTR.getColumnIndex("TIEMPO_MINUTOS"));
                RUTA_CONEXION = tcTR.getString(tcTR.getColumnIndex("RUTA_CONEXION"));

                // Any tramo whose last row has a RUTA_CONEXION marks every section as a
                // connection. The flag is applied to all sections after the loop.
                if (RUTA_CONEXION != null) CONEXX = "T";

                CD_SUC = tcTR.getString(tcTR.getColumnIndex("CD_SUCURSAL"));

                sqlsuc = "SELECT A.* FROM SUCS A WHERE (A.CD_SUCURSAL = " + sqlText(CD_SUC) + ")";
                // "NAX" stays as the description when the sucursal code is "0" or has no SUCS row.
                DESC_SUCURSAL = "NAX";

                // A sucursal code of "0" skips the SUCS lookup. CD_SUC must not be null here or
                // equals throws.
                if (!CD_SUC.equals("0")) {
                    tcSUC = executeRawSql(sqlsuc);
                    if (tcSUC.moveToFirst())
                        DESC_SUCURSAL = tcSUC.getString(tcSUC.getColumnIndex("DESC_SUCURSAL"));
                    tcSUC.close();
                }

                // The last argument is the travel time of this tramo, the destination's minutes
                // minus the origin's. For example, TT 95 with origin minutes 30 gives 65.
                D = new IntermedData(Orig.getNO_RUTA(),
                        tcTR.getInt(tcTR.getColumnIndex("CD_PUNTO")),
                        CD_SUC,
                        DESC_SUCURSAL,
                        tcTR.getInt(tcTR.getColumnIndex("SECUENCIA")),
                        tcTR.getString(tcTR.getColumnIndex("DESCRIPCION_PUNTO")),
                        NO_TRAMO,
                        0.0,
                        TT,
                        0,
                        (TT - O.getMINUTOS()),
                        RUTA_CONEXION);
            } else {
                // When the tramo has no rows, the caller's Dest stands in as the destination, with
                // its time measured against this origin.
                D = new IntermedData(Dest.getNO_RUTA(),
                        Dest.getCD_PUNTO(),
                        Dest.getCD_SUCURSAL(),
                        Dest.getDESC_SUCURSAL(),
                        Dest.getSECUENCIA(),
                        Dest.getDESC_PUNTO(),
                        Dest.getNO_TRAMO(),
                        Dest.getVALOR_TRAMO(),
                        Dest.getMINUTOS(),
                        Dest.getSECUENCIA_FIN(),
                        (Dest.getMINUTOS() - O.getMINUTOS()),
                        Dest.getRUTA_CONEX());

            }

            tcTR.close();

            // The fare is reset so a tramo without a tariff row gets 0.0 rather than the previous
            // tramo's fare.
            VALOR_TRAMO = 0.0;
            // The fare is looked up by the origin's sucursal, the service type and the destination
            // point. VALOR_MAX of the first matching row is used.
            sql = "SELECT A.*, B.DESC_SUCURSAL, C.DESCRIPCION_PUNTO FROM TARIFASTK A, SUCS B, PUNTOS C WHERE " +
                    " ((A.CD_SUCURSAL = B.CD_SUCURSAL) AND" +
                    "         (A.CD_PUNTO = C.CD_PUNTO) AND" +
                    "         (A.CD_SUCURSAL = " + sqlText(O.getCD_SUCURSAL()) + ") AND" +
                    "         (A.TIPO_SERVICIO = " + sqlText(SERVICIO) + ") AND" +
                    "         (A.CD_PUNTO = " + D.getCD_PUNTO() + "));";
            tcTAR = executeRawSql(sql);
            if (tcTAR.moveToFirst()) {
                VALOR_TRAMO = tcTAR.getDouble(tcTAR.getColumnIndex("VALOR_MAX"));

            }
            tcTAR.close();
            D.setVALOR_TRAMO(VALOR_TRAMO);

            Log.e(TAGX, "Secs:" + secs.size() +
                    " Sec1:" + O.getSECUENCIA() +
                    " Sec2:" + D.getSECUENCIA() +
                    " SecFin:" + D.getSECUENCIA_FIN());

            secRuta = new SeccionRutaData(OrigRuta, O, D, null, 0, 0.0, "F", 0);

            // p always equals secs.size() here, so this insert appends at the end.
            secs.add(p, secRuta);
            p = p + 1;

            // The loop stops once a destination reaches Dest's sequence. Tramos after that are
            // never read, even though the first query returned them.
            if (Dest.getSECUENCIA() <= D.getSECUENCIA()) {
                Log.e(TAGX, "Secs:" + secs.size() +
                        "Sec1:" + O.getSECUENCIA() +
                        " Sec2:" + D.getSECUENCIA() +
                        " SecFin:" + D.getSECUENCIA_FIN());
                break;
            }

        }

        tc.close();


        // CONEXX holds its final value only after the loop, so it is stamped on every section here
        // rather than as each section is built.
        for (int i = 0; i < secs.size(); i++) {
            SeccionRutaData z = secs.get(i);

            secs.get(i).setCONEX(CONEXX);

            String oconex = " OConex:nula";
            if (z.getORIGEN().getRUTA_CONEX() != null)
                oconex = " OConex:" + z.getORIGEN().getRUTA_CONEX();

            String dconex = " DConex:nula";
            if (z.getDESTINO().getRUTA_CONEX() != null)
                dconex = " DConex:" + z.getDESTINO().getRUTA_CONEX();

            Log.d(TAGX, "Idx: " + i +
                    " RutaA   :" + z.getORIGEN().getNO_RUTA() +
                    " TramoA   :" + z.getORIGEN().getNO_TRAMO() +
                    " PuntoA   :" + Global.StringFix(z.getORIGEN().getDESC_PUNTO(), 30) +
                    " SucA   :" + z.getORIGEN().getCD_SUCURSAL() +
                    " DescSucA   :" + z.getORIGEN().getDESC_SUCURSAL() +

                    " TramoB   :" + z.getDESTINO().getNO_TRAMO() +
                    " PuntoB   :" + Global.StringFix(z.getDESTINO().getDESC_PUNTO(), 30) +

                    " MinutosA :" + z.getORIGEN().getMINUTOS() +
                    " MinutosB :" + z.getDESTINO().getMINUTOS() +

                    " TiempoA :" + z.getORIGEN().getMINUTOS_DESTINO_TRAMO() +
                    " TiempoB :" + z.getDESTINO().getMINUTOS_DESTINO_TRAMO() +

                    " RutaB:" + z.getDESTINO().getNO_RUTA() +
                    " SucB   :" + z.getDESTINO().getCD_SUCURSAL() +
                    " DescSucB   :" + z.getDESTINO().getDESC_SUCURSAL() + oconex + dconex

            );
        }


        return secs;

    }


    /**
     * For every matching ticket not already marked 'D', this inserts two rows. The first is a copy
     * with 'D' and HORA_CAMBIO. The second is a reversing row with a new seat number, the value
     * negated, and ID_TIQUETE prefixed with "D-". It always returns true, even when no ticket
     * matched.
     */
    public boolean DevolverTiquete(String RODAMIENTO_NO, String CD_SUCURSAL, String PREFIJO, Double NO_TIQUETE) {

        String HORA_CAMBIO = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");


        // RODAMIENTO_NO and CD_SUCURSAL are compared with LIKE, so '%' or '_' in those arguments
        // act as wildcards. PREFIJO and NO_TIQUETE must match exactly.
        String sql = "SELECT A.* FROM TIQUETES A " +
                "WHERE ((A.RODAMIENTO_NO LIKE " + sqlText(RODAMIENTO_NO) + ") AND " +
                "       (A.CD_SUCURSAL LIKE " + sqlText(CD_SUCURSAL) + ") AND " +
                "       (A.ANULADO <> 'D') AND " +
                "       (A.PREFIJO = " + sqlText(PREFIJO) + ") AND " +
                "       (A.NO_TIQUETE = " + NO_TIQUETE.toString() + "));";


        Cursor tc = executeRawSql(sql);
        String rod;
        for (Boolean ok = tc.moveToFirst(); ok; ok = tc.moveToNext()) {
            rod = tc.getString(tc.getColumnIndex("RODAMIENTO_NO"));
            this.InsertarTiquete(rod,
                    tc.getInt(tc.getColumnIndex("PUESTO_NO")),
                    tc.getDouble(tc.getColumnIndex("NO_TIQUETE")),
                    tc.getString(tc.getColumnIndex("BENEFICIARIO")),
                    tc.getInt(tc.getColumnIndex("CD_PUNTO")),
                    tc.getString(tc.getColumnIndex("DESTINO")),
                    tc.getDouble(tc.getColumnIndex("VALOR")),
                    tc.getString(tc.getColumnIndex("HORA_VENTA")),
                    "D",
                    tc.getString(tc.getColumnIndex("VENDIDO")),
                    tc.getString(tc.getColumnIndex("CD_USUARIO")),
                    tc.getDouble(tc.getColumnIndex("NO_APERTURA")),
                    tc.getString(tc.getColumnIndex("TIPO")),
                    tc.getString(tc.getColumnIndex("TIQUETES")),
                    tc.getString(tc.getColumnIndex("CD_SUCURSAL")),
                    tc.getDouble(tc.getColumnIndex("ID")),
                    tc.getString(tc.getColumnIndex("FORMA_PAGO")),
                    tc.getString(tc.getColumnIndex("TELEFONOS")),
                    tc.getString(tc.getColumnIndex("POSICION")),
                    tc.getInt(tc.getColumnIndex("PUESTO_ORIG")),
                    tc.getDouble(tc.getColumnIndex("VALOR_INT")),
                    tc.getString(tc.getColumnIndex("CD_SUCURSAL_INT")),
                    tc.getDouble(tc.getColumnIndex("ID_CRED")),
                    tc.getString(tc.getColumnIndex("PREFIJO")),
                    tc.getInt(tc.getColumnIndex("CD_OFICINA")),
                    tc.getString(tc.getColumnIndex("CD_ITEM")),
                    tc.getString(tc.getColumnIndex("CD_SUCURSAL_ORIG")),
                    tc.getString(tc.getColumnIndex("CD_FORMA_PAGO")),
                    "F",
                    tc.getString(tc.getColumnIndex("CHECKING")),
                    tc.getString(tc.getColumnIndex("RODAMIENTO_ANT")),
                    HORA_CAMBIO,
                    tc.getString(tc.getColumnIndex("ID_TIQUETE")),
                    "N",
                    tc.getString(tc.getColumnIndex("EMAIL")),
                    tc.getString(tc.getColumnIndex("SERIAL")),
                    tc.getDouble(tc.getColumnIndex("NO_BLOQUEO")),
                    false);
            int MAX_SEC = 0;
            // The reversing row takes the next seat number after the highest on that rodamiento.
            // For example, a maximum of 40 gives 41, and no rows (MAX is NULL, read as 0) gives 1.
            // This runs after the first insert, so that insert's seat is counted too.
            String sql1 = "SELECT MAX(PUESTO_NO) AS PUESTO_NO FROM TIQUETES A WHERE (A.RODAMIENTO_NO = " + sqlText(rod) + ");";
            Cursor tcMX = executeRawSql(sql1);
            if (tcMX.moveToFirst())
                MAX_SEC = tcMX.getInt(tcMX.getColumnIndex("PUESTO_NO"));
            tcMX.close();
            MAX_SEC = MAX_SEC + 1;
            this.InsertarTiquete(rod,
                    MAX_SEC,
                    tc.getDouble(tc.getColumnIndex("NO_TIQUETE")),
                    tc.getString(tc.getColumnIndex("BENEFICIARIO")),
                    tc.getInt(tc.getColumnIndex("CD_PUNTO")),
                    tc.getString(tc.getColumnIndex("DESTINO")),
                    -tc.getDouble(tc.getColumnIndex("VALOR")),
                    tc.getString(tc.getColumnIndex("HORA_VENTA")),
                    "D",
                    tc.getString(tc.getColumnIndex("VENDIDO")),
                    tc.getString(tc.getColumnIndex("CD_USUARIO")),
                    tc.getDouble(tc.getColumnIndex("NO_APERTURA")),
                    tc.getString(tc.getColumnIndex("TIPO")),
                    tc.getString(tc.getColumnIndex("TIQUETES")),
                    tc.getString(tc.getColumnIndex("CD_SUCURSAL")),
                    tc.getDouble(tc.getColumnIndex("ID")),
                    tc.getString(tc.getColumnIndex("FORMA_PAGO")),
                    tc.getString(tc.getColumnIndex("TELEFONOS")),
                    tc.getString(tc.getColumnIndex("POSICION")),
                    tc.getInt(tc.getColumnIndex("PUESTO_ORIG")),
                    tc.getDouble(tc.getColumnIndex("VALOR_INT")),
                    tc.getString(tc.getColumnIndex("CD_SUCURSAL_INT")),
                    tc.getDouble(tc.getColumnIndex("ID_CRED")),
                    tc.getString(tc.getColumnIndex("PREFIJO")),
                    tc.getInt(tc.getColumnIndex("CD_OFICINA")),
                    tc.getString(tc.getColumnIndex("CD_ITEM")),
                    tc.getString(tc.getColumnIndex("CD_SUCURSAL_ORIG")),
                    tc.getString(tc.getColumnIndex("CD_FORMA_PAGO")),
                    "F",
                    tc.getString(tc.getColumnIndex("CHECKING")),
                    tc.getString(tc.getColumnIndex("RODAMIENTO_ANT")),
                    HORA_CAMBIO,
                    "D-" + tc.getString(tc.getColumnIndex("ID_TIQUETE")),
                    "D",
                    tc.getString(tc.getColumnIndex("EMAIL")),
                    tc.getString(tc.getColumnIndex("SERIAL")),
                    tc.getDouble(tc.getColumnIndex("NO_BLOQUEO")),
                    true);
        }
        tc.close();
        return true;
    }

    //METODO DE BUSQUEDA POR PLACA ("P") O POR INTERNO
    public Cursor BuscarMovil(String ID, String PLACA_MOVIL) {
        String MiSql;
        // PLACA_MOVIL must not be null, or equals throws.
        if (PLACA_MOVIL.equals("P"))
            MiSql = "SELECT A.* FROM VEHICULO A WHERE (A.PLACA = " + sqlText(ID) + ")";
        else
            MiSql = "SELECT A.* FROM VEHICULO A WHERE (A.NO_INTERNO = " + sqlText(ID) + ")";
        Cursor tcVH = executeRawSql(MiSql);


        return tcVH;
    }

    // Quoted SQL string literal for a value
    private static String sqlText(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

}
