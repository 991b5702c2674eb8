package com.elvino.jiumao.bean;

import java.io.Serializable;

/** Common reply envelope: {@code code} ("200" means success) and {@code msg}. */
public class BaseBean implements Serializable {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
