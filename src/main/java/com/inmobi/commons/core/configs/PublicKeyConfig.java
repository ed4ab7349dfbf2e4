/*
 * Holds a public-key config made of an exponent, a modulus, an algorithm name and a version, and
 * moves it to and from JSON on top of the fields BaseConfig handles. Each field starts with a
 * built-in default. fromJson replaces the fields one at a time with getString, which throws on a
 * missing key, so a partial object can change some fields before failing. The modulus uses a key
 * built at runtime by decodeConfigString, and isValid needs all four values to be non-blank.
 */
package com.inmobi.commons.core.configs;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicKeyConfig extends BaseConfig
{
  private static final byte[] encodedBytes = { 96, 105, 46, -75 };
  private static int encodedSeed = 84;
  private String algorithm = "rsa";
  private String exponent = "010001";
  private String modulus = "E72409364B865B757E1D6B8DB73011BBB1D20C1A9F931ADD3C4C09E2794CE102F8AA7F2D50EB88F9880A576E6C7B0E95712CAE9416F7BACB798564627846E93B";
  private String version = "1";

  // Rebuilds an obfuscated string from the encoded byte table.
  private static String decodeConfigString(int paramInt1, short paramShort, byte paramByte)
  {
    // Builds a string of paramByte*3+1 bytes: the first byte is paramShort*3+109, and each later
    // byte subtracts the next table entry, starting at index 4-paramInt1*4.
    int key = 4 - paramInt1 * 4;
    int seed = paramShort * 3 + 109;
    int length = paramByte * 3 + 1;
    int index = 0;
    byte[] decodedBytes = encodedBytes;
    byte[] target = new byte[length];
    int count = length - 1;
    if (decodedBytes == null)
    {
      seed = count + -key++;
    }
    while (true)
    {
      target[index] = (byte)seed;
      if (index++ == count)
        return new String(target, 0);
      byte delta = decodedBytes[key];
      key++;
      seed += -delta;
    }
  }

  @Override
  public String getType()
  {
    return "pk";
  }

  @Override
  public void fromJson(JSONObject json)
    throws JSONException
  {
    // The base fields are read first, so a failure in them leaves this object's own fields
    // unchanged.
    super.fromJson(json);
    this.exponent = json.getString("e");
    // toJson builds this key with the same call, so a written config reads back into the same
    // field.
    this.modulus = json.getString(decodeConfigString(0, (short)0, (byte)0).intern());
    this.algorithm = json.getString("alg");
    this.version = json.getString("ver");
  }

  @Override
  public JSONObject toJson()
    throws JSONException
  {
    JSONObject json = super.toJson();
    json.put("e", this.exponent);
    json.put(decodeConfigString(0, (short)0, (byte)0).intern(), this.modulus);
    json.put("alg", this.algorithm);
    json.put("ver", this.version);
    return json;
  }

  @Override
  public boolean isValid()
  {
    // Trimming means a value made only of whitespace counts as missing.
    return (this.exponent.trim().length() != 0) && (this.modulus.trim().length() != 0) && (this.algorithm.trim().length() != 0) && (this.version.trim().length() != 0);
  }

  @Override
  public BaseConfig getDefaultConfig()
  {
    return new PublicKeyConfig();
  }

  public String getExponent()
  {
    return this.exponent;
  }

  public String getModulus()
  {
    return this.modulus;
  }

  public String getVersion()
  {
    return this.version;
  }
}
