/*
 * Holds one passenger ticket record as a mutable bean that Android can pass between components,
 * either through a Parcel or through Java serialization. Values come in through the full
 * constructor or the setters. writeToParcel and the Parcel constructor must visit the fields in
 * exactly the same order, and each nullable number is preceded by a presence byte. Equality and
 * hashing use only NO_TIQUETE, so lists and sets treat two records with the same ticket number as
 * one passenger whatever their other fields hold.
 */
package co.com.evberia.despachos.Adapters;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Objects;

/**
 * Objeto pasajero
 */

public class PasajerosData implements Serializable, Parcelable {

    /**
     * ICON is the only primitive field here. It defaults to 0 and goes into the parcel without a
     * presence flag.
     */
    private int ICON;
    private String CD_SUCURSAL_ORIG;
    private String CD_SUCURSAL_VTA;
    private String RODAMIENTO_NO;
    private String PLACA;
    private String NO_INTERNO;
    private String NO_RUTA;
    private String FECHA;
    private String HORA;
    /**
     * CD_DESTINO, NO_TIQUETE, VALOR_TOTAL and CANTIDAD are boxed numbers that may be null. The
     * parcel code uses a flag byte to keep null distinct from zero.
     */
    private Integer CD_DESTINO;
    private String CIUDAD_DESTINO;
    private String PREFIJO;
    private Double NO_TIQUETE;
    private String ID_PASAJERO;
    private String NOMBRE_PASAJERO;
    private String TELEFONOS;
    private String EMAIL;
    private Double VALOR_TOTAL;
    private Integer CANTIDAD;
    private String CD_USUARIO;
    private String TIPO;
    private String HORA_VENTA;
    private String SILLAS;
    /**
     * SELECT and DISABLE are boxed and may be null. They travel through writeValue and readValue,
     * which carry null through.
     */
    private Boolean SELECT;
    private Boolean DISABLE;

    public PasajerosData() {
    }

    /**
     * The argument order does not follow the field order: CD_DESTINO and CIUDAD_DESTINO come right
     * after NO_RUTA and before FECHA and HORA. Positional calls must follow this signature, or
     * strings will land in the wrong fields.
     */
    public PasajerosData(int ICON, String CD_SUCURSAL_ORIG, String CD_SUCURSAL_VTA, String RODAMIENTO_NO, String PLACA, String NO_INTERNO, String NO_RUTA, Integer CD_DESTINO, String CIUDAD_DESTINO, String FECHA, String HORA, String PREFIJO, Double NO_TIQUETE, String ID_PASAJERO, String NOMBRE_PASAJERO,
                         String TELEFONOS, String EMAIL, Double VALOR_TOTAL, Integer CANTIDAD, String CD_USUARIO, String TIPO, String HORA_VENTA, String SILLAS, Boolean SELECT, Boolean DISABLE) {
        this.ICON = ICON;
        this.CD_SUCURSAL_ORIG = CD_SUCURSAL_ORIG;
        this.CD_SUCURSAL_VTA = CD_SUCURSAL_VTA;
        this.RODAMIENTO_NO = RODAMIENTO_NO;
        this.PLACA = PLACA;
        this.NO_INTERNO = NO_INTERNO;
        this.NO_RUTA = NO_RUTA;

        this.FECHA = FECHA;
        this.HORA = HORA;
        this.CD_DESTINO = CD_DESTINO;
        this.CIUDAD_DESTINO = CIUDAD_DESTINO;

        this.PREFIJO = PREFIJO;
        this.NO_TIQUETE = NO_TIQUETE;
        this.ID_PASAJERO = ID_PASAJERO;
        this.NOMBRE_PASAJERO = NOMBRE_PASAJERO;
        this.TELEFONOS = TELEFONOS;
        this.EMAIL = EMAIL;
        this.VALOR_TOTAL = VALOR_TOTAL;
        this.CANTIDAD = CANTIDAD;
        this.CD_USUARIO = CD_USUARIO;


        this.TIPO = TIPO;
        this.HORA_VENTA = HORA_VENTA;
        this.SILLAS = SILLAS;

        this.SELECT = SELECT;
        this.DISABLE = DISABLE;
    }

    /**
     * Rebuilds a record by reading values in the same sequence writeToParcel wrote them. Moving
     * one read here without the same change in writeToParcel shifts every later value into the
     * wrong field, or makes a read fail on the wrong type.
     */
    protected PasajerosData(Parcel in) {
        ICON = in.readInt();
        CD_SUCURSAL_ORIG = in.readString();
        RODAMIENTO_NO = in.readString();
        PLACA = in.readString();
        NO_INTERNO = in.readString();
        NO_RUTA = in.readString();

        FECHA = in.readString();
        HORA = in.readString();
        // A flag byte of 0 means null was written and no int follows it. Any other byte means the
        // int comes next.
        if (in.readByte() == 0) {
            CD_DESTINO = null;
        } else {
            CD_DESTINO = in.readInt();
        }
        CIUDAD_DESTINO = in.readString();

        // The same flag scheme is used for the ticket number, which is read back as a double.
        if (in.readByte() == 0) {
            NO_TIQUETE = null;
        } else {
            NO_TIQUETE = in.readDouble();
        }
        ID_PASAJERO = in.readString();
        NOMBRE_PASAJERO = in.readString();
        TELEFONOS = in.readString();
        EMAIL = in.readString();
        if (in.readByte() == 0) {
            VALOR_TOTAL = null;
        } else {
            VALOR_TOTAL = in.readDouble();
        }
        if (in.readByte() == 0) {
            CANTIDAD = null;
        } else {
            CANTIDAD = in.readInt();
        }
        CD_USUARIO = in.readString();

        TIPO = in.readString();
        HORA_VENTA = in.readString();
        // CD_SUCURSAL_VTA is read here, after HORA_VENTA and not right after CD_SUCURSAL_ORIG,
        // because that is where the writer puts it.
        CD_SUCURSAL_VTA = in.readString();
        PREFIJO = in.readString();
        SILLAS = in.readString();
        // readValue with Boolean's class loader returns null when writeValue was given null.
        SELECT = (Boolean) in.readValue(Boolean.class.getClassLoader());
        DISABLE = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * CREATOR is the static field Android looks up by name to unparcel this type. newArray lets it
     * build typed arrays of records.
     */
    public static final Creator<PasajerosData> CREATOR = new Creator<PasajerosData>() {
        @Override
        public PasajerosData createFromParcel(Parcel in) {
            return new PasajerosData(in);
        }

        @Override
        public PasajerosData[] newArray(int size) {
            return new PasajerosData[size];
        }
    };

    public int getICON() {
        return ICON;
    }

    public String getCD_SUCURSAL_ORIG() {
        return CD_SUCURSAL_ORIG;
    }

    public String getCD_SUCURSAL_VTA() {
        return CD_SUCURSAL_VTA;
    }

    public String getRODAMIENTO_NO() {
        return RODAMIENTO_NO;
    }

    public String getFECHA() {
        return FECHA;
    }

    public String getHORA() {
        return HORA;
    }

    public String getNO_RUTA() {
        return NO_RUTA;
    }

    public String getPLACA() {
        return PLACA;
    }

    public String getNO_INTERNO() {
        return NO_INTERNO;
    }

    public Integer getCD_DESTINO() {
        return CD_DESTINO;
    }

    public String getCIUDAD_DESTINO() {
        return CIUDAD_DESTINO;
    }

    public String getPREFIJO() {
        return PREFIJO;
    }

    public Double getNO_TIQUETE() {
        return NO_TIQUETE;
    }

    public String getID_PASAJERO() {
        return ID_PASAJERO;
    }

    public String getNOMBRE_PASAJERO() {
        return NOMBRE_PASAJERO;
    }

    public String getTELEFONOS() {
        return TELEFONOS;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public Double getVALOR_TOTAL() {
        return VALOR_TOTAL;
    }

    public Integer getCANTIDAD() {
        return CANTIDAD;
    }

    public String getCD_USUARIO() {
        return CD_USUARIO;
    }

    public String getTIPO() {
        return TIPO;
    }

    public String getHORA_VENTA() {
        return HORA_VENTA;
    }

    public String getSILLAS() {
        return SILLAS;
    }

    public Boolean getSELECT() {
        return SELECT;
    }

    public Boolean getDISABLE() {
        return DISABLE;
    }

    public void setICON(int ICON) {
        this.ICON = ICON;
    }

    public void setCD_SUCURSAL_ORIG(String CD_SUCURSAL_ORIG) {
        this.CD_SUCURSAL_ORIG = CD_SUCURSAL_ORIG;
    }

    public void setCD_SUCURSAL_VTA(String CD_SUCURSAL_VTA) {
        this.CD_SUCURSAL_VTA = CD_SUCURSAL_VTA;
    }

    public void setRODAMIENTO_NO(String RODAMIENTO_NO) {
        this.RODAMIENTO_NO = RODAMIENTO_NO;
    }

    public void setPLACA(String PLACA) {
        this.PLACA = PLACA;
    }

    public void setNO_INTERNO(String NO_INTERNO) {
        this.NO_INTERNO = NO_INTERNO;
    }

    public void setNO_RUTA(String NO_RUTA) {
        this.NO_RUTA = NO_RUTA;
    }

    public void setFECHA(String FECHA) {
        this.FECHA = FECHA;
    }

    public void setHORA(String HORA) {
        this.HORA = HORA;
    }

    public void setCD_DESTINO(Integer CD_DESTINO) {
        this.CD_DESTINO = CD_DESTINO;
    }

    public void setCIUDAD_DESTINO(String CIUDAD_DESTINO) {
        this.CIUDAD_DESTINO = CIUDAD_DESTINO;
    }

    public void setPREFIJO(String PREFIJO) {
        this.PREFIJO = PREFIJO;
    }

    public void setNO_TIQUETE(Double NO_TIQUETE) {
        this.NO_TIQUETE = NO_TIQUETE;
    }

    public void setID_PASAJERO(String ID_PASAJERO) {
        this.ID_PASAJERO = ID_PASAJERO;
    }

    public void setNOMBRE_PASAJERO(String NOMBRE_PASAJERO) {
        this.NOMBRE_PASAJERO = NOMBRE_PASAJERO;
    }

    public void setTELEFONOS(String TELEFONOS) {
        this.TELEFONOS = TELEFONOS;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public void setVALOR_TOTAL(Double VALOR_TOTAL) {
        this.VALOR_TOTAL = VALOR_TOTAL;
    }

    public void setCANTIDAD(Integer CANTIDAD) {
        this.CANTIDAD = CANTIDAD;
    }

    public void setCD_USUARIO(String CD_USUARIO) {
        this.CD_USUARIO = CD_USUARIO;
    }

    public void setTIPO(String TIPO) {
        this.TIPO = TIPO;
    }

    public void setHORA_VENTA(String HORA_VENTA) {
        this.HORA_VENTA = HORA_VENTA;
    }

    public void setSILLAS(String SILLAS) {
        this.SILLAS = SILLAS;
    }

    public void setSELECT(Boolean SELECT) {
        this.SELECT = SELECT;
    }

    public void setDISABLE(Boolean DISABLE) {
        this.DISABLE = DISABLE;
    }

    @Override
    public boolean equals(@Nullable Object obj) {

        if (this == obj) return true;
        // Comparing getClass means an instance of a subclass never equals a plain PasajerosData.
        if (obj == null || getClass() != obj.getClass()) return false;
        // All fields other than the ticket number are ignored, so two records with different names
        // or seats but one NO_TIQUETE compare equal.
        PasajerosData that = (PasajerosData) obj;
        //Dos pasajeros son iguales si tienen el mismo tiquete
        return Objects.equals(NO_TIQUETE, that.NO_TIQUETE);
    }

    @Override
    public int hashCode() {
        // Hashing the same single field keeps hashCode consistent with equals. Every record whose
        // ticket number is null is equal to every other such record and shares its hash.
        return Objects.hash(NO_TIQUETE);
    }

    @Override
    public int describeContents() {
        // 0 declares that the flattened content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write sequence is the parcel format, so it must stay in step with the Parcel
        // constructor.
        parcel.writeInt(ICON);
        parcel.writeString(CD_SUCURSAL_ORIG);
        parcel.writeString(RODAMIENTO_NO);
        parcel.writeString(PLACA);
        parcel.writeString(NO_INTERNO);
        parcel.writeString(NO_RUTA);

        parcel.writeString(FECHA);
        parcel.writeString(HORA);
        // Example: CD_DESTINO 5 writes byte 1 and then int 5, while null writes only byte 0. The
        // reader must therefore check the flag before reading.
        if (CD_DESTINO == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(CD_DESTINO);
        }
        parcel.writeString(CIUDAD_DESTINO);

        if (NO_TIQUETE == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            // The ticket number is written as a double, so it comes back as the same Double value
            // that equals compares.
            parcel.writeDouble(NO_TIQUETE);
        }
        parcel.writeString(ID_PASAJERO);
        parcel.writeString(NOMBRE_PASAJERO);
        parcel.writeString(TELEFONOS);
        parcel.writeString(EMAIL);
        if (VALOR_TOTAL == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(VALOR_TOTAL);
        }
        if (CANTIDAD == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(CANTIDAD);
        }
        parcel.writeString(CD_USUARIO);

        parcel.writeString(TIPO);
        parcel.writeString(HORA_VENTA);
        // CD_SUCURSAL_VTA goes here, after HORA_VENTA, in both the writer and the reader.
        parcel.writeString(CD_SUCURSAL_VTA);
        parcel.writeString(PREFIJO);
        parcel.writeString(SILLAS);
        // writeValue writes a type tag along with the value, so a null Boolean survives the round
        // trip.
        parcel.writeValue(SELECT);
        parcel.writeValue(DISABLE);
    }
}
