/*
 * Holds one record of the fields shown by DespachosBusAdapter: a logo bitmap, date and time
 * strings, origin and destination codes and names, route, vehicle, branch, driver id, seat counts,
 * a total and a transit time. Values come from the long constructor or from setters and are read
 * through getters. The record implements Parcelable so Android can pass it between components.
 * writeToParcel and the Parcel constructor must write and read every field in exactly the same
 * order and encoding, since a Parcel is a flat stream with no field names. CREATOR is how the
 * platform rebuilds instances.
 */
package co.com.evberia.despachos.Adapters;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class DespachosData implements Parcelable {

    private Bitmap LOGO;
    private String FECHA;
    private String HORA;
    private String TIPO_FRECUENCIA;
    private Integer CD_ORIGEN;
    private String ORIGEN;
    private Integer CD_DESTINO;
    private String DESTINO;
    private String NO_RUTA;
    private String NO_RUTA_ALT;
    private String RODAMIENTO_NO;
    private String SERVICIO;
    private String PLACA;
    private String NO_INTERNO;
    private String CD_EMPRESA;
    private String CD_SUCURSAL;
    private String CD_SUCURSAL_ANT;
    private String VIA;
    private Double ID_CONDUCTOR;
    /**
     * Nullable here; the adapter's free-seat subtraction needs this and ASIENTOS_VENDIDOS to be
     * set.
     */
    private Integer NO_ASIENTOS;
    private Integer ASIENTOS_VENDIDOS;
    private Double TOTAL;
    private String HORA_TRANSITO;

    /**
     * Leaves every field null, so getters return null until setters run; TIPO_FRECUENCIA stays
     * null because it has no setter.
     */
    public DespachosData () {}

    /**
     * The argument order differs from the field order. TIPO_FRECUENCA is the last argument, after
     * HORA_TRANSITO, even though its field is declared fourth, so callers must pass the frequency
     * type at the end.
     */
    public DespachosData (Bitmap LOGO,String FECHA, String HORA, Integer CD_ORIGEN,String ORIGEN,
                          Integer CD_DESTINO, String DESTINO,String NO_RUTA,String NO_RUTA_ALT,
                          String RODAMIENTO_NO,String SERVICIO,String PLACA,String NO_INTERNO,
                          String CD_EMPRESA,
                          String CD_SUCURSAL, String CD_SUCURSAL_ANT,String VIA,Double ID_CONDUCTOR,
                          Integer NO_ASIENTOS,Integer ASIENTOS_VENDIDOS,
                          Double TOTAL, String HORA_TRANSITO, String TIPO_FRECUENCA){
        this.LOGO = LOGO;
        this.FECHA = FECHA;
        this.HORA = HORA;
        this.CD_ORIGEN = CD_ORIGEN;
        this.ORIGEN = ORIGEN;
        this.CD_DESTINO = CD_DESTINO;
        this.DESTINO = DESTINO;
        this.NO_RUTA = NO_RUTA;
        this.NO_RUTA_ALT = NO_RUTA_ALT;
        this.RODAMIENTO_NO = RODAMIENTO_NO;
        this.SERVICIO = SERVICIO;
        this.PLACA = PLACA;
        this.NO_INTERNO = NO_INTERNO;
        this.CD_EMPRESA = CD_EMPRESA;
        this.CD_SUCURSAL = CD_SUCURSAL;
        this.CD_SUCURSAL_ANT = CD_SUCURSAL_ANT;
        this.VIA= VIA;
        this.ID_CONDUCTOR= ID_CONDUCTOR;
        this.NO_ASIENTOS = NO_ASIENTOS;
        this.ASIENTOS_VENDIDOS = ASIENTOS_VENDIDOS;
        this.TOTAL = TOTAL;
        this.HORA_TRANSITO = HORA_TRANSITO;
        this.TIPO_FRECUENCIA = TIPO_FRECUENCA;
    }

    /**
     * CD_ORIGEN and CD_DESTINO travel through readValue and writeValue, so null values survive a
     * round trip.
     */
    protected DespachosData(Parcel in) {
        // The Bitmap is read first, then fifteen strings from FECHA to TIPO_FRECUENCIA, then the
        // two codes, four flagged numbers and HORA_TRANSITO. This mirrors writeToParcel, and
        // changing either side alone would shift every later field.
        LOGO = in.readParcelable(Bitmap.class.getClassLoader());
        FECHA = in.readString();
        HORA = in.readString();
        ORIGEN = in.readString();
        DESTINO = in.readString();
        NO_RUTA = in.readString();
        NO_RUTA_ALT = in.readString();
        RODAMIENTO_NO = in.readString();
        SERVICIO = in.readString();
        PLACA = in.readString();
        NO_INTERNO = in.readString();
        CD_EMPRESA = in.readString();
        CD_SUCURSAL = in.readString();
        CD_SUCURSAL_ANT = in.readString();
        VIA = in.readString();
        TIPO_FRECUENCIA = in.readString();
        CD_ORIGEN = (Integer) in.readValue(Integer.class.getClassLoader());
        CD_DESTINO = (Integer) in.readValue(Integer.class.getClassLoader());
        // Each nullable number has a flag byte in front of it: 0 means null with nothing after it,
        // and any other value means the number follows. For example, NO_ASIENTOS 40 arrives as
        // byte 1 then int 40.
        if (in.readByte() == 0) {
            NO_ASIENTOS = null;
        } else {
            NO_ASIENTOS = in.readInt();
        }
        if (in.readByte() == 0) {
            ASIENTOS_VENDIDOS = null;
        } else {
            ASIENTOS_VENDIDOS = in.readInt();
        }
        if (in.readByte() == 0) {
            ID_CONDUCTOR = null;
        } else {
            ID_CONDUCTOR = in.readDouble();
        }
        if (in.readByte() == 0) {
            TOTAL = null;
        } else {
            TOTAL = in.readDouble();
        }
        // HORA_TRANSITO is last in both methods; new fields must be appended to both methods in
        // the same place.
        HORA_TRANSITO = in.readString();
    }

    /**
     * The platform finds this public static field by its name CREATOR; newArray lets it build
     * typed arrays of this class.
     */
    public static final Creator<DespachosData> CREATOR = new Creator<DespachosData>() {
        @Override
        public DespachosData createFromParcel(Parcel in) {
            return new DespachosData(in);
        }

        @Override
        public DespachosData[] newArray(int size) {
            return new DespachosData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Getters return the stored references directly, so the caller shares the same LOGO Bitmap
     * object.
     */
    public Bitmap getLOGO () { return this.LOGO;}
    public String getFECHA () { return this.FECHA;}
    public String getHORA() {return this.HORA;}
    public Integer getCD_ORIGEN() {return this.CD_ORIGEN;}
    public String getORIGEN () { return this.ORIGEN;}
    public Integer getCD_DESTINO () { return this.CD_DESTINO;}
    public String getDESTINO() { return this.DESTINO;}
    public String getNO_RUTA() { return this.NO_RUTA;}
    public String getRODAMIENTO_NO() { return this.RODAMIENTO_NO;}
    public String getSERVICIO() { return this.SERVICIO;}
    public String getPLACA() { return this.PLACA;}
    public String getNO_INTERNO () { return this.NO_INTERNO;}
    public String getCD_EMPRESA () { return this.CD_EMPRESA;}
    public String getCD_SUCURSAL () { return this.CD_SUCURSAL;}
    public String getCD_SUCURSAL_ANT() { return this.CD_SUCURSAL_ANT;}
    public Double getID_CONDUCTOR() { return this.ID_CONDUCTOR;}
    public Integer getNO_ASIENTOS () { return this.NO_ASIENTOS;}
    public Integer getASIENTOS_VENDIDOS () { return this.ASIENTOS_VENDIDOS;}
    public Double getTOTAL() { return this.TOTAL;}
    public String getNO_RUTA_ALT() { return this.NO_RUTA_ALT;}
    public String getVIA() { return this.VIA;}
    public String getHORA_TRANSITO() { return  this.HORA_TRANSITO;}
    public String getTIPO_FRECUENCIA() { return this.TIPO_FRECUENCIA;}

    /**
     * There is a setter for every field except TIPO_FRECUENCIA, which only the long constructor or
     * unparceling can set.
     */
    public void setLOGO(Bitmap lOGO) { this.LOGO = lOGO;}
    public void setFECHA(String fECHA) { this.FECHA = fECHA;}
    public void setHORA(String hORA) { this.HORA = hORA;}
    public void setCD_ORIGEN(Integer cD_ORIGEN) {this.CD_ORIGEN = cD_ORIGEN;}
    public void setORIGEN(String oRIGEN) { this.ORIGEN = oRIGEN;}
    public void setCD_DESTINO(Integer cD_DESTINO) { this.CD_DESTINO = cD_DESTINO;}
    public void setDESTINO(String dESTINO) { this.DESTINO = dESTINO;}
    public void setNO_RUTA(String nO_RUTA) { this.NO_RUTA = nO_RUTA;}
    public void setNO_RUTA_ALT(String nO_RUTA_ALT) { this.NO_RUTA_ALT = nO_RUTA_ALT;}
    public void setRODAMIENTO_NO(String rODAMIENTO_NO) { this.RODAMIENTO_NO = rODAMIENTO_NO;}
    public void setSERVICIO(String sERVICIO) { this.SERVICIO = sERVICIO;}
    public void setPLACA(String pLACA) { this.PLACA = pLACA;}
    public void setNO_INTERNO(String nO_INTERNO) { this.NO_INTERNO = nO_INTERNO;}
    public void setCD_EMPRESA(String cD_EMPRESA) { this.CD_EMPRESA = cD_EMPRESA;}
    public void setCD_SUCURSAL(String cD_SUCURSAL) { this.CD_SUCURSAL = cD_SUCURSAL;}
    public void setCD_SUCURSAL_ANT(String cD_SUCURSAL_ANT) { this.CD_SUCURSAL_ANT = cD_SUCURSAL_ANT;}
    public void setVIA(String vIA) { this.VIA = vIA;}
    public void setNO_ASIENTOS(Integer nO_ASIENTOS) { this.NO_ASIENTOS = nO_ASIENTOS;}
    public void setASIENTOS_VENDIDOS(Integer aSIENTOS_VENDIDOS) { this.ASIENTOS_VENDIDOS = aSIENTOS_VENDIDOS;}
    public void setID_CONDUCTOR(Double iD_CONDUCTOR) { this.ID_CONDUCTOR = iD_CONDUCTOR;}
    public void setTOTAL(Double tOTAL) {this.TOTAL = tOTAL;}
    public void setHORA_TRANSITO(String HORA_TRANSITO) {this.HORA_TRANSITO = HORA_TRANSITO;}

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeParcelable writes a class name before the bitmap, and a null LOGO is written as a
        // null marker that readParcelable returns as null.
        parcel.writeParcelable(LOGO, i);
        parcel.writeString(FECHA);
        parcel.writeString(HORA);
        parcel.writeString(ORIGEN);
        parcel.writeString(DESTINO);
        parcel.writeString(NO_RUTA);
        parcel.writeString(NO_RUTA_ALT);
        parcel.writeString(RODAMIENTO_NO);
        parcel.writeString(SERVICIO);
        parcel.writeString(PLACA);
        parcel.writeString(NO_INTERNO);
        parcel.writeString(CD_EMPRESA);
        parcel.writeString(CD_SUCURSAL);
        parcel.writeString(CD_SUCURSAL_ANT);
        parcel.writeString(VIA);
        parcel.writeString(TIPO_FRECUENCIA);
        // The two codes follow all fifteen strings in the stream, even though their fields are
        // declared among the strings.
        parcel.writeValue(CD_ORIGEN);
        parcel.writeValue(CD_DESTINO);
        // The flag byte 0 or 1 lets a null boxed number round-trip; writing a null Integer with
        // writeInt directly would throw on unboxing.
        if (NO_ASIENTOS == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(NO_ASIENTOS);
        }
        if (ASIENTOS_VENDIDOS == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(ASIENTOS_VENDIDOS);
        }
        if (ID_CONDUCTOR == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(ID_CONDUCTOR);
        }
        if (TOTAL == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(TOTAL);
        }
        parcel.writeString(HORA_TRANSITO);
    }
}
