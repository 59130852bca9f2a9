/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, carrying the cipher bytes
 * as Base64 text. Both methods build the same key and IV, so a value from encryptDES decodes with
 * decryptDES only while the two stay in step. Plus signs leave escaped as %2B and are restored on
 * the way in, so the text can travel inside URL parameters.
 */
package com.welveza.app.utils;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptDES {
	public static String encryptDES(String data) {
		byte[] encrypted = null;

		String key = "YOUR_DES_KEY";
		String iv = "Ww2w094g";
		IvParameterSpec zeroIv = new IvParameterSpec(iv.getBytes());
		// Only the first 8 bytes of the key string form the DES key, so that string needs at least
		// 8 bytes.
		SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), 0, 8, "DES");

		try {
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, keySpec, zeroIv);
			encrypted = cipher.doFinal(data.getBytes());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		}

		String temp = Base64.encode(encrypted);
		temp = temp.replace("+", "%2B").replace(" ", "");
		return temp;
	}

	public static String decryptDES(String encryptData) {
		// Spaces become plus signs too, since form decoding turns an unescaped + into a space.
		encryptData = encryptData.replace("%2B", "+").replace(" ", "+");
		byte[] encrypted = Base64.decode(encryptData);

		byte[] decrypted = null;

		String key = "YOUR_DES_KEY";
		String iv = "Ww2w094g";
		IvParameterSpec zeroIv = new IvParameterSpec(iv.getBytes());
		SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), 0, 8, "DES");

		try {
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, keySpec, zeroIv);
			decrypted = cipher.doFinal(encrypted);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			// Padding and block-size failures, as from a wrong key or cut-off text, reach the
			// caller as IllegalArgumentException; the other exceptions are only printed.
			throw new IllegalArgumentException(e);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			throw new IllegalArgumentException(e);
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		}

		// If one of the printed exceptions left decrypted null, new String throws
		// NullPointerException here.
		String result = new String(decrypted);
		// Rewrites JSON null values as empty strings, e.g. {"a":null} becomes {"a":""}.
		result = result.replace(":null", ":\"\"");
		return result;
	}
}
