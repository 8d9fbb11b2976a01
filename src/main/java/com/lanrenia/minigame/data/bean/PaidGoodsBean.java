/*
 * Mutable holder for a paid order: two order ids, a goods name and a status, each read and written
 * through a plain getter and setter with no checks.
 */
package com.lanrenia.minigame.data.bean;

public class PaidGoodsBean {
    private String cp_order;
    private String goods_name;
    /**
     * Primitive, so it reads 0 until set rather than null.
     */
    private int game_status;

    private String sp_order;

    public String getCp_order() {
        return cp_order;
    }

    public void setCp_order(String cp_order) {
        this.cp_order = cp_order;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public int getGame_status() {
        return game_status;
    }

    public void setGame_status(int game_status) {
        this.game_status = game_status;
    }

    public String getSp_order() {
        return sp_order;
    }

    public void setSp_order(String sp_order) {
        this.sp_order = sp_order;
    }
}
