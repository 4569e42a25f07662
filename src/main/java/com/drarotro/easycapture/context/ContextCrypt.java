package com.drarotro.easycapture.context;

import com.drarotro.easycapture.core.dao.mongoDAO.OBRecordableObject;
import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * The RSA key pair of a host context, kept in its database: clients encrypt secrets with its
 * public key, and the context keeps secrets encrypted with it.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class ContextCrypt extends OBRecordableObject {

  public static final String COLLECTION = "contextCrypt";
  private static final String CIPHER = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";

  private String publicKey;
  private String privateKey;

  /** A new key pair. */
  public static ContextCrypt generate() throws GeneralSecurityException {
    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
    generator.initialize(2048);
    KeyPair keyPair = generator.generateKeyPair();
    ContextCrypt crypt = new ContextCrypt();
    crypt.publicKey = Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
    crypt.privateKey = Base64.getEncoder().encodeToString(keyPair.getPrivate().getEncoded());
    return crypt;
  }

  /** The public key, X.509 encoded, in Base64. */
  public String getPublicKey() {
    return publicKey;
  }

  /** The text encrypted with the public key, in Base64. */
  public String encrypt(String text) throws GeneralSecurityException {
    Cipher cipher = Cipher.getInstance(CIPHER);
    cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
    return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
  }

  /** The text of a Base64 secret encrypted with the public key. */
  public String decrypt(String secret) throws GeneralSecurityException {
    Cipher cipher = Cipher.getInstance(CIPHER);
    cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey))));
    return new String(cipher.doFinal(Base64.getDecoder().decode(secret)), StandardCharsets.UTF_8);
  }
}
