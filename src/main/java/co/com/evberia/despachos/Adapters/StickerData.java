/*
 * Holds one sticker as a NO_REMESA and a NO_STICKER string, fixed after construction.
 * StickerAdapter displays NO_STICKER and filters on it, and the class is Serializable.
 */
package co.com.evberia.despachos.Adapters;

import java.io.Serializable;

public class StickerData implements Serializable {

    private String NO_REMESA;
    private String NO_STICKER;

    public StickerData(){}

    //Constructor para Sticker

    public StickerData(String NO_REMESA, String NO_STICKER){

        this.NO_REMESA = NO_REMESA;
        this.NO_STICKER = NO_STICKER;
    }

    public String getNO_REMESA(){return this.NO_REMESA;}

    public String getNO_STICKER(){return this.NO_STICKER;}

}
