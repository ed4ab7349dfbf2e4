package com.appodeal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.DataSetObserver;
import android.graphics.drawable.ColorDrawable;
import android.telephony.CellIdentityCdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellSignalStrengthCdma;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.appodeal.ads.interstitial.k;
import com.appodeal.ads.rewarded_video.f;
import com.appodeal.ads.video.e;
import com.inmobi.commons.core.configs.PublicKeyConfig;
import com.inmobi.signals.cell.CellTowerInfo;

import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.CellIdentityGsmBuilder;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellIdentityWcdmaBuilder;
import org.robolectric.shadows.CellInfoGsmBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellInfoWcdmaBuilder;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.CellSignalStrengthWcdmaBuilder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class AdSdkHostedClassesTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        i.j_2.clear();
        s.j.clear();
        p.h_2.clear();
        i.last = null;
        s.last = null;
        p.last = null;
    }

    private static JSONObject offer(String name, String ecpm) throws JSONException {
        JSONObject json = new JSONObject().put("package_name", name);
        return ecpm == null ? json : json.put("ecpm", ecpm);
    }

    private static z block(JSONObject... offers) {
        z block = new z();
        block.a.addAll(Arrays.asList(offers));
        return block;
    }

    private RelativeLayout overlay() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (RelativeLayout) content.getChildAt(content.getChildCount() - 1);
    }

    // Checks the grey full-screen overlay and its rows as "index name placement ecpm".
    private ListView shownList(String... rows) {
        RelativeLayout overlay = overlay();
        assertEquals(0xFF555555, ((ColorDrawable) overlay.getBackground()).getColor());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, overlay.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, overlay.getLayoutParams().height);
        ListView list = (ListView) overlay.getChildAt(0);
        assertEquals(rows.length, list.getAdapter().getCount());
        for (int n = 0; n < rows.length; n++) {
            com.appodeal.ads.utils.i row = (com.appodeal.ads.utils.i) list.getAdapter().getItem(n);
            assertEquals(rows[n], row.a + " " + row.b + " " + row.c + " " + row.d);
        }
        return list;
    }

    private void tap(ListView list, int position) {
        RelativeLayout overlay = overlay();
        list.performItemClick(null, position, position);
        assertNull(overlay.getParent());
    }

    @Test
    public void debugListsBuildTheirSharedInstanceOnce() {
        assertSame(k.e(), k.e());
        assertTrue(k.e().c instanceof k);
        assertSame(f.e(), f.e());
        assertTrue(f.e().c instanceof f);
        assertSame(e.e(), e.e());
        assertTrue(e.e().c instanceof e);
    }

    @Test
    public void interstitialListShowsFirstListThenSecondAndReportsTaps() throws Exception {
        i.Lists lists = new i.Lists();
        lists.a.add(offer("one:top", "1.5"));
        lists.a.add(offer("broken:x", null));
        lists.a.add(offer("two:mid", "2"));
        lists.b.add(offer("three:low", "0.5"));
        lists.b.add(offer("four:end", "0.1"));
        i.j_2.add(new i.Lists());
        i.j_2.add(lists);

        new k().a(activity, 1, 0);
        tap(shownList("0 one top 1.5", "2 two mid 2", "3 three low 0.5", "4 four end 0.1"), 1);
        assertEquals(new i.Choice("i.a", 2, true, 1), i.last);

        new k().a(activity, 1, 0);
        tap(shownList("0 one top 1.5", "2 two mid 2", "3 three low 0.5", "4 four end 0.1"), 3);
        assertEquals(new i.Choice("i.b", 1, true, 1), i.last);
    }

    @Test
    public void videoListsShowTheirBlockAndReportTaps() throws Exception {
        s.j.add(block());
        s.j.add(block(offer("a:b", "3"), new JSONObject(), offer("c:d", "4")));
        new f().a(activity, 1, 0);
        tap(shownList("0 a b 3", "2 c d 4"), 1);
        assertEquals(new i.Choice("s.a", 2, true, 1), s.last);

        p.h_2.add(block(offer("g:h", "5"), offer("no-ecpm:x", null), offer("m:n", "6")));
        new e().a(activity, 0, 0);
        tap(shownList("0 g h 5", "2 m n 6"), 1);
        assertEquals(new i.Choice("p.a", 2, true, 0), p.last);
    }

    @Test
    public void longPressTellsTheAdapterAndTapsNothing() throws Exception {
        i.Lists lists = new i.Lists();
        lists.a.add(offer("one:top", "1"));
        i.j_2.add(lists);
        s.j.add(block(offer("a:b", "3")));
        p.h_2.add(block(offer("g:h", "5")));
        int[] changes = {0};
        Runnable[] screens = {
            () -> new k().a(activity, 0, 0), () -> new f().a(activity, 0, 0), () -> new e().a(activity, 0, 0)
        };
        for (Runnable screen : screens) {
            screen.run();
            RelativeLayout overlay = overlay();
            ListView list = (ListView) overlay.getChildAt(0);
            list.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    changes[0]++;
                }
            });
            assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0));
            assertSame(activity.findViewById(android.R.id.content), overlay.getParent());
        }
        assertEquals(3, changes[0]);
        assertNull(i.last);
        assertNull(s.last);
        assertNull(p.last);
    }

    @Test
    public void publicKeyConfigRoundTripsAndChecksItsFields() throws Exception {
        PublicKeyConfig config = new PublicKeyConfig();
        assertEquals("pk", config.getType());
        PublicKeyConfig defaults = (PublicKeyConfig) config.getDefaultConfig();
        assertEquals("010001", defaults.getExponent());
        assertEquals("1", defaults.getVersion());
        assertEquals(128, defaults.getModulus().length());
        assertTrue(defaults.isValid());

        JSONObject json = defaults.toJson();
        assertEquals(4, json.length());
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            json.put(key, "new " + key);
        }
        config.fromJson(json);
        JSONObject back = config.toJson();
        int kept = 0;
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            kept += back.getString(key).equals("new " + key) ? 1 : 0;
        }
        assertEquals(4, kept);
        assertEquals("new e", config.getExponent());
        assertTrue(config.getModulus().startsWith("new "));
        assertTrue(config.isValid());

        json.put("ver", "  ");
        config.fromJson(json);
        assertFalse(config.isValid());

        json.remove("alg");
        assertThrows(JSONException.class, () -> new PublicKeyConfig().fromJson(json));
    }

    // Checks toJSON: id, nt and one more key holding the signal.
    private static void assertCell(CellInfo info, String id, int dbm) throws JSONException {
        JSONObject json = new CellTowerInfo(info, "310", "260", 13).toJSON();
        assertEquals(3, json.length());
        assertEquals(id, json.getString("id"));
        assertEquals(13, json.getInt("nt"));
        json.remove("id");
        json.remove("nt");
        assertEquals(dbm, json.getInt(json.keys().next()));
    }

    @Test
    public void cellTowerInfoReadsEachNetworkKind() throws Exception {
        assertCell(CellInfoGsmBuilder.newBuilder()
                .setCellIdentity(CellIdentityGsmBuilder.newBuilder().setLac(11).setCid(22).build())
                .setCellSignalStrength(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-71).build())
                .build(), "310#260#11#22##", -71);
        assertCell(new CellInfoCdma(0, true, 0L, new CellIdentityCdma(33, 44, 55, 0, 0, null, null),
                new CellSignalStrengthCdma(-88, -10, -88, -10, 5)), "310#44#33#55", -88);
        assertCell(CellInfoWcdmaBuilder.newBuilder()
                .setCellIdentity(CellIdentityWcdmaBuilder.newBuilder().setLac(12).setCid(23).setPsc(34).build())
                .setCellSignalStrength(CellSignalStrengthWcdmaBuilder.newBuilder().setRscp(-95).build())
                .build(), "310#260#12#23#34#", -95);
        assertCell(CellInfoLteBuilder.newBuilder()
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setTac(13).setCi(24).setPci(35).build())
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-100).build())
                .build(), "310#260#13#24##35", -100);
    }

    @Test
    public void cellTowerInfoLeavesOutAMissingSignal() throws Exception {
        CellTowerInfo info = new CellTowerInfo();
        info.setCellId("310#1#2#3");
        info.setNetworkType(4);
        info.setSignalStrength(Integer.MAX_VALUE);
        JSONObject json = info.toJSON();
        assertEquals(2, json.length());
        assertEquals("310#1#2#3", json.getString("id"));
        assertEquals(4, json.getInt("nt"));
    }
}
