package co.com.evberia.despachos;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DataBaseManager {
    private SQLiteDatabase db;

    public void InsertarDespachoDp(String Trama) {
        String CD_SUCURSAL,CD_SUCURSAL_ANT,PLACA_LOC,CD_SUCURSAL1,CD_SUCURSAL_ANT_LOC;
        String NO_INTERNO_LOC,SHORA_DESPACHO,HORA_CONTROL_LOC,HORA_DESPACHO;
        String MiSql,MiSql1,MiSql2,RODAMIENTO_NO,PLACA,NO_INTERNO;
        String HORA_CONTROL_RMT,HORA_CONTROL_RMT1,HORA_CONTROL;
        String ANULADA,EST_LINEA,CD_SUCURSAL_RMT,CD_SUCURSAL_ANT_RMT,TIPO_FRECUENCIA;
        String PLACA_RMT,NO_INTERNO_RMT;
        Double ID_CONDUCTOR,ID_CONDUCTOR_RMT,ID_CONDUCTOR_LOC,VR_FRECUENCIA;
        long HCR,HCL;
        String[] data = Trama.split(",");

        if(Global.SERVICE.equals("E")) {
            if(!Global.ID_USUARIO.equals(data[12])){
                return;
            }
        }
        HORA_DESPACHO = "null";
        if (Global.SERVICE.equals("D")) {
            HORA_DESPACHO = "'"+ Global.FormatFecha(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss")+"'";
        }
        VR_FRECUENCIA = Double.parseDouble(data[17]);
        if(VR_FRECUENCIA>0) {
            CD_SUCURSAL = "0";
        } else{
            CD_SUCURSAL = data[11];
        }

        CD_SUCURSAL_ANT = data[19];
        SHORA_DESPACHO =  data[20];
        if (!SHORA_DESPACHO.equals("0")) {
            SHORA_DESPACHO ="'"+ SHORA_DESPACHO+"'";
        } else {
            SHORA_DESPACHO = "null";
        }
        RODAMIENTO_NO = data[0];
        PLACA_RMT = data[1];
        NO_INTERNO_RMT = data[2];
        CD_SUCURSAL_RMT = data[11];
        CD_SUCURSAL_ANT_RMT = data[19];
        ID_CONDUCTOR_RMT = Double.parseDouble(data[12]);
        if(data.length>21) {
            HORA_CONTROL_RMT = data[21];
        } else {
            HORA_CONTROL_RMT = "0";
        }
        if (!HORA_CONTROL_RMT.equals("0") && !HORA_CONTROL_RMT.equals("null")) {
            HCR = Global.StringToDate("yyyy-MM-dd HH:mm:ss", HORA_CONTROL_RMT).getTime();
            HORA_CONTROL_RMT1 = "'" + HORA_CONTROL_RMT + "'";
        } else {
            HCR = 0;
            HORA_CONTROL_RMT1 = "null";
        }
        ANULADA = "F";
        if (data.length > 22) {
            ANULADA = data[22];
        } else {
            ANULADA = "F";
        }
        EST_LINEA = "N";
        if (data.length > 23) {
            EST_LINEA = data[23];
        } else {
            EST_LINEA = "N";
        }
        TIPO_FRECUENCIA = "N";
        if (data.length > 24) {
            TIPO_FRECUENCIA = data[24];
        }
        MiSql = "SELECT A.* FROM DETPLAN A WHERE (A.RODAMIENTO_NO = '" + data[0] + "');";

        Cursor tcROD = db.rawQuery(MiSql, null);
        if (tcROD.moveToFirst()) {
            //RODAMIENTO GENERADO
            PLACA_LOC = tcROD.getString(tcROD.getColumnIndex("PLACA"));
            NO_INTERNO_LOC = tcROD.getString(tcROD.getColumnIndex("NO_INTERNO"));
            CD_SUCURSAL1 = tcROD.getString(tcROD.getColumnIndex("CD_SUCURSAL"));
            ID_CONDUCTOR_LOC = tcROD.getDouble(tcROD.getColumnIndex("ID_CONDUCTOR"));
            CD_SUCURSAL_ANT_LOC = tcROD.getString(tcROD.getColumnIndex("CD_SUCURSAL_ANT"));
            HORA_CONTROL_LOC = tcROD.getString(tcROD.getColumnIndex("HORA_CONTROL"));
            if (HORA_CONTROL_LOC == null) {
                HCL = 0;
            } else {
                HCL = Global.StringToDate("yyyy-MM-dd HH:mm:ss", HORA_CONTROL_LOC).getTime();
            }
            ID_CONDUCTOR = 0.0;
            // Only a newer control time from the remote record overwrites the local one
            if (HCL < HCR) {
                if (PLACA_RMT.equals(PLACA_LOC)) {
                    PLACA = PLACA_LOC;
                    NO_INTERNO = NO_INTERNO_LOC;
                } else {
                    PLACA = PLACA_RMT;
                    NO_INTERNO = NO_INTERNO_RMT;
                }
                if (!CD_SUCURSAL_RMT.equals(CD_SUCURSAL1)) {
                    CD_SUCURSAL1 = CD_SUCURSAL_RMT;
                    CD_SUCURSAL_ANT_LOC = CD_SUCURSAL_ANT_RMT;
                }
                if (ID_CONDUCTOR_RMT == ID_CONDUCTOR_LOC) {
                    ID_CONDUCTOR = ID_CONDUCTOR_LOC;
                } else {
                    ID_CONDUCTOR = ID_CONDUCTOR_RMT;
                }
                MiSql1 = "UPDATE DETPLAN "
                        + "  SET ID_CONDUCTOR      = " + ID_CONDUCTOR.toString() + ""
                        + ",      HORA              = '" + data[7] + "'"
                        + ",      NO_ASIENTOS       = " + data[8] + ""
                        + ",      ASIENTOS_VENDIDOS = " + data[9] + ""
                        + ",      PLACA             = '" + PLACA + "'"
                        + ",      NO_INTERNO        = '" + NO_INTERNO + "'"
                        + ",      CD_SUCURSAL       = '" + CD_SUCURSAL1 + "'"
                        + ",      CD_SUCURSAL_ANT   = '" + CD_SUCURSAL_ANT_LOC + "'"
                        + ",      ESTADO_LINEA      = '" + EST_LINEA + "'"
                        + ",      ANULADA           = '" + ANULADA + "'"
                        + ",      HORA_CONTROL      = " + HORA_CONTROL_RMT1
                        + " WHERE (RODAMIENTO_NO   = '" + RODAMIENTO_NO + "')";
                Log.d("INSERTAR", "Actualizando :" + RODAMIENTO_NO + MiSql1);
                db.execSQL(MiSql1);
            }
            HORA_CONTROL = tcROD.getString(tcROD.getColumnIndex("FECHA"));
            if (HORA_CONTROL.equals(data[6])) {
            }
            tcROD.close();
            return;
        }
        //INSERTAR RODAMIENTO
        MiSql1 = "SELECT * FROM RUTAS WHERE (NO_RUTA = '" + data[3] + "');";
        Cursor tcRT = db.rawQuery(MiSql1, null);
        if (!tcRT.moveToFirst()) {
            //SI LA RUTA NO EXISTE, NO GENERA EL RODAMIENTO
            Log.d("RODAMIENTO", "Ruta no existe :" + data[3] + "Trama:" + Trama);
            tcRT.close();
            tcROD.close();
            return;
        }
        MiSql2= "INSERT INTO DETPLAN ("
                +"RODAMIENTO_NO"
                +",FECHA"
                +",HORA"
                +",NO_INTERNO"
                +",PLACA"
                +",NO_PLAN"
                +",PLAN_DIA"
                +",ORDEN_DIA"
                +",NO_RUTA"
                +",CD_ORIGEN"
                +",CIUDAD_ORIGEN"
                +",CD_DESTINO"
                +",CIUDAD_DESTINO"
                +",CD_OFICINA_SALE"
                +",OFICINA_SALE"
                +",CD_OFICINA_LLEGA"
                +",OFICINA_LLEGA"
                +",VIA"
                +",TIPO_FRECUENCIA"
                +",VALOR_FRECUENCIA"
                +",NOVEDAD"
                +",FECHA_NOVEDAD"
                +",NO_INTERNO_ORIG"
                +",MOTIVO"
                +",OBSERVACIONES"
                +",DESPACHO_NO"

                +",ID_CONDUCTOR"
                +",LIQUIDADO"
                +",RESERVA"
                +",NO_RESERVAS"
                +",HORA_LLEGADA"
                +",RUTA_INVERSA"
                +",ANULADA"
                +",ACTIVA"
                +",ESTADO_LINEA"
                +",HORA_DESPACHO"
                +",LIBRO_VIAJE"
                +",SERVICIO"
                +",NO_ASIENTOS"
                +",ASIENTOS_VENDIDOS"
                +",CLAVE"
                +",AUTORIZADOR"
                +",TIPO_RODAMIENTO"
                +",CD_USUARIO"
                +",APL_TIQUETES"
                +",FECHA_TRANS"
                +",CD_SUCURSAL"
                +",CD_SUCURSAL_ANT"
                +",CD_USUARIO_CTL"
                +",HORA_CONTROL"
                +",ENVIADO"
                +")"
                + "VALUES ('" + data[0] + "'"
                + ",'" + data[6] + "'"
                + ",'" + data[7] + "'"
                + ",'" + data[2] + "'"
                + ",'" + data[1] + "'"
                + ",0"
                + ",'0'"
                + ",0"
                + ",'" + data[3] + "'"
                + "," + tcRT.getInt(tcRT.getColumnIndex("CD_ORIGEN"))
                + ",'" + data[4] + "'"
                + "," + tcRT.getInt(tcRT.getColumnIndex("CD_DESTINO"))
                + ",'" + data[5] + "'"
                + "," + tcRT.getInt(tcRT.getColumnIndex("CD_OFICINA_SALE"))
                + ",'" + tcRT.getString(tcRT.getColumnIndex("OFICINA_SALE"))+"'"
                + "," + tcRT.getInt(tcRT.getColumnIndex("CD_OFICINA_LLEGA"))
                + ",'" + tcRT.getString(tcRT.getColumnIndex("OFICINA_LLEGA"))+"'"
                + ",'" + tcRT.getString(tcRT.getColumnIndex("VIA"))+"'"
                + ",'" + TIPO_FRECUENCIA + "'"
                + "," + data[17]
                + ",'NA'"
                + ",CURRENT_DATE"
                + ",null"
                + ",null"
                + ",null"
                + ",'"+data[14]+"'"
                + ","+data[12]
                + ",'F'"
                + ",'F'"
                + ",0"
                + ",null"
                + ",'F'"
                + ",'"+ANULADA+"'"
                + ",'T'"
                + ",'N'"
                + ","+HORA_DESPACHO
                + ","+data[18]
                + ",'"+data[10]+"'"
                + ","+data[8]
                + ","+data[9]
                + ",null" //Clave
                + ",null" //Autorizador
                + ",'NA'" //Tipo Rodamiento
                + ",'"+data[13]+"'"
                + ",'T'"
                + ",null"
                + ",'"+CD_SUCURSAL+"'"
                + ",'"+CD_SUCURSAL_ANT+"'"
                + ",null"
                + ","+SHORA_DESPACHO
                + ",'"+data[15]+"'"
                + ")";
        Log.w("RODAMIENTO", "DETPLAN" + MiSql2);
        db.execSQL(MiSql2);
        tcROD.close();
        tcRT.close();
    }

    public void InsertarTiquete(String Trama, String Sillas, Double NO_TIQUETE) {
        String[] data = Trama.split(",");
        String[] SILLA = Sillas.split("-");

        Integer NO_SILLAS, PTO;
        String Tipo, nro, now, DESTINO_INT, PREFIJO, ID_TK;
        String MiSql, email, telefonos;

        Tipo= data[15];
        nro = Global.FormatNumber("########", NO_TIQUETE);
        NO_SILLAS = 0;
        now = Global.FormatFecha(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss");
        PREFIJO= data[26];
        DESTINO_INT = data[22];
        if (DESTINO_INT.equals("null")) {
            DESTINO_INT = "null";
        } else {
            DESTINO_INT = "'" + DESTINO_INT + "'";
        }
        String sqltq;
        for (int w = 0; w < SILLA.length; w++) {
            if (Tipo.equals("A")){
                ID_TK = Tipo+"-"+PREFIJO+"-"+nro+"-"+SILLA[w];
            } else {
                ID_TK = PREFIJO+"-"+nro+"-"+SILLA[w];
                NO_SILLAS++;
            }
            PTO = 0;
            sqltq = "SELECT A.*"
                    + "   FROM TIQUETES A"
                    + "   WHERE (("
                    + "A.RODAMIENTO_NO = '" + data[3] + "')"
                    + " AND          (A.NO_TIQUETE IS NULL)"
                    + " AND          (A.PUESTO_NO = '" + SILLA[w] + "'))";

            Cursor tctq = executeRawSql(sqltq);

            if (tctq.moveToFirst()) {
                PTO = Integer.parseInt(SILLA[w]);
            }
            tctq.close();
            // Seat not reserved: take the next free seat number after the highest used one
            if (PTO == 0) {
                sqltq = "SELECT MAX(A.PUESTO_NO) AS PUESTO_NO"
                        + "   FROM TIQUETES A"
                        + "   WHERE (A.RODAMIENTO_NO = '" + data[3] + "')";
                Cursor tctq1 = executeRawSql(sqltq);
                if (tctq1.moveToFirst())
                    PTO = tctq1.getInt(tctq1.getColumnIndex("PUESTO_NO")) + 1;
                tctq1.close();
            }
            email = data[30];
            if (email != null) {
                if (email.equals("")) {
                    email = "null";
                } else {
                    email = "'" + email + "'";
                }
            } else {
                email = "null";
            }
            telefonos = data[20];
            if (telefonos != null) {
                if (telefonos.equals("")) {
                    telefonos = "null";
                } else {
                    telefonos = "'" + telefonos + "'";
                }
            } else {
                telefonos = "null";
            }
            MiSql = "INSERT OR REPLACE INTO TIQUETES ("
                    + "RODAMIENTO_NO"
                    + ", PUESTO_NO"
                    + ", NO_TIQUETE"
                    + ", BENEFICIARIO"
                    + ", CD_PUNTO"
                    + ", DESTINO"
                    + ", VALOR"
                    + ", HORA_VENTA"
                    + ", ANULADO"
                    + ", VENDIDO"
                    + ", CD_USUARIO"
                    + ", NO_APERTURA"
                    + ", TIPO"
                    + ", TIQUETES"
                    + ", CD_SUCURSAL"
                    // Sucursal del USUario
                    + ", TIPO_ID"
                    + ", ID"
                    + ", FORMA_PAGO"
                    + ", CD_FORMA_PAGO"
                    + ",TELEFONOS"
                    + ", EMAIL"
                    + ", POSICION"
                    + ", PUESTO_ORIG"
                    + ", DESTINO_INT"
                    + ", VALOR_INT"
                    + ", CD_SUCURSAL_INT"
                    + ", ID_CRED"
                    + ", PREFIJO"
                    + ", CD_OFICINA"
                    + ", CD_ITEM"
                    + ", CD_SUCURSAL_ORIG"
                    + ", ID_TIQUETE"
                    + ") VALUES ("
                    + "'" + data[3] + "'"//RODAMIENTO
                    + "," + PTO
                    + "," + NO_TIQUETE
                    + ",'" + data[17] + "'"
                    + "," + data[8]
                    + ",'" + data[9] + "'"
                    + "," + data[10]
                    + ",'" + now + "'"
                    + ",'F'"
                    + ",'T'"
                    + ",'" + data[4] + "'"
                    + "," + data[5]
                    + ",'" + Tipo + "'"
                    + ",'" + data[16] + "'"
                    + ",'"+ data[11]+"'"
                    + ",'"+ data[31]+ "'"
                    + "," + data[13]
                    + ",'" + data[18] + "'"
                    + ",'" + data[19] + "'"
                    + "," + telefonos
                    + "," + email
                    + ",'0'"
                    + "," + SILLA[w]
                    //PUESTO ORIGEN
                    + "," + DESTINO_INT
                    + "," + data[23]
                    + ",'" + data[24] + "'"
                    + "," + data[14]
                    + ",'" + PREFIJO + "'"
                    + "," + data[12]
                    + "," + "null" //Item
                    + ",'"+ data[29] + "'"//  CD_SUCURSAL_ORIG
                    + ",'" + ID_TK + "'"
                    + ");";
            Log.d("Tiquetes", "Insertando:" + MiSql);
            db.execSQL(MiSql);
        }
        MiSql = "UPDATE DETPLAN"
                + " SET ASIENTOS_VENDIDOS = ASIENTOS_VENDIDOS + " + NO_SILLAS
                + " WHERE (RODAMIENTO_NO = '" + data[3] + "');";
        db.execSQL(MiSql);
    }

    public void AdicionarStructuraPuestos(String PLACA) {
        String sql;
        Cursor tcVH;
        Integer CAP_PASAJEROS,FILA,SILLA,p;
        String []PTOS;
        boolean ok;
        sql = "SELECT A.* FROM VEHICULO A WHERE (A.PLACA = '" + PLACA + "');";
        tcVH = executeRawSql(sql);
        if (!tcVH.moveToFirst()){
            tcVH.close();
            return;
        }
        CAP_PASAJEROS=tcVH.getInt(tcVH.getColumnIndex("CAPACIDAD_PASAJEROS"));
        tcVH.close();
        ok = true;
        PTOS = new String[5];
        FILA=0;
        SILLA=0;
        // Rows of five positions; position 3 is the aisle
        while (ok) {
            FILA++;
            for (p = 1;p<=5;p++) {
                if(p==3){
                    PTOS[p-1]="X";
                } else {
                    SILLA++;
                    if(SILLA<=CAP_PASAJEROS){
                        PTOS[p-1]= String.format("%02d",SILLA);
                    } else{
                        PTOS[p-1]= "X";
                        ok=false;
                    }
                }
            }
            sql = "INSERT INTO PUESTOS(PLACA, FILA, PISO, P1, P2, P3, P4, P5)"
                    +"VALUES('"+PLACA+"','"+FILA+"','1','"+PTOS[0]+"','"+PTOS[1]+"','"+PTOS[2]+"','"+PTOS[3]+"','"+PTOS[4]+"')";
            db.execSQL(sql);
        }
    }
    public void ActualizarDespacho(
            String rodmiento
            ,String despacho
            ,String Sucursal
    ){
        String MiSql = "UPDATE DETPLAN "
                + "  SET DESPACHO_NO = '" + despacho + "',"
                + "      CD_SUCURSAL = '" + Sucursal + "'"
                + "  WHERE (RODAMIENTO_NO = '" + rodmiento + "');";
        db.execSQL(MiSql);
    }

    int SiguienteNumero (String TIPO_DOCUMENTO, String PREFIJO, Boolean Sig){
        String MiSql;
        Integer NUMERO;
        MiSql = "SELECT * FROM CONSECS WHERE (TIPO_DOCUMENTO = '"+TIPO_DOCUMENTO+"') AND (PREFIJO = '"+PREFIJO+"');";
        Cursor tcNO = executeRawSql(MiSql);
        if(tcNO.moveToFirst()){
            NUMERO=tcNO.getInt(tcNO.getColumnIndex("NUMERO_ACTUAL"));
            if(Sig) {
                ++NUMERO;
                MiSql = "UPDATE CONSECS SET NUMERO_ACTUAL = NUMERO_ACTUAL + 1 WHERE (TIPO_DOCUMENTO = '" + TIPO_DOCUMENTO + "') AND (PREFIJO = '" + PREFIJO + "');";
                Sql(MiSql);
            }
        } else {
            NUMERO = 1;
            if (Sig) {
                MiSql = "INSERT INTO CONSECS(TIPO_DOCUMENTO,PREFIJO,NUMERO_ACTUAL) VALUES ('" + TIPO_DOCUMENTO + "','" + PREFIJO + "',1.00);";
                Sql(MiSql);
            }
        }
        tcNO.close();
        return NUMERO;
    }
    public Double SiguienteNumerox (String TIPO_DOCUMENTO, String PREFIJO){
        Double NUMERO;
        String MiSql = "SELECT * FROM CONSECS WHERE (TIPO_DOCUMENTO = '"+TIPO_DOCUMENTO+"') AND (PREFIJO = '"+PREFIJO+"');";
        Cursor tcNO = executeRawSql(MiSql);
        if(tcNO.moveToFirst()){
            NUMERO=tcNO.getInt(tcNO.getColumnIndex("NUMERO_ACTUAL"))+1.0;
            MiSql = "UPDATE CONSECS SET NUMERO_ACTUAL = NUMERO_ACTUAL + 1 WHERE (TIPO_DOCUMENTO = '"+TIPO_DOCUMENTO+"') AND (PREFIJO = '"+PREFIJO+"');";
            Sql(MiSql);
        } else {
            NUMERO=1.0;
            MiSql = "INSERT INTO CONSECS(TIPO_DOCUMENTO,PREFIJO,NUMERO_ACTUAL) VALUES ('"+TIPO_DOCUMENTO+"','" + PREFIJO + "',1.00);";
            Sql(MiSql);
        }
        tcNO.close();
        return NUMERO;
    }
    Double NumeroActual (String TIPO_DOCUMENTO, String PREFIJO) {
        Double NUMERO;
        String MiSql = "SELECT * FROM CONSECS WHERE (TIPO_DOCUMENTO = '" + TIPO_DOCUMENTO + "') AND (PREFIJO = '" + PREFIJO + "');";
        Cursor tcNO = executeRawSql(MiSql);
        if (tcNO.moveToFirst()) {
            NUMERO = tcNO.getInt(tcNO.getColumnIndex("NUMERO_ACTUAL"))+0.0;
        } else {
            NUMERO=0.0;
        }
        tcNO.close();
        return NUMERO;
    }
    String SiguienteSucursal(String NO_RUTA, String CD_SUCURSAL, Boolean NEXT){
        String Suc,COND,MiSql;
        int SECUENCIA;

        if (NEXT) {
            COND = ">";
        }else {
            COND = "<";
        }

        Suc="0";
        MiSql = "SELECT A.*"
                + "   FROM INTERMED A"
                + "  WHERE ((A.NO_RUTA = '" + NO_RUTA + "')"
                + " AND (A.CD_SUCURSAL = '" + CD_SUCURSAL + "'))"
                + "   LIMIT 1;";
        Log.d("perra",MiSql);
        Cursor tcINT = executeRawSql(MiSql);
        if (tcINT.moveToFirst()) {
            SECUENCIA = tcINT.getInt(tcINT.getColumnIndex("SECUENCIA"));
            MiSql = "SELECT A.*"
                    + "   FROM INTERMED A"
                    + "  WHERE ((A.NO_RUTA = '" + NO_RUTA + "')"
                    + " AND          (A.SECUENCIA "+COND+" " + SECUENCIA + ")"
                    + " AND          (A.CD_SUCURSAL <> '0'))" // SUCURSALES SONDEOS
                    + "  ORDER BY SECUENCIA LIMIT 1;";
            Log.d("perra",MiSql);
            Cursor tcSIG = executeRawSql(MiSql);
            if(tcSIG.moveToFirst()){
                Suc = tcSIG.getString(tcSIG.getColumnIndex("CD_SUCURSAL"));
            }
            tcSIG.close();
        }
        tcINT.close();
        return Suc;
    }
    Boolean UltimoPuntoRuta(String NO_RUTA, String CD_SUCURSAL){
        Boolean Ult;
        String MiSql;
        int SEC1,SEC2;
        Ult = false;
        MiSql = "SELECT A.*"
                + "   FROM INTERMED A"
                + "  WHERE ((A.NO_RUTA = '" + NO_RUTA + "')"
                + " AND (A.CD_SUCURSAL = '" + CD_SUCURSAL + "'))"
                + "   LIMIT 1;";
        Cursor tcINT = executeRawSql(MiSql);
        if (tcINT.moveToFirst()) {
            SEC1 = tcINT.getInt(tcINT.getColumnIndex("SECUENCIA"));
            MiSql = "SELECT A.*"
                    + "   FROM INTERMED A"
                    + "  WHERE (A.NO_RUTA = '" + NO_RUTA + "')"
                    + "  ORDER BY SECUENCIA DESC LIMIT 1;";
            Cursor tcSIG = executeRawSql(MiSql);
            if(tcSIG.moveToFirst()){
                SEC2=tcSIG.getInt(tcINT.getColumnIndex("SECUENCIA"));
                if(SEC1==SEC2){
                   Ult=true;
                }
            }
            tcSIG.close();
        }
        tcINT.close();
        return Ult;
    }

}
