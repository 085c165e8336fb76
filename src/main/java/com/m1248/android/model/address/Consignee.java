/*
 * Holds one delivery address for editing and for passing between screens. Every field has a getter
 * and a setter, so a caller can fill a new Consignee field by field; province, city and district
 * each keep an id and a name, set separately. writeToParcel and the Parcel constructor move all
 * twelve fields in one order, and CREATOR lets Android rebuild the object.
 */
package com.m1248.android.model.address;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A delivery address.
 */
public class Consignee implements Parcelable {

    private long id;

    private String name;

    private String mobile;

    /**
     * A region's id and name are independent fields; setting one does not change the other, so a
     * caller that picks a new region sets both.
     */
    private int provinceId;

    private String province;

    private int cityId;

    private String city;

    private int districtId;

    private String district;

    private String address;

    private String zipCode;

    private boolean defaulted;

    public Consignee() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    /** The address line that order screens show: province, city, district and street. */
    @Override
    public String toString() {
        // Each null part becomes an empty string and the parts are joined with no separator.
        // Example: province "P", city null, district "D", address "1 Road" gives "PD1 Road"; all
        // four null gives "".
        return (province == null ? "" : province) + (city == null ? "" : city) + (district == null ? "" : district) + (address == null ? "" : address);
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public boolean isDefaulted() {
        return defaulted;
    }

    public void setDefaulted(boolean defaulted) {
        this.defaulted = defaulted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (long, two Strings, an int and a String for each of province, city and
        // district, then address, zip code and a byte) must match the constructor below exactly.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeInt(provinceId);
        dest.writeString(province);
        dest.writeInt(cityId);
        dest.writeString(city);
        dest.writeInt(districtId);
        dest.writeString(district);
        dest.writeString(address);
        dest.writeString(zipCode);
        // defaulted goes out as one byte, 1 or 0, and the constructor reads any non-zero byte back
        // as true.
        dest.writeByte(defaulted ? (byte) 1 : (byte) 0);
    }

    protected Consignee(Parcel in) {
        id = in.readLong();
        name = in.readString();
        mobile = in.readString();
        provinceId = in.readInt();
        province = in.readString();
        cityId = in.readInt();
        city = in.readString();
        districtId = in.readInt();
        district = in.readString();
        address = in.readString();
        zipCode = in.readString();
        defaulted = in.readByte() != 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild a Consignee from a
     * Parcel or Bundle; newArray serves typed arrays.
     */
    public static final Creator<Consignee> CREATOR = new Creator<Consignee>() {
        @Override
        public Consignee createFromParcel(Parcel source) {
            return new Consignee(source);
        }

        @Override
        public Consignee[] newArray(int size) {
            return new Consignee[size];
        }
    };
}
