/*
 * Holds one seat's state and ticket data and carries it between Android components as a Parcelable
 * or as a Serializable. Its parcel format writes Strings directly and writes each nullable number
 * as a presence byte, 0 for null and 1 otherwise, followed by the value only when present. The
 * parcel constructor must read fields in exactly the order writeToParcel writes them. equals picks
 * its comparison by which fields are set: ticket number when present, otherwise seat number with
 * branch. The full constructor sets every field except TIPO, and every field has a setter.
 */
package co.com.evberia.despachos.Adapters;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

public class SeatData implements Serializable, Parcelable {
    private String RODAMIENTO_NO, CD_SUCURSAL, POSICION, TIPO_SEAT, TIPO;
    private boolean OCUPADO;
    /**
     * Boxed so each can be null; the parcel code keeps null apart from zero with a presence byte.
     */
    private Integer SECUENCIA, FILA, PISO, PUESTO_NO, CD_PUNTO, COLOR, SECUENCIA_DEST;
    /**
     * NO_TIQUETE drives equals: when it is set, the seat is compared by ticket alone.
     */
    private Double NO_TIQUETE, NO_DISPONIBILIDAD;

    public SeatData() {
    }

    public SeatData(String RODAMIENTO_NO, Integer SECUENCIA, String CD_SUCURSAL, Integer FILA, Integer PISO,
                    Integer PUESTO_NO, Integer CD_PUNTO, String POSICION, Double NO_TIQUETE, Integer SECUENCIA_DEST,
                    boolean OCUPADO, Integer COLOR, String TIPO_SEAT, Double NO_DISPONIBILIDAD) {
        this.RODAMIENTO_NO = RODAMIENTO_NO;
        this.SECUENCIA = SECUENCIA;
        this.CD_SUCURSAL = CD_SUCURSAL;
        this.FILA = FILA;
        this.PISO = PISO;
        this.PUESTO_NO = PUESTO_NO;
        this.CD_PUNTO = CD_PUNTO;
        this.POSICION = POSICION;
        this.NO_TIQUETE = NO_TIQUETE;
        this.SECUENCIA_DEST = SECUENCIA_DEST;
        this.OCUPADO = OCUPADO;
        this.COLOR = COLOR;
        this.TIPO_SEAT = TIPO_SEAT;
        this.NO_DISPONIBILIDAD = NO_DISPONIBILIDAD;
    }

    /**
     * Mirrors writeToParcel field by field. PISO is not in the parcel, so it stays null on a
     * rebuilt object, and TIPO is read between TIPO_SEAT and NO_DISPONIBILIDAD.
     */
    protected SeatData(Parcel in) {
        RODAMIENTO_NO = in.readString();
        // Presence byte 0 means the writer sent null and no int follows; reading an int here
        // anyway would shift every later field.
        if (in.readByte() == 0) {
            SECUENCIA = null;
        } else {
            SECUENCIA = in.readInt();
        }
        CD_SUCURSAL = in.readString();
        if (in.readByte() == 0) {
            FILA = null;
        } else {
            FILA = in.readInt();
        }
        if (in.readByte() == 0) {
            PUESTO_NO = null;
        } else {
            PUESTO_NO = in.readInt();
        }
        if (in.readByte() == 0) {
            CD_PUNTO = null;
        } else {
            CD_PUNTO = in.readInt();
        }
        POSICION = in.readString();
        if (in.readByte() == 0) {
            NO_TIQUETE = null;
        } else {
            NO_TIQUETE = in.readDouble();
        }
        if (in.readByte() == 0) {
            SECUENCIA_DEST = null;
        } else {
            SECUENCIA_DEST = in.readInt();
        }
        // OCUPADO is a primitive, so it travels as a plain 0 or 1 byte with no presence byte.
        OCUPADO = in.readByte() != 0;
        if (in.readByte() == 0) {
            COLOR = null;
        } else {
            COLOR = in.readInt();
        }
        TIPO_SEAT = in.readString();
        TIPO = in.readString();
        if (in.readByte() == 0) {
            NO_DISPONIBILIDAD = null;
        } else {
            NO_DISPONIBILIDAD = in.readDouble();
        }
    }

    /**
     * Used by the Android framework to rebuild a SeatData from a parcel and to allocate arrays of
     * it.
     */
    public static final Creator<SeatData> CREATOR = new Creator<SeatData>() {
        @Override
        public SeatData createFromParcel(Parcel in) {
            return new SeatData(in);
        }

        @Override
        public SeatData[] newArray(int size) {
            return new SeatData[size];
        }
    };

    public String getRODAMIENTO_NO() {
        return RODAMIENTO_NO;
    }

    public Integer getSECUENCIA() {
        return SECUENCIA;
    }

    public String getCD_SUCURSAL() {
        return CD_SUCURSAL;
    }

    public Integer getFILA() {
        return FILA;
    }

    public Integer getPISO() {
        return PISO;
    }

    public Integer getPUESTO_NO() {
        return PUESTO_NO;
    }

    public Integer getCD_PUNTO() {
        return CD_PUNTO;
    }

    public String getPOSICION() {
        return POSICION;
    }

    public Double getNO_TIQUETE() {
        return NO_TIQUETE;
    }

    public boolean isOCUPADO() {
        return OCUPADO;
    }

    public Integer getCOLOR() {
        return COLOR;
    }

    public String getTIPO_SEAT() {
        return TIPO_SEAT;
    }

    public void setRODAMIENTO_NO(String RODAMIENTO_NO) {
        this.RODAMIENTO_NO = RODAMIENTO_NO;
    }

    public void setSECUENCIA(Integer SECUENCIA) {
        this.SECUENCIA = SECUENCIA;
    }

    public void setCD_SUCURSAL(String CD_SUCURSAL) {
        this.CD_SUCURSAL = CD_SUCURSAL;
    }

    public void setPISO(Integer PISO) {
        this.PISO = PISO;
    }

    public void setPUESTO_NO(Integer PUESTO_NO) {
        this.PUESTO_NO = PUESTO_NO;
    }

    public void setCD_PUNTO(Integer CD_PUNTO) {
        this.CD_PUNTO = CD_PUNTO;
    }

    public void setPOSICION(String POSICION) {
        this.POSICION = POSICION;
    }

    public void setNO_TIQUETE(Double NO_TIQUETE) {
        this.NO_TIQUETE = NO_TIQUETE;
    }

    public Integer getSECUENCIA_DEST() {
        return SECUENCIA_DEST;
    }

    public void setOCUPADO(boolean OCUPADADO) {
        this.OCUPADO = OCUPADADO;
    }

    public void setCOLOR(Integer COLOR) {
        this.COLOR = COLOR;
    }

    public void setFILA(Integer FILA) {
        this.FILA = FILA;
    }

    public void setTIPO_SEAT(String TIPO_SEAT) {
        this.TIPO_SEAT = TIPO_SEAT;
    }

    public void setSECUENCIA_DEST(Integer SECUENCIA_DEST){this.SECUENCIA_DEST = SECUENCIA_DEST;}

    public String getTIPO() {
        return TIPO;
    }

    public void setTIPO(String TIPO) {
        this.TIPO = TIPO;
    }

    public Double getNO_DISPONIBILIDAD() {
        return NO_DISPONIBILIDAD;
    }

    public void setNO_DISPONIBILIDAD(Double NO_DISPONIBILIDAD) {
        this.NO_DISPONIBILIDAD = NO_DISPONIBILIDAD;
    }

    @Override
    public int hashCode() {
        // Returns Object's identity-based hash.
        return super.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SeatData that = (SeatData) o;
        // A ticketed seat compares by ticket number; otherwise by seat number and branch
        if (NO_TIQUETE != null) {
            // A ticket value of zero or less counts as no usable ticket, and the seat then equals
            // nothing but itself; for example NO_TIQUETE 0.0 returns false even against another
            // seat holding 0.0.
            if (NO_TIQUETE > 0) {
                // Objects.equals compares the boxed Doubles by value, so 1234.0 matches 1234.0
                // held by a different object.
                return Objects.equals(NO_TIQUETE, that.getNO_TIQUETE());
            } else {
                return false;
            }
        }
        // Reached only when NO_TIQUETE is null. It matches when the other seat's TIPO_SEAT is
        // "SEAT" and both PUESTO_NO and CD_SUCURSAL are equal; this seat's own TIPO_SEAT is not
        // checked. Example: seat 12 at branch "01" equals another seat 12 at "01" whose type is
        // "SEAT".
        if (PUESTO_NO != null) {
            return Objects.equals("SEAT", that.getTIPO_SEAT())
                    && Objects.equals(PUESTO_NO, that.getPUESTO_NO())
                    && Objects.equals(CD_SUCURSAL, that.getCD_SUCURSAL());
        }
        // With neither a ticket nor a seat number set, a seat equals only itself.
        return false;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(RODAMIENTO_NO);
        // Each nullable field writes byte 0 alone for null, or byte 1 then its value; the parcel
        // constructor reads them back in this same order.
        if (SECUENCIA == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(SECUENCIA);
        }
        parcel.writeString(CD_SUCURSAL);
        if (FILA == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(FILA);
        }
        if (PUESTO_NO == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(PUESTO_NO);
        }
        if (CD_PUNTO == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(CD_PUNTO);
        }
        parcel.writeString(POSICION);
        if (NO_TIQUETE == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(NO_TIQUETE);
        }
        if (SECUENCIA_DEST == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(SECUENCIA_DEST);
        }
        // Written as 1 or 0 and read back as true for any nonzero byte.
        parcel.writeByte((byte) (OCUPADO ? 1 : 0));
        if (COLOR == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(COLOR);
        }
        // TIPO_SEAT and TIPO are written back to back and read in that order; swapping them here
        // without changing the constructor would swap their values.
        parcel.writeString(TIPO_SEAT);
        parcel.writeString(TIPO);
        if (NO_DISPONIBILIDAD == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(NO_DISPONIBILIDAD);
        }
    }
}
