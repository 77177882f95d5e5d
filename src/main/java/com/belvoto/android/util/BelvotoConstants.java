/*
 * Holds the app's shared string keys, status values, delimiters, HTML fragments, default texts and
 * three font-size floats, all as public static fields with no methods, so any class can read them
 * without an instance. Many names pair a local key (camelCase, often ending in Pref) with a
 * snake_case tag of a different text, so keep each pair apart when editing. Fields without final
 * are shared mutable state: any class can reassign one, and every later reader sees the new value.
 * Fields with final and a literal value are constants that Java inlines at each use, so changing
 * one only reaches code rebuilt against it.
 */
package com.belvoto.android.util;

/**
 * This class holds all the app wide constants
 *
 */

public class BelvotoConstants {
    /**
     * Project identifier used when talking to Google or Firebase APIs; projectNameInAPIManagerConsole
     * repeats it with the appspot.com host suffix, so changing one requires the matching change in
     * the other.
     */
    public static String appNameAsInGoogleAPI = "YOUR_FIREBASE_PROJECT_ID";
    public static final String projectNameInAPIManagerConsole = "YOUR_FIREBASE_PROJECT_ID.appspot.com";
    /**
     * Uppercase "ACTION" differs from the lowercase value of action further down, and
     * String.equals is case-sensitive, so the two never match each other.
     */
    public static String ACTION = "ACTION";
    /**
     * Holds the same text as otpStatusRegistered, so a status compared against either field gives
     * the same result unless one of these non-final fields is reassigned.
     */
    public static String CONFIRM_OTP = "REGISTERED";
    public static String SMS_STATUS_SENT = "SMS_SENT";

    /**
     * YES and NO are single letters, so a stored flag must match "Y" or "N" exactly; "y" or "Yes"
     * fails an equals check.
     */
    public static final String YES = "Y";
    public static final String NO = "N";
    public static final String MANUAL_LOGIN = "MANUAL_LOGIN";
    /**
     * Numbers are kept as strings, so they suit text storage and equals comparison; arithmetic
     * needs parsing first, for example Integer.parseInt(TWENTY) gives 20.
     */
    public static final String ZERO = "0";
    public static final String THREE = "3";
    public static final String FIVE = "5";
    public static final String TWENTY = "20";
    public static final String TWO_FIFTY = "250";

    /**
     * Lifecycle values for a connection or task; CREATED, INITIATED, IN_PROGRESS, DISCONNECTING
     * and COMPLETED are distinct texts, so any code that checks a stage must compare against the
     * exact one.
     */
    public static final String CREATED = "CREATED";
    public static final String INITIATED = "INITIATED";
    public static final String IN_PROGRESS = "IN_PROGRESS";
    public static final String DISCONNECTING = "DISCONNECTING";
    public static final String COMPLETED = "COMPLETED";
    public static final String ONLINE = "ONLINE";
    public static final String OFFLINE = "OFFLINE";
    public static final String SUCCESS = "SUCCESS";
    /**
     * FAILED and FAILURE are different strings, so a check against one never matches a value
     * written with the other.
     */
    public static final String FAILED = "FAILED";
    public static final String FAILURE = "FAILURE";
    public static final String ENABLED = "ENABLED";
    public static final String DISABLED = "DISABLED";
    /**
     * Uppercase texts: "TRUE".equals("true") is false, although Boolean.parseBoolean ignores case
     * and reads "TRUE" as true.
     */
    public static final String TRUE = "TRUE";
    public static final String FALSE = "FALSE";
    public static final String DISCONNECT_UPDATE_FROM_FIREBASE = "DISCONNECT_UPDATE_FROM_FIREBASE";

    //Delimiters
    public static final String COMMA = ",";
    /**
     * Same text as the first entry of deviceNamesDefault and a leading part of both nRF_ names, so
     * startsWith(SHOPAD) matches SHOPAD001 and SHOPADTES alike.
     */
    public static final String SHOPAD = "SHOPAD";



    public static final String emptyString = "";
    /**
     * "[DEFAULT]" is the name Firebase gives the default app, so looking up an app by this value
     * reaches the default instance.
     */
    public static String firebaseInstance = "[DEFAULT]";
    public static String defaultOtpServerMobile = "9000000000";

    /**
     * Plain-text separators; lineIndentation is four spaces, while htmlLineIndentation below is
     * one non-breaking space entity, so four of those are needed for the same visual indent in
     * HTML.
     */
    public static final String forwardSlash = "/";
    public static final String lineBreak = "\n";
    public static final String semiColon = ";";
    public static final String dot = ".";
    public static final String colonWithSpace = ": ";
    public static final String lineIndentation = "    ";
    /**
     * HTML fragments for building markup as strings; htmlCloseTag and htmlQuote let attribute
     * values be quoted and a tag closed when text is joined piece by piece.
     */
    public static final String htmlLineBreak = "<br/>";
    public static final String htmlBullet = "<li>";

    public static final String htmlLineIndentation = "&nbsp;";
    public static final String htmlCloseTag = ">";
    public static final String htmlQuote = "\"";
    /**
     * The file name in this address is the same text as configFile, so renaming the remote file
     * needs both fields changed together.
     */
    public static final String deviceShopMappingJsonURL = "https://config.example/device_shop_map-v8.txt?attredirects=0&d=1";
    public static String configFile = "device_shop_map-v8.txt";
    public static String catalogTag = "catalog";
    public static String catalogAction = "catalogAction";
    public static String createCatalogTag = "create_catalog";
    public static String shopTemplate = "template";
    /**
     * Keys under which the device-to-shop mapping and its full JSON are kept once loaded, plus
     * jsonLoad, another key among them.
     */
    public static final String deviceNameShopNameMap = "deviceNameShopNameMap";
    public static final String deviceNameAndShopCompleteDetailsAsJson = "deviceNameAndShopCompleteDetailsAsJson";
    public static final String jsonLoad = "jsonLoad";
    //for preferences for various screens
    public static String locationUpdatedTimestamp = "locationUpdatedTimestamp";
    public static String locationPref = "locationPref";
    public static String gpsStatus = "gpsStatus";
    public static String locationLoadedFrom = "locationLoadedFrom";


    //for pref
    public static String appConfigPref = "appConfigPref";
    public static String colorsPref = "colorsPref";
    public static String emailAndEntityPref = "emailAndEntityPref";
    public static String aboutAppPref = "aboutAppPref";
    public static String sellerAccessPref = "sellerAccessPref";
    public static String sellerAdminPref = "sellerAdminPref";
    public static String appAdminPref = "appAdminPref";
    public static String superAdminPref = "superAdminPref";
    public static String fieldTypesPref = "fieldTypesPref";
    public static String fieldFontSizePref = "fieldFontSizePref";
    public static String smsStatusPref = "smsStatusPref";
    /**
     * Snake-case name, unlike the camelCase Pref names above it, so appConfigPref and appConfig
     * are not the same key.
     */
    public static final String appConfig = "app_config";

    public static String entityAndNearByCategoryPref = "entityAndNearByCategoryPref";

    public static String pageInstructionsPref = "pageInstructionsPref";
    public static String pageHelpPref = "pageHelpPref";
    /**
     * Keys for the client's mobile registration status and the name of the current activity, both
     * non-final like most keys here.
     */
    public static String mobileRegistrationStatusOfClient = "mobileRegistrationStatusOfClient";
    public static String currentActivityName = "currentActivityName";


    // colors
    public static String colorsTag = "colors";
    public static String lightBlue = "lightBlue";
    public static String darkBlue = "darkBlue";
    public static String lightGreen = "lightGreen";
    public static String darkGreen = "darkGreen";
    public static String lightOrange = "lightOrange";
    public static String darkOrange = "darkOrange";

    //appAdmin
    public static String appAdminTag = "app_admin";

    //appContact
    public static String appContactMessageTag = "app_contact_message";
    public static String appContactPhoneNumbersTag = "app_contact_phone_numbers";
    /**
     * Message shown as-is to the user, unlike the tag values around it.
     */
    public static final String contactAdmin = "Please contact the app admin";

    //content of page instructions
    public static final String pageInstructionsTag = "page_instructions";
    public static String pageHelpTag = "page_help";

    //fieldTypes
    public static String fieldTypesTag = "field_types";

    //sellerAccess
    public static String sellerAccessTag = "seller_access";

    //sellerAdmin
    public static String sellerAdminTag = "seller_admin";

    //superAdmin
    public static String superAdminTag = "super_admin";

    //aboutApp
    public static String aboutAppTag = "about_app";
    /**
     * Tag for the Google sign-in switch; being a plain string, its stored value still has to be
     * compared, for example against YES or TRUE, by the reader.
     */
    public static String enableGoogleSignIn = "enable_google_sign_in";

    /**
     * emergencyKeyword is a bare word, so it can be searched for inside longer text such as
     * emergency_services.
     */
    public static String emergencyServices = "emergency_services";
    public static final String emergencyKeyword = "emergency";
    public static String serverAdminMails = "server_admins";
    public static String eyeCareAndOpticals = "eye_care_and_opticals";
    public static String adsAndOffers = "ads_and_offers";
    public static String createNewItem = "createNewItem";

    //veryNearBy Content
    public static final String adUrl = "ad_url";
    public static final String urlSelected = "ad_url";
    /**
     * Key text "bitmapMapAdvertised" differs from the field name, so lookups must use the field
     * rather than retyping its name.
     */
    public static String bitMapImageAdvertised = "bitmapMapAdvertised";
    public static final String titleFontColour = "title_font_colour";
    public static final String titleFontSize = "title_font_size";
    public static final String titleTag = "title";
    /**
     * Tag for the very-nearby option list, separate from the plain nearby category tag.
     */
    public static String categoryForVeryNearBy = "very_nearby_options";


    // nearByCategory
    public static String nearbyCategory = "nearby_category";
    public static String nearbyCategoryStringForArray = "nearby_category_string";
    /**
     * The "_current" suffix keeps the current category array apart from the base array stored
     * under nearbyCategoryStringForArray.
     */
    public static String nearbyCategoryStringForArray_current = "nearby_category_string_current";

    /**
     * Identifiers of nearby categories; code that picks a category compares against these exact
     * snake_case texts, so renaming one breaks matching with data that still carries the old text.
     */
    public static String nearBy3DPrinting = "3d_printers";
    public static String nearByMobileSales = "mobile_sales";
    public static String nearByMobileService = "mobile_service";
    public static String nearByCarWashing = "car_washing_service";
    public static String nearByClinicsAndHospitals = "clinics_hospitals";
    public static String nearByHotelsAndRestaurants = "hotels_restaurants";
    public static String nearByScienceAndResearch = "science_research";
    public static String nearByJobs = "nearby_jobs";
    public static String nearByAmbulances = "ambulances";
    public static String nearByHouseHoldItemService = "house_hold_item_services";
    public static String nearByOffersByGeoLocation = "offers_by_geo_location";

    public static String selectedCategoryForNearBy = "selectedCategoryForNearBy";
    public static String categoryForNearBy = "nearby_category";
    public static String veryNearByPref = "veryNearByPref";
    public static String nearByIcon = "nearby";


    //Users Location

    public static String userLocationIcon = "user_location";

    /**
     * Another number held as text, like the strings near the top of the class.
     */
    public static final String FIVE_HUNDRED = "500";
    public static String shopTag = "shop";
    public static String shopNameTag = "shop_name";
    public static String updateShopTag = "update_shop";
    /**
     * Tag for setting the current location as the entity's location, kept next to the shop tags.
     */
    public static String setCurrentLocationAsEntityLocationTag = "set_current_location_as_entity_location";


    //Cloud Notifications
    public static String imageForCloudNotification = "CloudNotification";
    /**
     * functionsTag ("functions") and functionTag ("function") differ by one letter, so a list and
     * a single entry are looked up under different keys.
     */
    public static String imagesTag = "images";
    public static final String functionsTag = "functions";
    public static String imagePurposeTag = "purpose";
    public static final String functionTag = "function";
    public static String imageUriTag = "uri";
    public static String dontShowMeTag = "dont_show_me";
    public static String editCloudMessageTag = "edit_cloud_message";
    public static String mobileVerificationStatusTag = "mobile_verification_status";

    //phone number auth
    public static String otpTopElement = "otp";
    public static String gcmTopElement = "gcm";
    public static String otpListTag = "otp_list";
    /**
     * The five otpStatus values are distinct texts marking stages of a mobile OTP request, from
     * REQUEST_SENT_TO_SERVER to REGISTERED, plus the case where an admin needs none.
     */
    public static String otpStatusRegistered = "REGISTERED";
    public static String otpStatusAlreadySentByServer = "ALREADY_SENT_BY_SERVER";
    public static String otpStatusSentByServer = "SENT_BY_SERVER";
    public static String otpStatusNotNeeded = "NOT_NEEDED_AS_REQUESTER_IS_ADMIN";
    public static String otpStatusRequested = "REQUEST_SENT_TO_SERVER";
    /**
     * Keys for the OTP status held on the server side and on the user side, and the map that holds
     * them.
     */
    public static String otpStatusOfServer = "otp_status_of_server";
    public static String otpStatusOfUser = "otp_status_of_user";
    public static String otpStatusMap = "otpStatusMap";
    public static String otpNumberSent = "otp_number_sent";
    public static String otpForMobileRegistration = "otp_for_mobile_registration";
    /**
     * Topic name for OTP mobile registration, separate from the OTP tags above.
     */
    public static String topicForOtpMobileRegistration = "otp_mobile_registration";
    public static String otpServerMobileNumber = "otp_server_mobile_number";
    public static String permissionStatus = "permissionStatus";
    //gcm related
    public static String gcmTokenRefreshedTag = "gcm_token_refreshed_at";
    public static String gcmTokenTag = "gcm_token";
    public static String gcmTokenRefreshInterval = "token_refresh_interval_in_days";

    //Handlers

    public static final String deviceIdTag = "device_id";
    /**
     * The trailing underscore separates the prefix from what follows, so appending 3 gives
     * "Batch_3".
     */
    public static String batchTagStartName = "Batch_";
    public static String backgroundScanStart = "startBackgroundScan";
    public static String backgroundScanStop = "startBackgroundStop";
    public static final String dataRefreshPref = "dataRefreshPref";
    /**
     * Keys for the BLE support flag and the devices list, next to the scan and refresh keys.
     */
    public static String bleSupported = "bleSupported";
    public static String devicesTag = "devices";



    //Handler Real time execution
    public static final String scannedDeviceName = "scannedDeviceName";
    public static final String scannedDeviceList = "scannedDeviceList";
    /**
     * Both device names are nine characters and share the SHOPAD prefix, so only the last three
     * characters tell them apart.
     */
    public static final String nRF_SHOPAD001 = "SHOPAD001";
    public static final String nRF_SHOPADTES = "SHOPADTES";


    /**
     * Prefixes for question and answer entries; "ImageQuestion" does not start with "Question", so
     * a startsWith test on questionPrefix skips image questions, though endsWith would match both.
     */
    public static String questionPrefix = "Question";
    public static String imageQuestionPrefix = "ImageQuestion";
    public static String answerPrefix = "Answer";
    public static String imageAnswerPrefix = "ImageAnswer";
    public static String websiteBasedQuestion = "WebsiteBasedQuestion";
    public static String websiteBasedAnswer = "WebsiteBasedAnswer";
    public static String gcmRefreshedTimestamp = "gcmRefreshedTimestamp";


    //GCMIntentService
    public static String deviceAlreadyAdded = "deviceAlreadyAdded";
    /**
     * Same text "category" as the category and entityCategory fields, so all three address one
     * entry.
     */
    public static String itemCategory = "category";


    //ServiceRelated
    public static String schedulingAction = "schedulingAction";
    /**
     * Tags for the message radius and GPS distance monitoring, read together with schedulingAction
     * by the service code.
     */
    public static String radiusForMessages = "radius_for_messages";
    public static String gpsDistanceMonitoring = "gps_distance_monitoring";

    /**
     * The three floats rise in order: mediumFontSize is 30 percent above normalFontSize and
     * biggerFontSize 50 percent above it.
     */
    public static final float normalFontSize = 1.0f;
    public static final float mediumFontSize = 1.3f;
    public static final float biggerFontSize = 1.5f;

    //btn Text
    public static String callButtonText = "Call";
    public static String emailButtonText = "Email";

    //emailConstants
    public static final String emailKeyWords = "email", mobileNumberKeyWords = "phone_number", websiteKeyWords = "website";



    /**
     * Status messages about the network, shown as-is rather than used as keys.
     */
    public static final String notConnectedToInternet = "Not Connected To Internet";
    public static final String networkConnectionMobileDataEnabled = "Mobile Data Enabled";
    public static final String networkConnectionWiFiEnabled = "WiFi Enabled";

    public static final String action = "action";

    public static final String searchableNameOrNearestAddressInGoogleMap = "searchable_name_or_nearest_address_in_google_map";
    /**
     * Keys for the device-notified flag and the caller's timestamp, next to the Google Map search
     * name tag.
     */
    public static final String deviceNotified = "deviceNotified";
    public static final String timestampOfCaller = "timestamp_of_caller";

    //email
    public static final String actionEmailClicked = "actionEmailClicked";
    public static final String clickedNearByCategory = "clickedNearByCategory";
    public static final String clickedWebsiteOfSeller = "clickedWebsiteOfSeller";
    public static final String clickedPhoneNumberOfSeller = "clickedPhoneNumberOfSeller";
    public static final String clickedEmailIdOfSeller = "clickedEmailIdOfSeller";
    public static final String clickedCategoryInMainScreen = "clickedCategoryInMainScreen";
    public static final String actionWebsiteClicked = "actionWebsiteClicked";
    public static final String actionPhoneNumberClicked = "actionPhoneNumberClicked";
    public static final String inlineNotificationText = "inlineNotificationText";
    /**
     * Label text for the app version, and non-final like most labels here.
     */
    public static String appVersionName = "App Version";

    /**
     * The emailId key holds "admin_email", a text that differs from its field name.
     */
    public static final String emailId = "admin_email";
    public static final String emailIdSelected = "emailSelected";

    /**
     * Tags for the service type and connection status, stored under snake_case names.
     */
    public static String serviceType = "service_type";
    public static final String connectionStatus = "connection_status";

    public static String errorIcon = "error";

    public static final String shopPhoneNumber = "phone_number";

    //shop
    public static final String shopSubCategory = "sub_category";

    //shopLocationDistrict
    public static final String shopLocationDistrict = "district";
    public static final String shopLocationCityOrTown = "city_or_town";
    public static final String shopLocationAreaWithinCity = "area_within_city";

    /**
     * Keys for the selected shop, the offer fetch result, the offer chosen to publish and the
     * publish outcome, each matching its field name in text.
     */
    public static final String shopIdSelected = "shopIdSelected";
    public static final String offerFetchResult = "offerFetchResult";
    public static final String offerSelectedForPublising = "offerSelectedForPublising";
    public static final String publishResult = "publishResult";
    public static final String publishedMessageId = "publishedMessageId";

    /**
     * entity and entities differ only by the plural, so a single entity and the list use different
     * keys.
     */
    public static String entity = "entity";
    public static String category = "category";
    public static final String entityCategory = "category";
    public static String entities = "entities";
    public static String shopCatalogItemMap = "shopCatalogItemMap";
    /**
     * Keys for which fields to show, their labels, font sizes and which to disable;
     * fieldFontSizeTag and fontSizeTag are different texts.
     */
    public static String fieldsToShow = "fields_to_show";
    public static String fieldsLabels = "fields_labels";
    public static String fieldFontSizeTag = "field_font_size";
    public static String fontSizeTag = "font_size";
    public static String fieldsToDisable = "fields_to_disable";

    /**
     * Item field tags; itemDiscontinued and itemAvailabilityTag are separate keys, so an item can
     * carry both flags.
     */
    public static String itemTag = "item";
    public static String itemRateTag = "rate";
    public static String itemAvailabilityTag = "available";
    public static String itemDiscontinued = "discontinued";
    public static String itemSlNo = "sl_no";

    public static String itemCode = "item_code";


    /**
     * Tags for entity statuses and field values, and for the submit button, the offers list and
     * the offer id.
     */
    public static String entitiesAndStatus = "entities_status";
    public static String entityFieldsValues = "entityFieldsValues";

    public static String submitButton = "submit_button";
    public static String offersTag = "offers";
    public static String idTag = "id";
    public static String displayAsOffer = "display_as_offer";



    /**
     * Keys for the normal and large label font sizes, plus the item image tag.
     */
    public static String normalLabelFontSize = "normalLabelFontSize";
    public static String largeLabelFontSize = "largeLabelFontSize";
    public static String itemImageTag = "image";


    /**
     * orderedTimestamp holds the generic "timestamp", so it is easy to clash with other entries
     * that store a plain timestamp.
     */
    public static String orderedTimestamp = "timestamp";
    public static String orderIdTag = "order_id";
    public static String ordersTag = "orders";

    /**
     * Tags for the ordered quantity and the item name; itemNameTag holds just "name".
     */
    public static String quantityOrderedTag = "quantity";
    public static String itemNameTag = "name";



    public static String imageToAdvertise = "image_to_advertise";


    public static String itemCount = "itemCount";

    /**
     * The key text is "catalog_format" although the field says menu card; the catalog server
     * fields below follow the same naming.
     */
    public static final String menuCardFormat = "catalog_format";


    public static final String gcmMessageToSend = "gcmMessageToSend";

    public static final String catalogFetchTitle = "catalog_fetch_title";
    /**
     * Tag for the timestamp of a disconnect update from Firebase, apart from the
     * DISCONNECT_UPDATE_FROM_FIREBASE status text above.
     */
    public static final String disconnectUpdateTimestampFromFirebase = "disconnect_update_timestamp_from_firebase";

    //autoDisconnect
    public static final String disconnectInitiatedTimestamp = "disconnect_initiated_timestamp";
    public static final String disconnectCompletedTimestamp = "disconnect_completed_timestamp";

    /**
     * timeToLiveForOTP and timeToLive are separate keys, so the OTP lifetime is set apart from the
     * general one.
     */
    public static final String timeToLiveForOTP = "time_to_live_for_otp";
    /**
     * Mode values for automatic connect, disconnect and reconnect, compared as exact uppercase
     * texts.
     */
    public static final String AUTO_CONNECT_TO_INTERNET = "AUTO_CONNECT_TO_INTERNET";
    public static final String AUTO_DISCONNECT_FROM_INTERNET = "AUTO_DISCONNECT_FROM_INTERNET";
    public static final String AUTO_RECONNECT_AFTER_DISCONNECT = "AUTO_RECONNECT_AFTER_DISCONNECT";
    public static final String manual_scan = "manual_scan";
    /**
     * Tags for the mobile number and its re-entered copy, which are kept under different keys so
     * the two can be compared.
     */
    public static final String mobileNumberTag = "mobile_number";
    public static final String reEnterMobileNumberTag = "reenter_mobile_number";
    /**
     * Each of these timestamps has its own key, so manual logins, automatic connects and
     * disconnects are recorded apart.
     */
    public static final String manualLoginTimestamp = "manual_login_timestamp";
    public static final String autoConnectTimestamp = "auto_connect_timestamp";
    public static final String autoDisConnectTimestamp = "auto_disconnect_timestamp";
    public static final String loggedInTimestamp = "logged_in_timestamp";
    public static String itemNotes = "item_notes";
    public static final String timeToLive = "time_to_live";

    //maps
    public static final String imageUrlMap = "imageUrlMap";

    //Location
    public static final String userLocation = "userLocation";
    public static final String entityLocation = "entityLocation";
    public static String latitude = "latitude";
    public static String longitude = "longitude";

    /**
     * entityName holds "shop_name", the same text as shopNameTag, so both refer to one entry.
     */
    public static final String entityName = "shop_name";


    //Registration related
    public static String loginButtonStringInPreference = "login";
    public static final String deviceNamesTag = "device_names";
    /**
     * Split on COMMA this gives four device names, "SHOPAD", "LOCGNI", "BLEGNI" and "MEDGNI", used
     * when device_names has no value of its own.
     */
    public static final String deviceNamesDefault = "SHOPAD,LOCGNI,BLEGNI,MEDGNI";
    public static final String deviceNameSubString = "device_name_substring";
    /**
     * A bare colon, unlike colonWithSpace, so it suits splitting stored values such as a host and
     * port.
     */
    public static final String COLON = ":";
    public static final String isLoginClickedAlready = "isLoginClickedAlready";

    public static final String screenTag = "screen";


    //Map page
    public static String appName = "MetaLIFE";

    //Shops Subcription Orders Preference
    public static final String shopsSubscriptionsPreferenceData = "shopsSubscriptionsPreferenceData";
    /**
     * Keys for the stored shop subscriptions, kept both as one preference and as parallel string
     * arrays of ids and descriptions.
     */
    public static final String subscribed = "subscribed";
    public static final String subscribedShopIdsPreference = "subscribedShopIdsPreference";
    public static final String subscribedShopIdsAsStringArray = "subscribedShopIdsAsStringArray";
    public static final String subscribedShopDescriptionAsStringArray = "subscribedShopDescriptionAsStringArray";
    public static String firebaseUid = "firebase_uid";
    /**
     * users is the top element; the status, email, name and country code tags are read beneath it.
     */
    public static final String usersTopElement = "users";
    public static final String usersStatus = "user_status";
    public static final String usersPrimaryEmailTag = "primary_email";
    public static final String userNameTag = "user_name";
    public static final String userCountryCodeTag = "country_code";
    /**
     * Same text as shopLocationCityOrTown; userAreaWithinCityTag likewise equals
     * shopLocationAreaWithinCity.
     */
    public static final String userCityOrTownTag = "city_or_town";
    public static final String userAreaWithinCityTag = "area_within_city";



    /**
     * Default text shown for a discovery notification when no other text is set.
     */
    public static final String defaultDiscoveryNotification = "Shopping offer available";
    public static final String deviceNotification = "deviceNotification";
    public static final String userDataTag = "user_data";

    /**
     * Tags for bulk SMS data, its size and the send action.
     */
    public static String bulkSmsTag = "bulk_sms";
    public static String bulkSmsSizeTag = "bulk_sms_size";
    public static String sendBulkSmsTag = "send_bulk_sms";
    public static final String resend_autodiscovery_notifications = "resend_autodiscovery_notifications";

    //Catalog-server
    public static final String canBeCalledOnPhone = "can_be_called_on_phone";
    public static final String canBeEmailed = "can_be_emailed";
    public static final String phoneNumber = "phone_number";
    public static final String menuCardServerSsid = "catalog_server_ssid";
    public static final String menuCardServerIpWithPort = "catalog_server_ip_with_port";
    /**
     * Unlike its neighbours, this key is camelCase and ends in "Key".
     */
    public static final String menuCardServerDisconnectionTimeKey = "menuCardServerDisconnectionTime";
    public static final String isCatalogServerEnabled = "is_catalog_server_enabled";
    public static final String advertiserOfferURL = "advertiserOfferURL";
    public static final String screensTag = "screens";


    //page help
    public static final String helpTag = "help";
    public static final String helpTextTag = "help_text";
    public static final String helpTextFontColour = "help_text_font_colour";
    public static final String helpTextFontSize = "help_text_font_size";
    public static final String helpJsonPref = "helpJsonPref";
    public static final String helpJsonWhole = "helpJsonWhole";


    /**
     * Separate flags for whether data was loaded after installation, one of them for a layout of
     * its own.
     */
    public static final String dataLoadedForAryLayoutAfterInstallation = "dataLoadedForAryLayoutAfterInstallation";
    public static final String dataLoadedAfterInstallation = "dataLoadedAfterInstallation";

    public static final String analytics  = "analytics";

    /**
     * Tags for turning shopping mode off and on and for its message, kept as two keys rather than
     * one boolean.
     */
    public static final String  disable_shopping_mode = "disable_shopping_mode";
    public static final String  enable_shopping_mode = "enable_shopping_mode";
    public static final String  shoppingModeMessage  = "shopping_mode_message";
    public static final String  inlineNotificationTag  = "inline_notification";
    public static final String  mandatoryCloudNotification = "mandatory_cloud_notification";
    /**
     * Tags for what an offer advertises and the key for its string array.
     */
    public static final String advertisedFor = "advertised_for";
    public static final String offerStringArray = "offerStringArray";

    /**
     * offerArrayTag holds "offers", the same text as offersTag.
     */
    public static final String offerArrayTag = "offers";
    public static final String offerDescTag = "offer_description";
    public static String locationOffersTag = "location_offers";

    //animation
    public static String animationTag = "animation";
    public static String animationDuration = "duration";
    public static String animationStartOffset = "start_offset";
    public static final String animationRepeatCount = "repeat_count";

}
