/*
 * Holds constants for MiscDevice: the pin-state values, and groups of peripheral constants sharing
 * a name prefix. Each group gives a device path, an io number and pin ids, which callers pass as
 * devName, miscIo and pinId to MiscDevice's pin methods. Several groups reuse one path and io
 * number and differ only in the pin ids they define.
 */
package com.cydaza.misc;

public class MiscUtil {

    /**
     * MiscDevice.setPinLow passes this as the state, and setPinHigh passes IO_STATE_HIGH (1).
     */
    public static final int IO_STATE_LOW = 0;

    public static final int IO_STATE_HIGH = 1;

    /**
     * MiscDevice returns this when it rejects an argument. Because it is negative, setPinState
     * also rejects it if it is passed back as a state.
     */
    public static final int IO_STATE_UNKNOW = -1;

    /**
     * The path and io number in a group are used together. MiscDevice rejects a null or empty path
     * and a negative io number before any native call.
     */
    public static final String AS60x_MISC_DEV = "/dev/as602ctl";

    public static final int AS60x_MISC_IO = 0x4D;

    public static final int AS60x_PID_RESET = 0;

    public static final int AS60x_PID_POWER = 1;

    /**
     * Uses the same path and io number as the RFID_ group below, but the pin ids are assigned
     * differently. Pin 0 is POWER_EN here and RS232_EN there, so mixing the two groups drives a
     * different pin.
     */
    public static final String I1_RFID_MISC_DEV = "/dev/rfidctl";

    public static final int I1_RFID_MISC_IO = 0x4D;

    public static final int I1_RFID_PID_POWER_EN = 0;

    public static final int I1_RFID_PID_EN = 1;

    public static final int I1_RFID_PID_RESET = 2;

    public static final int I1_RFID_PID_RS232_EN = 3;

    public static final String RFID_MISC_DEV = "/dev/rfidctl";

    public static final int RFID_MISC_IO = 0x4D;

    public static final int RFID_PID_RS232_EN = 0;

    public static final int RFID_PID_POWER_EN = 1;

    public static final int RFID_PID_RESET = 2;

    public static final int RFID_PID_PRGM_EN = 3;

    public static final String FM1930_MISC_DEV = "/dev/fm1930";

    public static final int FM1930_MISC_IO = 0x4D;

    public static final int FM1930_SET_PVDD = 0;

    public static final int FM1930_SET_RESET = 1;

    /**
     * The SE955_, UE966_, M3CCD_ and N4313_ groups share this path, this io number and this pin
     * numbering. The EM3000_, EM3900_ and EM1300_ groups reuse the same path and io number with
     * only a subset of the pins.
     */
    public static final String SE955_MISC_DEV = "/dev/SE955_MISC";

    public static final int SE955_MISC_IO = 0xA3;

    public static final int SE955_PID_AP_1D_PD_EN = 0;

    public static final int SE955_PID_BP_POWER_EN = 1;

    public static final int SE955_PID_AP_1D_FLASH = 2;

    public static final int SE955_PID_AP_1D_BEEPER = 3;

    public static final int SE955_PID_AP_SW_RTS = 6;

    public static final int SE955_PID_AP_SW_CTS = 7;

    /**
     * TRIG and AIM are 4 and 5 although they are declared after 6 and 7, so callers must use the
     * names and not the order of declaration.
     */
    public static final int SE955_PID_AP_1D_TRIG = 4;

    public static final int SE955_PID_AP_1D_AIM = 5;

    public static final String UE966_MISC_DEV = "/dev/SE955_MISC";

    public static final int UE966_MISC_IO = 0xA3;

    public static final int UE966_PID_AP_1D_PD_EN = 0;

    public static final int UE966_PID_BP_POWER_EN = 1;

    public static final int UE966_PID_AP_1D_FLASH = 2;

    public static final int UE966_PID_AP_1D_BEEPER = 3;

    public static final int UE966_PID_AP_SW_RTS = 6;

    public static final int UE966_PID_AP_SW_CTS = 7;

    public static final int UE966_PID_AP_1D_TRIG = 4;

    public static final int UE966_PID_AP_1D_AIM = 5;

    public static final String EM3000_MISC_DEV = "/dev/SE955_MISC";

    public static final int EM3000_MISC_IO = 0xA3;

    public static final int EM3000_PID_AP_1D_PD_EN = 0;

    public static final int EM3000_PID_BP_POWER_EN = 1;

    public static final int EM3000_PID_AP_1D_TRIG = 4;

    public static final String EM3900_MISC_DEV = "/dev/SE955_MISC";

    public static final int EM3900_MISC_IO = 0xA3;

    public static final int EM3900_PID_AP_1D_PD_EN = 0;

    public static final int EM3900_PID_BP_POWER_EN = 1;

    public static final int EM3900_PID_AP_1D_BEEPER = 3;

    public static final int EM3900_PID_AP_1D_TRIG = 4;

    public static final String EM1300_MISC_DEV = "/dev/SE955_MISC";

    public static final int EM1300_MISC_IO = 0xA3;

    public static final int EM1300_PID_AP_1D_PD_EN = 0;

    public static final int EM1300_PID_BP_POWER_EN = 1;

    public static final int EM1300_PID_AP_1D_TRIG = 4;

    /**
     * Pin 8 appears only in the EM1300_ group; the other groups on this path go no higher than 7.
     */
    public static final int EM1300_PID_AP_1D_RU = 8;

    public static final String M3CCD_MISC_DEV = "/dev/SE955_MISC";

    public static final int M3CCD_MISC_IO = 0xA3;

    public static final int M3CCD_PID_AP_1D_PD_EN = 0;

    public static final int M3CCD_PID_BP_POWER_EN = 1;

    public static final int M3CCD_PID_AP_1D_FLASH = 2;

    public static final int M3CCD_PID_AP_1D_BEEPER = 3;

    public static final int M3CCD_PID_AP_SW_RTS = 6;

    public static final int M3CCD_PID_AP_SW_CTS = 7;

    public static final int M3CCD_PID_AP_1D_TRIG = 4;

    public static final int M3CCD_PID_AP_1D_AIM = 5;

    public static final String N4313_MISC_DEV = "/dev/SE955_MISC";

    public static final int N4313_MISC_IO = 0xA3;

    public static final int N4313_PID_AP_1D_PD_EN = 0;

    public static final int N4313_PID_BP_POWER_EN = 1;

    public static final int N4313_PID_AP_1D_FLASH = 2;

    public static final int N4313_PID_AP_1D_BEEPER = 3;

    public static final int N4313_PID_AP_SW_RTS = 6;

    public static final int N4313_PID_AP_SW_CTS = 7;

    public static final int N4313_PID_AP_1D_TRIG = 4;

    public static final int N4313_PID_AP_1D_AIM = 5;

    public static final String BD1_MISC_DEV = "dev/extgps_bd_1";

    public static final int BD1_MISC_IO = 0x47;

    /**
     * The pin ids in this group start at 10, not at 0.
     */
    public static final int BD1_PID_POWER = 10;

    public static final int BD1_PID_GET_STATE = 11;

    public static final String JPTC_MISC_DEV = "/dev/ltpd02";

    public static final int JPTC_MISC_IO = 0x54;

    public static final int JPTC_SET_PVDD = 0;

    public static final String POS_MISC_DEV = "/dev/poss";

    public static final int POS_MISC_IO = 0x50;

    /**
     * The POS_ pin ids start at 1; no pin 0 is defined for this group.
     */
    public static final int POS_PIN_PWR = 1;

    public static final int POS_PIN_PWD = 2;

    public static final int POS_PIN_RST = 3;

    public static final String RFID_RDM_MISC_DEV = "/dev/rdm";

    public static final int RFID_RDM_MISC_IO = 0x4D;

    public static final int RFID_RDM_SET_PVDD = 0;

}
