/*
 * One product line of an order, passed between screens as a Parcelable. writeToParcel and the
 * parcel constructor handle the same eleven fields in the same order, so a new field must be added
 * to both at matching positions. The order field is left out of both. An OrderGoods rebuilt from a
 * parcel therefore has a null order until setOrder is called again.
 */
package com.m1248.android.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.m1248.android.model.Refund;

/**
 * 订单中的一件商品。id is the order-product id (comments and refunds refer to it), productId the
 * goods. price and discountAmount are in fen. refundStatus: 0 no refund, 10/20/30/40 a refund
 * record exists. order is the link back to the order, set on the client when a list of orders is
 * flattened; it is transient and is not parceled.
 */
public class OrderGoods implements Parcelable {
    private long id;
    private long productId;
    private String title;
    private String thumbnail;
    private String specInfo;
    private long price;
    private int quantity;
    private long discountAmount;
    private int refundStatus;
    private Refund refund;
    private boolean commented;
    /**
     * transient also keeps the back-link out of Java serialization, so it never drags the whole
     * Order along with one product.
     */
    private transient Order order;

    public OrderGoods() {
    }

    protected OrderGoods(Parcel in) {
        id = in.readLong();
        productId = in.readLong();
        title = in.readString();
        thumbnail = in.readString();
        specInfo = in.readString();
        price = in.readLong();
        quantity = in.readInt();
        discountAmount = in.readLong();
        refundStatus = in.readInt();
        // Refund must itself be Parcelable; its class loader is passed so that the nested type can
        // be found, and a null written here reads back as null.
        refund = in.readParcelable(Refund.class.getClassLoader());
        // commented travels as one byte, and any nonzero value reads back as true.
        commented = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(productId);
        dest.writeString(title);
        dest.writeString(thumbnail);
        dest.writeString(specInfo);
        dest.writeLong(price);
        dest.writeInt(quantity);
        dest.writeLong(discountAmount);
        dest.writeInt(refundStatus);
        dest.writeParcelable(refund, flags);
        dest.writeByte((byte) (commented ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<OrderGoods> CREATOR = new Creator<OrderGoods>() {
        @Override
        public OrderGoods createFromParcel(Parcel in) {
            return new OrderGoods(in);
        }

        @Override
        public OrderGoods[] newArray(int size) {
            return new OrderGoods[size];
        }
    };

    public long getId() {
        return id;
    }

    public long getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getSpecInfo() {
        return specInfo;
    }

    public long getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public long getDiscountAmount() {
        return discountAmount;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public Refund getRefund() {
        return refund;
    }

    public boolean isCommented() {
        return commented;
    }

    public Order getOrder() {
        return order;
    }

    /**
     * Stores the given reference without copying; passing null clears the link.
     */
    public void setOrder(Order order) {
        this.order = order;
    }
}
