package brisato.ccid;

import brisato.hw.HWType;
import brisato.hw.HardwareInterface;

import android.hardware.usb.UsbDevice;

/**
 * This class represents an abstract CCID reader
 * objects of type <code>Reader</code> should be closed after use
 */
public class Reader {

    /**
     * slot status for the case of 'card absent'
     */
    public final static byte SLOT_STATUS_CARD_ABSENT = 0x2;
    /**
     * slot status for the case of 'card present and deactivated'
     */
    public final static byte SLOT_STATUS_CARD_INACTIVE = 0x1;
    /**
     * slot status for the case of 'card present and activated'
     */
    public final static byte SLOT_STATUS_CARD_ACTIVE = 0x0;

    /**
     * protocol flag for the case of 'protocol not applicable'
     */
    public final static byte CCID_PROTOCOL_NA = 0x03;
    /**
     * protocol will be T=1
     */
    public final static byte CCID_PROTOCOL_T1 = 0x02;
    /**
     * protocol will be T=0
     */
    public final static byte CCID_PROTOCOL_T0 = 0x01;

    public final static int CCID_POWERON = 0x1;
    public final static int CCID_POWEROFF = 0xFFFFFFFF;

    /**
     * switch ccid reader card mode to 'asynchronous card'
     */
    public final static byte CardModeASYNC = 1;
    /**
     * switch ccid reader card mode to SLE4442
     */
    public final static byte CardModeSLE4442 = 4;
    /**
     * switch ccid reader card mode to SLE4428
     */
    public final static byte CardModeSLE4428 = 3;

    /**
     * this object keeps session state
     */
    private ReaderSession guard;
    /**
     * this object isolates logical link with reader device
     */
    private HardwareInterface hardware;
    /**
     * this object serves the low-level protocol I/O
     */
    private CcidCommandChannel commands;
    /**
     * this object caches recently read ATR data
     */
    private CcidDescriptor atrCache;
    /**
     * slot index of the current reader
     */
    protected byte slot;
    /**
     * indicate the reader will be supported
     */
    private boolean supported;
    private int productId;

    /**
     * create reader to deal with the first slot
     *
     * @param hw
     * @throws IllegalArgumentException if not supported reader
     */
    public Reader(HardwareInterface hw) throws IllegalArgumentException {
        setSlot((byte) 0);
        initHardware(hw);
    }


    /**
     * create reader to deal with an assigned-by-slot reader
     *
     * @param hw
     * @param slot the slot will be handled
     * @throws IllegalArgumentException if not supported reader
     */
    public Reader(HardwareInterface hw, byte slot) throws IllegalArgumentException {
        setSlot(slot);
        initHardware(hw);
    }

    private int readVendorResponse(final byte[] status) {
        byte[] in = new byte[18];
        int[] inLen = new int[1];
        byte[] orgCmd;
        int err;

        if (!this.isReady())
            return 9;

        orgCmd = new byte[]{};

        err = commands.sendRaw(hardware, slot, orgCmd, 8, in, inLen);
        if (err != 0) {
            Integer.toString(err);
            return 2;
        }
        new StringBuilder("vendor cmd gets ").append(inLen[0]).append(" bytes");

        if ((inLen[0] != 8) && (inLen[0] != 6))
            return 2;

        for (int cmdi = 0; cmdi < inLen[0]; cmdi++) {
            new StringBuilder("vendor cmd rx[").append(cmdi).append("]=").append(Integer.toHexString(in[cmdi] & 0xFF));
        }

        status[0] = in[6];
        status[1] = in[7];

        return 0;
    }

    /**
     * check the legality of a given <code>hardware</code> and initialize reader private
     * members <code>hardware</code>, <code>commands</code>, <code>atrCache</code>
     *
     * @param hw a HardwareInterface object to be checked
     * @throws IllegalArgumentException if the given <code>hardware</code> cannot be initialized
     */
    private void initHardware(HardwareInterface hw) throws IllegalArgumentException {
        hardware = hw;
        supported = false;

        if ((hardware == null) || (hardware.getmDevObj() == null)) {
            throw new IllegalArgumentException("Hardware Interface parameter is invalid");
        }

        commands = new CcidCommandChannel();
        atrCache = new CcidDescriptor();
        guard = new ReaderSession(null, null, (byte) 96);

        HWType hwType = hardware.getHWType();
        byte[] byteDataR = new byte[2];
        switch (hwType) {
            case eUSB:
                UsbDevice dev = (UsbDevice) hardware.getmDevObj();
                int vid = dev.getVendorId();
                if (vid == 0x058f) {
                    productId = dev.getProductId();
                    if (productId >= 0x9520 && productId <= 0x9526) {
                        if (this.readVendorResponse(byteDataR) == 0) {
                            supported = true;
                            return;
                        } else if (CcidDescriptor.verifyDescriptor(hardware, dev.getProductId())) {
                            supported = true;
                            return;
                        }
                    } else if (this.readVendorResponse(byteDataR) == 0) {
                        supported = true;
                        return;
                    }
                }
                break;
            default:
                break;
        }

        hardware = null;
        commands = null;
        atrCache = null;
        throw new IllegalArgumentException("reader not support");
    }

    /**
     * check if the given <code>hardware</code> is actually and fully ready
     *
     * @return true if <code>hardware</code> is OK, otherwise false
     */
    private boolean isReady() {
        if (hardware == null) {
            return false;
        }
        if (!hardware.IsDevSet()) {
            return false;
        }
        return true;
    }

    /**
     * destroy this reader by releasing all allocated resources and available commands;
     * after the function invoked, the only method available is constructor except this,
     * otherwise a <code>null</code> pointer exception will be thrown.
     */
    public void destroy() {
        atrCache.clear();
        atrCache = null;
        commands = null;
        hardware = null;
    }

    /**
     * close slot-<code>slot</code> of the reader and deactivate it
     *
     * @return 0 if slot is closed, otherwise error type
     */
    public int close() {
        int err;

        if (!this.isReady())
            return 9;

        if (!supported)
            return 4;

        atrCache.clear();
        err = commands.queryModeHw(hardware, slot);
        if (err != 0) {
            Integer.toString(err);
            return err;
        }

        guard.disconnect();
        return err;
    }


    /**
     * open the slot-<code>slot</code> of the reader indicated by <code>slot</code>
     *
     * @return 0 if slot is opened, otherwise error type
     */
    public int connect() {
        byte[] status = new byte[1];
        int err;

        if (!this.isReady()) {
            return 9;
        }

        if (!supported) {
            return 9;
        }

        err = getCardStatus(status);

        if (err != 0) {
            Integer.toHexString(err);
            return err;
        }
        // no card in the slot: the channel's code for status bits 2
        if (status[0] == SLOT_STATUS_CARD_ABSENT) {
            return 5;
        }

        guard.readResult();
        guard.disconnect();
        return 0;
    }


    /**
     * send the content of <code>control</code> directly to reader and return response
     * in the <code>response</code> array
     *
     * @param control  content to be sent
     * @param cmdLen   length of content to be sent
     * @param response array to hold the response from reader
     * @param rspLen   an integer array initialized from offset 0, the
     *                 content will be modified as the response length
     * @return 0 if the transaction is OK, or error type
     */
    public int escape(byte[] control, int cmdLen, byte[] response, int[] rspLen) {
        int err;

        if (!this.isReady())
            return 9;

        if (!supported)
            return 4;

        guard.getStatus();

        if ((control == null) || (response == null) || (rspLen == null))
            return 8;

        err = commands.sendRaw(hardware, slot, control, cmdLen, response, rspLen);

        return err;
    }

    /**
     * @return the pointer to recently cached ATR data
     */
    public byte[] getAtr() {
        if (!supported) return null;
        return atrCache.getData();
    }

    /**
     * @return the hex-decoded string of recently cached ATR data
     */
    public String getAtrString() {
        if (!supported) return null;
        return atrCache.getHexDump();
    }


    /**
     * get card status
     *
     * @param status parameter to load the status: SLOT_STATUS_CARD_ACTIVE,
     *               SLOT_STATUS_CARD_INACTIVE or SLOT_STATUS_CARD_ABSENT
     * @return 0 if success, error type otherwise
     */
    public int getCardStatus(byte[] status) {
        int err;
        byte[] inbuf = new byte[1];
        byte[] outbuf = new byte[1];

        if (!this.isReady())
            return 9;

        if (!supported) return 4;


        if (status == null)
            return 8;

        err = commands.transmitPlain(hardware, slot, inbuf, outbuf);
        if (err == 2) err = 0;

        guard.readLength();

        switch (inbuf[0] & 0x3) {
            case 0:
                status[0] = SLOT_STATUS_CARD_ACTIVE;
                break;
            case 1:
                status[0] = SLOT_STATUS_CARD_INACTIVE;
                break;
            case 2:
                status[0] = SLOT_STATUS_CARD_ABSENT;
                break;
        }

        return err;
    }

    /**
     * get the reader failCode
     *
     * @return the fail code of the command channel, or error type
     */
    public int getCmdFailCode() {
        if (!this.isReady())
            return 9;

        if (!supported)
            return 4;

        return commands.getStatusCode();
    }

    /**
     * get current dev
     *
     * @return the HardwareInterface of current dev
     */
    public HardwareInterface getCurrentDev() {
        return hardware;
    }

    /**
     * get the protocol of current reader
     *
     * @param responseProtocol parameter to load the protocol
     * @return 0 if success, error type otherwise
     */
    public int getProtocol(byte[] responseProtocol) {
        byte[] inData = new byte[7];
        byte[] protocolNum = new byte[1];
        int err = -1;
        int[] outlen = new int[1];

        if (!this.isReady())
            return 9;

        if (!supported) return 4;


        if (responseProtocol == null) {
            return 8;
        }

        responseProtocol[0] = CCID_PROTOCOL_NA;
        err = commands.receiveRaw(hardware, slot, inData, outlen, protocolNum);
        if (err != 0) {
            return err;
        }

        if (protocolNum[0] == 0)
            responseProtocol[0] = CCID_PROTOCOL_T0;
        else if (protocolNum[0] == 1)
            responseProtocol[0] = CCID_PROTOCOL_T1;

        return err;
    }

    /**
     * get the serial number of reader
     *
     * @return   0 if success or error type otherwise
     */
    public int getSN(byte[] pSN, byte[] usbSN) {
        int err;

        if (!this.isReady())
            return 9;

        if (!supported) return 4;


        if ((pSN == null) || (usbSN == null)) {
            return 8;
        }

        try {
            if (hardware.getSerialNumber(pSN, usbSN))
                err = 0;
            else
                err = 2;
        } catch (Exception ex) {
            err = 2;
            ex.getMessage();
        }

        return err;
    }

    /**
     * set power on/off for the reader
     *
     * @param onOrOff CCID_POWERON to power on the reader; CCID_POWEROFF to power off
     * @return 0 if success, or error type
     */
    public int setPower(int onOrOff) {
        int err;
        byte[] atrPool = new byte[2 * 32];
        int[] inlen = new int[1];
        byte[] tempData = new byte[300];
        int[] tempLen = new int[1];
        byte[] inData = new byte[2];
        byte[] ETUbyte = new byte[1];
        int testErr = 9;
        byte[] tempbyte;
        int[] outlen;

        Integer.toHexString(onOrOff);


        if (!this.isReady())
            return 9;

        if (!supported)
            return 4;


        err = 8;
        if (onOrOff == CCID_POWERON) {
            err = commands.readBlock(hardware, slot, (byte) 0, atrPool, inlen);
            if (err == 0) {
                atrCache.load(atrPool, inlen[0]);
                Integer.toString(inlen[0]);
                atrCache.getHexDump();
            } else {
                return err;
            }

            //Test ETU and WI
            ETUbyte[0] = 0x00;
            inData[0] = 0x00;
            if (this.isReady()) {
                testErr = commands.sendRaw(hardware, slot, new byte[]{}, 8, tempData, tempLen);
                if (testErr != 0) {
                    Integer.toString(testErr);
                    testErr = 2;
                } else {
                    ETUbyte[0] = tempData[32];//temp
                    inData[0] = tempData[33];//temp
                    ETUbyte[0] = tempData[34];//Flag
                }
                Integer.toHexString(ETUbyte[0] & 0xff);
            }
            if (testErr == 0 && ETUbyte[0] == (byte) 0x97) {
                //Parse ATR
                if (atrCache.typeFlag == 0)//T=0
                {
                    inData = new byte[5];
                    tempbyte = new byte[5];
                    inData[0] = (byte) 0x96;
                    inData[1] = (byte) 0x00;
                    inData[2] = atrCache.descriptorA;
                    inData[3] = atrCache.descriptorB;
                    inData[4] = (byte) 0x00;
                    outlen = new int[1];
                    Integer.toHexString(inData[0]);
                    Integer.toHexString(inData[1]);
                    Integer.toHexString(inData[2]);
                    Integer.toHexString(inData[3]);
                    Integer.toHexString(inData[4]);
                    Integer.toHexString(commands.sendRawChecked(hardware, slot, inData, 0x05, tempbyte, outlen, new byte[]{atrCache.typeFlag}));
                } else if (atrCache.typeFlag == 1)//T=1
                {
                    inData = new byte[7];
                    tempbyte = new byte[7];
                    inData[0] = (byte) 0x96;
                    inData[1] = (byte) 0x00;
                    inData[2] = atrCache.descriptorA;
                    inData[3] = atrCache.controlB;
                    inData[4] = (byte) 0x00;
                    inData[5] = atrCache.controlA;
                    inData[6] = (byte) 0x00;
                    outlen = new int[1];
                    Integer.toHexString(inData[0]);
                    Integer.toHexString(inData[1]);
                    Integer.toHexString(inData[2]);
                    Integer.toHexString(inData[3]);
                    Integer.toHexString(inData[4]);
                    Integer.toHexString(inData[5]);
                    Integer.toHexString(inData[6]);
                    Integer.toHexString(commands.sendRawChecked(hardware, slot, inData, 0x07, tempbyte, outlen, new byte[]{atrCache.typeFlag}));
                } else {
                    inData = null;
                    tempbyte = null;
                    outlen = new int[1];
                    Integer.toHexString(commands.sendRawChecked(hardware, slot, inData, 0, tempbyte, outlen, new byte[]{atrCache.typeFlag}));
                }
            }
        } else if (onOrOff == CCID_POWEROFF) {
            err = commands.queryModeHw(hardware, slot);
            atrCache.clear();
            if (err != 0)

                return err;
        }
        if (err == 0) {
            guard.disconnect();
        }
        return err;
    }

    /**
     * set slot of the current reader to an assigned one
     *
     * @param slotNum slot to be set
     */
    public void setSlot(byte slotNum) {
        slot = slotNum;
    }

    /**
     * switch reader mode indicated by <code>mode</code>
     *
     * @param mode mode to be switched
     * @return 0 if switch OK, otherwise error type
     */
    public int switchMode(byte mode) {
        int err;
        int[] inlen = new int[1];
        byte[] inData = new byte[16];
        byte[] cardStatus = new byte[2];

        Integer.toString(mode);


        if (!this.isReady())
            return 9;

        if (!supported)
            return 4;


        boolean isFailCard = false;
        err = readVendorResponse(cardStatus);
        Integer.valueOf(err);

        if ((productId >= 0x9520 && productId <= 0x9526) && (err != 0)) {
            err = 0;
            isFailCard = true;
        }

        if (err == 0) {
            Integer.toHexString(cardStatus[0]);
            Integer.toHexString(cardStatus[0]);
        } else {
            err = 2;
            return err;
        }

        err = commands.sendRaw(hardware, slot, new byte[]{}, 8, inData, inlen);
        if (err != 0) {
            Integer.toString(err);
            err = 2;
            return err;
        }

        Boolean.valueOf(isFailCard);
        if (isFailCard)
            return err;

        try {
            AtrParser atr = new AtrParser(cardStatus, mode);
            if (atr.isValid()) {
                // a read-back block is up to 261 bytes (a 271-byte reply less its 10-byte header)
                byte[] tmpData = new byte[261];
                byte[] vReadData = new byte[8 * 256 + 261];
                if (this.isReady()) {
                    byte n = 0;
                    int readLen4;
                    boolean loadDw;
                    int phase1Step, totalLen, phase2Step;
                    int stepErr;
                    // upload the payload in 256-byte blocks
                    totalLen = atr.length;
                    phase1Step = 0;
                    loadDw = true;
                    while (loadDw) {
                        //clear tmpData:
                        for (int i = 0; i < 256; i++) {
                            tmpData[i] = 0x00;
                        }

                        if ((phase1Step + 256) >= totalLen) {
                            readLen4 = totalLen - (phase1Step);
                        } else
                            readLen4 = 256;

                        System.arraycopy(atr.payload, (phase1Step), tmpData, 0, readLen4);

                        if (this.isReady()) {
                            int[] outLen = new int[1];
                            inlen[0] = 64 * 4 + 8;
                            inData = new byte[64 * 4 + 8];
                            inData[0] = (byte) 0x40;
                            inData[1] = (byte) 0xC4;
                            inData[2] = n;
                            inData[3] = (byte) 0x00;
                            inData[4] = (byte) 0x00;
                            inData[5] = (byte) 0x00;
                            inData[6] = (byte) 0x00;
                            inData[7] = (byte) 0x00;
                            System.arraycopy(tmpData, 0, inData, 8, 256);
                            stepErr = commands.sendRaw(hardware, slot, inData, inlen[0], null, outLen);
                            if (stepErr != 0) {
                                Integer.toString(stepErr);
                                return 2;
                            }
                        }
                        n++;
                        phase1Step = n << 8;
                        if (phase1Step > totalLen) {
                            loadDw = false;
                        } else if (phase1Step == totalLen) {
                            loadDw = false;
                        } else if (phase1Step >= 0x800)
                            loadDw = false;
                    }

                    phase2Step = 0; // read dw loop
                    loadDw = true;
                    n = 0;
                    readLen4 = 0;
                    while (loadDw) {
                        //clear tmpData:
                        for (int i = 0; i < 256; i++) {
                            tmpData[i] = 0x00;
                        }
                        inlen[0] = 64 * 4;

                        if (!this.isReady())
                            stepErr = 9;

                        else {
                            inData = new byte[]{};
                            inlen[0] += 10;

                            stepErr = commands.sendRaw(hardware, slot, inData, 8, tmpData, inlen);
                            if (stepErr != 0) {
                                Integer.toString(stepErr);
                            }
                        }

                        if (stepErr != 0) {
                            loadDw = false;
                            break;
                        }
                        for (int i = 0; i < inlen[0]; i++) {
                            vReadData[phase2Step + i] = tmpData[i];
                        }
                        Integer.toString(inlen[0]);
                        n++;
                        phase2Step += inlen[0];
                        if (phase2Step >= 0x800)
                            loadDw = false;
                    }
                }
            }
        } catch (Exception ex) {
            err = 2;
            ex.getMessage();
        }

        return err;
    }

    /**
     * send content in <code>command</code> to the reader the reader and receive
     * the response in <code>response</code>
     *
     * @param command  array to save command to be sent
     * @param cmdLen   length of the command to be sent
     * @param response array to save response from the reader
     * @param rspLen   an integer array initialized from offset 0, the
     *                 content will be modified as the response length
     * @return 0 if success, or error type
     */
    public int transmit(byte[] command, int cmdLen, byte[] response, int[] rspLen) {

        int err;

        if (!this.isReady())
            return 9;

        if (!supported)
            return 4;


        if ((command == null) || (response == null) || (rspLen == null))
            return 8;


        err = commands.transceiveWrite(hardware, slot, (byte) 0x0, commands.buffer, command, cmdLen, response, rspLen);

        guard.getStatus();

        return err;
    }
}
