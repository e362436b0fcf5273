/*
 * Encrypts strings to Base64 text and back with AES, using the MD5 digest of a key string as the
 * key. The public string methods UTF-8 encode the key and the data, hash the key, and pass the
 * bytes to the byte-array helpers. Decrypting runs the same steps in reverse: Base64 decode,
 * decipher, then UTF-8 decode. The one-argument overloads use the class's built-in key, so their
 * output can only be read back with that same key. Every failure is logged and rethrown unchecked.
 */
package com.melvivik.galrator.android.config;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionUtils {

	private static final String SECURE_RANDOM_ALGORITHM = "SHA1PRNG";
	private static final String ENCRYPTION_ALGORITHM = "AES";
	private static final String UTF8_ENCODING = "UTF-8";
	private static final String ENCRYPTION_KEY = "e@2}?1??)t??F??";
	private static final String TAG = "LocalDataUtils";
	private static final int KEY_SIZE = 128;

	private EncryptionUtils() {
	}

	public static String encrypt(String data) {
		return encrypt(ENCRYPTION_KEY, data);
	}

	public static String decrypt(String data) {
		return decrypt(ENCRYPTION_KEY, data);
	}

	public static String encrypt(String encryptionKey, String data) {
		String baseEncryptedData = "";
		try {
			// MD5 always returns 16 bytes, so a key string of any length becomes a 128-bit AES
			// key.
			byte[] keyBytes = getMD5MessageDigest(
					getUTF8EncodedBytes(encryptionKey));
			byte[] dataBytes = getUTF8EncodedBytes(data);
			// Base64.DEFAULT wraps long output with line breaks, and decrypt decodes with the same
			// flag.
			baseEncryptedData = Base64.encodeToString(
					encrypt(keyBytes, dataBytes), Base64.DEFAULT);
		} catch (Exception e) {
			Log.e(TAG, "Error decrypting", e);
			// Callers get an unchecked exception, never the empty initial value.
			throw new RuntimeException(e);
		}
		return baseEncryptedData;
	}

	public static String decrypt(String encryptionKey, String baseEncryptedData) {
		String data = "";
		try {
			byte[] keyBytes = getMD5MessageDigest(
					getUTF8EncodedBytes(encryptionKey));
			byte[] encryptedData = Base64.decode(baseEncryptedData,
					Base64.DEFAULT);
			data = new String(decrypt(keyBytes, encryptedData), UTF8_ENCODING);
		} catch (Exception e) {
			Log.e(TAG, "Error decrypting", e);
			throw new RuntimeException(e);
		}
		return data;
	}

	static byte[] encrypt(byte[] keyBytes, byte[] data) throws Exception {
		SecretKeySpec secretKey = new SecretKeySpec(keyBytes,
				ENCRYPTION_ALGORITHM);
		// Both helpers ask for the same bare algorithm name, so they get the same provider default
		// mode and padding and stay compatible.
		Cipher c = Cipher.getInstance(ENCRYPTION_ALGORITHM);
		c.init(Cipher.ENCRYPT_MODE, secretKey);
		return c.doFinal(data);
	}

	private static byte[] decrypt(byte[] keyBytes, byte[] encryptedData)
			throws Exception {
		SecretKeySpec secretKey = new SecretKeySpec(keyBytes,
				ENCRYPTION_ALGORITHM);
		Cipher c = Cipher.getInstance(ENCRYPTION_ALGORITHM);
		c.init(Cipher.DECRYPT_MODE, secretKey);
		return c.doFinal(encryptedData);
	}

	/**
	 * Returns 16 fresh random bytes, since KEY_SIZE is 128 bits, which is the same length as the
	 * MD5-derived keys.
	 */
	static byte[] getRawKey() {
		try {
			KeyGenerator kgen = KeyGenerator
					.getInstance(ENCRYPTION_ALGORITHM);
			SecureRandom sr = SecureRandom
					.getInstance(SECURE_RANDOM_ALGORITHM);
			kgen.init(KEY_SIZE, sr);
			SecretKey skey = kgen.generateKey();
			return skey.getEncoded();
		} catch (NoSuchAlgorithmException e) {
			Log.e(TAG, "could not get instance of Key generator", e);
			throw new RuntimeException(e);
		}
	}

	private static byte[] getUTF8EncodedBytes(String stringToEncode)
			throws UnsupportedEncodingException {
		// A null string throws NullPointerException here, which the public methods turn into a
		// RuntimeException.
		return stringToEncode.getBytes(UTF8_ENCODING);
	}

	private static byte[] getMD5MessageDigest(byte[] data) throws Exception {
		return getMessageDigest(data, "MD5");
	}

	private static byte[] getMessageDigest(byte[] data, String algorithm)
			throws Exception {
		MessageDigest md = MessageDigest.getInstance(algorithm);
		return md.digest(data);
	}
}
