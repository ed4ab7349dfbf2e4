package com.inmobi.signals.cell;

import android.annotation.TargetApi;
import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;

import com.inmobi.commons.core.utilities.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describes one visible cell as a '#'-joined id, a signal strength in dBm and the caller's network
 * type.
 */
public class CellTowerInfo
{
  private static final byte[] encodedBytes = { 17, -104, -115, 127, 0 };
  private static int encodedSeed = 134;
  private static final String TAG = CellTowerInfo.class.getSimpleName();
  private String cellId;
  private int networkType;
  private int signalStrength;

  public CellTowerInfo()
  {
  }

  /**
   * Only GSM, CDMA, WCDMA and LTE are handled. Any other CellInfo leaves cellId null and both ints
   * at 0, so toJSON still writes a signal strength of 0.
   */
  @TargetApi(18)
  public CellTowerInfo(CellInfo paramCellInfo, String paramString1, String paramString2, int paramInt)
  {
    if ((paramCellInfo instanceof CellInfoGsm))
    {
      this.networkType = paramInt;
      CellInfoGsm localCellInfoGsm = (CellInfoGsm)paramCellInfo;
      this.signalStrength = localCellInfoGsm.getCellSignalStrength().getDbm();
      CellIdentityGsm localCellIdentityGsm2 = localCellInfoGsm.getCellIdentity();
      // GSM passes -1 and Integer.MAX_VALUE so that the fifth and sixth parts of the id are empty,
      // for example "mcc#mnc#lac#cid##".
      String str2 = buildCellId(paramString1, paramString2, localCellIdentityGsm2.getLac(), localCellIdentityGsm2.getCid(), -1, 2147483647);
      this.cellId = str2;
    }
    else if ((paramCellInfo instanceof CellInfoCdma))
    {
      this.networkType = paramInt;
      CellInfoCdma localCellInfoCdma = (CellInfoCdma)paramCellInfo;
      this.signalStrength = localCellInfoCdma.getCellSignalStrength().getDbm();
      CellIdentityCdma localCellIdentityCdma = localCellInfoCdma.getCellIdentity();
      // CDMA ids use system, network and base station ids instead of the two string arguments, so
      // they have four parts rather than six.
      String str3 = buildId(paramString1, localCellIdentityCdma.getSystemId(), localCellIdentityCdma.getNetworkId(), localCellIdentityCdma.getBasestationId());
      this.cellId = str3;
    }
    else if ((Build.VERSION.SDK_INT >= 18) && (paramCellInfo instanceof CellInfoWcdma))
    {
      this.networkType = paramInt;
      CellInfoWcdma localCellInfoWcdma = (CellInfoWcdma)paramCellInfo;
      this.signalStrength = localCellInfoWcdma.getCellSignalStrength().getDbm();
      CellIdentityWcdma localCellIdentityWcdma = localCellInfoWcdma.getCellIdentity();
      String str1 = buildCellId(paramString1, paramString2, localCellIdentityWcdma.getLac(), localCellIdentityWcdma.getCid(), localCellIdentityWcdma.getPsc(), 2147483647);
      this.cellId = str1;
    }
    else if ((paramCellInfo instanceof CellInfoLte))
    {
      this.networkType = paramInt;
      CellInfoLte localCellInfoLte = (CellInfoLte)paramCellInfo;
      this.signalStrength = localCellInfoLte.getCellSignalStrength().getDbm();
      CellIdentityLte localCellIdentityLte = localCellInfoLte.getCellIdentity();
      // LTE fills the sixth part with the PCI and leaves the fifth empty, for example
      // "mcc#mnc#tac#ci##pci".
      this.cellId = buildCellId(paramString1, paramString2, localCellIdentityLte.getTac(), localCellIdentityLte.getCi(), -1, localCellIdentityLte.getPci());
    }
  }

  /**
   * -1 in the fifth argument and Integer.MAX_VALUE in the sixth become empty strings, but the '#'
   * separators stay, so every id from this method has six fields.
   */
  public String buildCellId(String paramString1, String paramString2, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    return new StringBuilder().append(paramString1).append("#").append(paramString2).append("#").append(paramInt1).append("#").append(paramInt2)
        .append("#").append(paramInt3 == -1 ? "" : (Object)Integer.valueOf(paramInt3)).append("#")
        .append(paramInt4 == 2147483647 ? "" : (Object)Integer.valueOf(paramInt4)).toString();
  }

  public String buildId(String paramString, int paramInt1, int paramInt2, int paramInt3)
  {
    return paramString + "#" + paramInt1 + "#" + paramInt2 + "#" + paramInt3;
  }

  public void setCellId(String paramString)
  {
    this.cellId = paramString;
  }

  public void setNetworkType(int paramInt)
  {
    this.networkType = paramInt;
  }

  public void setSignalStrength(int paramInt)
  {
    this.signalStrength = paramInt;
  }

  /**
   * A JSONException is logged and the partly filled object is still returned, so callers never see
   * the exception.
   */
  public JSONObject toJSON()
  {
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put("id", this.cellId);
      // Integer.MAX_VALUE is treated as "no reading", and then the strength key is left out of the
      // object.
      if (this.signalStrength != 2147483647)
      {
        byte key = (byte)encodedBytes[4];
        byte seed = key;
        byte by = (byte)(seed + -1);
        String str = decodeCellString(key, seed, by).intern();
        localJSONObject.put(str, this.signalStrength);
      }
      localJSONObject.put("nt", this.networkType);
    }
    catch (JSONException localJSONException)
    {
      Logger.log(Logger.InternalLogLevel.INTERNAL, TAG, "Error while converting CellTowerInfo to string.", localJSONException);
    }
    return localJSONObject;
  }

  // Rebuilds an obfuscated string from the encoded byte table.
  private static String decodeCellString(byte paramByte1, byte paramByte2, short paramShort)
  {
    byte[] decodedBytes = encodedBytes;
    int index = 0;
    int length = 2 - paramByte2 * 4;
    int value = 115 - paramByte1 * 4;
    int position = paramShort + 4;
    byte[] target = new byte[length];
    if (decodedBytes == null)
    {
      value = length + position;
    }
    while (true)
    {
      target[index++] = (byte)value;
      position++;
      if (index == length)
        return new String(target, 0);
      value += decodedBytes[position];
    }
  }
}
