/*
 * Holds the payout bank account: the bank's id and abbreviation, a name, the account number, the
 * branch, and the province, city and district as id and name pairs. It moves between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor have to use the same field
 * order, because a parcel holds no field names and values are read back by position alone.
 */
package com.m1248.android.model.finance;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The bank account that withdrawals are paid to.
 */
public class BankInfo implements Parcelable {

    private long id;

    private long bankId;

    private String bankAbbr;

    private String name;

    private String account;

    private String branchName;

    private int provinceId;

    private String provinceName;

    private int cityId;

    private String cityName;

    private int districtId;

    private String districtName;

    /**
     * Kept next to the protected Parcel constructor so an empty instance can still be made; its
     * fields then hold zero or null.
     */
    public BankInfo() {
    }

    public long getId() {
        return id;
    }

    public long getBankId() {
        return bankId;
    }

    public String getBankAbbr() {
        return bankAbbr;
    }

    public String getName() {
        return name;
    }

    public String getAccount() {
        return account;
    }

    public String getBranchName() {
        return branchName;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public int getDistrictId() {
        return districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    /**
     * Returns 0 because nothing here needs special handling, such as a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is id, bankId, bankAbbr, name, account, branchName, then the id and name pairs for
        // province, city and district. A new field must be written here and read in the
        // constructor at the same position.
        dest.writeLong(id);
        dest.writeLong(bankId);
        dest.writeString(bankAbbr);
        dest.writeString(name);
        dest.writeString(account);
        dest.writeString(branchName);
        dest.writeInt(provinceId);
        dest.writeString(provinceName);
        dest.writeInt(cityId);
        dest.writeString(cityName);
        dest.writeInt(districtId);
        dest.writeString(districtName);
    }

    /**
     * Reads each value in exactly the order writeToParcel wrote it. A readInt taken where a long
     * was written would shift every later field.
     */
    protected BankInfo(Parcel in) {
        id = in.readLong();
        bankId = in.readLong();
        bankAbbr = in.readString();
        name = in.readString();
        account = in.readString();
        branchName = in.readString();
        provinceId = in.readInt();
        provinceName = in.readString();
        cityId = in.readInt();
        cityName = in.readString();
        districtId = in.readInt();
        districtName = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild single BankInfo objects and
     * arrays from a parcel.
     */
    public static final Creator<BankInfo> CREATOR = new Creator<BankInfo>() {
        @Override
        public BankInfo createFromParcel(Parcel source) {
            return new BankInfo(source);
        }

        @Override
        public BankInfo[] newArray(int size) {
            return new BankInfo[size];
        }
    };
}
