/*
 * Checks whether a connected reader returns the expected bytes for one of four known reader_type
 * values, and separately parses and hex-formats a byte array supplied by the caller.
 * verifyDescriptor builds three expected byte tables for the chosen type, requests three blocks
 * through HardwareInterface.usbGetDesc, and compares each block byte by byte, stopping at the
 * first mismatch or failed request. The instance side works through load: it copies the input,
 * walks its flag-selected optional bytes with readOptionalBytes using one shared index, fills the
 * public fields and builds hexDump. getData and getHexDump return results only while the loaded
 * flag is set, and clear resets that flag.
 */
package brisato.ccid;

import brisato.hw.HardwareInterface;

/**
 * Combines a static check that needs no instance with per-instance parsed state; the two halves
 * share no fields, so verifyDescriptor can be called before any object exists.
 */
public class CcidDescriptor
{
	/**
	 * Returns true only when all three requests for the given reader_type succeed and each
	 * returned block matches its expected table over that table's full length. Each case builds
	 * its own tables, then runs the same three request-and-compare steps in the same order.
	 * Because every case ends in a return, control never falls into the next case even though no
	 * break statements are used.
	 */
	protected static boolean verifyDescriptor( HardwareInterface hwInterface, int reader_type )
	{
		// Reassigned to a fresh 255-byte array before each request, so bytes left over from one
		// block cannot affect the comparison of the next.
		byte buf[];
		byte reader_CCID_Desc[];
		byte reader_IFD_Handler_Str[];
		byte reader_CCID_Managed_Desc[];
		int  reader_CCID_Desc_len;
		int  reader_IFD_Handler_Str_len;
		int  reader_CCID_Managed_Desc_len;

		// Only the four case values below are recognised; each case differs from the others in
		// just a few bytes of the first table.
		switch(reader_type)
		{
		// Baseline table set; the other three cases are written out in full and differ from this
		// one only where their comments say.
		case 0x9520:
			// A new Java byte array starts all zero, so every index not assigned below (for
			// example 3, 6, 11, 12, 91 and 92) must read back as zero for the check to pass.
			reader_CCID_Desc_len = 93;
			reader_CCID_Desc = new byte[reader_CCID_Desc_len];
			reader_CCID_Desc[0] = 0x09;
			reader_CCID_Desc[1] = 0x02;
			reader_CCID_Desc[2] = 0x5D;
			reader_CCID_Desc[4] = 0x01;
			reader_CCID_Desc[5] = 0x01;
			reader_CCID_Desc[7] = (byte) 0x80;
			reader_CCID_Desc[8] = 0x19;
			reader_CCID_Desc[9] = 0x09;
			reader_CCID_Desc[10] = 0x04;
			reader_CCID_Desc[13] = 0x03;
			reader_CCID_Desc[14] = 0x0B;
			reader_CCID_Desc[18] = 0x36;
			reader_CCID_Desc[19] = 0x21;
			reader_CCID_Desc[21] = 0x01;
			reader_CCID_Desc[23] = 0x03;
			reader_CCID_Desc[24] = 0x03;
			reader_CCID_Desc[28] = 0x74;
			reader_CCID_Desc[29] = 0x0E;
			reader_CCID_Desc[32] = 0x74;
			reader_CCID_Desc[33] = 0x0E;
			reader_CCID_Desc[36] = 0x01;
			reader_CCID_Desc[37] = (byte) 0xDA;
			reader_CCID_Desc[38] = 0x26;
			reader_CCID_Desc[41] = 0x48;
			reader_CCID_Desc[42] = (byte) 0xDB;
			reader_CCID_Desc[43] = 0x04;
			reader_CCID_Desc[45] = 0x35;
			reader_CCID_Desc[46] = (byte) 0xFE;
			reader_CCID_Desc[50] = 0x07;
			reader_CCID_Desc[58] = (byte) 0xBE;
			reader_CCID_Desc[59] = 0x04;
			reader_CCID_Desc[60] = 0x02;
			reader_CCID_Desc[62] = 0x0F;
			reader_CCID_Desc[63] = 0x01;
			reader_CCID_Desc[66] = (byte) 0xFF;
			reader_CCID_Desc[67] = (byte) 0xFF;
			reader_CCID_Desc[71] = 0x01;
			reader_CCID_Desc[72] = 0x07;
			reader_CCID_Desc[73] = 0x05;
			reader_CCID_Desc[74] = (byte) 0x81;
			reader_CCID_Desc[75] = 0x03;
			reader_CCID_Desc[76] = 0x04;
			reader_CCID_Desc[78] = 0x20;
			reader_CCID_Desc[79] = 0x07;
			reader_CCID_Desc[80] = 0x05;
			reader_CCID_Desc[81] = 0x02;
			reader_CCID_Desc[82] = 0x02;
			reader_CCID_Desc[83] = 0x10;
			reader_CCID_Desc[86] = 0x07;
			reader_CCID_Desc[87] = 0x05;
			reader_CCID_Desc[88] = (byte) 0x83;
			reader_CCID_Desc[89] = 0x02;
			reader_CCID_Desc[90] = 0x10;

			// Only indexes 0 and 1 are set, so the two trailing bytes of the 4-byte block are
			// expected to be zero.
			reader_IFD_Handler_Str_len = 4;
			reader_IFD_Handler_Str = new byte[reader_IFD_Handler_Str_len];
			reader_IFD_Handler_Str [0]= 0x74;
			reader_IFD_Handler_Str [1]= 0x0E;

			// 212 bytes fit inside the 255-byte receive buffer used below, so the comparison loop
			// cannot index past buf.
			reader_CCID_Managed_Desc_len = 212;
			reader_CCID_Managed_Desc = new byte[reader_CCID_Managed_Desc_len];
			// Up to index 137 the assignments come in pairs at every fourth index (0-1, 4-5, 8-9
			// and so on), leaving the two bytes after each pair zero; from 140 on, three bytes are
			// set in each group of four.
			reader_CCID_Managed_Desc [0] = 0x0F;
			reader_CCID_Managed_Desc [1] = 0x07;
			reader_CCID_Managed_Desc [4] = (byte) 0xC5;
			reader_CCID_Managed_Desc [5] = 0x07;
			reader_CCID_Managed_Desc [8] = 0x69;
			reader_CCID_Managed_Desc [9] = 0x09;
			reader_CCID_Managed_Desc [12] = (byte) 0xB7;
			reader_CCID_Managed_Desc [13] = 0x09;
			reader_CCID_Managed_Desc [16] = (byte) 0xF3;
			reader_CCID_Managed_Desc [17] = 0x0C;
			reader_CCID_Managed_Desc [20] = 0x1D;
			reader_CCID_Managed_Desc [21] = 0x0E;
			reader_CCID_Managed_Desc [24] = (byte) 0x8A;
			reader_CCID_Managed_Desc [25] = 0x0F;
			reader_CCID_Managed_Desc [28] = (byte) 0xD2;
			reader_CCID_Managed_Desc [29] = 0x12;
			reader_CCID_Managed_Desc [32] = 0x6D;
			reader_CCID_Managed_Desc [33] = 0x13;
			reader_CCID_Managed_Desc [36] = (byte) 0xE7;
			reader_CCID_Managed_Desc [37] = 0x19;
			reader_CCID_Managed_Desc [40] = 0x3B;
			reader_CCID_Managed_Desc [41] = 0x1C;
			reader_CCID_Managed_Desc [44] = 0x15;
			reader_CCID_Managed_Desc [45] = 0x1F;
			reader_CCID_Managed_Desc [48] = (byte) 0xA3;
			reader_CCID_Managed_Desc [49] = 0x25;
			reader_CCID_Managed_Desc [52] = (byte) 0xDA;
			reader_CCID_Managed_Desc [53] = 0x26;
			reader_CCID_Managed_Desc [56] = (byte) 0xCE;
			reader_CCID_Managed_Desc [57] = 0x33;
			reader_CCID_Managed_Desc [60] = 0x75;
			reader_CCID_Managed_Desc [61] = 0x38;
			reader_CCID_Managed_Desc [64] = 0x2A;
			reader_CCID_Managed_Desc [65] = 0x3E;
			reader_CCID_Managed_Desc [68] = 0x47;
			reader_CCID_Managed_Desc [69] = 0x4B;
			reader_CCID_Managed_Desc [72] = (byte) 0xB4;
			reader_CCID_Managed_Desc [73] = 0x4D;
			reader_CCID_Managed_Desc [76] = (byte) 0xB0;
			reader_CCID_Managed_Desc [77] = 0x54;
			reader_CCID_Managed_Desc [80] = 0x3F;
			reader_CCID_Managed_Desc [81] = 0x5D;
			reader_CCID_Managed_Desc [84] = (byte) 0x9B;
			reader_CCID_Managed_Desc [85] = 0x67;
			reader_CCID_Managed_Desc [88] = (byte) 0xEA;
			reader_CCID_Managed_Desc [89] = 0x70;
			reader_CCID_Managed_Desc [92] = (byte) 0x8F;
			reader_CCID_Managed_Desc [93] = 0x74;
			reader_CCID_Managed_Desc [96] = 0x54;
			reader_CCID_Managed_Desc [97] = 0x7C;
			reader_CCID_Managed_Desc [100] = 0x25;
			reader_CCID_Managed_Desc [101] = (byte) 0x8D;
			reader_CCID_Managed_Desc [104] = (byte) 0x8E;
			reader_CCID_Managed_Desc [105] = (byte) 0x96;
			reader_CCID_Managed_Desc [108] = 0x69;
			reader_CCID_Managed_Desc [109] = (byte) 0x9B;
			reader_CCID_Managed_Desc [112] = 0x5F;
			reader_CCID_Managed_Desc [113] = (byte) 0xA9;
			reader_CCID_Managed_Desc [116] = 0x31;
			reader_CCID_Managed_Desc [117] = (byte) 0xBC;
			reader_CCID_Managed_Desc [120] = 0x43;
			reader_CCID_Managed_Desc [121] = (byte) 0xC2;
			reader_CCID_Managed_Desc [124] = 0x37;
			reader_CCID_Managed_Desc [125] = (byte) 0xCF;
			reader_CCID_Managed_Desc [128] = (byte) 0xD5;
			reader_CCID_Managed_Desc [129] = (byte) 0xE1;
			reader_CCID_Managed_Desc [132] = 0x1D;
			reader_CCID_Managed_Desc [133] = (byte) 0xE9;
			reader_CCID_Managed_Desc [136] = (byte) 0xA8;
			reader_CCID_Managed_Desc [137] = (byte) 0xF8;
			reader_CCID_Managed_Desc [140] = 0x04;
			reader_CCID_Managed_Desc [141] = 0x03;
			reader_CCID_Managed_Desc [142] = 0x01;
			reader_CCID_Managed_Desc [144] = 0x4A;
			reader_CCID_Managed_Desc [145] = 0x1A;
			reader_CCID_Managed_Desc [146] = 0x01;
			reader_CCID_Managed_Desc [148] = 0x1B;
			reader_CCID_Managed_Desc [149] = 0x2D;
			reader_CCID_Managed_Desc [150] = 0x01;
			reader_CCID_Managed_Desc [152] = (byte) 0xD2;
			reader_CCID_Managed_Desc [153] = 0x36;
			reader_CCID_Managed_Desc [154] = 0x01;
			reader_CCID_Managed_Desc [156] = (byte) 0xBF;
			reader_CCID_Managed_Desc [157] = 0x52;
			reader_CCID_Managed_Desc [158] = 0x01;
			reader_CCID_Managed_Desc [160] = 0x62;
			reader_CCID_Managed_Desc [161] = 0x78;
			reader_CCID_Managed_Desc [162] = 0x01;
			reader_CCID_Managed_Desc [164] = (byte) 0x86;
			reader_CCID_Managed_Desc [165] = (byte) 0x84;
			reader_CCID_Managed_Desc [166] = 0x01;
			reader_CCID_Managed_Desc [168] = 0x6D;
			reader_CCID_Managed_Desc [169] = (byte) 0x9E;
			reader_CCID_Managed_Desc [170] = 0x01;
			reader_CCID_Managed_Desc [172] = (byte) 0xa9;
			reader_CCID_Managed_Desc [173] = (byte) 0xc3;
			reader_CCID_Managed_Desc [174] = 0x01;
			reader_CCID_Managed_Desc [176] = 0x3B;
			reader_CCID_Managed_Desc [177] = (byte) 0xD2;
			reader_CCID_Managed_Desc [178] = 0x01;
			reader_CCID_Managed_Desc [180] = 0x08;
			reader_CCID_Managed_Desc [181] = 0x06;
			reader_CCID_Managed_Desc [182] = 0x02;
			reader_CCID_Managed_Desc [184] = (byte) 0x93;
			reader_CCID_Managed_Desc [185] = 0x34;
			reader_CCID_Managed_Desc [186] = 0x02;
			reader_CCID_Managed_Desc [188] = 0x37;
			reader_CCID_Managed_Desc [189] = 0x5A;
			reader_CCID_Managed_Desc [190] = 0x02;
			reader_CCID_Managed_Desc [192] = (byte) 0xa4;
			reader_CCID_Managed_Desc [193] = 0x6d;
			reader_CCID_Managed_Desc [194] = 0x02;
			reader_CCID_Managed_Desc [196] = 0x0d;
			reader_CCID_Managed_Desc [197] = 0x09;
			reader_CCID_Managed_Desc [198] = 0x03;
			reader_CCID_Managed_Desc [200] = (byte) 0xDA;
			reader_CCID_Managed_Desc [201] = 0x3C;
			reader_CCID_Managed_Desc [202] = 0x03;
			reader_CCID_Managed_Desc [204] = 0x52;
			reader_CCID_Managed_Desc [205] = (byte) 0x87;
			reader_CCID_Managed_Desc [206] = 0x03;
			reader_CCID_Managed_Desc [208] = 0x48;
			reader_CCID_Managed_Desc [209] = (byte) 0xDB;
			reader_CCID_Managed_Desc [210] = 0x04;

			// Check USB Config Descriptor
			buf = new byte[255];
			// The first of three requests; the expected length goes in as the only element of an
			// int array, and that array is never read back after the call. The byte[255] passed as
			// the sixth argument is created inline and discarded, so nothing this method inspects
			// depends on it.
			if (hwInterface.usbGetDesc( buf, 0x80, 0x06, 2<<8, 0, new byte[255], new int[] {reader_CCID_Desc_len}))
			{
				// Only the first reader_CCID_Desc_len bytes of buf are compared; anything
				// usbGetDesc writes past index 92 is ignored.
				for (int i=0; i < reader_CCID_Desc_len; i++)
				{
					// Both sides are signed Java bytes, so a value such as 0x80 stored as -128 in
					// the table equals 0x80 received into buf.
					if (buf[i] != reader_CCID_Desc[i])
					{
						return false;
					}
				}
			}
			else
			{
				// A false return from usbGetDesc ends the check at once, so the later two requests
				// are never sent.
				return false;
			}

			// Check USB IFD Handler
			buf = new byte[255];
			// Second request, sent only after the first block matched in full; its expected length
			// is 4.
			if (hwInterface.usbGetDesc( buf, 0xA1, 0x02, 0, 0, new byte[255], new int[] {reader_IFD_Handler_Str_len}))
			{
				for (int i=0; i < reader_IFD_Handler_Str_len; i++)
				{
					if (buf[i] != reader_IFD_Handler_Str[i])
					{
						return false;
					}
				}
			}
			else
			{
				return false;
			}

			// Check USB CCID Managed Descriptor
			buf = new byte[255];
			// Third request, made only after both earlier blocks matched; the comparison covers
			// all 212 expected bytes.
			if (hwInterface.usbGetDesc( buf, 0xA1, 0x03, 0, 0, new byte[255], new int[] {reader_CCID_Managed_Desc_len}))
			{
				for (int i=0; i < reader_CCID_Managed_Desc_len; i++)
				{
					if (buf[i] != reader_CCID_Managed_Desc[i])
					{
						return false;
					}
				}
			}
			else
			{
				return false;
			}

			// Reached only when all three requests succeeded and every compared byte matched.
			return true;


		// Same three requests and the same second and third tables as the 0x9520 case; the first
		// table differs only at index 22.
		case 0x9522:
			reader_CCID_Desc_len = 93;
			reader_CCID_Desc = new byte[reader_CCID_Desc_len];
			reader_CCID_Desc[0] = 0x09;
			reader_CCID_Desc[1] = 0x02;
			reader_CCID_Desc[2] = 0x5D;
			reader_CCID_Desc[4] = 0x01;
			reader_CCID_Desc[5] = 0x01;
			reader_CCID_Desc[7] = (byte) 0x80;
			reader_CCID_Desc[8] = 0x19;
			reader_CCID_Desc[9] = 0x09;
			reader_CCID_Desc[10] = 0x04;
			reader_CCID_Desc[13] = 0x03;
			reader_CCID_Desc[14] = 0x0B;
			reader_CCID_Desc[18] = 0x36;
			reader_CCID_Desc[19] = 0x21;
			reader_CCID_Desc[21] = 0x01;
			// The one extra assignment relative to 0x9520; there index 22 stays zero.
			reader_CCID_Desc[22] = 0x01;
			reader_CCID_Desc[23] = 0x03;
			reader_CCID_Desc[24] = 0x03;
			reader_CCID_Desc[28] = 0x74;
			reader_CCID_Desc[29] = 0x0E;
			reader_CCID_Desc[32] = 0x74;
			reader_CCID_Desc[33] = 0x0E;
			reader_CCID_Desc[36] = 0x01;
			reader_CCID_Desc[37] = (byte) 0xDA;
			reader_CCID_Desc[38] = 0x26;
			reader_CCID_Desc[41] = 0x48;
			reader_CCID_Desc[42] = (byte) 0xDB;
			reader_CCID_Desc[43] = 0x04;
			reader_CCID_Desc[45] = 0x35;
			reader_CCID_Desc[46] = (byte) 0xFE;
			reader_CCID_Desc[50] = 0x07;
			reader_CCID_Desc[58] = (byte) 0xBE;
			reader_CCID_Desc[59] = 0x04;
			reader_CCID_Desc[60] = 0x02;
			reader_CCID_Desc[62] = 0x0F;
			reader_CCID_Desc[63] = 0x01;
			reader_CCID_Desc[66] = (byte) 0xFF;
			reader_CCID_Desc[67] = (byte) 0xFF;
			reader_CCID_Desc[71] = 0x01;
			reader_CCID_Desc[72] = 0x07;
			reader_CCID_Desc[73] = 0x05;
			reader_CCID_Desc[74] = (byte) 0x81;
			reader_CCID_Desc[75] = 0x03;
			reader_CCID_Desc[76] = 0x04;
			reader_CCID_Desc[78] = 0x20;
			reader_CCID_Desc[79] = 0x07;
			reader_CCID_Desc[80] = 0x05;
			reader_CCID_Desc[81] = 0x02;
			reader_CCID_Desc[82] = 0x02;
			reader_CCID_Desc[83] = 0x10;
			reader_CCID_Desc[86] = 0x07;
			reader_CCID_Desc[87] = 0x05;
			reader_CCID_Desc[88] = (byte) 0x83;
			reader_CCID_Desc[89] = 0x02;
			reader_CCID_Desc[90] = 0x10;

			reader_IFD_Handler_Str_len = 4;
			reader_IFD_Handler_Str = new byte[reader_IFD_Handler_Str_len];
			reader_IFD_Handler_Str [0]= 0x74;
			reader_IFD_Handler_Str [1]= 0x0E;

			reader_CCID_Managed_Desc_len = 212;
			reader_CCID_Managed_Desc = new byte[reader_CCID_Managed_Desc_len];
			reader_CCID_Managed_Desc [0] = 0x0F;
			reader_CCID_Managed_Desc [1] = 0x07;
			reader_CCID_Managed_Desc [4] = (byte) 0xC5;
			reader_CCID_Managed_Desc [5] = 0x07;
			reader_CCID_Managed_Desc [8] = 0x69;
			reader_CCID_Managed_Desc [9] = 0x09;
			reader_CCID_Managed_Desc [12] = (byte) 0xB7;
			reader_CCID_Managed_Desc [13] = 0x09;
			reader_CCID_Managed_Desc [16] = (byte) 0xF3;
			reader_CCID_Managed_Desc [17] = 0x0C;
			reader_CCID_Managed_Desc [20] = 0x1D;
			reader_CCID_Managed_Desc [21] = 0x0E;
			reader_CCID_Managed_Desc [24] = (byte) 0x8A;
			reader_CCID_Managed_Desc [25] = 0x0F;
			reader_CCID_Managed_Desc [28] = (byte) 0xD2;
			reader_CCID_Managed_Desc [29] = 0x12;
			reader_CCID_Managed_Desc [32] = 0x6D;
			reader_CCID_Managed_Desc [33] = 0x13;
			reader_CCID_Managed_Desc [36] = (byte) 0xE7;
			reader_CCID_Managed_Desc [37] = 0x19;
			reader_CCID_Managed_Desc [40] = 0x3B;
			reader_CCID_Managed_Desc [41] = 0x1C;
			reader_CCID_Managed_Desc [44] = 0x15;
			reader_CCID_Managed_Desc [45] = 0x1F;
			reader_CCID_Managed_Desc [48] = (byte) 0xA3;
			reader_CCID_Managed_Desc [49] = 0x25;
			reader_CCID_Managed_Desc [52] = (byte) 0xDA;
			reader_CCID_Managed_Desc [53] = 0x26;
			reader_CCID_Managed_Desc [56] = (byte) 0xCE;
			reader_CCID_Managed_Desc [57] = 0x33;
			reader_CCID_Managed_Desc [60] = 0x75;
			reader_CCID_Managed_Desc [61] = 0x38;
			reader_CCID_Managed_Desc [64] = 0x2A;
			reader_CCID_Managed_Desc [65] = 0x3E;
			reader_CCID_Managed_Desc [68] = 0x47;
			reader_CCID_Managed_Desc [69] = 0x4B;
			reader_CCID_Managed_Desc [72] = (byte) 0xB4;
			reader_CCID_Managed_Desc [73] = 0x4D;
			reader_CCID_Managed_Desc [76] = (byte) 0xB0;
			reader_CCID_Managed_Desc [77] = 0x54;
			reader_CCID_Managed_Desc [80] = 0x3F;
			reader_CCID_Managed_Desc [81] = 0x5D;
			reader_CCID_Managed_Desc [84] = (byte) 0x9B;
			reader_CCID_Managed_Desc [85] = 0x67;
			reader_CCID_Managed_Desc [88] = (byte) 0xEA;
			reader_CCID_Managed_Desc [89] = 0x70;
			reader_CCID_Managed_Desc [92] = (byte) 0x8F;
			reader_CCID_Managed_Desc [93] = 0x74;
			reader_CCID_Managed_Desc [96] = 0x54;
			reader_CCID_Managed_Desc [97] = 0x7C;
			reader_CCID_Managed_Desc [100] = 0x25;
			reader_CCID_Managed_Desc [101] = (byte) 0x8D;
			reader_CCID_Managed_Desc [104] = (byte) 0x8E;
			reader_CCID_Managed_Desc [105] = (byte) 0x96;
			reader_CCID_Managed_Desc [108] = 0x69;
			reader_CCID_Managed_Desc [109] = (byte) 0x9B;
			reader_CCID_Managed_Desc [112] = 0x5F;
			reader_CCID_Managed_Desc [113] = (byte) 0xA9;
			reader_CCID_Managed_Desc [116] = 0x31;
			reader_CCID_Managed_Desc [117] = (byte) 0xBC;
			reader_CCID_Managed_Desc [120] = 0x43;
			reader_CCID_Managed_Desc [121] = (byte) 0xC2;
			reader_CCID_Managed_Desc [124] = 0x37;
			reader_CCID_Managed_Desc [125] = (byte) 0xCF;
			reader_CCID_Managed_Desc [128] = (byte) 0xD5;
			reader_CCID_Managed_Desc [129] = (byte) 0xE1;
			reader_CCID_Managed_Desc [132] = 0x1D;
			reader_CCID_Managed_Desc [133] = (byte) 0xE9;
			reader_CCID_Managed_Desc [136] = (byte) 0xA8;
			reader_CCID_Managed_Desc [137] = (byte) 0xF8;
			reader_CCID_Managed_Desc [140] = 0x04;
			reader_CCID_Managed_Desc [141] = 0x03;
			reader_CCID_Managed_Desc [142] = 0x01;
			reader_CCID_Managed_Desc [144] = 0x4A;
			reader_CCID_Managed_Desc [145] = 0x1A;
			reader_CCID_Managed_Desc [146] = 0x01;
			reader_CCID_Managed_Desc [148] = 0x1B;
			reader_CCID_Managed_Desc [149] = 0x2D;
			reader_CCID_Managed_Desc [150] = 0x01;
			reader_CCID_Managed_Desc [152] = (byte) 0xD2;
			reader_CCID_Managed_Desc [153] = 0x36;
			reader_CCID_Managed_Desc [154] = 0x01;
			reader_CCID_Managed_Desc [156] = (byte) 0xBF;
			reader_CCID_Managed_Desc [157] = 0x52;
			reader_CCID_Managed_Desc [158] = 0x01;
			reader_CCID_Managed_Desc [160] = 0x62;
			reader_CCID_Managed_Desc [161] = 0x78;
			reader_CCID_Managed_Desc [162] = 0x01;
			reader_CCID_Managed_Desc [164] = (byte) 0x86;
			reader_CCID_Managed_Desc [165] = (byte) 0x84;
			reader_CCID_Managed_Desc [166] = 0x01;
			reader_CCID_Managed_Desc [168] = 0x6D;
			reader_CCID_Managed_Desc [169] = (byte) 0x9E;
			reader_CCID_Managed_Desc [170] = 0x01;
			reader_CCID_Managed_Desc [172] = (byte) 0xa9;
			reader_CCID_Managed_Desc [173] = (byte) 0xc3;
			reader_CCID_Managed_Desc [174] = 0x01;
			reader_CCID_Managed_Desc [176] = 0x3B;
			reader_CCID_Managed_Desc [177] = (byte) 0xD2;
			reader_CCID_Managed_Desc [178] = 0x01;
			reader_CCID_Managed_Desc [180] = 0x08;
			reader_CCID_Managed_Desc [181] = 0x06;
			reader_CCID_Managed_Desc [182] = 0x02;
			reader_CCID_Managed_Desc [184] = (byte) 0x93;
			reader_CCID_Managed_Desc [185] = 0x34;
			reader_CCID_Managed_Desc [186] = 0x02;
			reader_CCID_Managed_Desc [188] = 0x37;
			reader_CCID_Managed_Desc [189] = 0x5A;
			reader_CCID_Managed_Desc [190] = 0x02;
			reader_CCID_Managed_Desc [192] = (byte) 0xa4;
			reader_CCID_Managed_Desc [193] = 0x6d;
			reader_CCID_Managed_Desc [194] = 0x02;
			reader_CCID_Managed_Desc [196] = 0x0d;
			reader_CCID_Managed_Desc [197] = 0x09;
			reader_CCID_Managed_Desc [198] = 0x03;
			reader_CCID_Managed_Desc [200] = (byte) 0xDA;
			reader_CCID_Managed_Desc [201] = 0x3C;
			reader_CCID_Managed_Desc [202] = 0x03;
			reader_CCID_Managed_Desc [204] = 0x52;
			reader_CCID_Managed_Desc [205] = (byte) 0x87;
			reader_CCID_Managed_Desc [206] = 0x03;
			reader_CCID_Managed_Desc [208] = 0x48;
			reader_CCID_Managed_Desc [209] = (byte) 0xDB;
			reader_CCID_Managed_Desc [210] = 0x04;

			// Check USB Config Descriptor
			buf = new byte[255];
			// Identical request sequence to the 0x9520 case; only the expected bytes it is
			// compared against differ.
			if (hwInterface.usbGetDesc( buf, 0x80, 0x06, 2<<8, 0, new byte[255], new int[] {reader_CCID_Desc_len}))
			{
				for (int i=0; i < reader_CCID_Desc_len; i++)
				{
					if (buf[i] != reader_CCID_Desc[i])
					{
						return false;
					}
				}
			}
			else
			{
				return false;
			}

			// Check USB IFD Handler
			buf = new byte[255];
			if (hwInterface.usbGetDesc( buf, 0xA1, 0x02, 0, 0, new byte[255], new int[] {reader_IFD_Handler_Str_len}))
			{
				for (int i=0; i < reader_IFD_Handler_Str_len; i++)
				{
					if (buf[i] != reader_IFD_Handler_Str[i])
					{
						return false;
					}
				}
			}
			else
			{
				return false;
			}

			// Check USB CCID Managed Descriptor
			buf = new byte[255];
			if (hwInterface.usbGetDesc( buf, 0xA1, 0x03, 0, 0, new byte[255], new int[] {reader_CCID_Managed_Desc_len}))
			{
				for (int i=0; i < reader_CCID_Managed_Desc_len; i++)
				{
					if (buf[i] != reader_CCID_Managed_Desc[i])
					{
						return false;
					}
				}
			}
			else
			{
				return false;
			}

			// True only after all three blocks matched for this reader_type.
			return true;

		// Differs from 0x9520 only in the first table, where index 60 holds 0x04 instead of 0x02
		// and index 62 holds 0x10 instead of 0x0F; index 22 stays zero as in 0x9520.
		case 0x9525:
			reader_CCID_Desc_len = 93;
			reader_CCID_Desc = new byte[reader_CCID_Desc_len];
			reader_CCID_Desc[0] = 0x09;
			reader_CCID_Desc[1] = 0x02;
			reader_CCID_Desc[2] = 0x5D;
			reader_CCID_Desc[4] = 0x01;
			reader_CCID_Desc[5] = 0x01;
			reader_CCID_Desc[7] = (byte) 0x80;
			reader_CCID_Desc[8] = 0x19;
			reader_CCID_Desc[9] = 0x09;
			reader_CCID_Desc[10] = 0x04;
			reader_CCID_Desc[13] = 0x03;
			reader_CCID_Desc[14] = 0x0B;
			reader_CCID_Desc[18] = 0x36;
			reader_CCID_Desc[19] = 0x21;
			reader_CCID_Desc[21] = 0x01;
			reader_CCID_Desc[23] = 0x03;
			reader_CCID_Desc[24] = 0x03;
			reader_CCID_Desc[28] = 0x74;
			reader_CCID_Desc[29] = 0x0E;
			reader_CCID_Desc[32] = 0x74;
			reader_CCID_Desc[33] = 0x0E;
			reader_CCID_Desc[36] = 0x01;
			reader_CCID_Desc[37] = (byte) 0xDA;
			reader_CCID_Desc[38] = 0x26;
			reader_CCID_Desc[41] = 0x48;
			reader_CCID_Desc[42] = (byte) 0xDB;
			reader_CCID_Desc[43] = 0x04;
			reader_CCID_Desc[45] = 0x35;
			reader_CCID_Desc[46] = (byte) 0xFE;
			reader_CCID_Desc[50] = 0x07;
			reader_CCID_Desc[58] = (byte) 0xBE;
			reader_CCID_Desc[59] = 0x04;
			// One of the two bytes that distinguish this case from 0x9520 and 0x9522.
			reader_CCID_Desc[60] = 0x04;
			reader_CCID_Desc[62] = 0x10;
			reader_CCID_Desc[63] = 0x01;
			reader_CCID_Desc[66] = (byte) 0xFF;
			reader_CCID_Desc[67] = (byte) 0xFF;
			reader_CCID_Desc[71] = 0x01;
			reader_CCID_Desc[72] = 0x07;
			reader_CCID_Desc[73] = 0x05;
			reader_CCID_Desc[74] = (byte) 0x81;
			reader_CCID_Desc[75] = 0x03;
			reader_CCID_Desc[76] = 0x04;
			reader_CCID_Desc[78] = 0x20;
			reader_CCID_Desc[79] = 0x07;
			reader_CCID_Desc[80] = 0x05;
			reader_CCID_Desc[81] = 0x02;
			reader_CCID_Desc[82] = 0x02;
			reader_CCID_Desc[83] = 0x10;
			reader_CCID_Desc[86] = 0x07;
			reader_CCID_Desc[87] = 0x05;
			reader_CCID_Desc[88] = (byte) 0x83;
			reader_CCID_Desc[89] = 0x02;
			reader_CCID_Desc[90] = 0x10;

			reader_IFD_Handler_Str_len = 4;
			reader_IFD_Handler_Str = new byte[reader_IFD_Handler_Str_len];
			reader_IFD_Handler_Str [0]= 0x74;
			reader_IFD_Handler_Str [1]= 0x0E;

			reader_CCID_Managed_Desc_len = 212;
			reader_CCID_Managed_Desc = new byte[reader_CCID_Managed_Desc_len];
			reader_CCID_Managed_Desc [0] = 0x0F;
			reader_CCID_Managed_Desc [1] = 0x07;
			reader_CCID_Managed_Desc [4] = (byte) 0xC5;
			reader_CCID_Managed_Desc [5] = 0x07;
			reader_CCID_Managed_Desc [8] = 0x69;
			reader_CCID_Managed_Desc [9] = 0x09;
			reader_CCID_Managed_Desc [12] = (byte) 0xB7;
			reader_CCID_Managed_Desc [13] = 0x09;
			reader_CCID_Managed_Desc [16] = (byte) 0xF3;
			reader_CCID_Managed_Desc [17] = 0x0C;
			reader_CCID_Managed_Desc [20] = 0x1D;
			reader_CCID_Managed_Desc [21] = 0x0E;
			reader_CCID_Managed_Desc [24] = (byte) 0x8A;
			reader_CCID_Managed_Desc [25] = 0x0F;
			reader_CCID_Managed_Desc [28] = (byte) 0xD2;
			reader_CCID_Managed_Desc [29] = 0x12;
			reader_CCID_Managed_Desc [32] = 0x6D;
			reader_CCID_Managed_Desc [33] = 0x13;
			reader_CCID_Managed_Desc [36] = (byte) 0xE7;
			reader_CCID_Managed_Desc [37] = 0x19;
			reader_CCID_Managed_Desc [40] = 0x3B;
			reader_CCID_Managed_Desc [41] = 0x1C;
			reader_CCID_Managed_Desc [44] = 0x15;
			reader_CCID_Managed_Desc [45] = 0x1F;
			reader_CCID_Managed_Desc [48] = (byte) 0xA3;
			reader_CCID_Managed_Desc [49] = 0x25;
			reader_CCID_Managed_Desc [52] = (byte) 0xDA;
			reader_CCID_Managed_Desc [53] = 0x26;
			reader_CCID_Managed_Desc [56] = (byte) 0xCE;
			reader_CCID_Managed_Desc [57] = 0x33;
			reader_CCID_Managed_Desc [60] = 0x75;
			reader_CCID_Managed_Desc [61] = 0x38;
			reader_CCID_Managed_Desc [64] = 0x2A;
			reader_CCID_Managed_Desc [65] = 0x3E;
			reader_CCID_Managed_Desc [68] = 0x47;
			reader_CCID_Managed_Desc [69] = 0x4B;
			reader_CCID_Managed_Desc [72] = (byte) 0xB4;
			reader_CCID_Managed_Desc [73] = 0x4D;
			reader_CCID_Managed_Desc [76] = (byte) 0xB0;
			reader_CCID_Managed_Desc [77] = 0x54;
			reader_CCID_Managed_Desc [80] = 0x3F;
			reader_CCID_Managed_Desc [81] = 0x5D;
			reader_CCID_Managed_Desc [84] = (byte) 0x9B;
			reader_CCID_Managed_Desc [85] = 0x67;
			reader_CCID_Managed_Desc [88] = (byte) 0xEA;
			reader_CCID_Managed_Desc [89] = 0x70;
			reader_CCID_Managed_Desc [92] = (byte) 0x8F;
			reader_CCID_Managed_Desc [93] = 0x74;
			reader_CCID_Managed_Desc [96] = 0x54;
			reader_CCID_Managed_Desc [97] = 0x7C;
			reader_CCID_Managed_Desc [100] = 0x25;
			reader_CCID_Managed_Desc [101] = (byte) 0x8D;
			reader_CCID_Managed_Desc [104] = (byte) 0x8E;
			reader_CCID_Managed_Desc [105] = (byte) 0x96;
			reader_CCID_Managed_Desc [108] = 0x69;
			reader_CCID_Managed_Desc [109] = (byte) 0x9B;
			reader_CCID_Managed_Desc [112] = 0x5F;
			reader_CCID_Managed_Desc [113] = (byte) 0xA9;
			reader_CCID_Managed_Desc [116] = 0x31;
			reader_CCID_Managed_Desc [117] = (byte) 0xBC;
			reader_CCID_Managed_Desc [120] = 0x43;
			reader_CCID_Managed_Desc [121] = (byte) 0xC2;
			reader_CCID_Managed_Desc [124] = 0x37;
			reader_CCID_Managed_Desc [125] = (byte) 0xCF;
			reader_CCID_Managed_Desc [128] = (byte) 0xD5;
			reader_CCID_Managed_Desc [129] = (byte) 0xE1;
			reader_CCID_Managed_Desc [132] = 0x1D;
			reader_CCID_Managed_Desc [133] = (byte) 0xE9;
			reader_CCID_Managed_Desc [136] = (byte) 0xA8;
			reader_CCID_Managed_Desc [137] = (byte) 0xF8;
			reader_CCID_Managed_Desc [140] = 0x04;
			reader_CCID_Managed_Desc [141] = 0x03;
			reader_CCID_Managed_Desc [142] = 0x01;
			reader_CCID_Managed_Desc [144] = 0x4A;
			reader_CCID_Managed_Desc [145] = 0x1A;
			reader_CCID_Managed_Desc [146] = 0x01;
			reader_CCID_Managed_Desc [148] = 0x1B;
			reader_CCID_Managed_Desc [149] = 0x2D;
			reader_CCID_Managed_Desc [150] = 0x01;
			reader_CCID_Managed_Desc [152] = (byte) 0xD2;
			reader_CCID_Managed_Desc [153] = 0x36;
			reader_CCID_Managed_Desc [154] = 0x01;
			reader_CCID_Managed_Desc [156] = (byte) 0xBF;
			reader_CCID_Managed_Desc [157] = 0x52;
			reader_CCID_Managed_Desc [158] = 0x01;
			reader_CCID_Managed_Desc [160] = 0x62;
			reader_CCID_Managed_Desc [161] = 0x78;
			reader_CCID_Managed_Desc [162] = 0x01;
			reader_CCID_Managed_Desc [164] = (byte) 0x86;
			reader_CCID_Managed_Desc [165] = (byte) 0x84;
			reader_CCID_Managed_Desc [166] = 0x01;
			reader_CCID_Managed_Desc [168] = 0x6D;
			reader_CCID_Managed_Desc [169] = (byte) 0x9E;
			reader_CCID_Managed_Desc [170] = 0x01;
			reader_CCID_Managed_Desc [172] = (byte) 0xa9;
			reader_CCID_Managed_Desc [173] = (byte) 0xc3;
			reader_CCID_Managed_Desc [174] = 0x01;
			reader_CCID_Managed_Desc [176] = 0x3B;
			reader_CCID_Managed_Desc [177] = (byte) 0xD2;
			reader_CCID_Managed_Desc [178] = 0x01;
			reader_CCID_Managed_Desc [180] = 0x08;
			reader_CCID_Managed_Desc [181] = 0x06;
			reader_CCID_Managed_Desc [182] = 0x02;
			reader_CCID_Managed_Desc [184] = (byte) 0x93;
			reader_CCID_Managed_Desc [185] = 0x34;
			reader_CCID_Managed_Desc [186] = 0x02;
			reader_CCID_Managed_Desc [188] = 0x37;
			reader_CCID_Managed_Desc [189] = 0x5A;
			reader_CCID_Managed_Desc [190] = 0x02;
			reader_CCID_Managed_Desc [192] = (byte) 0xa4;
			reader_CCID_Managed_Desc [193] = 0x6d;
			reader_CCID_Managed_Desc [194] = 0x02;
			reader_CCID_Managed_Desc [196] = 0x0d;
			reader_CCID_Managed_Desc [197] = 0x09;
			reader_CCID_Managed_Desc [198] = 0x03;
			reader_CCID_Managed_Desc [200] = (byte) 0xDA;
			reader_CCID_Managed_Desc [201] = 0x3C;
			reader_CCID_Managed_Desc [202] = 0x03;
			reader_CCID_Managed_Desc [204] = 0x52;
			reader_CCID_Managed_Desc [205] = (byte) 0x87;
			reader_CCID_Managed_Desc [206] = 0x03;
			reader_CCID_Managed_Desc [208] = 0x48;
			reader_CCID_Managed_Desc [209] = (byte) 0xDB;
			reader_CCID_Managed_Desc [210] = 0x04;

			// Check USB Config Descriptor
			buf = new byte[255];
			// Same request-and-compare sequence as the cases above; a mismatch at any of the 93
			// positions returns false.
			if (hwInterface.usbGetDesc( buf, 0x80, 0x06, 2<<8, 0, new byte[255], new int[] {reader_CCID_Desc_len}))
			{
				for (int i=0; i < reader_CCID_Desc_len; i++)
				{
					if (buf[i] != reader_CCID_Desc[i])
					{
						return false;
					}
				}
			}
			else
			{
				return false;
			}

			// Check USB IFD Handler
			buf = new byte[255];
			if (hwInterface.usbGetDesc( buf, 0xA1, 0x02, 0, 0, new byte[255], new int[] {reader_IFD_Handler_Str_len}))
			{
				for (int i=0; i < reader_IFD_Handler_Str_len; i++)
				{
					if (buf[i] != reader_IFD_Handler_Str[i])
					{
						return false;
					}
				}
			}
			else
			{
				return false;
			}

			// Check USB CCID Managed Descriptor
			buf = new byte[255];
			if (hwInterface.usbGetDesc( buf, 0xA1, 0x03, 0, 0, new byte[255], new int[] {reader_CCID_Managed_Desc_len}))
			{
				for (int i=0; i < reader_CCID_Managed_Desc_len; i++)
				{
					if (buf[i] != reader_CCID_Managed_Desc[i])
					{
						return false;
					}
				}
			}
			else
			{
				return false;
			}

			return true;

		// Combines the two differences seen above: index 22 is 0x01 as in 0x9522, and indexes 60
		// and 62 hold 0x04 and 0x10 as in 0x9525.
		case 0x9526:
			reader_CCID_Desc_len = 93;
			reader_CCID_Desc = new byte[reader_CCID_Desc_len];
			reader_CCID_Desc[0] = 0x09;
			reader_CCID_Desc[1] = 0x02;
			reader_CCID_Desc[2] = 0x5D;
			reader_CCID_Desc[4] = 0x01;
			reader_CCID_Desc[5] = 0x01;
			reader_CCID_Desc[7] = (byte) 0x80;
			reader_CCID_Desc[8] = 0x19;
			reader_CCID_Desc[9] = 0x09;
			reader_CCID_Desc[10] = 0x04;
			reader_CCID_Desc[13] = 0x03;
			reader_CCID_Desc[14] = 0x0B;
			reader_CCID_Desc[18] = 0x36;
			reader_CCID_Desc[19] = 0x21;
			reader_CCID_Desc[21] = 0x01;
			// Matches the 0x9522 value at this index.
			reader_CCID_Desc[22] = 0x01;
			reader_CCID_Desc[23] = 0x03;
			reader_CCID_Desc[24] = 0x03;
			reader_CCID_Desc[28] = 0x74;
			reader_CCID_Desc[29] = 0x0E;
			reader_CCID_Desc[32] = 0x74;
			reader_CCID_Desc[33] = 0x0E;
			reader_CCID_Desc[36] = 0x01;
			reader_CCID_Desc[37] = (byte) 0xDA;
			reader_CCID_Desc[38] = 0x26;
			reader_CCID_Desc[41] = 0x48;
			reader_CCID_Desc[42] = (byte) 0xDB;
			reader_CCID_Desc[43] = 0x04;
			reader_CCID_Desc[45] = 0x35;
			reader_CCID_Desc[46] = (byte) 0xFE;
			reader_CCID_Desc[50] = 0x07;
			reader_CCID_Desc[58] = (byte) 0xBE;
			reader_CCID_Desc[59] = 0x04;
			// Matches the 0x9525 value at this index, together with index 62 below.
			reader_CCID_Desc[60] = 0x04;
			reader_CCID_Desc[62] = 0x10;
			reader_CCID_Desc[63] = 0x01;
			reader_CCID_Desc[66] = (byte) 0xFF;
			reader_CCID_Desc[67] = (byte) 0xFF;
			reader_CCID_Desc[71] = 0x01;
			reader_CCID_Desc[72] = 0x07;
			reader_CCID_Desc[73] = 0x05;
			reader_CCID_Desc[74] = (byte) 0x81;
			reader_CCID_Desc[75] = 0x03;
			reader_CCID_Desc[76] = 0x04;
			reader_CCID_Desc[78] = 0x20;
			reader_CCID_Desc[79] = 0x07;
			reader_CCID_Desc[80] = 0x05;
			reader_CCID_Desc[81] = 0x02;
			reader_CCID_Desc[82] = 0x02;
			reader_CCID_Desc[83] = 0x10;
			reader_CCID_Desc[86] = 0x07;
			reader_CCID_Desc[87] = 0x05;
			reader_CCID_Desc[88] = (byte) 0x83;
			reader_CCID_Desc[89] = 0x02;
			reader_CCID_Desc[90] = 0x10;

			reader_IFD_Handler_Str_len = 4;
			reader_IFD_Handler_Str = new byte[reader_IFD_Handler_Str_len];
			reader_IFD_Handler_Str [0]= 0x74;
			reader_IFD_Handler_Str [1]= 0x0E;

			reader_CCID_Managed_Desc_len = 212;
			reader_CCID_Managed_Desc = new byte[reader_CCID_Managed_Desc_len];
			reader_CCID_Managed_Desc [0] = 0x0F;
			reader_CCID_Managed_Desc [1] = 0x07;
			reader_CCID_Managed_Desc [4] = (byte) 0xC5;
			reader_CCID_Managed_Desc [5] = 0x07;
			reader_CCID_Managed_Desc [8] = 0x69;
			reader_CCID_Managed_Desc [9] = 0x09;
			reader_CCID_Managed_Desc [12] = (byte) 0xB7;
			reader_CCID_Managed_Desc [13] = 0x09;
			reader_CCID_Managed_Desc [16] = (byte) 0xF3;
			reader_CCID_Managed_Desc [17] = 0x0C;
			reader_CCID_Managed_Desc [20] = 0x1D;
			reader_CCID_Managed_Desc [21] = 0x0E;
			reader_CCID_Managed_Desc [24] = (byte) 0x8A;
			reader_CCID_Managed_Desc [25] = 0x0F;
			reader_CCID_Managed_Desc [28] = (byte) 0xD2;
			reader_CCID_Managed_Desc [29] = 0x12;
			reader_CCID_Managed_Desc [32] = 0x6D;
			reader_CCID_Managed_Desc [33] = 0x13;
			reader_CCID_Managed_Desc [36] = (byte) 0xE7;
			reader_CCID_Managed_Desc [37] = 0x19;
			reader_CCID_Managed_Desc [40] = 0x3B;
			reader_CCID_Managed_Desc [41] = 0x1C;
			reader_CCID_Managed_Desc [44] = 0x15;
			reader_CCID_Managed_Desc [45] = 0x1F;
			reader_CCID_Managed_Desc [48] = (byte) 0xA3;
			reader_CCID_Managed_Desc [49] = 0x25;
			reader_CCID_Managed_Desc [52] = (byte) 0xDA;
			reader_CCID_Managed_Desc [53] = 0x26;
			reader_CCID_Managed_Desc [56] = (byte) 0xCE;
			reader_CCID_Managed_Desc [57] = 0x33;
			reader_CCID_Managed_Desc [60] = 0x75;
			reader_CCID_Managed_Desc [61] = 0x38;
			reader_CCID_Managed_Desc [64] = 0x2A;
			reader_CCID_Managed_Desc [65] = 0x3E;
			reader_CCID_Managed_Desc [68] = 0x47;
			reader_CCID_Managed_Desc [69] = 0x4B;
			reader_CCID_Managed_Desc [72] = (byte) 0xB4;
			reader_CCID_Managed_Desc [73] = 0x4D;
			reader_CCID_Managed_Desc [76] = (byte) 0xB0;
			reader_CCID_Managed_Desc [77] = 0x54;
			reader_CCID_Managed_Desc [80] = 0x3F;
			reader_CCID_Managed_Desc [81] = 0x5D;
			reader_CCID_Managed_Desc [84] = (byte) 0x9B;
			reader_CCID_Managed_Desc [85] = 0x67;
			reader_CCID_Managed_Desc [88] = (byte) 0xEA;
			reader_CCID_Managed_Desc [89] = 0x70;
			reader_CCID_Managed_Desc [92] = (byte) 0x8F;
			reader_CCID_Managed_Desc [93] = 0x74;
			reader_CCID_Managed_Desc [96] = 0x54;
			reader_CCID_Managed_Desc [97] = 0x7C;
			reader_CCID_Managed_Desc [100] = 0x25;
			reader_CCID_Managed_Desc [101] = (byte) 0x8D;
			reader_CCID_Managed_Desc [104] = (byte) 0x8E;
			reader_CCID_Managed_Desc [105] = (byte) 0x96;
			reader_CCID_Managed_Desc [108] = 0x69;
			reader_CCID_Managed_Desc [109] = (byte) 0x9B;
			reader_CCID_Managed_Desc [112] = 0x5F;
			reader_CCID_Managed_Desc [113] = (byte) 0xA9;
			reader_CCID_Managed_Desc [116] = 0x31;
			reader_CCID_Managed_Desc [117] = (byte) 0xBC;
			reader_CCID_Managed_Desc [120] = 0x43;
			reader_CCID_Managed_Desc [121] = (byte) 0xC2;
			reader_CCID_Managed_Desc [124] = 0x37;
			reader_CCID_Managed_Desc [125] = (byte) 0xCF;
			reader_CCID_Managed_Desc [128] = (byte) 0xD5;
			reader_CCID_Managed_Desc [129] = (byte) 0xE1;
			reader_CCID_Managed_Desc [132] = 0x1D;
			reader_CCID_Managed_Desc [133] = (byte) 0xE9;
			reader_CCID_Managed_Desc [136] = (byte) 0xA8;
			reader_CCID_Managed_Desc [137] = (byte) 0xF8;
			reader_CCID_Managed_Desc [140] = 0x04;
			reader_CCID_Managed_Desc [141] = 0x03;
			reader_CCID_Managed_Desc [142] = 0x01;
			reader_CCID_Managed_Desc [144] = 0x4A;
			reader_CCID_Managed_Desc [145] = 0x1A;
			reader_CCID_Managed_Desc [146] = 0x01;
			reader_CCID_Managed_Desc [148] = 0x1B;
			reader_CCID_Managed_Desc [149] = 0x2D;
			reader_CCID_Managed_Desc [150] = 0x01;
			reader_CCID_Managed_Desc [152] = (byte) 0xD2;
			reader_CCID_Managed_Desc [153] = 0x36;
			reader_CCID_Managed_Desc [154] = 0x01;
			reader_CCID_Managed_Desc [156] = (byte) 0xBF;
			reader_CCID_Managed_Desc [157] = 0x52;
			reader_CCID_Managed_Desc [158] = 0x01;
			reader_CCID_Managed_Desc [160] = 0x62;
			reader_CCID_Managed_Desc [161] = 0x78;
			reader_CCID_Managed_Desc [162] = 0x01;
			reader_CCID_Managed_Desc [164] = (byte) 0x86;
			reader_CCID_Managed_Desc [165] = (byte) 0x84;
			reader_CCID_Managed_Desc [166] = 0x01;
			reader_CCID_Managed_Desc [168] = 0x6D;
			reader_CCID_Managed_Desc [169] = (byte) 0x9E;
			reader_CCID_Managed_Desc [170] = 0x01;
			reader_CCID_Managed_Desc [172] = (byte) 0xa9;
			reader_CCID_Managed_Desc [173] = (byte) 0xc3;
			reader_CCID_Managed_Desc [174] = 0x01;
			reader_CCID_Managed_Desc [176] = 0x3B;
			reader_CCID_Managed_Desc [177] = (byte) 0xD2;
			reader_CCID_Managed_Desc [178] = 0x01;
			reader_CCID_Managed_Desc [180] = 0x08;
			reader_CCID_Managed_Desc [181] = 0x06;
			reader_CCID_Managed_Desc [182] = 0x02;
			reader_CCID_Managed_Desc [184] = (byte) 0x93;
			reader_CCID_Managed_Desc [185] = 0x34;
			reader_CCID_Managed_Desc [186] = 0x02;
			reader_CCID_Managed_Desc [188] = 0x37;
			reader_CCID_Managed_Desc [189] = 0x5A;
			reader_CCID_Managed_Desc [190] = 0x02;
			reader_CCID_Managed_Desc [192] = (byte) 0xa4;
			reader_CCID_Managed_Desc [193] = 0x6d;
			reader_CCID_Managed_Desc [194] = 0x02;
			reader_CCID_Managed_Desc [196] = 0x0d;
			reader_CCID_Managed_Desc [197] = 0x09;
			reader_CCID_Managed_Desc [198] = 0x03;
			reader_CCID_Managed_Desc [200] = (byte) 0xDA;
			reader_CCID_Managed_Desc [201] = 0x3C;
			reader_CCID_Managed_Desc [202] = 0x03;
			reader_CCID_Managed_Desc [204] = 0x52;
			reader_CCID_Managed_Desc [205] = (byte) 0x87;
			reader_CCID_Managed_Desc [206] = 0x03;
			reader_CCID_Managed_Desc [208] = 0x48;
			reader_CCID_Managed_Desc [209] = (byte) 0xDB;
			reader_CCID_Managed_Desc [210] = 0x04;

			// Check USB Config Descriptor
			buf = new byte[255];
			// Same three-step sequence; the first failure or mismatch stops it.
			if (hwInterface.usbGetDesc( buf, 0x80, 0x06, 2<<8, 0, new byte[255], new int[] {reader_CCID_Desc_len}))
			{
				for (int i=0; i < reader_CCID_Desc_len; i++)
				{
					if (buf[i] != reader_CCID_Desc[i])
					{
						return false;
					}
				}
			}
			else
			{
				return false;
			}

			// Check USB IFD Handler
			buf = new byte[255];
			if (hwInterface.usbGetDesc( buf, 0xA1, 0x02, 0, 0, new byte[255], new int[] {reader_IFD_Handler_Str_len}))
			{
				for (int i=0; i < reader_IFD_Handler_Str_len; i++)
				{
					if (buf[i] != reader_IFD_Handler_Str[i])
					{
						return false;
					}
				}
			}
			else
			{
				return false;
			}

			// Check USB CCID Managed Descriptor
			buf = new byte[255];
			if (hwInterface.usbGetDesc( buf, 0xA1, 0x03, 0, 0, new byte[255], new int[] {reader_CCID_Managed_Desc_len}))
			{
				for (int i=0; i < reader_CCID_Managed_Desc_len; i++)
				{
					if (buf[i] != reader_CCID_Managed_Desc[i])
					{
						return false;
					}
				}
			}
			else
			{
				return false;
			}

			return true;
		}

		// Any reader_type other than the four cases returns false without sending a request to
		// hwInterface.
		return false;
	}

	/** readOptionalBytes
	 * Optional bytes for Class Descriptor
		 * Up to 4 bytes 
		 *  - control1 will be read if flags & 0x10
		 *  - control2 will be read if flags & 0x20
		 *  - desc1 will be read if flags & 0x40
		 *  - desc2 will be read if flags & 0x80
	 * @param flags flag byte selecting which optional bytes follow
	 * @param control1 (control[0])
	 * @param control2 (control[1])
	 * @param desc1 (desc[0])
	 * @param desc2 (desc[1])
	 * @param currIdx this value will increase for the read bytes
	 */
	
	private byte[] data;
	/**
	 * Set to the size of the most recent non-empty load; clear leaves it unchanged.
	 */
	private int length;
	/**
	 * Byte at index 1 of the loaded data; its high four bits choose which optional bytes the first
	 * readOptionalBytes call consumes.
	 */
	private byte headerByte;
	/**
	 * Taken from the desc2 slot of the first pass; it supplies typeFlag and the bit mask for the
	 * second pass.
	 */
	private byte flagsByte;
	/**
	 * Taken from the desc2 slot of the second pass; it is the bit mask for the third pass.
	 */
	private byte extraByte;
	/**
	 * Uppercase hex text built by load from the copied bytes; getHexDump returns it only while
	 * loaded is true.
	 */
	private String hexDump;
	/**
	 * Gates getData and getHexDump: load sets it only after parsing finishes without an exception,
	 * and clear resets it.
	 */
	private boolean loaded = false;
	/**
	 * Reads zero to four bytes from data at currIdx[0], in the fixed order control1, control2,
	 * desc1, desc2, taking each one only if its bit (0x10, 0x20, 0x40, 0x80) is set in flags. Each
	 * byte read advances the shared index by one, so the next call continues where this one
	 * stopped. The one-element arrays serve as output slots, and currIdx is an array so the
	 * advanced index reaches the caller. Flag bits that ask for more bytes than remain throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private void readOptionalBytes(byte flags,byte[] control1,byte[] control2,byte[] desc1,byte[] desc2, int[] currIdx)
	{
		// Get optional bytes if needed
		control1[0] = 0;
		// All four outputs are zeroed first, so a slot whose bit is clear reads 0 instead of
		// keeping the value from an earlier call that reused the same arrays.
		control2[0] = 0;
		desc1[0] = 0;
		desc2[0] = 0;

		// Obtain first optional byte (control1)
		if ((flags & 0x10) != 0)
		{
			// The byte flags operand is sign-extended to int, but bits 0x10 to 0x80 keep their
			// values, so a negative flag byte such as 0xC0 still tests as having 0x40 and 0x80
			// set.
			control1[0] = data[currIdx[0]++];
		}

		// Obtain second optional byte (control2)
		if ((flags & 0x20) != 0)
		{
			// Read after control1, so with flags 0x30 and currIdx 2, control1 takes data[2],
			// control2 takes data[3], and currIdx ends at 4.
			control2[0] = data[currIdx[0]++];
		}

		// Obtain third optional byte (desc1)
		if ((flags & 0x40) != 0)
		{
			// The desc bytes always come after any control bytes chosen by the same flags byte.
			desc1[0] = data[currIdx[0]++];
		}

		// Obtain fourth optional byte (desc2)
		if ((flags & 0x80) != 0)
		{
			// Last slot; after this read currIdx[0] points at the first byte the next call will
			// examine.
			desc2[0] = data[currIdx[0]++];
		}
	}

	/**
	 * Bit 0 of flagsByte, so it is always 0 or 1 after load.
	 */
	public byte typeFlag;
	/**
	 * desc1 value from the first pass, or 0 when headerByte lacks bit 0x40.
	 */
	public byte descriptorA;
	/**
	 * desc1 value from the second pass, or 0 when flagsByte lacks bit 0x40.
	 */
	public byte descriptorB;
	/**
	 * control1 value from the third pass only; control bytes read in the first two passes are
	 * overwritten and not kept.
	 */
	public byte controlA;
	/**
	 * control2 value from the third pass only, or 0 when extraByte lacks bit 0x20.
	 */
	public byte controlB;
	/**
	 * Always set to 0 by load.
	 */
	public byte reserved;

	/**
	 * Copies the first size bytes of the input, then runs three chained passes of
	 * readOptionalBytes over the copy, starting at index 2. Worked example: data {00, C0, 11, 22,
	 * 33}: headerByte 0xC0 selects desc1=0x11 and desc2=0x22, so descriptorA is 0x11, flagsByte is
	 * 0x22 and typeFlag is 0; the second pass reads only control2=0x33, leaving descriptorB and
	 * extraByte 0; the third pass reads nothing, so controlA and controlB are 0. Needs size of at
	 * least 2 and input at least size long, or an exception is thrown.
	 */
	public final void load(byte[] data, int size)
	{
		// An empty load changes nothing: earlier data, hexDump, public fields and the loaded flag
		// all stay as they were.
		if (size == 0) 
			return; // nothing to process
		
		// data and length are replaced before parsing, so if parsing throws, they already hold the
		// new copy while loaded keeps its previous value.
		this.data = new byte[size];
		length = size;
		// Throws IndexOutOfBoundsException when the input array is shorter than size, before any
		// parsing or hex output.
		System.arraycopy(data,0,this.data,0,size);
		
		// With size non-zero and the copy just allocated, this condition holds on every call that
		// reaches it.
		if((this.data != null)&&(this.length != 0)) 
		{ // if the allocated byte array is not null
			// create byte array for optional displays
			byte[] fixControl1 = new byte[1];
			byte[] fixControl2 = new byte[1];
			byte[] fixDesc1 = new byte[1];
			byte[] fixDesc2 = new byte[1];
			
			// Current position of array, shared by all reads
			int[] currIdx;
			
			// Index 0 is never examined by the parse; index 1 drives the first pass and the
			// optional bytes start at index 2.
			headerByte = this.data[1]; 
			
			// Start at third position in the array
			currIdx = new int[] {2};

			// Check for optional bytes
			readOptionalBytes(headerByte, fixControl1, fixControl2, fixDesc1, fixDesc2, currIdx);

			// Descriptor A
			descriptorA = fixDesc1[0];

			// Flag byte; bit 0 is the type flag
			flagsByte = fixDesc2[0];
			// Masking bit 0 gives 0 or 1 whatever the sign of flagsByte; for 0x81 the result is 1.
			typeFlag = (byte) (flagsByte & 0x01);

			// Second optional bytes, Descriptor B
			readOptionalBytes(flagsByte, fixControl1, fixControl2, fixDesc1, fixDesc2, currIdx);
			// The second pass reads from where the first stopped, so the bytes it picks depend on
			// how many bits were set in headerByte.
			descriptorB = fixDesc1[0];

			// Extra flag byte
			extraByte = fixDesc2[0];

			// Third optional bytes, Control A
			readOptionalBytes(extraByte, fixControl1, fixControl2, fixDesc1, fixDesc2, currIdx);
			// The third pass is driven by extraByte, which was read in the second pass, so each
			// pass's flags come from the pass before it.
			controlA = fixControl1[0];

			// Control B
			controlB = fixControl2[0];

			// Reserved
			reserved = 0;

			// Set that we have loaded variable members

			loaded = true;
		}
		// create a string of the hex data for display of hex
		String hex = "";
		// Collects hex for the current group of up to 16 bytes before it is added to hex.
		String currLine = "";
		// The hex text always comes from the freshly copied array, never from the caller's input
		// array.
		byte[] tmp = this.data;
		int len = size;
		
		// Loop through each item in array
        for (int i = 0; i < len; i++) 
        {
            // get the hex value of the current item in array
            String newHex = Integer.toHexString(0xFF & tmp[i]);
            // Masking with 0xFF before toHexString turns -1 into ff instead of ffffffff, so each
            // byte yields one or two digits, and a single digit is padded here; 0x0A becomes 0A.
            if (newHex.length() == 1) 
            {	
            	// fills in the 0 before a single digit
                newHex = "0" + newHex;
            }

            // append the pending chunk every 16 bytes
            if (i % 16 == 0) 
            {
                // At every sixteenth byte the pending group is moved into hex; no separator is
                // added, so the result reads as one run such as 0A FF 10 with a space after every
                // byte.
                if (currLine != "") 
                {
                    hex += currLine;
                    currLine = "";
                }
            }
            // Each byte contributes exactly three characters, so a 20-byte load gives a hexDump of
            // 60 characters.
            currLine += newHex.toUpperCase() + " ";
        }
        // Moves the last, possibly partial, group into hex; without this, up to 16 trailing bytes
        // would be left out.
        if (currLine != "") 
        {
            hex += currLine;
        }
        // Built for every non-empty load that gets this far, but visible through getHexDump only
        // while loaded is true.
        hexDump = hex;
        
	}

	/**
	 * Returns null until a load has completed parsing, and again after clear.
	 */
	public final byte[] getData() 
	{
		if (!loaded) {
			return null; // no data returned unless the data is "loaded" - allocated
		}else {
			// Returns the internal array itself, so writes by the caller change the stored bytes;
			// the public parsed fields are not recomputed.
			return data;
		}
	}

	/**
	 * Same gating as getData: null before a completed load and after clear.
	 */
	public final String getHexDump() 
	{
		if (!loaded) {
			return null; // no data returned unless the data is "loaded" - allocated
		}else {
			return hexDump;
		}
	}

	/**
	 * Drops the stored bytes and hex text and resets loaded; length, the private flag bytes and
	 * the public parsed fields keep their last values until the next load.
	 */
	public final void clear() {  // releases the class Descriptor array
		// Set to false
		loaded = false;
		// Clear array
		data = null;
		// After this, getHexDump returns null because loaded is false, even though a later
		// non-empty load rebuilds this text.
		hexDump = null;
	}
}
//end CcidDescriptor Class
