/*
 * Encrypts text with 3DES in CBC mode under a fixed key and IV. encode takes the UTF-8 bytes,
 * encrypts them and writes them in the class's own Base64 with spaced groups; decode reverses this
 * and accepts any white space. A new Cipher is built on every call, so no cipher state is carried
 * between calls.
 */
package com.seltero.clt.utils.des3;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES (DESede/CBC/PKCS5Padding) for the values the app sends and the answers it reads.
 * The text is Base64 with a space after every 60 characters; decode skips white space.
 */
public class Des3 {

	/** The key that the app and its server share. */
	private final static String secretKey = "clt@seltero#survey$2016!";
	/**
	 * The IV must be eight bytes, the DESede block size.
	 */
	private final static String iv = "01234567";
	private final static String encoding = "utf-8";
	private final static char[] base64Chars =
			"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	public static String encode(String plainText) throws Exception {
		byte[] encryptData = cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(encoding));
		return base64Encode(encryptData);
	}

	public static String decode(String encryptText) throws Exception {
		byte[] decryptData = cipher(Cipher.DECRYPT_MODE).doFinal(base64Decode(encryptText));
		return new String(decryptData, Charset.forName(encoding));
	}

	private static Cipher cipher(int mode) throws Exception {
		// DESedeKeySpec needs at least 24 key bytes and uses the first 24.
		DESedeKeySpec spec = new DESedeKeySpec(secretKey.getBytes(encoding));
		SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");
		Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
		cipher.init(mode, keyfactory.generateSecret(spec), new IvParameterSpec(iv.getBytes(encoding)));
		return cipher;
	}

	private static String base64Encode(byte[] data) {
		StringBuilder sb = new StringBuilder();
		int written = 0;
		// Each 3-byte group becomes four characters; missing bytes in the last group count as
		// zero.
		for (int i = 0; i < data.length; i += 3) {
			int n = (data[i] & 0xff) << 16;
			if (i + 1 < data.length) n |= (data[i + 1] & 0xff) << 8;
			if (i + 2 < data.length) n |= data[i + 2] & 0xff;
			for (int k = 0; k < 4; k++) {
				// A space goes before the 61st, 121st and later characters, and can therefore also
				// fall before an '='.
				if (written > 0 && written % 60 == 0) sb.append(' ');
				// One trailing byte ends in "==", two trailing bytes end in "=".
				boolean pad = (k == 2 && i + 1 >= data.length) || (k == 3 && i + 2 >= data.length);
				sb.append(pad ? '=' : base64Chars[(n >> (18 - 6 * k)) & 0x3f]);
				written++;
			}
		}
		return sb.toString();
	}

	private static byte[] base64Decode(String s) {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		int n = 0, count = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (Character.isWhitespace(c)) continue;
			// '=' ends the input; anything after it is ignored.
			if (c == '=') break;
			int v = decodeChar(c);
			n = (n << 6) | v;
			if (++count == 4) {
				// ByteArrayOutputStream.write keeps only the low 8 bits, so the higher bits of n
				// need no mask.
				out.write(n >> 16);
				out.write(n >> 8);
				out.write(n);
				n = 0;
				count = 0;
			}
		}
		// Three leftover characters hold 18 bits, giving two bytes; two hold 12 bits, giving one.
		// For example "TWE=" gives n = 79236, so the bytes are 77 and 97.
		if (count == 3) {
			out.write(n >> 10);
			out.write(n >> 2);
		} else if (count == 2) {
			out.write(n >> 4);
		}
		return out.toByteArray();
	}

	private static int decodeChar(char c) {
		if (c >= 'A' && c <= 'Z') return c - 'A';
		if (c >= 'a' && c <= 'z') return c - 'a' + 26;
		if (c >= '0' && c <= '9') return c - '0' + 52;
		if (c == '+') return 62;
		if (c == '/') return 63;
		// Any character outside the standard alphabet, such as the URL-safe '-' or '_', throws,
		// and decode passes the exception to its caller.
		throw new RuntimeException("unexpected code: " + c);
	}
}
