/*
 * Holds one catalog entry whose fields are filled through setters. The Parcel carries only
 * itemCode, so an item rebuilt by CREATOR has just its code, with every other field at its
 * default: null strings and zero ints.
 */
package com.belvoto.android.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class CatalogItem implements Parcelable {

    private String name;
    private String category;
    /**
     * rate, slNo and quantityOrdered are ints that stay 0 when never set, including on items
     * rebuilt from a Parcel.
     */
    private int rate;
    private String availability;
    private String discontinued;
    private String displayAsOffer;
    private String itemNotes;
    private String itemCode;
    private int slNo;
    private int quantityOrdered;
    /**
     * Kept as a plain string; this class neither parses nor formats it.
     */
    private String orderedTimestamp;

    private static final String TAG = CatalogItem.class.getSimpleName();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only itemCode is written; name, rate, quantity and the rest are not, and
        // createFromParcel reads this one string back.
        dest.writeString(itemCode);
    }

    public static final Creator<CatalogItem> CREATOR =
            new Creator<CatalogItem>() {
                @Override
                public CatalogItem createFromParcel(Parcel source) {
                    // Passes the single string to the item-code constructor, matching the one
                    // writeString in writeToParcel.
                    return new CatalogItem(source.readString());
                }

                @Override
                public CatalogItem[] newArray(int size) {
                    return new CatalogItem[size];
                }
            };

    /**
     * Stores and logs the item code that createFromParcel hands in. availability is always null
     * when it is logged here.
     */
    public CatalogItem(String aItemCode) {
        Log.i(TAG, "CatalogItem:Start");
        itemCode = aItemCode;
        // The try wraps only logging, and a failure there is logged rather than thrown, so
        // construction still completes with itemCode stored.
        try {
            Log.i(TAG, "itemCode: " + aItemCode);
            Log.i(TAG, "availability: " + availability);
        } catch (Exception e) {
            Log.i(TAG, "Exception: " +  e.toString());
        }
        Log.i(TAG, "CatalogItem:End");
    }

    @Override
    public String toString() {
        // Returns name, which is null for an item built only from a code until setName is called,
        // so display code may receive null.
        return this.name;
    }

    public String getName() {
        return name;
    }

    public void setName(String pitemName) {
        this.name = pitemName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String pcategory) {
        this.category = pcategory;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int pitemRate) {
        this.rate = pitemRate;
    }

    public String getAvailability() {
        return availability;
    }

    public void setAvailability(String pitemAvailability) {
        this.availability = pitemAvailability;
    }

    public String getDiscontinued() {
        return discontinued;
    }

    public void setDiscontinued(String pitemDiscontinued) {
        this.discontinued = pitemDiscontinued;
    }

    public String getDisplayAsOffer() {
        return displayAsOffer;
    }

    public void setDisplayAsOffer(String pdisplayAsOffer) {
        this.displayAsOffer = pdisplayAsOffer;
    }

    public String getItemNotes() {
        return itemNotes;
    }

    public void setItemNotes(String pitemNotes) {
        this.itemNotes = pitemNotes;
    }

    public String getItemCode() {
        return itemCode;
    }

    /**
     * Changing the code changes what the next writeToParcel sends and so what a rebuilt item
     * holds.
     */
    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public int getSlNo() {
        return slNo;
    }

    public void setSlNo(int sl) {
        this.slNo = sl;
    }

    public int getQuantityOrdered() {
        return quantityOrdered;
    }

    public void setQuantityOrdered(int quantityOrdered) {
        this.quantityOrdered = quantityOrdered;
    }

    public String getOrderedTimestamp() {
        return orderedTimestamp;
    }

    public void setOrderedTimestamp(String orderedTimestamp) {
        this.orderedTimestamp = orderedTimestamp;
    }



}
