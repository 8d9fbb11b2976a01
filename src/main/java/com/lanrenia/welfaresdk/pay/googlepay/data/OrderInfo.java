/*
 * Declares an empty public class with no fields or methods.
 */
package com.lanrenia.welfaresdk.pay.googlepay.data;

public class OrderInfo{
}
