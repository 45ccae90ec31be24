/*
 * Stand-in for the Sand cashier SDK (com.pay.paytypelibrary), which no reachable registry serves:
 * only the members this app calls, written from its callers.
 */
package com.pay.paytypelibrary;

import java.io.Serializable;

/**
 * The order the cashier returns: which channel to continue the payment in and its tokens.
 */
public class OrderInfo implements Serializable {
    private String tokenId;
    private String tradeNo;
    private String sandTn;
    private String wxAppId;
    private String ghOriId;
    private String pathUrl;
    private String miniProgramType;

    public String getTokenId() {
        return tokenId;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getSandTn() {
        return sandTn;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getGhOriId() {
        return ghOriId;
    }

    public String getPathUrl() {
        return pathUrl;
    }

    public String getMiniProgramType() {
        return miniProgramType;
    }
}
