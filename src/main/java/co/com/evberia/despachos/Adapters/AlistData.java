/*
 * Holds one checklist activity: its icon resource, code and description, the system and subsystem
 * it belongs to, frequency, tolerance and unit values, and a result flag. The full constructor
 * copies every argument and starts RESULTADO at 0. AlistAdapter reads RESULTADO to set its Switch
 * and writes 1 or 0 into it when the Switch is tapped.
 */
package co.com.evberia.despachos.Adapters;

public class AlistData {
    private int ICON;

    private int CD_ACTIVIDAD;
    private String DESC_ACTIVIDAD;

    private int CD_SISTEMA;
    private String DESCRIPCION_SISTEMA;

    private int CD_SUBSISTEMA;
    private String DESCRIPCION_SUBSISTEMA;

    private Number FRECUENCIA;
    private Number TOLERANCIA;
    private String MEDIDA;

    /**
     * Set to 0 by the full constructor; AlistAdapter treats 1 as checked and writes only 0 or 1.
     */
    private int RESULTADO;
    private String SICOV;

    /**
     * Leaves every int field at 0 and every reference field null.
     */
    public AlistData(){    }

    /**
     * The Integer arguments are unboxed into int fields, so passing null for any of them throws
     * NullPointerException. The Number arguments are stored as given.
     */
    public AlistData(int ICON, Integer CD_ACTIVIDAD, String DESC_ACTIVIDAD,
                     Integer CD_SISTEMA, String DESCRIPCION_SISTEMA,
                     Integer CD_SUBSISTEMA, String DESCRIPCION_SUBSISTEMA,
                     Number FRECUENCIA, Number TOLERANCIA, String MEDIDA, String SICOV){

        this.ICON = ICON;
        this.CD_ACTIVIDAD = CD_ACTIVIDAD;     this.DESC_ACTIVIDAD = DESC_ACTIVIDAD;

        this.CD_SISTEMA = CD_SISTEMA;             this.DESCRIPCION_SISTEMA = DESCRIPCION_SISTEMA;

        this.CD_SUBSISTEMA = CD_SUBSISTEMA;      this.DESCRIPCION_SUBSISTEMA = DESCRIPCION_SUBSISTEMA;

        this.FRECUENCIA = FRECUENCIA;     this.TOLERANCIA = TOLERANCIA;     this.MEDIDA = MEDIDA;
        this.RESULTADO = 0;

        this.SICOV = SICOV;

    }

    public int getICON() { return ICON; }

    public int getCD_ACTIVIDAD() {        return CD_ACTIVIDAD;    }

    public String getDESC_ACTIVIDAD() { return DESC_ACTIVIDAD;    }

    public int getCD_SISTEMA() {        return CD_SISTEMA;    }

    public String getDESCRIPCION_SISTEMA() {    return DESCRIPCION_SISTEMA;    }

    public int getCD_SUBSISTEMA() { return CD_SUBSISTEMA;}

    public String getDESCRIPCION_SUBSISTEMA() { return DESCRIPCION_SUBSISTEMA;  }

    public Number getFRECUENCIA() { return FRECUENCIA;     }

    public Number getTOLERANCIA() { return TOLERANCIA;     }

    public String getMEDIDA() {  return MEDIDA;    }

    public int getRESULTADO() {return RESULTADO;}

    public String getSICOV() {     return SICOV;  }


    /**
     * DESCRIPCION_SISTEMA and DESCRIPCION_SUBSISTEMA have no setter and change only through the
     * full constructor.
     */
    public void setICON(int ICON) {        this.ICON = ICON;    }

    public void setCD_ACTIVIDAD(int CD_ACTIVIDAD) { this.CD_ACTIVIDAD = CD_ACTIVIDAD;}

    public void setDESC_ACTIVIDAD(String DESC_ACTIVIDAD) { this.DESC_ACTIVIDAD = DESC_ACTIVIDAD; }

    public void setCD_SISTEMA(int CD_SISTEMA) { this.CD_SISTEMA = CD_SISTEMA;    }

    public void setCD_SUBSISTEMA(int CD_SUBSISTEMA) { this.CD_SUBSISTEMA = CD_SUBSISTEMA;    }

    public void setFRECUENCIA(Number FRECUENCIA) { this.FRECUENCIA = FRECUENCIA;    }

    public void setTOLERANCIA(Number TOLERANCIA) { this.TOLERANCIA = TOLERANCIA;   }

    public void setMEDIDA(String MEDIDA) { this.MEDIDA = MEDIDA;    }

    public void setRESULTADO(int RESULTADO) { this.RESULTADO = RESULTADO;    }

    public void setSICOV(String SICOV) { this.SICOV = SICOV;    }




}
