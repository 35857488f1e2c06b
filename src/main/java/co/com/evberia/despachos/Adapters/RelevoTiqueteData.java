/*
 * Holds one ticket's entry for the relay list: the ticket number, the old and new rod and puesto
 * values, a new date, the seats text and seat count, and a moved flag. Equality looks only at the
 * ticket number, so List.contains, indexOf or remove match an entry by ticket alone.
 */
package co.com.evberia.despachos.Adapters;

import androidx.annotation.Nullable;

import java.util.Objects;

//CLASE AYUDA PARA CARGAR DATOS EN LA LISTA DEL RELEVO TIQUETEADO
public class RelevoTiqueteData {

    private Double no_tiquete;
    private String OldRod;
    private Integer OldPuesto;
    private String NewRod;
    private String newFecha;
    private Integer NewPuesto;
    private String Sillas;
    private Integer no_sillas;
    /**
     * Movido is a primitive boolean, so it is never null and defaults to false.
     */
    private boolean Movido;

    /**
     * newFecha and Sillas have no setters, so the values passed here stay fixed for the life of
     * the object.
     */
    public RelevoTiqueteData(Double no_tiquete, String oldRod, Integer oldPuesto, String newRod,String NewFecha, Integer newPuesto, String sillas, Integer no_Sillas, boolean movido) {
        this.no_tiquete = no_tiquete;
        OldRod = oldRod;
        OldPuesto = oldPuesto;
        this.NewRod = newRod;
        this.newFecha = NewFecha;
        this.NewPuesto = newPuesto;
        Sillas = sillas;
        no_sillas = no_Sillas;
        Movido = movido;
    }

    public Integer getOldPuesto() {
        return OldPuesto;
    }

    public Integer getNewPuesto() {
        return NewPuesto;
    }

    public Double getNo_tiquete() {
        return no_tiquete;
    }

    public String getOldRod() {
        return OldRod;
    }

    public String getNewRod() {
        return NewRod;
    }

    public String getNewFecha() {
        return newFecha;
    }

    public String getSillas() {
        return Sillas;
    }

    public Integer getNo_sillas() {
        return no_sillas;
    }

    public boolean isMovido() {
        return Movido;
    }

    public void setOldPuesto(Integer oldPuesto) {
        OldPuesto = oldPuesto;
    }

    public void setNewPuesto(Integer newPuesto) {
        NewPuesto = newPuesto;
    }

    public void setNo_tiquete(Double no_tiquete) {
        this.no_tiquete = no_tiquete;
    }

    public void setOldRod(String oldRod) {
        OldRod = oldRod;
    }

    public void setNewRod(String newRod) {
        NewRod = newRod;
    }

    public void setNo_sillas(Integer no_sillas) {
        this.no_sillas = no_sillas;
    }

    public void setMovido(boolean movido) {
        Movido = movido;
    }

    @Override
    public boolean equals(@Nullable Object obj) {

        if (this == obj) return true;
        // Comparing getClass means a subclass instance never equals a RelevoTiqueteData.
        if (obj == null || getClass() != obj.getClass()) return false;

        RelevoTiqueteData that = (RelevoTiqueteData) obj;
        // Two entries with null ticket numbers compare equal, whatever their seats or rods hold.
        return Objects.equals(no_tiquete, that.no_tiquete);
    }
}
