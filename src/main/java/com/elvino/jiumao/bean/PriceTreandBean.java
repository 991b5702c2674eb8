package com.elvino.jiumao.bean;

/** Price trend: price is the current month, price1 to price3 the months before. */
public class PriceTreandBean {

    private int price;
    private int price1;
    private int price2;
    private int price3;

    public int getPrice() {
        return price;
    }

    public int getPrice1() {
        return price1;
    }

    public int getPrice2() {
        return price2;
    }

    public int getPrice3() {
        return price3;
    }
}
