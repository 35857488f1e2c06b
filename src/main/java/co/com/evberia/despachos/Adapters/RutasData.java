/*
 * Holds one route's display and lookup values and can be passed between Android components as a
 * Parcelable or serialized as a Serializable. Values are set only through the full constructor or
 * the parcel constructor, which must read in the same order writeToParcel writes; there are no
 * setters. Two routes are equal when their NO_RUTA values are equal, whatever the other fields
 * hold.
 */
package co.com.evberia.despachos.Adapters;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

public class RutasData implements Serializable, Parcelable {
    /**
     * Passed straight to Glide by RutasAdapter as the image to load.
     */
    private int ICON;
    private Integer TIEMPO_DESPACHO;
    private String NO_RUTA_ALT, NO_RUTA, CIUDAD_DESTINO, VIA;

    public RutasData() {
    }

    public RutasData(int ICON, String NO_RUTA, String CIUDAD_DESTINO, String VIA, String NO_RUTA_ALT, Integer TIEMPO_DESPACHO) {
        this.ICON = ICON;
        this.NO_RUTA = NO_RUTA;
        this.CIUDAD_DESTINO = CIUDAD_DESTINO;
        this.VIA = VIA;
        this.NO_RUTA_ALT = NO_RUTA_ALT;
        this.TIEMPO_DESPACHO = TIEMPO_DESPACHO;
    }

    /**
     * Reads must follow the exact order of writeToParcel: ICON first, then the four strings,
     * then TIEMPO_DESPACHO.
     */
    protected RutasData(Parcel in) {
        ICON = in.readInt();
        NO_RUTA = in.readString();
        CIUDAD_DESTINO = in.readString();
        VIA = in.readString();
        NO_RUTA_ALT = in.readString();
        // readValue pairs with writeValue, which records a type tag first, so a null
        // TIEMPO_DESPACHO comes back as null rather than as a plain int.
        TIEMPO_DESPACHO = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public String getNO_RUTA() {
        return NO_RUTA;
    }

    public String getCIUDAD_DESTINO() {
        return CIUDAD_DESTINO;
    }

    public String getVIA() {
        return VIA;
    }

    public int getICON() {
        return ICON;
    }

    public String getNO_RUTA_ALT() {
        return NO_RUTA_ALT;
    }

    public Integer getTIEMPO_DESPACHO() {
        return TIEMPO_DESPACHO;
    }

    /**
     * Used by the Android framework to rebuild a RutasData from a parcel and to allocate arrays of
     * it.
     */
    public static final Creator<RutasData> CREATOR = new Creator<RutasData>() {
        @Override
        public RutasData createFromParcel(Parcel in) {
            return new RutasData(in);
        }

        @Override
        public RutasData[] newArray(int size) {
            return new RutasData[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ICON);
        dest.writeString(NO_RUTA);
        dest.writeString(CIUDAD_DESTINO);
        dest.writeString(VIA);
        dest.writeString(NO_RUTA_ALT);
        dest.writeValue(TIEMPO_DESPACHO);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RutasData that = (RutasData) o;
        // Only NO_RUTA decides equality, so two routes with the same number but a different city
        // or via count as equal, for example in List.contains or indexOf.
        return Objects.equals(NO_RUTA, that.NO_RUTA);
    }
}
