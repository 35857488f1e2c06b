/*
 * Holds one guia record and lets Android pass it between components as a Parcel. The
 * thirteen-argument constructor sets every field. writeToParcel and the Parcel constructor
 * serialize the fields in one fixed order, and CREATOR is the entry point Android uses to rebuild
 * instances. The two Double fields may be null, so each is written with a presence byte ahead of
 * the value. The class exposes only getters, and no method changes a field after construction.
 */
package co.com.evberia.despachos.Adapters;

import android.os.Parcel;
import android.os.Parcelable;

public class FindGuiaData implements Parcelable {


    /**
     * Drawable resource id that FindGuiaAdapter passes to Glide for the row icon.
     */
    private int ICON;
    private String NO_REMESA;
    private String FECHA;
    private String CD_SUCURSAL;
    private String CD_ORIGEN;
    private String CIUDAD_ORIGEN;
    private String CD_DESTINO;
    private String CIUDAD_DESTINO;
    /**
     * Boxed Double so it can be null; writeToParcel and the Parcel constructor handle the null
     * case explicitly.
     */
    private Double NIT_DESTINATARIO;
    private String NOMBRE_DESTINATARIO;
    private String DIRECCION_DESTINATARIO;
    private String TELEFONOS_DESTINATARIO;
    private Double TOTAL;


    public FindGuiaData(int icon, String no_remesa) {
    }

    //Constructor que acepta parametros
    public FindGuiaData(int ICON, String NO_REMESA, String FECHA, String CD_SUCURSAL, String CD_ORIGEN, String CIUDAD_ORIGEN, String CD_DESTINO, String CIUDAD_DESTINO, Double NIT_DESTINATARIO, String NOMBRE_DESTINATARIO, String DIRECCION_DESTINATARIO, String TELEFONOS_DESTINATARIO, Double TOTAL) {
        this.ICON = ICON;
        this.NO_REMESA=    NO_REMESA;
        this.FECHA=   FECHA;
        this.CD_SUCURSAL=    CD_SUCURSAL;
        this.CD_ORIGEN=    CD_ORIGEN;
        this.CIUDAD_ORIGEN  =    CIUDAD_ORIGEN;
        this.CD_DESTINO=    CD_DESTINO;
        this.CIUDAD_DESTINO=    CIUDAD_DESTINO;
        this.NIT_DESTINATARIO=   NIT_DESTINATARIO;
        this.NOMBRE_DESTINATARIO=   NOMBRE_DESTINATARIO;
        this.DIRECCION_DESTINATARIO= DIRECCION_DESTINATARIO;
        this.TELEFONOS_DESTINATARIO= TELEFONOS_DESTINATARIO;
        this.TOTAL= TOTAL;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side without the other shifts every later read.
     */
    protected FindGuiaData(Parcel in) {
        ICON = in.readInt();
        NO_REMESA= in.readString();
        FECHA=   in.readString();
        CD_SUCURSAL=   in.readString();
        CD_ORIGEN=   in.readString();
        CIUDAD_ORIGEN=   in.readString();
        CD_DESTINO=   in.readString();
        CIUDAD_DESTINO=  in.readString();
        // A 0 byte means the value was null and no double follows; a 1 means a double follows.
        // Example: a TOTAL of 2500.0 is written as byte 1 then 2500.0 and read back as the same
        // value.
        if (in.readByte() == 0) {
            NIT_DESTINATARIO = null;
        } else {
            NIT_DESTINATARIO = in.readDouble();
        }
        NOMBRE_DESTINATARIO=in.readString();
        DIRECCION_DESTINATARIO=in.readString();
        TELEFONOS_DESTINATARIO=in.readString();
        if (in.readByte() == 0) {
            TOTAL = null;
        } else {
            TOTAL = in.readDouble();
        }
    }

    /**
     * Parcelable requires this static field; Android calls createFromParcel to rebuild a
     * FindGuiaData and newArray to size typed arrays.
     */
    public static final Creator<FindGuiaData> CREATOR = new Creator<FindGuiaData>() {
        @Override
        public FindGuiaData createFromParcel(Parcel in) {
            return new FindGuiaData(in);
        }

        @Override
        public FindGuiaData[] newArray(int size) {
            return new FindGuiaData[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ICON);
        dest.writeString(NO_REMESA);
        dest.writeString(FECHA);
        dest.writeString(CD_SUCURSAL);
        dest.writeString(CD_ORIGEN);
        dest.writeString(CIUDAD_ORIGEN);
        dest.writeString(CD_DESTINO);
        dest.writeString(CIUDAD_DESTINO);
        // The presence byte lets null survive the round trip, since unboxing a null Double for
        // writeDouble would throw.
        if (NIT_DESTINATARIO == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(NIT_DESTINATARIO);
        }
        dest.writeString(NOMBRE_DESTINATARIO);
        dest.writeString(DIRECCION_DESTINATARIO);
        dest.writeString(TELEFONOS_DESTINATARIO);
        if (TOTAL == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(TOTAL);
        }
    }

    public int getICON() {
        return ICON;
    }

    public String getNO_REMESA() {
        return NO_REMESA;
    }

    public String getFECHA() {
        return FECHA;
    }

    public String getCD_SUCURSAL() {
        return CD_SUCURSAL;
    }

    public String getCD_ORIGEN() {
        return CD_ORIGEN;
    }

    public String getCIUDAD_ORIGEN() {
        return CIUDAD_ORIGEN;
    }

    public String getCD_DESTINO() {
        return CD_DESTINO;
    }

    public String getCIUDAD_DESTINO() {
        return CIUDAD_DESTINO;
    }

    /**
     * May return null, for example after reading a parcel whose presence byte was 0.
     */
    public Double getNIT_DESTINATARIO() {
        return NIT_DESTINATARIO;
    }

    public String getNOMBRE_DESTINATARIO() {
        return NOMBRE_DESTINATARIO;
    }

    public String getDIRECCION_DESTINATARIO() {
        return DIRECCION_DESTINATARIO;
    }

    public String getTELEFONOS_DESTINATARIO() {
        return TELEFONOS_DESTINATARIO;
    }

    public Double getTOTAL() {
        return TOTAL;
    }
}
