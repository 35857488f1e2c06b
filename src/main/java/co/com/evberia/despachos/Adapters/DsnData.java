/*
 * Holds one database connection entry as plain fields and moves it between Android components as a
 * Parcelable. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, and CREATOR lets the framework rebuild instances. Unlike DetDespacho, it is not
 * Serializable and defines no equals, so two instances are equal only when they are the same
 * object.
 */
package co.com.evberia.despachos.Adapters;

import android.os.Parcel;
import android.os.Parcelable;

public class DsnData implements Parcelable {

    private String CD_BASE, TIPO_BASE, PATH_ALIAS,DRIVER, USER, PASSWORD, IP;
    /**
     * Primitive resource id that cannot be null; it is written first with no presence byte.
     */
    private int ICON;
    /**
     * Boxed so either can be null; the parcel form puts a presence byte before each one.
     */
    private Integer SECENCIA,PUERTO;

    public DsnData(int icon, String cd_base, String tipo_base, Integer secuencia, String path_alias, String driver, String user, String password, String ip, Integer puerto) {
        ICON = icon;
        CD_BASE = cd_base;
        TIPO_BASE = tipo_base;
        SECENCIA = secuencia;
        PATH_ALIAS = path_alias;
        DRIVER = driver;
        USER = user;
        PASSWORD = password;
        IP = ip;
        PUERTO = puerto;
    }

    /**
     * Same order as writeToParcel: ICON, CD_BASE, TIPO_BASE, SECENCIA with its byte, five strings,
     * then PUERTO with its byte. Reading out of order would misassign every later field.
     */
    protected DsnData(Parcel in) {
        ICON = in.readInt();
        CD_BASE = in.readString();
        TIPO_BASE = in.readString();
        if (in.readByte() == 0) {
            SECENCIA = null;
        } else {
            SECENCIA = in.readInt();
        }
        PATH_ALIAS = in.readString();
        DRIVER = in.readString();
        USER = in.readString();
        PASSWORD = in.readString();
        IP = in.readString();
        if (in.readByte() == 0) {
            PUERTO = null;
        } else {
            PUERTO = in.readInt();
        }
    }

    public int getICON() {
        return ICON;
    }
    public String getCD_BASE() {
        return CD_BASE;
    }
    public String getTIPO_BASE() {
        return TIPO_BASE;
    }
    public Integer getSECENCIA() {
        return SECENCIA;
    }
    public String getPATH_ALIAS() {
        return PATH_ALIAS;
    }
    public String getDRIVER() {
        return DRIVER;
    }
    public String getUSER() {
        return USER;
    }
    public String getPASSWORD() {
        return PASSWORD;
    }
    public String getIP() {
        return IP;
    }
    public Integer getPUERTO() {
        return PUERTO;
    }


    public void setICON(int ICON) {
        this.ICON = ICON;
    }
    public void setCD_BASE(String CD_BASE) {
        this.CD_BASE = CD_BASE;
    }
    public void setTIPO_BASE(String TIPO_BASE) {
        this.TIPO_BASE = TIPO_BASE;
    }
    public void setSECENCIA(Integer SECENCIA) {
        this.SECENCIA = SECENCIA;
    }
    public void setPATH_ALIAS(String PATH_ALIAS) {
        this.PATH_ALIAS = PATH_ALIAS;
    }
    public void setDRIVER(String DRIVER) {
        this.DRIVER = DRIVER;
    }
    public void setUSER(String USER) {
        this.USER = USER;
    }
    public void setPASSWORD(String PASSWORD) {
        this.PASSWORD = PASSWORD;
    }
    public void setIP(String IP) {
        this.IP = IP;
    }
    public void setPUERTO(Integer PUERTO) {
        this.PUERTO = PUERTO;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ICON);
        dest.writeString(CD_BASE);
        dest.writeString(TIPO_BASE);
        if (SECENCIA == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(SECENCIA);
        }
        dest.writeString(PATH_ALIAS);
        dest.writeString(DRIVER);
        dest.writeString(USER);
        dest.writeString(PASSWORD);
        dest.writeString(IP);
        if (PUERTO == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(PUERTO);
        }
    }
    /**
     * The framework uses this to rebuild DsnData from a Parcel and to make typed arrays.
     */
    public static final Creator<DsnData> CREATOR = new Creator<DsnData>() {
        @Override
        public DsnData createFromParcel(Parcel in) {
            return new DsnData(in);
        }
        @Override
        public DsnData[] newArray(int size) {
            return new DsnData[size];
        }
    };
}
