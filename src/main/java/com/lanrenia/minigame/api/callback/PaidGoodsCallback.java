/*
 * Delivers the list of PaidGoodsBean results through one callback method.
 */
package com.lanrenia.minigame.api.callback;

import com.lanrenia.minigame.data.bean.PaidGoodsBean;

import java.util.List;

public interface PaidGoodsCallback {
    void onResult(List<PaidGoodsBean> skuDetailsList);
}
