/*
 * Write-only request holder of seven int ids; it has no getters, so values set here cannot be read
 * back through this class.
 */
package com.elvino.jiumao.bean;

/** Request body naming the chosen SKU spec content ids. */
public class InsuredServiceGetSkuSpecRequestBean {

    /**
     * Each int defaults to 0, so any id that is never set stays 0 rather than being absent.
     */
    private int channel;
    private int model;
    private int memory;
    private int color;
    private int repair;
    private int gsm;
    private int categoryId;

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public void setMemory(int memory) {
        this.memory = memory;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setRepair(int repair) {
        this.repair = repair;
    }

    public void setGsm(int gsm) {
        this.gsm = gsm;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}
