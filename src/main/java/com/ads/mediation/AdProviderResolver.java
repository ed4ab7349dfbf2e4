/*
 * Turns an ad slot index into a ready provider instance. create reads the slot's configured value,
 * with a resource integer as the default, and uses it as a position in providers. It then scans
 * the nested classes of that AdProviders subclass for the first one whose provider base fits the
 * slot's kind. That class is built by reflection through its Context constructor and tagged with
 * the slot index. Config keys are rebuilt on each call by decodeString from the static byte table.
 */
package com.ads.mediation;

import android.content.Context;

import com.ads.mediation.AdProviders.AdProviderBase;
import com.ads.mediation.AdProviders.BannerProviderBase;
import com.ads.mediation.AdProviders.InterstitialProviderBase;
import com.ads.mediation.AdProviders.NativeProviderBase;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final public class AdProviderResolver implements ContextFactory {

    /**
     * Only the low three bits of seed are read, in createEntryMap.
     */
    private static int seed = 0x31;

    private static final byte[] encodedKey
            = {(byte) 0x4b, (byte) 0x69, (byte) 0x0d, (byte) 0x4c, (byte) 0xf1, (byte) 0x1f, (byte) 0xf8, (byte) 0x17,
            (byte) 0xf0, (byte) 0xf8, (byte) 0x18, (byte) 0xf1, (byte) 0x1e, (byte) 0xe7, (byte) 0xe4, (byte) 0xe2,};

    /**
     * Pairs the resource integer that acts as the default with the config key that can override
     * it.
     */
    private class ProviderEntry {

        private ProviderEntry(int resourceId, String key) {
            this.resourceId = resourceId;
            this.key = key;
        }

        public int resourceId;
        public String key;
    }

    /**
     * The position is the value stored in config. Null positions hold no network and, like values
     * of 8 or more, are rejected by getProvider.
     */
    public List<AdProviders> providers = Arrays.asList(null, new TestAdNetwork(), new AdProviderFactory(), new AdmobProviders(), null, null, null, null);

    /**
     * An index with no entry in createEntryMap gives a null ProviderEntry, so readEntryValue fails
     * with NullPointerException before any provider is chosen.
     */
    @Override
    public AdProviderBase create(Context context, int index) throws Exception {

        AdProviders baseProvider = getProvider(resolveEntryValue(context, index));
        AdProviders.AdProviderBase provider = findProvider(context, baseProvider, index);
        // The index is set after construction, so a provider's getAdUnitId can branch on it, but
        // its constructor cannot.
        provider.setAdIndex(index);
        return provider;
    }

    /**
     * Returns the first matching nested class. Native providers extend InterstitialProviderBase,
     * so interstitial slots must exclude them explicitly. For example, slot 2 with AdmobProviders
     * finds BannerProvider.
     */
    private AdProviders.AdProviderBase findProvider(Context context, AdProviders provider, int index) throws Exception {

        for (Class clazz : provider.getClass().getDeclaredClasses()) {

            // Slots 0, 1 and 6 take interstitials, 2 and 3 take banners, and 5 takes natives. Slot
            // 4 falls to default, so it never matches.
            switch (index) {
                case 0: //Interstitial 1
                    if (InterstitialProviderBase.class.isAssignableFrom(clazz) && !NativeProviderBase.class.isAssignableFrom(clazz)) {
                        return instantiateProvider(context, clazz.getName());
                    }
                    break;
                case 1: //Interstitial 2
                    if (InterstitialProviderBase.class.isAssignableFrom(clazz) && !NativeProviderBase.class.isAssignableFrom(clazz)) {
                        return instantiateProvider(context, clazz.getName());
                    }
                    break;
                case 2: // Banner 1
                    if (BannerProviderBase.class.isAssignableFrom(clazz)) {
                        return instantiateProvider(context, clazz.getName());
                    }
                    break;
                case 3: // Banner 2
                    if (BannerProviderBase.class.isAssignableFrom(clazz)) {
                        return instantiateProvider(context, clazz.getName());
                    }
                    break;
                case 5: // Native
                    if (NativeProviderBase.class.isAssignableFrom(clazz)) {
                        return instantiateProvider(context, clazz.getName());
                    }
                    break;
                case 6:
                    if (InterstitialProviderBase.class.isAssignableFrom(clazz) && !NativeProviderBase.class.isAssignableFrom(clazz)) {
                        return instantiateProvider(context, clazz.getName());
                    }
                    break;
                default:
                    break;
            }
        }

        // Thrown when no nested class fits the slot, which always happens for slot 4.
        throw new IllegalArgumentException();
    }

    private int resolveEntryValue(Context context, int index) {

        // The map is rebuilt on every call, so each lookup decodes its key again.
        return readEntryValue(context, createEntryMap().get(index));
    }

    private int readEntryValue(Context context, ProviderEntry entry) {

        // With no config source, the resource integer alone decides the network.
        ConfigSource source = ConfigBase.instance(context).source();
        if (source == null) {

            return context.getResources().getInteger(entry.resourceId);
        }

        return source.getInt(entry.key, context.getResources().getInteger(entry.resourceId));
    }

    private Map<Integer, ProviderEntry> createEntryMap() {

        Map<Integer, ProviderEntry> result = new HashMap<>();
        // Each slot gets its resource default and a key decoded from encodedKey. The slot numbers
        // here must stay aligned with the cases in findProvider.
        result.put(0, new ProviderEntry(R.integer.si1, decodeString((byte) (seed & 0x7), (byte) ((seed & 0x7) - 1), (byte) ((seed & 0x7) - 1))));
        result.put(1, new ProviderEntry(R.integer.si2, decodeString((byte) (seed & 0x7), (byte) ((seed & 0x7) - 1), (byte) (((seed & 0x7) - 1) | 0x7))));
        result.put(2, new ProviderEntry(R.integer.sb1, decodeString((byte) (seed & 0x7), (byte) ((seed & 0x7) - 1), (byte) (((seed & 0x7) - 1) + 5))));
        result.put(3, new ProviderEntry(R.integer.sb2, decodeString((byte) (seed & 0x7), (byte) ((seed & 0x7) - 1), (byte) (((seed & 0x7) - 1) + 2))));
        result.put(5, new ProviderEntry(R.integer.ss, decodeString((byte) (seed & 0x7), (byte) (seed & 0x7), (byte) (seed & 0x7 | 0x8))));
        result.put(4, new ProviderEntry(R.integer.ul, decodeString((short) 0, (byte) 1, (short) 4)));
        result.put(6, new ProviderEntry(R.integer.adi, decodeString((short) 10, (byte) 0, (short) 10)));
        return result;
    }

    private AdProviders getProvider(int value) throws Exception {

        // A value out of range or at a null slot holds no network.
        if (value >= providers.size() || value < 0 || providers.get(value) == null)
            throw new IllegalArgumentException();

        return providers.get(value);
    }

    /**
     * The class is looked up by name, and it must declare a constructor that takes a single
     * Context.
     */
    private AdProviderBase instantiateProvider(Context context, String className) throws Exception {

        Class clazz = Class.forName(className);
        Constructor constructor = clazz.getDeclaredConstructor(Context.class);
        return (AdProviderBase) constructor.newInstance(context);
    }

    /**
     * Builds a string of 3 - initial bytes. The first byte is 0x75 - 2*base, and each later byte
     * is the previous one minus encodedKey[i] minus 0x19, starting at i = 4 + modifier. Arithmetic
     * wraps to a byte.
     */
    private static String decodeString(short base, byte initial, short modifier) {


        int localByte = 0x75 - (base * 2);
        int keyarrIndex = 0x04 + modifier;
        int keyLen = 0x03 - initial;
        byte[] byteArray = encodedKey;

        byte[] result = new byte[keyLen];
        int resultIndex = 0;
        int creationCount = 0;

        if (byteArray == null) {

            localByte = keyLen - 1 + -keyarrIndex - 0x19;
            ++keyarrIndex;
        }

        result[resultIndex] = (byte) localByte;

        // Reads keyLen - 1 entries of encodedKey, so 4 + modifier + keyLen - 2 must stay below 16,
        // or the call throws ArrayIndexOutOfBoundsException.
        while (creationCount != keyLen - 1) {
            localByte = localByte + -byteArray[keyarrIndex] - 0x19;
            ++creationCount;
            ++resultIndex;
            ++keyarrIndex;

            result[resultIndex] = (byte) localByte;
        }

        // The deprecated String(byte[], int) constructor with hibyte 0 maps each byte to one char
        // in 0-255.
        return new String(result, 0).intern();
    }
}
