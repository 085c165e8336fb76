/*
 * Signs text with an RSA key using SHA1WithRSA over the UTF-8 bytes. The private key arrives as a
 * Base64 string in PKCS#8 form, and the signature is returned as a Base64 string. Both conversions
 * use this package's Base64 class. Any failure is printed and turns into a null result.
 */
package com.m1248.android.activity.security;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA签名
 *
 */
public class RsaSigner {

  private static final String   KEY_ALGORITHM = "RSA";
  private static final String   SIGNATURE_ALGORITHM = "SHA1WithRSA";
  private static final  String CHARSET_NAME=   "UTF-8";

  /**
   * 生成签名
   * @param content the text to sign
   * @param privateKey Base64 encoded PKCS#8 private key
   * @return Base64 encoded signature, or null on failure
   */
  public static String sign(String content,String privateKey){

    byte []returnByte;
    // Starts as null, so any exception below leaves null as the return value.
    String returnString=null;
    try{
      // Base64.decode returns null for malformed input, and PKCS8EncodedKeySpec then throws. The
      // catch turns that into null.
      byte []buffer= Base64.decode(privateKey);
      PKCS8EncodedKeySpec keySpec=new PKCS8EncodedKeySpec(buffer);
      KeyFactory keyFactory=KeyFactory.getInstance(KEY_ALGORITHM);
      PrivateKey privateKey1=keyFactory.generatePrivate(keySpec);

      Signature signature=Signature.getInstance(SIGNATURE_ALGORITHM);
      signature.initSign(privateKey1);
      // A null content throws here and also ends in null.
      signature.update(content.getBytes(CHARSET_NAME));
      returnByte=signature.sign();
      returnString= Base64.encode(returnByte);
    }catch (Exception e){
      e.printStackTrace();
    }
    return returnString;
  }
}
