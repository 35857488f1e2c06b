package co.com.evberia.despachos;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;
import co.com.evberia.despachos.Adapters.IntermedData;
import co.com.evberia.despachos.Adapters.SeccionRutaData;

public class DataBaseManager {

    /**
     * Builds the route section from the first point of the branch on the route to CD_DESTINO, with
     * the number of segments between them. Missing rows leave sequence and point codes at 0 and
     * names null rather than failing.
     */
    public SeccionRutaData ExtremosRuta(String NO_RUTA, String CD_SUCURSAL, Integer CD_DESTINO, String TAG ){
        Integer SEC_ORIG=0, SEC_DEST=0, CD_ORIGEN=0;
        String  ORIGEN = null, CD_SUCURSAL_DESTINO = null, DESTINO = null, DESC_SUCURSAL;
        String sql;

        // LIMIT 1 after ORDER BY SECUENCIA keeps the lowest-sequence point of this branch as the
        // origin.
        sql = "SELECT A.SECUENCIA, A.CD_PUNTO, B.DESCRIPCION_PUNTO" +
                "  FROM INTERMED A, PUNTOS B" +
                "  WHERE ((A.CD_PUNTO = B.CD_PUNTO) AND" +
                "         (A.NO_RUTA = " + sqlLiteral(NO_RUTA) + ") AND" +
                "         (A.CD_SUCURSAL = " + sqlLiteral(CD_SUCURSAL) + "))" +
                "  ORDER BY A.SECUENCIA LIMIT 1";

        Cursor tcSEC = executeRawSql(sql);

        if (tcSEC.moveToFirst()) {
            SEC_ORIG = tcSEC.getInt(tcSEC.getColumnIndex("SECUENCIA"));
            CD_ORIGEN = tcSEC.getInt(tcSEC.getColumnIndex("CD_PUNTO"));
            ORIGEN =  tcSEC.getString(tcSEC.getColumnIndex("DESCRIPCION_PUNTO"));
        }
        tcSEC.close();

        IntermedData Orig = new IntermedData(NO_RUTA, CD_ORIGEN, CD_SUCURSAL, null, SEC_ORIG, ORIGEN, null,0.0, 0, null, 0, null);


        //BUSCAR DESTINOS VALIDOS
        sql="SELECT A.SECUENCIA, A.CD_SUCURSAL, B.DESCRIPCION_PUNTO" +
                "  FROM INTERMED A, PUNTOS B" +
                "  WHERE ((A.CD_PUNTO = B.CD_PUNTO) AND" +
                "         (A.NO_RUTA = " + sqlLiteral(NO_RUTA) + ")) AND" +
                "         (A.CD_PUNTO = " + CD_DESTINO + ")" +
                "  LIMIT 1";

        Cursor tcSEC1 = executeRawSql(sql);

        if (tcSEC1.moveToFirst()) {
            SEC_DEST = tcSEC1.getInt(tcSEC1.getColumnIndex("SECUENCIA"));
            CD_SUCURSAL_DESTINO = tcSEC1.getString(tcSEC1.getColumnIndex("CD_SUCURSAL"));
            DESTINO =  tcSEC1.getString(tcSEC1.getColumnIndex("DESCRIPCION_PUNTO"));
        }

        tcSEC1.close();

        String sqlsuc="SELECT A.* FROM SUCS A" +
                "  WHERE (A.CD_SUCURSAL = "+sqlLiteral(CD_SUCURSAL_DESTINO)+")";
        DESC_SUCURSAL=null;
        // A null or "0" destination branch skips the SUCS lookup and leaves DESC_SUCURSAL null;
        // the query text is still built even when it is never run.
        if (CD_SUCURSAL_DESTINO != null && !CD_SUCURSAL_DESTINO.equals("0"))   {
            Cursor tcSUC = executeRawSql(sqlsuc);
            if (tcSUC.moveToFirst()) {
                DESC_SUCURSAL=tcSUC.getString(tcSUC.getColumnIndex("DESC_SUCURSAL"));
            }
            tcSUC.close();
        }

        IntermedData Dest = new IntermedData( NO_RUTA, CD_DESTINO, CD_SUCURSAL_DESTINO, DESC_SUCURSAL , SEC_DEST, DESTINO, null, 0.0, 0, null, 0, null );


        //BUSCAR CUANTOS TRAMOS EN ESTE TRAYECTO
        sql="SELECT DISTINCT A.NO_TRAMO" +
            "  FROM INTERMED A" +
            "  WHERE ((A.NO_RUTA = " + sqlLiteral(NO_RUTA) + ") AND" +
            "         (A.NO_TRAMO NOT LIKE '%-%') AND"+
            "         (A.SECUENCIA >= " + SEC_ORIG + ") AND" +
            "         (A.SECUENCIA <= " + SEC_DEST + "))" +
            "  ORDER BY A.SECUENCIA";

        Cursor tcSEC2 = executeRawSql(sql);

        // Rows are counted by walking the cursor; each DISTINCT NO_TRAMO adds one, e.g. segments
        // 1, 2, 2, 3 in range give tramos = 3.
        Boolean ok=tcSEC2.moveToFirst();
        int tramos = 0;
        while (ok)   {
            tramos = tramos + 1;
            ok=tcSEC2.moveToNext();
        }
        tcSEC2.close();

        SeccionRutaData pto = new SeccionRutaData(null, Orig, Dest, null,  0, 0.0, "F", tramos );


        return pto;
    }

    //Punto Intermedio ( Origen y Destino por tramo de una ruta )
    public IntermedData PuntoIntermediooriginal(String NO_RUTA, String TRAMO, String CD_SUCURSAL, Integer CD_PUNTO, String log) {

        IntermedData pto = null;
        String sql;
        String DESC_SUCURSAL = null;
        Integer SEC_FINAL = 0;

        // SEC_FINAL is the highest sequence in the segment, handed to IntermedData as the last
        // position; it stays 0 if the segment has no rows.
        sql = "SELECT A.SECUENCIA" +
                "  FROM INTERMED A, PUNTOS B" +
                "  WHERE ((A.CD_PUNTO = B.CD_PUNTO) AND" +
                "         (A.NO_TRAMO LIKE " + sqlLiteral(TRAMO) + ") AND" +
                "         (A.NO_RUTA = " + sqlLiteral(NO_RUTA) + "))" +
                "  ORDER BY A.SECUENCIA DESC"+
                "  LIMIT 1"  ;

        Cursor tcSEC = executeRawSql(sql);

        if (tcSEC.moveToFirst()) {
            SEC_FINAL = tcSEC.getInt(tcSEC.getColumnIndex("SECUENCIA"));
        }
        tcSEC.close();


        // A null point takes the first point in the segment whose branch is not "0"; any other
        // value, including -1, takes the last point of the segment.
        if (CD_PUNTO == null) {
            sql = "SELECT A.*, B.DESCRIPCION_PUNTO" +
                    "  FROM INTERMED A, PUNTOS B" +
                    "  WHERE ((A.CD_PUNTO = B.CD_PUNTO) AND" +
                    "         (A.NO_TRAMO LIKE " + sqlLiteral(TRAMO) + ") AND" +
                    "         (A.NO_RUTA = " + sqlLiteral(NO_RUTA) + ") AND" +
                    "         (A.CD_SUCURSAL <> '0'))" +
                    "  ORDER BY A.SECUENCIA ASC LIMIT 1";
        } else if (CD_PUNTO == -1) {
            sql = "SELECT A.*, B.DESCRIPCION_PUNTO" +
                    "  FROM INTERMED A, PUNTOS B" +
                    "  WHERE ((A.CD_PUNTO = B.CD_PUNTO) AND" +
                    "         (A.NO_TRAMO LIKE " + sqlLiteral(TRAMO) + ") AND" +
                    "         (A.NO_RUTA = " + sqlLiteral(NO_RUTA) + "))" +
                    "  ORDER BY A.SECUENCIA DESC  LIMIT 1";

        } else {
            sql = "SELECT A.*, B.DESCRIPCION_PUNTO" +
                    "  FROM INTERMED A, PUNTOS B" +
                    "  WHERE ((A.CD_PUNTO = B.CD_PUNTO) AND" +
                    "         (A.NO_TRAMO LIKE " + sqlLiteral(TRAMO) + ") AND" +
                    "         (A.NO_RUTA = " + sqlLiteral(NO_RUTA) + "))" +
                    "  ORDER BY A.SECUENCIA DESC  LIMIT 1";
        }

        Log.e("pruebax", log);
        Log.e("pruebax", sql);

        Cursor tcSEC1 = executeRawSql(sql);

        if (tcSEC1.moveToFirst()) {
            // Only the part before the first dash is kept, e.g. "3-4" gives "3"; a value with no
            // dash is kept whole.
            String[] tr = tcSEC1.getString(tcSEC1.getColumnIndex("NO_TRAMO")).split("-");
            pto = new IntermedData(tcSEC1.getString(tcSEC1.getColumnIndex("NO_RUTA")),
                    tcSEC1.getInt(tcSEC1.getColumnIndex("CD_PUNTO")),
                    tcSEC1.getString(tcSEC1.getColumnIndex("CD_SUCURSAL")), DESC_SUCURSAL,
                    tcSEC1.getInt(tcSEC1.getColumnIndex("SECUENCIA")),
                    tcSEC1.getString(tcSEC1.getColumnIndex("DESCRIPCION_PUNTO")),
                    tr[0], 0.0,
                    tcSEC1.getInt(tcSEC1.getColumnIndex("TIEMPO_MINUTOS")), SEC_FINAL, 0,
                    tcSEC1.getString(tcSEC1.getColumnIndex("RUTA_CONEXION")));
        }
        tcSEC1.close();

        return pto;
    }

    /**
     * Returns one point of a segment on the route, or null when no row matches.
     */
    public IntermedData PuntoIntermedio2026(String NO_RUTA, String TRAMO, String CD_SUCURSAL, Integer CD_PUNTO, String log) {

        IntermedData pto = null;
        String sql;
        Integer SEC_FINAL = 0;

        sql = "SELECT A.SECUENCIA" +
                "  FROM INTERMED A, PUNTOS B" +
                "  WHERE ((A.CD_PUNTO = B.CD_PUNTO) AND" +
                "         (A.NO_TRAMO LIKE " + sqlLiteral(TRAMO) + ") AND" +
                "         (A.NO_RUTA = " + sqlLiteral(NO_RUTA) + "))" +
                "  ORDER BY A.SECUENCIA DESC" +
                "  LIMIT 1";

        Cursor tcSEC = executeRawSql(sql);

        if (tcSEC.moveToFirst()) {
            SEC_FINAL = tcSEC.getInt(tcSEC.getColumnIndex("SECUENCIA"));
        }
        tcSEC.close();

        // Si vienen los Puntos -2 ==> de origen menor secuencia en Tramo
        // Si vienen los Puntos -1 ==> de destino mayor secuencia en Tramo
        // Si vienen ==> null menor secuencia sucursal y tramo,
        // Si vienen ==> Punto con secuencia con este tramo
        if (CD_PUNTO == null) {
           sql = "SELECT A.*, B.DESCRIPCION_PUNTO" +
                    "  FROM INTERMED A, PUNTOS B" +
                    "  WHERE ((A.CD_PUNTO = B.CD_PUNTO) AND" +
                   "         (A.NO_TRAMO LIKE " + sqlLiteral(TRAMO) + ") AND" +
                    "         (A.NO_RUTA = " + sqlLiteral(NO_RUTA) + ") AND" +
                   "         (A.CD_SUCURSAL = " + sqlLiteral(CD_SUCURSAL) + "))" +
                    "  ORDER BY A.SECUENCIA LIMIT 1";

           Log.d(log, "Punto == null " +sql);

        } else if (CD_PUNTO == -1) {
            sql = "SELECT A.*, B.DESCRIPCION_PUNTO" +
                    "  FROM INTERMED A, PUNTOS B" +
                    "  WHERE ((A.CD_PUNTO = B.CD_PUNTO) AND" +
                    "         (A.NO_TRAMO LIKE " + sqlLiteral(TRAMO) + ") AND" +
                    "         (A.NO_RUTA = " + sqlLiteral(NO_RUTA) + "))" +
                    "  ORDER BY A.SECUENCIA DESC  LIMIT 1";
            Log.d(log, "Punto == -1 " +sql);

        } else if (CD_PUNTO == -2) {
            sql = "SELECT A.*, B.DESCRIPCION_PUNTO" +
                    "  FROM INTERMED A, PUNTOS B" +
                    "  WHERE ((A.CD_PUNTO = B.CD_PUNTO) AND" +
                    "         (A.CD_SUCURSAL = "+sqlLiteral(CD_SUCURSAL)+") AND" +
                    "         (A.NO_TRAMO LIKE " + sqlLiteral(TRAMO) + ") AND" +
                    "         (A.NO_RUTA = " + sqlLiteral(NO_RUTA) + "))" +
                    "  ORDER BY A.SECUENCIA ASC  LIMIT 1";
            Log.d(log, "Punto == -2 " +sql);

        } else {
            sql = "SELECT A.*, B.DESCRIPCION_PUNTO" +
                    "  FROM INTERMED A, PUNTOS B" +
                    "  WHERE ((A.CD_PUNTO = B.CD_PUNTO) AND" +
                    "         (A.NO_TRAMO LIKE " + sqlLiteral(TRAMO) + ") AND" +
                    "         (A.NO_RUTA = " + sqlLiteral(NO_RUTA) + ") AND" +
                    "         (A.CD_PUNTO = '" + CD_PUNTO + "'))" +
                    "  ORDER BY A.SECUENCIA LIMIT 1";
            Log.d(log, "Punto cON vALOR = "+CD_PUNTO +" " +sql);

        }

        Cursor tcSEC1 = executeRawSql(sql);
        if (tcSEC1.moveToFirst()) {

            String[] tr = tcSEC1.getString(tcSEC1.getColumnIndex("NO_TRAMO")).split("-");
            String tramox;
            // For null and -2 the segment after the dash is kept, e.g. "3-4" gives "4"; -1 and
            // explicit points keep the part before it, "3".
            if (CD_PUNTO == null ) {
                if (tr.length>1) {
                    tramox = tr[1];
                } else {
                    tramox = tr[0];
                }
            } else if (CD_PUNTO == -2 ) {
                if (tr.length>1) {
                    tramox = tr[1];
                } else {
                    tramox = tr[0];
                }
            } else {
                tramox = tr[0];
            }

            String CD_SUC = tcSEC1.getString(tcSEC1.getColumnIndex("CD_SUCURSAL"));
            String sqlsuc = "SELECT A.* FROM SUCS A" +
                    "  WHERE (A.CD_SUCURSAL = " + sqlLiteral(CD_SUC) + ")";
            String DESC_SUCURSAL = null;
            // Branch "0" gets no SUCS lookup and a null name; a null CD_SUCURSAL column would
            // throw here.
            if (!CD_SUC.equals("0")) {
                Cursor tcSUC = executeRawSql(sqlsuc);
                if (tcSUC.moveToFirst()) {
                    DESC_SUCURSAL = tcSUC.getString(tcSUC.getColumnIndex("DESC_SUCURSAL"));
                }
                tcSUC.close();
            }
            Log.d(log, CD_SUC+" "+DESC_SUCURSAL +" SQL:"+sqlsuc);

            pto = new IntermedData(tcSEC1.getString(tcSEC1.getColumnIndex("NO_RUTA")),
                    tcSEC1.getInt(tcSEC1.getColumnIndex("CD_PUNTO")),
                    CD_SUC, DESC_SUCURSAL,
                    tcSEC1.getInt(tcSEC1.getColumnIndex("SECUENCIA")),
                    tcSEC1.getString(tcSEC1.getColumnIndex("DESCRIPCION_PUNTO")),
                    tramox, 0.0,
                    tcSEC1.getInt(tcSEC1.getColumnIndex("TIEMPO_MINUTOS")), SEC_FINAL, 0,
                    tcSEC1.getString(tcSEC1.getColumnIndex("RUTA_CONEXION")));
        }
        tcSEC1.close();

        return pto;
    }

    private static String sqlLiteral(String value) {
        // String.valueOf turns a null argument into the four-letter text null, so a null value is
        // compared as the quoted string 'null' rather than as SQL NULL; the escaping doubles any
        // single quote and wraps the result in quotes.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

}
