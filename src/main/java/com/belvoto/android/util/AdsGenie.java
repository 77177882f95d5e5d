/*
 * Turns one shop's JSON details into string fields in the constructor and keeps the raw JSON
 * beside them. Getters and setters read and change the parsed fields, but only the raw JSON is
 * written to a Parcel, and CREATOR feeds it back through the constructor, so a rebuilt object is
 * parsed afresh. Values changed through setters do not survive that trip and come back as parsed.
 * deviceName and isSubscribed, which the JSON never fills, come back at their defaults of null and
 * false.
 */
package com.belvoto.android.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONObject;

/**
 * Holds one shop's details parsed from a JSON string. That string crosses a Parcel, so an object
 * rebuilt from a Parcel is parsed again from the same details.
 */
public class AdsGenie implements Parcelable {

    /**
     * Never read from the JSON, so it is null until setDeviceName is called and null again on any
     * object rebuilt from a Parcel.
     */
    private String deviceName;
    private String shopName;
    /**
     * Neither parsed nor written to the Parcel, so it starts false in every new or rebuilt object.
     */
    private boolean isSubscribed;
    private String menuCardServerIpWithPort;
    private String menuCardFormat;
    private String shopCategory;
    private String shopSubCategory;
    private String shopLocationDistrict;
    private String shopLocationCityOrTown;
    private String shoppingModeMessage;
    /**
     * Set at the end of the constructor to the district value, so it is null when parsing stops
     * before the district key.
     */
    private String mAddress = null;
    /**
     * The only state written to a Parcel; every other field is rebuilt from it.
     */
    private String completeShopDetailsAsJsonString;
    private String shopAreaWithinCity;
    private String shopPhoneNumber;
    private String menuCardServerSsid;
    private String catalogFetchTitle;
    /**
     * These public fields hold JSON values as strings even when they read like flags:
     * JSONObject.getString coerces a JSON true to the text "true", so callers compare text, not
     * booleans.
     */
    public String isCatalogServerEnabled;
    public String mandatoryCloudNotification;
    public String phoneNumber;
    public String canBeCalledOnPhone;
    public String emailId;
    public String emailPreferred;
    public String adUrl;
    public String inlineNotification;
    public String offerDescription;

    private static final String TAG = AdsGenie.class.getSimpleName();

    /**
     * Each getString throws JSONException when its key is absent, and the single catch ends the
     * parse there: fields read before the missing key keep their values and the rest stay null.
     * For example, JSON lacking "district" leaves shopName, shopCategory and shopSubCategory set,
     * but shopLocationDistrict through offerDescription stay null. Text that is not a JSON object
     * fails at the first step and leaves every parsed field null. The exception is only logged, so
     * the constructor does not throw for bad JSON and callers must check fields for null.
     */
    public AdsGenie(String completeShopDetailsAsJsonString) {
        this.completeShopDetailsAsJsonString = completeShopDetailsAsJsonString;
        try {
            Log.d(TAG, "AdsGenie():completeShopDetailsAsJsonString: " + completeShopDetailsAsJsonString);
            JSONObject shopDetailsJson = new JSONObject(completeShopDetailsAsJsonString);
            // The key name comes from BelvotoConstants, while every other field uses a literal
            // key.
            shopName = shopDetailsJson.getString(BelvotoConstants.shopNameTag); // shop Name
            Log.d(TAG, "entityName: " + shopName);
            shopCategory = shopDetailsJson.getString("category"); // shop Category
            Log.d(TAG, "entityCategory: " + shopCategory);
            shopSubCategory = shopDetailsJson.getString("sub_category") ;
            Log.d(TAG, "shopSubCategory: " + shopSubCategory);
            shopLocationDistrict = shopDetailsJson.getString("district"); // place the Shop is located in
            Log.d(TAG, "shopLocationDistrict: " + shopLocationDistrict);
            shopLocationCityOrTown = shopDetailsJson.getString("city_or_town");
            Log.d(TAG, "shopLocationCityOrTown: " + shopLocationCityOrTown);
            shopAreaWithinCity = shopDetailsJson.getString("area_within_city") ;
            Log.d(TAG, "shopAreaWithinCity: " + shopAreaWithinCity);
            // phone_number is read again into phoneNumber below, so both fields start equal, but
            // their setters change them independently.
            shopPhoneNumber = shopDetailsJson.getString("phone_number") ;
            Log.d(TAG, "shopPhoneNumber: " + shopPhoneNumber);
            menuCardServerIpWithPort = shopDetailsJson.getString("catalog_server_ip_with_port") ;
            Log.d(TAG, "menuCardServerIpWithPort: " + menuCardServerIpWithPort);
            menuCardFormat = shopDetailsJson.getString("catalog_format") ;
            Log.d(TAG, "menuCardFormat: " + menuCardFormat);
            shoppingModeMessage = shopDetailsJson.getString("shopping_mode_message");
            Log.d(TAG, "shoppingModeMessage: " + shoppingModeMessage);
            menuCardServerSsid = shopDetailsJson.getString("catalog_server_ssid");
            Log.d(TAG, "menuCardServerSsid: " + menuCardServerSsid);
            catalogFetchTitle = shopDetailsJson.getString("catalog_fetch_title");
            Log.d(TAG, "catalogFetchTitle: " + catalogFetchTitle);
            isCatalogServerEnabled = shopDetailsJson.getString("is_catalog_server_enabled");
            Log.d(TAG, "isCatalogServerEnabled: " + isCatalogServerEnabled);
            mandatoryCloudNotification = shopDetailsJson.getString("mandatory_cloud_notification");
            Log.d(TAG, "mandatoryCloudNotification: " + mandatoryCloudNotification);
            phoneNumber = shopDetailsJson.getString("phone_number");
            Log.d(TAG, "phoneNumber: " + phoneNumber);
            canBeCalledOnPhone = shopDetailsJson.getString("can_be_called_on_phone");
            Log.d(TAG, "canBeCalledOnPhone: " + canBeCalledOnPhone);
            emailId = shopDetailsJson.getString("admin_email");
            Log.d(TAG, "emailId: " + emailId);
            emailPreferred = shopDetailsJson.getString("can_be_emailed");
            Log.d(TAG, "canBeEmailed: " + emailPreferred);
            adUrl = shopDetailsJson.getString("ad_url");
            Log.d(TAG, "adUrl: " + adUrl);
            inlineNotification = shopDetailsJson.getString("inline_notification");
            Log.d(TAG, "inlineNotification: " + inlineNotification);
            offerDescription = shopDetailsJson.getString("offer_description");
            Log.d(TAG, "offerDescription: " + offerDescription);
        } catch (Exception e) {
            Log.d(TAG, "Exception during JSON parsing of completeShopDetailsAsJsonString: " + e.toString());
        }
        // Runs after the try, so it executes even when parsing failed; later calls to
        // setShopLocationDistrict do not update it.
        mAddress = shopLocationDistrict;
    }

    @Override
    public int describeContents() {
        // Zero because only a String is written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the shop details JSON that createFromParcel passes back to the constructor.
        dest.writeString(completeShopDetailsAsJsonString);
    }

    public static final Creator<AdsGenie> CREATOR =
            new Creator<AdsGenie>() {
                @Override
                public AdsGenie createFromParcel(Parcel source) {
                    // The string read back is the full shop details JSON.
                    return new AdsGenie(source.readString());
                }

                @Override
                public AdsGenie[] newArray(int size) {
                    return new AdsGenie[size];
                }
            };


    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String pdeviceName) {
        deviceName = pdeviceName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String pshopName) {
        // Setters change only the field, not completeShopDetailsAsJsonString, so the new value is
        // replaced by the parsed one after the object crosses a Parcel.
        shopName = pshopName;
    }

    /**
     * Returns the district copied in the constructor unless setmAddress has replaced it.
     */
    public String getmAddress() {
        return mAddress;
    }

    public void setmAddress(String pmAddress) {
        mAddress = pmAddress;
    }

    public String getShopAreaWithinCity() {
        return this.shopAreaWithinCity;
    }

    public void setShopAreaWithinCity(String shopAreaWithinCity) {
        this.shopAreaWithinCity = shopAreaWithinCity;
    }

    public String getShopPhoneNumber() {
        return this.shopPhoneNumber;
    }

    public void setShopPhoneNumber(String shopPhoneNumber) {
        this.shopPhoneNumber = shopPhoneNumber;
    }

    public String getMenuCardServerSsid() {
        return this.menuCardServerSsid;
    }

    public void setMenuCardServerSsid(String csSsid) {
        this.menuCardServerSsid = csSsid;
    }

    public String getShopCategory() {
        return this.shopCategory;
    }

    public void setShopCategory(String shopCategory) {
        this.shopCategory = shopCategory;
    }

    public String getShopSubCategory() {
        return this.shopSubCategory;
    }

    public void setShopSubCategory(String shopSubCategory) {
        this.shopSubCategory = shopSubCategory;
    }

    public String getShopLocationDistrict() {
        return this.shopLocationDistrict;
    }

    public void setShopLocationDistrict(String shopLocationDistrict) {
        this.shopLocationDistrict = shopLocationDistrict;
    }

    public String getShopLocationCityOrTown() {
        return this.shopLocationCityOrTown;
    }

    public void setShopLocationCityOrTown(String shopLocationCityOrTown) {
        this.shopLocationCityOrTown = shopLocationCityOrTown;
    }

    public String getShoppingModeMessage() {
        return this.shoppingModeMessage;
    }

    public void setShoppingModeMessage(String shoppingModeMessage) {
        this.shoppingModeMessage = shoppingModeMessage;
    }

    public String getMenuCardServerIpWithPort() {
        return this.menuCardServerIpWithPort;
    }

    public void setMenuCardServerIpWithPort(String menuCardServerIpWithPort) {
        this.menuCardServerIpWithPort = menuCardServerIpWithPort;
    }

    public String getMenuCardFormat() {
        return this.menuCardFormat;
    }

    public void setMenuCardFormat(String menuCardFormat) {
        this.menuCardFormat = menuCardFormat;
    }

    public String getCatalogFetchTitle() {
        return this.catalogFetchTitle;
    }

    public void setCatalogFetchTitle(String catalogFetchTitle) {
        this.catalogFetchTitle = catalogFetchTitle;
    }

    /**
     * False unless setIsSubscribed was called on this same instance, since parsing and parcelling
     * never set it.
     */
    public boolean getIsSubscribed() {
        return this.isSubscribed;
    }

    public void setIsSubscribed(boolean value) {
        this.isSubscribed = value;
    }

    public String getMandatoryCloudNotification() {
        return this.mandatoryCloudNotification;
    }

    public void setMandatoryCloudNotification(String value) {
        this.mandatoryCloudNotification = value;
    }

    /**
     * Returns the raw text from is_catalog_server_enabled, such as "true" for a JSON boolean, not
     * a parsed boolean.
     */
    public String getIsCatalogServerEnabled() {
        return this.isCatalogServerEnabled;
    }

    public void setIsCatalogServerEnabled(String value) {
        this.isCatalogServerEnabled = value;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public void setPhoneNumber(String value) {
        this.phoneNumber = value;
    }

    public String getCanBeCalledOnPhone() {
        return this.canBeCalledOnPhone;
    }

    public void setCanBeCalledOnPhone(String value) {
        this.canBeCalledOnPhone = value;
    }

    public String getEmailId() {
        return this.emailId;
    }

    public void setEmailId(String value) {
        this.emailId = value;
    }

    /**
     * Returns the value parsed from the can_be_emailed key.
     */
    public String getEmailPreferred() {
        return this.emailPreferred;
    }

    public void setEmailPreferred(String value) {
        this.emailPreferred = value;
    }

    public String getAdUrl() {
        return this.adUrl;
    }

    public void setAdUrl(String value) {
        this.adUrl = value;
    }

    public String getInlineNotification() {
        return this.inlineNotification;
    }

    public void setInlineNotification(String value) {
        this.inlineNotification = value;
    }

    public String getOfferDescription() {
        return this.offerDescription;
    }

    public void setOfferDescription(String value) {
        this.offerDescription = value;
    }

    @Override
    public String toString() {
        // deviceName is set only through setDeviceName and is never parsed, so it may show as null.
        return getShopName() + ";" + getDeviceName();
    }
}
