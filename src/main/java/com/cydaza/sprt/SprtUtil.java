package com.cydaza.sprt;

public class SprtUtil {
	/** 没有对应参数的错误 */
	public static final int ERR_PARAM_NORMAL = -1;
	/** 无效参数 */
	public static final int ERR_PARAM_INVALID = -2;
	/** 无效Text字符 */
	public static final int ERR_TEXT_INVALID = -3;

	/** 结束字节 */
	public static final byte ESC_NULL = 0x0; // 中止符
	
	/** 打印机初始化 */
	public static final byte[] CMD_ESC_AT = { 0x1b, 0x40 }; // ESC @
	/** 走纸到切刀位置 */
	public static final byte[] CMD_FF = { 0xc }; // FF
	/** 开启15行以下的打印(of SO and DC4) */
	public static final byte[] CMD_SO = { 0xe }; // SO
	/** 换行 */
	public static final byte[] CMD_LF = { 0xa }; // LF
	/** 复位光标 */
	public static final byte[] CMD_CR = { 0xd }; // CR
	/** 打印数据并向前走纸n点行（25.4/203）mm */
	public static final byte[] CMD_ESC_J_n = { 0x1b, 0x4a }; // ESC J n
	/** 打印数据并向前走纸n不默认32点行 */
	public static final byte[] CMD_ESC_d_n = { 0x1b, 0x64 }; // ESC d n
	/** 横向走纸(跳格) */
	public static final byte[] CMD_HT = { 0x9 }; // HT

	/** 字符串结束标志(默认的0x0中止符) */
	public static final byte[] FS_END = { ESC_NULL }; // NULL

	/** 发送Unicode文本数据(双字节,不兼容) */
	public static final byte[] CMD_FS_U_nL_nH = { 0x1c, 0x55 }; // FS U [nL nH]

	/** 设置打印模式 */
	public static final byte[] CMD_ESC_EXCLN_n = { 0x1b, 0x21 }; // ESC ! n
	/** 设置放大倍数 */
	public static final byte[] CMD_GS_EXCLN_n = { 0x1d, 0x21 }; // GS ! n
	/** 选择字符字号 */
	public static final byte[] CMD_ESC_M_n = { 0x1b, 0x4d }; // ESC M n
	/** 选择下划线模式 */
	public static final byte[] CMD_ESC_SUB_n = { 0x1b, 0x2d }; // ESC - n
	/** 设置粗体 */
	public static final byte[] CMD_ESC_E_n = { 0x1b, 0x45 }; // ESC E n
	/** 设置重叠 */
	public static final byte[] CMD_ESC_G_n = { 0x1b, 0x47 }; // ESC G n
	/** 设置反白打印（简称反白） */
	public static final byte[] CMD_GS_B_n = { 0x1d, 0x42 }; // GS B n
	/** 顺时针旋转90度打印 */
	public static final byte[] CMD_ESC_V_n = { 0x1b, 0x56 }; // ESC V n
	/** 设置字符串起始位置 */
	public static final byte[] CMD_ESC_$_nl_nH = { 0x1b, 0x24 }; // ESC $ nl nH
	/** 设置水平方向的跳格位置 */
	public static final byte[] CMD_ESC_D_n1_nK = { 0x1b, 0x44 }; // ESC D n1...nK ESC/0
	/** 设置行间距 */
	public static final byte[] CMD_ESC_2 = { 0x1b, 0x32 }; // ESC 2
	/** 设置行间距 */
	public static final byte[] CMD_ESC_3_n = { 0x1b, 0x33 }; // ESC 3 n
	/** 设置字符间距 */
	public static final byte[] CMD_ESC_SP_n = { 0x1b, 0x20 }; // ESC SP n
	/** 设置打印数据的对齐模式 */
	public static final byte[] CMD_ESC_a_n = { 0x1b, 0x61 }; // ESC a n
	/** 设置左边距 */
	public static final byte[] CMD_GS_L_nL_nH = { 0x1d, 0x4c }; // GS L nL nH
	/** 打印图片 */
	public static final byte[] CMD_ESC_M_nL_nH = { 0x1b, 0x2a }; //0x1b 0x2a m nL_nH
	
	/** 模式1: 文字小号 */
	public static final int MODE_FONT_SMALL_MARK = 1 << 0;
	/** 模式2: 文字加粗 */
	public static final int MODE_FONT_BLOD_MARK = 1 << 3;
	/** 模式3: 文字高度加倍 */
	public static final int MODE_DOUBLE_HEIGHT_MARK = 1 << 4;
	/** 模式4: 文字宽度加倍 */
	public static final int MODE_DOUBLE_WIDTH_MARK = 1 << 5;
	/** 模式5: 文字下划线 */
	public static final int MODE_UNDERLINE_MARK = 1 << 7;

	/** 设置单个字符倍大小 */
	public static final int ENLARGE_w1_h1 = 0x0; // 宽度1倍 | 高度1倍
	public static final int ENLARGE_w1_h2 = 0x1; // 宽度1倍 | 高度2倍
	public static final int ENLARGE_w2_h1 = 0x10; // 宽度2倍 | 高度1倍
	public static final int ENLARGE_w2_h2 = 0x11; // 宽度2倍 | 高度2倍
	
	/** 字符字体 */
	public static final int FONT_ASCII_12x24    = 0x00;
	public static final int FONT_ASCII_12x24_OR = 0x30; // '0'
	public static final int FONT_ASCII_9x17     = 0x01;
	public static final int FONT_ASCII_9x17_OR  = 0x31; // '1'
	
	/** 下划线点数 [1, 8] */
	public static final int UNDERLINE_NONE     = 0x00; // 0
	public static final int UNDERLINE_1_POINT  = 0x01; // 1
	public static final int UNDERLINE_2_POINTS = 0x02; // 2
	public static final int UNDERLINE_48_POINTS = 0x30; // '0'
	public static final int UNDERLINE_49_POINTS = 0x31; // '1'
	public static final int UNDERLINE_50_POINTS = 0x32; // '2'
	
	/** 旋转90度打印模式 */
	public static final int ROTATE_90_CANCEL    = 0x0; // 取消
	public static final int ROTATE_90_CANCEL_OR = 0x30; // '0'
	public static final int ROTATE_90           = 0x1; // 设置
	public static final int ROTATE_90_OR        = 0x31; // '1'

	/** 图片定义 */
	public static final int CMD_M_0           = 0x0; // 图片0
	public static final int CMD_M_1           = 0x1; // 图片1
	public static final int CMD_M_32          = 0x20; // 图片32
	public static final int CMD_M_33          = 0x21; // 图片33

	/** 对齐方式 */
	public static final int ALIGN_LEFT        = 0x0; // 左对齐
	public static final int ALIGN_CENTER      = 0x1; // 居中对齐
	public static final int ALIGN_RIGHT       = 0x2; // 右对齐
}
