/*
 * A mutable payment record filled through setters. Every field is a String, so amount travels as
 * text and whoever reads it must parse it. Being Serializable lets the whole record be passed
 * where Java serialization is used, such as an Intent extra.
 */
package com.lanrenia.welfaresdk.api.bean;

import java.io.Serializable;

/**
 * A payment: the store product, its amount, the game's order id (cp) and the server's order id
 * (sp), and the game's extra parameters.
 */
public class OrderInfo implements Serializable {
    private String amount;
    private String productName;
    private String productId;
    private String cPOrderID;
    private String sPOrderID;
    private String extrasParams;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * The lower-case c and s in these accessor names follow the field names; renaming either pair
     * changes the method names every caller uses.
     */
    public String getcPOrderID() {
        return cPOrderID;
    }

    public void setcPOrderID(String cPOrderID) {
        this.cPOrderID = cPOrderID;
    }

    public String getsPOrderID() {
        return sPOrderID;
    }

    public void setsPOrderID(String sPOrderID) {
        this.sPOrderID = sPOrderID;
    }

    public String getExtrasParams() {
        return extrasParams;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    @Override
    public String toString() {
        // Prints every field, extrasParams included, while InitParams.toString leaves its app key
        // out; keep that in mind before logging an order.
        return "OrderInfo{amount='" + amount + "', productName='" + productName + "', productId='" + productId
                + "', cPOrderID='" + cPOrderID + "', sPOrderID='" + sPOrderID + "', extrasParams='" + extrasParams + "'}";
    }
}
