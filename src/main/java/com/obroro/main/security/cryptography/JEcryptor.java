/*
 * Encrypts and decrypts text with one lazily built, shared Jasypt BasicTextEncryptor keyed by a
 * class-level password, so text from ecrypt can be read back through decrypt.
 */
package com.obroro.main.security.cryptography;

import org.jasypt.util.text.BasicTextEncryptor;

public class JEcryptor {

    private static String myPassword = "<ENCRYPTION_PASSWORD>";
    private static BasicTextEncryptor textEncryptor;

    public static String ecrypt(String text) {
        // Either method may run first, so each one builds and keys the shared encryptor when it is
        // still null.
        if (textEncryptor == null) {
            textEncryptor = new BasicTextEncryptor();
            textEncryptor.setPassword( myPassword );
        }
        String myEncryptedText = textEncryptor.encrypt( text );
        return myEncryptedText;
    }

    public static String decrypt(String encryptedText) {
        if (textEncryptor == null) {
            textEncryptor = new BasicTextEncryptor();
            textEncryptor.setPassword( myPassword );
        }
        String plainText = textEncryptor.decrypt( encryptedText );
        return plainText;
    }

}
