/*
 * Holds one company's settings: identity and contact data, insurer and policy numbers with their
 * expiry Dates, several service URLs and DIAN-related values, and three Bitmap images (LOGO and
 * the two carnet sides). Identity is the CD_EMPRESA code alone, since equals and hashCode ignore
 * every other field. Instances move between Android components through the Parcelable pair, where
 * writeToParcel and the Parcel constructor must list the same 28 values in the same order. CREATOR
 * rebuilds an instance from a parcel. Only some fields have setters, so the rest are fixed by the
 * constructor or the parcel.
 */
package co.com.evberia.despachos.Adapters;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

public class CiaData implements Serializable, Parcelable {
    private String CD_EMPRESA;
    private String NOMBRE_EMPRESA;
    private String NIT_EMPRESA;
    private String DIRECCION;
    private String TELEFONOS;
    private String RCC_NO;
    private String RCE_NO;
    private String NIT_ASEGURADORA;
    private String NOMBRE_ASEGURADORA;
    private Bitmap LOGO;
    private String URL_CONTRATO_TRS;
    private String PREFIJO;
    private String CD_FACTURADOR;
    private String URL_DIAN;
    private String URL_MILENIUM;
    private String PIN_DIAN;
    private String ID_SOFTWARE_DIAN;
    private String UBL_VERSION;
    private String TEST_ID_DIAN;
    private String EN_PRUEBA;
    private String URL_DIAN_DOC;
    private String XML_CARNET;
    private Bitmap CARNET_FRENTE;
    private Bitmap CARNET_ATRAS;
    private Date RCC_VENCE;
    private Date RCE_VENCE;
    private String URL_MILENIUM_MOVIL;
    private String DATOS_SICOV;

    public CiaData() {
        super();
    }

    /**
     * Parameter order differs from both the field order and the parcel order: LOGO follows
     * TELEFONOS, each expiry Date follows its policy number, and URL_MILENIUM_MOVIL follows
     * URL_MILENIUM. Because most parameters are String, a misplaced argument still compiles.
     */
    public CiaData(String CD_EMPRESA, String NOMBRE_EMPRESA, String NIT_EMPRESA, String DIRECCION, String TELEFONOS, Bitmap LOGO, String RCC_NO, Date RCC_VENCE, String RCE_NO, Date RCE_VENCE, String NIT_ASEGURADORA, String NOMBRE_ASEGURADORA, String URL_CONTRATO_TRS, String PREFIJO, String CD_FACTURADOR, String URL_DIAN, String URL_MILENIUM, String URL_MILENIUM_MOVIL, String PIN_DIAN, String ID_SOFTWARE_DIAN, String UBL_VERSION, String TEST_ID_DIAN, String EN_PRUEBA, String URL_DIAN_DOC, String XML_CARNET, Bitmap CARNET_FRENTE, Bitmap CARNET_ATRAS, String DATOS_SICOV) {
        this.CD_EMPRESA = CD_EMPRESA;
        this.NOMBRE_EMPRESA = NOMBRE_EMPRESA;
        this.NIT_EMPRESA = NIT_EMPRESA;
        this.DIRECCION = DIRECCION;
        this.TELEFONOS = TELEFONOS;
        this.LOGO = LOGO;
        this.RCC_NO = RCC_NO;
        this.RCC_VENCE = RCC_VENCE;
        this.RCE_NO = RCE_NO;
        this.RCE_VENCE = RCE_VENCE;
        this.NIT_ASEGURADORA = NIT_ASEGURADORA;
        this.NOMBRE_ASEGURADORA = NOMBRE_ASEGURADORA;
        this.URL_CONTRATO_TRS = URL_CONTRATO_TRS;
        this.PREFIJO = PREFIJO;
        this.CD_FACTURADOR = CD_FACTURADOR;
        this.URL_DIAN = URL_DIAN;
        this.URL_MILENIUM = URL_MILENIUM;
        this.URL_MILENIUM_MOVIL = URL_MILENIUM_MOVIL;
        this.PIN_DIAN = PIN_DIAN;
        this.ID_SOFTWARE_DIAN = ID_SOFTWARE_DIAN;
        this.UBL_VERSION = UBL_VERSION;
        this.TEST_ID_DIAN = TEST_ID_DIAN;
        this.EN_PRUEBA = EN_PRUEBA;
        this.URL_DIAN_DOC = URL_DIAN_DOC;
        this.XML_CARNET = XML_CARNET;
        this.CARNET_FRENTE = CARNET_FRENTE;
        this.CARNET_ATRAS = CARNET_ATRAS;
        this.DATOS_SICOV = DATOS_SICOV;
    }

    @Override
    public int hashCode() {
        // Hashes only CD_EMPRESA, matching equals, so equal objects share a hash; Objects.hash
        // wraps the value in a one-element array, giving 31 for a null code. Changing the code
        // while the object is stored in a HashSet or used as a HashMap key makes it unreachable
        // there.
        return Objects.hash(CD_EMPRESA);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Comparing exact classes means an instance of a subclass never equals a plain CiaData,
        // even with the same code.
        if (obj == null || getClass() != obj.getClass()) return false;
        CiaData that = (CiaData) obj;
        // Objects.equals treats two null codes as equal, so two instances without a code compare
        // equal.
        return Objects.equals(CD_EMPRESA, that.CD_EMPRESA);
    }

    // <editor-fold defaultstate="collapsed" desc="NECESARIO PARA PARCELABLE">
    //constructor debe recibir el parcel en el mismo orden en el que se envio. SIEMPRE.
    protected CiaData(Parcel in) {
        // Reads must follow writeToParcel field by field: strings first, then LOGO, then more
        // strings, then the two carnet bitmaps, then the expiry dates and the last strings. A
        // single swapped line shifts every later value into the wrong field.
        CD_EMPRESA = in.readString();
        NOMBRE_EMPRESA = in.readString();
        NIT_EMPRESA = in.readString();
        DIRECCION = in.readString();
        TELEFONOS = in.readString();
        RCC_NO = in.readString();
        RCE_NO = in.readString();
        NIT_ASEGURADORA = in.readString();
        NOMBRE_ASEGURADORA = in.readString();
        // A null LOGO written by writeParcelable comes back as null here; the Bitmap class loader
        // is used to resolve the stored object's class.
        LOGO = in.readParcelable(Bitmap.class.getClassLoader());
        URL_CONTRATO_TRS = in.readString();
        PREFIJO = in.readString();
        CD_FACTURADOR = in.readString();
        URL_DIAN = in.readString();
        URL_MILENIUM = in.readString();
        PIN_DIAN = in.readString();
        ID_SOFTWARE_DIAN = in.readString();
        UBL_VERSION = in.readString();
        TEST_ID_DIAN = in.readString();
        EN_PRUEBA = in.readString();
        URL_DIAN_DOC = in.readString();
        XML_CARNET = in.readString();
        CARNET_FRENTE = in.readParcelable(Bitmap.class.getClassLoader());
        // RCC_VENCE, RCE_VENCE, URL_MILENIUM_MOVIL and DATOS_SICOV are read last. Adding any
        // other field requires a matching write at the same position in writeToParcel.
        CARNET_ATRAS = in.readParcelable(Bitmap.class.getClassLoader());
        // Casts the deserialized value back to Date; a null Date is written as null and reads back
        // as null.
        RCC_VENCE = (Date) in.readSerializable();
        RCE_VENCE = (Date) in.readSerializable();
        URL_MILENIUM_MOVIL = in.readString();
        DATOS_SICOV = in.readString();
    }

    //creator estático
    public static final Parcelable.Creator<CiaData> CREATOR = new Parcelable.Creator<CiaData>() {
        @Override
        public CiaData createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, so every rebuild goes through the
            // same ordered reads.
            return new CiaData(in);
        }

        @Override
        public CiaData[] newArray(int size) {
            return new CiaData[size];
        }
    };

    @Override
    public int describeContents() {
        // Reports no special contents, so the CONTENTS_FILE_DESCRIPTOR bit is not set for this
        // object.
        return 0;
    }

    //el orden de escritura debe ser igual al de lectura. SIEMPRE.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the 28 values in the order the Parcel constructor reads them. The three Bitmaps
        // go through writeParcelable with the caller's flags, and the two Dates go through Java
        // serialization.
        dest.writeString(CD_EMPRESA);
        dest.writeString(NOMBRE_EMPRESA);
        dest.writeString(NIT_EMPRESA);
        dest.writeString(DIRECCION);
        dest.writeString(TELEFONOS);
        dest.writeString(RCC_NO);
        dest.writeString(RCE_NO);
        dest.writeString(NIT_ASEGURADORA);
        dest.writeString(NOMBRE_ASEGURADORA);
        dest.writeParcelable(LOGO, flags);
        dest.writeString(URL_CONTRATO_TRS);
        dest.writeString(PREFIJO);
        dest.writeString(CD_FACTURADOR);
        dest.writeString(URL_DIAN);
        dest.writeString(URL_MILENIUM);
        dest.writeString(PIN_DIAN);
        dest.writeString(ID_SOFTWARE_DIAN);
        dest.writeString(UBL_VERSION);
        dest.writeString(TEST_ID_DIAN);
        dest.writeString(EN_PRUEBA);
        dest.writeString(URL_DIAN_DOC);
        dest.writeString(XML_CARNET);
        dest.writeParcelable(CARNET_FRENTE, flags);
        dest.writeParcelable(CARNET_ATRAS, flags);
        // Dates are written as Serializable objects rather than as long timestamps, so the reader
        // must use readSerializable at this same position.
        dest.writeSerializable(RCC_VENCE);
        dest.writeSerializable(RCE_VENCE);
        dest.writeString(URL_MILENIUM_MOVIL);
        dest.writeString(DATOS_SICOV);
    }

    // </editor-fold>

    public String getCD_EMPRESA() {
        return CD_EMPRESA;
    }

    /**
     * Changes the value that equals and hashCode depend on, so an instance already held in a
     * hash-based collection must be removed before this call and added back afterwards to stay
     * findable.
     */
    public void setCD_EMPRESA(String CD_EMPRESA) {
        this.CD_EMPRESA = CD_EMPRESA;
    }

    public String getNOMBRE_EMPRESA() {
        return NOMBRE_EMPRESA;
    }

    public void setNOMBRE_EMPRESA(String NOMBRE_EMPRESA) {
        this.NOMBRE_EMPRESA = NOMBRE_EMPRESA;
    }

    public String getNIT_EMPRESA() {
        return NIT_EMPRESA;
    }

    public void setNIT_EMPRESA(String NIT_EMPRESA) {
        this.NIT_EMPRESA = NIT_EMPRESA;
    }

    public String getDIRECCION() {
        return DIRECCION;
    }

    public void setDIRECCION(String DIRECCION) {
        this.DIRECCION = DIRECCION;
    }

    public String getTELEFONOS() {
        return TELEFONOS;
    }

    public void setTELEFONOS(String TELEFONOS) {
        this.TELEFONOS = TELEFONOS;
    }

    public Bitmap getLOGO() {
        return LOGO;
    }

    public void setLOGO(Bitmap LOGO) {
        this.LOGO = LOGO;
    }

    public void setPREFIJO(String PREFIJO) {
        this.PREFIJO = PREFIJO;
    }

    public String getPREFIJO() {
        return PREFIJO;
    }

    /**
     * RCC_NO, RCC_VENCE, RCE_NO, RCE_VENCE, the insurer fields, the DIAN values and URL_DIAN,
     * URL_MILENIUM, URL_MILENIUM_MOVIL and URL_DIAN_DOC have getters only; they change only
     * through the full constructor or a parcel.
     */
    public String getRCC_NO() {
        return RCC_NO;
    }

    /**
     * Returns the stored Date object itself, so a caller that changes it with setTime also alters
     * this instance.
     */
    public Date getRCC_VENCE() {
        return RCC_VENCE;
    }

    public String getRCE_NO() {
        return RCE_NO;
    }

    public Date getRCE_VENCE() {
        return RCE_VENCE;
    }

    public String getNIT_ASEGURADORA() {
        return NIT_ASEGURADORA;
    }

    public String getNOMBRE_ASEGURADORA() {
        return NOMBRE_ASEGURADORA;
    }

    public String getURL_CONTRATO_TRS() {
        return URL_CONTRATO_TRS;
    }

    public String getCD_FACTURADOR() {
        return CD_FACTURADOR;
    }

    public String getURL_DIAN() {
        return URL_DIAN;
    }

    public String getURL_MILENIUM() {
        return URL_MILENIUM;
    }

    public String getURL_MILENIUM_MOVIL() {
        return URL_MILENIUM_MOVIL;
    }

    public String getPIN_DIAN() {
        return PIN_DIAN;
    }

    public String getID_SOFTWARE_DIAN() {
        return ID_SOFTWARE_DIAN;
    }

    public String getUBL_VERSION() {
        return UBL_VERSION;
    }

    public String getTEST_ID_DIAN() {
        return TEST_ID_DIAN;
    }

    public String getEN_PRUEBA() {
        return EN_PRUEBA;
    }

    public String getURL_DIAN_DOC() {
        return URL_DIAN_DOC;
    }

    public String getXML_CARNET() {
        return XML_CARNET;
    }

    public Bitmap getCARNET_FRENTE() {
        return CARNET_FRENTE;
    }

    public Bitmap getCARNET_ATRAS() {
        return CARNET_ATRAS;
    }

    /**
     * DATOS_SICOV is the last value in the parcel, so anything appended to writeToParcel must be
     * read after it in the Parcel constructor.
     */
    public String getDATOS_SICOV() {
        return DATOS_SICOV;
    }

    /**
     * Unlike most other fields, the carnet bitmaps and XML_CARNET can be replaced after
     * construction; the new values go into the next parcel written.
     */
    public void setCARNET_FRENTE(Bitmap CARNET_FRENTE) {
        this.CARNET_FRENTE = CARNET_FRENTE;
    }

    public void setCARNET_ATRAS(Bitmap CARNET_ATRAS) {
        this.CARNET_ATRAS = CARNET_ATRAS;
    }

    public void setXML_CARNET(String XML_CARNET) {
        this.XML_CARNET = XML_CARNET;
    }

    public void setURL_CONTRATO_TRS(String URL_CONTRATO_TRS) {
        this.URL_CONTRATO_TRS = URL_CONTRATO_TRS;
    }
}
