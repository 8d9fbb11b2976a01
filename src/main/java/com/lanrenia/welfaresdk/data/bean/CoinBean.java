package com.lanrenia.welfaresdk.data.bean;

/**
 * Coin type (HAND_COIN_LIST element). No field of it is read by the SDK.
 */
public class CoinBean {
}
