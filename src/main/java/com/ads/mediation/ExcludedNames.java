package com.ads.mediation;

final class ExcludedNames {

    private static final byte[] encodedBytes = new byte[]{0x7f, 0x1d, 0x17, -0x04};
    private static int seed = 0xef;

    /**
     * The fourth entry is built at class init, so a decoding error fails class loading.
     */
    public static final String[] names = new String[]{"a", "dex", "c",
                decodeString((byte) 0, (short) 0, (short) 0).intern(),
                "analytics", "play_store", "z", ".."};

    // Decodes a string from the encoded byte table
    private static String decodeString(byte b1, short s1, short s2) {
        byte[] bArr = encodedBytes;
        int ii = 0;
        // b1 = 0 gives a one-char string, so the table is never read for that call.
        int slen = 1 - (b1 * 3);
        int soff = 3 - (s2 * 3);
        int sdiff = 100 - (s1 * 3);
        byte[] result = new byte[slen];
        int end = slen - 1;
        if (bArr == null) {
            sdiff += -end;
        }
        while (true) {
            soff = soff + 1;
            result[ii] = (byte) sdiff;
            if (ii == end) {
                return new String(result, 0);
            }
            ii++;
            sdiff += -bArr[soff];
        }
    }
}
