/*
 * Encodes a string with a key of up to 16 characters. Each input char is XORed with the seed-mixed
 * key, then split into two nibbles, and each nibble is mapped through one of two 16-symbol tables.
 * The output therefore has two symbols per input char.
 */
package com.obroro.main.utils;

public final class JCryptE2sspBs1 {
	private JCryptE2sspBs1() {
	}

	private static short seed[] = { (short) 0x00, (short) 0x00, (short) 0x00, (short) 0x00, (short) 0x00, (short) 0x00,
			(short) 0x00, (short) 0x00, (short) 0x00, (short) 0x00, (short) 0x00, (short) 0x00, (short) 0x00, (short) 0x00,
			(short) 0x00, (short) 0x00 };
	/**
	 * msbdir and lsbdir each have 16 entries, so a nibble in the range 0–15 indexes them directly.
	 */
	private static short msbdir[] = { (short) 'H', (short) 'K', (short) 'r', (short) 'J', (short) 'l', (short) 'x',
			(short) '2', (short) 'g', (short) 'A', (short) 'N', (short) 'Q', (short) '9', (short) 'F', (short) 'V',
			(short) 'e', (short) 'U' };
	private static short lsbdir[] = { (short) 'a', (short) 'S', (short) 'L', (short) 'y', (short) 'B', (short) 'm',
			(short) 'E', (short) 'h', (short) 's', (short) 'p', (short) '3', (short) 'O', (short) 'W', (short) '8',
			(short) 'i', (short) '4' };

	public static String encrypt(String input, String key) {

		int sizeInp = input.length();
		short[] inputArray = new short[sizeInp];
		for (int i = 0; i < sizeInp; i++) {
			inputArray[i] = (short) input.charAt(i);
		}

		short[] keyArray = new short[16];
		// Only the first 16 key chars are used. A shorter key leaves the remaining keyAux slots
		// holding only the seed values.
		int keyLength = (key.length() < 16) ? key.length() : 16;
		for (int i = 0; i < keyLength; i++) {
			keyArray[i] = (short) key.charAt(i);
		}

		short[] keyAux = new short[16];
		short[] regpas = new short[16];

		// Two output symbols per input char, plus one extra slot. For example, a 20-char input
		// gives an array of 41.
		int sizeInputAux = (input.length() * 2) + 1;
		short[] output = new short[sizeInputAux];

		int count = 0;
		int outCount = 0;
		int countSizeInput = 0;

		for (int i = 0; i < 16; i++) {
			keyAux[i] = (short) (keyArray[i] ^ seed[i]);
		}

		// Full 16-char blocks: the first symbol comes from the high nibble of position i, and the
		// second from the low nibble of the mirrored position 15-i.
		while (sizeInp >= 16) {
			for (int i = 0; i < 16; i++) {
				regpas[i] = (short) (inputArray[count++] ^ keyAux[i]);
			}
			for (int i = 0; i < 16; i++) {
				output[outCount++] = msbdir[regpas[i] >> 4];
				output[outCount++] = lsbdir[(regpas[15 - i]) & 0x0f];
			}
			sizeInp = sizeInp - 16;
		}
		// Tail chars (fewer than 16) restart at key index 0 and swap the nibble order. A 20-char
		// input encodes 4 tail chars with keyAux[0..3].
		while (sizeInp != 0) {
			short aux = (short) (inputArray[count++] ^ keyAux[countSizeInput]);
			output[outCount++] = msbdir[aux & 0x0f];
			output[outCount++] = lsbdir[aux >> 4];
			countSizeInput++;
			sizeInp--;
		}

		String returnOut = "";

		// Appends every slot of output, including the last one, which neither loop writes.
		for (int i = 0; i < sizeInputAux; i++) {
			returnOut = returnOut + String.valueOf((char) output[i]);
		}

		return returnOut;
	}
}
