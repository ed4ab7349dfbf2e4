/*
 * Records one cell tower as an id string, a network type and a signal level in dBm, and writes
 * them to JSON. The CellInfo constructor picks a branch by subtype. GSM, WCDMA and LTE ids go
 * through buildCellId, and CDMA ids go through buildId. A subtype that matches no branch leaves
 * all three fields at their defaults: a null id, and 0 for the type and the signal. The
 * no-argument constructor and the setters fill an instance without a CellInfo.
 */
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
   * GSM passes -1 for psc and Integer.MAX_VALUE for pci, so both end slots of the id stay empty.
   * WCDMA fills psc, and LTE uses its tac and ci as the area and cell values and fills pci.
   * networkType is set only inside a matching branch.
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  public CellTowerInfo(CellInfo cellInfo, String mcc, String mnc, int networkType)
  {
    if (cellInfo instanceof CellInfoGsm)
    {
      this.networkType = networkType;
      CellInfoGsm gsmInfo = (CellInfoGsm)cellInfo;
      this.signalStrength = gsmInfo.getCellSignalStrength().getDbm();
      CellIdentityGsm gsmIdentity = gsmInfo.getCellIdentity();
      this.cellId = buildCellId(mcc, mnc, gsmIdentity.getLac(), gsmIdentity.getCid(), -1, Integer.MAX_VALUE);
    }
    else if (cellInfo instanceof CellInfoCdma)
    {
      this.networkType = networkType;
      CellInfoCdma cdmaInfo = (CellInfoCdma)cellInfo;
      this.signalStrength = cdmaInfo.getCellSignalStrength().getDbm();
      CellIdentityCdma cdmaIdentity = cdmaInfo.getCellIdentity();
      this.cellId = buildId(mcc, cdmaIdentity.getSystemId(), cdmaIdentity.getNetworkId(), cdmaIdentity.getBasestationId());
    }
    else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) && (cellInfo instanceof CellInfoWcdma))
    {
      this.networkType = networkType;
      CellInfoWcdma wcdmaInfo = (CellInfoWcdma)cellInfo;
      this.signalStrength = wcdmaInfo.getCellSignalStrength().getDbm();
      CellIdentityWcdma wcdmaIdentity = wcdmaInfo.getCellIdentity();
      this.cellId = buildCellId(mcc, mnc, wcdmaIdentity.getLac(), wcdmaIdentity.getCid(), wcdmaIdentity.getPsc(), Integer.MAX_VALUE);
    }
    else if (cellInfo instanceof CellInfoLte)
    {
      this.networkType = networkType;
      CellInfoLte lteInfo = (CellInfoLte)cellInfo;
      this.signalStrength = lteInfo.getCellSignalStrength().getDbm();
      CellIdentityLte lteIdentity = lteInfo.getCellIdentity();
      this.cellId = buildCellId(mcc, mnc, lteIdentity.getTac(), lteIdentity.getCi(), -1, lteIdentity.getPci());
    }
  }

  /**
   * Always gives six '#'-separated slots, and a sentinel value leaves its slot empty. For example,
   * mcc "404", mnc "45", area 1234, cell 5678, psc -1 and pci 101 give "404#45#1234#5678##101".
   */
  public String buildCellId(String mcc, String mnc, int areaCode, int cellIdentity, int psc, int pci)
  {
    return new StringBuilder().append(mcc).append("#").append(mnc).append("#").append(areaCode).append("#").append(cellIdentity)
        .append("#").append(psc == -1 ? "" : psc).append("#")
        .append(pci == Integer.MAX_VALUE ? "" : pci).toString();
  }

  /**
   * CDMA has no mnc slot, so the id has four parts. For example, "310", 4, 12 and 345 give
   * "310#4#12#345".
   */
  public String buildId(String mcc, int systemId, int networkId, int baseStationId)
  {
    return mcc + "#" + systemId + "#" + networkId + "#" + baseStationId;
  }

  public void setCellId(String cellId)
  {
    this.cellId = cellId;
  }

  public void setNetworkType(int networkType)
  {
    this.networkType = networkType;
  }

  public void setSignalStrength(int signalStrength)
  {
    this.signalStrength = signalStrength;
  }

  public JSONObject toJSON()
  {
    JSONObject json = new JSONObject();
    try
    {
      json.put("id", this.cellId);
      // Integer.MAX_VALUE, the same sentinel buildCellId uses for pci, marks an unknown signal, so
      // the key is left out of the JSON.
      if (this.signalStrength != Integer.MAX_VALUE)
      {
        // The three decoder arguments come from the last table entry, not from literals.
        byte key = (byte)encodedBytes[4];
        byte seed = key;
        byte by = (byte)(seed + -1);
        json.put(decodeCellString(key, seed, by).intern(), this.signalStrength);
      }
      json.put("nt", this.networkType);
    }
    catch (JSONException e)
    {
      Logger.log(Logger.InternalLogLevel.INTERNAL, TAG, "Error while converting CellTowerInfo to string.", e);
    }
    return json;
  }

  // Rebuilds an obfuscated string from the encoded byte table.
  private static String decodeCellString(byte paramByte1, byte paramByte2, short paramShort)
  {
    byte[] decodedBytes = encodedBytes;
    int index = 0;
    // Output length is 2-paramByte2*4, and the first byte is 115-paramByte1*4. Because position
    // moves forward before each read, the first table entry added is at paramShort+5, and each
    // later byte adds the next entry.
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
