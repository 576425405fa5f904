/*
 * Supplies a passphrase that is kept encrypted in key-value storage and created on first use.
 * getPassphrase uses the device's Android ID as the key alias. When the cryptor does not report
 * that alias, it creates an RSA key pair in AndroidKeyStore under it and then a random passphrase,
 * which the cryptor encrypts before storing. Every call then reads the stored value, decrypts it
 * through the cryptor and returns the plain text.
 */
package com.dalsatia.general.storage.keychain.storage;

import android.content.Context;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.dalsatia.general.storage.IKeyValueStorage;
import com.dalsatia.general.storage.keychain.entry.EncryptedEntry;
import com.dalsatia.general.storage.keychain.entry.Entry;
import com.dalsatia.general.storage.keychain.entry.EntryType;
import com.dalsatia.general.storage.keychain.exception.PassphraseNotFoundException;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.Random;

public class PasswordManager implements IPasswordManager {

    private final IKeyValueStorage storage;
    private final ICryptor cryptor;
    private final Context context;

    public PasswordManager(Context context, IKeyValueStorage storage, ICryptor cryptor) {
        this.storage = storage;
        this.context = context;
        this.cryptor = cryptor;
    }

    private void createKey()
            throws InvalidAlgorithmParameterException,
            NoSuchAlgorithmException,
            NoSuchProviderException {

        String alias = getAndroidId();

        // The key has a 2048-bit modulus and public exponent F4 (65537). The PKCS#1 padding set
        // below matches the RSA/NONE/PKCS1Padding transformation that RSACipher uses.
        RSAKeyGenParameterSpec keySpec = new RSAKeyGenParameterSpec(2048, RSAKeyGenParameterSpec.F4);

        KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
        generator.initialize(
                new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_ENCRYPT)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                        .setAlgorithmParameterSpec(keySpec)
                        .build()
        );
        // The returned pair is discarded; the keys stay in AndroidKeyStore under the alias.
        generator.generateKeyPair();
    }

    private void generatePassphrase() {
        Random random = new SecureRandom();
        StringBuilder sb = new StringBuilder();

        // nextInt(4) yields 0 to 3, so the passphrase has 8 to 11 characters; for example, 2 gives
        // 10.
        int len = 8+random.nextInt(4);

        for (int i=0; i<len; i++) {
            // Each character code is 32 plus a value from 0 to 95, giving codes 32 to 127.
            char c = (char) (32 + random.nextInt(96));
            sb.append(c);
        }

        String passphrase = sb.toString();

        Entry<String> entry = new Entry<>("passphrase",
                passphrase,
                EntryType.STRING);

        // encrypt entry first
        EncryptedEntry encryptedEntry = cryptor.encrypt(entry);
        // The value is stored under the key the cryptor returns, and getPassphrase later reads it
        // back under "passphrase".
        storage.putString(encryptedEntry.key, encryptedEntry.value);
    }

    private String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getPassphrase() throws
            PassphraseNotFoundException,
            InvalidAlgorithmParameterException,
            KeyStoreException,
            NoSuchAlgorithmException,
            NoSuchProviderException {

        String alias = getAndroidId();
        // A passphrase is generated only when the alias is absent. If the alias exists but no
        // value is stored, the call ends in PassphraseNotFoundException rather than creating a new
        // passphrase.
        if (!cryptor.containsKey(alias)) {
            createKey();
            generatePassphrase();
        }

        String encryptedPassphrase = storage.getString("passphrase");
        if (encryptedPassphrase==null) {
            throw new PassphraseNotFoundException();
        }

        // create an Encrypted Entry
        EncryptedEntry encryptedEntry = new EncryptedEntry("passphrase", encryptedPassphrase);

        // decrypt the passphrase
        Entry result = cryptor.decrypt(encryptedEntry);
        // A failed decryption is reported as a missing passphrase.
        if (result==null || result.value==null) {
            throw new PassphraseNotFoundException();
        }

        return (String) result.value;
    }
}
