/*
 * Two static SDK handles, so every screen of the app reaches the same reader and system-command
 * instances.
 */
package co.com.evberia.despachos;

import com.bw.spdev.PiccReader;
import com.bw.spdev.SysCmd;

/**
 * The POS SDK objects shared by the RFID screens. RFIDActivity and RfidFragment fill them from the
 * SDK's getInstance() when they open the contactless reader; they stay null until then.
 */
public class PosUtils {
    public static PiccReader picc;
    public static SysCmd sys;
}
