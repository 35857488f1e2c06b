// Stand-in for the OCOM/BW POS SDK (com.bw.spdev.SysCmd), which no registry serves: system commands
// to the POS security processor. There is no such device here: commands get no reply and fail,
// and GetLastErrNo() then reports ERR_NO_DEVICE.
package com.bw.spdev;

public class SysCmd {
    private static final SysCmd INSTANCE = new SysCmd();
    private static final int ERR_NO_DEVICE = -1;

    private int lastErrNo = 0;

    private SysCmd() {
    }

    public static SysCmd getInstance() {
        return INSTANCE;
    }

    /** Longest wait for sending a command, in ms (nothing to wait for here). */
    public void SetCmdSendMaxWT(int ms) {
    }

    /** Longest wait for a reply, in ms (nothing to wait for here). */
    public void SetRspRecvMaxWT(int ms) {
    }

    /** Error number of the last failed command, 0 if none failed. */
    public int GetLastErrNo() {
        return lastErrNo;
    }

    /** The processor's version text, or null when it does not answer. */
    public String SysGetSpVersion() {
        lastErrNo = ERR_NO_DEVICE;
        return null;
    }

    public int SysSetSpBaund(int baund) {
        lastErrNo = ERR_NO_DEVICE;
        return ERR_NO_DEVICE;
    }

    public int SysUnLockFunction() {
        lastErrNo = ERR_NO_DEVICE;
        return ERR_NO_DEVICE;
    }
}
