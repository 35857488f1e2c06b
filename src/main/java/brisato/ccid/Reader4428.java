package brisato.ccid;

import brisato.hw.HardwareInterface;

public class Reader4428 extends Reader {
    public Reader4428(HardwareInterface hw) throws IllegalArgumentException, ReaderException {
        super(hw);
        if (this.switchMode(CardModeSLE4428) != 0) {
            throw new ReaderException("fail to switch card mode");
        }
    }

    public Reader4428(HardwareInterface hw, byte slot) throws IllegalArgumentException, ReaderException {
        super(hw, slot);
        if (this.switchMode(CardModeSLE4428) != 0) {
            throw new ReaderException("fail to switch card mode with slot " + slot);
        }
    }

    public int SLE4428Cmd_Read8Bits(int addr, int count, byte[] pData, int[] pLen) {
        int err;
        byte[] cmd = new byte[11];
        int len = 123;
        int[] rxLen = {0};

        if ((pLen == null) || (pData == null))
            return 8;

        pLen[0] = 0;

        while (count > 0) {
            if (count > len) {
                len = len;
            } else {
                len = count;
            }
            cmd[0] = (byte) 0x40;
            cmd[1] = (byte) (0x82 | (slot == 0 ? 0x00 : 0x08));
            cmd[2] = (byte) len;
            cmd[3] = (byte) (len >> 8);
            cmd[4] = (byte) (0x00);
            cmd[5] = (byte) (0x00);
            cmd[6] = (byte) (0x03);
            cmd[7] = (byte) (0x00);
            cmd[8] = (byte) (14 + ((addr & 0x300) >> 2));
            cmd[9] = (byte) (addr);
            cmd[10] = (byte) (0x00);

            rxLen[0] = 0;
            byte[] chunk = new byte[len];
            err = escape(cmd, 11, chunk, rxLen);
            if (err != 0) {
                return err;
            }
            System.arraycopy(chunk, 0, pData, pLen[0], rxLen[0]);
            count -= len;
            addr += len;
            pLen[0] += rxLen[0];
        }

        return 0;
    }

    public int SLE4428Cmd_Read9Bits(int addr, int count, byte[] pData0, byte[] pData1, int[] pLen) {
        int err;
        int offset = 0;
        byte[] cmd = new byte[11];
        int len = 123;
        byte[] EDCData;
        int[] rxLen = {0};

        if ((pLen == null) || (pData0 == null) || (pData1 == null))
            return 8;

        pLen[0] = 0;

        int curaddr = addr;
        while (count > 0) {
            if (count > len) {
                len = len;
            } else {
                len = count;
            }
            offset = curaddr - addr;
            cmd[0] = (byte) 0x40;
            cmd[1] = (byte) (0x82 | (slot == 0 ? 0x00 : 0x08));
            cmd[2] = (byte) (len * 2);
            cmd[3] = (byte) ((len * 2) >> 8);
            cmd[4] = (byte) (0x01);
            cmd[5] = (byte) (0x00);
            cmd[6] = (byte) (0x03);
            cmd[7] = (byte) (0x00);
            cmd[8] = (byte) (12 + ((curaddr & 0x300) >> 2));
            cmd[9] = (byte) (curaddr);
            cmd[10] = (byte) (0x00);

            EDCData = new byte[len * 2];
            err = escape(cmd, 11, EDCData, rxLen);
            if (err != 0 || rxLen[0] != len * 2)
                err = 2;
            else {
                for (int i = 0; i < len; i++) {
                    pData0[offset + i] = EDCData[2 * i];
                    pData1[offset + i] = EDCData[2 * i + 1];
                    rxLen[0] = len;
                }
            }

            if (err != 0) {
                return err;
            }
            count -= len;
            curaddr += len;
            pLen[0] += rxLen[0];
        }
        for (int i = 0; i < pLen[0]; i++) {
            new StringBuilder("pReadData[").append(i).append("]=").append(Integer.toHexString(pData0[i]));
        }

        for (int i = 0; i < pLen[0]; i++) {
            new StringBuilder("").append(i).append("]=").append(Integer.toHexString(pData1[i]));
        }

        return 0;
    }

    public int SLE4428Cmd_Verify1stPSC(byte pscb) {
        int err = 8;
        byte[] cmd;
        int[] rxlen = {0};
        byte[] response = new byte[1];
        int mode;
        mode = slot == 0 ? 0x00 : 0x08;
        cmd = new byte[]{};

        err = escape(cmd, 11, response, rxlen);
        if (err != 0 || rxlen[0] != 1 || response[0] != (byte) 0x02) {
            err = 8;
        }

        return err;
    }

    public int SLE4428Cmd_Verify2ndPSC(byte pscb) {
        int err = 8;
        byte[] cmd;
        int[] rxlen = {0};
        byte[] response = new byte[1];
        int mode;
        mode = slot == 0 ? 0x00 : 0x08;
        cmd = new byte[]{};

        err = escape(cmd, 11, response, rxlen);
        if (err != 0 || rxlen[0] != 1 || response[0] != (byte) 0x02) {
            err = 8;
        }

        return err;
    }

    public int SLE4428Cmd_VerifyPSCAndEraseErrorCounter(byte pscb1, byte pscb2, int[] pErrorCounter) {
        int err;
        byte[] pErrorCounterBite = new byte[1];
        byte[] pErrorCounterBit9 = new byte[1];
        int[] pErrorCounterBitLen = new int[1];

        if (pErrorCounter == null) {
            return 8;
        }

        pErrorCounter[0] = 0;
        //1.Read Bit9 for Error Counter LSB
        err = SLE4428Cmd_Read9Bits(1021, 1, pErrorCounterBite, pErrorCounterBit9, pErrorCounterBitLen);
        if (err != 0) {
            pErrorCounter[0] = 2;
            return err;
        }
        //2.Get LSB
        byte n;
        for (n = 0; n < 8; n++) {
            if ((pErrorCounterBite[0] & (1 << n)) != 0)
                break;
        }
        if (n == 8) {
            pErrorCounter[0] = 2;
            return 8;
        }
        //3.Erase LSB
        pErrorCounterBite[0] = (byte) ((pErrorCounterBite[0] & (~(1 << n))) & 0xff);
        err = SLE4428Cmd_WriteErrorCounter(pErrorCounterBite[0]);
        if (err != 0) {
            pErrorCounter[0] = 2;
            return err;
        }

        err = SLE4428Cmd_Verify1stPSC(pscb1);
        if (err != 0) {
            pErrorCounter[0] = 2;
            return err;
        }
        err = SLE4428Cmd_Verify2ndPSC(pscb2);
        if (err != 0) {
            pErrorCounter[0] = 2;
            return err;
        }

        err = SLE4428Cmd_WriteEraseWithoutPB(1021, (byte) 0xFF);
        if (err != 0) {
            pErrorCounter[0] = 2;
        }

        return err;
    }

    public int SLE4428Cmd_WriteEraseWithPB(int addr, byte verdata) {
        int err = 8;
        byte[] cmd;
        byte[] EDCStatus = new byte[1];
        int mode;
        int[] rxlen = new int[1];
        rxlen[0] = 0;
        mode = slot == 0 ? 0x00 : 0x08;

        cmd = new byte[]{};

        err = escape(cmd, 11, EDCStatus, rxlen);
        if ((err != 0) || (rxlen[0] != 1) || (EDCStatus[0] < 90)) {
            err = 8;
        }

        return err;
    }

    public int SLE4428Cmd_WriteEraseWithoutPB(int addr, byte verdata) {
        int err = 8;
        byte[] cmd = new byte[11];
        byte[] EDCStatus = new byte[1];
        int[] rxlen = new int[1];
        rxlen[0] = 0;

        cmd[0] = (byte) 0x40;
        cmd[1] = (byte) (0x82 | (slot == 0 ? 0x00 : 0x08));
        cmd[2] = (byte) 0x01;
        cmd[3] = (byte) (0x00);
        cmd[4] = (byte) (0x00);
        cmd[5] = (byte) (0x01);
        cmd[6] = (byte) (0x03);
        cmd[7] = (byte) (0x00);
        cmd[8] = (byte) (51 + ((addr & 0x300) >> 2));
        cmd[9] = (byte) (addr);
        cmd[10] = verdata;

        err = escape(cmd, 11, EDCStatus, rxlen);
        if ((err != 0) || (rxlen[0] != 1) || (EDCStatus[0] < 90)) {
            err = 8;
        }

        return err;
    }

    public int SLE4428Cmd_WriteErrorCounter(byte errorCounter) {
        int err = 8;
        byte[] cmd;
        byte[] EDCStatus = new byte[1];
        int mode;
        int[] rxlen = new int[1];
        rxlen[0] = 0;
        mode = slot == 0 ? 0x00 : 0x08;

        cmd = new byte[]{};

        err = escape(cmd, 11, EDCStatus, rxlen);
        if ((err != 0) || (rxlen[0] != 1) || (EDCStatus[0] < 4)) {
            err = 8;
        }

        return err;
    }

    public int SLE4428Cmd_WritePBWithDataComparison(int addr, byte verdata) {
        int err = 8;
        byte[] cmd = new byte[11];
        byte[] EDCStatus = new byte[1];
        int[] rxlen = new int[1];
        rxlen[0] = 0;

        cmd[0] = (byte) 0x40;
        cmd[1] = (byte) (0x82 | (slot == 0 ? 0x00 : 0x08));
        cmd[2] = (byte) 0x01;
        cmd[3] = (byte) (0x00);
        cmd[4] = (byte) (0x00);
        cmd[5] = (byte) (0x01);
        cmd[6] = (byte) (0x03);
        cmd[7] = (byte) (0x00);
        cmd[8] = (byte) (48 + ((addr & 0x300) >> 2));
        cmd[9] = (byte) (addr);
        cmd[10] = verdata;

        err = escape(cmd, 11, EDCStatus, rxlen);
        if ((err != 0) || (rxlen[0] != 1) || (EDCStatus[0] < 90)) {
            err = 8;
        }

        return err;
    }
}
