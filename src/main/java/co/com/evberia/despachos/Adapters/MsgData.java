/*
 * Carries a Boolean ok flag, a message string and two more strings, Prt1 and Prt2, each exposed
 * through a getter and a setter.
 */
package co.com.evberia.despachos.Adapters;

public class MsgData {
    private Boolean ok;
    private String Msg;
    private String Prt1, Prt2;



    public MsgData(Boolean ok, String Prt1, String Msg) {
        this.ok = ok;
        this.Msg = Msg;
    }

    /**
     * Boxed Boolean, so it can return null, and unboxing it in a condition would then throw.
     */
    public Boolean getOk() {
        return ok;
    }

    public String getMsg() {
        return Msg;
    }

    public String getPrt1() {
        return Prt1;
    }

    public String getPrt2() {
        return Prt2;
    }

    public void setOk(Boolean ok) {
        this.ok = ok;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public void setPrt1(String prt1) {
        Prt1 = prt1;
    }

    public void setPrt2(String prt2) {
        Prt2 = prt2;
    }
}
