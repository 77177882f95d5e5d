/*
 * Checks several helper singletons and parcelable classes one behaviour at a time: push sending,
 * image fetching, JSON file reading, connectivity, shop details, catalog codes and blank-field
 * validation. The shop-details and catalog tests write objects to a Parcel, rewind it and rebuild
 * them through CREATOR to show the fields survive the trip.
 */
package com.belvoto.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HelperLibraryTest {

    @Test
    public void pushMessageNeedsAServerKey() {
        // A non-empty server key gives SUCCESS here; an empty one gives FAILURE.
        assertEquals("SUCCESS", GcmUtil.getInstance().sendGcmMessage(3600, "Drink warm water", "server-key", "/topics/remedies"));
        assertEquals("FAILURE", GcmUtil.getInstance().sendGcmMessage(3600, "Drink warm water", "", "/topics/remedies"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageFromAUrl() {
        // A 16 by 12 image decodes. A URL serving non-image bytes and one with nothing behind it
        // both give null.
        Bitmap leaf = FileAndImageUtil.getInstance().getBitmapFromURL("https://downloads.example/images/leaf.png");
        assertEquals(16, leaf.getWidth());
        assertEquals(12, leaf.getHeight());
        assertNull(FileAndImageUtil.getInstance().getBitmapFromURL("https://downloads.example/about/aidb.sqlite"));
        assertNull(FileAndImageUtil.getInstance().getBitmapFromURL("https://downloads.example/images/missing.png"));
    }

    @Test
    public void jsonFileAndABadFileAfterIt() throws Exception {
        File good = File.createTempFile("remedy", ".json");
        // Fields split over two lines still parse into one object.
        Files.write(good.toPath(), "{\"symptom\": \"cough\",\n \"remedy\": \"ginger\"}".getBytes());
        JSONObject remedy = JsonParser.getInstance().getJSONObject(good.getPath());
        assertEquals("ginger", remedy.getString("remedy"));

        File bad = File.createTempFile("remedy", ".json");
        Files.write(bad.toPath(), "{\"symptom\": ".getBytes());
        // A truncated file gives null, and reading the good file again afterwards must not throw.
        assertNull(JsonParser.getInstance().getJSONObject(bad.getPath()));
        JsonParser.getInstance().getJSONObject(good.getPath());
        // A path with no file behind it also gives null.
        assertNull(JsonParser.getInstance().getJSONObject(bad.getPath() + ".missing"));
    }

    @Test
    public void connectivityIsWifiOrMobile() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only Wi-Fi and mobile count as connected. A connected Ethernet network returns false, as
        // does no active network at all.
        int[] types = {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_ETHERNET};
        boolean[] connected = {true, true, false};
        for (int i = 0; i < types.length; i++) {
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, types[i], 0, true, NetworkInfo.State.CONNECTED));
            assertEquals(connected[i], NetworkUtil.getInstance().getConnectivityStatusAsBoolean(context));
        }
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(NetworkUtil.getInstance().getConnectivityStatusAsBoolean(context));
    }

    @Test
    public void shopDetailsStopAtTheFirstMissingKeyAndCrossAParcel() throws Exception {
        JSONObject shop = new JSONObject();
        // Twenty keys, each stored with the value "<key> value".
        String[] keys = {"shop_name", "category", "sub_category", "district", "city_or_town", "area_within_city",
                "phone_number", "catalog_server_ip_with_port", "catalog_format", "shopping_mode_message",
                "catalog_server_ssid", "catalog_fetch_title", "is_catalog_server_enabled",
                "mandatory_cloud_notification", "can_be_called_on_phone", "admin_email", "can_be_emailed", "ad_url",
                "inline_notification", "offer_description"};
        for (String key : keys) {
            shop.put(key, key + " value");
        }
        AdsGenie complete = new AdsGenie(shop.toString());
        assertEquals("shop_name value", complete.getShopName());
        // getmAddress returns the district value.
        assertEquals("district value", complete.getmAddress());
        assertEquals("phone_number value", complete.getPhoneNumber());
        assertEquals("offer_description value", complete.getOfferDescription());
        // toString joins the shop name and a null second part with a semicolon.
        assertEquals("shop_name value;null", complete.toString());
        Parcel parcel = Parcel.obtain();
        complete.writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts where writing began.
        parcel.setDataPosition(0);
        AdsGenie rebuilt = AdsGenie.CREATOR.createFromParcel(parcel);
        assertEquals("shop_name value", rebuilt.getShopName());
        assertEquals("district value", rebuilt.getmAddress());
        assertEquals("offer_description value", rebuilt.getOfferDescription());

        // Without city_or_town, district (which comes before it) is still read, but the city and
        // the later phone number stay null. Parsing stops at the first missing key.
        shop.remove("city_or_town");
        AdsGenie partial = new AdsGenie(shop.toString());
        assertEquals("district value", partial.getShopLocationDistrict());
        assertEquals("district value", partial.getmAddress());
        assertNull(partial.getShopLocationCityOrTown());
        assertNull(partial.getShopPhoneNumber());
    }

    @Test
    public void catalogItemCodeCrossesAParcel() {
        Parcel parcel = Parcel.obtain();
        new CatalogItem("NAT-042").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals("NAT-042", CatalogItem.CREATOR.createFromParcel(parcel).getItemCode());
    }

    @Test
    public void blankFieldIsNotCorrect() {
        // A value of only spaces and a tab is rejected; a ten-digit number is accepted.
        assertFalse(ValidationUtil.getInstance().isFieldValueCorrect("mobile_number", " \t"));
        assertTrue(ValidationUtil.getInstance().isFieldValueCorrect("mobile_number", "9876543210"));
    }
}
