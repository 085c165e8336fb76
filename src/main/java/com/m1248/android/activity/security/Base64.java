package com.m1248.android.activity.security;

/**
 * Provides Base64 encoding and decoding.
 */
public final class Base64 {

  /**
   * Character used to pad output.
   */
  private static char PAD_CHAR = '=';

  /**
   * Number of characters in the Base64 alphabet.
   */
  private static final int ALPHABET_SIZE = 64;

  /**
   * One group is three input bytes, which encode to four 6-bit characters.
   */
  private static final int GROUP_BITS = 24;
  private static final int BYTE_BITS = 1 << 3;
  private static final int SHORT_BITS = 16;

  private static final int NIBBLE_BITS = 1 << 2;

  /**
   * DECODE_TABLE covers only ASCII, so any char at or above this limit is not decodable.
   */
  private static final int ASCII_LIMIT =
      1 << 7;

  /**
   * Mask used to test the sign bit of a byte, used when encoding
   */
  private static final int SIGN_BIT_MASK = 0xffffff80;

  /**
   * Remove whitespace from Base64 encoded data
   *
   * 空白符：
   *char 32 space ' ' 空格
   char 13 carriage return '\r' 回车
   char 10 line feed '\n' 换行

   char 9 horizontal tab '\t' 横向制表符(就是一个Tab键空出来的空格)
   *
   * @param data char[] Base64 encoded data, compacted in place
   * @return the number of characters left after removing whitespace
   */
  private static int removeWhitespace(char[] data) {
    // Writes never pass the read position, so no unread char is overwritten. Chars after the
    // returned count are left stale, and callers must read only up to it. A null array gives 0.
    int free = 0;
    if (data != null) {
      for (char ch : data) {
        if (!isWhitespace(ch)) {
          data[free++] = ch;
        }
      }
    }
    return free;
  }

  /**
   * Char array that maps int index to a char Base64 alphabet value. The index of each character is the value in 6-bit Base64
   * alphabet.
   */
  private static char[] ENCODE_TABLE = new char[ALPHABET_SIZE];

  /*
   * Create the decode map. The array maps integer character values to the
   * 6-bit base 64 alphabet.
   *
   * The non-alphabet characters all map to -1
   */
  private static byte[] DECODE_TABLE;

  static {
    DECODE_TABLE = new byte[ASCII_LIMIT];

    // Non-alphabet characters - set to -1
    for (int i = 0; i < ASCII_LIMIT; i++) {
      // '=' stays -1 as well, so padding has to be checked separately with isPadChar.
      DECODE_TABLE[i] = -1;
    }

    //预先生成表，减少之后计算的次数

    for (int i = 'Z'; i >= 'A'; i--) {
      DECODE_TABLE[i] = (byte) (i - 'A');
    }

    for (int i = 'z'; i >= 'a'; i--) {
      DECODE_TABLE[i] = (byte) (i - 'a' + 26);
    }

    // Numerals (digits)
    for (int i = '9'; i >= '0'; i--) {
      DECODE_TABLE[i] = (byte) (i - '0' + 52);
    }

    DECODE_TABLE['+'] = 62;
    DECODE_TABLE['/'] = 63;


    /*
     * Create the encode map. The array maps integer byte 6 bit values to the 8
     * bit base 64 alphabet. Note that the first portion of the array maps the
     * numbers 0..25 to the upper case letters 'A' to 'Z'. The second portion
     * maps the values 26..51 to the lower case letters 'a' to 'z'. The third
     * section maps the values 52..61 to the numbers 0 to 9. The last two map
     * the byte values 62 to '+' and 63 to '/'. This ordering is significant!
     */

    for (int i = 0; i <= 25; i++) {
      // This table must be the exact inverse of DECODE_TABLE. Otherwise encoded data will not
      // decode back to the same bytes.
      ENCODE_TABLE[i] = (char) ('A' + i);
    }

    for (int i = 26, j = 0; i <= 51; i++, j++) {
      ENCODE_TABLE[i] = (char) ('a' + j);
    }

    for (int i = 52, j = 0; i <= 61; i++, j++) {
      ENCODE_TABLE[i] = (char) ('0' + j);
    }
    ENCODE_TABLE[62] = '+';
    ENCODE_TABLE[63] = '/';
  }

  /**
   * Tests a given character for whitespace.
   *
   * @param ch the character to test.
   * @return true if the character is white space.
   */
  private static boolean isWhitespace(char ch) {
    // Only these four chars are skipped. Any other control char makes decode return null.
    return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
  }

  /**
   * Tests a given character for a pad character.
   *
   * @param ch the character to test.
   * @return true if the character is a pad character.
   */
  private static boolean isPadChar(char ch) {
    return ch == PAD_CHAR;
  }

  /**
   * Tests a given character for a decode character.
   * @param ch the character to test.
   * @return true if the character is a decode character.
   */
  private static boolean isDecodable(char ch) {
    // The range check must come first. A char of 128 or more would index past the end of
    // DECODE_TABLE.
    return ch < ASCII_LIMIT && DECODE_TABLE[ch] != -1;
  }


  /**
   * Encodes binary data using the Base64 algorithm.
   *
   * @param binaryData Array containing binary data to encode.
   * @return Base64 characters, or null if binaryData is null
   */
  public static String encode(byte[] binaryData) {
    if (binaryData == null) {
      return null;
    }
    int lengthDataBits = binaryData.length * BYTE_BITS;
    if (lengthDataBits == 0) {
      return "";
    }
    //不足24位的剩余位数
    int fewerThan24bits = lengthDataBits % GROUP_BITS;
    //多少个三组
    int numberTriplets = lengthDataBits / GROUP_BITS;
    //计算需要几组四字节
    int numberQuartet = fewerThan24bits != 0 ? numberTriplets + 1 : numberTriplets;
    // The output is always 4 * ceil(n / 3) chars. For example, 4 bytes is 32 bits: one full group
    // plus an 8-bit tail, giving 8 chars.
    char encodedData[] = new char[numberQuartet * 4];
    byte k = 0, l = 0, b1 = 0, b2 = 0, b3 = 0;

    int encodedIndex = 0;
    int dataIndex = 0;
    for (int i = 0; i < numberTriplets; i++) {
      b1 = binaryData[dataIndex++];
      b2 = binaryData[dataIndex++];
      b3 = binaryData[dataIndex++];

      l = (byte) (b2 & 0x0f);
      k = (byte) (b1 & 0x03);

      // Java sign-extends a negative byte when shifting, so the XOR clears the copied sign bits.
      // For example, b1 = 0xFF gives -1 >> 2 = 0xFFFFFFFF, XOR 0xc0, then a cast to byte gives 63,
      // which stays inside ENCODE_TABLE.
      byte val1 = (b1 & SIGN_BIT_MASK) == 0 ? (byte) (b1 >> 2) : (byte) ((b1 >> 2) ^ 0xc0);
      byte val2 = (b2 & SIGN_BIT_MASK) == 0 ? (byte) (b2 >> 4) : (byte) ((b2 >> 4) ^ 0xf0);
      byte val3 = (b3 & SIGN_BIT_MASK) == 0 ? (byte) (b3 >> 6) : (byte) ((b3 >> 6) ^ 0xfc);

      // Worked example: "Man" is 0x4D 0x61 0x6E. 0x4D >> 2 = 19 gives 'T'. 6 | 1 << 4 = 22 gives
      // 'W'. 1 << 2 | 1 = 5 gives 'F'. 0x6E & 0x3f = 46 gives 'u'. The result is "TWFu".
      encodedData[encodedIndex++] = ENCODE_TABLE[val1];
      encodedData[encodedIndex++] = ENCODE_TABLE[val2 | (k << 4)];
      encodedData[encodedIndex++] = ENCODE_TABLE[(l << 2) | val3];
      encodedData[encodedIndex++] = ENCODE_TABLE[b3 & 0x3f];
    }

    // form integral number of 6-bit groups
    if (fewerThan24bits == BYTE_BITS) {//1byte
      b1 = binaryData[dataIndex];
      k = (byte) (b1 & 0x03);
      byte val1 = (b1 & SIGN_BIT_MASK) == 0 ? (byte) (b1 >> 2) : (byte) ((b1 >> 2) ^ 0xc0);
      encodedData[encodedIndex++] = ENCODE_TABLE[val1];
      encodedData[encodedIndex++] = ENCODE_TABLE[k << 4];
      encodedData[encodedIndex++] = PAD_CHAR;
      encodedData[encodedIndex++] = PAD_CHAR;
    } else if (fewerThan24bits == SHORT_BITS) {//2bytes
      b1 = binaryData[dataIndex];
      b2 = binaryData[dataIndex + 1];
      l = (byte) (b2 & 0x0f);
      k = (byte) (b1 & 0x03);

      byte val1 = (b1 & SIGN_BIT_MASK) == 0 ? (byte) (b1 >> 2) : (byte) ((b1 >> 2) ^ 0xc0);
      byte val2 = (b2 & SIGN_BIT_MASK) == 0 ? (byte) (b2 >> 4) : (byte) ((b2 >> 4) ^ 0xf0);

      encodedData[encodedIndex++] = ENCODE_TABLE[val1];
      encodedData[encodedIndex++] = ENCODE_TABLE[val2 | (k << 4)];
      encodedData[encodedIndex++] = ENCODE_TABLE[l << 2];
      encodedData[encodedIndex++] = PAD_CHAR;//补'='
    }
    return new String(encodedData);
  }

  /**
   * Decodes Base64 data into octets
   *
   * @param encoded String containing Base64 data
   * @return Array containing decoded data, or null if the data is invalid.
   */
  public static byte[] decode(String encoded) {
    if (encoded == null) {
      return null;
    }
    // toCharArray gives a fresh array, so the in-place compaction leaves the String unchanged.
    char[] base64Data = encoded.toCharArray();
    // remove white spaces
    int len = removeWhitespace(base64Data);
    if (len % 4 != 0) {//不够成组
      return null; //得是4的倍数
    }

    //多少组
    int numberQuadruple = (len / 4);

    // Empty or whitespace-only input gives an empty array, not null.
    if (numberQuadruple == 0) {
      return new byte[0];
    }

    // This is sized as if the data has no padding. The padded branches copy into a shorter array.
    byte[] tmpdecodedData = new byte[numberQuadruple * 3];
    byte b1 = 0, b2 = 0, b3 = 0, b4 = 0;
    char v1, v2, v3, v4;
    int dataIndex = 0;
    int encodedIndex = 0;

    // 最后一组的值需要特殊处理
    //最后会有=号 ==号 或者1个=号
    for (int i = 0; i < numberQuadruple - 1; i++) {

      // '=' maps to -1 and fails this test, so padding in any group but the last makes decode
      // return null.
      if (!isDecodable((v1 = base64Data[dataIndex++]))
          || !isDecodable(((v2 = base64Data[dataIndex++])))
          || !isDecodable((v3 = base64Data[dataIndex++]))
          || !isDecodable((v4 = base64Data[dataIndex++]))) {
        return null;//if found "no data" just return null
      }

      b1 = DECODE_TABLE[v1];
      b2 = DECODE_TABLE[v2];
      b3 = DECODE_TABLE[v3];
      b4 = DECODE_TABLE[v4];

      // Table values are 0..63, so these shifts need no sign masking. The cast keeps only the low
      // 8 bits.
      tmpdecodedData[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
      tmpdecodedData[encodedIndex++] = (byte) ((b2 & 0x0f) << 4 | b3 >> 2 & 0x0f);
      tmpdecodedData[encodedIndex++] = (byte) (b3 << 6 | b4);
    }

    if (!isDecodable((v1 = base64Data[dataIndex++]))
        || !isDecodable((v2 = base64Data[dataIndex++]))) {
      return null;//if found "no data" just return null
    }

    b1 = DECODE_TABLE[v1];
    b2 = DECODE_TABLE[v2];

    v3 = base64Data[dataIndex++];
    v4 = base64Data[dataIndex++];
    if (!isDecodable(v3) || !isDecodable(v4)) {//v3 v4 非法
      //如果是=号
      if (isPadChar(v3) && isPadChar(v4)) {
        // the unused low bits must be zero
        if ((b2 & 0x0f) != 0) {
          return null;
        }

        // With two pad chars the last group holds one byte. For example, len 8 gives 6 - 2 = 4
        // bytes: three from the full group and one from this group.
        byte[] tmp = new byte[len * 3 / 4 - 2];
        System.arraycopy(tmpdecodedData, 0, tmp, 0, len * 3 / 4 - 2);

        tmp[encodedIndex] = (byte) (b1 << 2 | b2 >> 4);
        return tmp;
      } else if (!isPadChar(v3) && isPadChar(v4)) {//one '=' padding
        // the unused low bits must be zero
        b3 = DECODE_TABLE[v3];
        // The low 2 bits of b3 carry no data when there is one pad char, so they must be zero.
        if ((b3 & 0x03) != 0) {
          return null;
        }

        // With one pad char the last group holds two bytes. For example, len 4 gives 3 - 1 = 2
        // bytes, and both are written below.
        byte[] tmp = new byte[len * 3 / 4 - 1];
        System.arraycopy(tmpdecodedData, 0, tmp, 0, len * 3 / 4 - 2);
        tmp[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
        tmp[encodedIndex] = (byte) ((b2 & 0x0f) << 4 | b3 >> 2 & 0x0f);

        return tmp;
      } else {
        return null;//v3 v4 非法
      }
    } else {//no error
      b3 = DECODE_TABLE[v3];
      b4 = DECODE_TABLE[v4];
      tmpdecodedData[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
      tmpdecodedData[encodedIndex++] = (byte) ((b2 & 0x0f) << 4 | b3 >> 2 & 0x0f);
      tmpdecodedData[encodedIndex] = (byte) (b3 << 6 | b4);
    }
    return tmpdecodedData;
  }

}
