/*
 * Robolectric tests that send ad commands through the static GameActivityBase.processEvent and
 * check the banner layout, the interstitial, and the lines written back to Lua. The interstitial
 * is process-wide through MgmgInterstitialManager, so tests must leave it closed. Helpers find
 * views by class or by the text the demo ads show. Callbacks come back tagged with the id given at
 * BMInit, not the id of the command that caused them.
 */
package com.adsmogo.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dordevik.GameActivityBase;
import com.dordevik.TestSupport;
import com.dordevik.mgmg.av.MgmgLayout;
import com.dordevik.mgmg.controller.adsmogoconfigsource.MgmgConfigCenter;
import com.dordevik.mgmg.itl.MgmgInterstitial;
import com.dordevik.mgmg.itl.MgmgInterstitialManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The banner and the interstitial, driven by Lua commands to GameActivityBase. */
@RunWith(RobolectricTestRunner.class)
public class MogoAdsInterstitialTest {
	private GameActivityBase activity;

	@Before
	public void setUp() throws Exception {
		// Clears config cached in memory by an earlier test, so each test loads its config again.
		MgmgConfigCenter.ramConfigMap.clear();
		TestSupport.useAdServer();
		TestSupport.captureOut();
		activity = Robolectric.buildActivity(GameActivityBase.class).setup().get();
		// BMInit with id 7 is why the ACK lines below carry [7] even though send uses 9.
		GameActivityBase.processEvent("BMInit", "", 7);
	}

	private static void send(String event, String params) {
		// The callback id 9 isn't the one ad results come back on.
		GameActivityBase.processEvent(event, params, 9);
	}

	private MgmgLayout banner(GameActivityBase a) {
		// Looks only at direct children of the content view and returns the first MgmgLayout, or
		// null.
		ViewGroup content = a.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof MgmgLayout) {
				return (MgmgLayout) content.getChildAt(i);
			}
		}
		return null;
	}

	/** The TextView showing text under v, or null. */
	private static TextView find(View v, String text) {
		// Depth-first search in child order; the first match wins.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private TextView shownBanner(GameActivityBase a) throws Exception {
		// Waits both for the layout and for the demo ad's text to appear inside it.
		TestSupport.waitFor(() -> banner(a) != null && find(banner(a), "DemoBanner") != null);
		return find(banner(a), "DemoBanner");
	}

	private static int vertical(View v) {
		// Masking drops the horizontal bits, e.g. TOP combined with CENTER_HORIZONTAL gives TOP.
		return ((FrameLayout.LayoutParams) v.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK;
	}

	@Test
	public void createBannerADPlacesTheNamedBannerAtTopOrBottom() throws Exception {
		// "true" places the banner at the top and "false" at the bottom.
		send("createBannerAD", "true");
		assertTrue(shownBanner(activity).isShown());
		assertEquals(Gravity.TOP, vertical(banner(activity)));

		// A fresh activity, because the command acts on the newest one, and the banner is looked
		// up there.
		GameActivityBase second = Robolectric.buildActivity(GameActivityBase.class).setup().get();
		send("createBannerAD", "false");
		assertTrue(shownBanner(second).isShown());
		assertEquals(Gravity.BOTTOM, vertical(banner(second)));
	}

	@Test
	public void showBannerADHidesAndShowsTheBanner() throws Exception {
		// Hiding before any banner exists must not create one.
		send("showBannerAD", "false");
		TestSupport.waitFor(() -> true);
		assertNull(banner(activity));

		send("createBannerAD", "true");
		TextView ad = shownBanner(activity);
		assertTrue(ad.isShown());
		// "false" and "hide" hide the same view; "true" and "show" show it again, and the view is
		// never replaced.
		send("showBannerAD", "false");
		assertFalse(ad.isShown());
		send("showBannerAD", "show");
		assertTrue(ad.isShown());
		send("showBannerAD", "hide");
		assertFalse(ad.isShown());
		send("showBannerAD", "true");
		assertTrue(ad.isShown());
	}

	@Test
	public void bannerClickReachesLua() throws Exception {
		send("createBannerAD", "true");
		shownBanner(activity).performClick();
		// The click arrives on Lua's id 7 with the banner's name.
		TestSupport.waitFor(() -> TestSupport.out().contains("Lua <- [7] ACK_BMAdClicked DemoBanner"));
	}

	@Test
	public void showPopupADShowsClicksAndCloses() throws Exception {
		// The interstitial is shared by the process: close whatever an earlier test left open.
		send("showPopupAD", "hide");
		MgmgInterstitial itl = MgmgInterstitialManager.shareInstance().defaultInterstitial();
		// Showing before a ration is ready would show nothing, so the test waits for one.
		TestSupport.waitFor(() -> itl.getMgmgConfigCenter().getShowableRation() != null);
		View content = activity.findViewById(android.R.id.content);

		send("showPopupAD", "show");
		TestSupport.waitFor(() -> TestSupport.out().contains("Lua <- [7] ACK_BMAdPopup DemoPopup"));
		// The expected toast text as it stands.
		assertEquals("看广告即得金币,点击广告得更多", ShadowToast.getTextOfLatestToast());
		TextView ad = find(content, "DemoPopup");
		assertNotNull(ad);
		assertTrue(ad.isShown());

		ad.performClick();
		TestSupport.waitFor(() -> TestSupport.out().contains("Lua <- [7] ACK_BMAdClicked DemoPopup"));

		// hide removes the ad view at once, with no wait needed.
		send("showPopupAD", "hide");
		assertNull(find(content, "DemoPopup"));
	}

	@Test
	public void unknownAppKeyGetsNoAds() throws Exception {
		// A key the test server doesn't know; the banner must fail cleanly.
		MogoAdsInterstitial ads = new MogoAdsInterstitial(activity, "nokey0009appkey");
		ads.createBannerAds(true);
		// The failure shows only as a log line under this tag as it stands.
		TestSupport.waitFor(() -> ShadowLog.getLogsForTag("$1$").stream()
				.anyMatch(l -> "onFailedReceiveAd".equals(l.msg)));
		// Proves the request still reached the server, with adtype=1 for a banner.
		assertTrue(TestSupport.serverLog().contains("appid=nokey0009appkey&adtype=1"));
		// The layout is attached but stays empty.
		assertEquals(0, banner(activity).getChildCount());

		MgmgInterstitial itl = new MgmgInterstitial(activity, "nokey0009appkey");
		itl.setMgmgInterstitialListener(ads.adsMogoInterstitialListener);
		// Waits until config has been loaded, so the show below isn't ignored merely for being
		// early.
		TestSupport.waitFor(() -> itl.getMgmgConfigCenter().adsMogoConfigDataList.size() > 0);
		ViewGroup content = activity.findViewById(android.R.id.content);
		int children = content.getChildCount();
		itl.interstitialShow(true);
		TestSupport.waitFor(() -> true);
		// Same child count as before: showing added no view, and no popup ACK reached Lua.
		assertEquals(children, content.getChildCount());
		assertFalse(TestSupport.out().contains("ACK_BMAdPopup"));
	}
}
