/*
 * Encrypts and decrypts text with AES in GCM mode. The key is the SHA-256 hash of the key text.
 * encode writes a fresh random IV, then the sealed bytes, and Base64-encodes the whole. decode
 * splits the same IV back off before decrypting. Both get their Cipher from cipher, so the IV
 * length and tag size must match on both sides.
 */
package base.common.app.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 字符串加解密：AES/GCM，密钥取 key 的 SHA-256，随机 IV 放在密文前，整体为 Base64 文本。
 * decode 对用别的 key 加密或被改动的文本返回 null。
 */
public class StringCrypto {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * decode reads exactly this many leading bytes as the IV, so changing it breaks reading any
     * text already encoded.
     */
    private static final int IV_LENGTH = 12;

    public static String encode(String text, String key) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            byte[] sealed = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(UTF_8));
            byte[] out = new byte[IV_LENGTH + sealed.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Any cipher setup or sealing failure gives null instead of an exception.
            return null;
        }
    }

    public static String decode(String text, String key) {
        try {
            // Bad Base64, or input shorter than 12 bytes, throws a RuntimeException from here or
            // from arraycopy; the catch turns it into null.
            byte[] in = Base64.decode(text, Base64.DEFAULT);
            byte[] iv = new byte[IV_LENGTH];
            System.arraycopy(in, 0, iv, 0, IV_LENGTH);
            return new String(cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(in, IV_LENGTH, in.length - IV_LENGTH), UTF_8);
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws GeneralSecurityException {
        // SHA-256 always yields 32 bytes, so the key is AES-256 whatever the key text's length.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(UTF_8));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // A 128-bit tag adds 16 bytes to the sealed output, so "abc" becomes 12 + 3 + 16 = 31
        // bytes before Base64.
        cipher.init(mode, new SecretKeySpec(hash, "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }
}
