package com.elvino.jiumao.bean;

/**
 * Empty subclass; all of its members come from BaseBean.
 */
public class FormBean extends BaseBean {
}
