/*
 * Holds one dispatch detail line as strings and nullable boxed numbers and moves it between
 * Android components through a Parcel. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, with a presence byte before each nullable number, and CREATOR is what
 * the framework calls to rebuild an instance. Equality and hashing look at only three of the
 * fields, so lines that differ elsewhere count as equal.
 */
package co.com.evberia.despachos.Adapters;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

/**
 * One detail line of a dispatch. Java serialization and the Parcelable form both cover every
 * field.
 */
public class DetDespacho implements Serializable, Parcelable {


    private String TIPO;
    private Integer CD_PUNTO;
    private String PUNTO;
    private Integer CANTIDAD;
    private Double VALOR;
    private String FORMA_PAGO;
    private String ANULADO;
    private String NOMBRE_PSG;
    private String TELEFONOS;
    private Integer PUESTO_NO;

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public DetDespacho() {
    }

    /**
     * Argument order differs from field order: FORMA_PAGO and ANULADO come second and third,
     * before the point code.
     */
    public DetDespacho(String TIPO,String FORMA_PAGO, String ANULADO, Integer cd_punto, String punto, Integer cantidad, Double valor, String NOMBRE_PSG, String TELEFONOS, Integer PUESTO_NO) {
        this.TIPO = TIPO;
        this.FORMA_PAGO= FORMA_PAGO;
        this.ANULADO = ANULADO;
        this.CD_PUNTO = cd_punto;
        this.PUNTO = punto;
        this.CANTIDAD = cantidad;
        this.VALOR = valor;
        this.NOMBRE_PSG = NOMBRE_PSG;
        this.TELEFONOS = TELEFONOS;
        this.PUESTO_NO = PUESTO_NO;

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any mismatch would shift every
     * later value. A 0 byte before a number means null and no number follows; any other byte means
     * the number comes next.
     */
    protected DetDespacho(Parcel in) {

        TIPO = in.readString();
        if (in.readByte() == 0) {
            CD_PUNTO = null;
        } else {
            CD_PUNTO = in.readInt();
        }
        PUNTO = in.readString();
        if (in.readByte() == 0) {
            CANTIDAD = null;
        } else {
            CANTIDAD = in.readInt();
        }
        if (in.readByte() == 0) {
            VALOR = null;
        } else {
            VALOR = in.readDouble();
        }
        FORMA_PAGO = in.readString();
        ANULADO = in.readString();
        NOMBRE_PSG = in.readString();
        TELEFONOS = in.readString();
        if (in.readByte() == 0) {
            PUESTO_NO = null;
        } else {
            PUESTO_NO = in.readInt();
        }

    }


    public String getTIPO() {
        return TIPO;
    }
    public String getFORMA_PAGO() {
        return FORMA_PAGO;
    }
    public String getANULADO() {
        return ANULADO;
    }
    public Integer getCD_PUNTO() {
        return CD_PUNTO;
    }
    public String getPUNTO() {
        return PUNTO;
    }
    public Integer getCANTIDAD() {
        return CANTIDAD;
    }
    public Double getVALOR() {
        return VALOR;
    }
    public String getNOMBRE_PSG() {
        return NOMBRE_PSG;
    }
    public String getTELEFONOS() {
        return TELEFONOS;
    }
    public Integer getPUESTO_NO() {
        return PUESTO_NO;
    }
    public void setTIPO(String TIPO) {
        this.TIPO = TIPO;
    }
    public void setFORMA_PAGO(String fORMA_PAGO) {
        FORMA_PAGO = fORMA_PAGO;
    }
    public void setANULADO(String ANULADO) {
        this.ANULADO = ANULADO;
    }
    public void setCD_PUNTO(Integer cD_PUNTO) {
        this.CD_PUNTO = cD_PUNTO;
    }
    public void setPUNTO(String pUNTO) {
        this.PUNTO = pUNTO;
    }
    public void setCANTIDAD(Integer cANTIDAD) {
        this.CANTIDAD = cANTIDAD;
    }
    public void setVALOR(Double VALOR) {
        this.VALOR = VALOR;
    }

    public void setNOMBRE_PSG(String NOMBRE_PSG) {
        this.NOMBRE_PSG = NOMBRE_PSG;
    }
    public void setTELEFONOS(String TELEFONOS) {
        this.TELEFONOS = TELEFONOS;
    }
    public void setPUESTO_NO(Integer PUESTO_NO) {
        this.PUESTO_NO = PUESTO_NO;
    }

    @Override
    public int hashCode() {
        // Same fields as equals()
        return Objects.hash(getCD_PUNTO(), getTIPO(), getANULADO());
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DetDespacho data = (DetDespacho) obj;

        // Only CD_PUNTO, TIPO and ANULADO decide equality: two lines with the same point code,
        // type and flag are equal even when VALOR or PUESTO_NO differ, so a HashSet keeps just one
        // of them. hashCode must use the same three fields, so change both together.
        return  Objects.equals(getCD_PUNTO(), data.getCD_PUNTO()) & Objects.equals(getTIPO(),data.getTIPO()) & Objects.equals(getANULADO(),data.getANULADO());
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(TIPO);
        if (CD_PUNTO == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(CD_PUNTO);
        }
        dest.writeString(PUNTO);
        if (CANTIDAD == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(CANTIDAD);
        }
        if (VALOR == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(VALOR);
        }
        dest.writeString(FORMA_PAGO);
        dest.writeString(ANULADO);
        dest.writeString(NOMBRE_PSG);
        dest.writeString(TELEFONOS);
        if (PUESTO_NO == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(PUESTO_NO);
        }
    }

    /**
     * Parcelable requires this field; the framework calls createFromParcel to rebuild a
     * DetDespacho and newArray to make typed arrays.
     */
    public static final Parcelable.Creator<DetDespacho> CREATOR = new Parcelable.Creator<DetDespacho>() {
        @Override
        public DetDespacho createFromParcel(Parcel in) {
            return new DetDespacho(in);
        }
        @Override
        public DetDespacho[] newArray(int size) {
            return new DetDespacho[size];
        }
    };
}
