package com.cydaza.sprt;

import static com.cydaza.sprt.SprtUtil.*;

import android.os.FileObserver;

import com.cydaza.OdmUtil;
import com.cydaza.misc.MiscDevice;
import com.cydaza.tty.TtyDevice;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class SprtPrinter {
	private static final String TAG = "SprtPrinter";
	private static final boolean DEBUG = true;
	private static final String FILE_STATE_BUSY = "/sys/class/switch/printer_busy/state";
	private static final String FILE_STATE_PRINTING = "/sys/class/switch/printer_status/state";
	private static final String FILE_STATE_NOPAPER = "/sys/class/switch/printer_pape_status/state";
	private static final int HW_INIT_MILLIS = 100;
	
	private boolean mEnabled = false;
	private boolean mOpened = false;
	private int mRate = 115200; // TTY_B115200
	
	private MiscDevice mMiscDev; /** GPIO: pin0 */
	private TtyDevice mTtyDev;

    private StateBusyObserver mStateBusyObserver;
    private StatePrintingObserver mStatePrintingObserver;
    private StateNoPaperObserver mStateNoPaperObserver;
	
	public SprtPrinter(String devName, OnStateChangeListener listener) {
		mStateBusyObserver = new StateBusyObserver(FILE_STATE_BUSY, listener);
		mStatePrintingObserver = new StatePrintingObserver(FILE_STATE_PRINTING, listener);
		mStateNoPaperObserver = new StateNoPaperObserver(FILE_STATE_NOPAPER, listener);
		mMiscDev = new MiscDevice("", 84);
		mTtyDev = new TtyDevice(devName);
	}

	public SprtPrinter(OnStateChangeListener listener) {
		this("", listener);
	}
	
	/**
	 * ENABLE --> false: 未初始化, true: 硬件端电源开启，可打开UART收发数据
	 */
	public boolean isEnabled() {
		return mEnabled;
	}
	
	/**
	 * OPENED --> false: UART未打开, true: UART已打开
	 */
	public boolean isOpened() {
		return mOpened;
	}
	
	private int powerOn() {
		int ret = mMiscDev.setPinHigh(0);
		OdmUtil.delayms(HW_INIT_MILLIS);
		return ret;
	}
	
	private int powerOff() {
		return mMiscDev.setPinLow(0);
	}

	/**
	 * 使能设备
	 */
	public int deviceEnable() {
		int ret = -1;
		if (!mEnabled) {
			ret = powerOn();
			mEnabled = (ret == 0);
            mStateBusyObserver.startWatching();
            mStatePrintingObserver.startWatching();
            mStateNoPaperObserver.startWatching();
		}
		return ret;
	}
	
	/**
	 * 失能设备
	 */
	public int deviceDisable() {
		int ret = -1;
		if (mEnabled) {
			ret = powerOff();
			mEnabled = (ret == 0) ? false : true;
            mStateBusyObserver.stopWatching();
            mStatePrintingObserver.stopWatching();
            mStateNoPaperObserver.stopWatching();
		}
		return ret;
	}

	/**
	 * 打开设备
	 */
	public int deviceOpen() {
		return deviceOpen(mRate, false);
	}

	/**
	 * 打开设备
	 */
	public int deviceOpen(boolean readBlock) {
		return deviceOpen(mRate, readBlock);
	}

	/**
	 * 打开设备
	 */
	public int deviceOpen(int rate, boolean readBlock) {
		mRate = rate;
		int fd = mTtyDev.ttyOpen();
		if (fd > 0) {
			mTtyDev.ttyInit(rate, 8, 1, 0, readBlock);
			mOpened = true;
		}
		return fd;
	}
	
	/**
	 * 关闭设备
	 */
	public int deviceClose() {
		int ret = -1;
		if (mOpened) {
			ret = mTtyDev.ttyClose();
			mOpened = false;
		}
		return ret;
	}

	public int deviceRead(byte[] readBuf) {
		return deviceRead(readBuf, 0, readBuf.length);
	}
	
	public int deviceRead(byte[] readBuf, int bufLen) {
		return deviceRead(readBuf, 0, bufLen);
	}
	
	public int deviceRead(byte[] readBuf, int offset, int bufLen) {
		return mTtyDev.ttyRead(readBuf, offset, bufLen);
	}
	
	public int deviceWrite(byte[] data) {
		return deviceWrite(data, 0, data.length);
	}
	
	public int deviceWrite(byte[] data, int dataLen) {
		return deviceWrite(data, 0, dataLen);
	}
	
	public int deviceWrite(byte[] data, int offset, int dataLen) {
		return mTtyDev.ttyWrite(data, offset, dataLen);
	}

	/** 发送指令 */
	public int sendCmd(byte[] cmd) {
		int ret = ERR_PARAM_NORMAL;
		int wlen = mTtyDev.ttyWrite(cmd);
		if (cmd.length == wlen) {
			ret = 0;
		}
		return ret;
	}
	
	/** 发送指令 */
	public int sendCmd(byte[] cmd, byte[] param) {
		int length = cmd.length + param.length;
		ByteBuffer cmdBuf = ByteBuffer.allocate(length);
		cmdBuf.put(cmd);
		cmdBuf.put(param);
		return sendCmd(cmdBuf.array());
	}
	
	/** 发送指令 */
	public int sendCmd(byte[] cmd, byte[] param1, byte[] param2) {
		int length = cmd.length + param1.length + param2.length;
		ByteBuffer cmdBuf = ByteBuffer.allocate(length);
		cmdBuf.put(cmd);
		cmdBuf.put(param1);
		cmdBuf.put(param2);
		return sendCmd(cmdBuf.array());
	}
	
	/** 发送指令 */
	public int sendCmd(byte[] cmd, byte[] param1, byte[] param2, byte[] param3) {
		int length = cmd.length + param1.length + param2.length + param3.length;
		ByteBuffer cmdBuf = ByteBuffer.allocate(length);
		cmdBuf.put(cmd);
		cmdBuf.put(param1);
		cmdBuf.put(param2);
		cmdBuf.put(param3);
		return sendCmd(cmdBuf.array());
	}
	
	/**********************************************************************
     ***************************  Command Interface  **********************
	**********************************************************************/
	
	/**
	 * 打印机初始化 <br>
	 * 自动取消指令: ESC SP / ESC 2 / ESC 3 n / ESC V n / ESC M n;
	 */
	public int doInitPrinter() {
		return sendCmd(CMD_ESC_AT);
	}

	/**
	 * 走纸到切刀位置
	 */
	public int doToTearOff() {
		return sendCmd(CMD_FF);
	}

	/**
	 * 换行
	 */
	public int doLineFeed() {
		return sendCmd(CMD_LF);
	}

	/**
	 * 复位光标
	 */
	public int doCarriageReturn() {
		return sendCmd(CMD_CR);
	}

	/**
	 * 用户功能： 打印数据并按指定的次数向前走纸
	 * 
	 * @param n 走纸点数（打印单位） [0, 255]
	 */
	public int doPaperGoPrints(int n) {
		if (n < 0 || n > 255)
			return ERR_PARAM_INVALID;
		return sendCmd(CMD_ESC_J_n, new byte[] { (byte) (n & 0xff) });
	}

	/**
	 * 用户功能： 打印数据并按指定的次数向前走纸
	 *
	 * @param n 行数（默认每行32点） [0, 255]
	 */
	public int doPaperGoLines(int n) {
		if (n < 0 || n > 255)
			return ERR_PARAM_INVALID;
		return sendCmd(CMD_ESC_d_n, new byte[] { (byte) (n & 0xff) });
	}

	/**
	 * 横向走纸(跳格)
	 * 
	 * 自动取消指令: ESC $
	 */
	public int doToNextTable() {
		return sendCmd(CMD_HT);
	}

	/////////////////////////  Print text /////////////////////////

	/**
	 * 按给定的字节数据转换为两个长度字节数据，低字节在前，高字节在后
	 * 
	 * @param length
	 *            字节数据长度
	 * @param outBytes
	 *            转换字节数（1, 2, 4）
	 * @return byte[outBytes]
	 */
	private byte[] convertLength(int length, int outBytes) {
		byte[] ret = null;
		switch (outBytes) {
		case 1:
			ret = new byte[] { (byte) (length & 0xff) };
			break;
		case 2:
			ret = OdmUtil.shortToBytesLe((short) (length & 0xffff));
			break;
		case 4:
			ret = OdmUtil.intToBytesLe(length);
			break;
		}
		return ret;
	}

	/** 发送Ascii文本数据 */
	private int sendAsciiText(String text) {
		if (text == null || !OdmUtil.isAscii(text)) {
			return ERR_PARAM_INVALID;
		}
		return sendCmd(text.getBytes(), FS_END);
	}

	/** 发送Unicode文本数据 */
	private int sendUnicodeText(String text) {
		if (text == null || OdmUtil.hasAsciiChar(text)) {
			return ERR_PARAM_INVALID;
		}
		try {
			return sendCmd(CMD_FS_U_nL_nH, // FS U nL nH
					convertLength(text.length(), 2), // [nL nH]
					text.getBytes("UTF-16LE"), // Unicode[1-444]
					FS_END);
		} catch (UnsupportedEncodingException e) {
			return ERR_TEXT_INVALID;
		}
	}

	/**
	 * 打印文字
	 * 
	 * 由于普通的 ascii(1byte)字符和 unicode(2byte)字符混打模式下会出现乱码，所以目前仅支持以下两种模式
	 * 
	 * 1) 完全 ascii(1byte)字符打印 2) 完全 unicode(2byte)字符打印 3) serial_ascii string +
	 * serial_unicode string(ignore 'ESC M', set in text-START)
	 */
	public int doPrintText(String text) {
		if (text == null
				|| text.length() <= 0
				|| text.length() > 65535) {
			return ERR_PARAM_INVALID;
		}
		
		if (OdmUtil.isAscii(text)) { // Ascii
			return sendAsciiText(text);
		}
		
		if (!OdmUtil.hasAsciiChar(text)) { // Unicode
			return sendUnicodeText(text);
		}

		// Ascii + Unicode
		int ret = ERR_PARAM_INVALID;
		int pos = 0;
		boolean isAscii = OdmUtil.isAscii(text.charAt(0));
		for (int i = 0; i < text.length(); i++) {
			boolean isAsciiNew = OdmUtil.isAscii(text.charAt(i));
			if (isAscii != isAsciiNew) {
				if (isAscii) {
					ret = sendAsciiText(text.substring(pos, i));
				} else {
					ret = sendUnicodeText(text.substring(pos, i));
				}
				if (ret != 0) {
					return ret;
				}
				pos = i;
				isAscii = isAsciiNew;
			}
			if (i == text.length() - 1) {
				if (isAscii) {
					ret = sendAsciiText(text.substring(pos, text.length()));
				} else {
					ret = sendUnicodeText(text.substring(pos, text.length()));
				}
			}
		}

		return ret;
	}
	
	//////////////////////////////////////////////////////////////
	///////////////////// Character Modifiers ////////////////////
	//////////////////////////////////////////////////////////////
	
	/**
	 * 设置打印模式 <br>
	 * 等同于以下指令的综合作用（文字粗体会加粗， 字间距和行间距不变）：<br>
	 * 1. ESC ! n (小号字体ASCII，阴影，上划线) <br>
	 * 2. ESC E n (加粗打印，等同于选择指令“ESC !”位3) <br>
	 * 3. ESC M n (文字字体,ASCII 12x24或9x17) <br>
	 * 4. GS ! n [位4|位5] (宽度方向加倍，高度方向加倍) <br>
	 * 5. ESC - n (下划线) <br>
	 * 6. ESC G n (阴影，等同于选择指令“ESC !”位0) <br>
	 * 7. ESC { n (倒置打印) <br>
	 * 8. ESC U n (单向打印模式)
	 * 
	 * @param mode 模式 [0x00, 0xFF]
	 */
	public int setPrintMode(int mode) {
		if (mode < 0 || mode > 0xFF) {
			return ERR_PARAM_INVALID;
		}
		return sendCmd(CMD_ESC_EXCLN_n, new byte[] { (byte) (mode & 0xff) });
	}
	
	/**
	 * 设置打印模式 <br>
	 * 等同于以下指令的综合作用（文字粗体会加粗， 字间距和行间距不变）：<br>
	 * 1. ESC ! n (小号字体ASCII，阴影，上划线) <br>
	 * 2. ESC E n (加粗打印，等同于选择指令“ESC !”位3) <br>
	 * 3. ESC M n (文字字体,ASCII 12x24或9x17) <br>
	 * 4. GS ! n [位4|位5] (宽度方向加倍，高度方向加倍) <br>
	 * 5. ESC - n (下划线) <br>
	 * 6. ESC G n (阴影，等同于选择指令“ESC !”位0) <br>
	 * 7. ESC { n (倒置打印) <br>
	 * 8. ESC U n (单向打印模式)
	 * 
	 * @param smallFont (0) 是否字体小
	 * @param blodEn (3) 是否粗体打印
	 * @param doubleHeight (4) 是否字体高度加倍
	 * @param doubleWidth (5) 是否字体宽度加倍
	 * @param underlineEn (7) 是否下划线
	 */
	public int setPrintMode(boolean smallFont, boolean blodEn, boolean doubleHeight,
			boolean doubleWidth, boolean underlineEn) {
		int mode = 0; // b7|b6|b5|b4|b3|b2|b1|b0
		if (smallFont) { // b0
			mode |= MODE_FONT_SMALL_MARK;
		} else {
			mode &= (~MODE_FONT_SMALL_MARK);
		}
		if (blodEn) { // b3
			mode |= MODE_FONT_BLOD_MARK;
		} else {
			mode &= (~MODE_FONT_BLOD_MARK);
		}
		if (doubleHeight) { // b4
			mode |= MODE_DOUBLE_HEIGHT_MARK;
		} else {
			mode &= (~MODE_DOUBLE_HEIGHT_MARK);
		}
		if (doubleWidth) { // b5
			mode |= MODE_DOUBLE_WIDTH_MARK;
		} else {
			mode &= (~MODE_DOUBLE_WIDTH_MARK);
		}
		if (underlineEn) { // b7
			mode |= MODE_UNDERLINE_MARK;
		} else {
			mode &= (~MODE_UNDERLINE_MARK);
		}
		mode = mode & 0xFF;
		return setPrintMode(mode);
	}

	/**
	 * 设置单个字符倍大小
	 * 
	 * 自动取消指令: ESC !
	 * 
	 * @param multiple 放大倍数 <br>
	 *            [0x00]- 取消放大或缩小 <br>
	 *            [0x01]- 高度放大1倍 <br>
	 *            [0x10]- 宽度放大1倍 <br>
	 *            [0x11]- 宽度和高度放大1倍 <br>
	 */
	public int setEnlarge(int multiple) {
		if (multiple != ENLARGE_w1_h1 && multiple != ENLARGE_w1_h2
				&& multiple != ENLARGE_w2_h1 && multiple != ENLARGE_w2_h2) {
			return ERR_PARAM_INVALID;
		}
		return sendCmd(CMD_GS_EXCLN_n, new byte[] { (byte) (multiple & 0xff) });
	}

	/**
	 * 选择字符字体
	 * 
	 * 自动取消指令： ESC !
	 * 
	 * @param font 字体字号(12x24/9x17) <br>
	 *            [0x00][0x30]- ASCII字符字体A <br>
	 *            [0x01][0x31]- ASCII字符字体B
	 */
	public int setFont(int font) {
		if (font != FONT_ASCII_12x24 && font != FONT_ASCII_12x24_OR
		    && font != FONT_ASCII_9x17 && font != FONT_ASCII_9x17_OR) {
			return ERR_PARAM_INVALID;
		}
		return sendCmd(CMD_ESC_M_n, new byte[] { (byte) (font & 0xff) });
	}

	/**
	 * 选择下划线的点数
	 * 
	 * 自动取消指令： ESC !
	 * 
	 * @param mode 点数 <br>
	 *            [0x00]- 无下划线 <br>
	 *            01-02,[0x30]-48,[0x31]-49,[0x32]-50 - 1-8点 <br>
	 *            如果使用 GS ! 选择相应字符尺寸，则下划线的宽度应该与字符尺寸一致
	 */
	public int setUnderline(int mode) {
		if (mode != UNDERLINE_NONE && mode != UNDERLINE_1_POINT
				&& mode != UNDERLINE_2_POINTS && mode != UNDERLINE_48_POINTS 
				&& mode != UNDERLINE_49_POINTS && mode != UNDERLINE_50_POINTS) {
			return ERR_PARAM_INVALID;
		}
		return sendCmd(CMD_ESC_SUB_n, new byte[] { (byte) (mode & 0xff) });
	}
	
	/**
	 * 设置粗体（加粗）打印
	 * 
	 * 自动取消指令： ESC !
	 * 
	 * @param enable (默认false)
	 */
	public int setBold(boolean enable) {
		if (enable) {
			return sendCmd(CMD_ESC_E_n, new byte[] { 1 });
		} else {
			return sendCmd(CMD_ESC_E_n, new byte[] { 0 });
		}
	}
	
	/**
	 * 设置阴影（重叠）打印
	 * 
	 * 自动取消指令： ESC !
	 * 
	 * @param enable (默认false)
	 */
	public int setOverlap(boolean enable) {
		if (enable) {
			return sendCmd(CMD_ESC_G_n, new byte[] { 1 });
		} else {
			return sendCmd(CMD_ESC_G_n, new byte[] { 0 });
		}
	}
	
	/**
	 * 设置反白打印（简称反白）
	 * 
	 * @param enable (默认false)
	 */
	public int setInverse(boolean enable) {
		if (enable) {
			return sendCmd(CMD_GS_B_n, new byte[] { 1 });
		} else {
			return sendCmd(CMD_GS_B_n, new byte[] { 0 });
		}
	}
	
	/**
	 * 设置字符顺时针旋转90度
	 * 
	 * 自动取消指令： ESC M --> 0x30
	 * 
	 * @param rotate 顺时针旋转90度打印模式 <br>
	 *            [0x00][0x30]- 取消顺时针旋转90度打印模式 <br>
	 *            [0x01][0x31]- 设置顺时针旋转90度打印模式
	 */
	public int setRotate(int rotate) {
		if (rotate != ROTATE_90_CANCEL && rotate != ROTATE_90_CANCEL_OR
				&& rotate != ROTATE_90 && rotate != ROTATE_90_OR) {
			return ERR_PARAM_INVALID;
		}
		return sendCmd(CMD_ESC_V_n, new byte[] { (byte) (rotate & 0xff) });
	}
	
	/**
	 * 设置字符串起始位置
	 * 
	 * @param pos [nL][nH] 与左边界的距离为(nL+nH*256)*0.125mm
	 */
	public int setStartPos(int pos) {
		if (pos < 0 || pos > 0xffff) {
			return ERR_PARAM_INVALID;
		}
		return sendCmd(CMD_ESC_$_nl_nH, convertLength(pos, 2));
	}

	/**
	 * 设置水平方向的跳格位置
	 * 
	 * 可以设置至多32个跳格位置
	 * 
	 * 标记清除条件： ESC @，ESC &，ESC R，通电
	 * 
	 * @param n1 跳格对应的字符数(默认9) [0, 255]
	 * @param nk 跳格时移动的字符数(默认1) [0, 32]
	 */
	public int setTablePos(int n1, int nk) {
		if (n1 < 0 || n1 > 255 || nk < 0 || nk > 32) {
			return ERR_PARAM_INVALID;
		}
		return sendCmd(CMD_ESC_D_n1_nK, new byte[] { (byte) (n1 & 0xff), (byte) (nk & 0xff), 0 });
	}
	
	/**
	 * 打印内部存贮图形(手写字/签名)
	 *
	 * 图形高*宽 = d*nL+nH*256
	 * 图形左边偏移量 = k*8(点)
	 * 
	 * 设置后马上生效之后所有字符都会受影响
	 * 没有支持自动取消机制
	 *
	 * @param m 0-正常 | 1-水平 | 32-垂直 | 33-垂直水平
	 * @param nl [0,255] 图形的宽度
	 * @param nh [0,1] 图形的宽度，公式是：宽度*256 + n
	 * @param d [0,255] 图形的高度
	 * @param k [0,255] 图形的起点左偏移量
	 */
	public int setPrintPic(int m, int nl, int nh, int d, int k) {
		if (m != CMD_M_0 && m != CMD_M_1 && m != CMD_M_32
				&& (m != CMD_M_33 || nl < 0 || nl > 255 || nh < 0 || nh > 1 || d < 0 || d > 255)) {
			return ERR_PARAM_INVALID;
		}
		return sendCmd(CMD_ESC_M_nL_nH, new byte[] { 
				(byte) (m & 0xff), 
				(byte) (nl & 0xff), (byte) (nh & 0xff),
				(byte) (d & 0xff), (byte) (k & 0xff) });
	}

	public int deleteTablePos() {
		return sendCmd(CMD_ESC_D_n1_nK, new byte[] { 0 });
	}
	
	/**
	 * 设置默认的行间距（设为约4.23mm（50点））
	 * 
	 * 自动取消指令： ESC 3
	 */
	public int setDefaultVerticalSpacing() {
		return sendCmd(CMD_ESC_2);
	}
	
	/**
	 * 设置行间距
	 * 
	 * 自动取消指令： ESC 2
	 * 
	 * @param n (默认50) 间距= n * 0.0847mm n的范围[0,255]
	 */
	public int setVerticalSpacing(int n) {
		if (n < 0 || n > 255) {
			return ERR_PARAM_INVALID;
		}
		return sendCmd(CMD_ESC_3_n, new byte[] { (byte) (n & 0xff) });
	}
	
	/**
	 * 设置字符间距（默认：0）
	 * 
	 * @param n 间距= n * 0.125mm n的范围[0,255]
	 */
	public int setCharSpacing(int n) {
		if (n < 0 || n > 255) {
			return ERR_PARAM_INVALID;
		}
		return sendCmd(CMD_ESC_SP_n, new byte[] { (byte) (n & 0xff) });
	}
	
	/**
	 * 设置打印数据的对齐模式(类Ascii数据才有效)
	 * 
	 * 该命令平台原因只支持Ascii类数据的对齐，且不支持与居左走纸一起使用；
	 * 
	 * @param mode [0x00][0x01][0x02]- 行首对齐 | 居中对齐 | 行尾对齐
	 */
	public int setAlign(int mode) {
		if (mode < 0 || mode > 2) {
			return ERR_PARAM_INVALID;
		}
		return sendCmd(CMD_ESC_a_n, new byte[] { (byte) (mode & 0xff) });
	}
	
	/**
	 * 设置左边距，设置左边纸张走纸的距离
	 * 
	 * @param n 间距= n * 0.125mm n的范围[0,65535]
	 */
	public int setLeftSpacing(int n) {
		if (n < 0 || n > 65535) {
			return ERR_PARAM_INVALID;
		}
		return sendCmd(CMD_GS_L_nL_nH, convertLength(n, 2));
	}

	//////////////////////////////////////////////////////////////
	///// PaperNoPaper change //////
	//////////////////////////////////////////////////////////////
	private static class StateBusyObserver extends FileObserver {
        private String mPath;
        private OnStateChangeListener mListener;
        StateBusyObserver(String path, OnStateChangeListener listener) {
            super(path, FileObserver.MODIFY);
            mPath = path;
            mListener = listener;
        }

        @Override
        public void onEvent(int event, String path) {
        	synchronized (this) {
        		Character charRead = readChar(mPath);
        		if (charRead.equals(new Character('0'))) {
                	mListener.onBusyChange(true);
                } else if (charRead.equals(new Character('1'))) {
                	mListener.onBusyChange(false);
                }
        		notify();
        	}
        }
	}

    private static class StatePrintingObserver extends FileObserver {
        private String mPath;
        private OnStateChangeListener mListener;
        StatePrintingObserver(String path, OnStateChangeListener listener) {
            super(path, FileObserver.MODIFY);
            mPath = path;
            mListener = listener;
        }

        @Override
        public void onEvent(int event, String path) {
        	synchronized (this) {
        		Character charRead = readChar(mPath);
        		if (charRead.equals(new Character('0'))) {
                	mListener.onPrintingChange(false);
                } else if (charRead.equals(new Character('1'))) {
                	mListener.onPrintingChange(true);
                }
        		notify();
        	}
        }
	}

    private static class StateNoPaperObserver extends FileObserver {
        private String mPath;
        private OnStateChangeListener mListener;
        StateNoPaperObserver(String path, OnStateChangeListener listener) {
            super(path, FileObserver.MODIFY);
            mPath = path;
            mListener = listener;
        }

        @Override
        public void onEvent(int event, String path) {
        	synchronized (this) {
        		Character charRead = readChar(mPath);
        		if (charRead.equals(new Character('0'))) {
                	mListener.onNoPaperChange(false);
                } else if (charRead.equals(new Character('1'))) {
                	mListener.onNoPaperChange(true);
                }
        		notify();
        	}
        }
	}

    public interface OnStateChangeListener {
        /** Called when printer paper is/NO-paper change. */
        void onNoPaperChange(boolean isNoPaper);
        /** Called when printer printing is/un-printing change. */
        void onPrintingChange(boolean isPrinting);
        /** Called when printer is more/less busy change. */
        void onBusyChange(boolean isBusy);
    }

    private static Character readChar(String path) {
    	Character ret = null;
        File file = new File(path);
        if (file.exists()) {
			try {
				FileReader fr = new FileReader(file);
				char[] buf = new char[1];
				if (fr.read(buf) > 0) {
					ret = new Character(buf[0]);
				}
				fr.close();
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			}
        }
        return ret;
    }
}
