/*
 * Holds one geocoded place: address and region strings, an int icon value and a latitude/longitude
 * pair. Values go in only through the 15-argument constructor and come out through getters. There
 * are no setters, so an instance never changes after it is built.
 */
package co.com.evberia.despachos.Adapters;

public class GeocoderData {
    /**
     * Primitive int, so it reads 0 when the no-argument constructor is used.
     */
    private int ICON;
    private String ADDRESSES;
    private String ADMIN_AREA;
    private String COUNTRY_CODE;
    private String COUNTRY_NAME;
    private String FEACTURE_NAME;
    private String CITY;
    private String POSTAL_CODE;
    private String PREMISES;
    private String SUBADMIN_AREA;
    private String SUBLOCALITY;
    private String THOROUGHFARE;
    private String SUBTHOROUGHFARE;
    /**
     * Coordinates are boxed Double, so on an instance built without arguments getLATITUDE and
     * getLONGITUDE return null rather than 0.0, and unboxing them then throws
     * NullPointerException.
     */
    private Double LATITUDE;
    private Double LONGITUDE;

    /**
     * Leaves every String and Double field null and ICON at 0 for the life of the object, since
     * nothing else writes the fields.
     */
    public GeocoderData(){

    }

    /**
     * Arguments are positional and mostly String, so swapping two of them compiles without error;
     * the order here must match each caller.
     */
    public GeocoderData(int ICON, String ADDRESSES, String ADMIN_AREA, String COUNTRY_CODE, String COUNTRY_NAME, String FEACTURE_NAME, String CITY, String POSTAL_CODE, String PREMISES,
                        String SUBADMIN_AREA, String SUBLOCALITY, String THOROUGHFARE, String SUBTHOROUGHFARE, Double LATITUDE, Double LONGITUDE) {
        this.ICON = ICON;
        this.ADDRESSES = ADDRESSES;
        this.ADMIN_AREA = ADMIN_AREA;
        this.COUNTRY_CODE = COUNTRY_CODE;
        this.COUNTRY_NAME = COUNTRY_NAME;
        this.FEACTURE_NAME = FEACTURE_NAME;
        this.CITY = CITY;
        this.POSTAL_CODE = POSTAL_CODE;
        this.PREMISES = PREMISES;
        this.SUBADMIN_AREA = SUBADMIN_AREA;
        this.SUBLOCALITY = SUBLOCALITY;
        this.THOROUGHFARE = THOROUGHFARE;
        this.SUBTHOROUGHFARE = SUBTHOROUGHFARE;
        this.LATITUDE = LATITUDE;
        this.LONGITUDE = LONGITUDE;
    }

    public int getICON() {
        return ICON;
    }

    public String getADDRESSES() {
        return ADDRESSES;
    }

    public String getADMIN_AREA() {
        return ADMIN_AREA;
    }

    public String getCOUNTRY_CODE() {
        return COUNTRY_CODE;
    }

    public String getCOUNTRY_NAME() {
        return COUNTRY_NAME;
    }

    public String getFEACTURE_NAME() {
        return FEACTURE_NAME;
    }

    public String getCITY() {
        return CITY;
    }

    public String getPOSTAL_CODE() {
        return POSTAL_CODE;
    }

    public String getPREMISES() {
        return PREMISES;
    }

    public String getSUBADMIN_AREA() {
        return SUBADMIN_AREA;
    }

    public String getSUBLOCALITY() {
        return SUBLOCALITY;
    }

    public String getTHOROUGHFARE() {
        return THOROUGHFARE;
    }

    public String getSUBTHOROUGHFARE() {
        return SUBTHOROUGHFARE;
    }

    public Double getLATITUDE() {
        return LATITUDE;
    }

    public Double getLONGITUDE() {
        return LONGITUDE;
    }
}
