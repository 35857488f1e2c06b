/*
 * Wraps a native PIN-pad library through static native calls for key writing, MAC, DES and DUKPT
 * calculations, RSA, random bytes, admin key input and PIN entry. Most methods narrow int
 * arguments to bytes and forward them unchanged. The PIN-entry methods build a 24-byte PAN and
 * data buffer, issue a native cancel, then start the native request. After that they either return
 * at once (the Init variants), show a TPInputPwdDlg, or poll the device in ProcPedRet while
 * echoing asterisks into an EditText. Results travel through shared static arrays: Util.pinblk
 * holds the length-prefixed PIN block, and Util.pinstatus holds two status bytes split from
 * SysCmd's last error number when a native call returns -1.
 */
package com.bw.spdev;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

/**
 * Methods return the native code directly, -1 for a failed native start (details in
 * Util.pinstatus), or -60013 for a rejected argument. PIN-entry flows add 60000 when data was
 * copied out, and 60001 and 60002 for the native poll results -5 and -4.
 */
public class Ped {

    /**
     * Key type codes used as ucSrcKeyType or ucDstKeyType in WriteKey and as ucKeyType in GetKcv
     * and WriteKeyVar; no constant here has the value 0x07 or 0x08.
     */
    public final static int PED_TLK = 0x01;
    public final static int PED_TMK = 0x02;
    public final static int PED_TPK = 0x03;
    public final static int PED_TAK = 0x04;
    public final static int PED_TDK = 0x05;
    public final static int PED_TEK = 0x06;
    public final static int PED_TTK = 0x09;

    /**
     * Values for WriteKey's algthflag; each sets a different bit of the high nibble and leaves the
     * low nibble zero.
     */
    public final static int Algthflag_DES = 0x00;
    public final static int Algthflag_AES = 0x10;
    public final static int Algthflag_SM4 = 0x20;

    //钥管理证书
    public final static int KeyOfUnLockTerminal = 0x80;
    /**
     * Ids accepted by PedInPutManageKey; each _NEW id is its base id plus 4, e.g. 0x81 becomes
     * 0x85, and only the _NEW ids use the type argument to choose between a first and a repeat
     * prompt.
     */
    public final static int KeyOfAdministrator_A = 0x81;
    public final static int KeyOfAdministrator_B = 0x82;
    public final static int KeyOfUnLockTerminal_NEW = 0x84;
    public final static int KeyOfAdministrator_A_NEW = 0x85;
    public final static int KeyOfAdministrator_B_NEW = 0x86;


    /**
     * Created eagerly at class load; every caller of getInstance shares pRead, mHandler and
     * editPwd below.
     */
    private static Ped ped = new Ped();;
    /**
     * Static flag cleared by the PIN-entry methods and by PedInPutManageKey, and set true only
     * when PedInPutManageKey is asked for KeyOfUnLockTerminal.
     */
    public static boolean bAdminKey = false;
    /**
     * Layout values handed unchanged to each TPInputPwdDlg; nothing in this class fills them, so
     * any field the caller leaves alone reaches the dialog as 0.
     */
    public static class PwDlgPara {
        public int dlgWidth = 0;
        public int dlgHeight = 0;
        public int titleTopMargin = 0;
        public int titleLeftMargin = 0;
        public int titlecolor = 0;
        public int titleSize = 0;
        public int pwEditWidth = 0;
        public int pwBackResId = 0;
        public int pwTopMargin = 0;
        public int pwLeftMargin = 0;
        public int pwSize = 0;
        public boolean pwBold = false;
        public int pwPosition = 0;
        public int pwTextClr = 0;
        public int dlgBakGroundResId;
    }
    /**
     * Single device poll; fills pData and returns the code that ProcPedRet switches on (1 for
     * progress, 2, 131, 134, 135 and 147 for results, -1, -4 and -5 for errors).
     */
    private static native int PedReadResult(byte[] pData);
    private static native int PedWriteKey(byte ucSrcKeyType, byte ucSrcKeyIdx, byte ucDstKeyType, byte ucDstKeyIdx, byte algthflag, byte ucKeyLen, byte[] pucKeyValueIn, byte ucCheckMode, byte ucCheckBufLen, byte[] pucCheckBufIn);
    private static native int PedWriteTIK(byte ucGroupIdx, byte ucSrcKeyIdx, byte ucKeyLen, byte[] pucKeyValueIn, byte[] pucKsnIn, byte ucCheckMode, byte ucCheckBufLen, byte[] pucCheckBufIn);
    /**
     * The byte named ucPan carries the used length of aucDataIn, which every caller in this class
     * sets to 24, not the PAN digits themselves.
     */
    private static native int PedGetPinBlock(byte ucKeyIdx, String ucExpPinLenIn, byte ucPan, byte[] aucDataIn, byte ucBlockFmt, long uiTimeoutMs);
    private static native int PedGetPsamPinBlock(byte ucExpPinLen, byte[] ucExpPinLenIn, byte ucDataInLen, byte[] ucDataIn, byte[] pinBlockFmt, byte ucApduInLen, byte[] ucApduIn, byte ucBlockFmt, long timeoutMs);
    private static native int PedGetMac(byte ucKeyIdx, short ucDataInLen, byte[] pucDataIn, byte[] pucMacOut, byte ucMode);
    private static native int PedCalcDES(byte ucKeyIdx, short uiDataInLen, byte[] pucDataIn, byte[] pucDataOut, byte ucMode);
    private static native int PedGetPinDukpt(byte ucGroupIdx, String ucExpPinLenIn, byte ucPan, byte[] aucDataIn, byte[] pucKsnOut, byte[] aucDataOut, byte ucMode, long uiTimeoutMs);
    private static native int PedGetMacDukpt(byte ucGroupIdx, short uiDataInLen, byte[] pucDataIn, byte[] pucMacOut, byte[] pucKsnOut, byte ucMode);
    private static native int PedVerifyPlainPin(byte ucIccSlot, String ucExpPinLenIn, byte[] pucIccRespOut, byte ucBypassPin, long uiTimeoutMs);
    private static native int PedVerifyCipherPin(byte ucIccSlot, String ucExpPinLenIn, int modlen, byte[] mod, int explen, byte[] exp, byte iccrandomlen, byte[] iccrandom, byte[] pucIccRespOut, byte ucBypassPin, long uiTimeoutMs);
    private static native int PedCancelPinBlock();
    private static native int PedGetKcv(byte ucKeyType, byte ucKeyIdx, int iCheckMode, int iDataLen, byte[] szCheckBuf, byte[] psKcvBufOut);
    private static native int PedWriteKeyVar(byte ucKeyType, byte ucSrcKeyIdx, byte ucDstKeyIdx, int iKeyVarLen, byte[] sKeyVar, int iCheckMode, int iDataLen, byte[] szCheckBuf);
    private static native int PedSetKeyLayout(byte[] keylayout, int len);
    private static native int PedGetKeyLayout(byte[] keylayout);
    private static native int PedErase();
    private static native int PedSetIntervaltime(long TPKIntervalTimeMs, long TAKIntervalTimeMs);
    private static native int PedSetKeyTag(int keytaglen, byte[] KeyTagIn);
    private static native int PedWriteRsaKey(byte ucRSAKeyIndex, int modlen, byte[] mod, int explen, byte[] exp, byte iccrandomlen, byte[] iccrandom, byte[] pucIccRespOut);
    private static native int PedRsaRecover(byte ucRSAKeyIndex, int pucDataInLen, byte[] pucDataIn, byte[] pucDataOut);
    private static native int PedDukptDes(byte ucGroupIdx, byte ucKeyVarType, byte ucIvLen, byte[] pucIV, short uiDataInLen, byte[] pucDataIn, byte[] pucDataOut, byte[] pucKsnOut, byte ucMode);
    private static native int PedGetDukptKSN(byte ucGroupIdx, byte[] pucKsnOut);
    private static native int PedDukptIncreaseKsn(byte ucGroupIdx);
    private static native int PedGetRandom(int iLen, byte[] pucRandomOut);
    private static native int PedReadEncryMagDataIniFun(byte ucGroupIdx, byte ucMode);
    private static native int PedEncryMagDetectFun();
    private static native int PedReadEncryMagDataFun(byte[] aucOutData);
    private static native int PedCancelReadEncryMagDataFun();
    private static native int PedAdminInitFun(int keytype);
    private static native int PedReadPedManageKeyFun(byte[] aucOutData);
    private static native int PedCancelReadPedManageKeyFun();
    private static native int PedHeartNoticeFun(int iFlag);

    /**
     * Variants of the PIN block start that also take a keys array, used only by
     * PedGetPinBlkInit_Pos3 and PedGetOnlinePinBlkInit_TP.
     */
    private static native int PedGetPinBlockNew(byte KeyIdx, String ExpPinLenIn, byte al, byte[] DataIn, byte Mode, long TimeoutMs, byte[] keys);
    private static native int PedGetOnlinePinBlkInitTP(byte KeyIdx, String ExpPinLenIn, byte al, byte[] DataIn, byte Mode, long TimeoutMs, byte[] keys);

    public static Ped getInstance() {
        return ped;
    }

    /**
     * Poll buffer reused by every ProcPedRet call and read again by the EditText form of
     * GetPinblkDukpt; its 100 bytes must hold two status bytes plus both length-prefixed blocks.
     */
    private byte[] pRead = new byte[100];
    /**
     * Supplies the last native error number, read after a native call returns -1 and again after
     * each dialog or polling flow.
     */
    private SysCmd syscmd  = SysCmd.getInstance();
    /**
     * Replaced on every ProcPedRet call; carries asterisk updates to the main looper.
     */
    private Handler mHandler;
    /**
     * Target of the asterisk updates; replaced on every ProcPedRet call, so only the latest
     * polling flow's field is written.
     */
    private EditText editPwd;

    /**
     * Dialog prompt titles; the second adds a last-chance note and is chosen when a verify
     * method's step is 1.
     */
    private String enterpwd = "请输入密码";
    private String enterpwd_last = "请输入密码(最后1次机会)";

    /**
     * One poll of the device; ProcPedRet calls it every 150 ms, and the codes and buffer layouts
     * it yields are handled there.
     */
    public int GetPin(byte[] pPedRet) {
        return PedReadResult(pPedRet);
    }

    /**
     * Each int is cast to a byte, so values above 127 arrive as negative bytes with the same low
     * eight bits, e.g. 0x85 arrives as -123; the same narrowing applies in every wrapper below
     * that casts.
     */
    public int WriteKey(int ucSrcKeyType, int ucSrcKeyIdx, int ucDstKeyType, int ucDstKeyIdx, int algthflag, int ucKeyLen, byte[] pucKeyValueIn, int ucCheckMode, int ucCheckBufLen, byte[] pucCheckBufIn) {
        return PedWriteKey((byte)ucSrcKeyType, (byte)ucSrcKeyIdx, (byte)ucDstKeyType, (byte)ucDstKeyIdx, (byte)algthflag, (byte)ucKeyLen, pucKeyValueIn, (byte)ucCheckMode, (byte)ucCheckBufLen, pucCheckBufIn);
    }

    /**
     * Same narrowing as WriteKey; the key value, KSN and check arrays pass through untouched.
     */
    public int WriteTIK(int ucGroupIdx, int ucSrcKeyIdx, int ucKeyLen, byte[] pucKeyValueIn, byte[] pucKsnIn, int ucCheckMode, int ucCheckBufLen, byte[] pucCheckBufIn) {
        return PedWriteTIK((byte)ucGroupIdx, (byte)ucSrcKeyIdx, (byte)ucKeyLen, pucKeyValueIn, pucKsnIn, (byte)ucCheckMode, (byte)ucCheckBufLen, pucCheckBufIn);
    }


    /**
     * Dialog flow: builds the PAN buffer, starts native PIN entry, shows TPInputPwdDlg and, on
     * 60000, copies Util.pinblk into out. out must hold Util.pinblk[0]+1 bytes, e.g. 9 for an
     * 8-byte block. Any other dialog result is returned as it is.
     */
    public int GetPinBlock(Activity mContext, int ucKeyIdx, String ucExpPinLenIn, String ucPan, byte[] aucDataIn, int ucBlockFmt, long uiTimeoutMs, PwDlgPara mPara, byte[] out)
    {
        // Sixteen zeros; a null ucPan keeps this value, so the PAN part of the buffer becomes all
        // zero digits.
        String ucPan_ = "0000000000000000";
        if(null == ucPan) {
            ucPan = ucPan_;
        } else if(ucPan.length() >= 13) {
            ucPan_ = ucPan;
        }else {
            // Builds the format %0Nd with N = 16 - length and formats 0 with it; a 5-digit PAN
            // gives %011d, eleven zeros, and then the PAN is appended.
            String str = String.format("%%0%dd", (16 - ucPan.length()));
            ucPan_ = String.format(str, 0);
            ucPan_ += ucPan;
        }
        // Reset on every PIN request so an earlier unlock-key entry does not leave the flag set.
        bAdminKey = false;
        // Format 2 requires aucDataIn and returns -60013 if it is null or if any of its first
        // eight bytes fails either test below. The second test passes only when the low four bits
        // are 10 to 15. The array must then hold at least 8 bytes.
        if (ucBlockFmt == 2){
            if (aucDataIn == null)
                return -60013;
            for (int i = 0; i < 8; i++){
                if (((byte)(aucDataIn[i] >> 8 & 0x000F)) < 10)
                    return -60013;
                if (((byte)(aucDataIn[i] & 0x000F)) < 10)
                    return -60013;
            }
        }

        // Keeps the 12 digits before the last one. For example, 6222021234567890123 yields
        // 123456789012, and the loop pads that to 0000123456789012. A 5-digit PAN 12345 yields
        // 000000001234 and then 0000000000001234.
        ucPan_ = ucPan_.substring(ucPan_.length()-13,ucPan_.length()-1);
        // Only 24 of the 32 bytes are used: 16 ASCII PAN digits at 0-15 and 8 bytes at 16-23,
        // matching ucPanPart.
        byte[] aucPan = new byte[32];
        int iPanLen = 16 - ucPan_.length();
        for (int i = 0; i < iPanLen; i++)
            ucPan_ = "0" + ucPan_;
        byte[] aucTmp = ucPan_.getBytes();
        System.arraycopy(aucTmp, 0, aucPan, 0, 16);
        // A non-null aucDataIn shorter than 8 bytes makes arraycopy throw; a null one leaves bytes
        // 16-23 at zero.
        if (aucDataIn != null)
            System.arraycopy(aucDataIn, 0, aucPan, 16, 8);
        else{
            byte[] aucTmp1 = new byte[8];
            System.arraycopy(aucTmp1, 0, aucPan, 16, 8);
        }
        // Used length of aucPan, passed to the native start in the slot named ucPan.
        byte ucPanPart = 24;
        int ucPedRet;
        // The native cancel is issued before every start in this class and its return value is
        // ignored.
        PedCancelPinBlock();
        int ret = PedGetPinBlock((byte) ucKeyIdx, ucExpPinLenIn, ucPanPart, aucPan, (byte) ucBlockFmt, uiTimeoutMs);
        // Only -1 counts as a failed start. The last error number is split high byte first into
        // Util.pinstatus, e.g. 0x1234 stores 0x12 and 0x34.
        if (ret == -1) {
            ucPedRet = syscmd.GetLastErrNo();
            Util.pinstatus[0] = (byte)(ucPedRet >> 8);
            Util.pinstatus[1] = (byte)(ucPedRet >> 0);
            return ret;
        }

        // The int from showDialog becomes this method's result; only 60000 copies data out.
        TPInputPwdDlg inputpassword = new TPInputPwdDlg(mContext, enterpwd,"", mPara);
        ret = inputpassword.showDialog();
        switch (ret) {
            case 60000:
                // Length-prefixed copy: pinblk[0] counts the bytes after it, so pinblk[0]+1 bytes
                // are written to out.
                System.arraycopy(Util.pinblk, 0, out, 0, Util.pinblk[0]+1);
                break;
        }
        // Refreshed after every dialog, success included, so Util.pinstatus ends up holding the
        // last error number.
        ucPedRet = syscmd.GetLastErrNo();
        Util.pinstatus[0] = (byte)(ucPedRet >> 8);
        Util.pinstatus[1] = (byte)(ucPedRet >> 0);
        return ret;
    }

    /**
     * Same PAN and start steps as the dialog version, but the result comes from ProcPedRet, which
     * blocks this thread and echoes asterisks into pinText. Called from the main thread, the echo
     * waits until ProcPedRet returns.
     */
    public int GetPinBlock(Activity mContext, EditText pinText, int ucKeyIdx, String ucExpPinLenIn, String ucPan, byte[] aucDataIn, int ucBlockFmt, long uiTimeoutMs, byte[] out)
    {
        String ucPan_ = "0000000000000000";
        if(null == ucPan) {
            ucPan = ucPan_;
        } else if(ucPan.length() >= 13) {
            ucPan_ = ucPan;
        }else {
            String str = String.format("%%0%dd", (16 - ucPan.length()));
            ucPan_ = String.format(str, 0);
            ucPan_ += ucPan;
        }
        bAdminKey = false;
        if (ucBlockFmt == 2){
            if (aucDataIn == null)
                return -60013;
            for (int i = 0; i < 8; i++){
                if (((byte)(aucDataIn[i] >> 8 & 0x000F)) < 10)
                    return -60013;
                if (((byte)(aucDataIn[i] & 0x000F)) < 10)
                    return -60013;
            }
        }

        // Same 12-digit PAN reduction and 24-byte buffer as the dialog version.
        ucPan_ = ucPan_.substring(ucPan_.length()-13,ucPan_.length()-1);
        byte[] aucPan = new byte[32];
        int iPanLen = 16 - ucPan_.length();
        for (int i = 0; i < iPanLen; i++)
            ucPan_ = "0" + ucPan_;
        byte[] aucTmp = ucPan_.getBytes();
        System.arraycopy(aucTmp, 0, aucPan, 0, 16);
        if (aucDataIn != null)
            System.arraycopy(aucDataIn, 0, aucPan, 16, 8);
        else{
            byte[] aucTmp1 = new byte[8];
            System.arraycopy(aucTmp1, 0, aucPan, 16, 8);
        }
        byte ucPanPart = 24;
        int ucPedRet;
        PedCancelPinBlock();
        // Same native start as the dialog version; -1 is the only value treated as failure.
        int ret = PedGetPinBlock((byte) ucKeyIdx, ucExpPinLenIn, ucPanPart, aucPan, (byte) ucBlockFmt, uiTimeoutMs);
        if (ret == -1) {
            ucPedRet = syscmd.GetLastErrNo();
            Util.pinstatus[0] = (byte)(ucPedRet >> 8);
            Util.pinstatus[1] = (byte)(ucPedRet >> 0);
            return ret;
        }

        ret = ProcPedRet(mContext, pinText);
        switch (ret) {
            case 60000:
                // ProcPedRet leaves the length-prefixed block at the start of Util.pinblk.
                System.arraycopy(Util.pinblk, 0, out, 0, Util.pinblk[0]+1);
                break;
        }
        // Replaces whatever status bytes ProcPedRet copied from the device with the last error
        // number.
        ucPedRet = syscmd.GetLastErrNo();
        Util.pinstatus[0] = (byte)(ucPedRet >> 8);
        Util.pinstatus[1] = (byte)(ucPedRet >> 0);
        return ret;
    }

    /**
     * Right-aligns card data into a 16-byte buffer and drops the last input byte, copying
     * backwards from ucDataIn[ucDataInLen-2] into slot 15. With ucDataInLen 10, bytes 0-8 land in
     * slots 7-15 and slots 0-6 are filled below. With 19, bytes 2-17 fill all 16 slots.
     */
    public int GetPsamPinBlockIni(byte ucExpPinLen, byte[] ucExpPinLenIn, byte ucDataInLen, byte[] ucDataIn, byte[] pinBlockFmt,  byte ucApduInLen, byte[] ucApduIn, byte ucBlockFmt, long timeoutMs) {
        // Seventeen bytes, so a zero byte follows the 16 used ones; only 16 is passed as the
        // length.
        byte[] aucDataIn = new byte[17];
        byte ucCardDataLen = 16;
        int i = ucCardDataLen -1;
        int j = ucDataInLen -2;
        while(i >=0 && j >= 0) {
            aucDataIn[i--] = ucDataIn[j--];
        }
        // The filler loop runs when any slot is left after copying.
        if (i >= 0) {
            while(i >=0) {
                // 0x30 is the ASCII digit '0', so short input is left-padded with zero characters.
                aucDataIn[i--] = 0x30;
            }
        }

        // The remaining arguments pass through unchanged, and the native code is returned as it
        // is.
        return PedGetPsamPinBlock(ucExpPinLen, ucExpPinLenIn, ucCardDataLen, aucDataIn, pinBlockFmt, ucApduInLen, ucApduIn, ucBlockFmt, timeoutMs);
    }


    /**
     * Arguments are already bytes and a short, so they are forwarded without conversion.
     */
    public int GetMac(byte ucKeyIdx, short ucDataInLen, byte[] pucDataIn, byte[] pucMacOut, byte ucMode) {
        return PedGetMac(ucKeyIdx, ucDataInLen, pucDataIn, pucMacOut, ucMode);
    }

    /**
     * Only the key index and mode are narrowed; the short length passes through.
     */
    public int CalcDES(int ucKeyIdx, short uiDataInLen, byte[] pucDataIn, byte[] pucDataOut, int ucMode) {
        return PedCalcDES((byte)ucKeyIdx, uiDataInLen, pucDataIn, pucDataOut, (byte)ucMode);
    }

    /**
     * Dialog DUKPT flow: same PAN buffer as GetPinBlock, started with PedGetPinDukpt, which also
     * receives both output arrays. After the dialog, Util.pinblk supplies the PIN block and, when
     * present, the length-prefixed block that follows it for pucKsnOut. Util.pinstatus is written
     * only on a failed start.
     */
    public int GetPinblkDukpt(Activity mContext, int ucGroupIdx, String ucExpPinLenIn, String ucPan, byte[] aucDataIn, int ucBlockFmt, long uiTimeoutMs, PwDlgPara mPara, byte[] pucKsnOut, byte[] aucDataOut) {
        String ucPan_ = "0000000000000000";
        if(null == ucPan) {
            ucPan = ucPan_;
        } else if(ucPan.length() >= 13) {
            ucPan_ = ucPan;
        }else {
            String str = String.format("%%0%dd", (16 - ucPan.length()));
            ucPan_ = String.format(str, 0);
            ucPan_ += ucPan;
        }
        bAdminKey = false;
        if (ucBlockFmt == 2){
            if (aucDataIn == null)
                return -60013;
            for (int i = 0; i < 8; i++){
                if (((byte)(aucDataIn[i] >> 8 & 0x000F)) < 10)
                    return -60013;
                if (((byte)(aucDataIn[i] & 0x000F)) < 10)
                    return -60013;
            }
        }

        // Same PAN reduction as GetPinBlock: 12 digits before the last, padded to 16.
        ucPan_ = ucPan_.substring(ucPan_.length()-13,ucPan_.length()-1);
        byte[] aucPan = new byte[32];
        int iPanLen = 16 - ucPan_.length();
        for (int i = 0; i < iPanLen; i++)
            ucPan_ = "0" + ucPan_;
        byte[] aucTmp = ucPan_.getBytes();
        System.arraycopy(aucTmp, 0, aucPan, 0, 16);
        if (aucDataIn != null)
            System.arraycopy(aucDataIn, 0, aucPan, 16, 8);
        else{
            byte[] aucTmp1 = new byte[8];
            System.arraycopy(aucTmp1, 0, aucPan, 16, 8);
        }
        byte ucPanPart = 24;
        int ucPedRet;
        PedCancelPinBlock();
        // Both output arrays go to the native start; on 60000 they are overwritten below from
        // Util.pinblk.
        int ret = PedGetPinDukpt((byte) ucGroupIdx, ucExpPinLenIn, ucPanPart, aucPan, pucKsnOut, aucDataOut, (byte) ucBlockFmt, uiTimeoutMs);
        if (ret == -1) {
            ucPedRet = syscmd.GetLastErrNo();
            Util.pinstatus[0] = (byte)(ucPedRet >> 8);
            Util.pinstatus[1] = (byte)(ucPedRet >> 0);
            return ret;
        }
        TPInputPwdDlg inputpassword = new TPInputPwdDlg(mContext, enterpwd, "",mPara);
        ret = inputpassword.showDialog();
        switch (ret) {
            case 60000:
                // Example: pinblk[0]=8 copies 9 bytes to aucDataOut; if pinblk[9] is 10, bytes
                // 9-19 (the length byte plus 10) go to pucKsnOut, otherwise pucKsnOut is not
                // written here.
                System.arraycopy(Util.pinblk, 0, aucDataOut, 0, Util.pinblk[0]+1);
                if (Util.pinblk[Util.pinblk[0]+1] !=0)
                    System.arraycopy(Util.pinblk, Util.pinblk[0]+1, pucKsnOut, 0, Util.pinblk[Util.pinblk[0]+1] + 1);
                break;
        }
        return ret;
    }

    public int GetMacDukpt(byte ucGroupIdx, short uiDataInLen, byte[] pucDataIn, byte[] pucMacOut, byte[] pucKsnOut, byte ucMode) {
        return PedGetMacDukpt(ucGroupIdx, uiDataInLen, pucDataIn, pucMacOut, pucKsnOut, ucMode);
    }

    /**
     * Rejects any step other than 0 or 1 with -60013 before touching the device. Step 0 shows the
     * plain-PIN prompt and step 1 the last-chance prompt. On 60000 the length-prefixed Util.pinblk
     * is copied into pucIccRespOut, which the native start also receives.
     */
    public int VerifyPlainPin(Activity mContext, int ucIccSlot, String ucExpPinLenIn, int ucBypassPin, long uiTimeoutMs, int step, PwDlgPara mPara, byte[] pucIccRespOut) {
        bAdminKey = false;
        if (step != 0 && step!= 1)
            return -60013;
        int ret = PedVerifyPlainPin((byte) ucIccSlot, ucExpPinLenIn, pucIccRespOut, (byte) ucBypassPin, uiTimeoutMs);
        if (ret == -1) {
            int ucPedRet = syscmd.GetLastErrNo();
            Util.pinstatus[0] = (byte)(ucPedRet >> 8);
            Util.pinstatus[1] = (byte)(ucPedRet >> 0);
            return ret;
        }


        TPInputPwdDlg inputpassword;
        if (step == 0)
            inputpassword = new TPInputPwdDlg(mContext, enterpwd+"(明文Pin)", "",mPara);
        else
            inputpassword = new TPInputPwdDlg(mContext, enterpwd_last, "",mPara);
        ret = inputpassword.showDialog();
        switch (ret) {
            case 60000:
                System.arraycopy(Util.pinblk, 0, pucIccRespOut, 0, Util.pinblk[0]+1);
                break;
        }

        int ucPedRet = syscmd.GetLastErrNo();
        Util.pinstatus[0] = (byte)(ucPedRet >> 8);
        Util.pinstatus[1] = (byte)(ucPedRet >> 0);
        return ret;
    }

    /**
     * Like VerifyPlainPin but with RSA modulus, exponent and card random data. The step is checked
     * after the native request has started, and a step other than 0 or 1 returns -1 without a
     * dialog or a status update.
     */
    public int VerifyCipherPin(Activity mContext, int ucIccSlot, String ucExpPinLenIn, int modlen, byte[] mod, int explen, byte[] exp, int iccrandomlen, byte[] iccrandom, int ucBypassPin, long uiTimeoutMs, int step, PwDlgPara mPara, byte[] pucIccRespOut) {
        bAdminKey = false;
        int ret = PedVerifyCipherPin((byte) ucIccSlot, ucExpPinLenIn, modlen, mod, (byte) explen, exp, (byte)iccrandomlen, iccrandom, pucIccRespOut, (byte) ucBypassPin, uiTimeoutMs);
        if (ret == -1) {
            int ucPedRet = syscmd.GetLastErrNo();
            Util.pinstatus[0] = (byte)(ucPedRet >> 8);
            Util.pinstatus[1] = (byte)(ucPedRet >> 0);
            return ret;
        }

        TPInputPwdDlg inputpassword;
        if (step == 0)
            inputpassword = new TPInputPwdDlg(mContext, enterpwd, "",mPara);
        else if (step == 1)
            inputpassword = new TPInputPwdDlg(mContext, enterpwd_last, "",mPara);
        else
            return -1;
        ret = inputpassword.showDialog();
        switch (ret) {
            case 60000:
                System.arraycopy(Util.pinblk, 0, pucIccRespOut, 0, Util.pinblk[0]+1);
                break;
        }

        int ucPedRet = syscmd.GetLastErrNo();
        Util.pinstatus[0] = (byte)(ucPedRet >> 8);
        Util.pinstatus[1] = (byte)(ucPedRet >> 0);
        return ret;
    }

    /**
     * Starts cipher-PIN verification and returns 0 unless the native call gives -1. It does not
     * poll or copy any PIN data itself.
     */
    public int VerifyCipherPin(Activity mContext, EditText pinText, int ucIccSlot, String ucExpPinLenIn, int modlen, byte[] mod, int explen, byte[] exp, int iccrandomlen, byte[] iccrandom, int ucBypassPin, long uiTimeoutMs, byte[] pucIccRespOut) {
        bAdminKey = false;
        int ret = PedVerifyCipherPin((byte) ucIccSlot, ucExpPinLenIn, modlen, mod, (byte) explen, exp, (byte)iccrandomlen, iccrandom, pucIccRespOut, (byte) ucBypassPin, uiTimeoutMs);
        if (ret == -1) {
            int ucPedRet = syscmd.GetLastErrNo();
            Util.pinstatus[0] = (byte)(ucPedRet >> 8);
            Util.pinstatus[1] = (byte)(ucPedRet >> 0);
            return ret;
        }
        return 0;
    }

    /**
     * Narrows the key type and index; the check mode and lengths stay ints.
     */
    public int GetKcv(int ucKeyType, int ucKeyIdx, int iCheckMode, int iDataLen, byte[] szCheckBuf, byte[] psKcvBufOut) {
        return PedGetKcv((byte) ucKeyType, (byte)ucKeyIdx, iCheckMode, iDataLen, szCheckBuf, psKcvBufOut);
    }

    /**
     * Narrows the key type and both indexes; the variant length and check fields stay ints.
     */
    public int WriteKeyVar(int ucKeyType, int ucSrcKeyIdx, int ucDstKeyIdx, int iKeyVarLen, byte[] sKeyVar, int iCheckMode, int iDataLen, byte[] szCheckBuf) {
        return PedWriteKeyVar((byte)ucKeyType, (byte)ucSrcKeyIdx, (byte)ucDstKeyIdx, iKeyVarLen, sKeyVar, iCheckMode, iDataLen, szCheckBuf);
    }

    /**
     * Direct native call; its result is returned unchanged.
     */
    public int Erase() {
        return PedErase();
    }

    /**
     * Both intervals are in milliseconds and are passed as longs without range checks.
     */
    public int SetIntervaltime(long TPKIntervalTimeMs, long TAKIntervalTimeMs){
        return PedSetIntervaltime( TPKIntervalTimeMs, TAKIntervalTimeMs);
    }

    /**
     * keytaglen is passed separately from the array and is not compared with KeyTagIn's length
     * here.
     */
    public int SetKeyTag(int keytaglen, byte[] KeyTagIn){
        return PedSetKeyTag(keytaglen, KeyTagIn);
    }

    /**
     * The index and random length are narrowed to bytes; the modulus and exponent lengths stay
     * ints.
     */
    public int WriteRsaKey(int ucRSAKeyIndex, int modlen, byte[] mod, int explen, byte[] exp, int iccrandomlen, byte[] iccrandom, byte[] pucIccRespOut){
        return PedWriteRsaKey((byte)ucRSAKeyIndex, modlen, mod, explen, exp, (byte)iccrandomlen, iccrandom, pucIccRespOut);
    }

    /**
     * The key index is narrowed; the input length passes as an int.
     */
    public int RsaRecover(int ucRSAKeyIndex, int pucDataInLen, byte[] pucDataIn, byte[] pucDataOut){
        return PedRsaRecover((byte)ucRSAKeyIndex, pucDataInLen, pucDataIn, pucDataOut);
    }

    /**
     * Group, key variant type, IV length and mode are narrowed; the short length and all arrays
     * pass through.
     */
    public int DukptDes(int ucGroupIdx, int ucKeyVarType, int ucIvLen, byte[] pucIV, short uiDataInLen, byte[] pucDataIn, byte[] pucDataOut, byte[] pucKsnOut, int ucMode){
        return PedDukptDes((byte)ucGroupIdx, (byte)ucKeyVarType, (byte)ucIvLen, pucIV, uiDataInLen, pucDataIn, pucDataOut, pucKsnOut, (byte)ucMode);
    }

    /**
     * Narrows the group index; pucKsnOut is filled natively.
     */
    public int GetDukptKSN(int ucGroupIdx, byte[] pucKsnOut){
        return PedGetDukptKSN((byte)ucGroupIdx, pucKsnOut);
    }

    /**
     * Narrows the group index before the native call.
     */
    public int DukptIncreaseKsn(int ucGroupIdx){
        return PedDukptIncreaseKsn((byte)ucGroupIdx);
    }
    /**
     * The length and output array are forwarded unchanged.
     */
    public int GetRandom(int iLen, byte[] pucRandomOut){
        return PedGetRandom(iLen, pucRandomOut);
    }
    /**
     * Narrows group and mode before the native start.
     */
    public int PedReadEncryMagDataIni(int ucGroupIdx, int ucMode){
        return PedReadEncryMagDataIniFun((byte)ucGroupIdx, (byte) ucMode);
    }

    /**
     * Direct native call with no arguments.
     */
    public int PedEncryMagDetect(){
        return PedEncryMagDetectFun();
    }

    /**
     * aucOutData is filled natively; the code is returned unchanged.
     */
    public int PedReadEncryMagData(byte[] aucOutData){
        return PedReadEncryMagDataFun(aucOutData);
    }

    /**
     * Direct native call; its result is returned unchanged.
     */
    public int PedCancelReadEncryMag(){
        return PedCancelReadEncryMagDataFun();
    }

    /**
     * Maps keytype to a prompt and rejects unknown ids with -1 before any native call. For the
     * _NEW ids, type 0 and 1 choose the first or repeat prompt, and any other type leaves the
     * prompt empty. Then it starts admin input natively and returns the dialog result. A failed
     * start returns -1 without writing Util.pinstatus.
     */
    public int PedInPutManageKey(Activity mContext, PwDlgPara mPara, int keytype, int type){
        String enterwd = "";
        bAdminKey = false;
        switch (keytype){
            case KeyOfUnLockTerminal:
                enterwd = "请输入解锁密码";
                // Only the unlock key sets bAdminKey; every other case keeps the false value set
                // above.
                bAdminKey = true;
                break;
            case KeyOfAdministrator_A:
                enterwd = "请输入A密码";
                break;
            case KeyOfAdministrator_B:
                enterwd = "请输入B密码";
                break;
            case KeyOfUnLockTerminal_NEW:
                if (type == 0)
                    enterwd = "请输入新的解锁密码";
                else if (type == 1)
                    enterwd = "请再次输入新的解锁密码";
                break;
            case KeyOfAdministrator_A_NEW:
                if (type == 0)
                    enterwd = "请输入新的A密码";
                else if (type == 1)
                    enterwd = "请再次输入新的A密码";
                break;
            case KeyOfAdministrator_B_NEW:
                if (type == 0)
                    enterwd = "请输入新的B密码";
                else if (type == 1)
                    enterwd = "请再次输入新的B密码";
                break;
            default:
                return -1;
        }
        // Runs after the switch, so an unknown keytype never reaches the device.
        int ret = PedAdminInitFun(keytype);
        if (ret == -1)
            return ret;
        TPInputPwdDlg inputpassword = new TPInputPwdDlg(mContext, enterwd, "",mPara);
        return inputpassword.showDialog();
    }
    /**
     * iFlag is forwarded unchanged.
     */
    public int PedHeartNotice(int iFlag){
        return PedHeartNoticeFun(iFlag);
    }

    /**
     * Returns the shared static array itself, not a copy, so its two bytes change with the next
     * call that writes Util.pinstatus.
     */
    public byte[] PedGetPinStatus(){
        return Util.pinstatus;
    }

    /**
     * Starts plain-PIN verification with a null response buffer and returns 0 or -1; the status
     * bytes are written only on -1.
     */
    public int PedVerifyPlainPinInit(int ucIccSlot, String ucExpPinLenIn, int ucBypassPin, long uiTimeoutMs) {
        int ret = PedVerifyPlainPin((byte) ucIccSlot, ucExpPinLenIn, null, (byte) ucBypassPin, uiTimeoutMs);
        if (ret == -1) {
            int ucPedRet = syscmd.GetLastErrNo();
            Util.pinstatus[0] = (byte)(ucPedRet >> 8);
            Util.pinstatus[1] = (byte)(ucPedRet >> 0);
            return ret;
        }
        return 0;
    }

    /**
     * Start-only form of GetPinBlock: same PAN checks and buffer, and it returns 0 once the native
     * start does not report -1. It shows no dialog and reads no result.
     */
    public int PedGetPinBlkInit(int ucKeyIdx, String ucExpPinLenIn, String ucPan, byte[] aucDataIn, int ucBlockFmt, long uiTimeoutMs) {
        String ucPan_ = "0000000000000000";
        if(null == ucPan) {
            ucPan = ucPan_;
        } else if(ucPan.length() >= 13) {
            ucPan_ = ucPan;
        }else {
            String str = String.format("%%0%dd", (16 - ucPan.length()));
            ucPan_ = String.format(str, 0);
            ucPan_ += ucPan;
        }

        bAdminKey = false;
        if (ucBlockFmt == 2){
            if (aucDataIn == null)
                return -60013;
            for (int i = 0; i < 8; i++){
                if (((byte)(aucDataIn[i] >> 8 & 0x000F)) < 10)
                    return -60013;
                if (((byte)(aucDataIn[i] & 0x000F)) < 10)
                    return -60013;
            }
        }

        // Same reduction to 12 digits padded to 16 as the other PIN-block methods.
        ucPan_ = ucPan_.substring(ucPan_.length()-13,ucPan_.length()-1);
        byte[] aucPan = new byte[32];
        int iPanLen = 16 - ucPan_.length();
        for (int i = 0; i < iPanLen; i++)
            ucPan_ = "0" + ucPan_;
        byte[] aucTmp = ucPan_.getBytes();
        System.arraycopy(aucTmp, 0, aucPan, 0, 16);
        if (aucDataIn != null)
            System.arraycopy(aucDataIn, 0, aucPan, 16, 8);
        else{
            byte[] aucTmp1 = new byte[8];
            System.arraycopy(aucTmp1, 0, aucPan, 16, 8);
        }
        byte ucPanPart = 24;
        int ucPedRet;
        PedCancelPinBlock();
        int ret = PedGetPinBlock((byte) ucKeyIdx, ucExpPinLenIn, ucPanPart, aucPan, (byte) ucBlockFmt, uiTimeoutMs);
        if (ret == -1) {
            ucPedRet = syscmd.GetLastErrNo();
            Util.pinstatus[0] = (byte)(ucPedRet >> 8);
            Util.pinstatus[1] = (byte)(ucPedRet >> 0);
            return ret;
        }

        return 0;
    }

    /**
     * Start-only form of GetPinblkDukpt; the native call receives null for both output arrays.
     */
    public int PedGetPinblkDukptInit(int ucGroupIdx, String ucExpPinLenIn, String ucPan, byte[] aucDataIn, int ucBlockFmt, long uiTimeoutMs) {
        String ucPan_ = "0000000000000000";
        if(null == ucPan) {
            ucPan = ucPan_;
        } else if(ucPan.length() >= 13) {
            ucPan_ = ucPan;
        }else {
            String str = String.format("%%0%dd", (16 - ucPan.length()));
            ucPan_ = String.format(str, 0);
            ucPan_ += ucPan;
        }
        bAdminKey = false;
        if (ucBlockFmt == 2){
            if (aucDataIn == null)
                return -60013;
            for (int i = 0; i < 8; i++){
                if (((byte)(aucDataIn[i] >> 8 & 0x000F)) < 10)
                    return -60013;
                if (((byte)(aucDataIn[i] & 0x000F)) < 10)
                    return -60013;
            }
        }

        ucPan_ = ucPan_.substring(ucPan_.length()-13,ucPan_.length()-1);
        byte[] aucPan = new byte[32];
        int iPanLen = 16 - ucPan_.length();
        for (int i = 0; i < iPanLen; i++)
            ucPan_ = "0" + ucPan_;
        byte[] aucTmp = ucPan_.getBytes();
        System.arraycopy(aucTmp, 0, aucPan, 0, 16);
        if (aucDataIn != null)
            System.arraycopy(aucDataIn, 0, aucPan, 16, 8);
        else{
            byte[] aucTmp1 = new byte[8];
            System.arraycopy(aucTmp1, 0, aucPan, 16, 8);
        }
        byte ucPanPart = 24;
        int ucPedRet;
        PedCancelPinBlock();
        // Unlike the dialog and polling DUKPT methods, no output arrays are supplied here.
        int ret = PedGetPinDukpt((byte) ucGroupIdx, ucExpPinLenIn, ucPanPart, aucPan, null, null, (byte) ucBlockFmt, uiTimeoutMs);
        if (ret == -1) {
            ucPedRet = syscmd.GetLastErrNo();
            Util.pinstatus[0] = (byte)(ucPedRet >> 8);
            Util.pinstatus[1] = (byte)(ucPedRet >> 0);
            return ret;
        }

        return 0;
    }

    /**
     * Start-only cipher-PIN verification with a null response buffer; it takes no step or dialog
     * settings.
     */
    public int PedVerifyCipherPinInit(int ucIccSlot, String ucExpPinLenIn, int modlen, byte[] mod, int explen, byte[] exp, int iccrandomlen, byte[] iccrandom, int ucBypassPin, long uiTimeoutMs) {
        bAdminKey = false;
        int ret = PedVerifyCipherPin((byte) ucIccSlot, ucExpPinLenIn, modlen, mod, (byte) explen, exp, (byte)iccrandomlen, iccrandom, null, (byte) ucBypassPin, uiTimeoutMs);
        if (ret == -1) {
            int ucPedRet = syscmd.GetLastErrNo();
            Util.pinstatus[0] = (byte)(ucPedRet >> 8);
            Util.pinstatus[1] = (byte)(ucPedRet >> 0);
            return ret;
        }

        return 0;
    }

    /**
     * Polling plain-PIN verification: native start with a null response buffer, then ProcPedRet
     * blocks while echoing asterisks into pwdTetx.
     */
    public int VerifyPlainPin(Activity mContext, EditText pwdTetx, int ucIccSlot, String ucExpPinLenIn, int ucBypassPin, long uiTimeoutMs, byte[] pucIccRespOut) {
        int ret = PedVerifyPlainPin((byte) ucIccSlot, ucExpPinLenIn, null, (byte) ucBypassPin, uiTimeoutMs);
        if (ret == -1) {
            int ucPedRet = syscmd.GetLastErrNo();
            Util.pinstatus[0] = (byte)(ucPedRet >> 8);
            Util.pinstatus[1] = (byte)(ucPedRet >> 0);
            return ret;
        }
        ret = ProcPedRet(mContext, pwdTetx);
        switch (ret) {
            case 60000:
                // Copies exactly three bytes, the length byte 2 plus the two bytes that ProcPedRet
                // stores for results 134 and 135; pucIccRespOut needs at least 3 bytes.
                System.arraycopy(Util.pinblk, 0, pucIccRespOut, 0, 3);
                break;
        }

        int ucPedRet = syscmd.GetLastErrNo();
        Util.pinstatus[0] = (byte)(ucPedRet >> 8);
        Util.pinstatus[1] = (byte)(ucPedRet >> 0);
        return ret;
    }

    /**
     * Polling DUKPT flow: on 60000 the outputs are read from pRead rather than Util.pinblk, using
     * the layout ProcPedRet handles for result 131.
     */
    public int GetPinblkDukpt(Activity mContext, EditText pinedit, int ucGroupIdx, String ucExpPinLenIn, String ucPan, byte[] aucDataIn, int ucBlockFmt, long uiTimeoutMs, byte[] pucKsnOut, byte[] aucDataOut) {
        String ucPan_ = "0000000000000000";
        if(null == ucPan) {
            ucPan = ucPan_;
        } else if(ucPan.length() >= 13) {
            ucPan_ = ucPan;
        }else {
            String str = String.format("%%0%dd", (16 - ucPan.length()));
            ucPan_ = String.format(str, 0);
            ucPan_ += ucPan;
        }
        bAdminKey = false;
        if (ucBlockFmt == 2){
            if (aucDataIn == null)
                return -60013;
            for (int i = 0; i < 8; i++){
                if (((byte)(aucDataIn[i] >> 8 & 0x000F)) < 10)
                    return -60013;
                if (((byte)(aucDataIn[i] & 0x000F)) < 10)
                    return -60013;
            }
        }

        ucPan_ = ucPan_.substring(ucPan_.length()-13,ucPan_.length()-1);
        byte[] aucPan = new byte[32];
        int iPanLen = 16 - ucPan_.length();
        for (int i = 0; i < iPanLen; i++)
            ucPan_ = "0" + ucPan_;
        byte[] aucTmp = ucPan_.getBytes();
        System.arraycopy(aucTmp, 0, aucPan, 0, 16);
        if (aucDataIn != null)
            System.arraycopy(aucDataIn, 0, aucPan, 16, 8);
        else{
            byte[] aucTmp1 = new byte[8];
            System.arraycopy(aucTmp1, 0, aucPan, 16, 8);
        }
        byte ucPanPart = 24;
        int ucPedRet;
        PedCancelPinBlock();
        int ret = PedGetPinDukpt((byte) ucGroupIdx, ucExpPinLenIn, ucPanPart, aucPan, pucKsnOut, aucDataOut, (byte) ucBlockFmt, uiTimeoutMs);
        if (ret == -1) {
            ucPedRet = syscmd.GetLastErrNo();
            Util.pinstatus[0] = (byte)(ucPedRet >> 8);
            Util.pinstatus[1] = (byte)(ucPedRet >> 0);
            return ret;
        }
        ret = ProcPedRet(mContext, pinedit);
        switch (ret) {
            case 60000:
                // Offset 2 skips the two status bytes. With pRead[2]=8, bytes 2-10 go to
                // aucDataOut and the second block's length byte sits at pRead[11].
                System.arraycopy(pRead, 2, aucDataOut, 0, pRead[2] + 1);
                if (pRead[pRead[2]+1+2] !=0)
                    System.arraycopy(pRead, pRead[2]+1+2, pucKsnOut, 0, pRead[pRead[2]+1+2] + 1);
                break;
        }

        ucPedRet = syscmd.GetLastErrNo();
        Util.pinstatus[0] = (byte)(ucPedRet >> 8);
        Util.pinstatus[1] = (byte)(ucPedRet >> 0);
        return ret;
    }

    /**
     * Blocks the calling thread, polling PedReadResult every 150 ms until a final code arrives. It
     * returns 60000 with Util.pinblk filled, 60001 for -5, 60002 for -4 or status -305, -1 for
     * other native errors, or a negative status word. Any code the switch does not list, 0
     * included, keeps the loop polling with no limit of its own.
     */
    @SuppressLint("HandlerLeak")
    int ProcPedRet(Activity mContext, EditText pwdTetx) {
        editPwd = pwdTetx;
        // Bound to the main looper so the EditText is written on the UI thread; if this method
        // runs on that thread, the queued updates wait until it returns.
        mHandler = new Handler(mContext.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String info = "";
                switch (msg.what) {
                    case 2:
                        // one '*' per digit entered so far
                        for (int n = msg.arg1; n > 0; n--) {
                            info += "*";
                        }
                        editPwd.setText(info);
                        break;
                }
            }
        };

        while (true) {
            int ret;
            byte ucPedRet;
            // Spaces the polls 150 ms apart before each read.
            Util.sleep_ms(150);

            ret = GetPin(pRead);
            switch (ret) {
                case -5:
                    return 60001;
                case -4:
                    return 60002;
                case -1:
                    // -60003 keeps the loop polling and leaves Util.pinstatus untouched; any other
                    // error is stored as two bytes and -1 is returned.
                    int errcode = syscmd.GetLastErrNo();
                    if (syscmd.GetLastErrNo() == -60003)
                        continue;
                    Util.pinstatus[0] = (byte)(errcode >> 8);
                    Util.pinstatus[1] = (byte)(errcode >> 0);
                    return ret;
                case 1:
                    // Progress: pRead[0] is the count of digits entered so far, sent as arg1 so
                    // the handler shows that many asterisks.
                    mHandler.sendMessage(mHandler.obtainMessage(2, pRead[0], 0));
                    continue;
                case 2:
                    // Code 2 puts the length-prefixed block at pRead[0] with no status bytes in
                    // front.
                    System.arraycopy(pRead, 0, Util.pinblk, 0, pRead[0]+1);
                    return 60000;
                case 131:
                    // Layout for 131: two status bytes, a length-prefixed PIN block at pRead[2],
                    // then an optional length-prefixed second block. On zero status both blocks
                    // are placed back to back in Util.pinblk.
                    System.arraycopy(pRead, 0, Util.pinstatus, 0, 2);
                    if (pRead[0] == 0 && pRead[1] == 0) {
                        System.arraycopy(pRead, 2, Util.pinblk, 0, pRead[2]+1);
                        // Example: pRead[2]=8 puts the block at pRead[2..10]; the second length
                        // byte is pRead[11], and when nonzero that block goes to Util.pinblk from
                        // index 9.
                        if (pRead[pRead[2]+1+2] !=0)
                            System.arraycopy(pRead, pRead[2]+1+2, Util.pinblk, pRead[2]+1, pRead[pRead[2]+1+2]+1);
                        return 60000;
                    }
                    // status word from the two leading bytes, as a negative error code
                    int itmp;
                    ucPedRet = pRead[0];
                    if (ucPedRet < 0)
                        itmp = ucPedRet + 256;
                    else
                        itmp = ucPedRet;
                    ret = itmp << 8;
                    ucPedRet = pRead[1];
                    if (ucPedRet < 0)
                        itmp = ucPedRet + 256;
                    else
                        itmp = ucPedRet;
                    // Reads both status bytes as an unsigned 16-bit value minus 0x10000; bytes
                    // 0xFE 0xCF give 65231 - 65536 = -305, which is returned as 60002.
                    ret = ret + itmp - 0x10000;
                    if (ret == -65536)
                        ret = 0;
                    if (ret == -305)
                        ret = 60002;
                    return ret;
                case 134:
                    System.arraycopy(pRead, 0, Util.pinstatus, 0, 2);
                    // Results 134 and 135 use a fixed two-byte block: Util.pinblk becomes 2
                    // followed by pRead[2] and pRead[3].
                    if (pRead[0] == 0 && pRead[1] == 0) {
                        Util.pinblk[0] = 2;
                        System.arraycopy(pRead, 2, Util.pinblk, 1, 2);
                        return 60000;
                    }
                    ucPedRet = pRead[0];
                    if (ucPedRet < 0)
                        itmp = ucPedRet + 256;
                    else
                        itmp = ucPedRet;
                    ret = itmp << 8;
                    ucPedRet = pRead[1];
                    if (ucPedRet < 0)
                        itmp = ucPedRet + 256;
                    else
                        itmp = ucPedRet;
                    ret = ret + itmp - 0x10000;
                    if (ret == -65536)
                        ret = 0;
                    int keyinputRet;

                    // With only a default branch, the status word is returned as computed.
                    switch (ret) {
                        default:
                            keyinputRet = ret;
                            break;
                    }
                    return keyinputRet;
                case 135:
                    // Same handling as 134: a two-byte block on zero status, otherwise the status
                    // word.
                    System.arraycopy(pRead, 0, Util.pinstatus, 0, 2);
                    if (pRead[0] == 0 && pRead[1] == 0) {
                        Util.pinblk[0] = 2;
                        System.arraycopy(pRead, 2, Util.pinblk, 1, 2);
                        return 60000;
                    }
                    ucPedRet = pRead[0];
                    if (ucPedRet < 0)
                        itmp = ucPedRet + 256;
                    else
                        itmp = ucPedRet;
                    ret = itmp << 8;
                    ucPedRet = pRead[1];
                    if (ucPedRet < 0)
                        itmp = ucPedRet + 256;
                    else
                        itmp = ucPedRet;
                    ret = ret + itmp - 0x10000;
                    if (ret == -65536)
                        ret = 0;
                    return ret;
                case 147:
                    // Result 147 copies the status bytes and the block before checking the status,
                    // so Util.pinblk is overwritten even when the status is nonzero.
                    System.arraycopy(pRead, 0, Util.pinstatus, 0, 2);
                    System.arraycopy(pRead, 2, Util.pinblk, 0, pRead[2]+1);
                    ucPedRet = pRead[0];
                    if (ucPedRet < 0)
                        itmp = ucPedRet + 256;
                    else
                        itmp = ucPedRet;
                    ret = itmp << 8;
                    ucPedRet = pRead[1];
                    if (ucPedRet < 0)
                        itmp = ucPedRet + 256;
                    else
                        itmp = ucPedRet;
                    ret = ret + itmp - 0x10000;
                    // Both status bytes zero give -65536, which becomes 0 here and 60000 below.
                    if (ret == -65536)
                        ret = 0;
                    if (ret == 0)
                        ret = 60000;
                    mHandler.sendEmptyMessage(1);
                    return ret;
            }
        }
    }

    /**
     * Returns 0 whatever the native cancel reports.
     */
    public int PedCancleReadKey(){
        PedCancelPinBlock();
        return 0;
    }

    /**
     * keylayout and len are forwarded unchanged.
     */
    public int PedSetKeyLayout_TP(byte[] keylayout, int len){
        return PedSetKeyLayout(keylayout, len);
    }

    /**
     * keylayout is filled natively; the code is returned unchanged.
     */
    public int PedGetKeyLayout_TP(byte[] keylayout){
        return PedGetKeyLayout(keylayout);
    }

    /**
     * Start-only PIN block request like PedGetPinBlkInit, but started through PedGetPinBlockNew
     * with the keys array passed unchanged.
     */
    public int PedGetPinBlkInit_Pos3(int ucKeyIdx, String ucExpPinLenIn, String ucPan, byte[] aucDataIn, int ucBlockFmt, long uiTimeoutMs, byte[] keys){
        String ucPan_ = "0000000000000000";
        if(null == ucPan) {
            ucPan = ucPan_;
        } else if(ucPan.length() >= 13) {
            ucPan_ = ucPan;
        }else {
            String str = String.format("%%0%dd", (16 - ucPan.length()));
            ucPan_ = String.format(str, 0);
            ucPan_ += ucPan;
        }

        bAdminKey = false;
        if (ucBlockFmt == 2){
            if (aucDataIn == null)
                return -60013;
            for (int i = 0; i < 8; i++){
                if (((byte)(aucDataIn[i] >> 8 & 0x000F)) < 10)
                    return -60013;
                if (((byte)(aucDataIn[i] & 0x000F)) < 10)
                    return -60013;
            }
        }

        ucPan_ = ucPan_.substring(ucPan_.length()-13,ucPan_.length()-1);
        byte[] aucPan = new byte[32];
        int iPanLen = 16 - ucPan_.length();
        for (int i = 0; i < iPanLen; i++)
            ucPan_ = "0" + ucPan_;
        byte[] aucTmp = ucPan_.getBytes();
        System.arraycopy(aucTmp, 0, aucPan, 0, 16);
        if (aucDataIn != null)
            System.arraycopy(aucDataIn, 0, aucPan, 16, 8);
        else{
            byte[] aucTmp1 = new byte[8];
            System.arraycopy(aucTmp1, 0, aucPan, 16, 8);
        }
        byte ucPanPart = 24;
        int ucPedRet;
        PedCancelPinBlock();
        int ret = PedGetPinBlockNew((byte) ucKeyIdx, ucExpPinLenIn, ucPanPart, aucPan, (byte) ucBlockFmt, uiTimeoutMs, keys);
        if (ret == -1) {
            ucPedRet = syscmd.GetLastErrNo();
            Util.pinstatus[0] = (byte)(ucPedRet >> 8);
            Util.pinstatus[1] = (byte)(ucPedRet >> 0);
            return ret;
        }

        return 0;
    }

    /**
     * Same steps as PedGetPinBlkInit_Pos3, but started through PedGetOnlinePinBlkInitTP.
     */
    public int PedGetOnlinePinBlkInit_TP(int ucKeyIdx, String ucExpPinLenIn, String ucPan, byte[] aucDataIn, int ucBlockFmt, long uiTimeoutMs, byte[] keys){
        String ucPan_ = "0000000000000000";
        if(null == ucPan) {
            ucPan = ucPan_;
        } else if(ucPan.length() >= 13) {
            ucPan_ = ucPan;
        }else {
            String str = String.format("%%0%dd", (16 - ucPan.length()));
            ucPan_ = String.format(str, 0);
            ucPan_ += ucPan;
        }

        bAdminKey = false;
        if (ucBlockFmt == 2){
            if (aucDataIn == null)
                return -60013;
            for (int i = 0; i < 8; i++){
                if (((byte)(aucDataIn[i] >> 8 & 0x000F)) < 10)
                    return -60013;
                if (((byte)(aucDataIn[i] & 0x000F)) < 10)
                    return -60013;
            }
        }

        ucPan_ = ucPan_.substring(ucPan_.length()-13,ucPan_.length()-1);
        byte[] aucPan = new byte[32];
        int iPanLen = 16 - ucPan_.length();
        for (int i = 0; i < iPanLen; i++)
            ucPan_ = "0" + ucPan_;
        byte[] aucTmp = ucPan_.getBytes();
        System.arraycopy(aucTmp, 0, aucPan, 0, 16);
        if (aucDataIn != null)
            System.arraycopy(aucDataIn, 0, aucPan, 16, 8);
        else{
            byte[] aucTmp1 = new byte[8];
            System.arraycopy(aucTmp1, 0, aucPan, 16, 8);
        }
        byte ucPanPart = 24;
        int ucPedRet;
        PedCancelPinBlock();
        // Only -1 from the start is treated as failure; any other value leads to a return of 0.
        int ret = PedGetOnlinePinBlkInitTP((byte) ucKeyIdx, ucExpPinLenIn, ucPanPart, aucPan, (byte) ucBlockFmt, uiTimeoutMs, keys);
        if (ret == -1) {
            ucPedRet = syscmd.GetLastErrNo();
            Util.pinstatus[0] = (byte)(ucPedRet >> 8);
            Util.pinstatus[1] = (byte)(ucPedRet >> 0);
            return ret;
        }

        return 0;
    }
}
