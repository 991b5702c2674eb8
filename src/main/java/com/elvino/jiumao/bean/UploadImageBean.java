package com.elvino.jiumao.bean;

/** Reply of an image upload: data is the image's URL. */
public class UploadImageBean extends BaseBean {

    private String data;

    public String getData() {
        return data;
    }
}
